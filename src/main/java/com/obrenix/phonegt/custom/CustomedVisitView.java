/*
 * Shows a pet as a stack of images in a RelativeLayout. Child 0 is the pet ImageView from addPet,
 * and every later child added here is an overlay (clothes, umbrellas, outfit extras). addCloths
 * rebuilds these overlays and removeCloths strips them. refreshPetView reads the pet's growth type
 * and status bits and picks a static image or a frame animation from PetIconProvider; the methods
 * it calls decide whether overlays are redrawn. Two chained ValueAnimators bounce the whole view
 * up and down for a set number of loops, and showTalk adds short-lived tip views to a
 * RelativeLayout parent.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.obrenix.phonegt.enumeration.PetGrowType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomedVisitView extends RelativeLayout {

    /**
     * Callback fired once the bounce has finished all of its loops.
     */
    public interface IAnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Number of up-and-down cycles per run; currentLoopCount counts finished cycles and is reset
     * to 0 when the target is reached.
     */
    private int targetLoopCount = 2;
    private int currentLoopCount = 0;
    /**
     * Milliseconds for each half of a cycle; with the defaults a run takes 2 loops × 2 halves ×
     * 160 ms = 640 ms.
     */
    private int duration = 160;
    /**
     * Translation baseline, re-read at the end of each half so the next half starts where the last
     * one stopped.
     */
    private float translateY;

    /**
     * Pixels moved per half. If the two steps differ, the view drifts by downStep minus upStep
     * each cycle: up 10 and down 8 leaves it 2 px higher.
     */
    private float upStep = 10;
    private float downStep = 10;
    /**
     * Set back to true when a bounce run ends, and mirrored by setClickable.
     */
    private boolean isCanclick = true;

    private ImageView mImgPet;
    private ValueAnimator downAnimator;
    private ValueAnimator upAnimator;
    private IAnimationEndListener mIAnimationEndListener;

    /**
     * Pixel sizes from dimension resources, truncated to int. petwidth2 sizes both the pet image
     * and the clothing overlays so they line up.
     */
    private int petwidth = (int)getResources().getDimension(R.dimen.height);
    private int petwidth2 = (int)getResources().getDimension(R.dimen.cloths_height);

    private int petheight = (int)getResources().getDimension(R.dimen.petheight);
    private int petheight2 = (int)getResources().getDimension(R.dimen.petheight2);
    private int currentWidth = petwidth2;

    /**
     * Lets an adult pet play the one-shot normal animation only on the first refresh; later
     * refreshes show a static image.
     */
    private boolean isFirstLoad = true;

    /**
     * Set to ANIMATION_TYPE_BLINK by startNormalAnimation.
     */
    private int animationType = 0;
    private int ANIMATION_TYPE_BLINK = 1;
    /**
     * The single tip animation shared by showState and showAddMoodTips. While it is set and not
     * ended, showTalk shows nothing new, and its end listener removes mTips from mParent.
     */
    private Animation animatorPropertyTips;
    private View mTips;
    private ViewGroup mParent;

    /**
     * When true, selected menu ids 334 to 336 are drawn through addUnmeraller as a larger centred
     * image instead of the usual clothing overlay.
     */
    private boolean needOpenUmberaller;

    /**
     * Matches exactly the ids 334, 335 and 336; every other id returns false.
     */
    private boolean isUmberaller(int nativeId) {
        switch (nativeId) {
            case 334:
            case 335:
            case 336:
                return true;
        }
        return false;
    }

    /**
     * Adds the pet image first so it stays child 0, which removeCloths relies on.
     */
    public CustomedVisitView(Context context) {
        super(context);
        addPet();
    }

    public CustomedVisitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * refreshPetView, addCloths, setResourceId and showAddMoodTips return early while this is
     * null.
     */
    Pet pet;
    /**
     * Menu whose selected sub-menus decide which clothing overlays addCloths draws; when null,
     * only the sex-based base overlay, if any, is added.
     */
    Contact clothsContact;

    public void setClothsContact(Contact clothsContact) {
        this.clothsContact = clothsContact;
    }

    public boolean isNeedOpenUmberaller() {
        return needOpenUmberaller;
    }

    public void setNeedOpenUmberaller(boolean needOpenUmberaller) {
        this.needOpenUmberaller = needOpenUmberaller;
    }

    public CustomedVisitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addPet();
    }

    /**
     * Adds one overlay, the same square size as the pet image and bottom-centred so it lines up
     * with the pet; type 1 overlays are lifted by 15 × AppUtils.scale pixels. Later overlays draw
     * above earlier ones.
     */
    private void addCloth(GameDBManager.ClothRes clothRes) {
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(petwidth2, petwidth2);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);

        if (clothRes.getType() == 1) {
            imageView.setTranslationY( AppUtils.scale * -15);
        }

        imageView.setImageResource(clothRes.getPic());
        addView(imageView, layoutParams);
    }

    /**
     * Rebuilds all overlays from scratch. removeCloths runs first, so repeated calls never stack
     * duplicates, and only adult pets get any overlay. Exceptions are caught and printed, which
     * keeps whatever overlays were added before the failure.
     */
    private void addCloths() {
        try {
            removeCloths();
            if (pet == null) {
                return;
            }
            if (pet.getPetGrowType() != PetGrowType.PetGrow_Adult) {
                return;
            }

            // Sex 2 gets a base overlay before any clothing, so the clothing draws on top of it.
            if(pet.getPetSex() == 2){
                GameDBManager.ClothRes imgRes = new GameDBManager.ClothRes(R.drawable.pet_jituan_female, 0);
                addCloth(imgRes);
            }

            // Reset so ids from an earlier call cannot leak into the outfit match below.
            glassID = 0;
            hatID = 0;
            lowerID = 0;
            if (clothsContact != null) {
                List<Contact> contactList = clothsContact.getSubMenus();
                // Walks the sub-menus from last to first, so the first entry is added last and
                // drawn on top. For a type selected twice, the id nearer the front wins: selected
                // hats at index 1 and 3 leave hatID holding index 1's id.
                for (int i = contactList.size() - 1; i >= 0; i--) {
                    Contact contact = contactList.get(i);
                    if (contact.isSelected()) {
                        if(isUmberaller(contact.getMenuId()) && needOpenUmberaller){
                            GameDBManager.ClothRes imgRes = getUnmerallerPic(contact.getMenuId());
                            addUnmeraller(imgRes, true);
                        }else {
                            // Ids without a clothing resource come back null and are skipped.
                            GameDBManager.ClothRes imgRes = GameDBManager.iconToImgRes(contact.getMenuId());
                            if (imgRes != null) {
                                addCloth(imgRes);
                            }
                        }

                        if (contact.getType() == 103) {
                            hatID = contact.getMenuId();
                        } else if (contact.getType() == 102) {
                            glassID = contact.getMenuId();
                        }else if (contact.getType() == 105) {
                            lowerID = contact.getMenuId();
                        }
                    }
                }
                // Exact id combinations add one extra overlay on top; the third case ignores
                // glassID. The checks run in order, so at most one extra is added.
                if (lowerID == 389 && hatID == 379 && glassID == 373) {
                    GameDBManager.ClothRes imgRes = new GameDBManager.ClothRes(R.drawable.mianyunvcos, 0);
                    addCloth(imgRes);
                } else if (lowerID == 391 && hatID == 381 && glassID == 374) {
                    GameDBManager.ClothRes imgRes = new GameDBManager.ClothRes(R.drawable.weirdoserlolicos, 0);
                    addCloth(imgRes);
                } else if (lowerID == 392 && hatID == 382) {
                    GameDBManager.ClothRes imgRes = new GameDBManager.ClothRes(R.drawable.xiatianyiyiweng, 0);
                    addCloth(imgRes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds an 86 dp square image centred in this view and shifted down by 10 and right by 13 times
     * AppUtils.scale; FIT_XY stretches it to fill that square.
     */
    private void addUnmeraller(GameDBManager.ClothRes clothRes, boolean merallerView) {
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(AppUtils.dpToPx(86), AppUtils.dpToPx(86));
        layoutParams.addRule(CENTER_IN_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setTranslationY(10 * AppUtils.scale);
        imageView.setTranslationX(13 * AppUtils.scale);

        imageView.setImageResource(clothRes.getPic());
        addView(imageView, layoutParams);
    }


    /**
     * The pet image is bottom-centred in this view and sized petwidth2 by petheight2; FIT_END
     * keeps its aspect ratio and pushes the picture to the end of that box.
     */
    private void addPet() {
        LayoutParams layoutParams = new LayoutParams(petwidth2, petheight2);
        mImgPet = new ImageView(getContext());
        mImgPet.setScaleType(ImageView.ScaleType.FIT_END);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);

        addView(mImgPet, layoutParams);
    }


    /**
     * Ids of the selected type 103, 102 and 105 menus, filled by addCloths for the outfit match; 0
     * means none was selected.
     */
    int glassID = 0;
    int hatID = 0;
    int lowerID = 0;

    /**
     * Both egg stages show the egg image. Otherwise status 0 and 1 are matched by equality, then
     * single bits are tested in a fixed order and the first match wins: status 40 (8 | 32) takes
     * the bit-8 branch, not bit 32. Statuses with none of the tested bits, such as 2 or 64, fall
     * to the last branch.
     */
    public void refreshPetView() {
        if (pet == null) {
            return;
        }
        PetGrowType type = pet.getPetGrowType();
        if (type == PetGrowType.PetGrow_Egg) {
            setResourceId(PetIconProvider.getEggRes(pet));
        } else if(type == PetGrowType.PetGrow_Egg2){
            setResourceId(PetIconProvider.getEggRes(pet));
        }else {
            int status = pet.getPetStatusIndex();
            if (status == 1 || status == 0 ) {
                if (type == PetGrowType.PetGrow_Adult && isFirstLoad) {
                    startNormalAnimation(PetIconProvider.getNormalAnimation(pet));
                    isFirstLoad = false;
                } else {
                    setResourceId(PetIconProvider.getPetRes(pet));
                }
                return;
            } else if ((status & 8) == 8) {
                // startFrameAnimation leaves overlays untouched, so they are removed here first.
                removeCloths();//生病去掉衣服
                startFrameAnimation(PetIconProvider.getSickRes(pet));
            } else if ((status & 4) == 4) {
                setResourceId(PetIconProvider.getPetRes(pet));
            } else if ((status & 16) == 16) {
                setResourceId(PetIconProvider.getPetRes(pet));
            } else if ((status & 32) == 32) {
                removeCloths();
                startFrameAnimation(PetIconProvider.getSadRes(pet));
            } else if ((status & 128) == 128) { //低情绪

                // Only adults get the low-mood animation, which also redraws overlays; younger
                // pets get the static image.
                if (type == PetGrowType.PetGrow_Adult) {
                    startLowMoodAnimation(PetIconProvider.getLowMood(pet));
                } else {
                    setResourceId(PetIconProvider.getPetRes(pet));
                }
            } else {
                if (type == PetGrowType.PetGrow_Adult && isFirstLoad) {
                    startNormalAnimation(PetIconProvider.getNormalAnimation(pet));
                    isFirstLoad = false;
                } else {
                    setResourceId(PetIconProvider.getPetRes(pet));
                }
            }

        }


    }

    /**
     * Only stores the pet; nothing is redrawn until refreshPetView runs.
     */
    public void setPet(Pet pet) {
        this.pet = pet;
    }


    /**
     * Codes 666672 and 666674 both trigger a refresh; every other code is ignored.
     */
    private void receiveEvent(final MessageEvent event) {
        switch (event.code) {
            case 666672:
                refreshPetView();
                break;
            case 666674:
                refreshPetView();
                break;
        }
    }


    /**
     * Builds the bounce chain. The up half moves translation from the baseline by −upStep, and its
     * end starts the down half, which moves by +downStep. The end of the down half either restarts
     * the up half or, after targetLoopCount cycles, resets the count and notifies the listener.
     * Each call replaces both animator fields, so a new duration or new steps take effect only
     * through this method.
     */
    private void initAnimation() {
        translateY = getTranslationY();
        upAnimator = ValueAnimator.ofFloat(0, upStep);
        upAnimator.setDuration(duration);
        upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationY(translateY - (Float) animation.getAnimatedValue());
            }
        });
        upAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Captured so the down half starts from the top of the up move.
                translateY = getTranslationY();
                if (downAnimator != null) {
                    downAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        downAnimator = ValueAnimator.ofFloat(0, downStep);
        downAnimator.setDuration(duration);
        downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationY(translateY + (Float) animation.getAnimatedValue());
            }
        });
        downAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                translateY = getTranslationY();
                // With targetLoopCount 2, the first end gives 1 and restarts the up half; the
                // second gives 2 and finishes the run.
                currentLoopCount++;
                if (currentLoopCount < targetLoopCount) {
                    upAnimator.start();
                } else {
                    currentLoopCount = 0;
                    isCanclick = true;
                    if (mIAnimationEndListener != null) {
                        mIAnimationEndListener.onAnimationEnd();
                    }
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
     * Removes every child from the last one down to index 1, keeping child 0, the pet image. Going
     * backwards keeps the remaining indices valid.
     */
    private void removeCloths() {
        for (int i = getChildCount() - 1; i > 0; i--) {
            removeViewAt(i);
        }
    }

    /**
     * Does nothing unless a tip animation is set. Otherwise it cancels the animation, clears the
     * field so showTalk may show a new tip, and removes the tip view from the parent.
     */
    private void removeTalkTips(final ViewGroup parent, View backView) {
        if (animatorPropertyTips != null) {
            animatorPropertyTips.cancel();
            animatorPropertyTips.setAnimationListener(null);
            animatorPropertyTips = null;
        } else {
            return;
        }
        parent.removeView(backView);
    }

    /**
     * Ids 334 and 335 map to their own images; 336 and any other id get the default image. Every
     * result has type 0.
     */
    private GameDBManager.ClothRes getUnmerallerPic(int id) {
        int icon = R.drawable.icon_unmbrella3;
        switch (id) {
            case 334:
                icon = R.drawable.icon_umbrella;
                break;
            case 335:
                icon = R.drawable.image_umbrella;
                break;
            case 336:
                icon = R.drawable.icon_unmbrella3;
                break;

        }
        GameDBManager.ClothRes imgRes = new GameDBManager.ClothRes(icon, 0);
        return imgRes;
    }

    /**
     * Only when the parent is a RelativeLayout, shows a 40 × AppUtils.scale square icon in the
     * parent beside this view for one second. States 4 and 8 share one icon; other states add an
     * empty image, which is still removed after the second.
     */
    private void showState(int state) {

        //存在父控件才显示
        ViewParent parent = getParent();

        mTips = new ImageView(getContext());
        if (parent instanceof RelativeLayout) {
            mParent = (RelativeLayout) parent;
            int width = (int) (40 * AppUtils.scale);
            int heigth = (int) (40 * AppUtils.scale);
            // The left edge sits 10 px right of this view's centre, so x 100 and width 200 give
            // 210; the top is the view's y plus half the icon height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, heigth);
            //设置提示框的位置
            layoutParams.leftMargin = (int) (getX() + getWidth() / 2 + 10);
            layoutParams.topMargin = (int) (getY() + heigth / 2);
            mParent.addView(mTips, layoutParams);
            ((ImageView) mTips).setScaleType(ImageView.ScaleType.FIT_XY);
            switch (state) {
                case 4:
                case 8:
                    ((ImageView) mTips).setImageResource(R.drawable.icon_yiaocic_img);
                    break;
                case 32:
                    ((ImageView) mTips).setImageResource(R.drawable.icon_speak_hunger_img);
                    break;
                case 64:
                    ((ImageView) mTips).setImageResource(R.drawable.icon_speak_yewet_img);
                    break;
                case 128:
                    ((ImageView) mTips).setImageResource(R.drawable.icon_bad_mood);
                    break;
                default:
                    break;
            }


            // Any earlier tip animation is cancelled and dropped so that only the new one drives
            // removal.
            if (animatorPropertyTips != null) {
                animatorPropertyTips.cancel();
                animatorPropertyTips.setAnimationListener(null);
                animatorPropertyTips = null;
            }
            // All four deltas are zero, so the tip does not move; the animation serves only as a
            // one-second timer whose end removes the tip.
            animatorPropertyTips = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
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

    /**
     * Adds 1 to the pet's mood before the parent check, so the mood rises even when no tip can be
     * shown. The tip is 100 × 30 scaled pixels, centred over this view with its middle on the
     * view's top edge, and it rises by half its own height over one second before removal.
     */
    private void showAddMoodTips() {
        if (pet == null)
            return;
        pet.addPetMood(1);
        //存在父控件才显示
        ViewParent parent = getParent();

        mTips = LayoutInflater.from(getContext()).inflate(R.layout.have_props_tips, null, false);
        if (parent instanceof RelativeLayout) {
            mParent = (RelativeLayout) parent;

            int width = (int) (100 * AppUtils.scale);
            int heigth = (int) (30 * AppUtils.scale);
            // Centring example: x 100, width 200 and scale 1 give left = 100 + 100 − 50 = 150.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, heigth);
            //设置提示框的位置
            layoutParams.leftMargin = (int) (getX() + getWidth() / 2 - width / 2);
            layoutParams.topMargin = (int) (getY() - heigth / 2);
            mParent.addView(mTips, layoutParams);

            ImageView icon = mTips.findViewById(R.id.propIcon);
            TextView propinfo = mTips.findViewById(R.id.propinfo);
            icon.setImageResource(R.drawable.icon_mood_img);
            propinfo.setText("+1");
            if (animatorPropertyTips != null) {
                animatorPropertyTips.cancel();
                animatorPropertyTips.setAnimationListener(null);
                animatorPropertyTips = null;
            }
            animatorPropertyTips = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -0.5f);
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

    /**
     * Eggs get no tip, and nothing new appears while a tip is still animating. Otherwise the pet
     * checks pick one tip in a fixed priority, and the fallback is the mood tip, which also raises
     * mood.
     */
    private void showTalk() {

        if(pet.getPetGrowType() == PetGrowType.PetGrow_Egg){
            return;
        }
        if (animatorPropertyTips != null && !animatorPropertyTips.hasEnded()) {
            return;
        }
        if (pet.isSick()) {
            showState(4);
        } else if (pet.isHunger()) {
            showState(32);
        } else if (pet.isLowMood()) {
            showState(128);
        } else if (pet.isDirty()) {
            showState(64);
        } else {
            showAddMoodTips();
        }
    }

    /**
     * Strips the animator listeners so a running bounce stops chaining and never calls back, and
     * drops the end listener.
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


        super.destroyDrawingCache();
    }

    /**
     * Runs on the main thread, as the view changes in refreshPetView need; null events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * Ignores the parent's constraints and forces an exact size from the height and petheight
     * dimensions; super runs first so the children are still measured.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = getResources().getDimension(R.dimen.height);
        float height = getResources().getDimension(R.dimen.petheight);
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY)
        );
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Keeps isCanclick in step with the framework's clickable flag.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        isCanclick = clickable;
    }

    /**
     * Read when each cycle ends, so a change also applies to a bounce that is already running.
     */
    public void setLoopCount(int targetLoopCount) {
        this.targetLoopCount = targetLoopCount;
    }

    /**
     * Rebuilds the animators with the new duration. This method or setStep must run before
     * startAnimation, because only initAnimation creates them.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        initAnimation();
    }

    /**
     * The old animators lose their listeners before they are replaced, so a run in progress cannot
     * chain into the new ones.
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

        initAnimation();
    }

    public void setIAnimationEndListener(IAnimationEndListener IAnimationEndListener) {
        mIAnimationEndListener = IAnimationEndListener;
    }

    /**
     * Starts the bounce with its up half; if a tip animation is set, the same Animation object is
     * also started on the pet image.
     */
    public void startAnimation() {
        upAnimator.start();
        if (animatorPropertyTips != null) {
            mImgPet.startAnimation(animatorPropertyTips);
        }
    }

    /**
     * resId must be an animation-list drawable, or the cast fails. The pet image becomes a
     * petwidth square and all overlays are removed.
     */
    public void startColdAnimation(int resId) {
        if (mImgPet == null) {
            return;
        }
        mImgPet.setImageResource(resId);
        final AnimationDrawable animationDrawable = (AnimationDrawable) mImgPet.getDrawable();
        ViewGroup.LayoutParams layoutParams = mImgPet.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.petwidth);
        layoutParams.height = (int) getResources().getDimension(R.dimen.petwidth);
        mImgPet.setLayoutParams(layoutParams);
        animationDrawable.start();
        removeCloths();
    }

    /**
     * Same cast precondition; sizes the image to cloths_height by petwidth and leaves the overlays
     * as they are.
     */
    public void startFrameAnimation(int resId) {
        if (mImgPet == null) {
            return;
        }
        mImgPet.setImageResource(resId);
        final AnimationDrawable animationDrawable = (AnimationDrawable) mImgPet.getDrawable();
        ViewGroup.LayoutParams layoutParams = mImgPet.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.cloths_height);
        layoutParams.height = (int) getResources().getDimension(R.dimen.petwidth);
        mImgPet.setLayoutParams(layoutParams);
        animationDrawable.start();
    }

    /**
     * Plays the animation once as a one-shot, then redraws the overlays.
     */
    public void startNormalAnimation(int id) {
        if (mImgPet == null) {
            return;
        }
        animationType = ANIMATION_TYPE_BLINK;
        mImgPet.setImageResource(id);
        final AnimationDrawable animationDrawable = (AnimationDrawable) mImgPet.getDrawable();
        ViewGroup.LayoutParams layoutParams = mImgPet.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.cloths_height);
        layoutParams.height = (int) getResources().getDimension(R.dimen.petwidth);
        mImgPet.setLayoutParams(layoutParams);
        animationDrawable.setOneShot(true);
        animationDrawable.start();
        addCloths();
    }

    /**
     * Runs the low-mood animation and redraws the overlays; addCloths adds none for non-adults.
     */
    public void startLowMoodAnimation(int id) {
        if (mImgPet == null) {
            return;
        }
        mImgPet.setImageResource(id);
        final AnimationDrawable animationDrawable = (AnimationDrawable) mImgPet.getDrawable();
        ViewGroup.LayoutParams layoutParams = mImgPet.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.cloths_height);
        layoutParams.height = (int) getResources().getDimension(R.dimen.petwidth);
        mImgPet.setLayoutParams(layoutParams);
        animationDrawable.start();
        addCloths();
    }

    /**
     * Shows a static image, then syncs the overlays. Adults with status bit 8, 4 or 32 lose them,
     * other adults get them rebuilt, and non-adults lose them. With no pet set, only the image
     * changes.
     */
    public void setResourceId(int id) {
        if (mImgPet != null) {
            mImgPet.setImageResource(id);
            if (pet == null) {
                return;
            }
            if (pet.getPetGrowType() == PetGrowType.PetGrow_Adult) {
                if ((this.pet.getPetStatusIndex() & 8) == 8 ||
                        (this.pet.getPetStatusIndex() & 4) == 4 ||
                        (this.pet.getPetStatusIndex() & 32) == 32) {
                    removeCloths();
                    return;
                }
                addCloths();
            } else {
                removeCloths();
            }

        }
    }

    /**
     * Restores the pet image to the cloths_height by petwidth size used by the frame animations,
     * undoing the square size set by startColdAnimation.
     */
    public void resetSize() {
        if (mImgPet != null) {
            ViewGroup.LayoutParams layoutParams = mImgPet.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.cloths_height);
            layoutParams.height = (int) getResources().getDimension(R.dimen.petwidth);
            mImgPet.setLayoutParams(layoutParams);
        }
    }


}
