/*
 * Runs the kitchen scene, where the pet eats a chosen menu item, cooks a dish, and a bought dog
 * may wander the floor. initLayout must run first: it clears the root view, inflates the layout,
 * binds the views, then sets listeners and furniture images. execute and refreshView then send a
 * Contact down one of two paths. A CookContact goes through startCook, then cookFinish on a worker
 * thread, then steps posted back to the UI. Any other Contact goes through checkEat, then
 * playEatAnimation, then the score popups. Both paths add a scene touch filter before animating
 * and remove it at the end of the chain. Delayed callbacks check BaseScene's isDestroy flag. The
 * dog is moved by a background loop that posts one step every 30 ms until destroy calls
 * stopDogTimer.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.CookContact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.game.ListCookFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * 吃饭界面
 */

public class SceneEatFood extends BaseScene {
    /**
     * Pet view bound in initComponents; it plays the eat frames and refreshes the pet's look after
     * each action.
     */
    private    CustomedPetView mCustomedPetView;
    /**
     * Kept as a field so the end listener can cancel the same fade it started.
     */
    private    Animation mFoodAnimation;
    private    ImageView mImgFood, mImgArrow, mImgIceBox, mImgKettle, mImgCruet;
    /**
     * The root view passed to initLayout; it holds the inflated scene layout plus every popup and
     * overlay this class adds and removes at run time.
     */
    private ViewGroup componentContainer;
    /**
     * Held weakly, so each use calls get() and may receive null once the context is gone.
     */
    private WeakReference<Context> mContext;
    /**
     * Milliseconds the dog loop sleeps between movement steps, so about 33 steps per second.
     */
    private final long drawInterval=30;
    public SceneEatFood(BaseSceneChanger changer) {
        super(changer);
    }

    @Override
    public void initLayout(Context context, ViewGroup rootView) {
        // Order matters here: updateBG wipes the root and inflates the layout before
        // initComponents looks views up, and both initListener and addFurniture need the bound
        // views.
        super.initLayout(context, rootView);
        componentContainer = rootView;
        mContext = new WeakReference<>(context);
        updateBG();
        initComponents();
        initListener();
        addFurniture();
    }

    @Override
    public void execute(Intent intent) {
        // An intent carries the dish under the "menu" extra; a null extra still reaches checkEat,
        // which treats it the same as a null intent.
        super.execute(intent);
        if (intent != null) {
            //吃饭
            Contact contact = (Contact) intent.getSerializableExtra("menu");
            checkEat(contact);
        } else {
            // With no intent, the cookware only gives a short pulse and the pet view is redrawn.
            playKettleAnimation();
            mCustomedPetView.refreshPetView();
        }
        //检查是否购买了狗
        checkDog();
    }

    /**
     * Entry for results coming back from the cook and food lists: a CookContact starts cooking,
     * anything else is treated as food to eat.
     */
    public void refreshView(Contact contact) {
        if(contact instanceof CookContact){
            startCook((CookContact) contact);
        }else {
            checkEat(contact);
        }
    }

    /**
     * Applies the repeat-food rule. Feeding the same menu id as last time raises the count; a
     * different id resets it to 1. Example: the same dish twice already (count 2) with pet food at
     * 30 or more gives times 3, so the pet refuses and nothing is eaten. Below 30 food, repeats
     * are always allowed and the count keeps climbing.
     */
    private void checkEat(Contact contact) {
        if (contact != null) {
            Pet pet = GameDBManager.getInstance().getPet();
            if (contact.getMenuId() == pet.getLastFeedFood()) {
                int times = pet.getFoodFeedTimes() + 1;
                if (pet.getPedFood() >= 30) {
                    if (times >= 3) {
                        showTips("吃腻了~");
                        // The full-belly frames play only when neither status bit 8 nor bit 4 is
                        // set. They start after 100 ms and the normal look returns 1000 ms later;
                        // otherwise the pet is only redrawn.
                        if ((pet.getPetStatusIndex() & 8) != 8
                                && (pet.getPetStatusIndex() & 4) != 4) {
                            mCustomedPetView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCustomedPetView.startEatFullFrameAnimation(PetIconProvider.getEatFullRes());
                                    mCustomedPetView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mCustomedPetView.refreshPetView();
                                        }
                                    }, 1000);
                                }
                            }, 100);
                        } else {
                            mCustomedPetView.refreshPetView();
                        }
                    } else {
                        pet.setFoodFeedTimes(times);
                        pet.setLastFeedFood(contact.getMenuId());
                        playEatAnimation(contact);
                    }
                } else {
                    pet.setFoodFeedTimes(times);
                    pet.setLastFeedFood(contact.getMenuId());
                    playEatAnimation(contact);
                }
            } else {
                pet.setFoodFeedTimes(1);
                pet.setLastFeedFood(contact.getMenuId());
                playEatAnimation(contact);
            }
        } else {
            playKettleAnimation();
            mCustomedPetView.refreshPetView();
        }
    }

    /**
     * Tool 1 selects the pan animation; every other value uses the pot. The frame drawable is
     * forced to loop until the 3 s timer swaps the still image back.
     */
    private void startCook(final CookContact contact) {
        final int tool=contact.getTool();
        if(tool== 1) {
            mImgKettle.setImageResource(R.drawable.anim_pan_cook);
        }else {
            mImgKettle.setImageResource(R.drawable.anim_pot_cook);
        }
        AnimationDrawable drawable= (AnimationDrawable) mImgKettle.getDrawable();
        drawable.setOneShot(false);
        drawable.start();
        // Touches are blocked from here until cookFinish removes the filter, including on its
        // failure path.
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        mImgKettle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the scene was destroyed during the 3 s cook, the still frame and the rewards
                // are skipped.
                if(isDestroy){
                    return;
                }
                if(tool==1) {
                    mImgKettle.setImageResource(R.drawable.pan_cook_0);
                }else {
                    mImgKettle.setImageResource(R.drawable.pot_0);
                }
                cookFinish(contact);
            }
        },3000);
    }

    /**
     * Runs the reward timeline on a GlobalThreadManager worker so the sleeps never block the UI.
     * After 0.5 s it updates stock and posts the dish flash. 2 s later it starts the pet animation
     * and adds mood +5. 1.5 s after that it removes the touch filter. Each view change is posted
     * back to the pet view's thread.
     */
    private void cookFinish(final CookContact contact) {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    updateData(contact);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playCookFinishAnimation(contact.getPicResourceID());
                        }
                    });
                    // Unlike the first Thread.sleep, this sleep throws once the scene is
                    // destroyed, which jumps to the catch block so the touch filter is still
                    // released.
                    sleep(2000);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            showAddMood(5);
                        }
                    });
                    sleep(1500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            TouchFilterManager.getInstance().removeToucherFilter();
                        }
                    });
                } catch (Exception e) {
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

    /**
     * Consumes one unit per listed ingredient, then adds one cooked dish to the food bag. Amounts
     * never drop below zero: an ingredient with no stock is skipped without error. An ingredient
     * listed twice consumes two units.
     */
    private void updateData(CookContact contact) {
        if (contact == null) {
            return;
        }
        List<Contact> cropsList = contact.getSubMenus();
        Contact crop = GameDBManager.getInstance().getCropsContact();
        List<Contact> cropsList2 = crop.getSubMenus();
        for (Contact contact1 : cropsList) {//更新背包果实数据
            // Eggs are counted separately from the crop bag, so id 709 only lowers that counter.
            if (contact1.getMenuId() == 709) {//如果是鸡蛋
                int eggNum = GameDBManager.getInstance().getEgg();
                if (eggNum > 0) {
                    GameDBManager.getInstance().setEgg(eggNum - 1);
                }
                continue;
            }
            // Id 718 takes one unit from the first crop that CommonUtil.isFish accepts and that
            // still has stock, whatever its own id.
            if(contact1.getMenuId()==718) {//如果是小鱼干
                for (Contact contact2 : cropsList2) {
                    if ((CommonUtil.isFish(contact2.getMenuId()))
                            && contact2.getAmount() > 0) {
                        contact2.setAmount(contact2.getAmount() - 1);
                        break;
                    }
                }
                continue;
            }
            // Every other ingredient takes one unit from the first crop entry with the same id and
            // a positive amount.
            for (Contact contact2 : cropsList2) {
                if (contact1.getMenuId() == contact2.getMenuId()
                        && contact2.getAmount() > 0) {
                    contact2.setAmount(contact2.getAmount() - 1);//更新果实数量
                    break;
                }
            }
        }
        // Crop changes are written back before the food bag is read, so both saves cover one cook.
        GameDBManager.getInstance().setCropsContact(crop);//更新数据库
        Contact contact1 = GameDBManager.getInstance().getFoodContact();//更新食物背包数据
        for (Contact contact2 : contact1.getSubMenus()) {
            // Only the first food entry whose id matches the cooked dish is raised by one; if no
            // entry matches, the dish is not added.
            if (contact2.getMenuId() == contact.getMenuId()) {
                contact2.setAmount(contact2.getAmount() + 1);
                break;
            }
        }
        GameDBManager.getInstance().setFoodContact(contact1);
    }

    /**
     * Sleeps, then throws if the scene was destroyed meanwhile, so cookFinish stops its chain
     * instead of touching dead views.
     */
    private void sleep(int millis) throws Exception{
        Thread.sleep(millis);
        if(isDestroy){
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * Shows a 140 dp glow spinning once (360 to 0 degrees over 1.5 s) behind a 70 dp image of the
     * dish, both centred. The glow is added first so the dish draws on top. Both views are removed
     * when the spin ends, unless the scene is already destroyed.
     */
    private void playCookFinishAnimation(int resID) {
        final ImageView receiveBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams mLayoutParmas = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParmas.width = DisplayUtil.dip2px(140);
        mLayoutParmas.height = DisplayUtil.dip2px(140);
        mLayoutParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
        receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(receiveBG, mLayoutParmas);
        receiveBG.setImageResource(R.drawable.yellowlight);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG, "rotation", 360, 0);
        objectAnimator.setDuration(1500);
        objectAnimator.start();

        final ImageView component = new ImageView(mContext.get());
        RelativeLayout.LayoutParams mLayoutParmas2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParmas2.width = DisplayUtil.dip2px(70);
        mLayoutParmas2.height = DisplayUtil.dip2px(70);
        mLayoutParmas2.addRule(RelativeLayout.CENTER_IN_PARENT);
        component.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        componentContainer.addView(component, mLayoutParmas2);
        component.setImageResource(resID);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(isDestroy){
                    return;
                }
                objectAnimator.cancel();
                component.destroyDrawingCache();
                receiveBG.destroyDrawingCache();
                componentContainer.removeView(component);
                componentContainer.removeView(receiveBG);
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
     * Floats a "+num" badge up by its own height over 1 s. The mood is written to GameDBManager at
     * once, not when the badge finishes.
     */
    private void showAddMood(int num) {
        final ViewGroup mAddView = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams mLayoutParmas = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100),
                DisplayUtil.dip2px(30));
        mLayoutParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(mAddView, mLayoutParmas);
        ImageView mImageType = (ImageView) mAddView.findViewById(R.id.img_type);
        TextView mTextValue = (TextView) mAddView.findViewById(R.id.tx_value);
        mImageType.setImageResource(R.drawable.talk);
        mTextValue.setText("+" + num);
        GameDBManager.getInstance().addPetMoodQuickly(num);

        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mTranslateAnimation.setDuration(1000);
        mAddView.startAnimation(mTranslateAnimation);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isDestroy){
                    return;
                }
                componentContainer.removeView(mAddView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Resets the root: sets the background colour, drops all children, and inflates scene_eatfood.
     * If the context was collected, the root is left empty and only a log line records it.
     */
    private void updateBG() {
        if (componentContainer == null) {//根部局丢失，界面错误
            LogUtil.error("SceneEatFood", "界面错误，根部局丢失");
            return;
        }
        componentContainer.setBackgroundColor(Color.parseColor("#FFD9DEFF"));
        componentContainer.removeAllViews();
        if (mContext != null && mContext.get() != null) {
            View itemView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_eatfood, null, false);
            componentContainer.addView(itemView);
        } else {
            LogUtil.error("SceneNormal", "界面错误，Context被回收了");
        }
    }

    @Override
    public void destroy() {
        // Releases the pet view and the cached drawings, then stops the dog loop so it stops
        // posting moves.
        super.destroy();
        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }
        if (mImgFood != null) {
            mImgFood.destroyDrawingCache();
        }
        if (mImgKettle != null) {
            mImgKettle.destroyDrawingCache();
        }
        stopDogTimer();
    }

    private void initListener() {
        // Only a touch-down inside the area 107–170 dp across and 90–140 dp down, measured within
        // the cookware image, opens the cook list and consumes the event. Touches elsewhere return
        // false and pass through.
        mImgKettle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float touchX = event.getX();
                    float touchY = event.getY();
                    if (touchX > DisplayUtil.dip2px(107) && touchX < DisplayUtil.dip2px(170)
                            && touchY > DisplayUtil.dip2px(90) && touchY < DisplayUtil.dip2px(140)) {
                        gotoCookListPage();
                        return true;
                    }
                }
                return false;
            }
        });
        mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the kitchen: to the stair scene when the house has a second floor,
                // otherwise to the normal scene with argument 0.
                if(GameDBManager.sHasTwoFloor) {
                    mBaseSceneChanger.changeToStairPlaceScene();
                }else {
                    mBaseSceneChanger.changeToNormalScene(0);
                }
            }
        });
    }

    private void gotoCookListPage() {
        // The context must be an AppCompatActivity, because the cook list is added as a fragment
        // in its container.
        AppCompatActivity activity = (AppCompatActivity) mContext.get();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, ListCookFragment.newInstance(
                35),"ListCookFragment");
        transaction.addToBackStack("ListCookFragment");
        // The fragment is on the back stack so Back closes it. Committing with state loss allowed
        // avoids an exception if the activity has already saved its state.
        transaction.commitAllowingStateLoss();
    }

    private void addFurniture() {
        // Applies the furniture the player selected, from data type 21. Items are read in list
        // order, so when two selected items set the same view, the later one wins. For example,
        // 1017 followed by 1018 leaves the pot image. The cruet only becomes visible when 1021 is
        // selected.
        Contact furnitureContact = DataProvider.getInstance().getDataByType(21);
        List<Contact> list = furnitureContact.getSubMenus();
        for (Contact contact : list) {
            if (contact.isSelected()) {
                switch (contact.getMenuId()) {
                    case 1017://煎饼机
                        mImgKettle.setImageResource(R.drawable.pan_cook_0);
                        break;
                    case 1018://锅
                        mImgKettle.setImageResource(R.drawable.pot_0);
                        break;
                    case 1019://冰箱
                        mImgIceBox.setImageResource(R.drawable.icebox);
                        break;
                    case 1020://冰箱2
                        mImgIceBox.setImageResource(R.drawable.icebox2);
                        break;
                    case 1021://调味瓶
                        mImgCruet.setVisibility(View.VISIBLE);
                        mImgCruet.setImageResource(R.drawable.seasoning);
                        break;
                }
            }
        }
    }

    /**
     * These ids must exist in scene_eatfood, which updateBG inflates just before this runs.
     */
    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.pet_container);
        mImgArrow = (ImageView) componentContainer.findViewById(R.id.img_arrow);
        mImgFood = (ImageView) componentContainer.findViewById(R.id.eat_food);
        mImgKettle = (ImageView) componentContainer.findViewById(R.id.img_kettle);
        mImgIceBox = (ImageView) componentContainer.findViewById(R.id.img_icebox);
        mImgCruet = (ImageView) componentContainer.findViewById(R.id.img_cruet);
    }

    /**
     * 厨房器具动画
     */
    private void playKettleAnimation() {
        // Scales about the centre from 1.0 to 1.1 in 500 ms passes; with REVERSE and two repeats
        // that is up, down, up (1.5 s). Fill-after is not set, so the view snaps back to normal
        // size afterwards.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(500);
        mScaleAnimation.setRepeatMode(Animation.REVERSE);
        mScaleAnimation.setRepeatCount(2);
        mImgKettle.startAnimation(mScaleAnimation);
    }

    /**
     * 显示tips动画
     */
    private void showTips(String value) {
        // Same rising-tip pattern as showAddMood, but text only. Its size is scaled by
        // ScreenUtil.density directly instead of dip2px.
        final ViewGroup mAddView = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams mLayoutParmas = new RelativeLayout.LayoutParams(
                (int) (100 * ScreenUtil.density), (int) (30 * ScreenUtil.density));
        mLayoutParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(mAddView, mLayoutParmas);
        TextView mTextValue = (TextView) mAddView.findViewById(R.id.tx_value);
        mTextValue.setText(value);
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mTranslateAnimation.setDuration(1000);
        mAddView.startAnimation(mTranslateAnimation);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                componentContainer.removeView(mAddView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Applies the meal to the pet, then plays the eating effect. Menu 121 only adds status bit 16
     * and gives no food. Any other dish caps its value at 100 and adds that much food and weight,
     * plus half of it (rounded down) to toilet. For example, value 150 becomes 100, giving toilet
     * +50 and weight +100. A value of 20 or less also adds 2 dirt. Status bit 32 is cleared and
     * the pet is saved.
     */
    private void playEatAnimation(final Contact contact) {
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());
        Context context = mContext == null ? null : mContext.get();
        if (context == null) {
            return;
        }
        try {
            // The food view is looked up again because updateBG may have replaced the layout since
            // initComponents ran.
            mImgFood = (ImageView) componentContainer.findViewById(R.id.eat_food);
            mImgFood.setImageResource(contact.getPicResourceID());
            mImgFood.setVisibility(View.VISIBLE);
            int addValue = 0;
            boolean needToilet=true;
            if (contact.getMenuId() == 121) {
                Pet pet = GameDBManager.getInstance().getPet();
                pet.addPetStatusIndex(16);
                GameDBManager.getInstance().setPet(pet);
            } else {
                addValue = Math.min(contact.getValue(), 100);
                Pet pet = GameDBManager.getInstance().getPet();
                pet.addPetFood(addValue);
                if (addValue <= 20) {
                    pet.setPetDirty(pet.getPetDirty() + 2);
                }
                pet.setPetToilet(pet.getPetToilet() + (addValue / 2));
                pet.setPetWeight(pet.getPetWeight() + addValue);
                pet.removePetStatusIndex(32);
                GameDBManager.getInstance().setPet(pet);
                // For normal food the toilet tip appears only if status bit 16 is set after the
                // save. After menu 121, needToilet stays true.
                if((pet.getPetStatusIndex()&16)!=16){
                    needToilet=false;
                }
            }
            // Fades the dish from opaque to clear six times (500 ms plus five repeats, 3 s in all)
            // while the pet plays its eat frames, which start only when PetIconProvider returns a
            // non-zero resource.
            mFoodAnimation = new AlphaAnimation(1, 0);
            mFoodAnimation.setDuration(500);
            mFoodAnimation.setRepeatCount(5);
            mImgFood.startAnimation(mFoodAnimation);
            final int finalAddValue = addValue;
            final boolean finalNeedToilet = needToilet;
            mFoodAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    int eatRes = PetIconProvider.getEatRes();
                    if (eatRes != 0) {
                        mCustomedPetView.startEatFrameAnimation(eatRes);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil.debug("SceneEatFood", "吃饭特效完成，删除动画");
                    if(isDestroy){
                        return;
                    }
                    // The dish is hidden and the pet redrawn at once. The food popup follows 500
                    // ms later and the toilet tip at 1500 ms, both through delayUITask.
                    mImgFood.setVisibility(View.GONE);
                    mFoodAnimation.cancel();
                    mCustomedPetView.refreshPetView();
                    delayUITask(new Runnable() {
                        @Override
                        public void run() {
                            playAddFoodAnimation(finalAddValue);
                        }
                    }, 500);
                    if(finalNeedToilet){
                        delayUITask(new Runnable() {
                            @Override
                            public void run() {
                                showTips("我要上厕所～");
                            }
                        },1500);
                    }
                    TouchFilterManager.getInstance().removeToucherFilter();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            // If any step above throws, the touch filter is still removed so the screen doesn't
            // stay locked.
            e.printStackTrace();
            TouchFilterManager.getInstance().removeToucherFilter();
        }
    }

    /**
     * Badge for food gained. The value is clamped to 100 for display, so menu 121, which passes 0,
     * shows "+0".
     */
    private void playAddFoodAnimation(int value) {
        //显示加分框
        final ViewGroup mAddView = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams mLayoutParmas = new RelativeLayout.LayoutParams(
                (int) (100 * ScreenUtil.density), (int) (40 * ScreenUtil.density));
        mLayoutParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(mAddView, mLayoutParmas);
        ImageView mImageType = (ImageView) mAddView.findViewById(R.id.img_type);
        TextView mTextValue = (TextView) mAddView.findViewById(R.id.tx_value);
        mImageType.setImageResource(R.drawable.food);
        mTextValue.setText("+" + (value > 100 ? 100 : value));
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mTranslateAnimation.setDuration(1000);
        mAddView.startAnimation(mTranslateAnimation);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                componentContainer.removeView(mAddView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Only set by checkDog; it stays null when no dog follows, and dogMove is skipped in that
     * case.
     */
    private AnimalFrameView mDogView;
    /**
     * The dog appears only if it was bought, is set to follow, and TimeUtil does not report sleep
     * time. It starts as a 36 dp idle sprite at (120 dp, 200 dp), picks its first target after 500
     * ms, and opens the dog state screen when tapped.
     */
    private void checkDog(){
        Dog dog=GameDBManager.getInstance().getDog();
        if(dog!=null&&dog.isBuy()&&dog.isFollow()&&!TimeUtil.isDogSleep()){
            CommonUtil.checkDogDays();
            mDogView=new AnimalFrameView(mContext.get());
            mDogView.setAnimal(dog);
            RelativeLayout.LayoutParams mLayoutParmas = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            componentContainer.addView(mDogView, mLayoutParmas);
            int width= DisplayUtil.dip2px(36);
            int height=width;
            mDogView.setAnimalSize(width,height);
            float x=DisplayUtil.dip2px(120);
            float y=DisplayUtil.dip2px(200);
            mDogView.setVisibility(View.VISIBLE);
            mDogView.setReverse(true);
            mDogView.setX(x);
            mDogView.setY(y);
            mDogView.hideHeart();
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
            delayUITask(new Runnable() {
                @Override
                public void run() {
                    generateNextDogPosition(mDogView);
                }
            },500);
            mDogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.showDogStateFragment(mContext.get());
                }
            });
            startDogTimer();
        }
    }

    /**
     * 狗狗移动线程
     */
    private MyThread mDogThread;

    /**
     * Pixels per step along the longer axis of a move: set to 2 for a run and 1 for a walk in
     * generateNextDogPosition.
     */
    private float baseDogSpeed = 1;

    /**
     * 启动狗狗移动线程
     */
    private void startDogTimer() {
        // Loops until MyThread's stop flag is set. Each pass hands one dogMove to postUiTask,
        // except while GoldenMinerFragment.isRunning, and then sleeps drawInterval.
        mDogThread = new MyThread() {
            public void run() {
                while (!stop) {
                    if(!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            public void run() {
                                if (mDogView != null) {
                                    dogMove();
                                }
                            }
                        });
                    }
                    SystemClock.sleep(drawInterval);
                }
            }
        };
        mDogThread.start();
    }

    /**
     * One movement step. Direction 0 (left) counts as arrived when x is at or below targetX;
     * direction 1 counts as arrived when x is at or above it. After arriving, stopTime drops by 50
     * per step, even though steps are about 30 ms apart. A 3000 stopTime therefore lasts 60 steps,
     * about 1.8 s, before a new target is chosen.
     */
    private void dogMove(){
        if (mDogView.direction == 0 ? mDogView.getX() <= mDogView.targetX : mDogView.getX() >= mDogView.targetX) {//移动到目的地了
            stopDogMove();
            if (mDogView.stopTime > 0) {
                mDogView.stopTime -= 50;
                return;
            }
            generateNextDogPosition(mDogView);
        }
        // Each step moves x and y toward the target by speedX and speedY. The sprite is mirrored
        // while heading left.
        mDogView.setReverse(mDogView.direction == 0);
        mDogView.setX(mDogView.getX() + (mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() + (mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY));
    }

    private void stopDogMove() {
        // Status 2 means the last move was a run. On arrival the dog does one hop: up 10% of its
        // height, in four 200 ms reversing passes. Status is then reset so the hop is not repeated
        // on later steps.
        if (mDogView.status == 2) {
            TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f);
            mTranslateAnimation.setDuration(200);
            mTranslateAnimation.setRepeatCount(3);
            mTranslateAnimation.setInterpolator(new LinearInterpolator());
            mTranslateAnimation.setRepeatMode(Animation.REVERSE);
            mTranslateAnimation.setFillAfter(false);
            mDogView.startAnimation(mTranslateAnimation);
            mDogView.status = 0;
        }
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    /**
     * nextInt(100) gives 0–99. Values 91–99 (9 in 100) make a run to a point 40 dp right of and 62
     * dp below the pet view's position. Values 96–99 also raise health by 1, up to 100. Any other
     * value walks to a random x in 0–250 dp and y in 200–240 dp. The pause after arriving is (1 +
     * 0..5) × 1000 + 1000, so 2000–7000.
     */
    private void generateNextDogPosition(AnimalFrameView dogView) {
        int value = new Random().nextInt(100);
        float targetX, targetY;
        long stopTime;
        if (value > 90) {//跑一次
            dogView.setPixelMap(R.drawable.anim_dogrun);
            targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);
            dogView.status = 2;
            baseDogSpeed = 2;
            int health = dogView.getAnimal().getHealth();
            if (health < 100 && value > 95) {
                // Health is read from the view's animal but written through a fresh copy from
                // GameDBManager, which is then saved.
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(health + 1 > 100 ? 100 : health + 1);
                GameDBManager.getInstance().setDog(dog);
            }
            int random = new Random().nextInt(6);
            stopTime = (1 + random) * 1000 + 1000;
        } else {
            dogView.setPixelMap(R.drawable.anim_dogwalk);
            float randomX = new Random().nextFloat();
            float randomY = new Random().nextFloat() * 40;
            targetX = randomX * DisplayUtil.dip2px(250);
            targetY = (200 + randomY) * ScreenUtil.density;
            dogView.status = 1;
            baseDogSpeed = 1;
            int random = new Random().nextInt(6);
            stopTime = (1 + random) * 1000 + 1000;
        }
        dogView.startAnimation();
        dogView.stopTime = stopTime;
        dogView.targetX = targetX;
        dogView.targetY = targetY;
        dogView.direction = dogView.getX() > dogView.targetX ? 0 : 1;//0左1右
        float distanceX = Math.abs(targetX - dogView.getX());
        float distanceY = Math.abs(targetY - dogView.getY());
        // The longer axis moves baseDogSpeed per step and the other is scaled so both arrive on
        // the same step. For example, distances of 300 across and 60 down at speed 1 give speedX 1
        // and speedY 60 / 300 = 0.2.
        if (distanceX > distanceY) {
            //x走一帧，y移动的像素点个数
            dogView.speedX = baseDogSpeed;
            dogView.speedY = distanceY / (distanceX / baseDogSpeed);
        } else {
            dogView.speedY = baseDogSpeed;
            dogView.speedX = distanceX / (distanceY / baseDogSpeed);
        }
    }

    /**
     * 停止移动线程
     */
    private void stopDogTimer() {
        // Setting the stop flag lets the loop exit after its current sleep. The reference is
        // dropped either way, so the next checkDog starts a fresh thread.
        if (mDogThread != null) {
            try {
                mDogThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDogThread = null;
    }
}
