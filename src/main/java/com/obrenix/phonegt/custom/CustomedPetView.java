/*
 * Draws a tappable pet as a RelativeLayout whose first child, added in the attribute constructors,
 * is the pet image, and whose later children are clothing layers. refreshPetView reads the stored
 * pet's growth stage and status bits and picks a still image or a frame animation. Through
 * setResourceId or the start*Animation methods it then rebuilds the clothing layers from the saved
 * clothes menu. A tap on the pet image runs a chain of up and down ValueAnimators for a set number
 * of loops, and also adds a short-lived status or mood tip to the parent layout. The view listens
 * on the event bus while attached and refreshes on two message codes.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import ui.compat.FragmentUtils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.enumeration.PetGrowType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义view实现宠物的动画
 */
public class CustomedPetView extends RelativeLayout {

    // 宠物动画
    private ValueAnimator upAnimator, downAnimator;

    // 提示动画
    private Animation animatorPropertyTips;

    // 动画起始时的Y偏移
    private float translateY;

    // loop的次数
    private int targetLoopCount = 2;
    /**
     * Counts the finished up-down bounces in the current tap, and is reset to 0 once it reaches
     * targetLoopCount.
     */
    private int currentLoopCount = 0;

    // 单次动画时长
    private int duration = 160;

    // 上升高度
    private float upStep = 10f;

    // 下降高度
    private float downStep = 10f;

    // 动画执行完后再监听点击事件
    private boolean isCanclick = true;

    // 动画执行完毕后调用
    private IAnimationEndListener mIAnimationEndListener;

    /**
     * The pet image is child 0 when built by the attribute constructors, and removeCloths relies
     * on that index to keep it while dropping every later layer.
     */
    private ImageView mImgPet;

    // 动画类型之一
    private int animationType = 0;
    /**
     * Value that startNormalAnimation stores into animationType.
     */
    private int ANIMATION_TYPE_BLINK = 1;

    // 宠物服饰id
    int glassID = 0;
    /**
     * Menu ids of the selected items of types 103, 102 and 105, refilled by each addCloths pass
     * and used to match the combinations that add an extra layer.
     */
    int hatID = 0;
    int lowerID = 0;

    // 宠物服饰大小
    private int petwidth = (int) getResources().getDimension(2131165597);
    /**
     * Resolved from dimension resources as the instance's fields are initialised; addPet sizes the
     * pet image with petwidth2 by petheight2.
     */
    private int petwidth2 = (int) getResources().getDimension(2131165595);
    private int petheight = (int) getResources().getDimension(2131165592);
    private int petheight2 = (int) getResources().getDimension(2131165590);

    /**
     * Side of the square each clothing layer gets in addCloth; it starts equal to the pet image
     * width petwidth2 and nothing here changes it.
     */
    private int currentWidth = petwidth2;
    /**
     * When set, selected items whose menu id passes isUmberaller are drawn through addUnmeraller
     * instead of the normal clothing lookup.
     */
    private boolean needOpenUmberaller;

    /**
     * Adds one clothing layer above the existing children, bottom-aligned and centred like the pet
     * image so the art lines up with it; later layers draw over earlier ones.
     */
    private void addCloth(GameDBManager.ClothRes drawableRes) {
        //进食时不显示该类服饰
        if (drawableRes.getType() == 2 && isEating) {
            return;
        }
        ImageView view = new ImageView(getContext());

        LayoutParams linearParams = new LayoutParams(currentWidth, currentWidth);
        linearParams.addRule(ALIGN_PARENT_BOTTOM);
        linearParams.addRule(CENTER_HORIZONTAL);
        view.setScaleType(ImageView.ScaleType.FIT_START);

        // Type 1 layers are lifted by 15 scaled pixels, so with AppUtils.scale 2 the translation
        // is -30.
        if (drawableRes.getType() == 1) {
            view.setTranslationY(-15 * AppUtils.scale);
        }

        view.setImageResource(drawableRes.getPic());

        this.addView(view, linearParams);
    }

    private boolean isFirstLoad = true;
    private boolean isEating = false;

    /**
     * Rebuilds the clothing layers from the saved clothes menu: existing layers go first, then an
     * optional base layer, then each selected item, then a combination layer.
     */
    private void addCloths() {
        // Only adult pets wear clothes; for other stages the existing layers are left as they are.
        if (FragmentUtils.getPetGrowType2() != PetGrowType.PetGrow_Adult) return;
        try {
            removeCloths();
            // When getPetSex returns 2, a fixed layer is added first, so it sits beneath the
            // selected items.
            if (GameDBManager.getInstance().getPet().getPetSex() == 2){
                addCloth(new GameDBManager.ClothRes(2131231341, 2));
            }

            // Reset before the scan so a combination from an earlier pass cannot match after an
            // item has been deselected.
            hatID = 0;
            glassID = 0;
            lowerID = 0;
            Contact contact = PreferencesManager.getInstance().getClothsContact();
            if (contact != null) {
                List<Contact> lists = contact.getSubMenus();
                // Walks the submenu list from the end, so items near the front are added last and
                // draw on top.
                for (int i = lists.size() - 1; i >= 0; i--) {
                    Contact con = lists.get(i);
                    if (con.isSelected()) {
                        // An id accepted by isUmberaller goes through addUnmeraller only when
                        // needOpenUmberaller is set; otherwise it goes through iconToImgRes like
                        // any other item, and a null resource adds nothing.
                        if (isUmberaller(con.getMenuId()) && needOpenUmberaller) {
                            addUnmeraller(getUnmerallerPic(con.getMenuId()), true);
                        } else {
                            GameDBManager.ClothRes drawableRes = GameDBManager.iconToImgRes(con.getMenuId());
                            if (drawableRes != null) {
                                addCloth(drawableRes);
                            }
                        }
                        // Types are recorded whether or not a layer was drawn, so the combination
                        // check below sees the selection rather than what is visible.
                        if (con.getType() == 103) {
                            hatID = con.getMenuId();
                        } else if (con.getType() == 102) {
                            glassID = con.getMenuId();
                        } else if (con.getType() == 105) {
                            lowerID = con.getMenuId();
                        }
                    }
                }
                // 特定服饰组合额外显示一层
                if (lowerID == 389 && hatID == 379 && glassID == 373) {
                    // The combination layer is added after every selected item, so it draws above
                    // them all; the three checks exclude each other and the first match wins.
                    addCloth(new GameDBManager.ClothRes(2131231343, 2));
                } else if (lowerID == 391 && hatID == 381 && glassID == 374) {
                    addCloth(new GameDBManager.ClothRes(2131231344, 2));
                } else if (lowerID == 392 && hatID == 382) {
                    addCloth(new GameDBManager.ClothRes(2131231345, 2));
                }
            }
        } catch (Exception exception) {
            // Any exception is printed and swallowed, so layers already added stay on screen and
            // the pass stops there.
            exception.printStackTrace();
        }
    }

    private boolean isUmberaller(int id) {
        return id == 334 || id == 335 || id == 336;
    }

    /**
     * Maps each accepted id to its image; any other id falls back to the same image as 336.
     */
    private GameDBManager.ClothRes getUnmerallerPic(int id) {
        int pcid = 2131232821;
        switch (id) {
            case 334:
                pcid = 2131232822;
                break;
            case 335:
                pcid = 2131232820;
                break;
            case 336:
                pcid = 2131232821;
                break;
        }
        return new GameDBManager.ClothRes(pcid, 0);
    }

    /**
     * Adds an 82 dp square layer centred in this view, shifted 12 scaled pixels down and 14 left,
     * and stretched with FIT_XY.
     */
    private void addUnmeraller(GameDBManager.ClothRes res, boolean isTouch) {
        ImageView underheelView = new ImageView(getContext());

        LayoutParams linearParams = new LayoutParams(AppUtils.dpToPx(82f), AppUtils.dpToPx(82f));
        linearParams.addRule(CENTER_IN_PARENT);
        underheelView.setScaleType(ImageView.ScaleType.FIT_XY);
        underheelView.setTranslationY(12 * AppUtils.scale);
        underheelView.setTranslationX(-14 * AppUtils.scale);
        underheelView.setImageResource(res.getPic());

        this.addView(underheelView, linearParams);
    }

    /**
     * Creates the pet image as the first child, sized petwidth2 by petheight2 and anchored
     * bottom-centre; FIT_END keeps the art resting on the bottom edge.
     */
    private void addPet() {
        LayoutParams linearParams = new LayoutParams(petwidth2, petheight2);
        mImgPet = new ImageView(getContext());
        mImgPet.setScaleType(ImageView.ScaleType.FIT_END);
        linearParams.addRule(CENTER_HORIZONTAL);
        linearParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mImgPet, linearParams);
    }

    /**
     * Builds the up and down animators. Each works from translateY, which is captured here and
     * again at the end of every leg, so the view bounces relative to wherever it rests. With
     * translation 0 and both steps 10, the up leg moves from 0 to -10 and the down leg moves from
     * -10 back to 0.
     */
    private void initAnimation() {

        translateY = getTranslationY();
        upAnimator = ValueAnimator.ofFloat(0, upStep);
        upAnimator.setDuration(duration);
        upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translateYValue = (float) animation.getAnimatedValue();
                // Subtracting moves the view up on screen, since positive Y points down.
                CustomedPetView.this.setTranslationY(translateY - translateYValue);
            }
        });
        upAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Recaptured so the down leg starts from where the up leg stopped rather than from
                // the original position.
                translateY = CustomedPetView.this.getTranslationY();
                if (downAnimator != null)
                    downAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The separate down step allows an uneven bounce: with up 10 and down 8, the resting
        // position moves 2 pixels up on each loop.
        downAnimator = ValueAnimator.ofFloat(0, downStep);
        downAnimator.setDuration(duration);
        downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translateYValue = (float) animation.getAnimatedValue();
                CustomedPetView.this.setTranslationY(translateY + translateYValue);
            }
        });
        downAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                translateY = CustomedPetView.this.getTranslationY();
                // With targetLoopCount 2 the chain runs up, down, up, down. After the first down
                // the count is 1 and the up leg restarts; after the second it reaches 2, resets,
                // re-enables taps and notifies the listener. A target of 0 or 1 gives a single
                // bounce.
                currentLoopCount++;
                if (currentLoopCount < targetLoopCount) {
                    upAnimator.start();
                } else {
                    currentLoopCount = 0;
                    isCanclick = true;
                    if (mIAnimationEndListener != null)
                        mIAnimationEndListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Removes each child from the last one down to index 1, keeping child 0, the pet image; going
     * backwards keeps the remaining indices valid during removal.
     */
    private void removeCloths() {
        for (int i = getChildCount() - 1; i > 0; i--) {
            removeViewAt(i);
        }
    }

    /**
     * Cancels the tip animation, clears its listener and removes the tip view from the parent;
     * when no tip animation is held it does nothing, and the tip view stays in place.
     */
    private void removeTalkTips(final ViewGroup parent, final View tips) {

        // 移除动画，重置状态
        if (animatorPropertyTips != null) {
            animatorPropertyTips.cancel();
            animatorPropertyTips.setAnimationListener(null);
            animatorPropertyTips = null;
            parent.removeView(tips);
        }
    }

    /**
     * Adds one mood point to the stored pet before anything is shown, so the point is granted even
     * when the parent is not a RelativeLayout and no tip appears.
     */
    private void showAddMoodTips() {

        GameDBManager.getInstance().getPet().addPetMood(1);
        ViewParent viewParent = getParent();
        // Inflated with a null parent, so its size comes from the LayoutParams built below.
        mTips = LayoutInflater.from(getContext()).inflate(2131493153, null, false);
        if (viewParent instanceof RelativeLayout) {
            mParent = (ViewGroup) viewParent;

            int width = (int) (100 * AppUtils.scale);
            int height = (int) (30 * AppUtils.scale);
            LayoutParams params = new LayoutParams(width, height);

            // Centres the tip over this view: with scale 2 the tip is 200 wide, so for x 100 and a
            // view width of 300 the margin is 100 + 150 - 100 = 150.
            params.leftMargin = (int) (getX() + getWidth() / 2 - width / 2);//宠物房间+号居中
            params.topMargin = (int) (getY() - height / 2);//宠物房间+号偏上

            mParent.addView(mTips, params);

            ImageView iconIv = (ImageView) mTips.findViewById(R.id.iv_icon);
            TextView contentTv = (TextView) mTips.findViewById(R.id.tv_content);

            iconIv.setImageResource(2131232711);
            contentTv.setText("+1");

            // 移除动画，重置状态
            if (animatorPropertyTips != null) {
                animatorPropertyTips.cancel();
                animatorPropertyTips.setAnimationListener(null);
                animatorPropertyTips = null;
            }

            // Slides the tip up by half its own height over one second; when it ends,
            // removeTalkTips takes it off the parent.
            animatorPropertyTips = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, -0.5f);
            animatorPropertyTips.setDuration(1000);
            animatorPropertyTips.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Reads the shared mParent and mTips fields at end time, so they point to
                    // whichever tip was created last.
                    removeTalkTips(mParent, mTips);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mTips.startAnimation(animatorPropertyTips);
        }
    }

    /**
     * Shows a status icon, 40 scaled pixels square, to the right of this view's centre and just
     * below its top. stateId picks the image: 4 and 8 share one, and any other value leaves the
     * icon blank.
     */
    private void showState(int stateId) {

        ViewParent viewParent = getParent();
        mTips = new ImageView(getContext());
        if (viewParent instanceof RelativeLayout) {
            mParent = (ViewGroup) viewParent;

            int height = (int) (40 * AppUtils.scale);
            LayoutParams params = new LayoutParams((int) (40 * AppUtils.scale), height);

            params.leftMargin = (int) (getX() + getWidth() / 2 + 10);
            params.topMargin = (int) (getY() + height / 2);

            mParent.addView(mTips, params);

            ((ImageView) mTips).setScaleType(ImageView.ScaleType.FIT_XY);
            switch (stateId) {
                case 4:
                case 8:
                    ((ImageView) mTips).setImageResource(2131231642);
                    break;
                case 64:
                    ((ImageView) mTips).setImageResource(2131231262);
                    break;
                case 32:
                    ((ImageView) mTips).setImageResource(2131231518);
                    break;
                case 128:
                    ((ImageView) mTips).setImageResource(2131232467);
                    break;
            }

            // 移除动画，重置状态
            if (animatorPropertyTips != null) {
                animatorPropertyTips.cancel();
                animatorPropertyTips.setAnimationListener(null);
                animatorPropertyTips = null;
            }

            // A translation of zero on both axes moves nothing; it only serves as a one-second
            // timer whose end removes the icon.
            animatorPropertyTips = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f);
            animatorPropertyTips.setDuration(1000);
            animatorPropertyTips.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    removeTalkTips(mParent, mTips);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mTips.startAnimation(animatorPropertyTips);
        }


    }

    private ViewGroup mParent;
    private View mTips;

    /**
     * Picks one tip per tap in priority order: sick, hungry, low mood, dirty, else a mood point.
     * Eggs get no tip, and a tip animation that has not ended blocks a new one.
     */
    private void showTalk() {
        if (FragmentUtils.getPetGrowType2() == PetGrowType.PetGrow_Egg) return;
        if (animatorPropertyTips != null && !animatorPropertyTips.hasEnded())
            return;


        if (GameDBManager.getInstance().getPet().isSick()) {
            showState(4);
        } else if (GameDBManager.getInstance().getPet().isHunger()) {
            showState(32);
        } else if (GameDBManager.getInstance().getPet().isLowMood()) {
            showState(128);
        } else if (GameDBManager.getInstance().getPet().isDirty()) {
            showState(64);
        } else {
            showAddMoodTips();
        }

    }

    /**
     * Only the attribute constructors build the pet image and the animators; with this one,
     * mImgPet and both animators stay null.
     */
    public CustomedPetView(Context context) {
        super(context);
    }

    public CustomedPetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The pet image is added first so it becomes child 0, which removeCloths depends on;
     * initAnimation runs last so translateY is read from the newly built view.
     */
    public CustomedPetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addPet();
        mImgPet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is taken only when the previous bounce chain has finished and no tip
                // animation is still running. The flag is cleared at once so repeated taps are
                // ignored until the chain ends.
                if (isCanclick && (animatorPropertyTips == null || animatorPropertyTips.hasEnded())) {
                    isCanclick = false;

                    startAnimation();
                    showTalk();
                }
            }
        });

        initAnimation();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the children; this view's own size is then fixed to the two
        // dimension resources, whatever the parent asked for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 固定为宠物的尺寸
        float width = getResources().getDimension(2131165597);
        float height = getResources().getDimension(2131165592);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN makes this layout decline any gesture that no child
        // took, so only the pet image's click listener reacts to taps.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so a detached view stops receiving
        // events.
        AppUtils.registerEventBus(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppUtils.unregisterEventBus(this);
    }

    /**
     * Delivered on the main thread, so refreshPetView can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent messageEvent) {
        if (messageEvent != null) {
            receiveEvent(messageEvent);
        }
    }

    private void receiveEvent(MessageEvent messageEvent) {
        // Both codes lead to the same full refresh; other codes are ignored.
        switch (messageEvent.code) {
            case 666672:
            case 666674: //更新宠物状态
                refreshPetView();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the pet's look from its growth stage and status, and both egg stages show the egg
     * image. Otherwise status 1 and 0 are the normal case, and then bits are tested in the order
     * 8, 4, 0x10, 0x20, 0x80, where the first match wins. Status 0x88 takes the bit-8 branch.
     * Status 0x24 takes the bit-4 branch, whose setResourceId also strips the clothing.
     */
    public void refreshPetView() {
        // Clears the eating flag so the next addCloths pass shows type 2 layers again.
        isEating = false;
        Pet pet = GameDBManager.getInstance().getPet();
        PetGrowType type = pet.getPetGrowType();
        if (type == PetGrowType.PetGrow_Egg) {//蛋
            setResourceId(PetIconProvider.getEggRes());
        } else if (type == PetGrowType.PetGrow_Egg2) {//破壳动画
            setResourceId(PetIconProvider.getEggRes());
        } else {
            int status = pet.getPetStatusIndex();
            if (status == 1) {//正常
                // The blink animation plays once per view instance, on the first normal refresh of
                // an adult; later refreshes show the still image.
                if (type == PetGrowType.PetGrow_Adult && isFirstLoad) {
                    isFirstLoad = false;
                    startNormalAnimation(PetIconProvider.getNormalAnimation());
                } else {
                    setResourceId(PetIconProvider.getPetRes());
                }
            } else if (status == 0) {//正常
                if (type == PetGrowType.PetGrow_Adult && isFirstLoad) {
                    isFirstLoad = false;
                    startNormalAnimation(PetIconProvider.getNormalAnimation());
                } else {
                    setResourceId(PetIconProvider.getPetRes());
                }
            } else if ((status & 8) == 8) {//生病
                // startFrameAnimation leaves clothing layers alone, so they are removed here
                // first.
                removeCloths();
                startFrameAnimation(PetIconProvider.getSickRes());
            } else if ((status & 4) == 4) {
                setResourceId(PetIconProvider.getPetRes());
            } else if ((status & 0x10) == 16) {
                setResourceId(PetIconProvider.getPetRes());
            } else if ((status & 0x20) == 32) {
                removeCloths();
                startFrameAnimation(PetIconProvider.getSadRes());
            } else if ((status & 0x80) == 128) {
                if (type == PetGrowType.PetGrow_Adult) {//心情低下
                    startLowMoodAnimation(PetIconProvider.getLowMood());
                } else {
                    setResourceId(PetIconProvider.getPetRes());
                }
            } else {
                if (type == PetGrowType.PetGrow_Adult && isFirstLoad) {
                    isFirstLoad = false;
                    startNormalAnimation(PetIconProvider.getNormalAnimation());
                } else {
                    setResourceId(PetIconProvider.getPetRes());
                }
            }
        }
    }

    /**
     * Stops the bounce chain from moving the view, restarting or calling back by removing the
     * listeners on both animators, then drops the end listener.
     */
    public void destroy() {
        if (upAnimator != null) {
            upAnimator.removeAllUpdateListeners();
            upAnimator.removeAllListeners();
        }
        if (downAnimator != null) {
            downAnimator.removeAllUpdateListeners();
            downAnimator.removeAllListeners();
        }

        mIAnimationEndListener = null;
        destroyDrawingCache();
    }

    /**
     * Sets the pet image to the same dimension pair the frame animations use, and does nothing
     * when mImgPet is null.
     */
    public void resetSize() {
        if (mImgPet != null) {
            ViewGroup.LayoutParams layatoutParams = mImgPet.getLayoutParams();
            layatoutParams.width = (int) getResources().getDimension(2131165595);
            layatoutParams.height = (int) getResources().getDimension(2131165594);
            mImgPet.setLayoutParams(layatoutParams);
        }
    }

    /**
     * Shows a still image and then syncs the clothing: adults with status bit 8, 4 or 0x20 set
     * lose every layer, other adults get them rebuilt, and any non-adult loses them.
     */
    public void setResourceId(int resourceId) {
        if (mImgPet != null) {
            mImgPet.setImageResource(resourceId);
            Pet pet = GameDBManager.getInstance().getPet();
            if (pet.getPetGrowType() == PetGrowType.PetGrow_Adult) {//是成体才执行
                if ((pet.getPetStatusIndex() & 8) == 8
                        || (pet.getPetStatusIndex() & 4) == 4
                        || (pet.getPetStatusIndex() & 0x20) == 32
                ) {
                    removeCloths();
                } else {//正常
                    addCloths();
                }
            } else {
                removeCloths();
            }
        }
    }

    /**
     * Unlike setResourceId it ignores the pet's state and always strips the clothing, so it needs
     * the image built by an attribute constructor.
     */
    public void setResourceIdSimple(int resourceId) {
        mImgPet.setImageResource(resourceId);
        removeCloths();
    }

    public boolean isNeedOpenUmberaller() {
        return needOpenUmberaller;
    }

    public void setNeedOpenUmberaller(boolean needOpenUmberaller) {
        this.needOpenUmberaller = needOpenUmberaller;
    }

    /**
     * Also sets isCanclick, so passing false blocks taps until the flag is set again, either here
     * or at the end of a running bounce chain.
     */
    @Override
    public void setClickable(boolean isClickable) {
        super.setClickable(isClickable);
        isCanclick = isClickable;
    }

    /**
     * Rebuilds both animators with the new duration; the old ones are replaced, not updated.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        initAnimation();
    }

    public void setIAnimationEndListener(IAnimationEndListener listener) {
        mIAnimationEndListener = listener;
    }

    /**
     * Read at the end of each down leg, so a change takes effect during a running chain.
     */
    public void setLoopCount(int loopCount) {
        targetLoopCount = loopCount;
    }

    /**
     * Old listeners are removed before rebuilding so an old animator that is still running cannot
     * move the view or restart the chain.
     */
    public void setStep(float upStep, float downStep) {
        this.upStep = upStep;
        this.downStep = downStep;

        if (upAnimator != null) {
            upAnimator.removeAllUpdateListeners();
            upAnimator.removeAllListeners();
        }

        if (downAnimator != null) {
            downAnimator.removeAllUpdateListeners();
            downAnimator.removeAllListeners();
        }

        // initAnimation recaptures translateY from the current translation, so call this while the
        // view is at rest.
        initAnimation();
    }

    /**
     * Needs the animators from an attribute constructor, and also replays a held tip animation on
     * the pet image.
     */
    public void startAnimation() {
        upAnimator.start();

        if (animatorPropertyTips != null) {
            mImgPet.startAnimation(animatorPropertyTips);
        }
    }

    /**
     * Sets isEating so addCloths skips type 2 layers, then resizes the image and starts the
     * frames. The resource must be an animation list, since the drawable is cast to
     * AnimationDrawable.
     */
    public void startEatFullFrameAnimation(int id) {
        if (mImgPet != null) {
            isEating = true;
            mImgPet.setImageResource(id);
            AnimationDrawable animationDrawable = (AnimationDrawable) mImgPet.getDrawable();
            ViewGroup.LayoutParams layatoutParams = mImgPet.getLayoutParams();
            layatoutParams.width = (int) getResources().getDimension(2131165595);
            layatoutParams.height = (int) getResources().getDimension(2131165597);
            mImgPet.setLayoutParams(layatoutParams);
            animationDrawable.start();
            addCloths();
        }
    }

    /**
     * Same as startEatFullFrameAnimation except that isEating is left unchanged, so type 2 layers
     * follow its current value.
     */
    public void startEatFrameAnimation(int id) {
        if (mImgPet != null) {
            mImgPet.setImageResource(id);
            AnimationDrawable animationDrawable = (AnimationDrawable) mImgPet.getDrawable();
            ViewGroup.LayoutParams layatoutParams = mImgPet.getLayoutParams();
            layatoutParams.width = (int) getResources().getDimension(2131165595);
            layatoutParams.height = (int) getResources().getDimension(2131165597);
            mImgPet.setLayoutParams(layatoutParams);
            animationDrawable.start();
            addCloths();
        }
    }

    /**
     * Used by refreshPetView for adults with status bit 0x80; the clothing is rebuilt after the
     * frames start.
     */
    public void startLowMoodAnimation(int id) {
        if (mImgPet != null) {
            mImgPet.setImageResource(id);
            AnimationDrawable animationDrawable = (AnimationDrawable) mImgPet.getDrawable();
            ViewGroup.LayoutParams layatoutParams = mImgPet.getLayoutParams();
            layatoutParams.width = (int) getResources().getDimension(2131165595);
            layatoutParams.height = (int) getResources().getDimension(2131165594);
            mImgPet.setLayoutParams(layatoutParams);
            animationDrawable.start();
            addCloths();
        }
    }

    /**
     * Starts the frames without touching the clothing layers, so callers that want them hidden
     * remove them first, as refreshPetView does.
     */
    public void startFrameAnimation(int id) {
        if (mImgPet != null) {
            mImgPet.setImageResource(id);
            AnimationDrawable animationDrawable = (AnimationDrawable) mImgPet.getDrawable();
            ViewGroup.LayoutParams layatoutParams = mImgPet.getLayoutParams();
            layatoutParams.width = (int) getResources().getDimension(2131165595);
            layatoutParams.height = (int) getResources().getDimension(2131165594);
            mImgPet.setLayoutParams(layatoutParams);
            animationDrawable.start();
        }
    }

    /**
     * Plays the frames a single time through setOneShot(true), then rebuilds the clothing.
     */
    public void startNormalAnimation(int id){
        if (mImgPet != null) {
            animationType = ANIMATION_TYPE_BLINK;
            mImgPet.setImageResource(id);
            AnimationDrawable animationDrawable = (AnimationDrawable) mImgPet.getDrawable();
            ViewGroup.LayoutParams layatoutParams = mImgPet.getLayoutParams();
            layatoutParams.width = (int) getResources().getDimension(2131165595);
            layatoutParams.height = (int) getResources().getDimension(2131165594);
            mImgPet.setLayoutParams(layatoutParams);
            animationDrawable.setOneShot(true);
            animationDrawable.start();
            addCloths();
        }
    }

    /**
     * Uses the same dimension resource for width and height, and strips every clothing layer.
     */
    public void startColdAnimation(int id){
        if (mImgPet != null) {
            mImgPet.setImageResource(id);
            AnimationDrawable animationDrawable = (AnimationDrawable) mImgPet.getDrawable();
            ViewGroup.LayoutParams layatoutParams = mImgPet.getLayoutParams();
            layatoutParams.width = (int) getResources().getDimension(2131165594);
            layatoutParams.height = (int) getResources().getDimension(2131165594);
            mImgPet.setLayoutParams(layatoutParams);
            animationDrawable.start();
            removeCloths();
        }
    }


    /**
     * Called once per bounce chain, after the last down leg.
     */
    public interface IAnimationEndListener {
        void onAnimationEnd();
    }
}
