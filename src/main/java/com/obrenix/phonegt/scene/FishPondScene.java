/*
 * Runs the fish pond scene. attach inflates the layout, picks a seasonal day or night background,
 * looks up the views and adds a partner icon. onEnter registers for events, works out pond, boat,
 * splash and tree state from the carpenter records, removes stale running entries and picks a
 * partner image. stop undoes the registration, stops the worker and animator, and releases
 * resources. attach must run before onEnter, since onEnter uses the views and context reference
 * that attach sets. hasFishPond, written in onEnter, controls the water display and the feeding
 * done in handleMenu.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pet.ui.AnimationEndListener;
import app.pet.ui.WeatherPetScene;
import app.listeners2.NetworkWorker;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import pet.dispatch.SceneHandler;
import ui.animation.AnimatorUpdateDispatcher;
import ui.compat.FragmentUtils;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Carpenter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.BoomView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.RandomImageView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import activity.FragmentHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FishPondScene extends WeatherPetScene {
   public RandomImageView randomView;
   public BoomView treeView;
   public ViewGroup rootView;
   public ImageView rippleView;
   public ImageView splashView;
   public ImageView feedButton;
   public CustomedPetView petView;

   public CustomImageView partnerView;
   public CustomImageView.IAnimationEndListener animationEndListener;
   /**
    * Set only in onEnter, when a carpenter sub-menu of type 299 has a positive amount. Nothing
    * here resets it to false, so once true it stays true for the scene's life.
    */
   public boolean hasFishPond = false;
   public long lastUpdateTime;
   public NetworkWorker workerThread;
   public WeakReference contextRef;
   /**
    * Receives the partner view in onEnter whenever the partner work ID is 2404.
    */
   public ArrayList partnerViews = new ArrayList();
   /**
    * The looping tree animator created in onEnter. Both onEnter and stop cancel it, so at most one
    * runs at a time.
    */
   public ValueAnimator treeAnimator;

   /**
    * Pushes a ListFragment for the given menu ID, but only when the scene's Context is still alive
    * and is a FragmentHost; otherwise it does nothing.
    */
   public static void showListFragment(FishPondScene scene, int menuId) {
      if (scene.contextRef != null && scene.contextRef.get() instanceof FragmentHost) {
         FragmentHost host = (FragmentHost)scene.contextRef.get();
         FragmentManager manager = host.getSupportFragmentManager();
         FragmentTransaction transaction = manager.beginTransaction();
         // The pet page's list container (activity_pet_info), where the other lists go too.
         transaction.add(R.id.container, ListFragment.newInstance(menuId), "ListFragment");
         // The back stack entry lets Back pop the list. commitAllowingStateLoss avoids the
         // exception a plain commit throws after the activity has saved its state, but the change
         // may then be lost.
         transaction.addToBackStack("ListFragment");
         transaction.commitAllowingStateLoss();
      }

   }

   @Override
   public final void stop() {
      // The event bus is unregistered here because onEnter registers it, so each resume is
      // balanced by one destroy.
      super.stop();
      AppUtils.unregisterEventBus(this);
      // setStop is wrapped in try/catch so a failure while stopping the worker cannot skip the
      // animator cancel and the resource release that follow.
      if (this.workerThread != null) {
         try {
            this.workerThread.setStop(true);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.workerThread = null;
      if (this.treeAnimator != null) {
         this.treeAnimator.cancel();
      }
      PetGameUtils.GameResourceManager.release();
   }

   @Override
   public final void onEnter(final Intent intent) {
      super.onEnter(intent);
      AppUtils.registerEventBus(this);

      try {
         if (this.contextRef != null && this.contextRef.get() != null) {
            this.petView.startAnimation();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Posted to the pet view's queue, so the task runs on the UI thread after this method
      // returns.
      this.petView.post(new SceneTask(7, this));
      boolean hasTree = false;
      boolean hasTree2127 = false;
      boolean hasTree2128 = false;
      Contact carpenter = GameDBManager.getInstance().getCarpenterContact();
      int amount;
      if (carpenter != null) {
         List caesSubMenus = carpenter.getSubMenus();
         if (caesSubMenus != null) {
            // Walks every sub-menu. Each one of type 299 with a positive amount marks the pond as
            // present and records whether its menu ID is 2127 or 2128. The inner loop skips
            // entries of other types and entries with an amount of zero or less.
            Iterator iterator = caesSubMenus.iterator();

            label104:
            while(true) {
               Contact contact;
               while(true) {
                  if (!iterator.hasNext()) {
                     break label104;
                  }

                  contact = (Contact)iterator.next();
                  if (contact.getType() == 299) {
                     amount = contact.getAmount();
                     if (amount > 0) {
                        break;
                     }
                  }
               }

               this.hasFishPond = true;
               if (contact.getMenuId() == 2128) {
                  hasTree2128 = true;
               } else if (contact.getMenuId() == 2127) {
                  hasTree2127 = true;
               }
            }
         }
      }

      if (this.hasFishPond) {
         // 2128 wins: if both IDs are present, the boat animation plays. 2127 alone shows the
         // splash resized to 50 dp, placed 35 dp from the left and 125 dp from the top. The casts
         // require both drawables to be frame animations.
         if (hasTree2127 || hasTree2128) {
            this.splashView.setVisibility(View.VISIBLE);
            if (hasTree2128) {
               this.splashView.setImageResource(R.drawable.res_boat);
               ((AnimationDrawable)this.splashView.getDrawable()).start();
            } else {
               RelativeLayout.LayoutParams treeParams = (RelativeLayout.LayoutParams)this.splashView.getLayoutParams();
               treeParams.width = AppUtils.dpToPx(50.0F);
               treeParams.height = AppUtils.dpToPx(50.0F);
               treeParams.leftMargin = AppUtils.dpToPx(35.0F);
               treeParams.topMargin = AppUtils.dpToPx(125.0F);
               this.splashView.setLayoutParams(treeParams);
               this.splashView.setImageResource(R.drawable.res_water_splash);
               ((AnimationDrawable)this.splashView.getDrawable()).start();
            }
         } else {
            this.splashView.setVisibility(View.INVISIBLE);
         }

         ((AnimationDrawable)this.rippleView.getDrawable()).start();
         // The menu ID extra defaults to 0, which means no menu. Any other value goes to
         // handleMenu, which acts only on 1209. Reading the extra needs a non-null intent.
         int menuId = intent.getIntExtra("menu_id", 0);
         if (menuId != 0) {
            this.handleMenu(menuId);
         }

         List caesWorkerList = GameDBManager.getInstance().getCarpenterRuningList();
         // amount keeps the original size, so the list is written back only when the loop below
         // removed something.
         amount = caesWorkerList.size();

         // keep only entries started within the last three minutes
         for(Iterator workerIterator = caesWorkerList.iterator(); workerIterator.hasNext(); ) {
            Carpenter runningCarpenter = (Carpenter)workerIterator.next();
            if (runningCarpenter.getType() == 299) {
               long elapsed = System.currentTimeMillis() - runningCarpenter.getStarttime();
               // Worked example: an entry started 60000 ms ago stays. An entry started 200000 ms
               // ago, or one with a start time in the future, is removed. Only a surviving type
               // 299 entry turns the tree on.
               if (elapsed > 0L && elapsed < 180000L) {
                  hasTree = true;
                  continue;
               }

               workerIterator.remove();
            } else {
               long elapsed = System.currentTimeMillis() - runningCarpenter.getStarttime();
               if (elapsed > 0L && elapsed < 180000L) {
                  continue;
               }

               workerIterator.remove();
            }
         }

         // For example, 4 entries with 1 stale leaves 3, so the pruned list is saved. If the size
         // is unchanged, the write is skipped.
         if (amount != caesWorkerList.size()) {
            GameDBManager.getInstance().setCarpenterRuningList(caesWorkerList);
         }

         // The animator loops forever with 6 s cycles; stop cancels it.
         if (this.treeAnimator != null) {
            this.treeAnimator.cancel();
         }
         if (hasTree) {
            this.treeView.addTree();
            // Counts from 0 to 1 over 6000 ms and repeats without end (repeat count -1), passing
            // each frame to the dispatcher with code 7.
            this.treeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            this.treeAnimator.setDuration(6000L);
            this.treeAnimator.setRepeatCount(-1);
            this.treeAnimator.addUpdateListener(new AnimatorUpdateDispatcher(7, this));
            this.treeAnimator.start();
         }
      } else {
         // With no pond, both water views are hidden and a toast is shown instead.
         this.rippleView.setVisibility(View.INVISIBLE);
         this.splashView.setVisibility(View.INVISIBLE);
         this.showToast(this.rootView, 1, "没有鱼池~");
      }

      if (GameDBManager.hasNpcPartner()) {
         // amount is reused here for the partner work ID. Only a positive ID has an effect: 2404
         // picks an image and end listener by the marriage friend ID, and any other positive ID
         // makes the partner view invisible.
         amount = GameDBManager.getInstance().getPartnerWorkID();
         if (amount > 0) {
            if (amount == 2404) {
               amount = GameDBManager.getInstance().getMarryFriendID();
               if (amount == 10000) {
                  this.partnerView.setImageResource(R.drawable.res_target_friend);
                  MenuPageAnimationEndListener listener = new MenuPageAnimationEndListener(this);
                  this.partnerView.setIAnimationEndListener(listener);
               } else if (amount == 10001) {
                  this.partnerView.setImageResource(R.drawable.res_luolinna);
                  MenuOpenListener listener = new MenuOpenListener(this);
                  this.partnerView.setIAnimationEndListener(listener);
               } else if (amount == 10002) {
                  this.partnerView.setImageResource(R.drawable.res_target_partner);
                  MenuPageAnimationEndListener2 listener = new MenuPageAnimationEndListener2(this);
                  this.partnerView.setIAnimationEndListener(listener);
               } else if (amount == 10003) {
                  this.partnerView.setImageResource(R.drawable.res_deer_ex);
                  MenuPageEndListener listener = new MenuPageEndListener(this);
                  this.partnerView.setIAnimationEndListener(listener);
               } else if (amount == 10004 && PetGameUtils.isNightTime()) {
                  this.partnerView.setImageResource(R.drawable.res_cat_ex);
                  ItemPageEndListener listener = new ItemPageEndListener(this);
                  this.partnerView.setIAnimationEndListener(listener);
               } else if (amount == 10005) {
                  this.partnerView.setImageResource(R.drawable.res_script_ex);
                  SceneAnimationEndListener3 listener = new SceneAnimationEndListener3(this);
                  this.partnerView.setIAnimationEndListener(listener);
               } else {
                  this.partnerView.setVisibility(View.GONE);
               }

               if (this.partnerView != null) {
                  this.partnerViews.add(this.partnerView);
               }
            } else {
               this.partnerView.setVisibility(View.INVISIBLE);
            }
         }
      }

   }

   @Override
   public final void attach(Context context, ViewGroup container) {
      super.attach(context, container);
      this.rootView = container;
      this.contextRef = new WeakReference(context);
      if (this.rootView == null) {
         AppUtils.logError(FishPondScene.class.getSimpleName(), "界面错误，根部局丢失");
      } else {
         // Removing the existing children keeps a single scene layout in the container even if
         // attach runs again.
         this.rootView.removeAllViews();
         ViewGroup rootLayout;
         if (this.contextRef != null && this.contextRef.get() != null) {
            rootLayout = (ViewGroup)LayoutInflater.from((Context)this.contextRef.get()).inflate(R.layout.scene_fishpond, (ViewGroup)null, false);
            this.rootView.addView(rootLayout);
            Calendar imageView;
            if (PetGameUtils.isWinterSeason()) {
               imageView = Calendar.getInstance();
               ImageView iv = (ImageView)rootLayout.findViewById(R.id.scene_background);
               // Daytime is hours 8 through 19. At 19:59 the morning image shows; at 20:00 or 7:59
               // the night image shows. This holds in both seasons.
               if (imageView.get(Calendar.HOUR_OF_DAY) < 20 && imageView.get(Calendar.HOUR_OF_DAY) >= 8) {
                  iv.setImageResource(R.drawable.mb_winter_morning);
               } else {
                  iv.setImageResource(R.drawable.mb_winter_night);
               }
            } else {
               imageView = Calendar.getInstance();
               if (imageView.get(Calendar.HOUR_OF_DAY) < 20 && imageView.get(Calendar.HOUR_OF_DAY) >= 8) {
                  ((ImageView)rootLayout.findViewById(R.id.scene_background)).setImageResource(R.drawable.mb_summer_morning);
               } else {
                  ((ImageView)rootLayout.findViewById(R.id.scene_background)).setImageResource(R.drawable.mb_summer_night);
               }
            }
         } else {
            AppUtils.logError(FishPondScene.class.getSimpleName(), "界面错误，Context被回收了");
         }
      }

      this.feedButton = (ImageView)this.rootView.findViewById(R.id.btn_feed);
      this.randomView = (RandomImageView)this.rootView.findViewById(R.id.btn_map);
      this.petView = (CustomedPetView)this.rootView.findViewById(R.id.scene_surface_view);
      this.petView.setNeedOpenUmberaller(this.needUmbrella);
      this.petView.refreshPetView();
      this.petView.setLoopCount(3);
      this.splashView = (ImageView)this.rootView.findViewById(R.id.img_water_splash);
      this.rippleView = (ImageView)this.rootView.findViewById(R.id.img_fish_pond);
      this.treeView = (BoomView)this.rootView.findViewById(R.id.scene_boom_view);
      // The partner icon is built in code at 50 by 66 dp, placed 160 dp from the left and 200 dp
      // from the top, and added above the inflated layout.
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50.0F), AppUtils.dpToPx(66.0F));
      iconParams.leftMargin = AppUtils.dpToPx(160.0F);
      iconParams.topMargin = AppUtils.dpToPx(200.0F);
      this.partnerView = new CustomImageView((Context)this.contextRef.get());
      this.rootView.addView(this.partnerView, iconParams);
      // The ripple and the feed button share one listener class, told apart by action codes 0 and
      // 1.
      this.rippleView.setOnClickListener(new MenuClickListener4(this, 0));
      this.feedButton.setOnClickListener(new MenuClickListener4(this, 1));
   }

   /**
    * Delivered on the main thread, so it can add views directly. Only event code 666689 is
    * handled, and only while the partner work ID is positive and not 2404.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEventBusCome(MessageEvent event) {
      if (event != null && event.code == 666689) {
         int partnerWorkID = GameDBManager.getInstance().getPartnerWorkID();
         if (partnerWorkID > 0 && partnerWorkID != 2404) {
            // The bubble is inflated, centred at 160 by 40 dp (rule 13 is CENTER_IN_PARENT), and
            // then given its text and background.
            ViewGroup rootLayout = (ViewGroup)LayoutInflater.from((Context)this.contextRef.get()).inflate(R.layout.view_message_bubble, (ViewGroup)null, false);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.dpToPx(160.0F), AppUtils.dpToPx(40.0F));
            lp.addRule(13);
            this.rootView.addView(rootLayout, lp);
            TextView textView = (TextView)rootLayout.findViewById(R.id.TextView);
            textView.setText("交给我吧");
            rootLayout.setBackgroundResource(R.drawable.pet_tfs_menu_bubble);
            // Type 1 is RELATIVE_TO_SELF, so over 1000 ms the bubble slides up by its own full
            // height. The listener receives the animation, the bubble and code 6 for when it ends.
            TranslateAnimation translationAnim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
            translationAnim.setDuration(1000L);
            rootLayout.startAnimation(translationAnim);
            AnimationEndListener animListener2 = new AnimationEndListener(this, translationAnim,rootLayout,6);
            translationAnim.setAnimationListener(animListener2);
         }

      }
   }

   /**
    * Only menu ID 1209 does anything. With no pond it shows a toast and returns. Otherwise it
    * animates a cookie and records a feed.
    */
   public final void handleMenu(int menuId) {
      if (menuId == 1209) {
         if (!this.hasFishPond) {
            this.showToast(this.rootView, 1, "没有鱼池~");
            return;
         }

         // The animation is wrapped in try/catch so that a failure there still lets the feed be
         // recorded below.
         try {
            if (this.contextRef != null && this.contextRef.get() != null) {
               ImageView feedView = new ImageView((Context)this.contextRef.get());
               RelativeLayout.LayoutParams feedParams = new RelativeLayout.LayoutParams(-2, -2);
               feedParams.width = AppUtils.dpToPx(30.0F);
               feedParams.height = AppUtils.dpToPx(30.0F);
               feedParams.topMargin = AppUtils.dpToPx(160.0F);
               feedParams.leftMargin = AppUtils.dpToPx(120.0F);
               feedView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
               this.rootView.addView(feedView, feedParams);
               feedView.setImageResource(R.drawable.img_feedcookie);
               // Offsets are in pixels. The cookie moves up to -120 px over 1200 ms, then bobs
               // between -120 and -110 px for 5 runs of 200 ms (repeat count 4), about 2200 ms in
               // all.
               ObjectAnimator enterAnim = ObjectAnimator.ofFloat(feedView, "translationY", new float[]{-120.0F});
               enterAnim.setDuration(1200L);
               ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(feedView, "translationY", new float[]{-120.0F, -110.0F});
               shakeAnim.setDuration(200L);
               shakeAnim.setRepeatCount(4);
               AnimatorSet feedAnimationSet = new AnimatorSet();
               feedAnimationSet.playSequentially(enterAnim, shakeAnim);
               feedAnimationSet.start();
               feedAnimationSet.addListener(new AnimatorCleanupListener(2, this, feedView));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // The stored feed count is decremented only when it is positive, so this step never takes
         // it past zero. fishFeed is called either way.
         int fishFeedNum = GameDBManager.getInstance().getFishFeedNum();
         if (fishFeedNum > 0) {
            GameDBManager.getInstance().setFishFeedNum(fishFeedNum - 1);
         }

         GameDBManager.getInstance().fishFeed();
      }

   }

   public FishPondScene(SceneHandler handler) {
      super(handler);
   }
}
