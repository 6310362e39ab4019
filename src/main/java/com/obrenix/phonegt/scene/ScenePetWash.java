/*
 * Runs the pet-washing scene: a full-screen touch filter counts taps, and each of the first four
 * advances a bubble image with brush and vibration feedback, while the fifth starts a looping
 * bubble animation. Four seconds later the brush layout is hidden and a wash animation plays; four
 * seconds after that the pet's dirty flag is cleared and saved, mood rises by 10 if the pet was
 * dirty, and a floating tip is shown. initLayout must run before execute, since execute uses the
 * views and context it sets up. Delayed steps check isDestroy, and destroy removes the touch
 * filter.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

public class ScenePetWash extends BaseScene {
    private ViewGroup componentContainer;
    /**
     * Held weakly so the scene does not keep the Context alive; get() may return null once it is
     * collected, which updateBG and playPetWashAnimation check for.
     */
    private WeakReference<Context> mContext;
    /**
     * Number of taps on the touch filter; the shown code only increments it, and once it passes 4
     * the tapping phase ends.
     */
    private int bubbleCount=0;
    private CustomedPetView mCustomedPetView;
    private ImageView mImgPet;
    private ImageView mImgBrush;
    private ImageView mImgWash;
    private RelativeLayout mRlWashBrush;
    private ImageView mImgBubble;

    public ScenePetWash(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        // Order matters: the context must be stored before updateBG inflates the layout, and
        // initComponents can only find views after that inflation.
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // The tap overlay is installed first; then the pet image reflects the stored pet, e.g. an
        // adult whose status has 0x40 set shows petdirty.
        addFilter();
        mImgPet.setImageResource(getPetRes());
        mImgWash.setVisibility(View.VISIBLE);
    }

    // Bit 0x40 of the status index marks the pet as dirty
    public static int getPetRes() {
        // Maps the stored pet's growth stage and dirty bit to a drawable: Egg always gives egg1,
        // the other three stages pick a dirty or normal image, and any other stage yields 0. A
        // status of 0x41 has the bit set, so a Child shows kidpetdirty.
        PetGrowType growType = GameDBManager.getInstance().getPet().getPetGrowType();
        int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
        if (growType == PetGrowType.PetGrow_Egg) {
            return R.drawable.egg1;
        } else if (growType == PetGrowType.PetGrow_Egg2) {
            if ((status& 0x40) == 64)
                return R.drawable.eggd;
            else
                return R.drawable.egg2;
        } else if (growType == PetGrowType.PetGrow_Child) {
            if ((status& 0x40) == 64)
                return R.drawable.kidpetdirty;
            else
                return R.drawable.kidpetnormal;
        } else if (growType == PetGrowType.PetGrow_Adult) {
            if ((status& 0x40) == 64)
                return R.drawable.petdirty;
            else
                return R.drawable.petnormal;
        }
        return 0;
    }
    /**
     * Same stage and dirty-bit choice as getPetRes but with the images used while brushing;
     * addFilter swaps to it on each of the first four taps. Egg still gives egg1 and unknown
     * stages give 0.
     */
    public static int getPetRes2() {
        PetGrowType growType = GameDBManager.getInstance().getPet().getPetGrowType();
        int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
        if (growType == PetGrowType.PetGrow_Egg) {
            return R.drawable.egg1;
        } else if (growType == PetGrowType.PetGrow_Egg2) {
            if ((status& 0x40) == 64)
                return R.drawable.eggd;
            else
                return R.drawable.eggshitwait;
        } else if (growType == PetGrowType.PetGrow_Child) {
            if ((status& 0x40) == 64)
                return R.drawable.kidpetshitwaitdirty;
            else
                return R.drawable.kidpetshitwait;
        } else if (growType == PetGrowType.PetGrow_Adult) {
            if ((status& 0x40) == 64)
                return R.drawable.petshitwaitdirty;
            else
                return R.drawable.petshitwait;
        }
        return 0;
    }

    /**
     * Inflates the wash layout into the container; if the container or the context is missing it
     * only logs an error.
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("ScenePetWash", "界面错误，根部局丢失");
        } else {
            // Clearing existing children first keeps views from a previous scene from staying
            // under this layout.
            componentContainer.removeAllViews();
            if (mContext != null && mContext.get() != null) {
                View layout = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_wash, null, false);
                componentContainer.addView(layout);

            } else {
                LogUtil.error("ScenePetWash", "界面错误，Context被回收了");
            }
        }
    }

    private void initListener() {
    }


    /**
     * Removing the filter here keeps the tap overlay from outliving the scene when it closes
     * before the wash finishes.
     */
    public void destroy() {
        super.destroy();
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void platJumpAnimation() {
        // Moves the brush layout on the y axis from 1 to -6 pixels over 200 ms, a 7-pixel upward
        // hop per tap.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 1, -6);
        translateAnimation.setDuration(200);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        mRlWashBrush.startAnimation(translateAnimation);
    }

    private void playBrushAnimation() {
        // Grows the brush to 110% around its own centre over 200 ms; with a repeat count of 0 it
        // plays once per tap.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(0);
        mImgBrush.startAnimation(scaleAnimation);
    }

    private void initComponents() {
        // These lookups rely on the layout that updateBG just inflated into the container.
        mCustomedPetView = componentContainer.findViewById(R.id.pet_container);
        mImgPet = componentContainer.findViewById(R.id.img_pet);
        mImgWash = componentContainer.findViewById(R.id.img_wash2);
        mRlWashBrush = componentContainer.findViewById(R.id.rl_washbrush);
        mImgBubble = componentContainer.findViewById(R.id.img_bubble);
        mImgBrush = componentContainer.findViewById(R.id.img_brush);
    }

    /**
     * Second delayed stage, reached 4000 ms after the fifth tap. Exceptions while setting up the
     * animation are printed and swallowed, but the posted Runnable runs later, outside this try.
     */
    private void playPetWashAnimation() {
        try {
            if (mContext != null && mContext.get() != null) {
                mImgWash.setImageResource(PetIconProvider.getWashRes());
                // The cast requires PetIconProvider.getWashRes() to name an animation drawable;
                // otherwise the ClassCastException goes to the catch and the result step is never
                // posted.
                final AnimationDrawable animationDrawable = (AnimationDrawable) mImgWash.getDrawable();
                animationDrawable.start();
                componentContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The scene may have been destroyed during the 4000 ms wait; returning
                        // here skips touching its views and the stored pet.
                        if (isDestroy)
                            return;
                        animationDrawable.stop();
                        mImgWash.setImageResource(R.drawable.wash2);
                        Pet pet=GameDBManager.getInstance().getPet();
                        // The dirty bit is read before setPetDirty(0) clears it: a dirty pet gains
                        // 10 mood and shows +10, while a clean one gets the text tip instead.
                        if((GameDBManager.getInstance().getPet().getPetStatusIndex()& 0x40)==64){
                            pet.addPetMood(10);
                            playAddMoodAnimation(10);
                        }else{
                            playCleanAnimation();
                        }
                        pet.setPetDirty(0);
                        // The mood change and the cleared dirty flag are written back together
                        // here.
                        GameDBManager.getInstance().setPet(pet);
                        mCustomedPetView.setVisibility(View.VISIBLE);
                        mCustomedPetView.refreshPetView();
                        mCustomedPetView.startAnimation();
                        // The overlay added in addFilter is removed only now, once the wash result
                        // has been applied and the pet view is showing again.
                        TouchFilterManager.getInstance().removeToucherFilter();
                    }
                }, 4000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addFilter() {
        // Overlay view whose click listener drives the tapping phase; TouchFilterManager attaches
        // it to the scene.
        final View filter=new View(mContext.get());
        filter.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Counting before the checks means the final else handles a count of 1, so
                        // taps 1 to 4 show washbubble_1 through washbubble_4.
                        bubbleCount++;
                        // Fifth tap: the bubble becomes a looping animation, the brush hides, and
                        // both listeners are cleared so extra taps cannot count again or schedule
                        // a second wash.
                        if(bubbleCount>4){
                            mImgBubble.setImageResource(R.drawable.anim_washbubble);
                            mImgBrush.setVisibility(View.INVISIBLE);
                            AnimationDrawable animationDrawable=(AnimationDrawable)mImgBubble.getDrawable();
                            animationDrawable.setOneShot(false);
                            animationDrawable.start();
                            mRlWashBrush.setOnClickListener(null);
                            filter.setOnClickListener(null);
                            // First 4000 ms delay before the brush layout hides and the wash
                            // animation starts.
                            GlobalThreadManager.delayUITask(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroy)
                                        return;
                                    mRlWashBrush.setVisibility(View.INVISIBLE);
                                    playPetWashAnimation();
                                }
                            }, 4000);
                            return;
                        }else if(bubbleCount==4){
                            mImgBubble.setImageResource(R.drawable.washbubble_4);
                        }else if(bubbleCount==3){
                            mImgBubble.setImageResource(R.drawable.washbubble_3);
                        }else if(bubbleCount==2){
                            mImgBubble.setImageResource(R.drawable.washbubble_2);
                        }else{
                            mImgBubble.setImageResource(R.drawable.washbubble_1);
                        }
                        // Each of the first four taps vibrates, swaps the pet to its getPetRes2
                        // image and plays the hop and brush scale together.
                        VibrateHelp.vibrate();
                        mImgPet.setImageResource(getPetRes2());
                        platJumpAnimation();
                        playBrushAnimation();
                    }
                }
        );
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get(),filter);
    }

    private void playCleanAnimation(){
        // Inflates a tip sized 100 by 30 dp via ScreenUtil.density, centres it in the container
        // and slides it up over 1000 ms.
        final ViewGroup container= (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2,null,false);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams((int)(100* ScreenUtil.density),((int)(30* ScreenUtil.density)));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container,params);
        TextView txValue=container.findViewById(R.id.tx_value);
        txValue.setText("干净宝宝");
        // Offsets are relative to the tip itself, so the end y of -1 is one tip height upward.
        TranslateAnimation animation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0
                ,Animation.RELATIVE_TO_SELF,-1);
        animation.setDuration(1000);
        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the tip when its animation ends keeps repeated washes from leaving old
                // tips in the container.
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void playAddMoodAnimation(int num){
        // Same floating tip as playCleanAnimation but from the state_tips layout, with an icon and
        // the value prefixed by a plus sign, e.g. num 10 shows +10.
        final ViewGroup container= (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips,null,false);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams((int)(100* ScreenUtil.density),((int)(30* ScreenUtil.density)));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container,params);
        ImageView imgType=container.findViewById(R.id.img_type);
        TextView txValue=container.findViewById(R.id.tx_value);
        imgType.setImageResource(R.drawable.talk);
        txValue.setText("+"+num);
        TranslateAnimation animation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0
                ,Animation.RELATIVE_TO_SELF,-1);
        animation.setDuration(1000);
        container.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tip is discarded once it has floated up, as in playCleanAnimation.
                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
