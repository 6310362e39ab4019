package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners2.AnimationCallbackListener;
// import app.menu.MenuItemEntry;
// import app.menu.MenuPresenterHost;
// import app.menu.OverflowMenu;
// import app.menu.StateEvent;
// import app.popup.MenuState;
import app.runtime.AppUtils;

import com.obrenix.phonegt.db.GameDBManager;

/**
 * Mode 0 runs the reward popup in the courtyard scene. Any other mode closes an overflow menu and
 * acts on a menu item. The meaning of the four objects depends on the mode.
 */
public final class SceneTaskRunnable implements Runnable {
  public final Object target;

  public final Object first;

  public final Object second;

  public final Object third;

  public final int mode;

  public SceneTaskRunnable(final Object instance, final Object item, final Object view, final Object animator, final int mode) {
    this.mode = mode;
    this.target = instance;
    this.first = item;
    this.second = view;
    this.third = animator;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        final SceneCourtyard sceneCourtyard = (SceneCourtyard)this.target;
        // In a destroyed scene nothing is removed, and no mood is added either.
        if (!sceneCourtyard.stopped) {
          final ImageView imageView = (ImageView)this.first;
          imageView.destroyDrawingCache();
          final ImageView imageView2 = (ImageView)this.second;
          imageView2.destroyDrawingCache();
          sceneCourtyard.rootLayout.removeView((View)imageView);
          sceneCourtyard.rootLayout.removeView((View)imageView2);
          ((ObjectAnimator)this.third).cancel();
          sceneCourtyard.petView.startAnimation();
          final ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(sceneCourtyard.contextRef.get()).inflate(2131493153, (ViewGroup)null, false);
          final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(100.0f * AppUtils.scale), (int)(AppUtils.scale * 30.0f));
          // Centres the 100-unit popup on the pet: it shifts left by half the popup width (50
          // times scale) and right by half the pet width.
          layoutParams.leftMargin = sceneCourtyard.petView.getLeft() - (int)(50.0f * AppUtils.scale) + sceneCourtyard.petView.getWidth() / 2;
          layoutParams.topMargin = sceneCourtyard.petView.getTop();
          sceneCourtyard.rootLayout.addView((View)viewGroup, (ViewGroup.LayoutParams)layoutParams);
          final ImageView additionPopIcon = (ImageView)viewGroup.findViewById(2131296737);
          final TextView additionPopText = (TextView)viewGroup.findViewById(2131297213);
          additionPopIcon.setImageResource(2131232711);
          additionPopText.setText((CharSequence)"+10");
          // The mood gain happens together with the +10 label, and only once for each run.
          GameDBManager.getInstance().addPetMoodQuickly(10);
          final TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
          animation.setDuration(1000L);
          viewGroup.startAnimation((Animation)animation);
          animation.setAnimationListener((Animation.AnimationListener)new AnimationCallbackListener((Object)sceneCourtyard, (View)viewGroup, 12));
          return;
        }
        return;
      default:
        // Library internals (appcompat cascading menu popup) that no project code reaches; kept as text:
//        final OverflowMenu item = (OverflowMenu)this.first;
//        if (item != null) {
//          final MenuState state = (MenuState)this.target;
//          ((MenuPresenterHost)state.host).closeImmediately = true;
//          item.menu.close(false);
//          ((MenuPresenterHost)state.host).closeImmediately = false;
//        }
//        // This step does not depend on whether the menu was null, so the item has to be non-null.
//        final MenuItemEntry menuItemEntry = (MenuItemEntry)this.second;
//        if (menuItemEntry.isEnabled()) {
//          // Only enabled items that have a submenu get the action with flag 4; all others are
//          // ignored.
//          if (menuItemEntry.hasSubMenu()) {
//            ((StateEvent)this.third).performItemAction(menuItemEntry, null, 4);
//          }
//        }
    }
  }
}
