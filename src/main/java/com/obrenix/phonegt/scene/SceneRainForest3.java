/*
 * Runs a rain forest scene with two trees, stored with ids 3 and 4, whose growth comes from the
 * whole days since each was last cut. A grown tree shows a pulsing bubble. Tapping the bubble
 * resets the tree, plays a five-second axe and smoke animation, and then drops pieces of wood that
 * the player taps to add to a material stock. initLayout must run before execute, because
 * checkTree and the pet animation use the views found in initComponents. mRemainWood is shared by
 * the cut, pick-up and leave paths.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ITravalScene;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public class SceneRainForest3 extends BaseScene implements ITravalScene {

	private RelativeLayout mRlTree1, mRlTree2, mRlWoodContainer;

	private ImageView mImgArrowLeft, mImgTree1, mImgTree2;

	private ViewGroup componentContainer;

	/**
	 * Held weakly so the scene does not keep the context alive. Each view-creating method
	 * dereferences it with get().
	 */
	private WeakReference<Context> mContext;

	private CustomedPetView mCustomedPetView;

	/**
	 * Set by checkTree to the stored entries with ids 3 and 4, and handed to the bubble and cut
	 * code.
	 */
	private ForestTree tree1, tree2;

	/**
	 * Tree size passed through to generateWoodAnim, where only TYPE_BIG changes how far the wood
	 * falls.
	 */
	private static final int TYPE_SMALL=0;
	private static final int TYPE_MID = 1;
	private static final int TYPE_BIG = 2;

	public SceneRainForest3(BaseSceneChanger sceneChanger) {
		super(sceneChanger);

	}

	@Override
	public void initLayout(Context context, ViewGroup container) {
		super.initLayout(context, container);
		componentContainer = container;
		// Must be set before updateBG, which inflates the layout from this context.
		mContext = new WeakReference<Context>(context);
		updateBG();
		initComponents();
		initListener();
	}

	@Override
	public void execute(Intent i) {
		super.execute(i);
		playPetMoveAnimation();
		checkTree();
	}

	/**
	 * Growth is days since the stored day times 30. For example, 2 days gives 60, which selects
	 * the medium image and a bubble 20dp down. 1 day gives 30, the small image and no bubble. 3 or
	 * more days gives at least 90, the big image and a bubble at the top.
	 */
	private void checkTree() {

		List<ForestTree> trees = GameDBManager.getInstance().getTrees();
		boolean dirty = false;
		for (ForestTree tree : trees) {
			if (tree.getId() == 3) {
				int cha = TimeUtil.differentDays(tree.getDay(),
						System.currentTimeMillis());
				Log.d("song", String.format("相差%d天", cha));
				int realTreeNum = 0;
				// A difference of zero leaves realTreeNum at 0, so no image or bubble changes on a
				// day when the tree was already checked.
				if (cha != 0) {
					// A stored day in the future is moved back to now, and the tree counts as
					// ungrown.
					if (cha < 0) {
						realTreeNum = 0;
						tree.setDay(System.currentTimeMillis());
					} else if (cha >= 1) {
						realTreeNum = cha * 30;
						tree.setNum(realTreeNum);
					}
					// Any change to day or num marks the list, so it is written back once after
					// the loop.
					dirty = true;
				}
				tree1 = tree;

				if (realTreeNum >= 10) {
					if (tree.getNum() < 40)
						mImgTree1.setImageResource(R.drawable.smalltree);
					else if (realTreeNum < 70) {
						mImgTree1.setImageResource(R.drawable.mediumtree);
						addCutBubble(mRlTree1, tree1, TYPE_MID,DisplayUtil.dip2px(20));
					} else {
						mImgTree1.setImageResource(R.drawable.bigtree);
						addCutBubble(mRlTree1, tree1, TYPE_BIG,0);
					}
				}
			}
			if (tree.getId() == 4) {
				int cha2 = TimeUtil.differentDays(tree.getDay(),
						System.currentTimeMillis());
				Log.d("song", String.format("相差%d天", cha2));
				int realTreeNum2 = 0;
				if (cha2 != 0) {
					if (cha2 < 0) {
						realTreeNum2 = 0;
						tree.setDay(System.currentTimeMillis());
					} else if (cha2 >= 1) {
						realTreeNum2 = cha2 * 30;
						tree.setNum(realTreeNum2);
					}
					dirty = true;
				}
				tree2 = tree;

				if (realTreeNum2 >= 10) {
					if (realTreeNum2 < 40)
						mImgTree2.setImageResource(R.drawable.smalltree);
					else if (realTreeNum2 < 70) {
						mImgTree2.setImageResource(R.drawable.mediumtree);
						addCutBubble(mRlTree2, tree2, TYPE_MID,DisplayUtil.dip2px(20));
					} else {
						mImgTree2.setImageResource(R.drawable.bigtree);
						addCutBubble(mRlTree2, tree2, TYPE_BIG,0);
					}
				}
			}
		}

		// One save covers both trees.
		if (dirty) {
			GameDBManager.getInstance().setTrees(trees);
		}
	}

	/**
	 * Adds a 50dp bubble, centred horizontally at the given top margin, and arms it to start the
	 * cut.
	 */
	private void addCutBubble(final ViewGroup parent, final ForestTree pTree,
			final int type,final int top) {
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
		lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams.topMargin = top;
		final ImageView imageView = new ImageView(mContext.get());
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.cutbubble);
		parent.addView(imageView, lParams);

		playCutBubble(imageView);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The animation is cleared and the listener removed first, so a second tap cannot
				// start a second cut.
				imageView.clearAnimation();
				imageView.setOnClickListener(null);
				// The axe and smoke sit 60dp below the bubble's top.
				playCutAnimation(parent, pTree, type,top+DisplayUtil.dip2px(60));
				// The reset is applied to a freshly read list and saved, so the next checkTree
				// counts days from this cut.
				List<ForestTree> trees = GameDBManager.getInstance().getTrees();
				if (trees != null) {
					for (ForestTree tree : trees) {
						if (tree.getId() == pTree.getId()) {
							tree.setNum(0);
							tree.setDay(System.currentTimeMillis());
							GameDBManager.getInstance().setTrees(trees);
							break;
						}
					}
				}

				parent.removeView(imageView);
			}
		});
	}

	/**
	 * Pulses from 100% to 110% around the centre every 400ms, forever, until the bubble's click
	 * clears it.
	 */
	private void playCutBubble(View target) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(400);
		scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
		scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
		target.startAnimation(scaleAnimation);
	}

	private void playCutAnimation(final ViewGroup parent,
			final ForestTree tree, final int type,final int top) {
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
		lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The axe and the smoke share one position and size, so the smoke appears over the axe.
		final ImageView imgAxe = new ImageView(mContext.get());
		lParams.topMargin = top;
		imgAxe.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imgAxe.setImageResource(R.drawable.axe);
		parent.addView(imgAxe, lParams);

		RelativeLayout.LayoutParams lParams2 = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
		lParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams2.topMargin = top;
		final ImageView imgSmoke = new ImageView(mContext.get());
		imgSmoke.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imgSmoke.setImageResource(R.drawable.cutsmoke);
		parent.addView(imgSmoke, lParams2);

		// The smoke grows from 0.2 to 1.2 and fades in each second, restarting from the start each
		// time because no reverse mode is set.
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imgSmoke,
				"scaleX", 0.2f, 1.2f);
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imgSmoke,
				"scaleY", 0.2f, 1.2f);
		scaleXAnimator.setRepeatCount(ScaleAnimation.INFINITE);
		scaleYAnimator.setRepeatCount(ScaleAnimation.INFINITE);
		scaleXAnimator.setDuration(1000);
		scaleYAnimator.setDuration(1000);

		// The axe swings 30px to each side and back, because its repeat mode is REVERSE.
		ObjectAnimator axeSwingAnimator = ObjectAnimator.ofFloat(imgAxe,
				"translationX", -30f, 30f);
		axeSwingAnimator.setRepeatCount(ScaleAnimation.INFINITE);
		axeSwingAnimator.setRepeatMode(ScaleAnimation.REVERSE);
		axeSwingAnimator.setDuration(1000);

		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imgSmoke,
				"alpha", 0f, 1f);
		alphaAnimator.setRepeatCount(ScaleAnimation.INFINITE);
		alphaAnimator.setDuration(1000);

		final AnimatorSet set = new AnimatorSet();
		set.playTogether(scaleXAnimator, scaleYAnimator, axeSwingAnimator,
				alphaAnimator);

		set.start();

		// After 5 seconds the cut ends, unless the scene was destroyed in the meantime.
		GlobalThreadManager.delayUITask(new Runnable() {

			@Override
			public void run() {
				if (isDestroy)
					return;
				set.cancel();

				parent.removeView(imgAxe);
				parent.removeView(imgSmoke);
				// The whole tree container is hidden, so the tree and its bubble disappear until
				// the scene is built again.
				parent.setVisibility(View.INVISIBLE);
				// Wood count by stored num: below 70 gives 1, from 71 to 99 gives 2, and any other
				// value, including exactly 70, gives 3.
				int treeNum = tree.getNum();
				int creatNum = 1;
				if (treeNum < 70)
					creatNum = 1;
				else if (treeNum > 70 && treeNum < 100)
					creatNum = 2;
				else
					creatNum = 3;

				Random random = new Random();
				// nextInt(2) adds 0 or 1. For example, num 90 yields 2 or 3 pieces.
				creatNum = creatNum + random.nextInt(2);

				// Counted before the pieces appear, so leaving through the arrow can collect
				// pieces still in flight.
				mRemainWood = mRemainWood + creatNum;

				for (int i = 0; i < creatNum; i++) {
					// Each piece starts at the horizontal centre of the tree container, 50dp below
					// the axe's top.
					generateWoodAnim(tree, type, parent.getX()+parent.getWidth()/2.0f, top+DisplayUtil.dip2px(50));
				}
			}
		}, 5000);
	}

	/**
	 * Places a 40dp piece of wood centred on the start point in the shared wood layer.
	 */
	private void generateWoodAnim(final ForestTree tree, final int type,
			float startPointX, float startPointY) {
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(40), DisplayUtil.dip2px(40));
		lParams.topMargin = (int) startPointY;
		lParams.leftMargin = (int) startPointX - (DisplayUtil.dip2px(20));

		final ImageView imgView = new ImageView(mContext.get());
		imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imgView.setImageResource(R.drawable.the_wood);
		mRlWoodContainer.addView(imgView, lParams);

		// First the piece falls 100dp for a big tree, or 80dp for any other size, over 400ms.
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imgView,
				"translationY",
				DisplayUtil.dip2px(type == TYPE_BIG ? 100 : 80));
		objectAnimator1.setRepeatCount(0);
		objectAnimator1.setDuration(400);

		// Then it slides sideways by a random amount within 20dp either way, over another 400ms.
		ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imgView,
				"translationX",
				(float) ((Math.random() - 0.5) * DisplayUtil.dip2px(40)));
		objectAnimator2.setRepeatCount(0);
		objectAnimator2.setDuration(400);

		AnimatorSet set = new AnimatorSet();
		set.playSequentially(objectAnimator1, objectAnimator2);
		set.start();

		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picking up a piece stores one wood and lowers the pending count, which never
				// drops below zero.
				mRlWoodContainer.removeView(imgView);
				playReceiveAnimation(R.drawable.the_wood);
				addWood(1);
				if(mRemainWood>0)
				mRemainWood--;
			}
		});
	}

	/**
	 * Adds to the amount of the sub-menu entry with id 1903 under data type 43, then saves the
	 * whole parent entry. If either is missing, nothing is stored.
	 */
	private void addWood(int amount) {
		Contact contact = DataProvider.getInstance().getDataByType(43);
		if (contact != null) {
			List<Contact> list = contact.getSubMenus();
			if (list != null) {
				for (Contact unit : list) {
					if (unit.getMenuId() == 1903) {
						unit.setAmount(unit.getAmount() + amount);
						GameDBManager.getInstance().setMaterialContact(contact);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Wood pieces dropped but not yet picked up.
	 */
	private int mRemainWood = 0;
	
	/**
	 * Stores all pending wood in one step and clears every piece from the wood layer.
	 */
	private void receiveAllWoods(){
		playReceiveAnimation(R.drawable.the_wood);
		addWood(mRemainWood);
		mRemainWood = 0;
		mRlWoodContainer.removeAllViews();
	}

	/**
	 * Replaces whatever the container holds with the scene layout. It returns early when the
	 * container is missing or the context has been collected.
	 */
	private void updateBG() {

		if (componentContainer == null) {
			LogUtil.error("SceneEgypt", "界面错误，根部局丢失");
			return;
		}

		componentContainer.removeAllViews();

		View view = null;
		if (mContext != null && mContext.get() != null) {
			view = LayoutInflater.from(mContext.get()).inflate(
					R.layout.scene_rainforest3, null, false);
		} else {

			LogUtil.error("SceneEgypt", "界面错误，Context被回收了");
			return;
		}

		componentContainer.addView(view);
	}

	private void initListener() {

		mImgArrowLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While wood is pending, the first tap collects it and stays in the scene. Only a
				// later tap leaves.
				if(mRemainWood>0){
					receiveAllWoods();
					return;
				}
				// Disabled before the scene change, so repeated taps cannot request it twice.
				mImgArrowLeft.setEnabled(false);
				mBaseSceneChanger.changeToRainForest2();
			}
		});
	}

	private void initComponents() {
		mImgArrowLeft = (ImageView) componentContainer
				.findViewById(R.id.img_arrow_left);
		mImgTree1 = (ImageView) componentContainer.findViewById(R.id.img_tree1);
		mImgTree2 = (ImageView) componentContainer.findViewById(R.id.img_tree2);
		mRlTree1 = (RelativeLayout) componentContainer
				.findViewById(R.id.rl_tree1);
		mRlTree2 = (RelativeLayout) componentContainer
				.findViewById(R.id.rl_tree2);
		mRlWoodContainer = (RelativeLayout) componentContainer
				.findViewById(R.id.rl_wood_container);

		mCustomedPetView = (CustomedPetView) componentContainer
				.findViewById(R.id.imgpet);
		// The pet is set up here, and its animation starts later in execute.
		mCustomedPetView.refreshPetView();
		mCustomedPetView.setStep(10, 10);
		mCustomedPetView.setLoopCount(1);
	}

	private void playPetMoveAnimation() {
		try {

			// The animation is skipped once the context has been collected, and any exception from
			// it is only printed.
			if (mContext != null && mContext.get() != null) {
				mCustomedPetView.startAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// Besides the base clean-up, drops the touch filter for this scene.
		TouchFilterManager.getInstance().removeToucherFilter();
	}

	@Override
	public void showExitTraval() {
		// Shows the stop-travel panel. Confirm goes to the station, and cancel hides the panel
		// again.
		final LinearLayout contentView = (LinearLayout) componentContainer
				.findViewById(R.id.ll_stoptravel);
		contentView.setVisibility(View.VISIBLE);
		// swallow clicks so they don't reach the scene underneath
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		contentView.findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mBaseSceneChanger.changeToStation();
					}
				});
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						contentView.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Shows a 140dp light that turns once backwards over 1.5 seconds, with a 70dp image of the
	 * item centred on top of it.
	 */
	private void playReceiveAnimation(int drawableId) {

		final ImageView receiveBG = new ImageView(mContext.get());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		params.width = DisplayUtil.dip2px(140);
		params.height = DisplayUtil.dip2px(140);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
		componentContainer.addView(receiveBG, params);
		receiveBG.setImageResource(R.drawable.yellowlight);

		final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG,
				"rotation", 360, 0);
		objectAnimator.setDuration(1500);
		objectAnimator.start();

		final ImageView component = new ImageView(mContext.get());

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		params1.width = DisplayUtil.dip2px(70);
		params1.height = DisplayUtil.dip2px(70);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);

		component.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		componentContainer.addView(component, params1);
		component.setImageResource(drawableId);

		objectAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {

				// After destruction the views are left in place, and the scene's own clean-up is
				// expected to handle them.
				if (isDestroy)
					return;

				objectAnimator.cancel();
				component.destroyDrawingCache();
				receiveBG.destroyDrawingCache();
				// Both overlay views are removed together, so each reward shows only for one turn.
				componentContainer.removeView(component);
				componentContainer.removeView(receiveBG);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
}
