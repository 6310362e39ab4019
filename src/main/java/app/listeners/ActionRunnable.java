package app.listeners;

import app.callbacks.ClickDispatcher;
import app.listeners2.ConnectDialog;
import app.listeners2.DismissListener;
import app.listeners2.FragmentRefreshCallback;
import app.listeners2.MessageHandler;
import app.listeners2.MessageDialog;
import app.listeners2.NetworkWorker;
import app.listeners2.OrderListener;
import app.listeners2.SyncController;
import app.listeners2.TruckHintRunnable;
import app.listeners2.WifiSyncDialog;
import app.pet.ui.AnimationEndListener;
import app.pet.ui.FriendGiftRunnable;
import app.pet.ui.PetSceneBase;
import app.pet.ui.SettingsHolder;
import app.pet.ui.WeatherPetScene;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.ui.listeners.DialogButtonListener;
import app.ui.listeners.FullgameWearListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.obrenix.minersweeper.MinerSweeperActivity;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.FriendRequestListFragment;
import com.obrenix.phonegt.game.IcecreamTruckFragment;
import com.obrenix.phonegt.game.InternetFragment;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.setting.SettingFragment;
import com.obrenix.phonegt.tcp.TcpClient;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import activity.FragmentHost;
import dialogs.AlertBuilder;
import flags.GameFlags;
import ui.compat.FragmentUtils;
import ui.animation.TimedBubbleController;
import ui.animation.Sprite;

/**
 * Runs one of many small actions picked by the action code, each casting target to the type that
 * code expects; a mismatched pair fails with ClassCastException when run, not when built.
 */
public final class ActionRunnable implements Runnable {
   public final int action;

   public final Object target;

   public ActionRunnable(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      TcpClient tcpClient = TcpClient.instance;
      switch(this.action) {
      case 0:
         MinerSweeperActivity activity = (MinerSweeperActivity) target;
         activity.gridView.setNumColumns(activity.level);
         MineAdapter mineAdapter = activity.mineAdapter = new MineAdapter(activity.level, activity.mineCount, activity.gridView, activity);
         activity.gridView.setAdapter(mineAdapter);
         activity.gridView.setOnItemClickListener(new ItemClickListener(0, activity));
         activity.gridView.setOnItemLongClickListener(new ItemLongClickListener(0, activity));
         activity.backButton.setOnClickListener(new FinishClickListener(activity, 0));
         activity.resetView.setOnClickListener(new FinishClickListener(activity, 1));
         return;
      case 1:
         BuyTicketActivity ticketActivity = (BuyTicketActivity) target;
         // Polling repeats every 3000 ms only while the flag stays set; clearing it stops the
         // chain after the current run.
         if (ticketActivity.polling) {
            String account = PetGameUtils.user.getAccount();
            new UserApi().listAccountPreConsumeOrder(account, new AlertBuilder(ticketActivity, 0, 2));
            AppExecutor.postDelayed(ticketActivity.pollTask, 3000L);
         }
         return;
      case 2:
         FullgameWearListener wearListener = (FullgameWearListener) target;
         FullgameActivity fullgameActivity = wearListener.activity;
         // The connect attempt is over: its loading dialog goes and the VIP state is shown again.
         fullgameActivity.dismissDialog();
         fullgameActivity.refreshVipState();
         androidx.appcompat.app.AlertDialog.Builder failBuilder = new androidx.appcompat.app.AlertDialog.Builder(wearListener.activity);
         failBuilder.setMessage(2131755584);
         failBuilder.setPositiveButton(2131755163, new DialogButtonListener(1));
         failBuilder.create().show();
         return;
      case 3:
         // The watch answered over Wi-Fi: the scan lists it (kind 4) and the server stays up for it.
         engine.EngineErrors.available = engine.EngineErrors.keepServer = true;
         OrderListener orderListener = (OrderListener) target;
         SettingsHolder settingsHolder = orderListener.owner.gameData;
         if (settingsHolder != null) {
            SettingFragment settingFragment = (SettingFragment) settingsHolder;
            settingFragment.refreshSyncState();
            MessageDialog messageDialog = new MessageDialog(settingFragment.requireActivity());
            messageDialog.setContentView(LayoutInflater.from(PetApplication.instance).inflate(2131492943, null));
            messageDialog.confirmText = (TextView) messageDialog.findViewById(2131296370);
            messageDialog.setOnDismissListener(new DismissListener(messageDialog, 3));
            messageDialog.confirmText.setOnClickListener(new ClickDispatcher(4, messageDialog));
            messageDialog.show();
         }
         // The owner dialog is dismissed even when no settings holder exists to show the result.
         orderListener.owner.dismiss();
         return;
      case 4:
         ((WifiSyncDialog) target).circleView.startWave();
         return;
      case 5:
         MessageHandler loadCallback = (MessageHandler) target;
         FriendRequestListFragment requestFragment = (FriendRequestListFragment) loadCallback.target;
         // Requests are loaded only when the list is still empty, so an existing list is kept.
         if (requestFragment.items.isEmpty()) {
            requestFragment.restoreFromCache();
         }
         FriendRequestListFragment requestFragment2 = (FriendRequestListFragment) loadCallback.target;
         SwipeRefreshLayout refreshLayout = requestFragment2.refreshLayout;
         if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
         }
         requestFragment2.loading = false;
         requestFragment2.updateEmptyView();
         requestFragment2.updateFooterText();
         return;
      case 6:
         ((FragmentRefreshCallback) target).fragment.requestFirstPage();
         return;
      case 7:
         ((TruckHintRunnable) target).fragment.showFloatingText(0, "制作顾客想要的冰淇淋款式");
         return;
      case 8:
         IcecreamTruckFragment fragment = (IcecreamTruckFragment) ((NetworkWorker) target).target;
         fragment.scoreText.setText(String.valueOf(fragment.maxCount));
         return;
      case 9:
         InternetFragment internetFragment = (InternetFragment) target;
         internetFragment.hintText.setText(internetFragment.sessionText);
         return;
      case 10:
         ((ConnectDialog) target).clearCircleView.startWave();
         return;
      case 11:
         // Connect to the given host and announce the pet's name.
         String host = (String) ((ClickDispatcher) target).target;
         tcpClient.connect(host);
         com.bumptech.glide.LanConnection.peerAddress = host;
         Order order3 = new Order();
         order3.code = 1;
         order3.data = GameDBManager.getInstance().getPet().getPetName();
         tcpClient.sendData(new Gson().toJson(order3));
         return;
      case 12:
         tcpClient.connect(com.bumptech.glide.LanConnection.peerAddress);
         tcpClient.sendData(new Gson().toJson((Order) target));
         return;
      case 13:
         SyncController.showMessageById((SyncController) target, 2131755573);
         PetGameUtils.dismissLoadingDialog();
         return;
      case 14:
         // Auto-scroll step: scrolls the list and reposts itself on the next animation frame.
         // Library kind (ListViewAutoScrollHelper's scroll step): its fields are not public API, kept as written:
         // AutoScroller autoScroller = (AutoScroller) target;
         // if (autoScroller.animating) {
         //    boolean needsReset = autoScroller.needsReset;
         //    ScrollAnimator scrollAnimator = autoScroller.scrollAnimator;
         //    if (needsReset) {
         //       autoScroller.needsReset = false;
         //       // Restarting sets deltaTime to the start time, so the first frame's elapsed time is
         //       // measured from now rather than from a stale frame.
         //       long startTime = scrollAnimator.startTime = AnimationUtils.currentAnimationTimeMillis();
         //       scrollAnimator.stopTime = -1L;
         //       scrollAnimator.deltaTime = startTime;
         //       scrollAnimator.stopValue = 0.5F;
         //    }
         //    // Stop once the ramp-down after stopTime has fully elapsed, or when the scroller no
         //    // longer wants to animate; clearing animating ends the self-reposting loop.
         //    if (scrollAnimator.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scrollAnimator.stopTime + scrollAnimator.rampDownDuration || !autoScroller.shouldAnimate()) {
         //       autoScroller.animating = false;
         //    } else {
         //       boolean needsCancel = autoScroller.needsCancel;
         //       View scrollTarget = autoScroller.target;
         //       if (needsCancel) {
         //          autoScroller.needsCancel = false;
         //          long eventTime = SystemClock.uptimeMillis();
         //          // Action 3 is ACTION_CANCEL; it is sent once so the list drops any touch it was
         //          // tracking before it is scrolled from code.
         //          MotionEvent cancelEvent = MotionEvent.obtain(eventTime, eventTime, 3, 0.0F, 0.0F, 0);
         //          scrollTarget.onTouchEvent(cancelEvent);
         //          cancelEvent.recycle();
         //       }
         //       // A deltaTime of 0 means the animator was never started, so no elapsed time can be
         //       // measured.
         //       if (scrollAnimator.deltaTime == 0L) {
         //          throw new RuntimeException("Cannot compute scroll delta before calling start()");
         //       }
         //       long currentTime = AnimationUtils.currentAnimationTimeMillis();
         //       float value = scrollAnimator.getValueAt(currentTime);
         //       long elapsed = currentTime - scrollAnimator.deltaTime;
         //       scrollAnimator.deltaTime = currentTime;
         //       // value*4 - 4*value*value peaks at 1 when value is 0.5 and is 0 at 0 and 1; e.g.
         //       // value 0.25 gives 0.75, so 16 ms at velocityY 10 scrolls 120 px.
         //       int deltaY = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scrollAnimator.velocityY);
         //       ListScrollCompat.scrollListBy(autoScroller.listTarget, deltaY);
         //       WeakHashMap animators = ViewAnimators.animatorMap;
         //       // Reposting this same runnable on the next frame continues the scroll until the
         //       // stop check above fails.
         //       ViewPoster.postOnAnimation(scrollTarget, this);
         //    }
         // }
         return;
      case 15:
         Sprite sprite = (Sprite) target;
         // Centers the sprite in its parent before it is made visible, so it never appears at a
         // stale offset.
         sprite.baseX = (sprite.parent.getWidth() - sprite.view.getWidth()) / 2.0F;
         sprite.baseY = (sprite.parent.getHeight() - sprite.view.getHeight()) / 2.0F;
         sprite.applyTranslation();
         sprite.view.setVisibility(View.VISIBLE);
         return;
      case 16:
         ((TimedBubbleController) target).animateOut();
         return;
      case 17:
         // Library kind (not public API there; nothing here needs it), kept as written:
         // ((ActionTask) target).perform(0);
         return;
      case 18:
         PetSceneBase scene = (WeatherPetScene) ((NetworkWorker) target).target;
         AnimalFrameView animal = scene.petView;
         if (animal != null) {
            // Arrival test depends on direction: for nonzero direction the pet has arrived once x
            // reaches targetX from below, otherwise once it falls to or below it.
            if (animal.direction != 0 ? animal.getX() >= scene.petView.targetX : animal.getX() <= scene.petView.targetX) {
               if (scene.petView.status == 2) {
                  TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -0.1F);
                  FragmentUtils.setupTranslation(anim, 200L, 3, 2);
                  anim.setFillAfter(false);
                  scene.petView.startAnimation(anim);
                  scene.petView.status = 0;
               }

               if (scene.petView.getResID() != 2131230816) {
                  scene.petView.setPixelMap(2131230816);
                  scene.petView.startAnimation();
               }

               AnimalFrameView animal2 = scene.petView;
               // While stopTime is positive the pet waits, losing 50 per tick, and takes no
               // further step this tick; at zero a new motion is chosen.
               if (animal2.stopTime > 0L) {
                  animal2.stopTime -= 50L;
                  return;
               }
               scene.initAnimalMotion(animal2);
            }

            scene.petView.setReverse(scene.petView.direction == 0);
            // Steps toward the target by the fixed speed on each axis and may overshoot when the
            // remaining distance is smaller than the speed.
            scene.petView.setX(scene.petView.getX() + (scene.petView.getX() > scene.petView.targetX ? -scene.petView.speedX : scene.petView.speedX));
            scene.petView.setY(scene.petView.getY() + (scene.petView.getY() > scene.petView.targetY ? -scene.petView.speedY : scene.petView.speedY));
         }
         return;
      case 19:
         FriendGiftRunnable runnable = (FriendGiftRunnable) target;
         int giftId = runnable.giftId;
         PetSceneBase scene2 = runnable.presenter;
         Reference contextRef = scene2.appContext;
         Context context = contextRef != null ? (Context) contextRef.get() : null;
         ViewGroup container = (ViewGroup) scene2.containerRef.get();
         // Both references are weak; if either the container or the context is gone, no gift icon
         // is shown.
         if (container != null && context != null) {
            try {
               ImageView iconView = new ImageView((Context) scene2.appContext.get());
               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40.0F), AppUtils.dpToPx(40.0F));
               params.leftMargin = AppUtils.dpToPx(140.0F);
               params.topMargin = AppUtils.dpToPx(150.0F);
               container.addView(iconView, params);
               iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
               iconView.setImageResource(PetGameUtils.getFoodIconRes(giftId));
               AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
               alphaAnimation.setDuration(500L);
               // Repeat count 4 means the fade-in runs five times, about 2500 ms at 500 ms each,
               // before the end listener fires.
               alphaAnimation.setRepeatCount(4);
               iconView.startAnimation(alphaAnimation);
               alphaAnimation.setAnimationListener(new AnimationEndListener(scene2, container, iconView));
               return;
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         return;
      case 20:
         PetSceneBase scene3 = (WeatherPetScene) target;
         scene3.initAnimalMotion(scene3.petView);
         return;
      case 21:
         PetGameUtils.showMessageResDialog(((SettingFragment) target).requireActivity(), 2131755573);
         PetGameUtils.dismissLoadingDialog();
         return;
      case 22:
         // Library kind (not public API there; nothing here needs it), kept as written:
         // ViewGroup list = ((PreferenceFragmentCompat) target).V_3;
         // list.focusableViewAvailable(list);
         return;
      case 23:
         // Library kind (scrollbar fade): its animation state is not public API, kept as written:
         // FadeAnimation animation = (FadeAnimation) target;
         // int state = animation.state;
         // ValueAnimator animator = animation.animator;
         // // State 1 cancels the running animator, state 2 continues from its current value, and any
         // // other state is left alone; both paths then fade to 0 over 500 ms.
         // if(state == 1) {
         //    animator.cancel();
         // } else if (state != 2) {
         //    return;
         // }
         // animation.state = 3;
         // animator.setFloatValues(new float[]{(float) animator.getAnimatedValue(), 0.0F});
         // animator.setDuration(500L);
         // animator.start();
         return;
      case 24:
         // Library kind (not public API there; nothing here needs it), kept as written:
         // ((StaggeredGridLayoutManager) target).z0();
         return;
      case 25:
         try {
            // Library kind (not public API there; nothing here needs it), kept as written:
            // androidx.activity.i_2.c((FragmentHost) target);
         } catch (IllegalStateException exception) {
            // Only the state-loss error after onSaveInstanceState is swallowed; every other
            // IllegalStateException is rethrown.
            if(!TextUtils.equals(exception.getMessage(), "Can not perform this action after onSaveInstanceState")) {
               throw exception;
            }
         }

         return;
      case 26:
         AnimationEndListener listener6 = (AnimationEndListener) target;
         listener6.container.endViewTransition((View) listener6.animation);
         // Library step (fragment animation callback): not public API, kept as written:
         // ((androidx.fragment.app.d_2) listener6.target).d();
         return;
      case 27:
         DialogFragment dialogFragment = (DialogFragment)target;
         // Library kind (not public API there; nothing here needs it), kept as written:
         // dialogFragment.W.onDismiss(dialogFragment.g0);
         return;
      case 28:
         // Library kind (not public API there; nothing here needs it), kept as written:
         // ((androidx.fragment.app.E_2) target).y(true);
         return;
      }

      // Any action code not listed above falls through here and requires target to be a
      // ListFragment.
      // Library kind (ListFragment's focus runnable): mList is not public API, kept as written:
      // ViewGroup list2 = ((ListFragment) target).W;
      // list2.focusableViewAvailable(list2);
   }
}
