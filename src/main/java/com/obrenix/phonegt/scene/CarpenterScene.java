/*
 * Builds and runs the carpenter scene. attach inflates the layout, picks day, night, winter and
 * New Year artwork, finds the scene's views and applies the images of selected carpenter contacts.
 * onEnter then starts the pet and removes finished construction jobs from the stored running list.
 * It shows construction effects and a loading banner for jobs still under way, and spawns a
 * following dog when one qualifies. attach must run before onEnter, because onEnter uses petView,
 * constructionView, rootLayout and contextRef set there. A main-thread event subscription
 * refreshes the car image, and stop undoes that registration, the looping animator and the dog
 * worker.
 */
package com.obrenix.phonegt.scene;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Carpenter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.BoomView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.compat.FragmentUtils;
import app.callbacks.ClickDispatcher;
import app.pet.ui.WeatherPetScene;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.listeners2.NetworkWorker;
import app.listeners2.AnimationCallbackListener;
import ui.animation.AnimatorUpdateDispatcher;
import pet.dispatch.SceneHandler;

/**
 * 木匠场景类，主要负责处理用户在木匠场景中的交互以及渲染相关界面的方法
 */

public final class CarpenterScene extends WeatherPetScene {
    /**
     * Looping animator that onEnter creates only while construction is running; it stays null
     * otherwise, which is why stop checks it before cancelling.
     */
    public ValueAnimator loadingAnimator;
    /**
     * Weak reference to the context passed to attach, so the scene does not keep it alive; every
     * use reads it back and can get null after collection.
     */
    public WeakReference contextRef;
    /**
     * The view fields below are found by id inside rootLayout during attach and stay null until
     * attach runs.
     */
    public CustomedPetView petView;
    public ViewGroup rootLayout;
    public ImageView workshopImage;
    public ImageView houseImage;
    public ImageView gardenImage;
    public ImageView carImageView;
    public ImageView roadImage;
    public CustomImageView walkImage;
    /**
     * Construction overlay that onEnter asks to add house, garage, garden or road effects.
     */
    public BoomView constructionView;
    /**
     * Runs on the main thread, so the view changes in updateCarImage are allowed here; null events
     * and events with any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if(event!=null){
            if(event.code==666673){
                updateCarImage();
            }
        }
    }

    /**
     * Shows the current car's picture when one exists and hides the view otherwise; does nothing
     * before attach has found the view.
     */
    public final void updateCarImage(){
        if(carImageView!=null){
            if(GameDBManager.getInstance().getCurrentCar()!=null){
                carImageView.setImageResource(GameDBManager.getInstance().getCurrentCar().getPicResourceID());
                carImageView.setVisibility(View.VISIBLE);
            }
            else{
                carImageView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final void stop(){
        // Unregistering first stops further car refresh events from reaching a scene that is
        // shutting down.
        AppUtils.unregisterEventBus(this);
        if(loadingAnimator!=null){
            // Update listeners are detached before cancel, so the dispatcher gets no further
            // callbacks from this animator.
            loadingAnimator.removeAllUpdateListeners();
            loadingAnimator.cancel();
        }
        if(dogThread!=null){
            // A failure in setStop is printed and swallowed, so the rest of the teardown,
            // including super.stop, still runs.
            try{
                dogThread.setStop(true);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        // Clearing the reference makes a repeated stop skip the worker.
        dogThread=null;
        super.stop();
    }

    @Override
    public final void onEnter(Intent intent) {
        // The base class receives null rather than the incoming intent, and this scene reads
        // nothing from the intent.
        super.onEnter(null);
        try{
            if(contextRef!=null){
                Context context=(Context)contextRef.get();
                if(context!=null){
                    // The pet animates only while the context from attach is still reachable; the
                    // end listener is attached after the animation starts.
                    petView.startAnimation();
                    petView.setIAnimationEndListener(new PetEndAnimationListener(this));
                }
            }
        }
        catch (Exception e){
            // Any exception from the pet view is printed, and onEnter goes on to the construction
            // logic.
            e.printStackTrace();
        }

        // Registration here pairs with the unregister in stop, so each resume must be matched
        // by a destroy.
        AppUtils.registerEventBus(this);

        // The loop removes expired jobs from this list in place and records which kinds are still
        // running; only the flags, not the jobs, drive the visuals below.
        List<Carpenter> list= GameDBManager.getInstance().getCarpenterRuningList();
        int listSize= list.size();
        boolean hasWorkShop=false;
        boolean hasHouse=false;
        boolean hasGarage=false;
        boolean hasGarden=false;
        boolean hasRoad=false;
        for(Iterator<Carpenter> iterator=list.iterator();iterator.hasNext();){
            Carpenter p=iterator.next();
            // Type 300 is the road, matching the road image chosen in attach.
            if(p.getType()==300){
                // A job counts as running when its elapsed time is above 0 and below 180000 ms
                // (three minutes). A job started 60 s ago gives 60000 and stays; one started 200 s
                // ago gives 200000 and is removed. A start time in the future gives a negative
                // value and is removed too.
                long time=System.currentTimeMillis()-p.getStarttime();
                if((time>0)&&(time<180000))
                {//建造时间未到
                    hasRoad=true;
                }
                else{//建造时间已经过了
                    iterator.remove();
                }
            }
            else if(p.getType()==304||p.getType()==306){
                long time=System.currentTimeMillis()-p.getStarttime();
                if((time>0)&&(time<180000))
                {//建造时间未到
                    hasWorkShop=true;
                }
                else{//建造时间已经过了
                    iterator.remove();
                }
            }
            else if(p.getType()==301){
                long time=System.currentTimeMillis()-p.getStarttime();
                if((time>0)&&(time<180000))
                {//建造时间未到
                    hasGarage=true;
                }
                else{//建造时间已经过了
                    iterator.remove();
                }
            }
            else if(p.getType()==302){
                long time=System.currentTimeMillis()-p.getStarttime();
                if((time>0)&&(time<180000))
                {//建造时间未到
                    hasGarden=true;
                }
                else{//建造时间已经过了
                    iterator.remove();
                }
            }
            else if(p.getType()==303){
                long time=System.currentTimeMillis()-p.getStarttime();
                if((time>0)&&(time<180000))
                {//建造时间未到
                    hasHouse=true;
                }
                else{//建造时间已经过了
                    iterator.remove();
                }
            }
            else{
                // Any other type gets the same three-minute expiry but sets no flag, so it shows
                // no construction effect.
                long time=System.currentTimeMillis()-p.getStarttime();
                if((time>0)&&(time<180000))
                {//建造时间未到
                }
                else{//建造时间已经过了
                    iterator.remove();
                }
            }
        }
        // The list is written back only when the loop removed something, detected by comparing
        // against the size taken before iterating.
        if(listSize!=list.size()){
            GameDBManager.getInstance().setCarpenterRuningList(list);
        }
        // A workshop job and a house job share the same house effect.
        if(hasWorkShop||hasHouse){//添加房子
            constructionView.addHouse();
        }

        if(hasGarage){//添加车库
            constructionView.addGarage();
        }

        if(hasGarden){//添加花丛
            constructionView.addGarden();
        }
        if(hasRoad){//添加小路
            constructionView.addRoad();
        }
        // The banner and the looping loading animator are created only while at least one job is
        // still running. stop cancels the animator.
        if(hasHouse||hasRoad||hasWorkShop||hasGarage||hasGarden){
            //显示装修提示
            View lottie=(ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.lottie,null,false);
            // The banner is 180 by 40 dp, centred in the root layout.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(AppUtils.dpToPx(180.0f),AppUtils.dpToPx(40.0f));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(lottie,params);
            TextView lottieTextView=lottie.findViewById(R.id.text);
            lottieTextView.setText("装修队装修中...");
            // Moves the banner from its place upward by its own height (Y delta -1 relative to
            // itself) over 1000 ms.
            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF,
                    0,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    0,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    0,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    -1f
            );
            animation.setDuration(1000);
            lottie.startAnimation(animation);
            animation.setAnimationListener(new AnimationCallbackListener(this,lottie,21));
            loadingAnimator = ValueAnimator.ofFloat(0, 1);
            loadingAnimator.setDuration(6000);
            // The 6000 ms cycle repeats until stop cancels it.
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // Each frame of the looping animator is forwarded to the dispatcher along with this
            // scene.
            loadingAnimator.addUpdateListener(new AnimatorUpdateDispatcher(6,this));
            loadingAnimator.start();
        }
        // The dog appears only when it is bought, set to follow and not sleeping; otherwise
        // dogView and dogThread keep whatever values they already had.
        Dog dog= GameDBManager.getInstance().getDog();
        //小狗
        if(dog!=null){
            if(dog.isBuy()&&dog.isFollow()&&!PetGameUtils.isDogSleeping()){
                PetGameUtils.updateDogStatus();
                dogView=new AnimalFrameView((Context) contextRef.get());
                RelativeLayout.LayoutParams params=FragmentUtils.createAnimalLayoutParams(dogView,dog,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                rootLayout.addView(dogView,params);
                // The dog is drawn 36 dp square and placed at 120 dp, 200 dp in the root layout
                // before its frames start.
                int jungleDogSize= AppUtils.dpToPx(36.0f);
                dogView.setAnimalSize(jungleDogSize,jungleDogSize);
                float initX= AppUtils.dpToPx(120f);
                float initY=AppUtils.dpToPx(200f);
                dogView.setVisibility(View.VISIBLE);
                dogView.setReverse(true);
                dogView.setX(initX);
                dogView.setY(initY);
                dogView.hideHeart();
                dogView.setPixelMap(R.drawable.dog);
                dogView.startAnimation();
                // Half a second later a delayed scene action runs, a click dispatcher handles taps
                // on the dog, and a worker thread is started that stop later asks to stop.
                postDelayed(new SceneActionTask(29,this),500);
                dogView.setOnClickListener(new ClickDispatcher(26,this));
                dogThread=new NetworkWorker(13,this);
                dogThread.start();
            }
        }
    }

    @Override
    public final void attach(Context context, ViewGroup rootLayout) {
        super.attach(context, rootLayout);
        this.rootLayout=rootLayout;
        // The reference is replaced on every attach, so onEnter always sees the most recent
        // context.
        contextRef=new WeakReference(context);
        if(this.rootLayout==null){
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        }else{
            // Clears whatever an earlier scene left in the shared root before inflating this
            // layout.
            this.rootLayout.removeAllViews();
            if(contextRef!=null&&contextRef.get()!=null){
                View viewGroup=LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_carpenter,null,false);
                this.rootLayout.addView(viewGroup);
                //冬天切换图标
                if(PetGameUtils.isWinterSeason()){
                    Calendar calendar=Calendar.getInstance();
                    ImageView homeImage=viewGroup.findViewById(R.id.iv_home);
                    // In winter the home image uses bg_winter_off from 08:00 to 19:59 and
                    // bg_winter_on otherwise, so 19:30 gives off and 20:00 gives on.
                    if(calendar.get(Calendar.HOUR_OF_DAY)<20&&calendar.get(Calendar.HOUR_OF_DAY)>=8){
                        homeImage.setImageResource(R.drawable.bg_winter_off);
                    }else{
                        homeImage.setImageResource(R.drawable.bg_winter_on);
                    }
                }else{
                    Calendar calendar=Calendar.getInstance();
                    // Outside winter only the night hours, 20:00 to 07:59, change the home image;
                    // by day the layout's own image remains.
                    if(calendar.get(Calendar.HOUR_OF_DAY)>=20||calendar.get(Calendar.HOUR_OF_DAY)<8){
                        ImageView homeImage=viewGroup.findViewById(R.id.iv_home);
                        homeImage.setImageResource(R.drawable.on);
                    }
                }
                if(PetGameUtils.isNewYearSeason()){
                    //添加背景
                    ImageView back=new ImageView((Context) contextRef.get());
                    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    back.setScaleType(ImageView.ScaleType.FIT_START);
                    rootLayout.addView(back,params);
                    back.setImageResource(R.drawable.newyear_background);
                    //添加前景
                    ImageView front=new ImageView((Context) contextRef.get());
                    front.setImageResource(R.drawable.newyear_foreground);
                    rootLayout.addView(front,params);
                }

            }else{
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }

        // Views are searched across the whole root, which holds the inflated layout and any
        // overlays added above.
        petView=(CustomedPetView)this.rootLayout.findViewById(R.id.pv_pet);
        //行走图标
        walkImage=(CustomImageView) rootLayout.findViewById(R.id.iv_carseat);
        carImageView=(ImageView)rootLayout.findViewById(R.id.iv_truck);
        // The pet view takes the umbrella flag from the base scene, refreshes, ignores clicks and
        // loops its animation three times.
        petView.setNeedOpenUmberaller(this.needUmbrella);
        petView.refreshPetView();
        petView.setClickable(false);
        petView.setLoopCount(3);
        // tree_walk is the default walking image; a selected contact of type 301 below replaces
        // it.
        walkImage.setImageResource(R.drawable.tree_walk);
        // The step is 10 scaled by AppUtils.scale; for example a scale of 2.0 gives 20 on
        // each axis.
        float step=AppUtils.scale*10.0f;
        walkImage.setStep(step,step);
        walkImage.setLoopCount(1);
        //木匠图标
        workshopImage=(ImageView) rootLayout.findViewById(R.id.iv_workroom);
        houseImage=(ImageView) rootLayout.findViewById(R.id.iv_house);
        gardenImage=(ImageView)rootLayout.findViewById(R.id.iv_scarecrow);
        roadImage=(ImageView) rootLayout.findViewById(R.id.iv_smallpath);
        constructionView=rootLayout.findViewById(R.id.boom);
        // Shows or hides the car now that carImageView is set.
        updateCarImage();
        // Each selected submenu contact overrides one scene image by type: 300 road, 301 walking
        // image, 302 garden, 303 house, 304 workshop. Other types, including 306, change nothing,
        // and a later selected contact of the same type wins.
        Contact carpenterList= GameDBManager.getInstance().getCarpenterContact();
        if(carpenterList!=null){
            List<Contact> tempList=carpenterList.getSubMenus();
            if(tempList!=null){
                for(Contact contact:tempList){
                    if(contact.isSelected()){
                        switch (contact.getType()){
                            case 300:
                                roadImage.setImageResource(contact.getPicResourceID());
                                break;
                            case 301:
                                walkImage.setImageResource(contact.getPicResourceID());
                                break;
                            case 302:
                                gardenImage.setImageResource(contact.getPicResourceID());
                                break;
                            case 303:
                                houseImage.setImageResource(contact.getPicResourceID());
                                break;
                            case 304:
                                workshopImage.setImageResource(contact.getPicResourceID());
                                break;
                                default:

                        }
                    }
                }
            }
        }

        // The end of the walking animation is handled by a ListFragmentOpenListener tied to this
        // scene.
        walkImage.setIAnimationEndListener(new ListFragmentOpenListener(this));
    }
    /**
     * Picks the dog's next target, frames and speed: a random value above 90 makes it bark next to
     * the pet, and anything else makes it wander. The larger axis distance moves at dogSpeed and
     * the other axis is scaled so both arrive together.
     */
    public final void chooseDogTarget(AnimalFrameView animalView){
        int r= FragmentUtils.randomInt(100);
        long stopTime;
        if(r>90){//bark
            animalView.setPixelMap(R.drawable.dog_bark);
            // The bark target is 40 dp right of and 62 dp below the pet's position.
            animalView.targetX=petView.getX()+AppUtils.dpToPx(40.0f);
            animalView.targetY=petView.getY()+AppUtils.dpToPx(62.0f);
            animalView.status=2;
            dogSpeed=1.82f;
            int health=animalView.getAnimal().getHealth();
            // A value above 95 also adds one health point, capped at 100, so health 99 becomes
            // 100; health is read from the view's animal but written to the dog stored in
            // GameDBManager.
            if(health<100&&r>95){
                Dog dog= GameDBManager.getInstance().getDog();
                dog.setHealth(Math.min(health+1,100));
                GameDBManager.getInstance().setDog(dog);
            }
            stopTime= FragmentUtils.randomStep(6,1000,2000);
        }else{//moving
            animalView.setPixelMap(R.drawable.dog_move);
            // The wander target is within 250 dp horizontally and 200 to 240 dp vertically; the
            // vertical range is scaled through AppUtils.scale.
            float targetX=new Random().nextFloat()*AppUtils.dpToPx(250.0f);
            float targetY=(200.0f+new Random().nextFloat()*40.0f)*AppUtils.scale;
            animalView.status=1;
            animalView.targetX=targetX;
            animalView.targetY=targetY;
            dogSpeed=1.0f;
            stopTime= FragmentUtils.randomStep(6,1000,2000);
        }
        animalView.startAnimation();
        animalView.stopTime=stopTime;
        // Direction is 0 when the dog is to the right of its target, otherwise 1.
        animalView.direction=(animalView.getX()>animalView.targetX)?0:1;
        float distanceX= FragmentUtils.distanceX(animalView,animalView.targetX);
        float distanceY= FragmentUtils.distanceY(animalView,animalView.targetY);
        // Example: distanceX 100, distanceY 50 and dogSpeed 1.0 give speedX 1.0 and speedY
        // 50/(100/1.0) = 0.5.
        if(distanceX>distanceY){
            animalView.speedX=dogSpeed;
            animalView.speedY=distanceY/(distanceX/dogSpeed);
        }else{
            animalView.speedY=dogSpeed;
            animalView.speedX=distanceX/(distanceY/dogSpeed);
        }
    }
    /**
     * Last speed chosen by chooseDogTarget: 1.82 when barking, 1.0 when wandering.
     */
    public float dogSpeed;
    public AnimalFrameView dogView;
    /**
     * Worker started in onEnter for the dog; stop flags it to stop and clears this field.
     */
    public NetworkWorker dogThread;
    public CarpenterScene(SceneHandler host){
        super(host);
    }
}
