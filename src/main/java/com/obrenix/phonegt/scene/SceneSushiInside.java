/*
 * Runs the inside of the sushi shop as a scene. initLayout inflates the layout into the parent
 * container, finds the pet, exit, friend and moving-sushi views, and wires their clicks. execute
 * then starts the pet animation and the friend's walk, which bounces between startLeft and
 * startRight while isBusy is true. stopFriendAnim clears isBusy, which ends that loop and lets the
 * friend be played with. refreshScene maps menu ids to talking, playing, gifts, the sushi
 * mini-game or a paid meal. The timed dialogue runs on a worker thread that sleeps between steps
 * and posts each step to the UI, with a touch filter blocking input until a finally block removes
 * it.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.DoubleClickChecker;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MovingSushiView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.SushiGameFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ISimpleEvent;
import com.obrenix.phonegt.game_interface.TravalBaseScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds its views in fields filled by initComponents, so initLayout must run before execute,
 * refreshScene or destroy use them.
 */
public class SceneSushiInside extends TravalBaseScene {
    /**
     * The order matters: eatFood pairs index i with the drawable named "sushifood_" + (i + 1), so
     * these 19 names must stay aligned with 19 resources of that form.
     */
    private final List<String> mFoodList;
    /**
     * Keyed by resource name. Names with no resource are stored as null, so a missing name is
     * looked up only once.
     */
    private final Map<String, Drawable> drawableCache;
    private String TAG = "SceneSushiInside";
    /**
     * Held weakly so the scene does not keep the context alive. Callers check get() for null
     * before inflating or showing fragments.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;

    private CustomedPetView mCustomedPetView;
    private ImageView mImgExit;
    private ImageView mImgFriend;
    private MovingSushiView mMovingSushiView;

    private AnimatorSet mFriendAnimatorSet;

    /**
     * Starts true while the friend walks. stopFriendAnim sets it false, and no code here sets it
     * back to true.
     */
    private boolean isBusy = true;

    public SceneSushiInside(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
        mFoodList = new ArrayList<>();
        drawableCache = new HashMap<>();
        mFoodList.add("叉烧拉面");
        mFoodList.add("鲷鱼寿司");
        mFoodList.add("鹅肝寿司");
        mFoodList.add("鸡肉拉面");
        mFoodList.add("加州卷");
        mFoodList.add("芥末章鱼寿司");
        mFoodList.add("金枪鱼寿司");
        mFoodList.add("芒果反卷寿司");
        mFoodList.add("牛油果反卷寿司");
        mFoodList.add("三文鱼寿司");
        mFoodList.add("什锦寿司卷");
        mFoodList.add("生蚝拉面");
        mFoodList.add("熟虾寿司");
        mFoodList.add("蟹柳拉面");
        mFoodList.add("鱼籽寿司");
        mFoodList.add("玉子寿司");
        mFoodList.add("炸鸡排拉面");
        mFoodList.add("炸虾拉面");
        mFoodList.add("竹荚鱼寿司");
    }

    @Override
    public void initLayout(Context context, ViewGroup parentView) {
        super.initLayout(context, parentView);
        this.componentContainer = parentView;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        playPetMoveAnimation();
        playFriendMoveAnimation();
    }


    /**
     * If either guard returns, the container is left empty. initComponents then finds no views.
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error(TAG, "界面错误，根部局丢失");
            return;
        }
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error(TAG, "界面错误，Context被回收了");
            return;
        }
        // With a null root, the layout_ params on the root element are not applied, and addView
        // gives the view default params.
        View rootView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_sushi_in, null, false);
        componentContainer.addView(rootView);
    }

    @Override
    public void destroy() {
        super.destroy();
        stopFriendAnim();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void initListener() {
        mImgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToSuShiOutside();
            }
        });
        mImgFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickChecker.isClickable()) {
                    return;
                }
                // A busy friend opens the list at once. An idle friend first plays npcJump, and
                // the list opens in that jump's callback.
                if (isBusy) {
                    gotoFriendList();
                } else {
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
        if (mContext != null && mContext.get() instanceof AppCompatActivity) {
            // The fragment goes on the back stack, so Back pops it off the scene.
            // commitAllowingStateLoss avoids an exception if the activity has already saved its
            // state.
            FragmentTransaction transaction = ((AppCompatActivity) mContext.get()).getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(60), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    private void initComponents() {
        mCustomedPetView = componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        // Sets the pet view's loop count to 3 before any animation starts.
        mCustomedPetView.setLoopCount(3);
        mImgExit = componentContainer.findViewById(R.id.img_exit);
        mImgFriend = componentContainer.findViewById(R.id.img_friend);
        mMovingSushiView = componentContainer.findViewById(R.id.sushiview);
    }

    private void playPetMoveAnimation() {
        try {
            if (mContext == null || mContext.get() == null) {
                return;
            }
            mCustomedPetView.startAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void playFriendMoveAnimation() {
        // Shows the greeting, then starts the first leg of the walk loop.
        showTalkTips(componentContainer, 0, "欢迎光临~");
        startLeft();
    }


    public void startLeft() {
        // Cancelling first stops two sets from driving the same translation properties at once.
        if (mFriendAnimatorSet != null && mFriendAnimatorSet.isRunning()) {
            mFriendAnimatorSet.cancel();
        }
        // The hop lasts 400 ms and repeats once, so it gives two hops (800 ms) inside the 1000 ms
        // slide from 0 to -120 dp. With the 1000 ms start delay, each leg takes about 2 s.
        ObjectAnimator y = ObjectAnimator.ofFloat(mImgFriend, "translationY", 0.0F, DisplayUtil.dip2px(-10), 0.0F);
        y.setRepeatCount(1);
        y.setDuration(400);
        y.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator x = ObjectAnimator.ofFloat(mImgFriend, "translationX", 0.0F, DisplayUtil.dip2px(-120));
        x.setDuration(1000);
        mFriendAnimatorSet = new AnimatorSet();
        mFriendAnimatorSet.setStartDelay(1000);
        mFriendAnimatorSet.playTogether(x, y);
        mFriendAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isDestroy) {
                    return;
                }
                // Android delivers onAnimationEnd after cancel too. This check is what keeps
                // stopFriendAnim's cancel from starting the next leg.
                if (!isBusy) {
                    return;
                }
                startRight();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mFriendAnimatorSet.start();
    }

    /**
     * 归零
     */
    public void startRight() {
        if (mFriendAnimatorSet != null && mFriendAnimatorSet.isRunning()) {
            mFriendAnimatorSet.cancel();
        }
        ObjectAnimator y = ObjectAnimator.ofFloat(mImgFriend, "translationY", 0.0F, DisplayUtil.dip2px(-10), 0.0F);
        y.setRepeatCount(1);
        y.setDuration(400);
        y.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator x = ObjectAnimator.ofFloat(mImgFriend, "translationX", DisplayUtil.dip2px(-120), 0.0F);
        x.setDuration(1000);
        mFriendAnimatorSet = new AnimatorSet();
        mFriendAnimatorSet.setStartDelay(1000);
        mFriendAnimatorSet.playTogether(x, y);
        mFriendAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isDestroy) {
                    return;
                }
                if (!isBusy) {
                    return;
                }
                showTalkTips(componentContainer, 0, "好忙!");
                startLeft();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mFriendAnimatorSet.start();
    }

    /**
     * isBusy is cleared before cancel, because cancel fires onAnimationEnd and that listener
     * checks isBusy. The listeners are then removed and the field set to null, so later checks see
     * no set.
     */
    public void stopFriendAnim() {
        mMovingSushiView.stopMoving();
        isBusy = false;
        if (mFriendAnimatorSet != null) {
            mFriendAnimatorSet.cancel();
            mFriendAnimatorSet.removeAllListeners();
            mFriendAnimatorSet = null;
        }
    }

    @Override
    public void refreshScene(int menuId) {
        if (menuId == 1477) {
            // The third argument is true only once the friend has stopped walking.
            talkWithFriend(mCustomedPetView, mImgFriend, !isBusy);
        } else if (menuId == 1478) {
            playTogether();
        } else if (CommonUtil.isGiftMenu(menuId)) {
            sendNpcGift(menuId, 10011, null);
        } else if (menuId == 1481) {
            // Stops the walk before the mini-game, so the friend stays idle afterwards. Only the
            // conveyor restarts when the game ends.
            stopFriendAnim();
            GlobalThreadManager.postUITask(new Runnable() {
                @Override
                public void run() {
                    CommonUtil.showSushiFragment(mContext.get(), new SushiGameFragment.OnSushiGameFinishedListener() {
                        @Override
                        public void onSushiGameFinished(int conRes, int perfectCount, int eatTimes) {
                            if (isDestroy) {
                                return;
                            }
                            mMovingSushiView.startMoving();
                            showTalkTips(componentContainer, 0, "感谢你的帮忙!");
                            // A game with eatTimes of 8 or more, for example 8, gives the reward.
                            // A game with 7 gives only the thanks.
                            if (eatTimes >= 8) {
                                getCollection();
                            }
                        }
                    });
                }
            });
        } else if (menuId == 1480) {
            if (GameDBManager.getInstance().getMoney() < 100) {
                showTalkTips(componentContainer, 0, "金币不足~");
                return;
            }
            eatFood();

        }
        //Others are not supported.
    }

    /**
     * Finds the sub-menu with id 1914 in the collect contact. If its amount is above 0, it returns
     * before any filter or dialogue. Otherwise it saves amount 1 first, then plays the reward. If
     * the contact is null or has no such entry, the dialogue still runs but nothing is recorded.
     */
    private void getCollection() {
        Contact sh = GameDBManager.getInstance().getCollectContact();
        if (sh != null) {
            for (Contact con : sh.getSubMenus()) {
                if (con.getMenuId() == 1914) {
                    if (con.getAmount() > 0) {
                        //Can only get once.
                        return;
                    }
                    con.setAmount(1);
                    GameDBManager.getInstance().setCollectContact(sh);
                    break;
                }
            }
        }

        // Blocks scene touches for the whole sequence: three steps posted 1.5 s apart.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "这段时间真是多亏了你！店里的生意越来越好了。");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "把它挂在家里吧，据说闪闪发光的鱼儿会把好运带回家！");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showBonusAnimation(componentContainer, R.drawable.goldfishlantern);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The filter is removed in finally, posted to the UI thread, so it is cleared
                    // even if a sleep throws.
                    postUiTask(() -> TouchFilterManager.getInstance().removeToucherFilter());
                }


            }
        });

    }

    /**
     * Resolves a drawable by resource name at runtime. Results go in drawableCache, so repeated
     * meals reuse the same instance.
     */
    private Drawable drawable(String name) {

        // containsKey rather than a null check lets cached misses return null without another
        // getIdentifier call.
        if (drawableCache.containsKey(name)) {
            return drawableCache.get(name);
        }
        final int resId = PetApplication.instance.getResources().getIdentifier(name, "drawable", PetApplication.instance.getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists in the package.
        if (resId == 0) {
            drawableCache.put(name, null);
            return null;
        }

        // mutate gives this Drawable its own state, so changes made while it is animated do not
        // reach other users of the same resource.
        Drawable d = PetApplication.instance.getResources().getDrawable(resId, PetApplication.instance.getTheme()).mutate();
        drawableCache.put(name, d);
        return d;
    }

    /**
     * nextInt(19) yields 0 to 18. For example, 4 picks mFoodList entry 4 and the drawable
     * "sushifood_5". img may be null if that resource is missing.
     */
    private void eatFood() {
        int id = new Random().nextInt(19);
        String foodName = mFoodList.get(id);
        Drawable img = drawable("sushifood_" + (id + 1));
        // refreshScene has already checked for at least 100 coins. This path deducts 100 without
        // checking again.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            // The deduction runs in the first posted step, before the first sleep,
                            // so a failure later in the sequence does not refund it.
                            showTalkTips(componentContainer, 0, "-￥100");
                            GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 100);
                        }
                    });
                    // Each step follows a 1.5 s sleep. The six sleeps keep touches blocked for
                    // about 9 s before the finally block removes the filter.
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, String.format("今日推荐料理：《%s》", foodName));
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(componentContainer, 0, "请慢慢品尝");
                        }
                    });
                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showBonusAnimation(componentContainer, img);
                        }
                    });

                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            // The eating frames play here. refreshPetView in the next step, 1.5 s
                            // later, restores the normal pet view.
                            mCustomedPetView.startEatFrameAnimation(PetIconProvider.getEatRes());
                        }
                    });

                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            // Refreshes the pet view, then shows the first showAddStatus result,
                            // (1, 10). The next step shows (0, 50).
                            mCustomedPetView.refreshPetView();
                            showAddStatus(1, 10);
                        }
                    });

                    threadSleep(1500);
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            showAddStatus(0, 50);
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
     * Refused while the friend is still walking. Only after stopFriendAnim has cleared isBusy does
     * playWithFriend run.
     */
    private void playTogether() {
        if (isBusy) {
            showTalkTips(componentContainer, 0, "我还有点事情呢！");
            return;
        }
        playWithFriend(mCustomedPetView, mImgFriend, 10011);
    }
}
