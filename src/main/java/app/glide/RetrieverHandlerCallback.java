/*
 * Drops pending request entries on the main thread. Message code 1 removes a FragmentManager key
 * from fragmentRequests, code 2 removes an E_2 key from supportRequests, and any other code is
 * returned as unhandled.
 */
package app.glide;

import app.config.FeatureFlags;
import app.factory.ObjectFactory;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.E_2;
import androidx.fragment.app.i_2;

import com.bumptech.glide.d_2;

import java.util.HashMap;
import java.util.Map;

public final class RetrieverHandlerCallback implements Handler.Callback {
   public static final ObjectFactory sharedSerializer = new ObjectFactory(4);
   public final HashMap fragmentRequests;
   public final Handler handler;
   public final HashMap supportRequests = new HashMap<>();

   public RetrieverHandlerCallback(final i_2 fragmentHost) {
      this.fragmentRequests = new HashMap<>();
      new Bundle();
      // Binding to the main looper runs handleMessage on the main thread, whichever thread sends
      // the message.
      this.handler = new Handler(Looper.getMainLooper(), this);
      if (FeatureFlags.featureSupported && FeatureFlags.featureEnabled) {
         ((Map) fragmentHost.c).containsKey(d_2.class);
      }
   }

   @Override
   public final boolean handleMessage(final Message message) {
      int what = message.what;
      boolean handled = true;
      Object removed;
      Object manager;
      if (what != 1) {
         if (what != 2) {
            removed = null;
            handled = false;
            manager = null;
         } else {
            manager = (E_2) message.obj;
            removed = this.supportRequests.remove(manager);
         }
      } else {
         manager = (FragmentManager) message.obj;
         removed = this.fragmentRequests.remove(manager);
      }

      // A handled code whose key had no entry logs a warning, but only when the tag is loggable at
      // warn level. Unhandled codes never log, because handled is false.
      if (handled && removed == null && Log.isLoggable("RMRetriever", 5)) {
         Log.w("RMRetriever", "Failed to remove expected request manager fragment, manager: " + manager);
      }

      return handled;
   }
}
