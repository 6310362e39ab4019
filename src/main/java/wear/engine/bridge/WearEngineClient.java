/*
 * Forwards each channel operation to the engine that WearServiceConnection chooses once the
 * service binds. On completion it also unbinds that connection from the application context.
 * engine stays null until onServiceConnected runs, so earlier calls to the forwarding methods
 * throw NullPointerException.
 */
package wear.engine.bridge;

import android.content.Context;

import androidx.fragment.app.i_2;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.wearos.TallarenApiCallback;

import java.util.Objects;

import wear.progress.BinderResolverCallback;
import wear.progress.ResolverCallback;

public final class WearEngineClient implements ResolverCallback {
  public PetApplication context;
  public TallarenApiCallback resultCallback;
  public String appId,secret;
  public BinderResolverCallback engine;
  public WearServiceConnection connection;

  @Override
  public final void setListener(TallarenApiCallback callback) {
    engine.setListener(callback);
  }

  @Override
  public final void onResponse(String msg, TallarenApiCallback callback) {
    // A null message is rejected here, before the engine sees it.
    Objects.requireNonNull(msg);
    engine.onResponse(msg, callback);
  }

  @Override
  public final void onError(i_2 callback) {
      Objects.requireNonNull(callback);
      engine.onError(callback);
  }

  @Override
  public final void onComplete() {
    try {
      // The engine is shut down while the binding is still alive, and only then is the service
      // unbound.
      engine.onComplete();
      Context ctx = context;
      if (ctx != null) {
        WearServiceConnection connection = this.connection;
        if (connection != null) {
          ctx.unbindService(connection);
          // Cleared so that a repeated onComplete does not unbind a second time.
          this.connection = null;
        }
      }
    } catch(Exception e) {
      // Every exception is printed and swallowed, including a NullPointerException when no engine
      // was ever chosen.
      e.printStackTrace();
    }

  }
}
