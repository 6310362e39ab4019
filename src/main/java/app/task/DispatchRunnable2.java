package app.task;

import app.listeners2.AnimationCallbackListener;
import app.listeners2.ConnectDialog;
import app.listeners2.NetworkWorker;
import app.listeners2.WifiSyncDialog;
import app.callbacks.ClickDispatcher;
import app.pet.misc.PetTask;
import app.pet.misc.WearCallback;
import app.runtime.AppUtils;
// import app.tasks.ChainedStep; (library kinds)
// import app.tasks.PendingResult;
// import app.tasks.StepListener;
// import app.tasks.TaskHandle;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// import androidx.fragment.app.P_2; (library kind 5)

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.ChatResult;
import com.obrenix.phonegt.bean.IOSOrder;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Talk;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game.RemoteChatBottomDialogFragment;
import com.obrenix.phonegt.scene.FriendScene;
import com.obrenix.phonegt.scene.ScenePetShit;
import com.obrenix.phonegt.scene.ShopActionRunnable;
import com.obrenix.phonegt.scene.SushiShopScene;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.websocket.bean.Result;
import rpc.ResultCallback;
import rpc.RpcDispatcher;
import model.LocalMessage;
import model.RpcResponse;
import ui.compat.FragmentUtils;
import engine.EngineErrors;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

/**
 * Runs one of several jobs picked by kind; what first, second and third hold depends on kind, and
 * each case casts them to the types it expects.
 */
public final class DispatchRunnable2 implements Runnable {
   public final int kind;
   public Object first;
   public Object second;
   public Object third;

   public DispatchRunnable2() {
      this.kind = 0;
   }

   /**
    * Stores target in third and payload in first, so callers must pass arguments in this order for
    * the case that reads them.
    */
   public DispatchRunnable2(final Object target, final Object payload, final Object extra, final int kind) {
      this.kind = kind;
      this.third = target;
      this.first = payload;
      this.second = extra;
   }

   /**
    * Used for chained task steps: the pending result is first, the step second and the task it
    * continues from third.
    */
   // Library constructor (task continuation): nothing here calls it, kept as written:
   // public DispatchRunnable2(final PendingResult pending, final ChainedStep step, final TaskHandle task, final int kind) {
   //    this.kind = kind;
   //    this.first = pending;
   //    this.second = step;
   //    this.third = task;
   // }

   @Override
   public final void run() {
      Object result = null;
      switch (this.kind) {
         // Any kind not listed below runs the chained step; a null next task completes the pending
         // result at once, otherwise the listener finishes it later.
         default: {
            // Library kind (a task-continuation step): its task types are not in this tree, kept as written:
            // PendingResult pending = (PendingResult) this.first;
            // try {
            //    TaskHandle next = (TaskHandle) ((ChainedStep) this.second).then((TaskHandle) this.third);
            //    if (next == null) {
            //       pending.setResult(null);
            //    } else {
            //       next.addListener(new StepListener(this));
            //    }
            // } catch (CancellationException e) {
            //    pending.cancel();
            // } catch (Exception e) {
            //    pending.setError(e);
            // }
            return;
         }
         // Runs a listener step on the finished task and then completes the pending result with
         // null.
         case 9: {
            // Library kind (a task-continuation step): its task types are not in this tree, kept as written:
            // PendingResult pending = (PendingResult) this.first;
            // try {
            //    ((StepListener) this.second).then((TaskHandle) this.third);
            //    pending.setResult(null);
            // } catch (CancellationException e) {
            //    pending.cancel();
            // } catch (Exception e) {
            //    pending.setError(e);
            // }
            return;
         }
         // Posts seven shop actions, 0 to 6, to the UI thread, with 1500 ms between them, about 9
         // seconds in all.
         case 8:
            try {
               try {
                  ((SushiShopScene) this.third).postToUiThread(new ShopActionRunnable(this, 0));
                  ((SushiShopScene) this.third).sleepChecked(1500);
                  ((SushiShopScene) this.third).postToUiThread(new ShopActionRunnable(this, 1));
                  ((SushiShopScene) this.third).sleepChecked(1500);
                  ((SushiShopScene) this.third).postToUiThread(new ShopActionRunnable(this, 2));
                  ((SushiShopScene) this.third).sleepChecked(1500);
                  ((SushiShopScene) this.third).postToUiThread(new ShopActionRunnable(this, 3));
                  ((SushiShopScene) this.third).sleepChecked(1500);
                  ((SushiShopScene) this.third).postToUiThread(new ShopActionRunnable(this, 4));
                  ((SushiShopScene) this.third).sleepChecked(1500);
                  ((SushiShopScene) this.third).postToUiThread(new ShopActionRunnable(this, 5));
                  ((SushiShopScene) this.third).sleepChecked(1500);
                  ((SushiShopScene) this.third).postToUiThread(new ShopActionRunnable(this, 6));
               } catch (Exception e) {
                  // A failed post or an interrupted sleep stops the sequence early, but the
                  // finally block still posts the closing task.
                  e.printStackTrace();
                  return;
               }

               return;
            } finally {
               ((SushiShopScene) this.third).postToUiThread(new PetTask(29));
            }
         // Ends the toilet animation; if the scene was exited already nothing is changed, so the
         // pet is not updated after leaving.
         case 7: {
            ScenePetShit scene = (ScenePetShit) this.third;
            if (scene.stopped) {
               return;
            }

            ((AnimationDrawable) this.first).stop();
            ImageView animationView = (ImageView) this.second;
            animationView.setImageResource(0);
            // The animation view hides while the pet view shows again.
            animationView.setVisibility(View.GONE);
            scene.petView.setVisibility(View.VISIBLE);
            Pet pet = GameDBManager.getInstance().getPet();
            pet.addPetMood(10);
            pet.setPetToilet(0);
            pet.setPetToiletWait(0);
            // Each run takes 50 off the pet weight, with no lower bound checked here.
            pet.setPetWeight(pet.getPetWeight() - 50);
            GameDBManager.getInstance().setPet(pet);
            scene.petView.refreshPetView();
            View bonusView = (ViewGroup) LayoutInflater.from(scene.contextRef.get()).inflate(2131493153, null, false);
            // A bonus badge of 100 by 30 scaled pixels; rule 13 centres it in the parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (AppUtils.scale * 100.0F), (int) (AppUtils.scale * 30.0F));
            params.addRule(13);
            scene.rootView.addView(bonusView, params);
            ImageView iconView = (ImageView) bonusView.findViewById(2131296737);
            TextView textView = (TextView) bonusView.findViewById(2131297213);
            iconView.setImageResource(2131232711);
            textView.setText("+10");
            // Relative units: the badge rises by its own height over one second, for example 30
            // scaled pixels.
            Animation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
            animation.setDuration(1000L);
            bonusView.startAnimation(animation);
            // Kind 14 is the listener's ScenePetShit case, which removes the badge.
            animation.setAnimationListener(new AnimationCallbackListener(scene, bonusView, 14));
            return;
         }
         case 6: {
            // Queues the reply for sending before the message is shown locally.
            ConnectDataHelper.pendingRequests.add(new Talk(1, ((IOSOrder) this.first).content));
            FriendScene friendScene = (FriendScene) ((DispatchRunnable) this.third).target;
            friendScene.showToast(friendScene.sceneRoot, 0, (String) this.second);
            RemoteChatBottomDialogFragment chatDialog = friendScene.chatDialog;
            // The chat dialog may not be open, so its list is refreshed only when it exists.
            if (chatDialog != null) {
               chatDialog.messageAdapter.notifyDataSetChanged();
            }

            return;
         }
         case 5: {
            // Library kind (fragment special effects): the operation's fields are not public API, kept as written:
            // ArrayList pending = (ArrayList) this.first;
            // P_2 operation = (P_2) this.second;
            // // Applies the visibility change only while the operation is still pending, so an
            // // operation removed earlier is not applied twice.
            // if (pending.contains(operation)) {
            //    pending.remove(operation);
            //    FragmentUtils.applyVisibility(operation.c.F, operation.a);
            // }

            return;
         }
         // Blocks on a synchronous call, so this must run off the UI thread; the callback gets the
         // response on this same thread.
         case 4: {
            com.bumptech.glide.LanConnection.logInfo("ClientImp callAsync call");
            LocalMessage message = (LocalMessage) this.first;
            RpcResponse response = ((RpcDispatcher) this.third).callSync(message);
            ResultCallback callback = (ResultCallback) this.second;
            com.bumptech.glide.LanConnection.logInfo("ClientImp callAsync onResponse:" + response);
            callback.onResult(response);
            return;
         }
         case 3: {
            int status = ((Result) this.first).getStatus();
            ChatResult chatResult = (ChatResult) this.second;
            // Status 0 shows the message as a toast; any other status shows the error in a dialog.
            // Empty texts show nothing.
            if (status == 0) {
               if (!TextUtils.isEmpty(chatResult.getMsg())) {
                  PetGameUtils.showToast(PetApplication.instance, chatResult.getMsg());
               }
            } else if (!TextUtils.isEmpty(chatResult.getErr())) {
               PetGameUtils.showMessageDialog(WearCallback.instance.getActivity(), chatResult.getErr());
            }

            PetFragment fragment = (PetFragment) this.third;
            if (fragment.isAdded()) {
               fragment.requireActivity().getSupportFragmentManager().popBackStack("FriendStateFragment2", 1);
            }
            return;
         }
         case 2: {
            ConnectDialog dialog = (ConnectDialog) ((NetworkWorker) this.third).target;
            View tipView = LayoutInflater.from(dialog.getContext()).inflate(2131493046, null, false);
            // Wraps its content and is centred horizontally (rule 14), 100 px from the top.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.topMargin = 100;
            params.addRule(14);
            dialog.layout.addView(tipView, params);
            ((TextView) tipView.findViewById(2131297153)).setText((String) this.second);
            tipView.setOnClickListener(new ClickDispatcher(10, (String) this.first));
            return;
         }
         case 1: {
            // The address is also stored in the static EngineErrors.address field before the
            // dialog shows it.
            String address = EngineErrors.address = (String) this.first;
            WifiSyncDialog syncDialog = (WifiSyncDialog) this.third;
            syncDialog.localAddress = (String) this.second;
            syncDialog.container.setVisibility(View.VISIBLE);
            syncDialog.textView.setText(address);
            return;
         }
         // Only kind 0 reaches the code after the switch: the call result, or null when it throws,
         // is posted to the handler.
         case 0:
            try {
               // Library kind (not public API), kept as written:
               // result = ((Popup) this.first).call();
            } catch (Exception e) {
               // a failed call posts a null result
            }
            break;
      }

      // Library kind 0 (a font-provider request): its Callable and reply types are not public API.
      // DispatchRunnable next = new DispatchRunnable(1, (Ripple) this.second, result);
      // ((Handler) this.third).post(next);
   }
}
