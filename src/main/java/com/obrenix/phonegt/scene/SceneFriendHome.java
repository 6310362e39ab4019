/*
 * Runs the friend's home scene. attach inflates the layout and sets up the pet view and the
 * roommate view for friend 10005. onEnter then starts the pet and schedules ActionTask steps; for
 * a dog that is owned, following and awake, it also adds a wandering dog moved by planMove and a
 * NetworkWorker thread. handleEvent maps event codes to ActionTask sequences, a dating request, a
 * roommate animation or a once-per-day food gift. stop tears down the views and the move thread.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import activity.FragmentHost;
import app.callbacks.ClickDispatcher;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import app.task.DelayedAction;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;
import app.pet.ui.PetSceneBase;
import app.listeners2.NetworkWorker;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

public final class SceneFriendHome extends PetSceneBase {
    public ViewGroup rootView;
    public WeakReference<Context> contextRef;
    public CustomedPetView petView;
    public CustomImageView friendImage;
    public AnimalFrameView animalView;
    /**
     * Base speed of the dog's current leg: 2 when heading to the pet and 1 when wandering.
     * planMove gives this speed to the longer axis.
     */
    public float moveSpeed;
    /**
     * Set only when onEnter shows the dog. stop flags the thread and drops the reference.
     */
    public NetworkWorker moveThread;
    public SceneFriendHome(SceneHandler host) { super(host); }

    /**
     * Adds a ListFragment built with 46 to the host's back stack. This happens only while the
     * context is still alive and is a FragmentHost. commitAllowingStateLoss lets the commit go
     * through even after the host has saved its state.
     */
    public static void openListFragment(SceneFriendHome scene) {
        if (scene.contextRef != null && scene.contextRef.get() instanceof FragmentHost) {
            androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) scene.contextRef.get()).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(2131296448, ListFragment.newInstance(46), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    // 等待后若场景已退出则中断动画
    public static void sleepUnlessStopped(SceneFriendHome scene, int millis) throws InterruptedException {
        // Blocks the calling thread for millis. If the scene was stopped meanwhile, the
        // IllegalStateException ends the caller's remaining animation steps.
        Thread.sleep(millis);
        if (scene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (petView != null) {
            petView.destroy();
        }
        if (friendImage != null) {
            friendImage.destroy();
        }
        // Any exception from stopping the worker is only printed, so the reference is cleared in
        // every case.
        if (moveThread != null) {
            try { moveThread.setStop(true); } catch (Exception e) { e.printStackTrace(); }
        }
        moveThread = null;
    }

    @Override
    public void onEnter(Intent params) {
        super.onEnter(params);
        // 创建 ActionTask 对象
        ActionTask actionTask = new ActionTask(this, 1);
        // 将 ActionTask 对象提交给 handler 执行
        petView.postDelayed(actionTask, 200);
        //启动雌性小动物动画
        petView.startAnimation();

        //绘制小狗
        Dog dog= GameDBManager.getInstance().getDog();
        // When any of these checks fails, no dog view or move thread is created and moveThread
        // stays null.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            PetGameUtils.updateDogStatus();
            animalView = new AnimalFrameView(contextRef.get());
            RelativeLayout.LayoutParams params_anim = FragmentUtils.createAnimalLayoutParams(animalView, dog, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootView.addView(animalView, params_anim);
            // The dog is a 36 dp square placed at 120 dp by 200 dp, drawn reversed and starting on
            // the standing frame. ActionTask 0 is queued for 500 ms later.
            int animal_width = AppUtils.dpToPx(36);
            animalView.setAnimalSize(animal_width, animal_width);
            float startX = AppUtils.dpToPx(120);
            float startY = AppUtils.dpToPx(200);
            animalView.setVisibility(View.VISIBLE);
            animalView.setReverse(true);
            animalView.setX(startX);
            animalView.setY(startY);
            animalView.hideHeart();
            animalView.setPixelMap(R.drawable.m_stand_f);
            animalView.startAnimation();
            postDelayed(new ActionTask(this,0),500);
            animalView.setOnClickListener(new ClickDispatcher(21,this));

            moveThread = new NetworkWorker(5,this);
            moveThread.start();
        }
    }

    @Override
    public void attach(Context context, ViewGroup view) {
        // Clears the host view and inflates the scene layout into it. The findViewById calls below
        // rely on that layout having been added.
        super.attach(context, view);
        //设置场景宿主
        rootView = view;
        contextRef=new WeakReference<>(context);
        //设置场景根布局
        if (rootView == null) {
            AppUtils.logError("SceneCarShop","界面错误，根部局丢失");
        } else {
            rootView.removeAllViews();
            // 检查Context是否仍然有效
            if (contextRef != null && contextRef.get() != null) {
                LayoutInflater inflater = LayoutInflater.from(contextRef.get());
                View infoLayout = inflater.inflate(R.layout.scene_friendhouse_layout, null, false);
                rootView.addView(infoLayout);
            } else {
                AppUtils.logError("SceneCarpenterShopInside","界面错误，Context被回收了");
            }
        }

        //绘制小动物
        petView = rootView.findViewById(R.id.pet_view);
        petView.refreshPetView();
        petView.setStep(10,10);
        petView.setLoopCount(1);

        // 绘制室友
        friendImage=rootView.findViewById(R.id.friend_view);
        //已结婚时隐藏室友，否则加载室友图片
        Friend friend=GameDBManager.getInstance().getFriend(10005);
        if(friend!=null&&friend.isMarry()) {
            friendImage.setVisibility(View.GONE);
        } else {
            friendImage.setImageResource(R.drawable.id_c_cathome_guide);
            friendImage.setLoopCount(1);
            friendImage.setStep(10,10);
        }
        petView.setIAnimationEndListener(new LoopResetListener(this));
    }

    /**
     * Shows a 180 by 40 dp bubble centred in the root. Type 1 gets the tips background and any
     * other type gets the state background. The bubble slides up by its own height over one
     * second, and RemoveViewOnAnimationEnd mode 1 handles its end.
     */
    public void showBubble(int type, String message) {
        ViewGroup toast_tips = (ViewGroup) (LayoutInflater.from(
                contextRef.get()).inflate(R.layout.scene_bubble_toast_item, null, false));
        // 设置 LayoutParams，指定 Toast 项目的大小，这里是宽180dp、高40dp
        float scale = AppUtils.scale;
        // Pixel size is dp times AppUtils.scale, so at scale 2 the bubble is 360 by 80 px.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                (int) (180 * scale),  (int) (40 * scale)
        );
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 将 Toast 项目添加到根布局
        rootView.addView(toast_tips, params2);
        if (type == 1) {
            toast_tips.setBackgroundResource(R.drawable.tishi_bubble);
        } else {
            toast_tips.setBackgroundResource(R.drawable.state_bubble);
        }

        TextView text_view = toast_tips.findViewById(R.id.text_view);
        text_view.setText(message);

        // 设置向上移动的动画效果
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1
        );
        animation.setDuration(1000); // 设置动画持续时间为1秒
        toast_tips.startAnimation(animation);

        // 当动画结束后移除 Toast 项目
        animation.setAnimationListener(new RemoveViewOnAnimationEnd(this,toast_tips,1));
    }

    /**
     * Plans the dog's next leg. A roll above 90 walks toward a point 40 dp right of and 62 dp
     * below the pet at speed 2, with status 2. Any other roll wanders to a random point 0 to 250
     * dp across and 200 to 240 dp down at speed 1, with status 1.
     */
    public void planMove(AnimalFrameView animal) {
        int delay=0;
        int random=FragmentUtils.randomInt(100);
        if(random>90){
            animal.setPixelMap(R.drawable.m_walk_f);
            animal.targetX=petView.getX()+AppUtils.dpToPx(40);
            animal.targetY=petView.getY()+AppUtils.dpToPx(62);
            animal.status=2;
            moveSpeed =2;
            int animal_hp=animal.getAnimal().getHealth();
            // Only rolls above 95 heal. Health rises by one, capped at 100, and is written to the
            // stored dog: 99 becomes 100, and 100 is left alone.
            if(animal_hp<100&&random>95){
                Dog d=GameDBManager.getInstance().getDog();
                d.setHealth(Math.min(animal_hp+1,100));
                GameDBManager.getInstance().setDog(d);
            }
            delay =  FragmentUtils.randomStep(6, 1000, 2000);
        } else {
            animal.setPixelMap(R.drawable.m_walk_b);
            float max_x= AppUtils.dpToPx(250);
            float targetx=new Random().nextFloat()*max_x;
            float targety=(new Random().nextFloat()*40+200)*AppUtils.scale;
            animal.status=1;
            animal.targetX=targetx;
            animal.targetY=targety;
            moveSpeed =1;
            delay =  FragmentUtils.randomStep(6, 1000, 2000);
        }
        animal.startAnimation();
        animal.stopTime=delay;
        float moveTime;
        // Direction 0 means the target lies left of the current x; otherwise it is 1.
        animal.direction=animal.getX()>animal.targetX?0:1;
        float centerx=FragmentUtils.distanceX(animal,animal.targetX);
        float centery=FragmentUtils.distanceY(animal,animal.targetY);
        // The longer axis moves at moveSpeed, and the shorter one is scaled so both arrive
        // together. For example, dx 200 and dy 50 at speed 1 give moveTime 200 and speedY 0.25.
        if(centerx>centery){
            animal.speedX= moveSpeed;
            moveTime=centerx/animal.speedX;
            animal.speedY=centery/moveTime;
        }else{
            animal.speedY= moveSpeed;
            moveTime=centery/animal.speedY;
            animal.speedX=centerx/moveTime;
        }
    }

    /**
     * Same floating bubble as showBubble, but always with the tips background, sized through
     * dpToPx and handed to RemoveViewOnAnimationEnd mode 0.
     */
    public void showToast(String content) {
        ViewGroup toast_tips = (ViewGroup) (LayoutInflater.from(
                contextRef.get()).inflate(R.layout.scene_bubble_toast_item, null, false));
        // 设置 LayoutParams，指定 Toast 项目的大小，这里是宽180dp、高40dp
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(180), AppUtils.dpToPx(40));
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 将 Toast 项目添加到根布局
        rootView.addView(toast_tips, params2);
        toast_tips.setBackgroundResource(R.drawable.tishi_bubble);

        TextView text_view = toast_tips.findViewById(R.id.text_view);
        text_view.setText(content);

        // 设置向上移动的动画效果
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1
        );
        animation.setDuration(1000); // 设置动画持续时间为1秒
        toast_tips.startAnimation(animation);

        // 当动画结束后移除 Toast 项目
        animation.setAnimationListener(new RemoveViewOnAnimationEnd(this,toast_tips,0));
    }

    /**
     * Codes 1450 and 1451 first turn off clicks and end listeners on the pet and the roommate.
     * They then run an ActionTask on the shared pool, so neither view reacts while that sequence
     * runs.
     */
    public void handleEvent(int event_code){
        if(event_code==1450){
            friendImage.setStep(10,10);
            friendImage.setIAnimationEndListener(null);
            friendImage.setClickable(false);
            petView.setClickable(false);
            petView.setIAnimationEndListener(null);
            ActionTask runnable = new ActionTask(this, 3);
            ThreadPools.pools.execute(runnable);
        }else if(event_code==1451){
            // Unlike 1450, this code slows both views to step 60 and gives the pet one loop before
            // ActionTask 4.
            friendImage.setStep(60,60);
            petView.setLoopCount(1);
            petView.setStep(60,60);
            friendImage.setClickable(false);
            friendImage.setIAnimationEndListener(null);
            petView.setClickable(false);
            petView.setIAnimationEndListener(null);
            ActionTask runnable = new ActionTask(this, 4);
            ThreadPools.pools.execute(runnable);
        } else if(event_code==1456){
            // Only one relationship is allowed at a time: a positive stored in-love id ends the
            // request with a toast.
            if(GameDBManager.getInstance().getInLoveFriendID()>0){
                PetGameUtils.showToast(contextRef.get(),"您已经在交往中了...");
                return;
            }
            Pet pet= GameDBManager.getInstance().getPet();
            Friend friend=GameDBManager.getInstance().getFriend(10005);
            // friend is null-checked here, like the food branch.
            if(friend==null){
                return;
            }
            int level=friend.getFavorLevel();
            String content;
            // The request is judged when the sexes differ or the favor level is at least 2. A
            // same-sex friend below level 2 gets a fixed reply that depends on whether the
            // friend's sex value is 1.
            if(pet.getPetSex()!=friend.getSex()||level>=2) {
                // count runs from level*2 to level*2+4, and only 13 or 14 accept. So acceptance is
                // possible only at levels 5, 6 and 7: level 5 gives 10 to 14 with two accepting
                // outcomes in five, and level 8 starts at 16 and always falls to the default
                // reply.
                int count = level * 2 + new Random().nextInt(5);
                switch (count) {
                    case 0:
                        content = "想什么呢！！";
                        break;
                    case 1:
                        content = "不要！！";
                        break;
                    case 2:
                        content = "不行！！";
                        break;
                    case 3:
                        content = "开玩笑吗！";
                        break;
                    case 4:
                        content = "我要告诉班主任～";
                        break;
                    case 5:
                        content = "我还小～";
                        break;
                    case 6:
                        content = "以后再说吧！";
                        break;
                    case 7:
                        content = "这个不合适吧！";
                        break;
                    case 8:
                        content = "我要再考虑一下！";
                        break;
                    case 9:
                        content = "改天再说吧！";
                        break;
                    case 10:
                        content = "让我想一想吧！";
                        break;
                    case 11:
                        content = "我还没有准备好！";
                        break;
                    case 12:
                        content = "现在只想好好工作！";
                        break;
                    case 13:
                        content = "好呀！";
                        break;
                    case 14:
                        content = "可以啊！";
                        break;
                    default:
                        content = "你在干什么！";
                        break;
                }
                // Acceptance stores 10005 as the in-love friend id and saves the friend with
                // inloveNum 1.
                if(count==13||count==14) {
                    friend.setInloveNum(1);
                    GameDBManager.getInstance().setInLoveFriendID(10005);
                    GameDBManager.getInstance().setFriend(10005,friend);
                }
            } else {
                if(friend.getSex()==1){
                    content = "我也是男孩子！！";
                } else {
                    content = "我也是女孩子！！";
                }
            }
            showBubble(1,content);
        }else if(event_code==417) {
            // Shows the toast, plays the roommate for three loops with its view disabled, and runs
            // ActionTask 2 after 1.5 s.
            showToast("好的，马上安排！");
            friendImage.setIAnimationEndListener(null);
            friendImage.setLoopCount(3);
            friendImage.startAnimation();
            friendImage.setEnabled(false);
            postDelayed(new ActionTask(this,2),1500);
        } else if(PetGameUtils.isFoodItemId(event_code)) {
            Friend friend = GameDBManager.getInstance().getFriend(10005);
            if (friend != null) {
                // Gifts are limited by day of year. The last gift time and now are compared, and
                // only a different day queues DelayedAction mode 4 on the pool.
                long last = friend.getReceivedGiftTime();
                Calendar cal1 = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();
                cal1.setTimeInMillis(last);
                cal2.setTimeInMillis(System.currentTimeMillis());

                int day1 = cal2.get(Calendar.DAY_OF_YEAR);
                int day2 = cal1.get(Calendar.DAY_OF_YEAR);
                if(day1!=day2) {
                    ThreadPools.pools.execute(new DelayedAction(this, event_code,4));
                } else {
                    showToast("谢谢，今天不能再收了");
                }
            }
        }
    }
}
