/*
 * Builds and runs the bedroom scene: it inflates the bedroom layout into the shared container,
 * looks up its views, wires click handlers, and then either shows the sleeping pet or plays the
 * pet's walk animation. initLayout must run before execute, because execute uses the views and the
 * sleep flag that the setup steps fill in. The light and window handlers share two flags that
 * together pick how dark the overlay filter is. The bed and confirm handlers share the sleep flag
 * with execute and write the sleep timestamp to GameDBManager. Menu data from DataProvider picks
 * the bed image and where the left arrow leads.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.base.LogUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Partner;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One bedroom screen; every view field is only valid after initLayout has inflated the layout and
 * initComponents has looked the views up.
 */
public class SceneBedRoom extends BaseScene {


    private ImageView mImgBed;
    private ImageView mImgWindow;
    private ImageView mImgLight;
    private ImageView mImgArrowLeft;
    private View mFilter;

    private CustomedPetView mCustomedPetView;

    /**
     * Held weakly so the scene does not keep the context alive; each use checks for null, which is
     * why updateBG and playPetMoveAnimation can bail out.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;

    /**
     * Window and light states start false (open, on) and are flipped only by their click handlers;
     * together they choose the filter color.
     */
    private boolean mIsWindowCloe;
    private boolean mIsLightClose;

    private ViewGroup bedroom_container;

    private View mLlSleepView;
    private TextView mTvSleepHint;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    /**
     * Set from GameDBManager in execute and flipped by the confirm button, so it decides both the
     * prompt text and what confirming does.
     */
    private boolean mIsSleep;
    /**
     * Defaults to true and is only ever cleared by initData; it picks the left arrow's target
     * scene.
     */
    private boolean mIsNormalHouse =true;
    private TextView mTvPartnerName;
    public SceneBedRoom(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        // The steps below must stay in this order: updateBG inflates the views, initComponents
        // finds them, initListener and initData then use the found views.
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
        initData();
    }


    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        // Reads the stored sleep state fresh each time the scene is entered, so a sleep started
        // earlier is shown again on return.
        mIsSleep = GameDBManager.isNeedToSleep();
        if (mIsSleep){
            sleep();
        }else {
            playPetMoveAnimation();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneBedRoom", "界面错误，根部局丢失");
            return;
        }
        // Clears whatever the previous scene left in the shared container before adding this
        // layout.
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneBedRoom", "界面错误，Context被回收了");
            return;
        }

        // Inflated with no parent, so layout params from the XML root are not applied until
        // addView attaches it.
        View mParentView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_bedroom, null, false);
        componentContainer.addView(mParentView);
    }


    private void initData(){
        // Scans the selected room entries; any selected entry of type 304 whose menu id is not
        // 2116 marks the house as not normal. With no selected entry of that type the flag stays
        // true and the arrow leads to the stair scene.
        List<Contact> rooms = DataProvider.getInstance().getDataByType(45).getSubMenus();
        if (rooms!=null){
            for (Contact contact:rooms){
                if (contact.getType() == 304 && contact.isSelected()){
                    if (contact.getMenuId() != 2116){
                        mIsNormalHouse = false;
                    }
                }
            }
        }
        // Runs after the room check so the bed image reflects owned furniture on first display.
        addFurniture();
    }

    private void initListener() {
        mImgArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsNormalHouse){
                    mBaseSceneChanger.changeToStairPlaceScene();
                }else {
                    mBaseSceneChanger.changeToCollectionRoom();
                }
            }
        });
        mImgLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is darker (alpha cc) when both light and window are closed, lighter
                // (alpha 66) with only the light off, and hidden while the light is on.
                mIsLightClose = !mIsLightClose;
                if (mIsLightClose) {
                    if (mIsWindowCloe) {
                        mFilter.setBackgroundColor(Color.parseColor("#cc000000"));
                    } else {
                        mFilter.setBackgroundColor(Color.parseColor("#66000000"));
                    }
                    mFilter.setVisibility(View.VISIBLE);
                    mImgLight.setImageResource(R.drawable.lightoff);
                } else {
                    mImgLight.setImageResource(R.drawable.lighton);
                    mFilter.setVisibility(View.INVISIBLE);
                }
                playScaleAnimation(mImgLight);
                VibrateHelp.vibrate();

            }
        });

        mImgWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The window toggle only recolors the filter when the light is already off; with
                // the light on the filter stays hidden, and its color is set on the next light-off
                // click.
                mIsWindowCloe = !mIsWindowCloe;
                if (mIsWindowCloe){
                    if (mIsLightClose){
                        mFilter.setBackgroundColor(Color.parseColor("#cc000000"));
                    }
                    mImgWindow.setImageResource(R.drawable.bedroomclose);
                }else {
                    if (mIsLightClose) {
                        mFilter.setBackgroundColor(Color.parseColor("#66000000"));
                    }
                    mImgWindow.setImageResource(R.drawable.bedroomwindow);
                }
                playScaleAnimation(mImgWindow);
                VibrateHelp.vibrate();
            }
        });

        mImgBed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bed is ignored during sleep time or dormancy, so the sleep prompt cannot be
                // opened then.
                if (TimeUtil.isSleepTime()|| GameDBManager.getInstance().isDormancy()){
                    return;
                }
                playScaleAnimation(mImgBed);
                VibrateHelp.vibrate();
                mLlSleepView.setVisibility(View.VISIBLE);
                // The prompt text depends on the current sleep flag: one question offers waking
                // up, the other offers going to sleep.
                if (mIsSleep) {
                    mTvSleepHint.setText("现在起床吗？");
                }else {
                    mTvSleepHint.setText("是时候去睡觉了？");
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mLlSleepView.setVisibility(View.INVISIBLE);

            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Waking clears the stored sleep timestamp and leaves to the normal scene; going
                // to sleep stores the current time and switches this scene into its sleep display.
                if (mIsSleep){
                    GameDBManager.getInstance().setSleepDay(0);
                    mBaseSceneChanger.changeToNormalScene(0);

                }else {
                    GameDBManager.getInstance().setSleepDay(System.currentTimeMillis());
                    sleep();
                }
                // Flipped after both branches so a later bed click shows the opposite prompt.
                mIsSleep = !mIsSleep;
                mLlSleepView.setVisibility(View.INVISIBLE);

            }
        });




    }

    /**
     * Swaps the walking pet for a static sleep image and hides the arrow, so the player cannot
     * leave while asleep.
     */
    private void sleep(){
        mCustomedPetView.setVisibility(View.INVISIBLE);
        mImgArrowLeft.setVisibility(View.INVISIBLE);

        ImageView mImgPet = componentContainer.findViewById(R.id.img_petsleep);
        PetGrowType petGrowType = GameDBManager.getInstance().getPet().getPetGrowType();
        // Egg stages get a still image; child and adult stages get frame animations, which must be
        // started by hand after being set. Any other stage keeps the image's existing drawable but
        // it is still made visible.
        if (petGrowType == PetGrowType.PetGrow_Egg || petGrowType == PetGrowType.PetGrow_Egg2){
            mImgPet.setImageResource(R.drawable.eggsleep);
        }else if (petGrowType ==PetGrowType.PetGrow_Child){
            mImgPet.setImageResource(R.drawable.anim_kidpetsleep);
            AnimationDrawable draw = (AnimationDrawable) mImgPet.getDrawable();//通过ImageView拿到底层的 draw
            draw.start();
        }else if (petGrowType ==PetGrowType.PetGrow_Adult){
            mImgPet.setImageResource(R.drawable.anim_petsleep);
            AnimationDrawable draw = (AnimationDrawable) mImgPet.getDrawable();//通过ImageView拿到底层的 draw
            draw.start();
        }
        mImgPet.setVisibility(View.VISIBLE);

        int partner = GameDBManager.getInstance().getMarryFriendID();
        ImageView mImgPartner = componentContainer.findViewById(R.id.img_partnersleep);
        ImageView mImgNanahat = componentContainer.findViewById(R.id.img_nanahat);
        // A stored partner id above zero shows a sleeping partner; ids with their own animation
        // replace the shared default, listed ids keep it, and 10002 keeps the default but also
        // shows the hat view.
        if (partner > 0){
            // known partners without their own animation share the pet's sleep animation
            int resId = R.drawable.anim_petsleep;
            switch (partner){
                case 10000:
                    resId = R.drawable.anim_pet2sleep;
                    break;
                case 10002:
                    mImgNanahat.setVisibility(View.VISIBLE);
                    break;
                case 10004:
                    resId = R.drawable.anim_pet5sleep;
                    break;
                case 10005:
                    resId = R.drawable.anim_pet6sleep;
                    break;
                case 9999:
                case 10001:
                case 10003:
                    break;
                default:
                    // Unknown ids get 0, so no animation or name is set, yet the partner view
                    // below is still made visible.
                    resId = 0;
                    break;
            }
            if (resId!=0){
                mImgPartner.setImageResource(resId);
                AnimationDrawable draw = (AnimationDrawable) mImgPartner.getDrawable();//通过ImageView拿到底层的 draw
                draw.start();
                // The name label is filled from the stored partner record and hidden when there is
                // none.
                Partner partner1 = GameDBManager.getInstance().getPartner();
                if (partner1!=null){
                    mTvPartnerName.setText(partner1.name);
                    mTvPartnerName.setVisibility(View.VISIBLE);
                }else {
                    mTvPartnerName.setVisibility(View.GONE);
                }
            }
            mImgPartner.setVisibility(View.VISIBLE);
        }
    }

    private void initComponents() {
        // Pet view starts non-clickable with a loop count of 3; playPetMoveAnimation later changes
        // both once its first run ends.
        mCustomedPetView = componentContainer.findViewById(R.id.img_pet);


        mCustomedPetView.refreshPetView();
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setLoopCount(3);

        bedroom_container = componentContainer.findViewById(R.id.bedroom_container);

        mImgArrowLeft = componentContainer.findViewById(R.id.img_arrow);
        mImgBed = componentContainer.findViewById(R.id.img_bed);
        mImgWindow = componentContainer.findViewById(R.id.img_window);
        mImgLight = componentContainer.findViewById(R.id.img_light);

        mFilter = componentContainer.findViewById(R.id.filter);


        mLlSleepView = componentContainer.findViewById(R.id.ll_sleepview);
        mTvSleepHint = componentContainer.findViewById(R.id.tv_sleephint);
        mTvCancel = componentContainer.findViewById(R.id.tv_cancel);
        mTvConfirm = componentContainer.findViewById(R.id.tv_confirm);

        mTvPartnerName  = componentContainer.findViewById(R.id.tv_partner_name);

        // In dormancy a full-size tinted overlay is added on top of the whole scene, after the
        // layout so it draws above it.
        if (GameDBManager.getInstance().isDormancy()){
            if (mContext != null && mContext.get() != null){
                View filter = new View(mContext.get());
                filter.setBackgroundColor(Color.parseColor("#88800080"));
                componentContainer.addView(filter,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private void playScaleAnimation(View view) {
        // Grows the view to 105% around its center over 100 ms, then the single reverse repeat
        // shrinks it back, giving a 200 ms pulse that ends at normal size.
        ScaleAnimation scaleUpAnimation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleUpAnimation.setDuration(100);
        scaleUpAnimation.setRepeatMode(Animation.REVERSE);
        scaleUpAnimation.setRepeatCount(1);
        view.startAnimation(scaleUpAnimation);

    }

    private void playPetMoveAnimation() {
        try {
            if (mContext != null && mContext.get() != null) {
                mCustomedPetView.startAnimation();
                // When the first animation finishes, the pet becomes clickable, the listener
                // removes itself so this runs once, and the pet's step and loop count are changed
                // for later runs.
                mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // Skips the update if the scene was destroyed while the animation ran.
                        if (isDestroy) {
                            return;
                        }
                        mCustomedPetView.setClickable(true);
                        mCustomedPetView.setIAnimationEndListener(null);
                        mCustomedPetView.setStep(10,10);
                        mCustomedPetView.setLoopCount(2);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void addFurniture(){
        // Each selected furniture entry with a positive amount may set the bed image; if several
        // match, the last one in list order wins, and with none the layout's bed image stays.
        List<Contact> furituresSub = DataProvider.getInstance().getDataByType(21).getSubMenus();
        for (Contact c : furituresSub){
            if (c.isSelected() && c.getAmount()>0){
                switch (c.getMenuId()){
                    case 1059:
                        mImgBed.setImageResource(R.drawable.bed3);
                        break;
                    case 1060:
                        mImgBed.setImageResource(R.drawable.bed4);
                        break;
                    case 1058:
                        mImgBed.setImageResource(R.drawable.bed2);
                        break;
                }

            }
        }

    }
}
