/*
 * Runs the pet's home room. Each layout build inflates the room, skins furniture from the selected
 * shop items, restores droppings and the partner, and wires taps on furniture to toggle the TV,
 * computer, radio, toy and sofa, or to start a football game. Longer sequences (talks, outings,
 * gifts, the diamond) run on GlobalThreadManager threads that sleep between steps and post each UI
 * step through the pet view. A polling thread moves a wandering dog every 30 ms. Flags set while
 * skinning furniture decide which listeners get attached, and deferred work checks isDestroy
 * before it touches views.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.MusicUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.db.V1000032Manager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.CheckFoodTask;
import com.obrenix.phonegt.game.GrowUpTask;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.football.FootballGameView;
import com.obrenix.phonegt.game.pond.FishPondRepository;
import com.obrenix.phonegt.game.pond.FishPondService;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A BaseScene driven by a BaseSceneChanger. The changer is used to show the touch filter before
 * football and to switch to the food scene from the arrow.
 */
public class SceneNormal extends BaseScene {

    private ImageView mImgBg;

    /**
     * Overlay above the background. It stays hidden unless background item 1052 is selected, which
     * makes it visible and starts its frame animation.
     */
    private ImageView mImgBgAnim;

    /**
     * Starts true, so the first tap on the computer region switches it off and costs mood.
     * playComputer flips it on every tap while hasComputer is set.
     */
    private boolean isComputerPlaying = true;

    private ImageView mImgChair;

    private ImageView mImgLight;

    private ImageView mImgBookShelf;

    /**
     * Extra animated layer for bookshelf item 1057. It is made visible and started only in that
     * case.
     */
    private ImageView mImgCyberBookShelfAnim;

    private ImageView mImgDesk;

    private ImageView mImgPic;

    private ImageView mImgFm;

    private ViewGroup componentContainer;

    /**
     * hasTv, hasComputer and hasFm are set only by addFurniture and decide which listeners
     * initListener attaches. The is...Playing flags flip in the play methods. isFirePlaying is set
     * by either fireplace item and decides whether a cold pet dries at once or slowly.
     */
    private boolean hasTv, hasComputer, hasFm, isTvPlaying, isFirePlaying, isFmPlaying;

    /**
     * Three TV frame animations. getRandomTv picks one each time the TV is switched on.
     */
    private int[] resTelevision = new int[]{R.drawable.anim_tv, R.drawable.anim_tv2, R.drawable.anim_tv3};

    private ImageView mImgCarpet;

    private CustomedPetView mCustomedPetView;

    /**
     * Partner tap listener built by checkAndRefreshWife, or null when no partner image is shown.
     * The talk and outing sequences detach the partner's listener while they run and put this one
     * back when they finish.
     */
    private CustomImageView.IAnimationEndListener mPartnerAnimationEndListener;

    private CustomImageView mCustomedPartner;

    private ImageView mImgToy;

    /**
     * Highlight for the toy. It is shown only when the toy item is selected and the pet is a child
     * or an adult.
     */
    private ImageView mImgToySelect;

    private ImageView mImgLazy;

    private ImageView mImgFootball;

    private ImageView mImgFootballSelect;

    private ImageView mImgArrow;

    /**
     * hasLazy comes from sofa item 1029 and hasToy from toy item 1022. isToyPlaying flips in
     * playToy each time the toy is started or stopped.
     */
    private boolean hasLazy, hasToy, isToyPlaying;

    /**
     * Three droppings markers. checkIfHaveShit shows as many of them as the pet's toilet-wait
     * value (1 to 3), and their layout margins are the positions the sweep animation targets.
     */
    private ImageView mShit1, mShit2, mShit3;

    /**
     * Set by sofaSleep and cleared by sofaNormal and sofaWatchTv. When the TV is turned off,
     * playTv only taps the sofa back to normal if this is false.
     */
    private boolean isSleep; //是否在沙发上睡

    /**
     * Set when the football item is selected. After a game ends, the ball icons reappear only if
     * this is true.
     */
    private boolean selectFootball;

    /**
     * Weak reference, so the scene does not keep the hosting context alive. Every use goes through
     * get(), which can return null once the context is collected.
     */
    private WeakReference<Context> mContext;

    /**
     * Menu id of the selected radio: 1004, 1039 or 1040. playFm picks the still and animated
     * images from it, and any value other than the first two uses the third set.
     */
    private int fmType;

    /**
     * Set by the invitation menu ids in execute. showTalk ends with friendOut only when this is
     * set and a partner image was given; talks started from refreshView leave it unchanged.
     */
    private boolean isInviteFriend = false;

    /**
     * Read from the database in checkAndRefreshWife. It chooses the partner's front and back
     * images and the Friend record used for gifts.
     */
    private int marryFriendID;

    /**
     * Created by startDogTimer. stopDogTimer asks it to stop and clears the field when the scene
     * is destroyed.
     */
    private MyThread mDogThread;

    /**
     * Stays null until checkDog adds a dog. The tick posted by the dog thread skips dogMove while
     * it is null.
     */
    private AnimalFrameView mDogView;

    /**
     * Sleep between dog ticks. At a walking speed of 1 pixel per tick, the dog covers roughly 33
     * pixels a second along its longer axis.
     */
    private final long drawInterval = 30; //ms

    /**
     * Pixels per tick along the longer axis of the current leg: 1 when walking, 2 when running.
     * generateNextDogPosition sets it before it derives speedX and speedY.
     */
    private float baseDogSpeed = 1.0f;

    /**
     * Score label over the TV. It is shown during a football game only when a TV is present.
     */
    private TextView mTvFootballScore;

    public SceneNormal(BaseSceneChanger changer) {
        super(changer);
    }

    /**
     * Builds the room, then queues daily bookkeeping for a hatched pet. The container and the
     * context must be stored first, because updateBG logs an error and returns when either is
     * missing.
     */
    @Override
    public void initLayout(Context context, ViewGroup container) {
        super.initLayout(context, container);
        componentContainer = container;

        mContext = new WeakReference<>(context);
        // Inflates the layout, looks up the views, applies furniture, droppings and the partner,
        // and starts any partner work.
        updateBG();

        // addFurniture has already run inside updateBG, so the hasTv, hasFm, hasToy and hasLazy
        // flags that initListener reads are set by now.
        initComponents();
        initListener();


        // Eggs skip the daily reset and the growth and food tasks. Posting to the pet view defers
        // the work to the UI thread after the current layout pass has been queued.
        if (!checkIsEgg() && mCustomedPetView != null) {
            mCustomedPetView.post(new Runnable() {
                @Override
                public void run() {

                    // On the first build of a new day, a pet with a throne that is not sick2 gets
                    // +10 mood 400 ms later, and the daily counters are reset.
                    if (GameDBManager.getInstance().isNewDay()) {
                        if (GameDBManager.getInstance().hasThrone() && !GameDBManager.getInstance().getPet().isSick2()) {
                            delayUITask(new Runnable() {
                                @Override
                                public void run() {
                                    showAddMood(10);
                                }
                            }, 400);
                        }

                        // The resets run off the UI thread. They count the new day, run partner
                        // work, and zero today's egg count, both feed days, both feed progress
                        // values and the fish shop count.
                        GlobalThreadManager.getInstance().addRun(new Runnable() {
                            @Override
                            public void run() {
                                V1000032Manager.getInstance().addNewDay();

                                checkPartnerDailyWork();

                                GameDBManager.getInstance().setTodayEgg(0);

                                GameDBManager.getInstance().setLastFeedDay(0);

                                GameDBManager.getInstance().setLastFeedDay2(0);

                                GameDBManager.getInstance().setFeed1Progress(0);

                                GameDBManager.getInstance().setFeed2Progress(0);

                                GameDBManager.clearFishShopNum();
                            }
                        });
                    }
                    // These two tasks are queued on every build for a non-egg pet, not only on a
                    // new day.
                    GlobalThreadManager.getInstance().addRun(new GrowUpTask());
                    GlobalThreadManager.getInstance().addRun(new CheckFoodTask());
                }
            });
        }
    }

    /**
     * Runs on the worker thread as part of the daily reset, and only for an NPC partner with a
     * positive work ID. Work 2403 sets the partner farm new-day flag. Work 2404 spends one
     * fish-feed charge if any remain, for example 3 becomes 2, then feeds all fish through
     * FishPondService. With 0 charges nothing is fed.
     */
    private void checkPartnerDailyWork() {
        if (GameDBManager.hasNpcPartner()) {
            int workID = GameDBManager.getInstance().getPartnerWorkID();

            if (workID > 0) {
                if (workID == 2403) { //农场
                    GameDBManager.getInstance().setPartnerFarmNewDay(true);
                } else if (workID == 2404) { //钓鱼
                    int fishFeedCount = GameDBManager.getInstance().getFishFeedNum();
                    if (fishFeedCount > 0) {
                        GameDBManager.getInstance().setFishFeedNum(fishFeedCount - 1);
                        GameDBManager.getInstance().fishFeed();

                        FishPondRepository repository = FishPondRepository.getInstance(PetApplication.instance);
                        FishPondService service = new FishPondService(repository);
                        service.feedAll();
                    }
                }
            }

        }
    }

    /**
     * Returns true when there is no pet or the pet is PetGrow_Egg. For that case it lays a
     * touch-filter view over the scene whose click calls firstClick. The filter stays until
     * firstClick's animation removes it, or until destroy.
     */
    private boolean checkIsEgg() {
        Pet pet = GameDBManager.getInstance().getPet();
        // A missing grow type is set to PetGrow_Egg2 on the loaded object, so the equals check
        // below cannot be reached with null for an existing pet. Nothing here writes the change
        // back.
        if (pet != null && pet.getPetGrowType() == null) {
            pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
        }
        boolean isEgg = pet == null || pet.getPetGrowType().equals(PetGrowType.PetGrow_Egg);

        if (isEgg) {
            View view = new View(mContext.get());
            TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get(), view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstClick();
                }
            });
        }

        return isEgg;
    }

    /**
     * Hatch step for an egg. It plays the pet animation, and when that ends it promotes the pet to
     * Egg2, redraws and saves it. For a null pet or any other stage it does nothing.
     */
    public void firstClick() {
        final Pet pet = GameDBManager.getInstance().getPet();
        if (pet != null && pet.getPetGrowType().equals(PetGrowType.PetGrow_Egg)) {
            mCustomedPetView.startAnimation();
            mCustomedPetView.setIAnimationEndListener(() -> {
                pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
                refreshPetView();

                GameDBManager.getInstance().setPet(pet);

                // The listener is cleared before the second animation starts, so the end of that
                // animation does not run this block again.
                mCustomedPetView.setIAnimationEndListener(null);

                mCustomedPetView.startAnimation();


                // Drops the overlay that checkIsEgg installed, so normal taps reach the scene
                // again.
                TouchFilterManager.getInstance().removeToucherFilter();
            });
        }
    }

    /**
     * EventBus delivers these on the main thread, because execute registers this scene. Null
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * For that event code, a partner with any positive work ID other than 2401 shows a bubble and
     * slides out to the left. Work 2401 is the one checkPartnerWork handles by sweeping.
     */
    protected void receiveEvent(Event event) {
        LogUtil.debug("SceneNormal", event.toString());
        if (event.getCode() == 666689) {
            int workId = GameDBManager.getInstance().getPartnerWorkID();
            if (workId > 0 && workId != 2401) {
                friendOut("交给我吧");
            }
        }
    }

    /**
     * Registers for events, then takes one of three paths by intent extra: sweep the droppings,
     * start a menu action, or run the idle checks for a plain return. checkDog runs at the end of
     * every path, except when the idle path returns early because the scene is destroyed.
     */
    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        EventBusUtil.register(this);

        // One broom per dropping, started 500, 1700 and 3100 ms after this call, each placed at
        // that dropping's margins. A toilet-wait value of 0 or above 3 schedules nothing.
        if (intent != null && intent.hasExtra("sweep_shit")) {
            int toiletWait = GameDBManager.getInstance().getPet().getPetToiletWait();
            if (toiletWait == 3) {
                addSweepShit(((ViewGroup.MarginLayoutParams) mShit1.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit1.getLayoutParams()).topMargin, 1, 500);
                addSweepShit(((ViewGroup.MarginLayoutParams) mShit2.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit2.getLayoutParams()).topMargin, 2, 1700);
                addSweepShit(((ViewGroup.MarginLayoutParams) mShit3.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit3.getLayoutParams()).topMargin, 3, 3100);
            } else if (toiletWait == 2) {
                addSweepShit(((ViewGroup.MarginLayoutParams) mShit1.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit1.getLayoutParams()).topMargin, 1, 500);
                addSweepShit(((ViewGroup.MarginLayoutParams) mShit2.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit2.getLayoutParams()).topMargin, 2, 1700);
            } else if (toiletWait == 1) {
                addSweepShit(((ViewGroup.MarginLayoutParams) mShit1.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit1.getLayoutParams()).topMargin, 1, 500);

            }
        } else if (intent != null && intent.hasExtra("menu_id")) {
            // Ids 1406 to 1455 bring in the matching partner image for a talk and mark it as an
            // invitation, so the talk ends with the partner leaving. Id 331 plays the diamond and
            // 1016 taps the football. Any other id does nothing.
            int menuId = intent.getIntExtra("menu_id", 0);
            if (menuId == 1406) {
                isInviteFriend = true;
                showTalk(R.drawable.pet2normal);
            } else if (menuId == 1415) {
                isInviteFriend = true;

                showTalk(R.drawable.pet3normal);
            } else if (menuId == 1425) {
                isInviteFriend = true;

                showTalk(R.drawable.pet1normal);
            } else if (menuId == 1435) {
                isInviteFriend = true;

                showTalk(R.drawable.pet4normal);
            } else if (menuId == 1445) {
                isInviteFriend = true;

                showTalk(R.drawable.pet5normal);
            } else if (menuId == 1455) {
                isInviteFriend = true;

                showTalk(R.drawable.pet6normal);
            } else if (menuId == 331) {
                playDiamondAndAddMood();
            } else if (menuId == 1016) {
                // The 500 ms delay runs the simulated tap after the scene has settled. The tap
                // goes through the normal football listener, including its stamina and cold
                // checks.
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        mImgFootball.performClick();
                    }
                }, 500);
            }
        } else {
            // The threshold is 30 * 60 = 1800 seconds. For example, a last play time 45 minutes
            // ago gives 2700 seconds, which passes.
            if (getTimeInternalSleep() > 30 * 60) {
                if (hasTv) {
                    if (isDestroy) {
                        return;
                    }
                    //离开以后回来会有电视
                    int r = new Random().nextInt(10);
                    if (r < 3) {
                        playTv();
                    }
                }

                if (hasLazy) {
                    // A separate roll: r == 0 (10%) puts the pet to sleep on the sofa, and r of 1
                    // or 2 (20%) watches TV from the sofa, but only if the TV is already playing.
                    int r = new Random().nextInt(10);
                    if (r == 0) {
                        sofaSleep();
                    } else if (r < 3 && isTvPlaying) {
                        sofaWatchTv();
                    }
                }

                // Resetting the last play time means this away check can only pass again after
                // another 30 minutes.
                GameDBManager.lastPlayTime = System.currentTimeMillis();
            }

            // A cold pet plays the cold animation. After 800 ms it either dries at once when a
            // fireplace is burning, or starts a slow drying loop on a worker thread.
            if (isPetCold()) {
                mCustomedPetView.startColdAnimation(R.drawable.anim_petcold);
                mCustomedPetView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroy) {
                            return;
                        }

                        if (isFirePlaying) {
                            mCustomedPetView.resetSize();
                            showTips("晾干了");
                            Pet pet = GameDBManager.getInstance().getPet();
                            // Drying clears status bit 256 and lowers the wet value by 1000, then
                            // saves and redraws the pet.
                            pet.removePetStatusIndex(256);
                            pet.addPetWed(-1000);
                            GameDBManager.getInstance().setPet(pet);

                            refreshPetView();

                        } else {

                            showTips("冷，需要壁炉~");

                            GlobalThreadManager.getInstance().addRun(new Runnable() {
                                @Override
                                public void run() {
                                    // The loop lowers the wet value by 1 every 3 seconds and saves
                                    // each step. It runs while there is no fire, bit 0x100 stays
                                    // set on this pet object, and the scene is alive.
                                    Pet pet = GameDBManager.getInstance().getPet();
                                    // The status is captured before the loop. The drying message
                                    // is shown only if the bit was set at the start and is clear
                                    // now; exiting because of the fire or because of destroy shows
                                    // nothing here.
                                    int status = pet.getPetStatusIndex();
                                    while (!isFirePlaying && (pet.getPetStatusIndex() & 0x100) == 256 && !isDestroy) {
                                        LogUtil.debug("song", "减湿度值=" + pet.getPetWed());
                                        pet.addPetWed(-1);
                                        GameDBManager.getInstance().setPet(pet);
                                        try {
                                            Thread.sleep(3 * 1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if ((status & 0x100) == 256 && (pet.getPetStatusIndex() & 0x100) != 256) {
                                        // The UI changes are posted back to the main thread,
                                        // because this code runs on the worker.
                                        GlobalThreadManager.postUITask(new Runnable() {
                                            @Override
                                            public void run() {

                                                showTips("晾干了");
                                                pet.addPetWed(-1000);
                                                GameDBManager.getInstance().setPet(pet);

                                                mCustomedPetView.resetSize();
                                                refreshPetView();
                                            }
                                        });
                                    }
                                }
                            });

                        }
                    }
                }, 800);
            } else {
                // For a pet that is not cold, status bit 0x10 shows a toilet tip.
                int index = GameDBManager.getInstance().getPet().getPetStatusIndex();
                if ((index & 0x10) == 16) {
                    showTips("我要上厕所～");
                }
            }
        }

        checkDog();
    }

    /**
     * Whole seconds since GameDBManager.lastPlayTime, using integer division. For example, 1999 ms
     * gives 1.
     */
    private long getTimeInternalSleep() {
        long now = System.currentTimeMillis();
        return (now - GameDBManager.lastPlayTime) / 1000;
    }

    /**
     * Only a child or an adult pet with bit 0x100 counts as cold; eggs never do.
     */
    private boolean isPetCold() {
        Pet pet = GameDBManager.getInstance().getPet();
        int index = pet.getPetStatusIndex();

        return (pet.getPetGrowType() == PetGrowType.PetGrow_Child || pet.getPetGrowType() == PetGrowType.PetGrow_Adult) && (index & 0x100) == 256;
    }

    /**
     * Shows as many droppings markers as the toilet-wait value: 1, 2 or 3. A null pet, a value of
     * 0 or less, or a value above 3 changes nothing.
     */
    private void checkIfHaveShit() {

        Pet pet = GameDBManager.getInstance().getPet();

        if (pet == null || pet.getPetToiletWait() <= 0) {
            return;
        }

        int time = pet.getPetToiletWait();

        if (time == 3) {
            mShit1.setVisibility(View.VISIBLE);
            mShit2.setVisibility(View.VISIBLE);
            mShit3.setVisibility(View.VISIBLE);
        } else if (time == 2) {
            mShit1.setVisibility(View.VISIBLE);
            mShit2.setVisibility(View.VISIBLE);
        } else if (time == 1) {
            mShit1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the married friend ID, then sets the partner's front image and a tap listener that
     * opens the friend list page for that partner. The stored listener is cleared first, so an
     * unmatched ID leaves none behind.
     */
    private void checkAndRefreshWife() {

        mPartnerAnimationEndListener = null;

        marryFriendID = GameDBManager.getInstance().getMarryFriendID();

        if (marryFriendID == 10000) {
            mCustomedPartner.setImageResource(R.drawable.pet2normal);

            CustomImageView.IAnimationEndListener listener = new CustomImageView.IAnimationEndListener() {

                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent intent = new Intent();
                        intent.putExtra("page", 23);
                        intent.putExtra("menu", DataProvider.getInstance().getDataByType(23));
                        gotoFriendListPage(23);
                    }
                }
            };
            // Kept in the field so showTalk and playTogether can restore it after they detach the
            // partner's listener.
            mPartnerAnimationEndListener = listener;
            mCustomedPartner.setIAnimationEndListener(listener);

        } else if (marryFriendID == 10001) {
            mCustomedPartner.setImageResource(R.drawable.pet3normal);

            CustomImageView.IAnimationEndListener listener = new CustomImageView.IAnimationEndListener() {

                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent intent = new Intent();
                        intent.putExtra("page", 25);
                        intent.putExtra("menu", DataProvider.getInstance().getDataByType(25));
                        gotoFriendListPage(25);
                    }
                }
            };
            mPartnerAnimationEndListener = listener;
            mCustomedPartner.setIAnimationEndListener(listener);
        } else if (marryFriendID == 10002) {
            mCustomedPartner.setImageResource(R.drawable.pet1normal);

            CustomImageView.IAnimationEndListener listener = new CustomImageView.IAnimationEndListener() {

                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent intent = new Intent();
                        intent.putExtra("page", 24);
                        intent.putExtra("menu", DataProvider.getInstance().getDataByType(24));
                        gotoFriendListPage(24);
                    }
                }
            };
            mPartnerAnimationEndListener = listener;
            mCustomedPartner.setIAnimationEndListener(listener);
        } else if (marryFriendID == 10003) {
            mCustomedPartner.setImageResource(R.drawable.pet4normal);

            CustomImageView.IAnimationEndListener listener = new CustomImageView.IAnimationEndListener() {

                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent intent = new Intent();
                        intent.putExtra("page", 32);
                        intent.putExtra("menu", DataProvider.getInstance().getDataByType(32));
                        gotoFriendListPage(32);
                    }
                }
            };
            mPartnerAnimationEndListener = listener;
            mCustomedPartner.setIAnimationEndListener(listener);
        } else if (marryFriendID == 10004 && TimeUtil.isNight()) {
            mCustomedPartner.setImageResource(R.drawable.pet5normal);

            CustomImageView.IAnimationEndListener listener = new CustomImageView.IAnimationEndListener() {

                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        Intent intent = new Intent();
                        intent.putExtra("page", 37);
                        intent.putExtra("menu", DataProvider.getInstance().getDataByType(37));
                        gotoFriendListPage(37);
                    }
                }
            };
            mPartnerAnimationEndListener = listener;
            mCustomedPartner.setIAnimationEndListener(listener);
        } else if (marryFriendID == 10005) {
            mCustomedPartner.setImageResource(R.drawable.pet6normal);

            CustomImageView.IAnimationEndListener listener = new CustomImageView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (mContext != null) {
                        gotoFriendListPage(46);
                    }
                }
            };
            mPartnerAnimationEndListener = listener;
            mCustomedPartner.setIAnimationEndListener(listener);
        } else {
            // Any other ID, including 0, hides the partner view.
            mCustomedPartner.setVisibility(View.GONE);
        }
    }

    /**
     * Sweeps one dropping after the given delay. x and y are that dropping's margins, and index (1
     * to 3) says which marker to hide. Each finished sweep lowers the stored toilet-wait value by
     * one, so a value of 3 with three sweeps goes 3, 2, 1, 0.
     */
    private void addSweepShit(final int x, final int y, final int index, int delay) {
        mCustomedPetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }

                final ImageView sweep = new ImageView(mContext.get());
                // The broom is 40 px larger than the marker and shifted back by 20, so it is
                // centred on it. The dust is 20 px larger and shifted back by 10.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mShit1.getWidth() + 40, mShit1.getHeight() + 40);
                sweep.setImageResource(R.drawable.broom);
                sweep.setScaleType(ImageView.ScaleType.FIT_CENTER);
                componentContainer.addView(sweep, params);
                sweep.setX(x - 20);
                sweep.setY(y - 20);

                final ImageView dust = new ImageView(mContext.get());
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mShit1.getWidth() + 20, mShit1.getWidth() + 20);
                dust.setImageResource(R.drawable.dust);
                dust.setScaleType(ImageView.ScaleType.FIT_CENTER);
                componentContainer.addView(dust, params2);
                dust.setX(x - 10);
                dust.setY(y - 10);

                // The rotation runs 0 to -90 degrees in 300 ms. With 2 reversing repeats it makes
                // three passes, about 900 ms, and its end drives the cleanup.
                final ObjectAnimator rotaionAnimator = ObjectAnimator.ofFloat(sweep, "rotation", 0, -90);
                rotaionAnimator.setDuration(300);


                rotaionAnimator.setRepeatCount(2);
                rotaionAnimator.setRepeatMode(ValueAnimator.REVERSE);
                rotaionAnimator.start();


                // The dust fades 1 to 0 three times (500 ms each, restarting), about 1500 ms in
                // all. It is removed when the broom finishes, at about 900 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(dust, "alpha", 1f, 0f);
                animator.setDuration(500);
                animator.setRepeatCount(2);
                animator.start();

                rotaionAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After destroy the views are not removed and the toilet-wait value is not
                        // lowered, so the droppings stay counted.
                        if (isDestroy) {
                            return;
                        }

                        rotaionAnimator.removeAllListeners();
                        componentContainer.removeView(sweep);
                        componentContainer.removeView(dust);

                        if (index == 1) {
                            mShit1.setVisibility(View.GONE);
                        } else if (index == 2) {
                            mShit2.setVisibility(View.GONE);
                        } else if (index == 3) {
                            mShit3.setVisibility(View.GONE);
                        }

                        // Each sweep saves its own decrement, so sweeps that finished before the
                        // scene closed stay counted.
                        Pet pet = GameDBManager.getInstance().getPet();
                        pet.setPetToiletWait(pet.getPetToiletWait() - 1);
                        GameDBManager.getInstance().setPet(pet);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }, delay);
    }

    /**
     * Opens ListFragment for the given page over R.id.container, but only when the context is
     * still a FragmentActivity. The back stack entry lets Back close it, and
     * commitAllowingStateLoss does not throw if the activity state was already saved.
     */
    private void gotoFriendListPage(int type) {
        if (mContext != null && mContext.get() instanceof FragmentActivity) {
            FragmentTransaction transaction = ((FragmentActivity) mContext.get()).getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(type), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Applies every selected shop item of menu type 21 with an amount above 0 to its view. When
     * two selected items target the same view, the later one in the list wins. Unknown ids are
     * ignored.
     */
    private void addFurniture() {

        List<Contact> list = DataProvider.getInstance().getDataByType(21).getSubMenus();

        for (Contact c : list) {
            if (c.isSelected()) {//选中才显示家具
                if (c.getAmount() > 0) {
                    int menuId = c.getMenuId();

                    switch (menuId) {

                        case 1000:

                            mImgChair.setImageResource(R.drawable.chair);

                            break;

                        case 1001:

                            mImgChair.setImageResource(R.drawable.chair1);

                            break;

                        case 1002:

                            mImgCarpet.setImageResource(R.drawable.carpet);

                            break;

                        case 1003:

                            mImgCarpet.setImageResource(R.drawable.carpet1);

                            break;

                        case 1004:

                            // Radio 1004 shows the radio and swaps the desk for the empty desk
                            // image. fmType records which radio it is for playFm.
                            mImgFm.setImageResource(R.drawable.fmtype1);
                            mImgFm.setVisibility(View.VISIBLE);
                            mImgDesk.setImageResource(R.drawable.dest_empty);
                            fmType = 1004;
                            hasFm = true;

                            break;

                        case 1005:

                            // The TV reuses the chair view, so the TV and the computer (1033)
                            // share mImgChair and its one touch region.
                            mImgChair.setImageResource(R.drawable.television);

                            hasTv = true;

                            break;

                        case 1006:

                            mImgPic.setImageResource(R.drawable.pic);

                            break;

                        case 1007:

                            mImgPic.setImageResource(R.drawable.pic1);

                            break;

                        case 1008:

                            mImgLight.setImageResource(R.drawable.light);

                            break;

                        case 1009:

                            mImgLight.setImageResource(R.drawable.light1);

                            break;

                        case 1010:

                            mImgLight.setImageResource(R.drawable.light2);

                            break;

                        case 1011:

                            // Item 1011 picks a seasonal background when TimeUtil.isNewYear is
                            // true.
                            if (TimeUtil.isNewYear()) {
                                mImgBg.setImageResource(R.drawable.homebg_newyear);
                            } else {
                                mImgBg.setImageResource(R.drawable.homebg2);
                            }

                            break;

                        case 1012:

                            mImgBg.setImageResource(R.drawable.homebg1);

                            break;

                        case 1013:

                            mImgLight.setImageResource(R.drawable.light3);

                            break;

                        case 1014:

                            if (TimeUtil.isChristmas()) {
                                mImgBookShelf.setImageResource(R.drawable.bookshelf_christmas);
                            } else {
                                mImgBookShelf.setImageResource(R.drawable.bookshelf);
                            }

                            break;

                        case 1015:

                            // The fireplace replaces the bookshelf image and starts its animation.
                            // isFirePlaying lets a cold pet dry at once when execute checks it.
                            mImgBookShelf.setImageResource(R.drawable.anim_fireplace);
                            ((AnimationDrawable) mImgBookShelf.getDrawable()).start();
                            isFirePlaying = true;

                            break;

                        case 1016: {
                            // Football needs both icons visible. selectFootball brings them back
                            // after each game.
                            selectFootball = true;

                            mImgFootball.setVisibility(View.VISIBLE);
                            mImgFootballSelect.setVisibility(View.VISIBLE);

                            break;
                        }

                        case 1022: {
                            hasToy = true;
                            mImgToy.setVisibility(View.VISIBLE);
                            mImgToy.setImageResource(R.drawable.toy1);
                            // The toy highlight is shown only for a child or adult pet.
                            PetGrowType growType = GameDBManager.getInstance().getPet().getPetGrowType();
                            if (growType == PetGrowType.PetGrow_Adult || growType == PetGrowType.PetGrow_Child) {
                                mImgToySelect.setVisibility(View.VISIBLE);
                            }
                            break;
                        }

                        case 1023: {
                            mImgCarpet.setImageResource(R.drawable.carpet2);
                            break;
                        }

                        case 1024: {
                            mImgCarpet.setImageResource(R.drawable.carpet3);
                            break;
                        }

                        case 1025: {
                            if (TimeUtil.isNight()) {
                                mImgPic.setImageResource(R.drawable.windownight);
                            } else {
                                mImgPic.setImageResource(R.drawable.pic2);
                            }
                            break;
                        }

                        case 1026: {
                            mImgPic.setImageResource(R.drawable.pic3);
                            break;
                        }

                        case 1027: {
                            mImgBg.setImageResource(R.drawable.homebg4);
                            break;
                        }

                        case 1028: {
                            mImgBg.setImageResource(R.drawable.homebg3);
                            break;
                        }

                        case 1029: {
                            // The sofa is visible only when this item is selected, and hasLazy
                            // enables the sleep and watch-TV rolls in execute.
                            hasLazy = true;
                            mImgLazy.setVisibility(View.VISIBLE);
                            mImgLazy.setImageResource(R.drawable.chairlazy);
                            break;
                        }

                        case 1030: {
                            mImgChair.setImageResource(R.drawable.chair3);
                            break;
                        }

                        case 1031: {
                            mImgChair.setImageResource(R.drawable.chair4);
                            break;
                        }

                        case 1032: {
                            mImgChair.setImageResource(R.drawable.chair5);
                            break;
                        }

                        case 1033: {
                            mImgChair.setImageResource(R.drawable.chair6);
                            // Computer chair. If a TV is also selected, the chair touch handler
                            // plays the TV and never the computer.
                            hasComputer = true;
                            break;
                        }

                        case 1034: {
                            mImgCarpet.setImageResource(R.drawable.carpet4);
                            break;
                        }
                        case 1035: {
                            mImgCarpet.setImageResource(R.drawable.carpet5);
                            break;
                        }
                        case 1036: {
                            mImgCarpet.setImageResource(R.drawable.carpet6);
                            break;
                        }
                        case 1037: {
                            mImgCarpet.setImageResource(R.drawable.carpet7);
                            break;
                        }
                        case 1038: {
                            mImgCarpet.setImageResource(R.drawable.carpet8);
                            break;
                        }
                        case 1039: {
                            mImgFm.setImageResource(R.drawable.fmtype2);
                            mImgFm.setVisibility(View.VISIBLE);
                            mImgDesk.setImageResource(R.drawable.dest2);
                            hasFm = true;
                            fmType = 1039;
                            break;
                        }
                        case 1040: {
                            mImgFm.setImageResource(R.drawable.fmtype3);
                            mImgFm.setVisibility(View.VISIBLE);
                            // Radio 1040 hides the desk entirely instead of replacing its image.
                            mImgDesk.setVisibility(View.INVISIBLE);
                            hasFm = true;
                            fmType = 1040;
                            break;
                        }
                        case 1041: {
                            mImgPic.setImageResource(R.drawable.pic4);
                            break;
                        }
                        case 1042: {
                            if (TimeUtil.isNight()) {
                                mImgPic.setImageResource(R.drawable.pic5_night);
                            } else {
                                mImgPic.setImageResource(R.drawable.pic5);
                            }
                            break;
                        }
                        case 1043: {
                            mImgPic.setImageResource(R.drawable.pic6);
                            break;
                        }
                        case 1044: {
                            mImgPic.setImageResource(R.drawable.pic7);
                            break;
                        }
                        case 1045: {
                            mImgLight.setImageResource(R.drawable.light4);
                            break;
                        }
                        case 1046: {
                            mImgLight.setImageResource(R.drawable.light5);
                            break;
                        }
                        case 1047: {
                            mImgLight.setImageResource(R.drawable.light6);
                            break;
                        }
                        case 1048: {
                            mImgLight.setImageResource(R.drawable.light7);
                            break;
                        }
                        case 1049: {
                            mImgLight.setImageResource(R.drawable.light8);
                            break;
                        }
                        case 1050: {
                            mImgLight.setImageResource(R.drawable.light9);
                            break;
                        }
                        case 1051: {
                            mImgBg.setImageResource(R.drawable.homebg5);
                            break;
                        }
                        case 1052: {
                            mImgBg.setImageResource(R.drawable.homebg6);
                            // Animated background: the overlay becomes visible and its frame
                            // animation starts.
                            mImgBgAnim.setVisibility(View.VISIBLE);
                            mImgBgAnim.setImageResource(R.drawable.anim_homebg);
                            ((AnimationDrawable) mImgBgAnim.getDrawable()).start();
                            break;
                        }
                        case 1053: {
                            mImgBookShelf.setImageResource(R.drawable.anim_fireplace2);
                            ((AnimationDrawable) mImgBookShelf.getDrawable()).start();
                            isFirePlaying = true;
                            break;
                        }
                        case 1054: {
                            mImgBookShelf.setImageResource(R.drawable.bookshelf3);
                            break;
                        }
                        case 1055: {
                            mImgBookShelf.setImageResource(R.drawable.bookshelf4);
                            break;
                        }
                        case 1056: {
                            mImgBookShelf.setImageResource(R.drawable.bookshelf5);
                            break;
                        }
                        case 1057: {
                            mImgBookShelf.setImageResource(R.drawable.bookshelf6);
                            // The cyber bookshelf adds an animated overlay on top of the bookshelf
                            // image.
                            mImgCyberBookShelfAnim.setVisibility(View.VISIBLE);
                            mImgCyberBookShelfAnim.setImageResource(R.drawable.anim_fireplace3);
                            ((AnimationDrawable) mImgCyberBookShelfAnim.getDrawable()).start();
                            break;
                        }

                        default:

                            break;
                    }
                }
            }
        }
    }

    /**
     * Switches the sofa to its sleeping animation and hides the pet view. sofaNormal shows the pet
     * again.
     */
    private void sofaSleep() {
        isSleep = true;
        mImgLazy.setVisibility(View.VISIBLE);
        mImgLazy.setImageResource(R.drawable.anim_sofasleep);
        ((AnimationDrawable) mImgLazy.getDrawable()).start();

        mCustomedPetView.setVisibility(View.INVISIBLE);
    }

    /**
     * Bound to the sofa tap by initListener, and also reached through performClick when the TV is
     * turned off.
     */
    private void sofaNormal() {
        isSleep = false;
        mImgLazy.setVisibility(View.VISIBLE);
        mImgLazy.setImageResource(R.drawable.chairlazy);

        mCustomedPetView.setVisibility(View.VISIBLE);
    }

    /**
     * Same as sofaSleep but with the watch-TV animation; isSleep is cleared so turning the TV off
     * returns the sofa to normal.
     */
    private void sofaWatchTv() {
        isSleep = false;
        mImgLazy.setVisibility(View.VISIBLE);
        mImgLazy.setImageResource(R.drawable.anim_sofawatchtv);
        ((AnimationDrawable) mImgLazy.getDrawable()).start();

        mCustomedPetView.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds the whole room. Every child of the container is removed, then the layout is
     * inflated again. The views must be looked up before the furniture, droppings, partner and
     * work steps run, because those use the fields. If the context is gone, the container is left
     * empty.
     */
    private void updateBG() {

        if (componentContainer == null) {
            LogUtil.error("SceneNormal", "界面错误，根部局丢失");
            return;
        }

        componentContainer.removeAllViews();

        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneNormal", "界面错误，Context被回收了");
            return;
        }

        // Inflated with a null root, so the root's own layout parameters are not applied; addView
        // gives it the container's default parameters.
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_normal, null, false);
        componentContainer.addView(view);

        initComponents();

        addFurniture();

        checkIfHaveShit();

        checkAndRefreshWife();

        checkPartnerWork();
    }

    /**
     * For a partner whose work is 2401 and a non-zero toilet-wait value, shows a tip and starts
     * the sweeps one second later, like the sweep path in execute. Any other positive work ID
     * hides the partner.
     */
    private void checkPartnerWork() {
        if (GameDBManager.hasNpcPartner()) {
            final int workId = GameDBManager.getInstance().getPartnerWorkID();
            if (workId > 0) {
                if (workId == 2401) {
                    int toiletWait = GameDBManager.getInstance().getPet().getPetToiletWait();

                    // toiletWait is captured when the check runs. The delayed task sweeps that
                    // many droppings even if the stored value changes during the second.
                    if (toiletWait != 0) {
                        showTips(componentContainer, "开始干活啦");
                        delayUITask(new Runnable() {
                            @Override
                            public void run() {
                                if (toiletWait == 3) {
                                    addSweepShit(((ViewGroup.MarginLayoutParams) mShit1.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit1
                                            .getLayoutParams()).topMargin, 1, 500);
                                    addSweepShit(((ViewGroup.MarginLayoutParams) mShit2.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit2
                                            .getLayoutParams()).topMargin, 2, 1700);
                                    addSweepShit(((ViewGroup.MarginLayoutParams) mShit3.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit3
                                            .getLayoutParams()).topMargin, 3, 3100);
                                } else if (toiletWait == 2) {
                                    addSweepShit(((ViewGroup.MarginLayoutParams) mShit1.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit1
                                            .getLayoutParams()).topMargin, 1, 500);
                                    addSweepShit(((ViewGroup.MarginLayoutParams) mShit2.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit2
                                            .getLayoutParams()).topMargin, 2, 1700);
                                } else if (toiletWait == 1) {
                                    addSweepShit(((ViewGroup.MarginLayoutParams) mShit1.getLayoutParams()).leftMargin, ((ViewGroup.MarginLayoutParams) mShit1
                                            .getLayoutParams()).topMargin, 1, 500);
                                }
                            }
                        }, 1000);
                    }
                } else {
                    mCustomedPartner.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Unregisters from events, clears drawing caches, destroys the custom pet and partner views,
     * stops the dog thread, and removes any touch filter this scene left in place, such as the egg
     * overlay or the football game view.
     */
    @Override
    public void destroy() {
        super.destroy();
        EventBusUtil.unregister(this);
        mImgChair.destroyDrawingCache();

        mImgBg.destroyDrawingCache();

        mImgBgAnim.destroyDrawingCache();

        mImgBookShelf.destroyDrawingCache();

        mImgCyberBookShelfAnim.destroyDrawingCache();

        mImgFm.destroyDrawingCache();

        mImgCarpet.destroyDrawingCache();

        mImgLight.destroyDrawingCache();

        mImgPic.destroyDrawingCache();

        if (mCustomedPartner != null) {
            mCustomedPartner.destroy();
        }

        if (mCustomedPetView != null) {
            mCustomedPetView.destroy();
        }

        mPartnerAnimationEndListener = null;

        stopDogTimer();

        TouchFilterManager.getInstance().removeToucherFilter();
    }

    /**
     * Attaches furniture handlers based on the flags addFurniture set, so it must run after
     * updateBG. The football ball and the arrow are wired on every call.
     */
    private void initListener() {
        if (hasTv || hasComputer) {
            mImgChair.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        float x = event.getX();

                        float y = event.getY();

                        // Only ACTION_DOWN inside this dp rectangle, measured from the chair
                        // view's own corner, is consumed. Everything else returns false and passes
                        // through. At density 2, x must lie between 208 and 380 px.
                        if (x > DisplayUtil.dip2px(104) && x < DisplayUtil.dip2px(190) && y > DisplayUtil.dip2px(128) && y < DisplayUtil.dip2px(218)) {
                            if (hasTv) {
                                playTv();
                            } else {
                                playComputer();
                            }
                            return true;
                        }
                    }

                    return false;
                }
            });
        }

        if (hasFm) {

            mImgFm.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        float x = event.getX();

                        float y = event.getY();

                        // The radio's tap region is a separate dp rectangle in the radio view's
                        // own coordinates; touches outside it are not consumed.
                        if (x > DisplayUtil.dip2px(54) && x < DisplayUtil.dip2px(104) && y > DisplayUtil.dip2px(140) && y < DisplayUtil.dip2px(200)) {
                            playFm();
                            return true;
                        }
                    }

                    return false;
                }
            });
        }

        if (hasToy) {
            mImgToy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = GameDBManager.getInstance().getPet().getPetStatusIndex();
                    // Toy taps are ignored while status bit 0x100 is set.
                    if ((index & 0x100) == 256) {
                        return;
                    }
                    playToy();
                }
            });
        }

        if (hasLazy) {
            mImgLazy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sofaNormal();
                }
            });
        }

        mImgFootball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A pet that is down or cold is refused with a tip and no game starts.
                Pet pet = GameDBManager.getInstance().getPet();
                if (pet.isDown()) {
                    showTips("没有体力了~");
                    return;
                }

                if (pet.isCold()) {
                    showTips("着凉了~");
                    return;
                }

                // Shows the changer's filter, then after 500 ms turns off a playing TV, stops the
                // toy, starts the game and animates the pet.
                mBaseSceneChanger.showFilter();
                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (isTvPlaying) {
                            // playTv toggles, so this call switches the TV off.
                            playTv();
                        }
                        if (isToyPlaying) {
                            mImgToy.setImageResource(R.drawable.toy1);
                            mCustomedPetView.setVisibility(View.VISIBLE);
                            mImgToy.clearAnimation();
                        }
                        startFootballGame();

                        mCustomedPetView.startAnimation();
                    }
                }, 500);
            }
        });

        mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToEatFoodScene(null);
            }
        });
    }
    /**
     * mPetX keeps the pet's x before the game so onGameOver can put it back. isWifeVisable records
     * whether to show the partner again afterwards.
     */
    float mPetX;
    boolean isWifeVisable;

    /**
     * Hides the partner, the arrow and the ball icons, shows the TV score when there is a TV, and
     * adds a FootballGameView as the scene's touch filter. Each hit vibrates, updates the score
     * and moves the pet toward the hit. Game over restores the room and pays out.
     */
    private void startFootballGame() {
        mPetX =  mCustomedPetView.getX();
        isWifeVisable = mCustomedPartner.getVisibility() == View.VISIBLE;
        if (isWifeVisable) {
            mCustomedPartner.setVisibility(View.INVISIBLE);
        }

        if (hasTv) {
            mTvFootballScore.setText(":0");
            mTvFootballScore.setVisibility(View.VISIBLE);
        }

        mImgArrow.setVisibility(View.INVISIBLE);

        mImgFootball.setVisibility(View.INVISIBLE);
        mImgFootballSelect.setVisibility(View.INVISIBLE);

        FootballGameView footballGameView = new FootballGameView(mContext.get(), true);
        footballGameView.setListener(new FootballGameView.Listener() {
            @Override
            public void onHit(int hitCount, float handX, float handY) {
                VibrateHelp.vibrate();
                if (hasTv) {
                    mTvFootballScore.setText(":" + hitCount);
                }

                mCustomedPetView.startAnimation();
                LogUtil.debug("Football", "landX" + handX);
                // handX is treated as dp: the pet slides over 1.5 s to 50 dp left of it.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedPetView, "x", DisplayUtil.dip2px(handX - 50));
                animator.setDuration(1500);
                animator.start();
            }

            @Override
            public void onGameOver(final int hitCount) {

                mBaseSceneChanger.showFilter();
                if (isWifeVisable) {
                    mCustomedPartner.setVisibility(View.VISIBLE);
                }
                mCustomedPetView.setX(mPetX);
                mTvFootballScore.setVisibility(View.INVISIBLE);

                // Pays 10 coins per hit, so 7 hits add 70 to the saved money.
                int coin = hitCount * 10;
                showTalkTips(componentContainer, 0, "￥+" + coin);
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + coin);

                delayUITask(new Runnable() {
                    @Override
                    public void run() {

                        // After 1.2 s the hit count is also added as mood, and the arrow and ball
                        // icons come back.
                        showAddStatus(1, hitCount);

                        GameDBManager.getInstance().addPetMoodQuickly(hitCount);

                        mImgArrow.setVisibility(View.VISIBLE);

                        if (selectFootball) {
                            mImgFootball.setVisibility(View.VISIBLE);
                            mImgFootballSelect.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1200);

                // Removes the filter installed at the end of startFootballGame, which takes the
                // game view away.
                TouchFilterManager.getInstance().removeToucherFilter();
            }

            @Override
            public void onRebound(float handX, float handY) {
                mCustomedPetView.startAnimation();
            }
        });

        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get(), footballGameView);
    }

    /**
     * Toggles the radio. Stopping halts the frame animation, pauses music and restores the still
     * image. Starting plays music only if music is enabled in settings, and then starts the
     * animation. The flag flips only when a radio exists.
     */
    private void playFm() {
        if (hasFm) {
            if (isFmPlaying) {
                ((AnimationDrawable) mImgFm.getDrawable()).stop();
                MusicUtil.pauseMusic();
                if (fmType == 1004) {
                    mImgFm.setImageResource(R.drawable.fmtype1);
                } else if (fmType == 1039) {
                    mImgFm.setImageResource(R.drawable.fmtype2);
                } else {
                    mImgFm.setImageResource(R.drawable.fmtype3);
                }
            } else {
                if (GameDBManager.getInstance().isOpenMusic()) {
                    MusicUtil.changeAndPlayMusic();
                }
                if (fmType == 1004) {
                    mImgFm.setImageResource(R.drawable.fm_anim);
                } else if (fmType == 1039) {
                    mImgFm.setImageResource(R.drawable.fm2_anim);
                } else {
                    mImgFm.setImageResource(R.drawable.fm3_anim);
                }
                ((AnimationDrawable) mImgFm.getDrawable()).start();
            }

            isFmPlaying = !isFmPlaying;
        }
    }

    /**
     * Toggles the toy for a child or adult pet; eggs are ignored. Stopping restores the toy image
     * and the pet. Starting is refused for a pet that is down or cold, and in that case the flag
     * does not flip.
     */
    private void playToy() {

        if (hasToy) {

            Pet pet = GameDBManager.getInstance().getPet();
            PetGrowType growType = pet.getPetGrowType();
            if (growType == PetGrowType.PetGrow_Egg || growType == PetGrowType.PetGrow_Egg2) {
                return;
            }

            if (isToyPlaying) {
                mImgToy.setImageResource(R.drawable.toy1);
                mCustomedPetView.setVisibility(View.VISIBLE);
                mImgToy.clearAnimation();
            } else {

                if (pet.isDown()) {
                    showTips("没有体力了~");
                    return;
                }

                if (pet.isCold()) {
                    showTips("着凉了~");
                    return;
                }

                int status = GameDBManager.getInstance().getPet().getPetStatusIndex();

                // Bit 0x40 picks the alternate _d image for both the child and the adult toy.
                if (growType == PetGrowType.PetGrow_Child) {
                    if ((status & 0x40) == 64) {
                        mImgToy.setImageResource(R.drawable.kidpettoy_d);
                    } else {
                        mImgToy.setImageResource(R.drawable.kidpettoy);
                    }
                } else if (growType == PetGrowType.PetGrow_Adult) {
                    if ((status & 0x40) == 64) {
                        mImgToy.setImageResource(R.drawable.pettoy_d);
                    } else {
                        mImgToy.setImageResource(R.drawable.pettoy);
                    }
                }

                mCustomedPetView.setVisibility(View.INVISIBLE);

                // The toy rocks between -10 and 10 degrees around its bottom centre, 500 ms each
                // way, until clearAnimation stops it.
                RotateAnimation rotateAnimation = new RotateAnimation(-10, 10, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation
                        .RELATIVE_TO_SELF, 1.0f);
                rotateAnimation.setDuration(500);
                rotateAnimation.setRepeatMode(Animation.REVERSE);
                rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);

                mImgToy.startAnimation(rotateAnimation);
            }

            isToyPlaying = !isToyPlaying;
        }
    }


    /**
     * Toggles the computer image. Switching it off costs 10 mood and shows a complaint bubble 1.2
     * s later; switching it back on restores the image.
     */
    private void playComputer() {

        if (hasComputer) {
            if (isComputerPlaying) {
                mImgChair.setImageResource(R.drawable.chair6_close);
                showAddMood(-10);

                delayUITask(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(componentContainer, 0, "我要玩电脑！！！");
                    }
                }, 1200);
            } else {

                mImgChair.setImageResource(R.drawable.chair6);
            }

            isComputerPlaying = !isComputerPlaying;
        }
    }

    /**
     * Toggles the TV. Turning it off stops the animation, restores the pet (cold animation or a
     * refresh), reloads the partner's front image and listener, and taps the sofa back to normal
     * unless the pet sleeps there. Turning it on picks a random channel and calls watchTv.
     */
    private void playTv() {
        if (hasTv) {
            if (isTvPlaying) {
                ((AnimationDrawable) mImgChair.getDrawable()).stop();
                mImgChair.setImageResource(R.drawable.television);

                if (isPetCold()) {
                    mCustomedPetView.startColdAnimation(R.drawable.anim_petcold);
                } else {
                    refreshPetView();
                }
                checkAndRefreshWife();

                if (hasLazy && !isSleep) {
                    // performClick runs the sofa listener, which calls sofaNormal and shows the
                    // pet again.
                    mImgLazy.performClick();
                }
            } else {

                mImgChair.setImageResource(getRandomTv());
                ((AnimationDrawable) mImgChair.getDrawable()).start();

                watchTv();
            }

            isTvPlaying = !isTvPlaying;
        }
    }

    /**
     * Turns a child or adult pet to face the TV, using a back image with a variant for bit 0x40.
     * This happens only when none of bits 0x20, 8, 4 or 0x10 is set. Bit 0x100 shows the cold
     * animation instead, and other states get a normal refresh. Only adults also turn the partner.
     */
    private void watchTv() {
        Pet pet = GameDBManager.getInstance().getPet();
        if (pet.getPetGrowType() == PetGrowType.PetGrow_Adult) {
            int index = pet.getPetStatusIndex();
            if ((index & 0x100) == 256) {
                mCustomedPetView.startColdAnimation(R.drawable.anim_petcold);
            } else {
                if ((index & 0x20) != 32 && (index & 8) != 8 && (index & 4) != 4 && (index & 0x10) != 16) {

                    if ((index & 0x40) == 64) {
                        mCustomedPetView.setResourceIdSimple(R.drawable.pet_backd);
                    } else {
                        mCustomedPetView.setResourceIdSimple(R.drawable.pet_back);
                    }
                    partnerWatchTv();
                } else {
                    refreshPetView();
                }
            }
        } else if (pet.getPetGrowType() == PetGrowType.PetGrow_Child) {
            int index = pet.getPetStatusIndex();
            if ((index & 0x100) == 256) {
                mCustomedPetView.startColdAnimation(R.drawable.anim_petcold);
            } else {
                if ((index & 0x20) != 32 && (index & 8) != 8 && (index & 4) != 4 && (index & 0x10) != 16) {

                    if ((index & 0x40) == 64) {
                        mCustomedPetView.setResourceIdSimple(R.drawable.kidpetbackd);
                    } else {
                        mCustomedPetView.setResourceIdSimple(R.drawable.kidpetback);
                    }
                } else {
                    refreshPetView();
                }
            }
        } else {
            refreshPetView();
        }
    }

    /**
     * Shows the partner's back image and removes its tap listener, so tapping it while the TV
     * plays does nothing. playTv's call to checkAndRefreshWife restores both.
     */
    private void partnerWatchTv() {
        if (marryFriendID > 0 && mCustomedPetView != null) {

            if (marryFriendID == 10000) {
                mCustomedPartner.setImageResource(R.drawable.pet2normal_back);
                mCustomedPartner.setIAnimationEndListener(null);
            } else if (marryFriendID == 10001) {
                mCustomedPartner.setImageResource(R.drawable.pet3normal_back);
                mCustomedPartner.setIAnimationEndListener(null);
            } else if (marryFriendID == 10002) {
                mCustomedPartner.setImageResource(R.drawable.pet1normal_back);
                mCustomedPartner.setIAnimationEndListener(null);
            } else if (marryFriendID == 10003) {
                mCustomedPartner.setImageResource(R.drawable.pet4normal_back);
                mCustomedPartner.setIAnimationEndListener(null);
            } else if (marryFriendID == 10004) {
                mCustomedPartner.setImageResource(R.drawable.pet5normal_back);
                mCustomedPartner.setIAnimationEndListener(null);
            } else if (marryFriendID == 10005) {
                mCustomedPartner.setImageResource(R.drawable.pet6normal_back);
                mCustomedPartner.setIAnimationEndListener(null);
            }
        }
    }

    /**
     * nextInt(3) gives 0 to 2, which matches the three entries in resTelevision.
     */
    private int getRandomTv() {
        int ran = new Random().nextInt(3);
        return resTelevision[ran];
    }

    /**
     * Looks up every view in the inflated layout, so it must run after updateBG has added the
     * layout. It then draws the pet and sets its step.
     */
    private void initComponents() {
        mShit1 = componentContainer.findViewById(R.id.img_shit1);
        mShit2 = componentContainer.findViewById(R.id.img_shit2);
        mShit3 = componentContainer.findViewById(R.id.img_shit3);
        mImgBg = componentContainer.findViewById(R.id.bg);
        mImgBgAnim = componentContainer.findViewById(R.id.bg_anim);
        mImgChair = componentContainer.findViewById(R.id.img_chair);
        mImgDesk = componentContainer.findViewById(R.id.img_desk);
        mImgCarpet = componentContainer.findViewById(R.id.img_carpet);
        mImgLight = componentContainer.findViewById(R.id.img_light);
        mImgPic = componentContainer.findViewById(R.id.img_pic);
        mImgFm = componentContainer.findViewById(R.id.img_fm);
        mImgBookShelf = componentContainer.findViewById(R.id.img_dest1);
        mImgCyberBookShelfAnim = componentContainer.findViewById(R.id.img_dest1_anim);
        mImgToy = componentContainer.findViewById(R.id.img_toy);
        mImgToySelect = componentContainer.findViewById(R.id.img_selecttoy);
        mImgLazy = componentContainer.findViewById(R.id.img_lazy);
        mImgFootball = componentContainer.findViewById(R.id.img_football);
        mImgFootballSelect = componentContainer.findViewById(R.id.img_selectfootball);
        mTvFootballScore  = componentContainer.findViewById(R.id.img_footballscore);
        mImgArrow = componentContainer.findViewById(R.id.img_arrow);
        mCustomedPetView = componentContainer.findViewById(R.id.img_pet);
        mCustomedPartner = componentContainer.findViewById(R.id.img_partner);


        refreshPetView();
        mCustomedPetView.setStep(10, 10);

        mCustomedPetView.setAlwaysDrawnWithCacheEnabled(false);

    }

    /**
     * An adult whose status is exactly 0, 1 or 65 has a 20% chance (rr of 0 or 1) of playing an
     * idle animation. Every other case uses the view's normal refresh.
     */
    private void refreshPetView() {
        Pet pet = GameDBManager.getInstance().getPet();
        if (pet.getPetGrowType() == PetGrowType.PetGrow_Adult) {
            int rr = new Random().nextInt(10);
            LogUtil.debug("song", "rr = 65");
            if (rr < 2 && (pet.getPetStatusIndex() == 0x01 || pet.getPetStatusIndex() == 65 || pet.getPetStatusIndex() == 0x00)) {
                mCustomedPetView.startNormalAnimation(PetIconProvider.getNormalAnimation());
            } else {
                mCustomedPetView.refreshPetView();
            }
        } else {
            mCustomedPetView.refreshPetView();
        }
    }

    /**
     * Sleep for the worker sequences. If the scene was destroyed meanwhile, it throws, which jumps
     * to the sequence's catch block and skips every later UI step.
     */
    private void sleep(int time) throws Exception {
        Thread.sleep(time);

        if (isDestroy) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * Entry point for menu actions while the scene is shown. It covers talking with the current
     * partner (talkType 0 keeps the partner's image), playing together, gifts, talks with a given
     * partner, the diamond, and football. The partner talks here do not set isInviteFriend, so the
     * partner stays afterwards.
     */
    public void refreshView(final int menuId) {
        if (menuId == 1401 || menuId == 1410 || menuId == 1420 || menuId == 1430 || menuId == 1440 || menuId == 1450) {
            showTalk(0);
        } else if (menuId == 1402 || menuId == 1411 || menuId == 1421 || menuId == 1431 || menuId == 1441 || menuId == 1451) {
            playTogether();
        } else if (CommonUtil.isGiftMenu(menuId)) {
            // Gifts go to the married friend. If that Friend record is missing, nothing happens.
            Friend friend = GameDBManager.getInstance().getFriend(marryFriendID);

            if (friend != null) {
                long lastDay = friend.getReceivedGiftTime();

                Calendar lastCalendar = Calendar.getInstance();

                lastCalendar.setTimeInMillis(lastDay);

                //每天只能收一次礼物
                if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != lastCalendar.get(Calendar.DAY_OF_YEAR)) {
                    sendGift(menuId, friend);
                } else {
                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTips("谢谢，今天不能再收了");
                        }
                    }, 500);
                }
            }
        } else if (menuId == 1406 || menuId == 1415 || menuId == 1425 || menuId == 1435) {
            if (menuId == 1406) {
                showTalk(R.drawable.pet2normal);
            } else if (menuId == 1415) {
                showTalk(R.drawable.pet3normal);
            } else if (menuId == 1425) {
                showTalk(R.drawable.pet1normal);
            } else if (menuId == 1435) {
                showTalk(R.drawable.pet4normal);
            }
        } else if (menuId == 331) {
            playDiamondAndAddMood();
        } else if (menuId == 1016) {
            mImgFootball.performClick();
        }
    }

    /**
     * Disables taps and animation listeners on both figures, optionally sets the partner image,
     * then on a worker thread alternates five bubbles (partner, pet, partner, pet, partner) 1.2 s
     * apart. The last bubble is followed by a 1.5 s pause, an optional friendOut and a further 2 s
     * wait. Taps and the partner listener come back 1 s later; if the scene is destroyed first,
     * they are never restored.
     */
    private void showTalk(final int talkType) {

        mCustomedPartner.setStep(10, 10);
        mCustomedPartner.setIAnimationEndListener(null);
        mCustomedPartner.setClickable(false);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);

        if (talkType > 0) {

            mCustomedPartner.setVisibility(View.VISIBLE);

            mCustomedPartner.setImageResource(talkType);
        }

        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {

                try {
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPartner.startAnimation();
                            // who 1 marks the partner's bubble and 0 the pet's; the value only
                            // picks the bubble background.
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPartner.startAnimation();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.startAnimation();
                            playAddTalkAnimator(0, CommonUtil.getTalkMsg());
                        }
                    });
                    sleep(1200);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPartner.startAnimation();
                            playAddTalkAnimator(1, CommonUtil.getTalkMsg());
                        }
                    });

                    sleep(1500);

                    if (talkType > 0 && isInviteFriend) {
                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                friendOut("开心（*(*^_^*)*）");
                            }
                        });

                        sleep(2000);
                    }

                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPartner.setStep(10, 10);
                            mCustomedPetView.setClickable(true);
                            mCustomedPartner.setClickable(true);
                            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
                        }
                    }, 1000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds a 180 x 40 dp bubble in the centre of the scene, with the partner or pet background
     * chosen by who. The bubble rises by its own height over one second and is removed when the
     * animation ends, unless the scene was destroyed.
     */
    private void playAddTalkAnimator(final int who, String msg) {

        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);

        if (who == 1) {
            container.setBackgroundResource(R.drawable.tipbg);
        } else {
            container.setBackgroundResource(R.drawable.tipbg2);
        }

        TextView tx_value = container.findViewById(R.id.tx_value);
        tx_value.setText(msg);


        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);

        translateAnimation.setDuration(1000);

        container.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (isDestroy) {
                    return;
                }

                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shows a bubble, and when it finishes rising, slides the partner 110 dp to the left over 1.5
     * s. The translation is left in place after the animation ends.
     */
    private void friendOut(String msg) {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(160), DisplayUtil.dip2px(40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);

        TextView tx_value = container.findViewById(R.id.tx_value);
        tx_value.setText(msg);

        container.setBackgroundResource(R.drawable.tipbg);

        final TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);

        translateAnimation.setDuration(1000);

        container.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (isDestroy) {
                    return;
                }

                translateAnimation.setAnimationListener(null);

                componentContainer.removeView(container);

                final ObjectAnimator animator = ObjectAnimator.ofFloat(mCustomedPartner, "translationX", -DisplayUtil.dip2px(110));
                animator.setDuration(1500);
                animator.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Both figures animate with a bubble; 1.5 s later they slide left by half the screen plus 100
     * px and then slide back, 1 s each way. About 2.5 s later the pet's step is reset and it
     * animates, 0.5 s after that mood rises by 5, and 1 s later taps come back. On a 1080 px
     * screen the slide is 640 px.
     */
    private void playTogether() {

        mCustomedPartner.setStep(60, 60);

        mCustomedPetView.setLoopCount(1);
        mCustomedPetView.setStep(60, 60);

        mCustomedPartner.setClickable(false);
        mCustomedPartner.setIAnimationEndListener(null);
        mCustomedPetView.setClickable(false);
        mCustomedPetView.setIAnimationEndListener(null);

        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {

                try {
                    // Favor is raised by 2 on friend 10002, whichever partner is married.
                    Friend friend = GameDBManager.getInstance().getFriend(10002);
                    friend.setFavorNum(friend.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10002, friend);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPartner.startAnimation();
                            mCustomedPetView.startAnimation();

                            playAddTalkAnimator(1, "Yoo!出去玩咯~");
                        }
                    });
                    sleep(1500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            int dis = ScreenUtil.width / 2 + 100;

                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCustomedPartner, "translationX", -dis);
                            objectAnimator.setDuration(1000);

                            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -dis);
                            objectAnimator2.setDuration(1000);

                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(objectAnimator, objectAnimator2);
                            set.start();
                            set.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    int dis = ScreenUtil.width / 2 + 100;
                                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCustomedPartner, "translationX", -dis, 0);
                                    objectAnimator.setDuration(1000);

                                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX", -dis, 0);
                                    objectAnimator2.setDuration(1000);

                                    AnimatorSet set = new AnimatorSet();
                                    set.playTogether(objectAnimator, objectAnimator2);
                                    set.start();
                                    set.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }
                    });

                    sleep(2500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.setStep(10, 10);
                            mCustomedPetView.startAnimation();
                        }
                    });

                    sleep(500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            showAddMood(5);
                        }
                    });

                    mCustomedPetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomedPetView.setStep(10, 10);
                            mCustomedPetView.setClickable(true);

                            mCustomedPartner.setStep(10, 10);
                            mCustomedPartner.setClickable(true);
                            mCustomedPartner.setIAnimationEndListener(mPartnerAnimationEndListener);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Blocks touches with the scene filter, then on a worker thread waits 0.5 s, plays the diamond
     * and waits 2 s. If no diamond has been claimed on this day of the year, it adds 100 mood,
     * records the time and waits 1.5 s. The filter is removed on the UI thread both on success and
     * on any exception, including the one thrown after destroy.
     */
    private void playDiamondAndAddMood() {
        TouchFilterManager.getInstance().addSceneTouchFilter(mContext.get());

        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {

                    Thread.sleep(500);
                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playDiamondAnimation();
                        }
                    });

                    sleep(2000);

                    long lastDay = GameDBManager.getInstance().getLastClickDiamondTime();

                    Calendar lastCalendar = Calendar.getInstance();

                    lastCalendar.setTimeInMillis(lastDay);

                    //每天只加一次心情
                    if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != lastCalendar.get(Calendar.DAY_OF_YEAR)) {
                        mCustomedPetView.post(new Runnable() {
                            @Override
                            public void run() {
                                mCustomedPetView.startAnimation();
                                showAddMood(100);
                            }
                        });

                        GameDBManager.getInstance().setLastClickDiamondTime(System.currentTimeMillis());

                        sleep(1500);
                    }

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
     * Adds a 140 dp glow and then a 70 dp diamond, both centred. The later addition draws the
     * diamond on top. The glow turns from 360 to 0 degrees over 2 s, and both views are removed
     * when it ends.
     */
    private void playDiamondAnimation() {
        final ImageView receiveBG = new ImageView(mContext.get());
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp0.width = DisplayUtil.dip2px(140);
        lp0.height = DisplayUtil.dip2px(140);
        lp0.addRule(RelativeLayout.CENTER_IN_PARENT);
        receiveBG.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(receiveBG, lp0);
        receiveBG.setImageResource(R.drawable.yellowlight);

        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(receiveBG, "rotation", 360, 0);
        objectAnimator.setDuration(2000);
        objectAnimator.start();

        final ImageView component = new ImageView(mContext.get());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = DisplayUtil.dip2px(70);
        lp.height = DisplayUtil.dip2px(70);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        component.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        componentContainer.addView(component, lp);
        component.setImageResource(R.drawable.diamond);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isDestroy) {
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
     * Applies the mood change straight away through addPetMoodQuickly, then shows the amount
     * rising from the centre. Positive values get a plus sign, so 10 shows as "+10", -10 as "-10"
     * and 0 as "0".
     */
    private void showAddMood(final int add) {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100), DisplayUtil.dip2px(30));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);

        ImageView img = container.findViewById(R.id.img_type);
        TextView txValue = container.findViewById(R.id.tx_value);
        img.setImageResource(R.drawable.talk);
        if (add > 0) {
            txValue.setText("+" + add);
        } else {
            txValue.setText("" + add);
        }
        GameDBManager.getInstance().addPetMoodQuickly(add);

        final TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);

        translateAnimation.setDuration(1000);

        container.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDestroy) {
                    return;
                }

                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * On a worker thread, calls CommonUtil.subGif for the menu id, shows the gift 0.2 s later, and
     * shows a thank-you tip 3 s after that. An exception, including the one sleep throws after
     * destroy, ends the sequence quietly.
     */
    private void sendGift(final int menuID, final Friend friend) {

        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonUtil.subGif(menuID);

                    sleep(200);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            playGiftAnimation(menuID);
                        }
                    });

                    sleep(3000);

                    mCustomedPetView.post(new Runnable() {
                        @Override
                        public void run() {
                            showTips("谢谢，我很喜欢~");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the gift icon, 40 dp at a 80/150 dp offset, fading in over 500 ms five times (about
     * 2.5 s), then removes it. A missing context or an exception shows nothing.
     */
    private void playGiftAnimation(int type) {

        Context context = mContext != null ? mContext.get() : null;

        if (context == null) {
            return;
        }

        try {

            final ImageView imgGift = new ImageView(mContext.get());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(40), DisplayUtil.dip2px(40));
            params.leftMargin = DisplayUtil.dip2px(80);
            params.topMargin = DisplayUtil.dip2px(150);
            componentContainer.addView(imgGift, params);
            imgGift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgGift.setImageResource(CommonUtil.getGiftPicByMenuID(type));


            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setRepeatCount(4);
            imgGift.startAnimation(alphaAnimation);

            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (isDestroy) {
                        return;
                    }

                    componentContainer.removeView(imgGift);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a centred 180 x 40 dp message bubble that rises by its own height over one second and
     * is removed at the end, unless the scene was destroyed.
     */
    private void showTips(String msg) {
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(180), DisplayUtil.dip2px(40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, layoutParams);

        container.setBackgroundResource(R.drawable.tipbg);

        TextView tx_value = container.findViewById(R.id.tx_value);
        tx_value.setText(msg);

        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);

        translateAnimation.setDuration(1000);

        container.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (isDestroy) {
                    return;
                }

                componentContainer.removeView(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Adds a dog only if it is bought and set to follow, and it is not the dog's sleep time. The
     * dog is 36 dp in size, placed at 120/200 dp and standing; its first target is chosen 500 ms
     * later. Tapping it opens the dog status screen, and the tick thread is started.
     */
    private void checkDog() {
        Dog dog = GameDBManager.getInstance().getDog();
        if (dog != null && dog.isBuy() && dog.isFollow()) {

            if (TimeUtil.isDogSleep()) {
                return;
            }

            CommonUtil.checkDogDays();

            mDogView = new AnimalFrameView(mContext.get());

            mDogView.setAnimal(dog);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            componentContainer.addView(mDogView, params);

            int dogWidth = DisplayUtil.dip2px(36);
            int dogHeight = DisplayUtil.dip2px(36);

            mDogView.setAnimalSize(dogWidth, dogHeight);

            float dogX = DisplayUtil.dip2px(120);
            float dogY = DisplayUtil.dip2px(200);
            mDogView.setVisibility(View.VISIBLE);

            mDogView.setReverse(true);

            mDogView.setX(dogX);
            mDogView.setY(dogY);
            mDogView.hideHeart();
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();

            delayUITask(new Runnable() {
                @Override
                public void run() {
                    generateNextDogPosition(mDogView);
                }
            }, 500);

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
     * The thread loops until stop is set, posting one dogMove to the UI thread every drawInterval
     * ms. Ticks are skipped while GoldenMinerFragment.isRunning is true, so the dog freezes during
     * that game.
     */
    private void startDogTimer() {
        mDogThread = new MyThread() {

            @Override
            public void run() {
                while (!stop) {
                    if (!GoldenMinerFragment.isRunning) {
                        postUiTask(new Runnable() {
                            @Override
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
     * Steps the dog one tick toward its target. Direction 0 means moving left and arrival is x <=
     * targetX; direction 1 means moving right and arrival is x >= targetX. Only x decides arrival,
     * while y keeps stepping by speedY toward targetY.
     */
    private void dogMove() {

        //到达终点
        if (mDogView.direction == 0 ? mDogView.getX() <= mDogView.targetX : mDogView.getX() >= mDogView.targetX) {
            stopDogMove();

            //停留一定时间再继续动
            if (mDogView.stopTime > 0) {
                mDogView.stopTime -= 50;
                return;
            }
            generateNextDogPosition(mDogView);

        }

        mDogView.setReverse(mDogView.direction == 0);
        mDogView.setX(mDogView.getX() + (mDogView.getX() > mDogView.targetX ? -mDogView.speedX : mDogView.speedX));
        mDogView.setY(mDogView.getY() + (mDogView.getY() > mDogView.targetY ? -mDogView.speedY : mDogView.speedY));

    }

    /**
     * A dog that arrives while running (status 2) does one hop: it moves up 10% of its height,
     * reversing over four 200 ms passes. Status then drops to 0 so the hop is not repeated. The
     * standing animation is set only if it is not already showing.
     */
    private void stopDogMove() {

        if (mDogView.status == 2) {

            TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -0.1f);

            translateAnimation.setDuration(200);
            translateAnimation.setRepeatCount(3);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setFillAfter(false);

            mDogView.startAnimation(translateAnimation);

            mDogView.status = 0;
        }
        if (mDogView.getResID() != R.drawable.anim_dogstop) {
            mDogView.setPixelMap(R.drawable.anim_dogstop);
            mDogView.startAnimation();
        }
    }

    /**
     * Picks the next leg and its pause. Rolls of 91 to 99 make the dog run to a point 40/62 dp
     * from the pet at speed 2, and rolls of 96 to 99 also raise health by 1, capped at 100. Any
     * other roll walks to a random point with x in [0, 250 dp) and y in [200, 240) dp. The pause
     * is 2000 to 7000 ms in steps of 1000.
     */
    private void generateNextDogPosition(final AnimalFrameView dogView) {

        int random = new Random().nextInt(100);

        long stopTime;

        //跑步
        if (random > 90) {

            dogView.setPixelMap(R.drawable.anim_dogrun);

            dogView.targetX = mCustomedPetView.getX() + DisplayUtil.dip2px(40);
            dogView.targetY = mCustomedPetView.getY() + DisplayUtil.dip2px(62);

            dogView.status = 2;
            baseDogSpeed = 2f;

            int health = dogView.getAnimal().getHealth();

            if (health < 100 && random > 95) {
                Dog dog = GameDBManager.getInstance().getDog();
                dog.setHealth(Math.min(health + 1, 100));
                GameDBManager.getInstance().setDog(dog);
            }

            stopTime = new Random().nextInt(6) * 1000 + 2000;
        } else {
            dogView.setPixelMap(R.drawable.anim_dogwalk);

            //走路
            float targetX = new Random().nextFloat() * DisplayUtil.dip2px(250);
            // Multiplying by ScreenUtil.density turns the 200 to 240 range into pixels, matching
            // the dp2px value used for x.
            float targetY = (new Random().nextFloat() * 40 + 200) * ScreenUtil.density;

            dogView.status = 1;
            dogView.targetX = targetX;
            dogView.targetY = targetY;
            baseDogSpeed = 1f;

            stopTime = new Random().nextInt(6) * 1000 + 2000;
        }

        dogView.startAnimation();
        dogView.stopTime = stopTime;

        // Direction 0 (leftward) when the target lies left of the dog, otherwise 1. dogMove's
        // arrival test depends on this.
        dogView.direction = dogView.getX() > dogView.targetX ? 0 : 1;

        float dX = Math.abs(dogView.targetX - dogView.getX());
        float dY = Math.abs(dogView.targetY - dogView.getY());

        // The longer axis moves baseDogSpeed per tick and the shorter one is scaled so both finish
        // together. For example, dX 300 and dY 100 at speed 1 give speedX 1 and speedY 100 / 300 =
        // 0.333, so both take 300 ticks.
        if (dX > dY) {
            dogView.speedX = baseDogSpeed;
            dogView.speedY = dY / (dX / baseDogSpeed);
        } else {
            dogView.speedY = baseDogSpeed;
            dogView.speedX = dX / (dY / baseDogSpeed);
        }
    }

    /**
     * Asks the thread to stop with setStop(true); its loop checks stop before each tick. Clearing
     * the field makes repeat calls do nothing.
     */
    private void stopDogTimer() {
        if (mDogThread != null) {
            try {
                mDogThread.setStop(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        mDogThread = null;
    }
}
