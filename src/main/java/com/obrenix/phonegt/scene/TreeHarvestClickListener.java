/*
 * Handles a tap on a tree icon in one of three scenes, chosen by mode: 0 for ForestScene, 1 for
 * ForestTreeScene and any other value for SceneEgypt. Each branch disables the tapped view, adds a
 * swaying grow icon and a pulsing focus image 60 dp below topOffset, and schedules DropItemsTask
 * on AppExecutor to run 5000 ms later with the animator set and both new views. It then resets the
 * matching stored tree in GameDBManager and removes the tapped view.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.db.GameDBManager;

import java.util.List;

public final class TreeHarvestClickListener implements View.OnClickListener {
	/**
	 * The scene the tap belongs to. onClick casts it to the type that mode names, so a mismatched
	 * scene throws ClassCastException.
	 */
	public final PetSceneBase context;

	public final ViewGroup container;
	public final ForestTree tree;
	/**
	 * The view that carries this listener. On the first tap its animation is cleared, its listener
	 * is removed and it is taken out of container.
	 */
	public final ImageView clickedView;
	public final int slot;
	/**
	 * Top margin of the tapped icon. Both new views sit dpToPx(60) below it, and that shifted
	 * value is also passed to DropItemsTask.
	 */
	public final int topOffset;

	public final int mode;
	
	public TreeHarvestClickListener(PetSceneBase context, ImageView xCanvas, ViewGroup container, ForestTree tree, int slot, int paramTop, int modeVar) {
		mode = modeVar;
		this.context = context;
		this.clickedView = xCanvas;
		this.container = container;
		this.tree = tree;
		this.slot = slot;
		topOffset = paramTop;
	}

	@Override
	public final void onClick(View view) {
		PetSceneBase eggScene = context;
		int top = topOffset;
		ImageView xCanvas = clickedView;
		
		switch (mode) {
		case 0: // forestTree
			// Removing the listener first means a second tap during the 5 s wait cannot start
			// another sequence.
			xCanvas.clearAnimation();
			xCanvas.setOnClickListener(null);
			
			// For example, if dpToPx(60) returns 120, a topOffset of 100 becomes 220 for both new
			// views and for DropItemsTask.
			top = top + AppUtils.dpToPx(60.0f);
			ForestScene forestScene = (ForestScene) eggScene;
			RelativeLayout.LayoutParams lp_xCanvas = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50.0f), AppUtils.dpToPx(50.0f));
			// Rule 14 is RelativeLayout.CENTER_HORIZONTAL, so both views are centred across the
			// container and only topMargin places them vertically.
			lp_xCanvas.addRule(14);
			ImageView xCanvas_1 = new ImageView(forestScene.context.get());
			lp_xCanvas.topMargin = top;
			ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
			xCanvas_1.setScaleType(scaleType);
			xCanvas_1.setImageResource(R.drawable.tree_grow_icon_1);
			ViewGroup parent = container;
			parent.addView(xCanvas_1, lp_xCanvas);
			RelativeLayout.LayoutParams lp_yCanvas = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50.0f), AppUtils.dpToPx(50.0f));
			lp_yCanvas.addRule(14);
			lp_yCanvas.topMargin = top;
			ImageView yCanvas = new ImageView(forestScene.context.get());
			yCanvas.setScaleType(scaleType);
			yCanvas.setImageResource(R.drawable.focus);
			parent.addView(yCanvas, lp_yCanvas);
			// The focus image scales from 0.2 to 1.2 and fades from 0 to 1 each second. A repeat
			// count of -1 repeats forever, and the grow icon swings between -30 and 30 px of
			// translationX and back under REVERSE.
			ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(yCanvas, "scaleX", new float[]{0.2f, 1.2f});
			ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(yCanvas, "scaleY", new float[]{0.2f, 1.2f});
			scaleXAnimator.setRepeatCount(-1);
			scaleYAnimator.setRepeatCount(-1);
			scaleXAnimator.setDuration(1000L);
			scaleYAnimator.setDuration(1000L);
			ObjectAnimator xAnimator = ObjectAnimator.ofFloat(xCanvas_1, "translationX", new float[]{-30.0f, 30.0f});
			xAnimator.setRepeatCount(-1);
			xAnimator.setRepeatMode(ValueAnimator.REVERSE);
			xAnimator.setDuration(1000L);
			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(yCanvas, "alpha", new float[]{0.0f, 1.0f});
			alphaAnimator.setRepeatCount(-1);
			alphaAnimator.setDuration(1000L);
			// All four endless animators run in one AnimatorSet, which DropItemsTask receives
			// along with both new views when it runs after 5000 ms.
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(scaleXAnimator, scaleYAnimator, xAnimator, alphaAnimator);
			animatorSet.start();
			AppExecutor.postDelayed(new DropItemsTask(forestScene, animatorSet, parent, xCanvas_1, yCanvas, tree, slot, top, mode), 5000L);
			// The stored tree is reset right away, not after the delay. The first stored tree with
			// the same id gets num 0 and day set to the current time in milliseconds, and the
			// whole list is written back. A null list or no matching id leaves storage untouched.
			List<ForestTree> trees = GameDBManager.getInstance().getTrees();
			if (trees != null) {
				for (ForestTree t : trees) {
					if (t.getId() == tree.getId()) {
						t.setNum(0);
						t.setDay(System.currentTimeMillis());
						GameDBManager.getInstance().setTrees(trees);
						break;
					}
				}
			}
			// The tapped icon is removed only after the new views and the delayed task are in
			// place.
			parent.removeView(xCanvas);
			break;

		case 1: // forestTreeScene
			// Follows the same sequence as mode 0, except that the views are created with
			// ForestTreeScene.contextRef.
			xCanvas.clearAnimation();
			xCanvas.setOnClickListener(null);
			
			top = top + AppUtils.dpToPx(60.0f);
			ForestTreeScene forestTreeScene = (ForestTreeScene) eggScene;
			lp_xCanvas = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50.0f), AppUtils.dpToPx(50.0f));
			lp_xCanvas.addRule(14);
			xCanvas_1 = new ImageView(forestTreeScene.contextRef.get());
			lp_xCanvas.topMargin = top;
			scaleType = ImageView.ScaleType.CENTER_INSIDE;
			xCanvas_1.setScaleType(scaleType);
			xCanvas_1.setImageResource(R.drawable.tree_grow_icon_1);
			parent = container;
			parent.addView(xCanvas_1, lp_xCanvas);
			RelativeLayout.LayoutParams lp_AnimCanvas = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50.0f), AppUtils.dpToPx(50.0f));
			lp_AnimCanvas.addRule(14);
			lp_AnimCanvas.topMargin = top;
			ImageView animCanvas = new ImageView(forestTreeScene.contextRef.get());
			animCanvas.setScaleType(scaleType);
			animCanvas.setImageResource(R.drawable.focus);
			parent.addView(animCanvas, lp_AnimCanvas);
			ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(animCanvas, "scaleX", new float[]{0.2f, 1.2f});
			ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(animCanvas, "scaleY", new float[]{0.2f, 1.2f});
			scaleXAnim.setRepeatCount(-1);
			scaleYAnim.setRepeatCount(-1);
			scaleXAnim.setDuration(1000L);
			scaleYAnim.setDuration(1000L);
			ObjectAnimator animObjectAnimator = ObjectAnimator.ofFloat(xCanvas_1, "translationX", new float[]{-30.0f, 30.0f});
			animObjectAnimator.setRepeatCount(-1);
			animObjectAnimator.setRepeatMode(ValueAnimator.REVERSE);
			animObjectAnimator.setDuration(1000L);
			ObjectAnimator animAlphaAnim = ObjectAnimator.ofFloat(animCanvas, "alpha", new float[]{0.0f, 1.0f});
			animAlphaAnim.setRepeatCount(-1);
			animAlphaAnim.setDuration(1000L);
			AnimatorSet animSet = new AnimatorSet();
			animSet.playTogether(scaleXAnim, scaleYAnim, animObjectAnimator, animAlphaAnim);
			animSet.start();
			AppExecutor.postDelayed(new DropItemsTask(forestTreeScene, animSet, parent, xCanvas_1, animCanvas, tree, slot, top, mode), 5000L);
			List<ForestTree> trees_a = GameDBManager.getInstance().getTrees();
			if (trees_a != null) {
				for (ForestTree t : trees_a) {
					if (t.getId() == tree.getId()) {
						t.setNum(0);
						t.setDay(System.currentTimeMillis());
						GameDBManager.getInstance().setTrees(trees_a);
						break;
					}
				}
			}
			parent.removeView(xCanvas);
			break;

		default: // sceneEgypt
			// Follows the same sequence for SceneEgypt, but DropItemsTask receives the literal 2
			// instead of mode. Any unlisted mode value, such as 5, therefore reaches it as 2.
			xCanvas.clearAnimation();
			xCanvas.setOnClickListener(null);
			
			top = top + AppUtils.dpToPx(60.0f);
			SceneEgypt egyptScene = (SceneEgypt) eggScene;
			lp_xCanvas = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50.0f), AppUtils.dpToPx(50.0f));
			lp_xCanvas.addRule(14);
			xCanvas_1 = new ImageView((Context) egyptScene.contextRef.get());
			lp_xCanvas.topMargin = top;
			scaleType = ImageView.ScaleType.CENTER_INSIDE;
			xCanvas_1.setScaleType(scaleType);
			xCanvas_1.setImageResource(R.drawable.tree_grow_icon_1);
			parent = container;
			parent.addView(xCanvas_1, lp_xCanvas);
			RelativeLayout.LayoutParams lp_egyptCanvas = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50.0f), AppUtils.dpToPx(50.0f));
			lp_egyptCanvas.addRule(14);
			lp_egyptCanvas.topMargin = top;
			ImageView animCanvas_1 = new ImageView((Context) egyptScene.contextRef.get());
			animCanvas_1.setScaleType(scaleType);
			animCanvas_1.setImageResource(R.drawable.focus);
			parent.addView(animCanvas_1, lp_egyptCanvas);
			ObjectAnimator scaleXAnimCanvas = ObjectAnimator.ofFloat(animCanvas_1, "scaleX", new float[]{0.2f, 1.2f});
			ObjectAnimator scaleYAnimCanvas = ObjectAnimator.ofFloat(animCanvas_1, "scaleY", new float[]{0.2f, 1.2f});
			scaleXAnimCanvas.setRepeatCount(-1);
			scaleYAnimCanvas.setRepeatCount(-1);
			scaleXAnimCanvas.setDuration(1000L);
			scaleYAnimCanvas.setDuration(1000L);
			ObjectAnimator dxAnim = ObjectAnimator.ofFloat(xCanvas_1, "translationX", new float[]{-30.0f, 30.0f});
			dxAnim.setRepeatCount(-1);
			dxAnim.setRepeatMode(ValueAnimator.REVERSE);
			dxAnim.setDuration(1000L);
			ObjectAnimator dyAnim = ObjectAnimator.ofFloat(animCanvas_1, "alpha", new float[]{0.0f, 1.0f});
			dyAnim.setRepeatCount(-1);
			dyAnim.setDuration(1000L);
			AnimatorSet dxAnimSet = new AnimatorSet();
			dxAnimSet.playTogether(scaleXAnimCanvas, scaleYAnimCanvas, dxAnim, dyAnim);
			dxAnimSet.start();
			AppExecutor.postDelayed(new DropItemsTask(egyptScene, dxAnimSet, parent, xCanvas_1, animCanvas_1, tree, slot, top, 2), 5000L);
			List<ForestTree> trees_b = GameDBManager.getInstance().getTrees();
			if (trees_b != null) {
				for (ForestTree t : trees_b) {
					if (t.getId() == tree.getId()) {
						t.setNum(0);
						t.setDay(System.currentTimeMillis());
						GameDBManager.getInstance().setTrees(trees_b);
						break;
					}
				}
			}
			parent.removeView(xCanvas);
			break;
		}
	}
}
