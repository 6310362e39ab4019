/*
 * Runs a station interior scene. attach inflates the layout, configures the pet view, and hides
 * the cut animation image late at night. onEnter starts the pet animation, schedules
 * ActionRunnable steps, and, when a bought, following, awake dog exists, adds a dog view at a
 * fixed spot and starts a NetworkWorker that drives its movement. moveAnimal picks the dog's next
 * target and its per-axis speeds, showFloatText and showHint float tips up out of the container,
 * and stop destroys the animated views and stops the worker.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import app.callbacks.ClickDispatcher;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;
import activity.FragmentHost;
import app.pet.ui.PetSceneBase;
import app.listeners2.NetworkWorker;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class StationInsideScene extends PetSceneBase {
    public CustomedPetView petView;

    public AnimalFrameView animalFrame;

    //动物移动速度
    public float speed;

    //动物移动线程
    public NetworkWorker moveThread;

    //洗剪吹动画
    public CustomImageView cutImage;

    public ViewGroup container;

    /**
     * Weak so the scene does not keep the Context alive; each user checks get().
     */
    public WeakReference contextRef;

    public StationInsideScene(SceneHandler handler) {
        super(handler);
    }

    @Override
    public final void attach(Context c,ViewGroup viewParent) {
        super.attach(c,viewParent);
        container = viewParent;
        contextRef = new WeakReference(c);
        String tag = "SceneStationInside";
        // A missing container or a collected Context is only logged, and the layout is not
        // inflated in either case.
        if (container == null) AppUtils.logError(tag, "界面错误，根部局丢失");
        else {
            container.removeAllViews();
            if (contextRef == null||contextRef.get()==null) AppUtils.logError(tag, "界面错误，Context被回收了");
            else {
                View allView = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_station_inside_layout, null, false);
                container.addView(allView);
            }
        }

        petView = (CustomedPetView) container.findViewById(R.id.scene_station_inside_pet);
        petView.refreshPetView();
        // The pet loops its animation once.
        petView.setStep(10,10);
        petView.setLoopCount(1);

        cutImage=(CustomImageView)container.findViewById(R.id.scene_play_button_right);

        // Late at night the cut image is hidden and left unconfigured; otherwise it gets its
        // background and plays once.
        if(PetGameUtils.isLateNight()){
            cutImage.setVisibility(View.GONE);
        } else {
            cutImage.setImageResource(R.drawable.cat_cut_bg);
            cutImage.setLoopCount(1);
            //修改帧数及对应时间
            cutImage.setStep(10,10);
        }

        // The end listener is attached last, once both animated views are configured.
        petView.setIAnimationEndListener(new PetAnimEndListener(this));
    }

    public final void openSideList() {
        // Returns silently when the Context is gone or is not a FragmentHost; instanceof is false
        // for null.
        if (contextRef == null || !(contextRef.get() instanceof FragmentHost)) {
            return;
        }
        FragmentManager manager = ((FragmentHost) contextRef.get()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Stacks list 39 over R.id.container and records it on the back stack, so Back pops it.
        // commitAllowingStateLoss still commits after state is saved, but the change can be lost
        // on restore.
        transaction.add(R.id.container, ListFragment.newInstance(39), "ListFragment");
        transaction.addToBackStack("ListFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Static twin of openSideList that opens list 37 instead of 39.
     */
    public static void openListFragment(StationInsideScene c){
        if (c.contextRef == null || !(c.contextRef.get() instanceof FragmentHost)) {
            return;
        }
        FragmentManager manager = ((FragmentHost) c.contextRef.get()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.container, ListFragment.newInstance(37), "ListFragment");
        transaction.addToBackStack("ListFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        // ActionRunnable step 1 runs 200 ms after enter.
        petView.postDelayed(new ActionRunnable(this,1),200);
        // The pet animation starts right away; the step 1 task only runs after its 200 ms delay.
        petView.startAnimation();

        //判断有没有狗
        Dog dog = GameDBManager.getInstance().getDog();
        if (dog != null) {
            // The dog appears only if it is bought, following the player, and not asleep; its
            // status is updated before it is drawn.
            if (dog.isBuy() && dog.isFollow()&&!PetGameUtils.isDogSleeping()) {
                PetGameUtils.updateDogStatus();
                //显示狗
                animalFrame = new AnimalFrameView((Context) contextRef.get());
                RelativeLayout.LayoutParams params = FragmentUtils.createAnimalLayoutParams(
                        animalFrame, dog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(animalFrame, params);

                // The dog is drawn 36 dp square, starting at 120 dp by 200 dp, mirrored, with its
                // heart hidden and the movement frames playing.
                int dogSize=AppUtils.dpToPx(36);
                animalFrame.setAnimalSize(dogSize,dogSize);
                float xValue=AppUtils.dpToPx(120);
                float yValue=AppUtils.dpToPx(200);
                animalFrame.setVisibility(View.VISIBLE);
                animalFrame.setReverse(true);
                animalFrame.setX(xValue);
                animalFrame.setY(yValue);
                animalFrame.hideHeart();
                animalFrame.setPixelMap(R.drawable.animal_move);
                animalFrame.startAnimation();
                // ActionRunnable step 0 runs 500 ms later, once the dog view is placed.
                postDelayed(new ActionRunnable(this,0),500);

                // Click code 29 routes taps on the dog to this scene.
                animalFrame.setOnClickListener(new ClickDispatcher(29,this));
                //线程移动动物
                moveThread = new NetworkWorker(18,this);
                // stop halts this worker through setStop.
                moveThread.start();
            }
        }
    }

    //根据当前位置，移动动物
    public final void moveAnimal(AnimalFrameView animalView_) {
        // A roll above 90 makes the dog run to the pet; any lower roll makes it walk to a random
        // point.
        int randomDes = FragmentUtils.randomInt(100);
        int animalStepDuration;
        if (randomDes > 90) {
            animalView_.setPixelMap(R.drawable.animal_run);
            //获取宠物坐标
            animalView_.targetX = petView.getX() + AppUtils.dpToPx(40);
            animalView_.targetY = petView.getY() + AppUtils.dpToPx(62);
            animalView_.status = 2;
            //动物移动速度
            speed = 2;
            //增加动物健康
            int health = animalView_.getAnimal().getHealth();
            // Only rolls above 95 with health under 100 add one health, capped at 100; example:
            // health 99 and roll 97 save 100. Health is read from the view's animal, but the write
            // goes to the dog freshly loaded from the database.
            if (health < 100 && randomDes > 95) {
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(Math.min(health + 1, 100));
                GameDBManager.getInstance().setDog(dog);
            }
            animalStepDuration=FragmentUtils.randomStep(6,1000,2000);
        } else {
            animalView_.setPixelMap(R.drawable.animal_walk);
            // Walk target: x from 0 up to 250 dp, and y from 200 to 240 times the screen scale.
            float posx = new Random().nextFloat() * AppUtils.dpToPx(250);
            float posy = (200 + 40 * new Random().nextFloat()) * AppUtils.scale;
            animalView_.status = 1;
            //记录目的地
            animalView_.targetX = posx;
            animalView_.targetY = posy;
            speed = 1;
            animalStepDuration=FragmentUtils.randomStep(6,1000,2000);
        }
        animalView_.startAnimation();
        animalView_.stopTime = animalStepDuration;
        //判断方向
        animalView_.direction = animalView_.getX() > animalView_.targetX ? 0 : 1;
        //计算径直距离
        float xDistance = FragmentUtils.distanceX(animalView_, animalView_.targetX);
        float yDistance = FragmentUtils.distanceY(animalView_, animalView_.targetY);
        // The longer axis moves at full speed and the other is scaled so both arrive together.
        // Example: x distance 100, y distance 50, speed 2 gives speedX 2 and speedY 50 / (100 / 2)
        // = 1.
        if (xDistance > yDistance) {
            animalView_.speedX = speed;
            //y方向速度
            animalView_.speedY = yDistance / (xDistance / speed);
        } else {
            animalView_.speedY = speed;
            //x方向速度
            animalView_.speedX = xDistance / (yDistance / speed);
        }
    }

    /**
     * isFull 1 selects the buy background and any other value the wash background. The 180 by 40
     * box is sized by AppUtils.scale, rises its own height over a second, and is handed to a
     * listener with step 0.
     */
    public final void showFloatText(int isFull,String text_){
        ViewGroup toopTopView=(ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(
                R.layout.view_text_tip, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int)(180*AppUtils.scale), (int)(40*AppUtils.scale));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(toopTopView, params);

        if (isFull==1){
            toopTopView.setBackgroundResource(R.drawable.button_buy_all_play);
        }else{
            toopTopView.setBackgroundResource(R.drawable.button_wash_all_play);
        }

        TextView priceText=(TextView)toopTopView.findViewById(R.id.tip_text);
        priceText.setText(text_);

        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        anim.setDuration(1000);
        toopTopView.startAnimation(anim);
        anim.setAnimationListener(new RemoveViewAnimationListener2(this,toopTopView,0));
    }

    /**
     * Like showFloatText, but sized with dpToPx, always on the buy background, and handed to the
     * listener with step 2.
     */
    public final void showHint(String text){
        ViewGroup toopTopView=(ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(
                R.layout.view_text_tip, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppUtils.dpToPx(180), AppUtils.dpToPx(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(toopTopView, params);
        toopTopView.setBackgroundResource(R.drawable.button_buy_all_play);

        TextView priceText=(TextView)toopTopView.findViewById(R.id.tip_text);
        priceText.setText(text);

        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        anim.setDuration(1000);
        toopTopView.startAnimation(anim);
        anim.setAnimationListener(new RemoveViewAnimationListener2(this,toopTopView,2));
    }

    /**
     * Sleeps for delay milliseconds, then throws IllegalStateException if the scene has stopped,
     * so a timed sequence ends at its next delay.
     */
    public static void delayOrAbort(StationInsideScene scene, int delay) throws InterruptedException {
        Thread.sleep(delay);
        if(scene.stopped) throw new IllegalStateException("退出界面了不能再进行动画~");
    }

    @Override
    public final void stop() {
        super.stop();
        // The guards let stop run even if attach never set these views.
        if (petView != null) {
            petView.destroy();
        }
        if (cutImage != null) {
            cutImage.destroy();
        }

        if (moveThread != null) {
            // A failing setStop is only printed so the field is still cleared, and a second stop
            // then skips the worker.
            try {
                moveThread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        moveThread = null;
    }

}
