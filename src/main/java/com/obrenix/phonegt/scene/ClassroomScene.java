/*
 * Runs the pet's study session: it checks that a course is being studied, counts down the time
 * left of today's allowance and settles course progress when the session ends. attach inflates the
 * classroom layout and finds the pet views, and onEnter then adds a confirm panel to the home
 * fragment's root, loads the Study record and the course list, and starts a timer task on the
 * main-thread handler. The pet image, the Study record, the course list and remainingSeconds are
 * shared by every method. finishStudy turns elapsed time into progress through
 * calculateStudyReward, saves the record and course list, and updates the study level. stop
 * cancels the timer and marks the scene destroyed so that later time-text updates do nothing.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.adapter.GameTask;
import app.callbacks.TaskRunnable;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;
import ui.compat.FragmentUtils;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pet classroom / study scene.
 * It keeps the study timer, progress calculation and study panel.
 */
public final class ClassroomScene extends PetSceneBase {

  private static final String TAG = "SceneClassroom";
  /**
   * Daily allowance in seconds. It is also the progress scale: 6000 seconds make 100 percent, so
   * every 60 seconds of study is worth 1 percent.
   */
  private static final long MAX_STUDY_TIME = 6000L; // 100 minutes.
  /**
   * The hourglass bonus is 10 percent of the progress earned in the session, added on top of it.
   */
  private static final float HOUR_GLASS_EXP_BONUS_RATIO = 0.10F;

  /**
   * Set only when onEnter finds a matching course that is being studied. finishStudy flips it back
   * with compareAndSet, so the settlement runs at most once per session.
   */
  public final AtomicBoolean studyActive = new AtomicBoolean(false);
  /**
   * Set by stop and cleared by attach. updateTimeText returns early while it is set.
   */
  public final AtomicBoolean destroyed = new AtomicBoolean(false);
  /**
   * Bound to the main looper, so the timer and the delayed end task run on the UI thread.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final Random random = new Random();

  public WeakReference contextRef;
  public ViewGroup rootLayout;
  public CustomedPetView petView;
  public LinearLayout studyPanel;
  public Button leftButton;
  public Button rightButton;
  public TextView statusText;
  public TextView timeText;
  public ImageView petImage;
  public GameTask timerRunnable;
  public Study study;
  public Contact classesContact;
  public AnimationDrawable petAnimation;
  /**
   * Seconds left of today's allowance, kept from 0 to MAX_STUDY_TIME by refreshStudyTime.
   */
  public long remainingSeconds;

  public ClassroomScene(SceneHandler handler) {
    super(handler);
  }

  @Override
  public final void attach(Context context, ViewGroup rootLayout) {
    super.attach(context, rootLayout);
    this.rootLayout = rootLayout;
    this.contextRef = new WeakReference<>(context);
    destroyed.set(false);

    if (this.rootLayout == null) {
      AppUtils.logError(TAG, "\u6839\u90e8\u5c40\u4e3a\u7a7a\uff0c\u521d\u59cb\u5316\u5931\u8d25");
    } else {
      Context safeContext = contextRef == null ? null : (Context) contextRef.get();
      if (safeContext == null) {
        AppUtils.logError(TAG, "Context\u5df2\u56de\u6536\uff0c\u65e0\u6cd5\u52a0\u8f7d\u5e03\u5c40");
      } else {
        // The root is cleared before inflating, so attaching again does not stack a second copy of
        // the layout.
        this.rootLayout.removeAllViews();
        View contentView = LayoutInflater.from(safeContext).inflate(
            R.layout.app_pet_classroom, this.rootLayout, false);
        this.rootLayout.addView(contentView);
      }
    }

    // These lookups use the parameter rootLayout directly and run whether or not inflation
    // succeeded.
    petView = rootLayout.findViewById(R.id.gt_pet_view);
    petImage = rootLayout.findViewById(R.id.img_gt_clazz_eggHatching);
    timeText = rootLayout.findViewById(R.id.txt_classroom_alert);
    LinearLayout timePanel = rootLayout.findViewById(R.id.ll_classroom_time);

    if (petView != null) {
      petView.setClickable(false);
    }
  }

  @Override
  public final void onEnter(Intent intent) {
    super.onEnter(intent);

    // A fresh throwaway View gets the mode-0 click listener and is passed to the shared cache.
    Context viewContext = contextRef == null ? null : (Context) contextRef.get();
    if (viewContext != null) {
      View touchView = new View(viewContext);
      touchView.setOnClickListener(new ProgressClickListener(this, 0));
      PetGameUtils.cache.b(touchView);

      ViewGroup homeRootLayout = PetFragment.instance.rootView;
      // The panel is added to the home fragment's root, not to this scene's root. The null check
      // keeps repeated onEnter calls from adding a second copy.
      if (homeRootLayout != null && studyPanel == null) {
        studyPanel = (LinearLayout) LayoutInflater.from(viewContext).inflate(
            R.layout.app_pet_classroom_confirm, homeRootLayout, false);
        homeRootLayout.addView(studyPanel, new LinearLayout.LayoutParams(-1, -1));
        leftButton = studyPanel.findViewById(R.id.gt_study_confirm);
        rightButton = studyPanel.findViewById(R.id.gt_dance);
        statusText = studyPanel.findViewById(R.id.tv_study_result);

        // Both panel buttons use the same listener class and are told apart only by the mode
        // number, 1 or 2.
        leftButton.setOnClickListener(new ProgressClickListener(this, 1));
        rightButton.setOnClickListener(new ProgressClickListener(this, 2));
        if (studyPanel != null) {
          // The panel starts hidden and is shown later from outside this method.
          studyPanel.setVisibility(View.INVISIBLE);
        }
      }
    }

    Context safeContext = contextRef == null ? null : (Context) contextRef.get();
    // There are three ways to bail out: no course data, no session running, or no course matching
    // the session's class id. Each one shows a toast and asks the host to open entry 0.
    study = GameDBManager.getInstance().getStudy();
    this.classesContact = GameDBManager.getInstance().getClassesContact();
    if (classesContact == null || classesContact.getSubMenus() == null || study == null) {
      PetGameUtils.showToast(safeContext, "\u6682\u65f6\u6ca1\u6709\u5b66\u4e60\u4e2d\u7684\u8bfe\u7a0b");
      host.openSceneOrMenu(0);
    } else {
      // The daily reset runs before the isIsstudying check, so a session carried over from an
      // earlier day starts with today's time cleared.
      resetDailyStudyIfNeeded();
      if (!study.isIsstudying()) {
        PetGameUtils.showToast(safeContext, "\u6682\u65f6\u6ca1\u6709\u5b66\u4e60\u4e2d\u7684\u8bfe\u7a0b");
        host.openSceneOrMenu(0);
      } else {
        int studyClassId = study.getClassId();
        boolean found = false;
        for (Contact contact : classesContact.getSubMenus()) {
          if (contact.getMenuId() == studyClassId) {
            found = true;
            break;
          }
        }
        if (!found) {
          PetGameUtils.showToast(safeContext, "\u672a\u5339\u914d\u5230\u5f53\u524d\u5b66\u4e60\u8bfe\u7a0b");
          host.openSceneOrMenu(0);
        } else {
          // Any earlier timer is removed before the new one is posted, so entering twice never
          // leaves two timers ticking. The first tick comes one second after entry.
          studyActive.set(true);
          refreshStudyTime();
          handler.removeCallbacks(timerRunnable);
          timerRunnable = new GameTask(20, this);
          handler.postDelayed(timerRunnable, 1000L);
        }
      }
    }

    // The old frame animation is stopped first, because the branches below replace petAnimation.
    stopPetAnimation();
    if (petImage != null) {
      PetGrowType petGrowType = FragmentUtils.getPetGrowType2();
      int petResource;
      // At the Egg2 stage a static icon is shown at a fixed 50dp size and position, and no
      // animation runs.
      if (petGrowType == PetGrowType.PetGrow_Egg2) {
        petImage.setImageResource(PetIconProvider.getPetRes());
        RelativeLayout.LayoutParams petParams = (RelativeLayout.LayoutParams) petImage.getLayoutParams();
        petParams.height = petParams.width = AppUtils.dpToPx(50);
        petParams.topMargin = AppUtils.dpToPx(210);
        petParams.leftMargin = AppUtils.dpToPx(80);
        petImage.setLayoutParams(petParams);
      } else if (random.nextInt(10) < 3) {
        petResource = R.drawable.app_pet_hw_dance;
        petImage.setImageResource(petResource);
        petAnimation = (AnimationDrawable) petImage.getDrawable();
        petAnimation.setOneShot(false);
        petAnimation.start();
      } else {
        if (petGrowType == PetGrowType.PetGrow_Child) {
          petResource = R.drawable.app_pet_hw_baby_run;
        } else {
          petResource = R.drawable.app_pet_hw_run;
        }
        petImage.setImageResource(petResource);
        petAnimation = (AnimationDrawable) petImage.getDrawable();
        petAnimation.setOneShot(false);
        petAnimation.start();
      }
    }
  }

  /**
   * 根据开始时间与今日已学时长计算剩余学习秒数。
   */
  public final void refreshStudyTime() {
    if (study == null) {
      return;
    }
    resetDailyStudyIfNeeded();
    // Example: 1200 seconds already studied today and a start 30 minutes ago give 1200 + 1800 =
    // 3000, so 3000 seconds remain. That shows as 00:50:00.
    long duration = (System.currentTimeMillis() - study.getStarttime()) / 1000;
    long studiedToday = study.getTodaytime() + duration;
    if (studiedToday > MAX_STUDY_TIME) {
      studiedToday = MAX_STUDY_TIME;
    }
    remainingSeconds = MAX_STUDY_TIME - studiedToday;
    if (remainingSeconds < 0) {
      remainingSeconds = 0;
    }
  }

  /**
   * Works out the progress earned by the session and the seconds credited, and returns them in a
   * ProgressResult. Example: course at 40 percent, no hourglass, 3000 seconds elapsed: 60 percent
   * is needed, which is 3600 seconds, so all 3000 seconds count. That is 50 percent, giving 90.
   * With an hourglass the need drops to round(60 / 1.1 * 60) = 3273 seconds, and the bonus of
   * round(50 * 0.1) = 5 gives 95.
   */
  public final ProgressResult calculateStudyReward(Contact studyClass,
                                                   boolean hasHourGlass, long leaveTimeMillis) {
    // study must be non-null here. A leave time earlier than the start counts as 0 seconds.
    long elapsedTime = Math.max(0L, (leaveTimeMillis - study.getStarttime()) / 1000L);
    long todayTime = study.getTodaytime();
    // Elapsed time is trimmed so that today's total never passes the allowance. With 5500 already
    // studied and 1000 elapsed, only 500 count.
    if (todayTime + elapsedTime > MAX_STUDY_TIME) {
      elapsedTime = MAX_STUDY_TIME - todayTime;
    }

    float progressNeeded = Math.max(0, 100 - studyClass.getAmount());
    // The seconds needed to reach 100 percent at 60 seconds per percent. The hourglass lowers this
    // by the 1.1 factor, because each second will earn 10 percent more.
    long requiredSeconds = Math.round((hasHourGlass ? progressNeeded / 1.1F : progressNeeded) * 60.0F);
    long actualProgressTime = Math.min(elapsedTime, requiredSeconds);
    actualProgressTime = Math.max(0L, actualProgressTime);

    float actualPercent = actualProgressTime * 100F / MAX_STUDY_TIME;
    int hourGlassSD = hasHourGlass ? Math.round(actualPercent * HOUR_GLASS_EXP_BONUS_RATIO) : 0;
    int classSD = Math.round(actualPercent);
    int newProgress = studyClass.getAmount() + classSD + hourGlassSD;
    // The result is clamped to 0..100, whatever rounding the bonus adds.
    newProgress = Math.max(0, Math.min(100, newProgress));
    return new ProgressResult(hourGlassSD, newProgress, actualProgressTime);
  }

  /**
   * Clears today's study time when the session did not start today or the stored day differs from
   * today. It returns true whenever that check triggers, even if nothing needed changing.
   */
  public final boolean resetDailyStudyIfNeeded() {
    if (study == null) {
      return false;
    }

    // Calendar.DATE is the day of the month, so the stored day is a day-of-month number. The
    // start-date test, by contrast, compares year and day of year.
    int today = Calendar.getInstance().get(Calendar.DATE);
    long startTime = study.getStarttime();
    Calendar savedStartTime = Calendar.getInstance();
    savedStartTime.setTimeInMillis(startTime);
    Calendar currentTime = Calendar.getInstance();
    boolean startedToday = savedStartTime.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
        && savedStartTime.get(Calendar.DAY_OF_YEAR) == currentTime.get(Calendar.DAY_OF_YEAR);
    if (startedToday && study.getDay() == today) {
      return false;
    }

    boolean changed = false;
    if (study.getDay() != today) {
      study.setDay(today);
      changed = true;
    }
    if (study.getTodaytime() != 0) {
      study.setTodaytime(0); // New day: clear the daily study time.
      changed = true;
    }
    // The record is written back only if a field actually changed.
    if (changed) {
      GameDBManager.getInstance().setStudy(study);
    }
    return true;
  }

  /**
   * 停止宠物帧动画。
   */
  public final void stopPetAnimation() {
    // stop is called only on a running animation. The reference is cleared anyway so the next
    // animation starts clean.
    if (petAnimation != null && petAnimation.isRunning()) {
      petAnimation.stop();
    }
    petAnimation = null;
    if (petImage != null) {
      petImage.clearAnimation();
    }
  }

  /**
   * 结束学习：停止计时并结算本次学习进度。
   */
  public final void finishStudy() {
    if (!studyActive.compareAndSet(true, false)) {
      return;
    }
    // The timer is cancelled first so no further countdown ticks arrive during settlement.
    handler.removeCallbacks(timerRunnable);
    if (studyPanel != null) {
      studyPanel.setVisibility(View.INVISIBLE);
    }
    stopPetAnimation();
    if (petImage != null) {
      petImage.setVisibility(View.INVISIBLE);
    }
    if (petView != null) {
      petView.refreshPetView();
      petView.startAnimation();
    }

    if (study != null && classesContact != null) {
      // Today's time is read only after the daily reset, so a session from an earlier day adds
      // onto zero.
      resetDailyStudyIfNeeded();
      study.setIsstudying(false);
      long liveTime = System.currentTimeMillis();
      long todayTime = study.getTodaytime();
      int classCompleted = 0;
      int learnClassID = study.getClassId();
      List<Contact> classes = classesContact.getSubMenus();
      boolean hasHourGlass = GameDBManager.getInstance().hasHourGlass();
      for (Contact contact : classes) {
        if (contact.getMenuId() == learnClassID) {
          // Only the course whose id matches the session gets credited. The seconds returned are
          // added to today's time, and its amount becomes the new progress.
          ProgressResult result = calculateStudyReward(contact, hasHourGlass, liveTime);
          study.setTodaytime((int) (result.timeMillis + todayTime));
          contact.setAmount(result.progressPercent);
        }
        // Every course at 100 percent or more is counted, not just the one updated, and that count
        // sets the study level.
        if (contact.getAmount() >= 100) {
          classCompleted++;
        }
      }
      int level = GameDBManager.getStudyLevelByClass(classCompleted);
      study.setLevel(level);
      GameDBManager.getInstance().setStudy(study);
      GameDBManager.getInstance().setClassesContact(classesContact);
    }

    // The mode-8 task is posted 1.5 seconds after settlement.
    handler.postDelayed(new TaskRunnable(8, this), 1500L);
  }

  /**
   * 清理课堂场景资源，避免离开界面后计时器继续运行。
   */
  @Override
  public final void stop() {
    super.stop();
    destroyed.set(true);
    studyActive.set(false);
    // Removing the timer and clearing studyActive together stops the countdown after the scene
    // leaves.
    handler.removeCallbacks(timerRunnable);
    stopPetAnimation();
    if (petView != null) {
      petView.destroy();
    }
    PetGameUtils.cache.g();
    if (studyPanel != null) {
      studyPanel.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Formats remainingSeconds as hh:mm:ss. For example, 3725 gives 01:02:05. Since the allowance is
   * 6000 seconds, the largest value shown is 01:40:00.
   */
  public static void updateTimeText(ClassroomScene scene) {
    if (scene.timeText == null || scene.destroyed.get()) {
      return;
    }
    long seconds = scene.remainingSeconds < 0 ? 0 : scene.remainingSeconds;
    // Hours are taken modulo 24, so values of a day or more would wrap around.
    int hour = (int) ((seconds / 3600L) % 24L);
    int minute = (int) ((seconds / 60L) % 60L);
    int remain = (int) (seconds % 60L);
    String formatStr = "%02d:%02d:%02d";
    String formatTime = String.format(formatStr, hour, minute, remain);
    scene.timeText.setText(formatTime);
  }

}
