/*
 * Runs the seaside scene, which lays out a day, dusk or night background, slides the pet in,
 * places any NPC, and runs a fishing mini-game. Fishing is a chain of FishState objects kept in
 * mFishingState: start, wait, eat, then either get or back to empty. Each step schedules the next
 * by posting delayed runnables on the rod view. A FishView overlay and a touch filter block the
 * rest of the scene while a fish is reeled in. A catch is picked from the time-of-day fish list,
 * saved to the database and shown as a bonus. The optional IFishParentCallback is told when
 * fishing starts and stops.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.FishView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.npcloader.NpcGlobalManager;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.IFishChildCallback;
import com.obrenix.phonegt.game_interface.IFishParentCallback;
import com.obrenix.phonegt.game_interface.TravalWeatherScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * Also acts as the fish child callback, so the parent can forward touch up and down events to the
 * current FishView.
 */
public class SceneSeaside extends TravalWeatherScene implements IFishChildCallback{
	private String TAG = SceneSeaside.class.getSimpleName();
	/**
	 * Held weakly so the scene does not keep the Context alive; every use goes through get().
	 */
	private WeakReference<Context> mContext;
	private CustomedPetView mCustomedPetView;
	private ImageView mImgArrowLeft;
	private ImageView mImgFishingRod;
	private ViewGroup componentContainer;
	private ImageView mImgFishHold;
	/**
	 * Stays null with the one-argument constructor, and every call on it is null-checked, so
	 * fishing then runs without parent notifications.
	 */
	private IFishParentCallback mIFishCallBack;


	public SceneSeaside(BaseSceneChanger sceneChanger) {
		super(sceneChanger);
	}

	public SceneSeaside(BaseSceneChanger sceneChanger, IFishParentCallback fishCallBack) {
		super(sceneChanger);
		mIFishCallBack = fishCallBack;
	}

	/**
	 * The order matters: updateBG inflates the layout, initComponents looks views up inside it,
	 * initListener uses those fields, and initData reports readiness to the parent last.
	 */
	@Override
	public void initLayout(Context context, ViewGroup componentContainer) {
		super.initLayout(context, componentContainer);
		
		this.componentContainer = componentContainer;
		mContext = new WeakReference<Context>(context);
		
		updateBG();
		initComponents();
		initListener();
		initData();
	}

	private void initData() {
		if (mIFishCallBack != null) {
			mIFishCallBack.initChildSuccess(this);
		}
	}

	@Override
	public void execute(Intent tfIntent) {
		super.execute(tfIntent);
		playPetMoveAnimation();
		checkNpc();
	}

	/**
	 * Stops any fishing on the parent and drops the reference, so later FishEmptyState runs skip
	 * stopFish; it also leaves the NPC manager and removes any touch filter still installed.
	 */
	@Override
	public void destroy() {
		super.destroy();
		if (mIFishCallBack != null) {
			mIFishCallBack.stopFish();
			mIFishCallBack = null;
		}
		NpcGlobalManager.getInstance().onSceneExit();
		TouchFilterManager.getInstance().removeToucherFilter();
	}

	private void updateBG(){
		
		if(componentContainer == null){
			LogUtil.error(TAG, "界面错误，根部局丢失");
			return;
		}
		
		// Clears the container before inflating, so a second call replaces the scene rather than
		// stacking a copy on top.
		componentContainer.removeAllViews();
		
		if(mContext != null && null != mContext.get()){
			// Inflating with a null root means the layout params declared on the XML root are not
			// applied before addView.
			View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_seaside, null, false);
			componentContainer.addView(view);
			checkNight(view);
		} else {
			LogUtil.error(TAG, "界面错误，Context被回收了");
		}
	}
	
	private void checkNight(View view) {
		ImageView imgBg = (ImageView) view.findViewById(R.id.dependentLayout);
		// Dusk is checked before night, so a time that counts as both shows the dusk image.
		if (TimeUtil.isDusk()) {
			imgBg.setImageResource(R.drawable.seaside_dusk);
		} else if(TimeUtil.isNight()){
			imgBg.setImageResource(R.drawable.seaside_n);
		}else{
			imgBg.setImageResource(R.drawable.seaside);
		}
	}

	private void initListener() {
		mImgArrowLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBaseSceneChanger.changeToBusstop(0);
			}
		});
		
		mImgFishingRod.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new cast only begins when no cycle has run yet or the last one ended empty, so
				// taps during start, wait, eat or get are ignored.
				if (mFishingState == null || mFishingState instanceof FishEmptyState) {
					mFishingState = new FishStart();
					mFishingState.run(mImgFishingRod);
				}
			}
		});

		mImgFishHold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImgFishHold.clearAnimation();
				mImgFishHold.setVisibility(View.INVISIBLE);
				// Cancels the three-second timeout posted by FishWait, because the player answered
				// the bite in time.
				mImgFishingRod.removeCallbacks(mNotClickFishHoldeTimeout);

				mFishView = (FishView) LayoutInflater.from(mContext.get()).inflate(R.layout.layout_fish, null);
				if (mIFishCallBack != null) {
					mIFishCallBack.startFish();
				}

				mFishView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 吃掉点击事件
					}
				});
				// The filter built around the fish view stays until fishRun, or until fishSucess
				// finishes or fails.
				TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get(), mFishView);

				// FishView reports one of two outcomes: catFish leads to FishGet and a saved
				// catch, and fishRun resets to empty with an escape tip.
				mFishView.setICallBack(new FishView.ICallBack() {
					@Override
					public void catFish() {
						mFishView.hideView();
						VibrateHelp.vibrate();

						mFishingState = new FishGet();
						mFishingState.run(mImgFishingRod);
					}

					@Override
					public void fishRun() {
						mFishView.hideView();

						mFishingState = new FishEmptyState();
						mFishingState.run(mImgFishingRod);
						showTips(componentContainer, "鱼跑了~");
						TouchFilterManager.getInstance().removeToucherFilter();
					}
				});
			}
		});

	}
	
	/**
	 * Subclasses are single steps; each one sets the rod image and schedules the next state
	 * itself.
	 */
	private abstract class FishState {

		private static final int FISHING_EMPTY = 0;
		private static final int FISHING_START = 1;
		private static final int FISHING_WAIT = 2;
		private static final int FISHING_EAT = 3;
		private static final int FISHING_EAT_PULLING = 4;
		private static final int FISHING_GET = 5;
		
		private int mFishingState = FISHING_EMPTY;
		
		private void run(ImageView view) {
			// Delayed steps that fire after the rod view has left the window do nothing, so a left
			// scene does not keep cycling.
			if (view.isAttachedToWindow()) {
				onRun(view);
			}
		}

		public abstract void onRun(ImageView view);
	}
	
	/**
	 * Idle state: shows a still rod frame and tells the parent fishing stopped; the click handlers
	 * treat it as ready to cast again.
	 */
	private class FishEmptyState extends FishState {

		@Override
		public void onRun(ImageView view) {
			mImgFishingRod.setImageResource(R.drawable.fishingget_9);
			if(mIFishCallBack != null){
				mIFishCallBack.stopFish();
			}
		}
	}
	private class FishStart extends FishState {

		@Override
		public void onRun(final ImageView view) {
			mImgFishingRod.setImageResource(R.drawable.anim_fishing_start);
			AnimationDrawable ad = (AnimationDrawable) mImgFishingRod.getDrawable();
			// Plays the cast animation once; the fixed 2000 ms delay below moves on to FishWait
			// whether or not the frames have finished.
			ad.setOneShot(true);
			ad.start();

			mImgFishingRod.postDelayed(new Runnable() {
				@Override
				public void run() {
					mFishingState = new FishWait();
					mFishingState.run(mImgFishingRod);
				}
			}, 2000);
		}
		
	}
	
	private class FishWait extends FishState {

		@Override
		public void onRun(ImageView view) {
			mImgFishingRod.setImageResource(R.drawable.anim_fishing_wait);
			AnimationDrawable ad = (AnimationDrawable) mImgFishingRod.getDrawable();
			ad.setOneShot(false);
			ad.start();
			
			boolean hasConch = GameDBManager.getInstance().hasConch();
			// nextInt(5) gives 0 to 4, so the wait is 5000 to 9000 ms; with a conch it is
			// multiplied by 0.8, for example 6000 becomes 4800, giving 4000 to 7200 ms.
			long randomTime = (new Random().nextInt(5) + 5) * 1000;
			if(hasConch){
				randomTime = (long) (randomTime * 0.8);
			}
			
			mImgFishingRod.postDelayed(new Runnable() {

				@Override
				public void run() {
					// The hold indicator is shown and FishEat starts together, and the timeout
					// then gives the player three seconds to tap it.
					playFishHoldAnimation();

					mFishingState = new FishEat();
					mFishingState.run(mImgFishingRod);

					//鱼竿已经拉动的情况下，三秒之内没有收杆，则取消
					mImgFishingRod.postDelayed(mNotClickFishHoldeTimeout, 3 * 1000);
				}
			}, randomTime);
		}
		
		private void playFishHoldAnimation(){
			mImgFishHold.setVisibility(View.VISIBLE);
			ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f,0.9f, 1.0f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(500);
			animation.setRepeatMode(Animation.REVERSE);
			// A repeat count of 5 with REVERSE gives six 500 ms runs, 3000 ms in all, matching the
			// three-second timeout.
			animation.setRepeatCount(5);
			mImgFishHold.startAnimation(animation);
			//多震动一次
			VibrateHelp.vibrate();
		}
	}
	
	/**
	 * Loops the nibble animation until the hold is tapped or the timeout resets the rod.
	 */
	private class FishEat extends FishState {

		@Override
		public void onRun(ImageView view) {
			mImgFishingRod.setImageResource(R.drawable.anim_fishing_eat);
			AnimationDrawable ad = (AnimationDrawable) mImgFishingRod.getDrawable();
			ad.setOneShot(false);
			ad.start();
		}
		
	}
	
	/**
	 * 鱼竿已经拉动的情况下，三秒之内没有收杆，则取消
	 */
	private Runnable mNotClickFishHoldeTimeout = new Runnable() {
		@Override
		public void run() {

			// Once the scene is destroyed, the tip and the state reset are skipped.
			if (isDestroy) {
				return;
			}

			showTips(componentContainer, "鱼跑了~");
			mImgFishHold.setVisibility(View.INVISIBLE);
			mFishingState = new FishEmptyState();
			mFishingState.run(mImgFishingRod);
		}
	};
	
	/**
	 * Plays the reel-in once, then after 1000 ms resets to empty and starts saving the catch.
	 */
	private class FishGet extends FishState {

		@Override
		public void onRun(ImageView view) {
			mImgFishingRod.setImageResource(R.drawable.anim_fishing_get);
			AnimationDrawable ad = (AnimationDrawable) mImgFishingRod.getDrawable();
			ad.setOneShot(true);
			ad.start();

			mImgFishingRod.postDelayed(new Runnable() {
				@Override
				public void run() {
					mFishingState = new FishEmptyState();
					mFishingState.run(mImgFishingRod);
					fishSucess();

				}
			}, 1000);
		}
	}
	
	
	/**
	 * The single current fishing step; null before the first cast.
	 */
	private FishState mFishingState;
	
	/**
	 * These lookups need the layout that updateBG just added to componentContainer.
	 */
	private void initComponents() {
		mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
		mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
		mCustomedPetView.refreshPetView();
		mImgArrowLeft = (ImageView) componentContainer.findViewById(R.id.img_arrow_left);
		mImgFishingRod = (ImageView) componentContainer.findViewById(R.id.img_fishing_rod);
		mImgFishHold = (ImageView) componentContainer.findViewById(R.id.img_fishhold);
		mRlNpc = (RelativeLayout) componentContainer.findViewById(R.id.rl_npc);
	}
	
	/**
	 * Slides the pet 90 dp right over 1000 ms, then 20 dp down over 500 ms, 1.5 s in all; any
	 * exception is only printed.
	 */
	private void playPetMoveAnimation() {
		try {
			ObjectAnimator animPetX = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", DisplayUtil.dip2px(90));
			animPetX.setDuration(1000);
			ObjectAnimator animPetY = ObjectAnimator.ofFloat(mCustomedPetView, "translationY", 0, DisplayUtil.dip2px(20));
			animPetY.setDuration(500);
			
			//动画集合：  
			AnimatorSet set = new AnimatorSet();
			set.playSequentially(animPetX, animPetY);
			set.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				// Only after both moves finish is the pet given its loop count and step values.
				@Override
				public void onAnimationEnd(Animator animation) {
					 mCustomedPetView.setLoopCount(1);
					 mCustomedPetView.setStep(10, 10);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
			set.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkFishingRod() {
		//放这里之前检查鱼竿有没有放好，如果没放好，再来下半段
		if(mImgFishingRod.getVisibility() == View.VISIBLE){
			return;
		}
		
		if(GameDBManager.getInstance().hasFishingRod()){
			mImgFishingRod.setVisibility(View.VISIBLE);
			ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f,1.0f, 1.1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(300);
			animation.setRepeatMode(Animation.REVERSE);
			// A repeat count of 2 with REVERSE gives three 300 ms runs: grow, shrink, grow.
			animation.setRepeatCount(2);
			mImgFishingRod.startAnimation(animation);
			
			// Clears the pet's animation end listener, then lets a tap on the pet start a cast
			// under the same rule as the rod.
			mCustomedPetView.setIAnimationEndListener(null);
			mCustomedPetView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					if (mFishingState == null || mFishingState instanceof FishEmptyState) {
						mFishingState = new FishStart();
						mFishingState.run(mImgFishingRod);
					}
				}
			});
		}else{
			mImgFishingRod.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Works on a GlobalThreadManager thread so the sleeps and the database write stay off the UI
	 * thread; each view change is posted back through the pet view.
	 */
	private void fishSucess(){
		GlobalThreadManager.getInstance().addRun(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(500);
					final Contact contact = getFishContact();
					GameDBManager.addFishToData(contact);
					final String finalTips = contact.getMenuName() + "+1";
					mCustomedPetView.post(new Runnable() {
						
						@Override
						public void run() {
							showBonusAnimation(componentContainer, contact.getPicResourceID());
						}
					});
					
					// Keeps the bonus animation on screen for 2 s before the tip appears and touch
					// is freed.
					threadSleep(2000);
					
					mCustomedPetView.post(new Runnable() {
						
						@Override
						public void run() {
							showTips(componentContainer, finalTips);
							TouchFilterManager.getInstance().removeToucherFilter();
						}
					});
				} catch (Exception e) {
					// On any failure the touch filter is still removed, so the scene is not left
					// blocking input.
					mCustomedPetView.post(new Runnable() {
						
						@Override
						public void run() {
							TouchFilterManager.getInstance().removeToucherFilter();
						}
					});
					e.printStackTrace();
				}
				
			}
		});
	}
	
	private Contact getFishContact(){
		List<Contact> contacts;
		if(TimeUtil.isDusk()){
			contacts = GameDBManager.getInstance().getDuskSeaFishList();
		}else if(TimeUtil.isNight()){
			contacts = GameDBManager.getInstance().getNightSeaFishList();
		}else{
			contacts = GameDBManager.getInstance().getDaySeaFishList();
		}
		// Picks a uniform index in 0 to size minus 1; an empty list makes nextInt throw, which
		// fishSucess catches.
		return contacts.get(new Random().nextInt(contacts.size()));
	}

	/**
	 * Assigned only when the hold indicator is tapped, so touchUp and touchDown rely on being
	 * called after that.
	 */
	private FishView mFishView;

	@Override
	public void touchUp() {
		mFishView.touchUp();
	}

	@Override
	public void touchDown() {
		mFishView.touchDown();
	}
	private RelativeLayout mRlNpc;
	private int mFriendID;
	private void checkNpc() {
		// Posted to the NPC layout so it runs on the UI thread after the current layout pass.
		mRlNpc.post(new Runnable() {
			
			@Override
			public void run() {
				NpcGlobalManager ngm = NpcGlobalManager.getInstance();
				if(ngm == null){
					return;
				}
				NpcGlobalManager.getInstance().onSceneEnter(mRlNpc, 5);
				mFriendName = ngm.getCurrentNpcName();
				if(!TextUtils.isEmpty(mFriendName)){
					// Names not listed leave mFriendID unchanged, which starts at 0, so gifts are
					// then skipped in refreshScene.
					switch (mFriendName) {
					case "miemie":
						mFriendID = 10017;
						break;
					case "milo":
						mFriendID = 10013;
						break;
					case "tunzi":
						mFriendID = 10016;
						break;
					}
					
				}
				LogUtil.debug(TAG, "当前npc == " + mFriendName);
			}
		});
	}
	
	private String mFriendName;

	/**
	 * Sends each menu id to its action; only gift menus depend on an NPC having been matched by
	 * checkNpc.
	 */
	@Override
	public void refreshScene(int menuId) {
		if (menuId == 1477) {
			NpcGlobalManager ngm = NpcGlobalManager.getInstance();
			ImageView imageView = null;
			if (ngm != null) {
				// With no manager the talk gets a null image view for the friend.
				imageView = ngm.getNpcImageView(mFriendName);
			}
			talkWithFriend(mCustomedPetView, imageView);
		} else if (menuId == 1478) {
			showTalkTips(componentContainer, 0, "我还有点事情呢");
		} else if (menuId == 1206) {
			checkFishingRod();
		} else if (CommonUtil.isGiftMenu(menuId)) {
			// Gifts are sent only when checkNpc matched a known NPC name.
			if (mFriendID > 0) {
				sendNpcGift(menuId, mFriendID, new BaseScene.IMatchGiftListener() {
					@Override
					public void match(Friend friend) {
						// 好感度足够时赠送冲浪手表
						if (mFriendID == 10016 && friend.getFavorLevel() >= 2) {
							getWatchCollection();
						}
					}
				});
			}
		}
	}

	/**
	 * Marks collection entry 1913 as owned, then plays a four-line scene with 1500 ms between
	 * steps, 6000 ms in all.
	 */
	private void getWatchCollection() {
		Contact collectContact = GameDBManager.getInstance().getCollectContact();
		if (collectContact != null) {
			for (Contact contact : collectContact.getSubMenus()) {
				if (contact.getMenuId() == 1913) {
					// If the entry is already owned nothing happens, but when the collection or
					// the entry is missing the dialogue still plays.
					if (contact.getAmount() > 0) {
						return;
					} else {
						contact.setAmount(1);
						GameDBManager.getInstance().setCollectContact(collectContact);
						break;
					}
				}
			}
		}

		// Blocks scene touches during the dialogue; the finally below always posts the removal,
		// even if a sleep is interrupted.
		TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
		GlobalThreadManager.getInstance().addRun(new Runnable() {
			
			@Override
			public void run() {
				try {
					threadSleep(1500);
					postUiTask(new Runnable() {

						@Override
						public void run() {
							showTalkTips(componentContainer, 0, "每次去海边都要坐好久的车，太麻烦了。");
						}
					});

					threadSleep(1500);
					postUiTask(new Runnable() {

						@Override
						public void run() {
							showTalkTips(componentContainer, 0, "所以我把这个送给你！");
						}
					});

					threadSleep(1500);
					postUiTask(new Runnable() {

						@Override
						public void run() {
							showTalkTips(componentContainer, 0, "以后想来海边的时候，按一下按钮就到啦！");
						}
					});
					threadSleep(1500);
					postUiTask(new Runnable() {

						@Override
						public void run() {
							showBonusAnimation(componentContainer, R.drawable.surfingwatch);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					postUiTask(() -> TouchFilterManager.getInstance().removeToucherFilter());
				}

			}
		});
	}
}
