/*
 * Runs a rain-forest travel scene where two trees grow by whole days elapsed, can be chopped for
 * wood, and the pet walks between neighbouring scenes. initLayout inflates the scene layout, binds
 * the views and wires the arrows; execute then starts the pet animation and reads each tree's
 * stored day from GameDBManager to pick a tree image and, from a growth of 40 up, a chop bubble.
 * Tapping a bubble resets that tree's record and, five seconds later, drops wood pieces whose
 * pending count is kept in mRemainWood. Each collected piece, or the whole pending pile when an
 * arrow is tapped, is added to the wood amount in DataProvider and saved through GameDBManager.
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
import android.view.animation.Animation;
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

public class SceneRainForest2 extends BaseScene implements ITravalScene {
    private ImageView mImgArrowLeft;
    private ImageView mImgArrowRight;
    private ImageView mImgTree1;
    private ImageView mImgTree2;
    private RelativeLayout mRlTree1;
    private RelativeLayout mRlTree2;
    private ViewGroup mRlWoodContainer;
    private ViewGroup componentContainer;
    private CustomedPetView mCustomedPetView;
    /**
     * Records from the database for the tree with id 1 and id 2; they are set by checkTree and are
     * not read elsewhere in this class.
     */
    private ForestTree tree1;
    private ForestTree tree2;
    /**
     * Held weakly so the scene does not keep the Context alive; every view this class creates
     * calls mContext.get().
     */
    private WeakReference<Context> mContext;
    /**
     * Size codes passed to addCutBubble and playCutAnimation; generateWoodAnim only tests for
     * TYPE_BIG, to choose a 100dp fall instead of 80dp.
     */
    private static final int TYPE_SMALL = 0;
    private static final int TYPE_MID = 1;
    private static final int TYPE_BIG = 2;

    public SceneRainForest2(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    /**
     * componentContainer and mContext must be set before updateBG, which returns early without
     * them, and updateBG must inflate the layout before initComponents looks up its views.
     */
    @Override
    public void initLayout(Context context, ViewGroup component) {
        super.initLayout(context, component);
        this.componentContainer = component;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
    }

    /**
     * Runs after initLayout, so the tree views that checkTree updates already exist.
     */
    @Override
    public void execute(Intent data) {
        super.execute(data);
        playPetMoveAnimation();
        checkTree();
    }

    /**
     * 检查树木成长情况
     */
    private void checkTree() {
        // Turns true when any tree's stored day differs from today, so the list is written back
        // once after the loop instead of once per tree.
        boolean needSetDB = false;
        List<ForestTree> trees = GameDBManager.getInstance().getTrees();
        for (ForestTree tree : trees) {
            if (tree.getId() == 1) {
                //成长定时器
                int days = TimeUtil.differentDays(tree.getDay(), System.currentTimeMillis());
                Log.d("song", String.format("相差%d天", days));
                int grow = 0;
                // A count of 0 leaves grow at 0, so no image or bubble is set and nothing is saved
                // for this tree.
                if (days != 0) {
                    if (days < 0) {
                        // 设备时间修改，按0天处理，并记录
                        tree.setDay(System.currentTimeMillis());
                    } else if (days >= 1) {
                        // 每天树木成长数量
                        grow = days * 30;
                        // The stored growth is replaced, not increased: 2 days give 60 whether or
                        // not it was saved yesterday.
                        tree.setNum(grow);
                    }
                    needSetDB = true;
                }
                tree1 = tree;
                // With 30 per day, 1 day (30) shows the small tree without a bubble, 2 days (60)
                // the medium tree with a bubble 20dp down, and 3 or more days (90 and up) the big
                // tree with a bubble at the top.
                if (grow >= 10 && grow < 40) {
                    mImgTree1.setImageResource(R.drawable.smalltree);
                } else if (grow >= 40 && grow < 70) {
                    mImgTree1.setImageResource(R.drawable.mediumtree);
                    addCutBubble(mRlTree1, tree1, TYPE_MID, DisplayUtil.dip2px(20));
                } else if (grow >= 70) {
                    mImgTree1.setImageResource(R.drawable.bigtree);
                    addCutBubble(mRlTree1, tree1, TYPE_BIG, 0);
                }
            }
            // Same steps as for tree 1, bound to the second set of views.
            if (tree.getId() == 2) {
                int days = TimeUtil.differentDays(tree.getDay(), System.currentTimeMillis());
                Log.d("song", String.format("相差%d天", days));
                int grow = 0;
                if (days != 0) {
                    if (days < 0) {
                        // 设备时间修改，按0天处理，并记录
                        tree.setDay(System.currentTimeMillis());
                    } else if (days >= 1) {
                        // 每天树木成长数量
                        grow = days * 30;
                        tree.setNum(grow);
                    }
                    needSetDB = true;
                }
                tree2 = tree;
                if (grow >= 10 && grow < 40) {
                    mImgTree2.setImageResource(R.drawable.smalltree);
                } else if (grow >= 40 && grow < 70) {
                    mImgTree2.setImageResource(R.drawable.mediumtree);
                    addCutBubble(mRlTree2, tree2, TYPE_MID, DisplayUtil.dip2px(20));
                } else if (grow >= 70) {
                    mImgTree2.setImageResource(R.drawable.bigtree);
                    addCutBubble(mRlTree2, tree2, TYPE_BIG, 0);
                }
            }
        }
        // Saves the whole list so both trees' new days or growth values persist in one write.
        if (needSetDB) {
            GameDBManager.getInstance().setTrees(trees);
        }
    }

    /**
     * @param parent  把树木砍下，树木存在的地方
     * @param pTree   当前树木数据
     * @param type    当前树木类型
     * @param margin  砍树气泡放的位置
     * @description 添加砍树气泡，点击后播放砍树动画
     */
    private void addCutBubble(final ViewGroup parent, final ForestTree pTree, final int type, final int margin) {
        // A 50dp square bubble centred horizontally in the tree's layout, pushed down by margin so
        // it sits on the visible crown.
        RelativeLayout.LayoutParams smoreP = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
        smoreP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        smoreP.topMargin = margin;

        final ImageView imgbubble = new ImageView(mContext.get());
        imgbubble.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgbubble.setImageResource(R.drawable.cutbubble);
        parent.addView(imgbubble, smoreP);
        playCutBubble(imgbubble);
        // The bubble is the only trigger for chopping; after one tap it is gone and cannot fire
        // again.
        imgbubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the endless pulse and drops the listener first, so a second quick tap
                // cannot start another chop.
                imgbubble.clearAnimation();
                imgbubble.setOnClickListener(null);
                // The axe and smoke go 60dp below the bubble's margin: for a medium tree 20dp +
                // 60dp = 80dp from the top.
                playCutAnimation(parent, pTree, type, margin + DisplayUtil.dip2px(60));
                //树木数据还原
                List<ForestTree> trees = GameDBManager.getInstance().getTrees();
                if (null != trees) {
                    for (ForestTree tree : trees) {
                        if (tree.getId() == pTree.getId()) {
                            tree.setNum(0);
                            tree.setDay(System.currentTimeMillis());
                            GameDBManager.getInstance().setTrees(trees);
                            break;
                        }
                    }
                }
                parent.removeView(imgbubble);
            }
        });
    }

    /**
     * @param imgbubble
     * @description 气泡闪烁动画
     */
    private void playCutBubble(View imgbubble) {
        // Grows from 100% to 110% about the bubble's centre in 400ms, then reverses, repeating
        // until clearAnimation is called.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(400);
        sa.setRepeatMode(Animation.REVERSE);
        sa.setRepeatCount(Animation.INFINITE);
        imgbubble.startAnimation(sa);
    }

    /**
     * @param parent 砍动画播放树木存在ViewGroup
     * @param tree   当前树木数据
     * @param type   当前树木类型，0 小树，1 中树，2 大树
     * @param margin
     * @description 播放砍树动画及树木动画
     */
    private void playCutAnimation(final ViewGroup parent, final ForestTree tree, final int type, final int margin) {
        // The axe and smoke share the same centred 50dp spot at the given top margin, with the
        // smoke added last so it draws above the axe.
        RelativeLayout.LayoutParams forParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
        forParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        //斧头动画
        final ImageView imgAxe = new ImageView(mContext.get());
        forParams.topMargin = margin;
        imgAxe.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgAxe.setImageResource(R.drawable.axe);
        parent.addView(imgAxe, forParams);

        //烟雾动画
        RelativeLayout.LayoutParams smoreP = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
        smoreP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        smoreP.topMargin = margin;
        final ImageView imgSmore = new ImageView(mContext.get());
        imgSmore.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgSmore.setImageResource(R.drawable.cutsmoke);
        parent.addView(imgSmore, smoreP);
        // The smoke scales from 20% to 120% and fades in every second; these repeat by restarting,
        // not reversing.
        ObjectAnimator animatorX= ObjectAnimator.ofFloat(imgSmore, "scaleX", 0.2f, 1.2f);
        ObjectAnimator animatorY= ObjectAnimator.ofFloat(imgSmore, "scaleY", 0.2f, 1.2f);
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorX.setDuration(1000);
        animatorY.setDuration(1000);


        // The axe swings 30 pixels each way and back, once per second, until the set is cancelled.
        ObjectAnimator axeAnimetor2 = ObjectAnimator.ofFloat(imgAxe, "translationX", -30.0f, 30.0f);
        axeAnimetor2.setRepeatCount(ObjectAnimator.INFINITE);
        axeAnimetor2.setRepeatMode(ObjectAnimator.REVERSE);
        axeAnimetor2.setDuration(1000);
        //烟雾透明度动画
        ObjectAnimator smoreAnimator = ObjectAnimator.ofFloat(imgSmore, "alpha", 0.0f, 1.0f);
        smoreAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        smoreAnimator.setDuration(1000);

        final AnimatorSet axeAnimatorSet = new AnimatorSet();
        axeAnimatorSet.playTogether(animatorX, animatorY, axeAnimetor2, smoreAnimator);
        axeAnimatorSet.start();
        // Ends the chop after 5000ms on the UI thread; the check on isDestroy skips all view work
        // once the scene has been destroyed.
        GlobalThreadManager.delayUITask(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) return;
                axeAnimatorSet.cancel();
                parent.removeView(imgAxe);
                parent.removeView(imgSmore);
                // Hides the whole tree layout, including its image, as the tree is felled.
                parent.setVisibility(View.INVISIBLE);
                int tempGrow = tree.getNum();//树的成长值
                int level;
                // Wood count from growth: below 70 gives 1, between 70 and 100 gives 2, and 100 or
                // more gives 3; for example 90 gives 2 and then 2 or 3 after the random extra.
                if (tempGrow < 70) {//按成长值决定掉落的木材数量
                    level = 1;
                } else {
                    if (tempGrow > 70 && tempGrow < 100) {
                        level = 2;
                    } else {
                        level = 3;
                    }
                }
                level += new Random().nextInt(2);//随机多掉落0或1块木材
                // Counts the dropped pieces as still on the ground, so an arrow tap will collect
                // them before leaving.
                mRemainWood += level;
                for (int i = 0; i < level; i++) {
                    // Each piece starts at the tree layout's horizontal centre and 50dp below the
                    // axe's top margin.
                    generateWoodAnim(tree, type, parent.getX() + parent.getWidth() / 2f, margin + DisplayUtil.dip2px(50));
                }
            }
        }, 5000);
    }

    /**
     * @param tree 树木掉落一堆木块
     * @param type 当前树木类型
     * @param x    打树树桩位置
     * @param y
     * @description 木材生成动画
     */
    private void generateWoodAnim(final ForestTree tree, final int type, final float x, final float y) {
        // Subtracting 20dp, half of the 40dp width, centres the piece on x.
        RelativeLayout.LayoutParams woodParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40), DisplayUtil.dip2px(40));
        woodParams.topMargin = (int) y;
        woodParams.leftMargin = ((int) (x)) - DisplayUtil.dip2px(20);

        final ImageView imgWood = new ImageView(mContext.get());
        imgWood.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgWood.setImageResource(R.drawable.the_wood);
        mRlWoodContainer.addView(imgWood, woodParams);

        // The piece first falls, then slides sideways; playSequentially makes the two 400ms moves
        // run one after the other.
        ObjectAnimator woodAnimator = ObjectAnimator.ofFloat(imgWood, "translationY", DisplayUtil.dip2px(type == TYPE_BIG ? 100 : 80));
        woodAnimator.setRepeatCount(0);
        woodAnimator.setDuration(400);

        int offsetXWidth = DisplayUtil.dip2px(40);
        // Math.random() - 0.5 lies in [-0.5, 0.5), so with 40dp the piece shifts up to 20dp left
        // or right.
        ObjectAnimator woodAnimator2 = ObjectAnimator.ofFloat(imgWood, "translationX", (float) ((Math.random() - 0.5) * offsetXWidth));
        woodAnimator2.setRepeatCount(0);
        woodAnimator2.setDuration(400);

        AnimatorSet woodAnimatorSet = new AnimatorSet();
        woodAnimatorSet.playSequentially(woodAnimator, woodAnimator2);
        woodAnimatorSet.start();

        imgWood.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collecting one piece saves one wood and lowers the pending count, which never
                // drops below 0.
                mRlWoodContainer.removeView(imgWood);
                playReceiveAnimation(R.drawable.the_wood);
                addWood(1);
                if (mRemainWood>0) {
                    mRemainWood--;
                }
            }
        });

    }

    /**
     * @param woodNum 添加多少wood
     * @description 添加木材
     */
    private void addWood(int woodNum) {
        // Finds the material entry by type 43 and its sub-entry 1903; if either is missing,
        // nothing is added or saved.
        Contact mMaterial = DataProvider.getInstance().getDataByType(43);
        if (mMaterial != null) {
            List<Contact> subContacts = mMaterial.getSubMenus();
            if (subContacts != null) {
                for (Contact c : subContacts) {
                    if (c.getMenuId() == 1903) {//1903是木材
                        c.setAmount(c.getAmount() + woodNum);
                        // Saves the whole material entry that holds the changed amount.
                        GameDBManager.getInstance().setMaterialContact(mMaterial);
                        break;
                    }
                }
            }
        }
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneEgypt", "界面错误，根部局丢失");
            return;
        }
        // Clears the container before inflating, so views from an earlier layout are not stacked
        // under the new one.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneEgypt", "界面错误，Context被回收了");
            return;
        }
        View bgView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_rainforest2, null, false);
        componentContainer.addView(bgView);
    }

    @Override
    public void destroy() {
        // Besides the base cleanup, removes the filter registered with TouchFilterManager.
        super.destroy();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    /**
     * Wood pieces dropped but not yet tapped; cutting adds to it, tapping a piece takes one off,
     * and receiveAllWoods sets it back to 0.
     */
    private int mRemainWood = 0;

    /**
     * 收取所有木材
     */
    private void receiveAllWoods() {
        // Saves all pending wood in one call and removes every piece still shown in the wood
        // container.
        playReceiveAnimation(R.drawable.the_wood);
        addWood(mRemainWood);
        mRemainWood = 0;
        mRlWoodContainer.removeAllViews();
    }

    private void initListener() {
        mImgArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With wood still on the ground, the first tap collects it and stays here; only a
                // later tap leaves the scene.
                if (mRemainWood > 0) {
                    receiveAllWoods();
                    return;
                }
                // Disabled so repeated taps cannot trigger the scene change twice.
                mImgArrowLeft.setEnabled(false);
                mBaseSceneChanger.changeToRainForest();
            }
        });
        mImgArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRemainWood > 0) {
                    receiveAllWoods();
                    return;
                }
                mImgArrowRight.setEnabled(false);
                // Flips the pet to face right and moves it 150dp over 2000ms with 6 loops of its
                // own animation; the next scene opens only when the move ends.
                mCustomedPetView.setStep(10, 10);
                mCustomedPetView.setLoopCount(6);
                mCustomedPetView.setScaleX(-1);
                ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", DisplayUtil.dip2px(150));
                animator.setDuration(2000);
                animator.start();
                mCustomedPetView.startAnimation();
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mBaseSceneChanger.changeToRainForest3();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        });

    }

    private void initComponents() {
        mImgArrowLeft = (ImageView) componentContainer.findViewById(R.id.img_arrow_left);
        mImgArrowRight = (ImageView) componentContainer.findViewById(R.id.img_arrow_right);
        mImgTree1 = (ImageView) componentContainer.findViewById(R.id.img_tree1);
        mImgTree2 = (ImageView) componentContainer.findViewById(R.id.img_tree2);
        mRlTree1 = (RelativeLayout) componentContainer.findViewById(R.id.rl_tree1);
        mRlTree2 = (RelativeLayout) componentContainer.findViewById(R.id.rl_tree2);
        mRlWoodContainer = (RelativeLayout) componentContainer.findViewById(R.id.rl_wood_container);

        // The pet view is refreshed and set to a single loop here; the right arrow later changes
        // its loop count for the walk.
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        mCustomedPetView.setStep(10, 10);
        mCustomedPetView.setLoopCount(1);
    }

    /**
     * Does nothing if the Context has been released; any exception from the pet view is caught and
     * printed so the scene keeps running.
     */
    private void playPetMoveAnimation() {
        try {
            // moving anim
            if (null == mContext || mContext.get() == null) {
                return;
            }
            mCustomedPetView.startAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showExitTraval() {
        // The empty click listener makes the overlay take taps so they do not reach the scene's
        // views behind it.
        final LinearLayout tl = (LinearLayout) componentContainer.findViewById(R.id.ll_stoptravel);
        tl.setVisibility(View.VISIBLE);
        tl.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {

                                  }
                              }
        );
        View btOK = tl.findViewById(R.id.btn_confirm);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm leaves for the station, while cancel only hides the overlay and the trip
                // goes on.
                mBaseSceneChanger.changeToStation();
            }
        });
        View btCancel = tl.findViewById(R.id.btn_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @param resId 动画从中心出现图片
     * @description 木材收取动画
     */
    private void playReceiveAnimation(int resId) {

        //光点动画
        final ImageView receiveBG = new ImageView(mContext.get());
        // A 140dp light centred in the scene turns once backwards over 1500ms, with the 70dp item
        // image added after it so it draws on top.
        RelativeLayout.LayoutParams smParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        smParams.width = DisplayUtil.dip2px(140);
        smParams.height = DisplayUtil.dip2px(140);
        smParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(receiveBG, smParams);
        receiveBG.setImageResource(R.drawable.yellowlight);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG, "rotation", 360, 0);
        objectAnimator.setDuration(1500);
        objectAnimator.start();

        //木材或其他物品
        final ImageView component = new ImageView(mContext.get());
        RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        pParams.width = DisplayUtil.dip2px(70);
        pParams.height = DisplayUtil.dip2px(70);
        pParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        component.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        componentContainer.addView(component, pParams);
        component.setImageResource(resId);

        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removes both views when the turn ends, unless the scene is already destroyed.
                if (isDestroy) return;
                objectAnimator.cancel();
                component.destroyDrawingCache();
                receiveBG.destroyDrawingCache();
                componentContainer.removeView(component);
                componentContainer.removeView(receiveBG);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
    }
}
