/*
 * Builds the scene inside the bear's house and runs its scripted NPC exchanges. initLayout
 * inflates the layout into the given container, looks up the pet, friend, exit and arrow views,
 * and wires click handlers. The exit and arrow switch scenes, and the friend opens a list
 * fragment. refreshScene routes menu codes to talk, play, gift or the delegation script. The
 * delegation and reward scripts run on GlobalThreadManager and sleep between steps. They post
 * every view change through postUiTask and hold a scene touch filter until their finally block
 * queues its removal.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DoubleClickChecker;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ISimpleEvent;
import com.obrenix.phonegt.game_interface.TravalBaseScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 场景：熊的家内部
 *
 */

public class SceneBearHouseInside extends TravalBaseScene {
	private String TAG = "SceneBearHouseInside";
	/**
	 * Held weakly so the scene does not keep the Context alive; get() can return null once it has
	 * been collected.
	 */
	private WeakReference<Context> mContext;

	private CustomedPetView mCustomedPetView;

	private ViewGroup componentContainer;
	private ImageView mImgArrowLeft; // 向左移动场景箭头
    /**
     * 退出此场景
     */
    private ImageView mImgExit;
	private ImageView mImgFriend;

	public SceneBearHouseInside(BaseSceneChanger baseSceneChanger) {
		super(baseSceneChanger);
	}

	/**
	 * 在构造方法后加载运行，添加场景中额外的控件，及组件路由
	 * 
	 * 一般这时候你需要在dependentLayout上刷空间和对应的触发器
	 */
	@Override
	public void initLayout(Context context, ViewGroup dependentLayout) {
		// Order matters: updateBG inflates the layout that initComponents searches, and
		// initListener needs the views that initComponents assigns.
		super.initLayout(context, dependentLayout);
		componentContainer = dependentLayout;
		mContext = new WeakReference<Context>(context);
		updateBG();
		initComponents();
		initListener();
	}

	@Override
	public void execute(Intent intent) {
		super.execute(intent);
		playPetMoveAnimation();
	}

	/**
	 * 切换场景背景
	 * 
	 * 这个方法实际上只是在更新默认背景
	 */
	private void updateBG() {
		if (componentContainer == null) {
			LogUtil.error(TAG, "界面错误，根部局丢失");
			return;
		}
		// Clearing first means a repeated init does not stack a second copy of the layout in the
		// container.
		componentContainer.removeAllViews();
		if (mContext == null || mContext.get() == null) {
			LogUtil.error(TAG, "界面错误，Context被回收了");
			return;
		} else {
			// Inflated with a null parent and then added, so the container supplies the layout
			// params.
			View v = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_bearhouse_in, null, false);
			componentContainer.addView(v);
		}
	}

	/**
	 * 释放场景
	 */
	@Override
	public void destroy() {
		super.destroy();
		// Drops any touch filter still held by delegate or missionPay, so scene input is not left
		// blocked once the scene is released.
		TouchFilterManager.getInstance().removeToucherFilter();
	}

	private void initListener() {
		mImgArrowLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBaseSceneChanger.changeToBearHouseHome(0); // 切换场景
			}
		});

        mImgExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToBearHouseOutside(); // 切换场景

            }
        });

		mImgFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // DoubleClickChecker filters rapid repeat taps, and the friend list is opened from
                // the callback passed to npcJump rather than directly.
                if (DoubleClickChecker.isClickable()) {
                    npcJump(mImgFriend, -10, new ISimpleEvent() {
                        @Override
                        public void call() {
                            gotoFriendList();
                        }
                    });

                }
			}
		});
	}

	private void gotoFriendList() {
		// Needs an AppCompatActivity for its support FragmentManager; with any other Context, or a
		// collected one, the tap does nothing.
		if(mContext != null && mContext.get() instanceof AppCompatActivity) {
			FragmentTransaction transaction = ((AppCompatActivity)mContext.get()).getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.container, ListFragment.newInstance(66), "ListFragment");
			// The back stack entry lets Back pop the list; commitAllowingStateLoss avoids the
			// exception a plain commit throws after the Activity state has been saved.
			transaction.addToBackStack("ListFragment");
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 初始化场景中的组件
	 */
	private void initComponents() {
		// The pet is refreshed and given a loop count of 3 here; its animation only starts later,
		// when execute calls playPetMoveAnimation.
		mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
		mCustomedPetView.refreshPetView();
		mCustomedPetView.setLoopCount(3);

        mImgExit = (ImageView) componentContainer.findViewById(R.id.img_exit);

		mImgArrowLeft = (ImageView) componentContainer.findViewById(R.id.img_arrow_left);

		mImgFriend = (ImageView) componentContainer.findViewById(R.id.img_friend);

	}

	/**
	 * 播放中部宠物移动的动画
	 */
	private void playPetMoveAnimation() {
		try {
			if (mContext != null && mContext.get() != null) {
                // 宠物在场景中播放自定义进入动画
                mCustomedPetView.startAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置场景的刷新方法
	 * 
	 * @param code 菜单或事件编号
	 */
	@Override
	public void refreshScene(int code) {
		// Codes are tested in this order and the first match wins; 10014 is passed unchanged to
		// the base-class helpers, and a code matching no branch is ignored.
		if (code == 1477) {
			talkWithFriend(mCustomedPetView, mImgFriend);
		} else if (code == 1478) {
			playWithFriend(mCustomedPetView, mImgFriend, 10014);
		} else if (CommonUtil.isGiftMenu(code)) {
			sendNpcGift(code, 10014, null);
		} else if (code == 1486) {
			delegate();
		}
	}

	/**
	 * 委托
	 */
	private void delegate() {
		// Blocks scene taps while the lines play; the finally block below queues the removal even
		// if a step throws.
		TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());

		// Runs off the UI thread so threadSleep can pace the lines without freezing the screen,
		// while each view change goes through postUiTask.
		GlobalThreadManager.getInstance().addRun(new Runnable() {

			@Override
			public void run() {
				try {
					postUiTask(new Runnable() {

						@Override
						public void run() {
							npcJump(mImgFriend, -10);

							showTalkTips(componentContainer, 0, "贝拉正在为花园的事发愁呢。");
						}
					});

					threadSleep(1500);

					postUiTask(new Runnable() {

						@Override
						public void run() {
							npcJump(mImgFriend, -10);

							showTalkTips(componentContainer, 0, "如果能帮忙带来一些肥料，我和贝拉都会很感激的。");
						}
					});


					threadSleep(1500);
					postUiTask(new Runnable() {

						@Override
						public void run() {
							// The buttons of this dialog decide whether the quest continues to
							// missionPay.
							showDialog();

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					postUiTask(new Runnable() {

						@Override
						public void run() {
							TouchFilterManager.getInstance().removeToucherFilter();
						}
					});
				}
			}
		});
	}

	/**
	 * The DialogView is added to the scene container rather than shown as a window, so each button
	 * handler must remove it from componentContainer itself.
	 */
	private void showDialog() {
		final DialogView dialogView = new DialogView(mContext.get());
		RelativeLayout.LayoutParams rlpa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlpa.addRule(RelativeLayout.CENTER_IN_PARENT);
		componentContainer.addView(dialogView, rlpa);

		dialogView.setCancelButtonText("没找到"); //设置按钮1上的文本
		dialogView.setConfirmButtonText("找到了"); //设置按钮2上的文本
		dialogView.setHint("\n委托：肥料 x 50\n报酬：生锈齿轮 x 2"); //设置对话框内的文本

		// 拦截点击，避免穿透到场景
		dialogView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		dialogView.setCancelClickListener(new View.OnClickListener() { // 点击按钮1的监听器

			@Override
			public void onClick(View v) {
				VibrateHelp.vibrate(); // 震动
				componentContainer.removeView(dialogView); // 从弹窗视图栈中移除弹窗

				npcJump(mImgFriend, -10);

				showTalkTips(componentContainer, 0, "看来还没找到呢。");
			}
		});

		dialogView.setConfirmClickListener(new View.OnClickListener() { // 点击按钮2的监听器

			@Override
			public void onClick(View v) {
				VibrateHelp.vibrate(); // 震动
				componentContainer.removeView(dialogView); // 从弹窗视图栈中移除弹窗

				// The count is checked at tap time and the 50 is deducted later, inside
				// missionPay. For example, 60 passes and later becomes 10, while 49 only shows the
				// shortfall tip.
				if (GameDBManager.getInstance().getFertilizer() >= 50) {
					missionPay();
				} else {
					showTalkTips(componentContainer, 0, "肥料还差一点~");
				}
			}
		});
	}

	private void missionPay() {
		TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());

		GlobalThreadManager.getInstance().addRun(new Runnable() {

			@Override
			public void run() {
				try {
					postUiTask(new Runnable() {

						@Override
						public void run() {
							showTalkTips(componentContainer, 0, "谢谢你对花园的帮助！");

						}
					});

					threadSleep(1500);

					postUiTask(new Runnable() {

						@Override
						public void run() {
                            showBonusAnimation(componentContainer, R.drawable.gear);
                            // Reads and writes the stored count in one step inside the UI task, so
                            // 50 is subtracted from whatever is stored at that moment.
                            GameDBManager.getInstance().setFertilizer(GameDBManager.getInstance().getFertilizer() - 50);

                            addGear(2);
						}
					});

					// Scans the collect data for the entry with menu id 1912. A positive amount
					// means it is already owned and the script stops; otherwise the amount is set
					// to 1 and saved before the gift lines play. If the data or the entry is
					// missing, the lines still play and nothing is saved.
					boolean hasHaibaoball = false;
					Contact collectContacts = GameDBManager.getInstance().getCollectContact();
					if (collectContacts != null) {
						List<Contact> hobbyContacts = collectContacts.getSubMenus();
						for (Contact c : hobbyContacts) {
							if (c.getMenuId() == 1912) {
								if (c.getAmount() > 0) {
									hasHaibaoball = true;
									break;
								} else {
									c.setAmount(1);
									GameDBManager.getInstance().setCollectContact(collectContacts);
									break;
								}

							}
						}
					}

					// 已有海藻球则不再赠送
					if (hasHaibaoball) {
						// Returning inside the try still runs the finally block, so the touch
						// filter is released on this path as well.
						return;
					}

					// Each of the five waits is 1500 ms, so the reward script runs about 7.5 s
					// with the gift lines and 1.5 s without them.
					threadSleep(1500);

					postUiTask(new Runnable() {

						@Override
						public void run() {
							showTalkTips(componentContainer, 0, "我最近养大了一个海藻球");

						}
					});

					threadSleep(1500);

					postUiTask(new Runnable() {

						@Override
						public void run() {
							showTalkTips(componentContainer, 0, "你看看，是不是圆滚滚的很可爱？");

						}
					});

					threadSleep(1500);

					postUiTask(new Runnable() {

						@Override
						public void run() {
							showTalkTips(componentContainer, 0, "把它带回家吧");

						}
					});


					threadSleep(1500);

					postUiTask(new Runnable() {

						@Override
						public void run() {
							showBonusAnimation(componentContainer, R.drawable.seaweedball);

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					postUiTask(new Runnable() {

						@Override
						public void run() {
							TouchFilterManager.getInstance().removeToucherFilter();
						}
					});
				}
			}
		});
	}

	/**
	 * Adds amount to the entry with menu id 1910 under data type 43 and saves the whole material
	 * Contact; for example, 3 owned plus 2 gives 5. Only the first match changes, and nothing is
	 * saved if the data, its sub-list or the entry is missing.
	 */
	private void addGear(int amount) {
		Contact materialContacts = DataProvider.getInstance().getDataByType(43);
		if (materialContacts != null) {
			List<Contact> contacts = materialContacts.getSubMenus();
			if (contacts != null) {
				for (Contact c : contacts) {
					if (c.getMenuId() == 1910) {
						c.setAmount(c.getAmount() + amount);

						GameDBManager.getInstance().setMaterialContact(materialContacts);
						return;
					}
				}
			}
		}
	}
}
