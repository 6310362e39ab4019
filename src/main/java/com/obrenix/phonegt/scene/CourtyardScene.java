/*
 * Builds the courtyard scene: attach inflates the layout into the container, picks a season and
 * time-of-day background, binds the pet, partner, feed panel and barn controls, and wires the barn
 * buttons to EggRewardClickListener. onEnter then registers for event-bus messages, chooses the
 * partner sprite, passes the incoming intent to handleMenuIntent and, if a following, awake dog is
 * owned, adds its sprite and starts secondThread. stop unregisters and asks both polling threads
 * to stop. handleMenuIntent is the shared entry for menu results: it plays repair or cure effects
 * on the selected animal, refills or reads the daily feed, and posts the day-update and
 * animal-spawn tasks. assignWalkTarget and assignIdleTarget give an AnimalFrameView a random
 * destination and a speed on each axis.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import pet.dispatch.SceneHandler;
import activity.FragmentHost;
import ui.compat.FragmentUtils;
import app.pet.ui.AnimationEndListener;
import app.pet.ui.WeatherPetScene;
import app.callbacks.TaskRunnable;

/**
 * Courtyard scene: lays out the background, pet, partner, follow dog and feed panel, and keeps two
 * polling threads alive only between onEnter and stop.
 */
public final class CourtyardScene extends WeatherPetScene {
  public int playerStatus;
  // Chickens that laid an egg since the last day update; the egg reward reads it.
  public int animalCount;
  public ViewGroup rootView;
  public ViewGroup sceneView;
  public CustomedPetView petView;
  public CustomImageView partnerView; // 伴侣的宠物(根据 GameDBManager.getMarryFriendID() 的值替换图片)
  public AnimalFrameView dogView;

  // 喂食进度栏
  public RelativeLayout feedPanel;
  public ImageView feedIcon;
  public TextView feedText;
  public ImageView houseIcon; // 房子
  public ImageView leftButton;
  public ImageView barnIcon; // 谷仓
  public ImageView barnIconTwo;
  public ImageView rightButton;

  // 场景中的动态组件
  public ArrayList visibleViews;
  // 动物数据
  public List animals;
  // 动物视图
  public ArrayList animalViews;
  /**
   * Index into animalViews of the animal that a repair or cure menu result applies to; a negative
   * value skips both effects.
   */
  public int animalIndex;

  public boolean hasBarn; // 有谷仓
  public long lastTime; // 上一次执行的时间

  /**
   * Speed along the longer axis, set by assignWalkTarget: 2 when heading to the pet, 1 for a
   * random stroll.
   */
  public float walkSpeed;

  public WeakReference contextRef;
  public CustomImageView.IAnimationEndListener animationEndListener;

  /**
   * Each thread is told to stop through setStop(true) in stop and is then set to null, so a later
   * stop skips it.
   */
  public PollingThread workerThread;
  public PollingThread secondThread;

  /**
   * Views are bound in attach, so onEnter and the menu handlers assume it has already run
   * and rootView was not null.
   */
  public CourtyardScene(SceneHandler sceneManager) {
    super(sceneManager);
  }

  @Override
  public final void stop() {
    super.stop();
    // Pairs with the registration in onEnter, so onEventBusCome no longer receives events once the
    // scene stops.
    AppUtils.unregisterEventBus(this);

    if (workerThread != null) {
      // A setStop failure is printed and ignored, so the second thread is still stopped and both
      // fields are still cleared.
      try {
        workerThread.setStop(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    workerThread = null;

    if (secondThread != null) {
      try {
        secondThread.setStop(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    secondThread = null;
  }

  @Override
  public final void onEnter(Intent data) {
    super.onEnter(data);

    AppUtils.registerEventBus(this);
    Dog dog;

    // Only the partner work ID 2403 shows a partner sprite; any other positive ID hides the view
    // with INVISIBLE, keeping its layout space.
    if (GameDBManager.hasNpcPartner()) {
      int id = GameDBManager.getInstance().getPartnerWorkID();
      // A zero or negative partner work ID leaves the partner view as it was laid out.
      if (id > 0) {
        switch (id) {
          case 2403:
            int npcId = GameDBManager.getInstance().getMarryFriendID();
            // Each known friend ID gets its own image and end listener; an unknown ID hides the
            // view with GONE.
            if (npcId == 10000) {
              this.partnerView.setImageResource(2131232132);
              PageOpenEndListener duckFriendListener = new PageOpenEndListener(this);
              this.partnerView.setIAnimationEndListener(duckFriendListener);
            } else if (npcId == 10001) {
              this.partnerView.setImageResource(2131232143);
              DataPageEndListener gooseFriendListener = new DataPageEndListener(this);
              this.partnerView.setIAnimationEndListener(gooseFriendListener);
            } else if (npcId == 10002) {
              this.partnerView.setImageResource(2131232128);
              OpenMenu24Listener chickenFriendListener = new OpenMenu24Listener(this);
              this.partnerView.setIAnimationEndListener(chickenFriendListener);
            } else if (npcId == 10003) {
              this.partnerView.setImageResource(2131232146);
              OpenMenuPage32Listener chickenFriendListener2 = new OpenMenuPage32Listener(this);
              this.partnerView.setIAnimationEndListener(chickenFriendListener2);
            } else if (npcId == 10004) {
              // Friend 10004 appears only at night; by day the view is hidden with GONE.
              boolean night = PetGameUtils.isNightTime();
              if (night) {
                this.partnerView.setImageResource(2131232149);
                OpenPage37Listener catFriendListener = new OpenPage37Listener(this);
                this.partnerView.setIAnimationEndListener(catFriendListener);
              } else {
                this.partnerView.setVisibility(View.GONE);
              }
            } else if (npcId == 10005) {
              this.partnerView.setImageResource(2131232163);
              AnimationEndHandler2 pigFriendListener = new AnimationEndHandler2(this);
              this.partnerView.setIAnimationEndListener(pigFriendListener);
            } else {
              this.partnerView.setVisibility(View.GONE);
            }
            break;
          default:
            this.partnerView.setVisibility(View.INVISIBLE);
            break;

        }
      }
    }

    // dismiss is false here, so besides the menu result the call also reloads the animals and
    // posts the day-update and spawn tasks.
    handleMenuIntent(data, false);

    dog = GameDBManager.getInstance().getDog();
    if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
      PetGameUtils.updateDogStatus();

      this.dogView = new AnimalFrameView((Context) contextRef.get());

      RelativeLayout.LayoutParams dogLayoutParams = FragmentUtils.createAnimalLayoutParams(dogView, dog, -2, -2);
      this.sceneView.addView(dogView, dogLayoutParams);

      // The dog is 36dp square and starts at (190dp, 190dp), further right than in the car shop.
      int smallSize = AppUtils.dpToPx(36.0f);
      this.dogView.setAnimalSize(smallSize, smallSize);

      float dogStartX = AppUtils.dpToPx(190.0f);
      float dogStartY = AppUtils.dpToPx(190.0f);
      this.dogView.setVisibility(View.VISIBLE);
      this.dogView.setReverse(true);
      this.dogView.setX(dogStartX);
      this.dogView.setY(dogStartY);
      this.dogView.hideHeart();
      this.dogView.setPixelMap(2131230816);
      this.dogView.startAnimation();
      this.visibleViews.add(dogView);
      // AnimalSpawnTask with type 0 is posted 500 ms later, after the dog view is already in
      // sceneView.
      postDelayed(new AnimalSpawnTask(this, 0), 500);

      // Tapping the dog uses EggRewardClickListener action 1; the barn buttons use actions 3 and
      // 0.
      this.dogView.setOnClickListener(new EggRewardClickListener(this, 1));

      // Started only when the dog is shown; otherwise secondThread stays null and stop skips it.
      this.secondThread = new PollingThread(this, 0);
      this.secondThread.start();
    }
  }

  @Override
  public final void attach(Context context, ViewGroup container) {
    super.attach(context, container);

    this.rootView = container;
    this.contextRef = new WeakReference(context);

    if (rootView == null) {
      // 根布局丢失
      AppUtils.logError("SceneCourtyardPet", "\u754c\u9762\u9519\u8bef\uff0c\u6839\u90e8\u5c40\u4e22\u5931");
    } else {
      // Clearing old children keeps repeated attach calls from stacking scene layouts.
      rootView.removeAllViews();
      if (contextRef != null && contextRef.get() != null) {
        sceneView = (ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(2131493092, null,
          false);
        rootView.addView(sceneView);

        // Four backgrounds are possible: winter or not, each with a day image for hours 8 to 19
        // and a night image for hours 20 to 7; for example, 19:30 in winter uses the winter day
        // image.
        if (PetGameUtils.isWinterSeason()) {
          View view = sceneView;
          Calendar cc = Calendar.getInstance();
          ImageView bgImage = view.findViewById(2131296468);

          if (cc.get(Calendar.HOUR_OF_DAY) < 20 && cc.get(Calendar.HOUR_OF_DAY) >= 8) {
            bgImage.setImageResource(2131231242);
          } else {
            bgImage.setImageResource(2131231240);
          }
        } else {
          View view = sceneView;
          Calendar cc = Calendar.getInstance();
          if (cc.get(Calendar.HOUR_OF_DAY) < 20 && cc.get(Calendar.HOUR_OF_DAY) >= 8) {
            ((ImageView) view.findViewById(2131296468)).setImageResource(2131231237);

          } else {
            ((ImageView) view.findViewById(2131296468)).setImageResource(2131231241);
          }
        }

        // This decoration image is made visible only in the New Year season; otherwise it keeps
        // its layout visibility.
        if (PetGameUtils.isNewYearSeason()) {
          ImageView chunjie = sceneView.findViewById(2131296678);
          chunjie.setVisibility(View.VISIBLE);
        }

      } else {
        AppUtils.logError("SceneCourtyardPet", "\u754c\u9762\u9519\u8bef\uff0cContext\u88ab\u56de\u6536\u4e86");
      }
    }


    // Lookups go through rootView, so they resolve inside the sceneView added above.
    this.petView = rootView.findViewById(2131296752);
    this.partnerView = rootView.findViewById(2131296682);

    // 喂食进度栏
    this.feedPanel = rootView.findViewById(2131296799);
    this.feedIcon = rootView.findViewById(2131296629);
    this.feedText = rootView.findViewById(2131297198);
    this.houseIcon = rootView.findViewById(2131296626);

    // 谷仓
    this.leftButton = rootView.findViewById(2131296585);
    this.barnIcon = rootView.findViewById(2131296592);
    this.barnIconTwo = rootView.findViewById(2131296593);
    this.rightButton = rootView.findViewById(2131296594);

    // Reads needUmbrella from WeatherPetScene before the first refresh so the pet is drawn with or
    // without the umbrella.
    petView.setNeedOpenUmberaller(needUmbrella);
    petView.refreshPetView();
    petView.setClickable(false);

    petView.setIAnimationEndListener(new AnimationEndHandler(this));

    // The dog joins this same list in onEnter when it is shown.
    this.visibleViews.add(petView);
    this.visibleViews.add(feedPanel);

    this.visibleViews.add(partnerView);

    // Read once here; handleMenuIntent reuses it to decide whether the second feed is refilled.
    hasBarn = GameDBManager.getInstance().hasBarn();
    // Without a barn, the two barn images and the right button keep their layout visibility.
    if (hasBarn) {
      barnIcon.setVisibility(View.VISIBLE);
      barnIconTwo.setVisibility(View.VISIBLE);
      rightButton.setVisibility(View.VISIBLE);
    }

    leftButton.setOnClickListener(new EggRewardClickListener(this, 3));
    rightButton.setOnClickListener(new EggRewardClickListener(this, 0));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBusCome(MessageEvent event) {
    // Runs on the main thread (ThreadMode.MAIN), so views can be added directly.
    if (event == null) {
      return;
    }

    // Only code 666689 is handled: partner 2403 and non-positive IDs ignore it, and any other
    // positive partner ID shows a centred 160x40dp notice.
    if (event.code == 666689) {
      int id = GameDBManager.getInstance().getPartnerWorkID();
      if (id > 0) {
        switch (id) {
          case 2403:
            break;

          default:
            // 居中显示提示框
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(
              2131493154, null, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
              AppUtils.dpToPx(160.0f),
              AppUtils.dpToPx(40.0f));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView.addView(viewGroup, params);
            TextView alertText = viewGroup.findViewById(2131297213);
            alertText.setText("\u4ea4\u7ed9\u6211\u5427");
            viewGroup.setBackgroundResource(2131232772);

            // The notice slides up by its own height (from 0 to -1 relative to itself) over 1000
            // ms; AnimationEndListener with code 4 receives the scene, the animation and the
            // notice.
            TranslateAnimation transition = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
              Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
            transition.setDuration(1000);
            viewGroup.startAnimation(transition);
            transition.setAnimationListener(new AnimationEndListener(this, transition, viewGroup, 4));
            break;
        }
      }
    }
  }

  public final void assignWalkTarget(AnimalFrameView target) {
    // A roll above 90 sends the animal toward the pet, offset 40dp right and 62dp down, at speed
    // 2; any other roll strolls at speed 1 to a random point up to 250dp across.
    int pathRoll = FragmentUtils.randomInt(100);
    int stopDelay;
    if (pathRoll > 90) {
      // 走向宠物附近
      target.setPixelMap(2131230814);
      target.targetX = this.petView.getX() + AppUtils.dpToPx(40.0f);
      target.targetY = this.petView.getY() + AppUtils.dpToPx(62.0f);
      target.status = 2;
      walkSpeed = 2.0f;

      // 可能恢复健康值
      int oldHealth = target.getAnimal().getHealth();
      // Health rises by one only while it is below 100 and the roll is above 95, so it never goes
      // past 100.
      if (oldHealth < 100 && pathRoll > 95) {
        target.getAnimal().setHealth(oldHealth + 1);
      }

      stopDelay = FragmentUtils.randomStep(6, 1000, 2000);
    } else {
      target.setPixelMap(2131230817);
      float x = new Random().nextFloat() * AppUtils.dpToPx(250.0f);
      // y is 180 plus up to 60, times AppUtils.scale, so before scaling it lies in [180, 240).
      float y = (new Random().nextFloat() * 60f + 180) * AppUtils.scale;
      target.status = 1;
      target.targetX = x;
      target.targetY = y;

      walkSpeed = 1f;
      stopDelay = FragmentUtils.randomStep(6, 1000, 2000);
    }

    target.startAnimation();
    target.stopTime = stopDelay;
    // direction is 0 when the animal is right of the target x, and 1 otherwise, including when it
    // is exactly on it.
    target.direction = target.getX() > target.targetX ? 0 : 1;
    float dx = FragmentUtils.distanceX(target, target.targetX);
    float dy = FragmentUtils.distanceY(target, target.targetY);
    // If dx and dy are both 0, speedX is set to 0.
    if (dx > dy) {
      target.speedX = walkSpeed;
      target.speedY = dy / (dx / walkSpeed);
    } else {
      target.speedY = walkSpeed;
      target.speedX = dy == 0 ? 0 : dx / (dy / walkSpeed);
    }

  }

  public final void assignIdleTarget(AnimalFrameView target) {
    int pathRoll = FragmentUtils.randomInt(100);
    // 确定目标位置
    if (feedPanel.getVisibility() == 0 && GameDBManager.getInstance().getFeed1Progress() > 0 && pathRoll > 90) {
      float targetX = AppUtils.dpToPx(110.0f);
      float targetY = AppUtils.dpToPx(200.0f);
      target.targetX = targetX;
      target.targetY = targetY;
      target.status = 2;
      target.stopTime = FragmentUtils.randomStep(4, 1000, 2000);
    } else {
      float baseX = AppUtils.dpToPx(250.0f);
      float targetX = new Random().nextFloat() * baseX;
      float baseY = AppUtils.dpToPx(100.0f);
      float targetY = new Random().nextFloat() * AppUtils.dpToPx(132.0f) + baseY;
      target.targetX = targetX;
      target.targetY = targetY;
      target.status = 1;
      // The idle pause is a whole number of seconds from 0 to 5000 ms, since nextInt(6) returns 0
      // to 5.
      target.stopTime = 1000 * new Random().nextInt(6);
    }

    target.direction = target.getX() > target.targetX ? 0 : 1;
    float dx = FragmentUtils.distanceX(target, target.targetX);
    float dy = FragmentUtils.distanceY(target, target.targetY);
    // Same axis split as assignWalkTarget with a fixed speed of 1: dx 30 and dy 60 give speedY 1
    // and speedX 30/60 = 0.5.
    if (dx > dy) {
      target.speedX = 1;
      target.speedY = dy / (dx / 1.0f);
    } else {
      target.speedY = 1;
      target.speedX = dy == 0 ? 0 : dx / (dy / 1.0f);
    }
  }

  /**
   * Applies a menu result stored as a Contact under the intent's "menu" extra and then updates the
   * feed panel. With dismiss false it also reloads the animals and posts a day update, a
   * TaskRunnable one second later and, when animals exist, the spawn task.
   */
  public final void handleMenuIntent(Intent extra, boolean dismiss) {
    boolean feedReserved = false;

    Contact menu = (Contact) extra.getSerializableExtra("menu");

    // Menus 1306 and 1307 share one effect on the selected animal: a 40dp icon moves 10 px down
    // three times (repeat count 2, 500 ms each), and AnimalSaveHolder, given kind 0 or 1, listens
    // to the animation.
    if (menu != null && menu.getMenuId() == 1306) {
      if (animalIndex >= 0) {
        AnimalFrameView animalView = (AnimalFrameView) animalViews.get(animalIndex);
        ImageView repairIcon = new ImageView((Context) contextRef.get());
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams((int) (AppUtils.scale * 40.0f),
          (int) (AppUtils.scale * 40.0f));
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        repairIcon.setImageResource(2131232470);
        repairIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        animalView.addView(repairIcon, iconLayoutParams);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(repairIcon, "translationY", 10.0f);
        objectAnimator.setRepeatCount(2);
        objectAnimator.setDuration(500);

        objectAnimator.addListener(new AnimalSaveHolder(this, animalView, repairIcon, 0));
        objectAnimator.start();
      }
    }

    if (menu != null && menu.getMenuId() == 1307) {
      if (animalIndex >= 0) {
        AnimalFrameView animalView2 = (AnimalFrameView) animalViews.get(animalIndex);
        ImageView cureIcon = new ImageView((Context) contextRef.get());
        RelativeLayout.LayoutParams iconLayoutParams2 = new RelativeLayout.LayoutParams((int) (AppUtils.scale * 40.0f),
          (int) (AppUtils.scale * 40.0f));
        iconLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        cureIcon.setImageResource(2131231027);
        cureIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        animalView2.addView(cureIcon, iconLayoutParams2);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(cureIcon, "translationY", 10.0f);
        objectAnimator2.setRepeatCount(2);
        objectAnimator2.setDuration(500);

        objectAnimator2.addListener(new AnimalSaveHolder(this, animalView2, cureIcon, 1));
        objectAnimator2.start();
      }
    }

    // 刷新喂食进度
    if (menu != null && menu.getMenuId() == 1205) {
      // Menu 1205 refills the first feed to 100 once per calendar day; a second use on the same
      // day only shows a message, and the panel is refreshed either way.
      int feed1Progress = 100;
      long lastFeedTime = GameDBManager.getInstance().getLastFeedDay();
      long currentTime = Calendar.getInstance().getTimeInMillis();
      if (!PetGameUtils.isSameDay(lastFeedTime, currentTime)) {
        GameDBManager.getInstance().setLastFeedDay(currentTime);
        feedReserved = true;
        // feedReserved is also reused below, so the later AnimalDayUpdater post knows a refill
        // happened on this entry.
        Boolean showAnimation = feedReserved;
        petView.post(new AnimalDayUpdater(this, false, true, showAnimation));
        GameDBManager.getInstance().setFeed1Progress(feed1Progress);
      } else {
        showMessage(rootView, GameDBManager.getString(2131755113));
      }
      refreshFeedProgress();

    } else if (GameDBManager.getInstance().getPartnerFarmNewDay()) {
      // 伙伴农场刷新
      long lastFeedTime = GameDBManager.getInstance().getLastFeedDay();
      long currentTime = Calendar.getInstance().getTimeInMillis();
      if (!PetGameUtils.isSameDay(lastFeedTime, currentTime)) {
        int feedNum = GameDBManager.getInstance().getFeedNum();
        if (feedNum > 0) {
          GameDBManager.getInstance().setLastFeedDay(System.currentTimeMillis());
          GameDBManager.getInstance().setFeed1Progress(100);
          GameDBManager.getInstance().setFeedNum(feedNum - 1);
          feedReserved = true;
          Boolean showAnimation = true;
          petView.post(new AnimalDayUpdater(this, true, false, showAnimation));
          refreshFeedProgress();
        } else {
          feedPanel.setVisibility(View.INVISIBLE);
        }
        GameDBManager.getInstance().setPartnerFarmNewDay(false);
      } else {
        refreshFeedProgress();
      }

      // 谷仓
      if (hasBarn) {
        // With a barn, the second feed draws on the same shared feed count: feedNum 2 can refill
        // both feeds and leave 0, while feedNum 1 refills only the first.
        lastFeedTime = GameDBManager.getInstance().getLastFeedDay2();
        if (!PetGameUtils.isSameDay(lastFeedTime, currentTime)) {
          int feedNum = GameDBManager.getInstance().getFeedNum();
          if (feedNum > 0) {
            GameDBManager.getInstance().setLastFeedDay2(System.currentTimeMillis());
            GameDBManager.getInstance().setFeed2Progress(100);
            GameDBManager.getInstance().setFeedNum(feedNum - 1);
          }
        }
      }
    } else {
      // With neither a 1205 menu nor a flagged day, the panel shows only if the first feed was
      // refilled today.
      long lastFeedTime = GameDBManager.getInstance().getLastFeedDay();
      long currentTime = Calendar.getInstance().getTimeInMillis();
      if (PetGameUtils.isSameDay(lastFeedTime, currentTime)) {
        refreshFeedProgress();
      } else {
        feedPanel.setVisibility(View.INVISIBLE);
      }
    }

    // With dismiss true, processing stops here, skipping the animal reload and the posted tasks.
    if (!dismiss) {
      animals = GameDBManager.getInstance().getAnimals();

      Boolean showAnimation2 = feedReserved;
      petView.post(new AnimalDayUpdater(this, false, false, showAnimation2));
      try {
        long delay = 1000;
        petView.postDelayed(new TaskRunnable(10, this), delay);
      } catch (Exception e2) {
        e2.printStackTrace();
      }
      if (animals != null) {
        if (animals.size() > 0) {
          // animalViews is replaced before the spawn task is posted, so views from an earlier
          // entry drop out of the list.
          animalViews = new ArrayList<>();
          petView.post(new AnimalSpawnTask(this, 1));
        }
      }
    }
  }

  public final void refreshFeedProgress() {
    // The panel is always made visible and labelled with the first feed's percentage; above 20
    // uses one icon and 20 or less the other, so 21% and 20% differ.
    feedPanel.setVisibility(View.VISIBLE);
    int feedProgress = GameDBManager.getInstance().getFeed1Progress();
    feedText.setText(feedProgress + "%");
    if (feedProgress > 20) {
      feedIcon.setImageResource(2131231353);
    } else {
      feedIcon.setImageResource(2131231354);
    }
  }

  public static void showListFragment(CourtyardScene scene, int title) {
    // Adds a ListFragment for the given title to the back stack, but only while the context is
    // still a FragmentHost; commitAllowingStateLoss lets the commit go through even after state
    // has been saved.
    if (scene.contextRef != null) {
      if (scene.contextRef.get() instanceof FragmentHost) {
        androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) scene.contextRef.get()).getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(2131296448, ListFragment.newInstance(title), "ListFragment");
        fragmentTransaction.addToBackStack("ListFragment");
        fragmentTransaction.commitAllowingStateLoss();
      }
    }
  }
}
