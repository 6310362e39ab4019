/*
 * Runs the pet toilet scene. attach inflates the wall layout and finds the pet view. onEnter asks
 * the host to open the sweep scene when a toilet wait is stored. Otherwise it plays the toilet
 * frame animation, hands it to DispatchRunnable2 mode 7 after four seconds, and for a following,
 * awake dog adds a wandering dog moved by planMove and a NetworkWorker thread. stop flags and
 * drops that thread.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.callbacks.ClickDispatcher;
import app.task.DispatchRunnable2;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;
import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;
import app.listeners2.NetworkWorker;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class ScenePetShit extends PetSceneBase {
    public ViewGroup rootView;
    public WeakReference<Context> contextRef;
    public CustomedPetView petView;
    public AnimalFrameView animalView;
    public float moveSpeed;
    public NetworkWorker moveThread;
    public ScenePetShit(SceneHandler host) { super(host); }

    @Override
    public void stop() {
        super.stop();
        // Any exception from stopping the worker is only printed, so moveThread is still cleared.
        if (moveThread != null) {
            try { moveThread.setStop(true); } catch (Exception e) { e.printStackTrace(); }
        }
        moveThread = null;
    }

    @Override
    public void onEnter(Intent params) {
        super.onEnter(null);

        //宠物如厕等待中则通知宿主
        long l=GameDBManager.getInstance().getPet().getPetToiletWait();
        // A positive stored toilet wait skips both the animation and the dog. Only the host is
        // notified, and nothing happens when host is null.
        if(l>0) {
            if (host != null) host.openSweepScene(true);
        } else {
            try {
                // 检查Context是否有效
                Context context = contextRef != null ? contextRef.get() : null;
                if (context != null) {
                    ImageView dNgView = rootView.findViewById(R.id.d_ng);
                    // 设置动画到ImageView
                    dNgView.setImageResource(PetIconProvider.getShitRes());
                    // The cast needs the drawable from PetIconProvider.getShitRes to be an
                    // AnimationDrawable. If this or any step here throws, the error is printed and
                    // the dog setup below still runs.
                    AnimationDrawable toiletAnim = (AnimationDrawable) dNgView.getDrawable();
                    toiletAnim.start();
                    // After four seconds, DispatchRunnable2 mode 7 receives the running animation
                    // and its view.
                    rootView.postDelayed(new DispatchRunnable2(this, toiletAnim, dNgView,7),4000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            //宠物狗跟随时绘制小狗
            Dog dog= GameDBManager.getInstance().getDog();
            // Dog setup matches SceneFriendHome, apart from SceneTask 3, ClickDispatcher 28 and
            // worker mode 15.
            if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
                PetGameUtils.updateDogStatus();
                animalView = new AnimalFrameView(contextRef.get());
                RelativeLayout.LayoutParams params_anim = FragmentUtils.createAnimalLayoutParams(animalView, dog, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rootView.addView(animalView, params_anim);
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
                postDelayed(new SceneTask(3,this),500);
                animalView.setOnClickListener(new ClickDispatcher(28,this));
                moveThread = new NetworkWorker(15,this);
                moveThread.start();
            }
        }
    }

    @Override
    public void attach(Context context, ViewGroup view) {
        super.attach(context, view);
        //设置场景宿主
        rootView = view;
        contextRef=new WeakReference<>(context);
        //设置场景根布局
        if (rootView == null) {
            AppUtils.logError("ScenePetShit","界面错误，根部局丢失");
        } else {
            rootView.removeAllViews();
            // 检查Context是否仍然有效
            if (contextRef != null && contextRef.get() != null) {
                LayoutInflater inflater = LayoutInflater.from(contextRef.get());
                View infoLayout = inflater.inflate(R.layout.scene_shit_pet_wall_layout, null, false);
                rootView.addView(infoLayout);
            } else {
                AppUtils.logError("ScenePetShit","界面错误，Context被回收了");
            }
        }

        //初始化宠物图片
        petView = rootView.findViewById(2131296927);
    }

    /**
     * A roll above 90 walks toward a point 40 dp right of and 62 dp below the pet at speed 2. Any
     * other roll wanders within 250 dp across and 200 to 240 dp down at speed 1. Rolls above 95
     * also raise the stored dog's health by one, up to 100.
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
        // The longer axis gets moveSpeed, and the other is scaled to finish at the same time. For
        // example, dx 30 and dy 120 at speed 2 give moveTime 60 and speedX 0.5.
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
}
