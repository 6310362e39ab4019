/*
 * Routes game menu ids to pet scenes and also acts as a general callback holder whose two untyped
 * slots, target and host, get their meaning from the constructor used and are read by casting. In
 * the scene methods, target is read as the scene now showing and host as the PetFragment. A
 * matching live scene gets the id directly; otherwise a new scene is attached to the fragment's
 * scene container and entered with an Intent carrying the id. Other methods treat target as a
 * growable int array, a ViewHolder record map, a gson creator map or a result slot released by a
 * CountDownLatch in host, so each method needs the matching constructor.
 */
package pet.dispatch;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import callback.CodedCallback;
import anim.AnimatorEndListener;

import app.backup.TaggedWrapper;
import app.callbacks.ClickDispatcher;
import app.callbacks.Position;
import app.core.AppCallbacks;
import app.friend.ui.DispatchClickListener;
import app.game.ChannelContext;
import app.game.ClickHandler;
import app.listeners2.MessageHandler;
import app.listeners2.OrderResponseHandler;
import app.pet.misc.WearCallback;
import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.runtime.ThreadPools;
import app.task.DelayedAction;
import app.task.DispatchRunnable;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.RegisterActivity;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.CookContact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game.pond.FishFrame;
import com.obrenix.phonegt.game.pond.FishPond;
import com.obrenix.phonegt.game.pond.FishPondCanvasView;
import com.obrenix.phonegt.game.pond.FishPondRepository;
import com.obrenix.phonegt.home.HomeActivity;
import com.obrenix.phonegt.network.api.pay.dto.User;
import com.obrenix.phonegt.network.callback.ApiCallback;
import com.obrenix.phonegt.scene.CarShopScene;
import com.obrenix.phonegt.scene.CarShopScene12;
import com.obrenix.phonegt.scene.CarShopScene13;
import com.obrenix.phonegt.scene.CarShopScene14;
import com.obrenix.phonegt.scene.CarShopScene16;
import com.obrenix.phonegt.scene.CarShopScene2;
import com.obrenix.phonegt.scene.CarShopScene3;
import com.obrenix.phonegt.scene.CarShopScene6;
import com.obrenix.phonegt.scene.ClassroomScene;
import com.obrenix.phonegt.scene.CourtyardPetScene;
import com.obrenix.phonegt.scene.CourtyardScene;
import com.obrenix.phonegt.scene.DayNightScene;
import com.obrenix.phonegt.scene.EatFoodScene;
import com.obrenix.phonegt.scene.EggTicketScene;
import com.obrenix.phonegt.scene.FavorTask;
import com.obrenix.phonegt.scene.FeedScene;
import com.obrenix.phonegt.scene.FishContestRunnable;
import com.obrenix.phonegt.scene.FishPondScene;
import com.obrenix.phonegt.scene.FishingScene;
import com.obrenix.phonegt.scene.FollowDogScene;
import com.obrenix.phonegt.scene.FoodScene;
import com.obrenix.phonegt.scene.CountdownTask;
import com.obrenix.phonegt.scene.FriendScene;
import com.obrenix.phonegt.scene.GiftRewardRunnable;
import com.obrenix.phonegt.scene.HarvestTask;
import com.obrenix.phonegt.scene.HospitalOutsideScene;
import com.obrenix.phonegt.scene.NormalScene;
import com.obrenix.phonegt.scene.PetParkScene;
import com.obrenix.phonegt.scene.PetRoomScene;
import com.obrenix.phonegt.scene.CarpenterScene;
import com.obrenix.phonegt.scene.RewardScene;
import com.obrenix.phonegt.scene.RiverScene;
import com.obrenix.phonegt.scene.RoomStepTask;
import com.obrenix.phonegt.scene.SceneCarShop;
import com.obrenix.phonegt.scene.SceneCarShopAnimals;
import com.obrenix.phonegt.scene.SceneCourtyard;
import com.obrenix.phonegt.scene.SceneFriendHome;
import com.obrenix.phonegt.scene.SceneRestaurant;
import com.obrenix.phonegt.scene.SceneTimerTask;
import com.obrenix.phonegt.scene.ShopEventTask;
import com.obrenix.phonegt.scene.ShopSequenceTask;
import com.obrenix.phonegt.scene.ActionRunnable;
import com.obrenix.phonegt.scene.StairPlaceScene;
import com.obrenix.phonegt.scene.StairPlaceScene2;
import com.obrenix.phonegt.scene.StationInsideScene;
import com.obrenix.phonegt.scene.PetHomeScene3;
import com.obrenix.phonegt.scene.TaskRunnable;
import com.obrenix.phonegt.scene.TimedActionTask;
import com.obrenix.phonegt.scene.VisitHomeScene;
import com.obrenix.phonegt.scene.WorkScene;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.BooleanCallback;
import com.obrenix.phonegt.wearos.ReceiveCallback;
import com.obrenix.phonegt.wearos.HiWearFlags;
import com.obrenix.phonegt.wearos.WearP2pHelper;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.GetObjectResult;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements five callback interfaces at once. Which ones a given instance really serves depends
 * on the constructor that filled target and host, since every callback casts those slots to its
 * own expected type and a mismatched instance fails with ClassCastException.
 */
public final class SceneHandler implements ApiCallback, CosXmlResultListener, BooleanCallback, ReceiveCallback, OnApplyWindowInsetsListener {
    /**
     * Set once by the constructor. toString branches on it (9 prints the creator map, 13 the
     * item's strengths), and the one-argument constructor allocates the ViewHolder map and
     * ValueList only for 7.
     */
    public final int kind;
    /**
     * First untyped slot, cast per method: the scene now showing, an int array for ensureCapacity
     * and the range shifts, a SimpleArrayMap, the gson creator map, a RegisterActivity, a
     * directory File, a TaggedWrapper, a Device or an AtomicReference. ensureCapacity replaces it,
     * so callers re-read it after growth.
     */
    public Object target;
    /**
     * Second untyped slot. Depending on construction it holds the PetFragment for scene methods,
     * the account string, a Handler, a ValueList, an item list, a CountDownLatch, a WearP2pHelper
     * or an Accessor.
     */
    public Object host;

    /**
     * Leaves target null, so the first scene-opening call finds no live scene (instanceof is false
     * for null) and builds a new one.
     */
    public SceneHandler(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Always builds a fresh HospitalOutsideScene, even if one is already showing, and enters it
     * with a null Intent so no menu id reaches it; openHospitalScene does the same.
     */
    public void showPetSheet() {
        HospitalOutsideScene scene = new HospitalOutsideScene(this);
        PetFragment fragment = (PetFragment) this.host;
        scene.attach(fragment.getContext(), fragment.sceneContainer);
        scene.onEnter(null);
    }

    /**
     * When a StairPlaceScene2 is already showing, the id picks an action inside it; otherwise the
     * id is handed to a newly built scene through its entry Intent.
     */
    public void onMenuAction(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof StairPlaceScene2) {
            StairPlaceScene2 scene = (StairPlaceScene2) current;
            // Id 1460 turns off taps on both views and clears the pet's end listener first, so
            // neither view reacts and no animation-end callback runs while ShopEventTask 5 works
            // on the shared pool.
            if (menuId == 1460) {
                scene.marriageImage.setClickable(false);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new ShopEventTask(scene, 5));
            } else if (menuId == 1461) {
                scene.petView.setLoopCount(1);
                scene.petView.setStep(60.0F, 60.0F);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new ShopEventTask(scene, 6));
            } else if (menuId != 1466) {
                if (menuId == 904) {
                    // Id 904 shows a fixed toast and schedules ShopEventTask 3 at 1500 ms and task
                    // 4 at 3000 ms. Both delays count from now, so task 4 follows task 3 by 1.5 s.
                    scene.showToast(scene.container, 1, "\u5e2e\u6211\u5356\u51fa1000\u4efd\u51b0\u6dc7\u6dcb");
                    scene.postDelayed(new ShopEventTask(scene, 3), 1500L);
                    scene.postDelayed(new ShopEventTask(scene, 4), 3000L);
                } else if (PetGameUtils.isGiftMenu(menuId)) {
                    Friend friend = GameDBManager.getInstance().getFriend(10007);
                    if (friend != null) {
                        long receivedGiftTime = friend.getReceivedGiftTime();
                        Calendar received = Calendar.getInstance();
                        received.setTimeInMillis(receivedGiftTime);
                        // Calendar field 6 is DAY_OF_YEAR, so a gift is taken only when today's
                        // day number differs from that of the stored receipt time. Received on day
                        // 40 and now day 40 gives the refusal toast; now day 41 runs
                        // GiftRewardRunnable.
                        if (Calendar.getInstance().get(6) != received.get(6)) {
                            ThreadPools.pools.execute(new GiftRewardRunnable(scene, menuId, 2));
                        } else {
                            scene.showToast(scene.container, 1, "\u8c22\u8c22\uff0c\u4eca\u5929\u4e0d\u80fd\u518d\u6536\u4e86");
                        }
                    }
                }
            }
        } else {
            // No stair scene is live, so a new one is attached to the fragment's container and
            // gets the id as the menu_id extra of its onEnter Intent.
            StairPlaceScene2 scene = new StairPlaceScene2(this);
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * A live FriendScene takes the id through handleAction. Otherwise a new FriendScene is set up
     * and entered with an empty Intent, so the id is not passed on in that case.
     */
    public void openToolPanel(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof FriendScene) {
            ((FriendScene) current).handleAction(menuId);
        } else {
            // The listeners, overlay helper and speed are filled before attach and onEnter, so
            // they already exist when the scene starts.
            FriendScene scene = new FriendScene(this);
            scene.leaving = false;
            scene.connectListener = new OrderResponseHandler(1, scene);
            scene.overlayManager = new androidx.fragment.app.i_2(17, scene);
            scene.moveSpeed = 1.0F;
            scene.busSubscriber = new MessageHandler(6, scene);
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            scene.onEnter(new Intent());
        }
    }

    /**
     * Throws nothing: any exception from casting, attaching or entering is printed and swallowed,
     * so the caller always continues.
     */
    public void openSceneOrMenu(int menuId) {
        PetFragment fragment = (PetFragment) this.host;
        try {
            // A live NormalScene receives only the listed ids (the 14xx values, gift menus, 331
            // and 1016); any other id is silently ignored.
            if ((PetSceneBase) this.target instanceof NormalScene) {
                if (menuId == 1401 || menuId == 1402 || menuId == 1410 || menuId == 1411 || menuId == 1420 || menuId == 1421 || menuId == 1430
                        || menuId == 1431 || menuId == 1440 || menuId == 1441 || menuId == 1450 || menuId == 1451 || menuId == 1460
                        || menuId == 1461 || menuId == 1470 || menuId == 1471 || PetGameUtils.isGiftMenu(menuId)
                        || menuId == 331 || menuId == 1016) {
                    ((NormalScene) (PetSceneBase) this.target).handleMenuAction(menuId);
                }
            } else {
                NormalScene scene = new NormalScene(this);
                scene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                // Only a positive id is put in the Intent, so 0 or a negative id opens the scene
                // with no menu_id extra.
                if (menuId > 0) {
                    intent.putExtra("menu_id", menuId);
                }
                scene.onEnter(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when a NormalScene is already showing, so a repeated call never stacks a second
     * one.
     */
    public void openSweepScene(Boolean sweep) {
        if ((PetSceneBase) this.target instanceof NormalScene) {
            return;
        }
        NormalScene scene = new NormalScene(this);
        PetFragment fragment = (PetFragment) this.host;
        scene.attach(fragment.getContext(), fragment.sceneContainer);
        // A null argument enters with a null Intent, while true or false is passed as the
        // sweep_shit boolean extra, so null and false reach the scene differently.
        if (sweep == null) {
            scene.onEnter(null);
        } else {
            Intent intent = new Intent();
            intent.putExtra("sweep_shit", sweep);
            scene.onEnter(intent);
        }
    }

    /**
     * Builds a new PetRoomScene every time, tagged with its simple class name. It attaches with
     * the activity from WearCallback.instance rather than the fragment's context; only the
     * container comes from the fragment.
     */
    public void openAboutScene() {
        PetRoomScene scene = new PetRoomScene(this);
        scene.tag = PetRoomScene.class.getSimpleName();
        scene.attach(WearCallback.instance.getActivity(), ((PetFragment) this.host).sceneContainer);
        scene.onEnter(new Intent());
    }

    /**
     * Same shape as the other friend-scene handlers, here for SceneCarShopAnimals and friend
     * 10000: 1401 and 1402 start FavorTask 0 or 1, 1407 is a proposal, and gift menus are limited
     * to one a day.
     */
    public void onPetAction(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof SceneCarShopAnimals) {
            SceneCarShopAnimals scene = (SceneCarShopAnimals) current;
            // Slows the marriage image to step 10 and removes taps and end listeners from both
            // views before FavorTask 0 runs on the pool.
            if (menuId == 1401) {
                scene.marriageImage.setStep(10.0F, 10.0F);
                scene.marriageImage.setIAnimationEndListener(null);
                scene.marriageImage.setClickable(false);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new FavorTask(scene, 0));
            } else if (menuId == 1402) {
                scene.marriageImage.setStep(60.0F, 60.0F);
                scene.petView.setLoopCount(1);
                scene.petView.setStep(60.0F, 60.0F);
                scene.marriageImage.setClickable(false);
                scene.marriageImage.setIAnimationEndListener(null);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new FavorTask(scene, 1));
            } else if (menuId == 1407) {
                // Any friend already recorded as partner (id above 0) blocks a new proposal with a
                // toast, whichever friend it is.
                if (GameDBManager.getInstance().getInLoveFriendID() > 0) {
                    PetGameUtils.showToast(scene.appContext.get(),
                            "\u60a8\u5df2\u7ecf\u5728\u4ea4\u5f80\u4e2d\u4e86...");
                } else {
                    Pet pet = GameDBManager.getInstance().getPet();
                    Friend friend = GameDBManager.getInstance().getFriend(10000);
                    int favorLevel = friend.getFavorLevel();
                    String reply;
                    // Same sex with favor level below 2 gives a fixed reply picked by the friend's
                    // sex and skips the roll, so no relationship can start.
                    if (pet.getPetSex() == friend.getSex() && favorLevel < 2) {
                        reply = friend.getSex() == 1 ? "\u6211\u4e5f\u662f\u7537\u5b69\u5b50\uff01\uff01"
                                : "\u6211\u4e5f\u662f\u5973\u5b69\u5b50\uff01\uff01";
                    } else {
                        // The roll is nextInt(5) plus twice the favor level, so level n gives 2n
                        // to 2n+4, and only 13 and 14 accept. Level 5 (10..14) and level 6
                        // (12..16) accept 2 times in 5, and level 7 (14..18) 1 in 5. Level 4
                        // (8..12) and levels 8 and up never accept. Rolls above 14 get the default
                        // reply.
                        int base = favorLevel * 2;
                        int roll = new Random().nextInt(5) + base;
                        switch (roll) {
                            case 0:
                                reply = "\u60f3\u4ec0\u4e48\u5462\uff01\uff01";
                                break;
                            case 1:
                                reply = "\u4e0d\u8981\uff01\uff01";
                                break;
                            case 2:
                                reply = "\u4e0d\u884c\uff01\uff01";
                                break;
                            case 3:
                                reply = "\u5f00\u73a9\u7b11\u5417\uff01";
                                break;
                            case 4:
                                reply = "\u6211\u8981\u544a\u8bc9\u73ed\u4e3b\u4efb\uff5e";
                                break;
                            case 5:
                                reply = "\u6211\u8fd8\u5c0f\uff5e";
                                break;
                            case 6:
                                reply = "\u4ee5\u540e\u518d\u8bf4\u5427\uff01";
                                break;
                            case 7:
                                reply = "\u8fd9\u4e2a\u4e0d\u5408\u9002\u5427\uff01";
                                break;
                            case 8:
                                reply = "\u6211\u8981\u518d\u8003\u8651\u4e00\u4e0b\uff01";
                                break;
                            case 9:
                                reply = "\u6539\u5929\u518d\u8bf4\u5427\uff01";
                                break;
                            case 10:
                                reply = "\u8ba9\u6211\u60f3\u4e00\u60f3\u5427\uff01";
                                break;
                            case 11:
                                reply = "\u6211\u8fd8\u6ca1\u6709\u51c6\u5907\u597d\uff01";
                                break;
                            case 12:
                                reply = "\u73b0\u5728\u53ea\u60f3\u597d\u597d\u5de5\u4f5c\uff01";
                                break;
                            case 13:
                                reply = "\u597d\u5440\uff01";
                                break;
                            case 14:
                                reply = "\u53ef\u4ee5\u554a\uff01";
                                break;
                            default:
                                reply = "\u4f60\u5728\u5e72\u4ec0\u4e48\uff01";
                                break;
                        }
                        // the two accepting replies start the relationship
                        if (roll == 13 || roll == 14) {
                            // Recording 10000 as partner makes the getInLoveFriendID check refuse
                            // later proposals in all four proposal branches here. The friend is
                            // written back so its in-love count is stored.
                            friend.setInloveNum(1);
                            GameDBManager.getInstance().setInLoveFriendID(10000);
                            GameDBManager.getInstance().setFriend(10000, friend);
                        }
                    }
                    // The reply is shown whether or not it accepted; an acceptance differs only by
                    // the database writes above.
                    scene.showColoredBubble(1, reply);
                }
            } else if (PetGameUtils.isGiftMenu(menuId)) {
                // The gift limit follows the same day-of-year rule as onMenuAction, using friend
                // 10000's receipt time; DelayedAction gets the id and 12.
                Friend friend = GameDBManager.getInstance().getFriend(10000);
                if (friend != null) {
                    long receivedGiftTime = friend.getReceivedGiftTime();
                    Calendar received = Calendar.getInstance();
                    received.setTimeInMillis(receivedGiftTime);
                    if (Calendar.getInstance().get(6) != received.get(6)) {
                        ThreadPools.pools.execute(new DelayedAction(scene, menuId, 12));
                    } else {
                        scene.showBubble("\u8c22\u8c22\uff0c\u4eca\u5929\u4e0d\u80fd\u518d\u6536\u4e86");
                    }
                }
            }
        } else {
            // Builds the scene at speed 1.0 and passes the id along, so the first call both opens
            // the scene and carries the id into it.
            SceneCarShopAnimals scene = new SceneCarShopAnimals(this);
            scene.animalSpeed = 1.0F;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * With a FeedScene showing, 1209 feeds all ponds and other fish ids stock a fish. Otherwise a
     * FeedScene is built whose capacity depends on carpenter upgrades.
     */
    public void onFishPondAction(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof FeedScene) {
            FeedScene scene = (FeedScene) current;
            if (menuId == 1209) {
                // The repository is reached through the scene's pondRef holder. A null list from
                // loadPonds is treated as empty, so saving then writes an empty list.
                FishPondRepository repository = (FishPondRepository) scene.pondRef.c;
                List ponds = repository.loadPonds();
                if (ponds == null) {
                    ponds = new ArrayList();
                }
                // Every pond is fed, then the whole list is saved back in one call.
                Iterator pondIterator = ponds.iterator();
                while (pondIterator.hasNext()) {
                    ((FishPond) pondIterator.next()).feedFish();
                }
                repository.savePonds(ponds);
                FishPondCanvasView pondView = scene.pondView;
                // The frame is set under the view's lock, because the pond view reads fishFrame
                // under the same lock while drawing.
                synchronized (pondView.lock) {
                    // When width or height is zero or less, no frame is set; feeding and the
                    // counter updates below still run.
                    float width = pondView.width;
                    if (!(width <= 0.0F)) {
                        float height = pondView.height;
                        if (!(height <= 0.0F)) {
                            // For a 1080 by 600 view, the frame starts at x 540 and y 300, with
                            // velocityX also 300 and velocityY set to minY plus one icon size.
                            float halfHeight = height / 2.0F;
                            // The bag rises from the middle to one icon below the pond's top edge.
                            float speed = pondView.minY + pondView.iconSize;
                            FishFrame frame = new FishFrame();
                            frame.x = width / 2.0F;
                            frame.velocityX = halfHeight;
                            frame.y = halfHeight;
                            frame.velocityY = speed;
                            frame.state = 14;
                            frame.frameIndex = 0;
                            frame.angle = 0.0F;
                            // Assigning fishFrame replaces any frame already there; the view holds
                            // only one such frame at a time.
                            pondView.fishFrame = frame;
                        }
                    }
                }
                // The feed count falls by one only when positive, so it never drops below zero
                // here, but fishFeed is still recorded at zero.
                int fishFeedNum = GameDBManager.getInstance().getFishFeedNum();
                if (fishFeedNum > 0) {
                    GameDBManager.getInstance().setFishFeedNum(fishFeedNum - 1);
                }
                GameDBManager.getInstance().fishFeed();
            } else if (PetGameUtils.isFishMenu(menuId)) {
                // Counts all fish by summing totalCount over the ponds and uses scene.day as the
                // capacity. With day 5 and ponds holding 5 fish, the fixed toast shows and no
                // stock is used.
                List loaded = ((FishPondRepository) scene.pondRef.c).loadPonds();
                List ponds = loaded;
                if (loaded == null) {
                    ponds = new ArrayList();
                }
                Iterator pondIterator = ponds.iterator();
                int fishCount;
                for (fishCount = 0; pondIterator.hasNext(); fishCount += ((FishPond) pondIterator.next()).totalCount()) {
                }
                if (fishCount >= scene.day) {
                    scene.showToast(scene.container, 1, "\u9c7c\u5858\u5df2\u6ee1");
                } else {
                    // The stock lives in the submenus of the type-34 data. The entry whose menu id
                    // equals the chosen id is decremented and saved before addFish, and only when
                    // its amount is positive.
                    Contact crops = DataProvider.getInstance().getDataByType(34);
                    Iterator<Contact> menuIterator = crops.getSubMenus().iterator();
                    while (menuIterator.hasNext()) {
                        Contact contact = menuIterator.next();
                        if (contact.getMenuId() == menuId) {
                            if (contact.getAmount() > 0) {
                                contact.setAmount(contact.getAmount() - 1);
                                GameDBManager.getInstance().setCropsContact(crops);
                                scene.addFish(menuId);
                            }
                            // Returns at the first entry with the chosen id, even when its amount
                            // is 0; no fish is added then and no message is shown.
                            return;
                        }
                    }
                }
            }
        } else {
            PetFragment fragment = (PetFragment) this.host;
            // Capacity starts at 5. The fragment is held through a WeakReference, so the scene
            // does not keep it strongly reachable.
            FeedScene scene = new FeedScene(this);
            scene.day = 5;
            scene.petFragmentRef = new WeakReference<>(fragment);
            Contact carpenterContact = GameDBManager.getInstance().getCarpenterContact();
            if (carpenterContact != null) {
                List<Contact> subMenus = carpenterContact.getSubMenus();
                if (subMenus != null) {
                    // built pond upgrades raise the pond capacity
                    for (Contact contact : subMenus) {
                        // Only type-299 entries with a positive amount count: 2126 gives 10, 2127
                        // gives 15 and 2128 gives 20. Math.max keeps the largest, so with 2126 and
                        // 2128 both built the capacity is 20 in either order.
                        if (contact.getType() == 299 && contact.getAmount() > 0) {
                            if (contact.getMenuId() == 2128) {
                                scene.day = Math.max(20, scene.day);
                            } else if (contact.getMenuId() == 2127) {
                                scene.day = Math.max(15, scene.day);
                            } else if (contact.getMenuId() == 2126) {
                                scene.day = Math.max(10, scene.day);
                            }
                        }
                    }
                }
            }
            // Attaches with the WearCallback activity instead of the fragment context, then passes
            // the id as menu_id.
            scene.attach(WearCallback.instance.getActivity(), ((PetFragment) this.host).sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * A live FishPondScene takes the id through handleMenu. Otherwise a scene with hasFishPond
     * false and an empty partner list is entered with the id.
     */
    public void openDecorScene(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof FishPondScene) {
            ((FishPondScene) current).handleMenu(menuId);
        } else {
            FishPondScene scene = new FishPondScene(this);
            scene.hasFishPond = false;
            scene.partnerViews = new ArrayList<>();
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * Always builds a new SceneRestaurant with the id, with no check for a live one.
     */
    public void openPetPanel(int menuId) {
        SceneRestaurant scene = new SceneRestaurant(this);
        PetFragment fragment = (PetFragment) this.host;
        scene.attach(fragment.getContext(), fragment.sceneContainer);
        Intent intent = new Intent();
        intent.putExtra("menu_id", menuId);
        scene.onEnter(intent);
    }

    /**
     * A live RiverScene takes the id through handleEvent. A new one gets the same pending task and
     * count 180 on both paths, and additionally keeps the PetInfoActivity when the fragment sits
     * in one.
     */
    public void openPetInfo(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof RiverScene) {
            ((RiverScene) current).handleEvent(menuId);
        } else {
            PetFragment fragment = (PetFragment) this.host;
            RiverScene scene;
            if (fragment.getActivity() instanceof PetInfoActivity) {
                PetInfoActivity activity = (PetInfoActivity) fragment.getActivity();
                scene = new RiverScene(this);
                scene.pendingTask = new FishContestRunnable(scene, 2);
                scene.animCount = 180;
                scene.petInfoActivity = activity;
            } else {
                scene = new RiverScene(this);
                scene.pendingTask = new FishContestRunnable(scene, 2);
                scene.animCount = 180;
            }
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * Builds a new FishingScene every time; openSceneById's id 419 calls this only when no
     * FishingScene is showing. The PetInfoActivity is stored only when it is the fragment's
     * activity.
     */
    public void openPetInfoScene() {
        PetFragment fragment = (PetFragment) this.host;
        FishingScene scene;
        if (fragment.getActivity() instanceof PetInfoActivity) {
            PetInfoActivity activity = (PetInfoActivity) fragment.getActivity();
            scene = new FishingScene(this);
            scene.tag = FishingScene.class.getSimpleName();
            scene.clickTask = new TaskRunnable(scene, 1);
            scene.infoActivity = activity;
        } else {
            scene = new FishingScene(this);
            scene.tag = FishingScene.class.getSimpleName();
            scene.clickTask = new TaskRunnable(scene, 1);
        }
        // Attaches with the WearCallback activity and enters with an empty Intent, so no menu id
        // reaches the scene.
        scene.attach(WearCallback.instance.getActivity(), fragment.sceneContainer);
        scene.onEnter(new Intent());
    }

    /**
     * Always builds a new FollowDogScene at speed 1.0 and enters it with a null Intent.
     */
    public void openBottomSheet() {
        FollowDogScene scene = new FollowDogScene(this);
        scene.speedScale = 1.0F;
        PetFragment fragment = (PetFragment) this.host;
        scene.attach(fragment.getContext(), fragment.sceneContainer);
        scene.onEnter(null);
    }

    /**
     * Opens CarShopScene2 only when it is not the scene already showing; a repeated call is
     * ignored.
     */
    public void openPopup() {
        if (!((PetSceneBase) this.target instanceof CarShopScene2)) {
            CarShopScene2 scene = new CarShopScene2(this);
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            scene.onEnter(null);
        }
    }

    /**
     * The friend-scene pattern for StationInsideScene and friend 10004: 1440 and 1441 start
     * ActionRunnable 2 or 3, 1446 proposes, gifts are once a day, and 1447 opens the side list.
     */
    public void onLoveAction(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof StationInsideScene) {
            StationInsideScene scene = (StationInsideScene) current;
            // Id 1440 slows the cut image to step 10 and removes taps and end listeners from both
            // views before the pool task.
            if (menuId == 1440) {
                scene.cutImage.setStep(10.0F, 10.0F);
                scene.cutImage.setIAnimationEndListener(null);
                scene.cutImage.setClickable(false);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new ActionRunnable(scene, 2));
            } else if (menuId == 1441) {
                scene.cutImage.setStep(60.0F, 60.0F);
                scene.petView.setLoopCount(1);
                scene.petView.setStep(60.0F, 60.0F);
                scene.cutImage.setClickable(false);
                scene.cutImage.setIAnimationEndListener(null);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new ActionRunnable(scene, 3));
            } else if (menuId == 1446) {
                // A partner already set blocks the proposal; the toast's context comes from the
                // scene's contextRef.
                if (GameDBManager.getInstance().getInLoveFriendID() > 0) {
                    PetGameUtils.showToast((Context) scene.contextRef.get(),
                            "\u60a8\u5df2\u7ecf\u5728\u4ea4\u5f80\u4e2d\u4e86...");
                } else {
                    Pet pet = GameDBManager.getInstance().getPet();
                    Friend friend = GameDBManager.getInstance().getFriend(10004);
                    int favorLevel = friend.getFavorLevel();
                    String reply;
                    // Reply choice and acceptance follow the same roll as onPetAction: nextInt(5)
                    // plus twice the favor level, with 13 or 14 accepting.
                    if (pet.getPetSex() == friend.getSex() && favorLevel < 2) {
                        reply = friend.getSex() == 1 ? "\u6211\u4e5f\u662f\u7537\u5b69\u5b50\uff01\uff01"
                                : "\u6211\u4e5f\u662f\u5973\u5b69\u5b50\uff01\uff01";
                    } else {
                        int base = favorLevel * 2;
                        int roll = new Random().nextInt(5) + base;
                        switch (roll) {
                            case 0:
                                reply = "\u60f3\u4ec0\u4e48\u5462\uff01\uff01";
                                break;
                            case 1:
                                reply = "\u4e0d\u8981\uff01\uff01";
                                break;
                            case 2:
                                reply = "\u4e0d\u884c\uff01\uff01";
                                break;
                            case 3:
                                reply = "\u5f00\u73a9\u7b11\u5417\uff01";
                                break;
                            case 4:
                                reply = "\u6211\u8981\u544a\u8bc9\u73ed\u4e3b\u4efb\uff5e";
                                break;
                            case 5:
                                reply = "\u6211\u8fd8\u5c0f\uff5e";
                                break;
                            case 6:
                                reply = "\u4ee5\u540e\u518d\u8bf4\u5427\uff01";
                                break;
                            case 7:
                                reply = "\u8fd9\u4e2a\u4e0d\u5408\u9002\u5427\uff01";
                                break;
                            case 8:
                                reply = "\u6211\u8981\u518d\u8003\u8651\u4e00\u4e0b\uff01";
                                break;
                            case 9:
                                reply = "\u6539\u5929\u518d\u8bf4\u5427\uff01";
                                break;
                            case 10:
                                reply = "\u8ba9\u6211\u60f3\u4e00\u60f3\u5427\uff01";
                                break;
                            case 11:
                                reply = "\u6211\u8fd8\u6ca1\u6709\u51c6\u5907\u597d\uff01";
                                break;
                            case 12:
                                reply = "\u73b0\u5728\u53ea\u60f3\u597d\u597d\u5de5\u4f5c\uff01";
                                break;
                            case 13:
                                reply = "\u597d\u5440\uff01";
                                break;
                            case 14:
                                reply = "\u53ef\u4ee5\u554a\uff01";
                                break;
                            default:
                                reply = "\u4f60\u5728\u5e72\u4ec0\u4e48\uff01";
                                break;
                        }
                        // An accepted proposal records 10004 as partner and saves the friend, so
                        // later proposals in any of these scenes hit the partner check.
                        if (roll == 13 || roll == 14) {
                            friend.setInloveNum(1);
                            GameDBManager.getInstance().setInLoveFriendID(10004);
                            GameDBManager.getInstance().setFriend(10004, friend);
                        }
                    }
                    // The reply is shown through the scene's floating text in every case.
                    scene.showFloatText(1, reply);
                }
            } else if (PetGameUtils.isGiftMenu(menuId)) {
                // Day-of-year gift limit against friend 10004's receipt time; DelayedAction gets
                // the id and 14.
                Friend friend = GameDBManager.getInstance().getFriend(10004);
                if (friend != null) {
                    long receivedGiftTime = friend.getReceivedGiftTime();
                    Calendar received = Calendar.getInstance();
                    received.setTimeInMillis(receivedGiftTime);
                    if (Calendar.getInstance().get(6) != received.get(6)) {
                        ThreadPools.pools.execute(new DelayedAction(scene, menuId, 14));
                    } else {
                        scene.showHint("\u8c22\u8c22\uff0c\u4eca\u5929\u4e0d\u80fd\u518d\u6536\u4e86");
                    }
                }
            } else if (menuId == 1447) {
                scene.openSideList();
            }
        } else {
            // A new StationInsideScene at speed 1.0 receives the id as menu_id.
            StationInsideScene scene = new StationInsideScene(this);
            scene.speed = 1.0F;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * Sets the fragment's selection to -1 and refreshes the menu alpha before building. A new
     * SceneCarShop is always built, with scene_id and the showtips flag.
     */
    public void openSceneWithTips(int sceneId, boolean showTips) {
        PetFragment fragment = (PetFragment) this.host;
        fragment.selectedIndex = -1;
        fragment.updateMenuAlpha();
        SceneCarShop scene = new SceneCarShop(this);
        scene.attach(fragment.getContext(), fragment.sceneContainer);
        Intent intent = new Intent();
        intent.putExtra("scene_id", sceneId);
        intent.putExtra("showtips", showTips);
        scene.onEnter(intent);
    }

    /**
     * Builds a new PetParkScene each call, tagged with its simple class name and attached with the
     * WearCallback activity.
     */
    public void openCrewScene() {
        PetParkScene scene = new PetParkScene(this);
        scene.tag = PetParkScene.class.getSimpleName();
        scene.attach(WearCallback.instance.getActivity(), ((PetFragment) this.host).sceneContainer);
        scene.onEnter(new Intent());
    }

    /**
     * Opens CarpenterScene with the id only when it is not already showing; otherwise the id is
     * dropped.
     */
    public void openRequestScene(int menuId) {
        if (!((PetSceneBase) this.target instanceof CarpenterScene)) {
            CarpenterScene scene = new CarpenterScene(this);
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    // grows the lookup array so that the index fits, new slots hold -1
    public void ensureCapacity(int index) {
        // With no array yet, it allocates max(index, 10) + 1 slots: index 3 gives 11, index 25
        // gives 26.
        int[] data = (int[]) this.target;
        if (data == null) {
            int[] created = new int[Math.max(index, 10) + 1];
            this.target = created;
            Arrays.fill(created, -1);
        } else if (index >= data.length) {
            int length;
            for (length = data.length; length <= index; length *= 2) {
            }
            int[] grown = new int[length];
            // target is replaced before the copy, so callers must read this.target again after the
            // call, as removeRange and collapseRange do.
            this.target = grown;
            System.arraycopy(data, 0, grown, 0, data.length);
            grown = (int[]) this.target;
            // Only the new tail, from the old length on, is filled with -1, so copied entries keep
            // their values.
            Arrays.fill(grown, data.length, grown.length, -1);
        }
    }

    /**
     * A constructor is chosen in this order: the registered creator for the exact or raw type,
     * then the type's own no-args constructor, then a default for collection or map interfaces,
     * and last a fallback built from the raw and full type.
     */
    public ObjectConstructor createAdapter(TypeToken<?> typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        // The creator map given to the kind-9 constructor, keyed by Type.
        Map creators = (Map) this.target;
        // A type that already has a registered creator gets a constructor that delegates to that
        // creator, checking the exact type before the raw type.
        InstanceCreator typeCreator = (InstanceCreator) creators.get(type);
        if (typeCreator != null) {
            return () -> typeCreator.createInstance(type);
        }
        InstanceCreator rawTypeCreator = (InstanceCreator) creators.get(rawType);
        if (rawTypeCreator != null) {
            // The raw-type creator still receives the full generic type, so one creator registered
            // for List serves List<String> and List<Integer> alike.
            return () -> rawTypeCreator.createInstance(type);
        }
        ObjectConstructor constructor = null;
        androidx.fragment.app.i_2 defaultConstructor = null;
        try {
            // getDeclaredConstructor with no arguments finds a no-args constructor of any
            // visibility. If it is not accessible, host (Accessor.instance from the kind-9
            // constructor) is asked to make it accessible before it is wrapped.
            AccessibleObject declaredConstructor = rawType.getDeclaredConstructor();
            if (!declaredConstructor.isAccessible()) {
                ((Accessor) this.host).makeAccessible(declaredConstructor);
            }
            defaultConstructor = new androidx.fragment.app.i_2(6, declaredConstructor);
        } catch (NoSuchMethodException e) {
            // no no-args constructor, fall back to the default implementations
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        // Set defaults go from most to least specific: SortedSet and EnumSet are tested before
        // Set, and Set and Queue before the general collection case. Each narrower type also
        // passes the wider isAssignableFrom test.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                constructor = new CodedCallback(14);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                constructor = new androidx.fragment.app.i_2(7, type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                constructor = new CodedCallback(15);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                constructor = new CodedCallback(16);
            } else {
                constructor = new CodedCallback(17);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // For the same reason, ConcurrentNavigableMap is tested before ConcurrentMap, then
            // SortedMap.
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                constructor = new CodedCallback(18);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                constructor = new CodedCallback(10);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                constructor = new CodedCallback(11);
            } else if (type instanceof ParameterizedType && !String.class
                    .isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                // A parameterized map whose key's raw class is not String or a subtype gets
                // CodedCallback 12. String keys and raw Map get 13: Map<Integer, X> takes 12,
                // while Map<String, X> and plain Map take 13.
                constructor = new CodedCallback(12);
            } else {
                constructor = new CodedCallback(13);
            }
        }
        if (constructor != null) {
            return constructor;
        }
        // Library internals (gson's unsafe-allocation fallback) that no project code reaches; kept as text:
        // return new ChannelContext(rawType, type);
        return () -> {
            try {
                return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(rawType);
            } catch (Exception e) {
                throw new RuntimeException("Unable to create instance of " + rawType, e);
            }
        };
    }

    /**
     * Valid only for instances whose host is a String; the login onSuccess reads the same slot as
     * the account name.
     */
    public String getAccountName() {
        return (String) this.host;
    }

    /**
     * Opens a gap: entries from start on move right by count, the gap fills with -1, and tracked
     * positions at or after start grow by count. Nothing happens when there is no array or start
     * is past its end.
     */
    public void removeRange(int start, int count) {
        int[] data = (int[]) this.target;
        if (data != null && start < data.length) {
            int end = start + count;
            // ensureCapacity(end) runs first, so the gap's end index fits before the shift.
            ensureCapacity(end);
            int[] grown = (int[]) this.target;
            // For length 11, start 1 and count 2: slots 1..8 move to 3..10, the values in slots 9
            // and 10 fall off, and slots 1 and 2 become -1.
            System.arraycopy(grown, start, grown, end, grown.length - start - count);
            Arrays.fill((int[]) this.target, start, end, -1);
            List items = (ArrayList) this.host;
            if (items != null) {
                // Each tracked item at start or later moves by count, so an item at 2 goes to 4 in
                // the example. Items before start keep their position.
                for (int i = items.size() - 1; i >= 0; i--) {
                    IntCallback item = (IntCallback) ((ArrayList) this.host).get(i);
                    int position = item.position;
                    if (position >= start) {
                        item.position = position + count;
                    }
                }
            }
        }
    }

    /**
     * Closes a range: the count entries from start are dropped, later ones move left and the
     * vacated tail fills with -1. Tracked items inside the range are removed, and those after it
     * move back by count.
     */
    public void collapseRange(int start, int count) {
        int[] data = (int[]) this.target;
        if (data != null && start < data.length) {
            int end = start + count;
            ensureCapacity(end);
            int[] grown = (int[]) this.target;
            // For length 11, start 2 and count 3: slots 5..10 move to 2..7, and slots 8..10 become
            // -1.
            System.arraycopy(grown, end, grown, start, grown.length - start - count);
            grown = (int[]) this.target;
            Arrays.fill(grown, grown.length - count, grown.length, -1);
            List items = (ArrayList) this.host;
            if (items != null) {
                // Walks the list backwards so removing index i does not shift items still to be
                // visited. With start 2 and count 3, items at 2, 3 or 4 are removed and an item at
                // 7 becomes 4.
                for (int i = items.size() - 1; i >= 0; i--) {
                    IntCallback item = (IntCallback) ((ArrayList) this.host).get(i);
                    int position = item.position;
                    if (position >= start) {
                        if (position < end) {
                            ((ArrayList) this.host).remove(i);
                        } else {
                            item.position = position - count;
                        }
                    }
                }
            }
        }
    }

    /**
     * host is the Handler and target the TaggedWrapper, so results reach the wrapper on the
     * handler's thread. Code 0 posts a DispatchRunnable with the request's result; any other code
     * posts a DelayedAction with that code.
     */
    public void postResult(PostRequest request) {
        int code = request.code;
        Handler handler = (Handler) this.host;
        TaggedWrapper wrapper = (TaggedWrapper) this.target;
        if (code == 0) {
            handler.post(new DispatchRunnable(0, wrapper, request.result));
        } else {
            handler.post(new DelayedAction(wrapper, code, 0));
        }
    }

    /**
     * The map keys ViewHolders to pooled EntryInfo records. flag must be 4 (pre info) or 8 (post
     * info): it returns that info and clears the bit, or returns null when the holder is absent or
     * the bit is not set.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo removeFlagged(RecyclerView.ViewHolder key, int flag) {
        SimpleArrayMap map = (SimpleArrayMap) this.target;
        int index = map.indexOfKey(key);
        if (index < 0) {
            return null;
        }
        EntryInfo entry = (EntryInfo) map.valueAt(index);
        if (entry != null) {
            int flags = entry.flags;
            if ((flags & flag) != 0) {
                flags &= ~flag;
                entry.flags = flags;
                RecyclerView.ItemAnimator.ItemHolderInfo info;
                if (flag == 4) {
                    info = entry.preInfo;
                } else {
                    if (flag != 8) {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    info = entry.postInfo;
                }
                // When neither 4 nor 8 remains (mask 12), the record leaves the map and is reset
                // before going back to the pool. Example: flags 12, pop 4 returns preInfo and
                // leaves 8; a later pop of 8 returns postInfo and releases the record.
                if ((flags & 12) == 0) {
                    map.removeAt(index);
                    entry.flags = 0;
                    entry.preInfo = null;
                    entry.postInfo = null;
                    EntryInfo.pool.release(entry);
                }
                return info;
            }
        }
        return null;
    }

    /**
     * Clears only bit 1 of the holder's record. Unlike removeFlagged, the record stays in the map
     * even when its flags reach 0.
     */
    public void clearFlag(RecyclerView.ViewHolder key) {
        EntryInfo entry = (EntryInfo) ((SimpleArrayMap) this.target).getOrDefault(key, null);
        if (entry == null) {
            return;
        }
        entry.flags &= ~1;
    }

    /**
     * Timeout path of the kind-11 handler: storing null before countDown lets a thread waiting on
     * the latch tell a timeout (null) from a received false.
     */
    @Override
    public void onTimeout() {
        ((AtomicReference) this.target).set(null);
        ((CountDownLatch) this.host).countDown();
    }

    /**
     * Removes the holder from both structures: the ValueList in host, searched from the end, and
     * the record map in target, whose record is reset and pooled.
     */
    public void removeEntry(RecyclerView.ViewHolder key) {
        ValueList list = (ValueList) this.host;
        int index = list.size() - 1;
        while (index >= 0) {
            // Compares by reference, so only the same ViewHolder object matches, and only the last
            // matching slot is marked.
            if (key != list.valueAt(index)) {
                index--;
                continue;
            }
            Object[] values = list.values;
            Object value = values[index];
            Object deleted = ValueList.DELETED;
            // The slot is not removed: it is set to the shared DELETED marker and garbage is
            // raised. A slot already marked is left alone.
            if (value != deleted) {
                values[index] = deleted;
                list.garbage = true;
            }
            break;
        }
        EntryInfo entry = (EntryInfo) ((SimpleArrayMap) this.target).remove(key);
        if (entry != null) {
            entry.flags = 0;
            entry.preInfo = null;
            entry.postInfo = null;
            EntryInfo.pool.release(entry);
        }
    }

    /**
     * Only a true result configures the peer Device kept in target (with false) and clears the
     * legacy-format flag; false leaves both unchanged.
     */
    @Override
    public void onResult(Boolean success) {
        if (success) {
            ((WearP2pHelper) this.host).configurePeer((Device) this.target, false);
            HiWearFlags.legacyFormat = false;
        }
    }

    /**
     * Covers the fragment's root with a full-size opaque black view (-1 is MATCH_PARENT, -16777216
     * is 0xFF000000) and fades it from alpha 0.8 to 0 over 400 ms. FadeListener receives the
     * animator and the view.
     */
    public void fadeOutOverlay() {
        PetFragment fragment = (PetFragment) this.host;
        View overlay = new View(fragment.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        overlay.setBackgroundColor(-16777216);
        fragment.rootView.addView(overlay, params);
        ObjectAnimator animator = ObjectAnimator.ofFloat(overlay, "alpha", new float[]{0.8F, 0.0F});
        animator.setDuration(400L);
        animator.addListener(new FadeListener(this, animator, overlay, 0));
        animator.start();
    }

    /**
     * The result is stored before countDown, so a thread returning from await on this latch sees
     * the value; it pairs with onTimeout, which stores null.
     */
    @Override
    public void onReceiveResult(boolean received) {
        Boolean value = received;
        ((AtomicReference) this.target).set(value);
        ((CountDownLatch) this.host).countDown();
    }

    /**
     * Fetches the holder's record, or takes one from the pool and maps it, then stores the post
     * info and sets bit 8, which removeFlagged(holder, 8) later reads and clears.
     */
    public void putEntry(RecyclerView.ViewHolder key, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        SimpleArrayMap map = (SimpleArrayMap) this.target;
        EntryInfo entry = (EntryInfo) map.getOrDefault(key, null);
        if (entry == null) {
            entry = EntryInfo.obtain();
            map.put(key, entry);
        }
        entry.postInfo = info;
        entry.flags |= 8;
    }

    /**
     * The friend-scene pattern for EatFoodScene and friend 10002: 1420 and 1421 start
     * SceneTimerTask 0 or 1, 1426 proposes, and gifts are once a day.
     */
    public void onCatAction(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof EatFoodScene) {
            EatFoodScene scene = (EatFoodScene) current;
            // Id 1420 slows the food view to step 10 and removes taps and end listeners from both
            // views before SceneTimerTask 0.
            if (menuId == 1420) {
                scene.foodView.setStep(10.0F, 10.0F);
                scene.foodView.setIAnimationEndListener(null);
                scene.foodView.setClickable(false);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new SceneTimerTask(scene, 0));
            } else if (menuId == 1421) {
                scene.foodView.setStep(60.0F, 60.0F);
                scene.petView.setLoopCount(1);
                scene.petView.setStep(60.0F, 60.0F);
                scene.foodView.setClickable(false);
                scene.foodView.setIAnimationEndListener(null);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new SceneTimerTask(scene, 1));
            } else if (menuId == 1426) {
                // An existing partner of any friend blocks the proposal with a toast.
                if (GameDBManager.getInstance().getInLoveFriendID() > 0) {
                    PetGameUtils.showToast((Context) scene.contextRef.get(),
                            "\u60a8\u5df2\u7ecf\u5728\u4ea4\u5f80\u4e2d\u4e86...");
                } else {
                    Pet pet = GameDBManager.getInstance().getPet();
                    Friend friend = GameDBManager.getInstance().getFriend(10002);
                    int favorLevel = friend.getFavorLevel();
                    String reply;
                    // Same reply and acceptance rule as onPetAction, with a roll of nextInt(5)
                    // plus twice the favor level.
                    if (pet.getPetSex() == friend.getSex() && favorLevel < 2) {
                        reply = friend.getSex() == 1 ? "\u6211\u4e5f\u662f\u7537\u5b69\u5b50\uff01\uff01"
                                : "\u6211\u4e5f\u662f\u5973\u5b69\u5b50\uff01\uff01";
                    } else {
                        int base = favorLevel * 2;
                        int roll = new Random().nextInt(5) + base;
                        switch (roll) {
                            case 0:
                                reply = "\u60f3\u4ec0\u4e48\u5462\uff01\uff01";
                                break;
                            case 1:
                                reply = "\u4e0d\u8981\uff01\uff01";
                                break;
                            case 2:
                                reply = "\u4e0d\u884c\uff01\uff01";
                                break;
                            case 3:
                                reply = "\u5f00\u73a9\u7b11\u5417\uff01";
                                break;
                            case 4:
                                reply = "\u6211\u8981\u544a\u8bc9\u73ed\u4e3b\u4efb\uff5e";
                                break;
                            case 5:
                                reply = "\u6211\u8fd8\u5c0f\uff5e";
                                break;
                            case 6:
                                reply = "\u4ee5\u540e\u518d\u8bf4\u5427\uff01";
                                break;
                            case 7:
                                reply = "\u8fd9\u4e2a\u4e0d\u5408\u9002\u5427\uff01";
                                break;
                            case 8:
                                reply = "\u6211\u8981\u518d\u8003\u8651\u4e00\u4e0b\uff01";
                                break;
                            case 9:
                                reply = "\u6539\u5929\u518d\u8bf4\u5427\uff01";
                                break;
                            case 10:
                                reply = "\u8ba9\u6211\u60f3\u4e00\u60f3\u5427\uff01";
                                break;
                            case 11:
                                reply = "\u6211\u8fd8\u6ca1\u6709\u51c6\u5907\u597d\uff01";
                                break;
                            case 12:
                                reply = "\u73b0\u5728\u53ea\u60f3\u597d\u597d\u5de5\u4f5c\uff01";
                                break;
                            case 13:
                                reply = "\u597d\u5440\uff01";
                                break;
                            case 14:
                                reply = "\u53ef\u4ee5\u554a\uff01";
                                break;
                            default:
                                reply = "\u4f60\u5728\u5e72\u4ec0\u4e48\uff01";
                                break;
                        }
                        // An acceptance records 10002 as partner and saves the friend.
                        if (roll == 13 || roll == 14) {
                            friend.setInloveNum(1);
                            GameDBManager.getInstance().setInLoveFriendID(10002);
                            GameDBManager.getInstance().setFriend(10002, friend);
                        }
                    }
                    scene.showSayBubble(1, reply);
                }
            } else if (PetGameUtils.isGiftMenu(menuId)) {
                // Day-of-year gift limit against friend 10002; DelayedAction gets the id and 3.
                Friend friend = GameDBManager.getInstance().getFriend(10002);
                if (friend != null) {
                    long receivedGiftTime = friend.getReceivedGiftTime();
                    Calendar received = Calendar.getInstance();
                    received.setTimeInMillis(receivedGiftTime);
                    if (Calendar.getInstance().get(6) != received.get(6)) {
                        ThreadPools.pools.execute(new DelayedAction(scene, menuId, 3));
                    } else {
                        scene.showTextBubble("\u8c22\u8c22\uff0c\u4eca\u5929\u4e0d\u80fd\u518d\u6536\u4e86");
                    }
                }
            }
        } else {
            // A new EatFoodScene at speed 1.0 gets the id as menu_id.
            EatFoodScene scene = new EatFoodScene(this);
            scene.animalSpeed = 1.0F;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * The contact travels as the menu extra. A live CourtyardPetScene gets it through
     * applyMenuAction with true; otherwise a new scene with selection -1 and an empty view list is
     * entered with it.
     */
    public void openContactScene(Contact contact) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof CourtyardPetScene) {
            Intent intent = new Intent();
            intent.putExtra("menu", contact);
            ((CourtyardPetScene) current).applyMenuAction(intent, true);
        } else {
            CourtyardPetScene scene = new CourtyardPetScene(this);
            scene.sceneViews = new ArrayList<>();
            scene.selectedIndex = -1;
            scene.speedFactor = 1.0F;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu", contact);
            scene.onEnter(intent);
        }
    }

    /**
     * Builds a new PetHomeScene3 each call, with logTag set to its simple class name, attached
     * with the WearCallback activity and entered with an empty Intent.
     */
    public void openSupplyScene() {
        PetHomeScene3 scene = new PetHomeScene3(this);
        scene.logTag = PetHomeScene3.class.getSimpleName();
        scene.attach(WearCallback.instance.getActivity(), ((PetFragment) this.host).sceneContainer);
        scene.onEnter(new Intent());
    }

    /**
     * Always builds a DayNightScene and passes menu_id 0 explicitly.
     */
    public void openShopScene() {
        DayNightScene scene = new DayNightScene(this);
        scene.tag = DayNightScene.class.getSimpleName();
        PetFragment fragment = (PetFragment) this.host;
        scene.attach(fragment.getContext(), fragment.sceneContainer);
        Intent intent = new Intent();
        intent.putExtra("menu_id", 0);
        scene.onEnter(intent);
    }

    /**
     * A live SceneFriendHome takes the id through handleEvent; otherwise a new one at speed 1.0 is
     * entered with it.
     */
    public void openCookScene(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof SceneFriendHome) {
            ((SceneFriendHome) current).handleEvent(menuId);
        } else {
            SceneFriendHome scene = new SceneFriendHome(this);
            scene.moveSpeed = 1.0F;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * StairPlaceScene with friend 10008: 1470 and 1471 start ShopSequenceTask 3 or 4, and gifts
     * are once a day. This scene has no proposal branch.
     */
    public void onItemAction(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof StairPlaceScene) {
            StairPlaceScene scene = (StairPlaceScene) current;
            // Id 1470 removes taps from the bed image and the pet before ShopSequenceTask 3.
            if (menuId == 1470) {
                scene.bedImage.setClickable(false);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new ShopSequenceTask(scene, 3));
            } else if (menuId == 1471) {
                scene.petView.setLoopCount(1);
                scene.petView.setStep(60.0F, 60.0F);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new ShopSequenceTask(scene, 4));
            } else if (menuId != 1476 && PetGameUtils.isGiftMenu(menuId)) {
                Friend friend = GameDBManager.getInstance().getFriend(10008);
                if (friend != null) {
                    long receivedGiftTime = friend.getReceivedGiftTime();
                    Calendar received = Calendar.getInstance();
                    received.setTimeInMillis(receivedGiftTime);
                    // Day-of-year limit against friend 10008. CountdownTask gets the id and 1, and
                    // the refusal toast passes 0 as the second argument where StairPlaceScene2
                    // passes 1.
                    if (Calendar.getInstance().get(6) != received.get(6)) {
                        ThreadPools.pools.execute(new CountdownTask(scene, menuId, 1));
                    } else {
                        scene.showToast(scene.container, 0, "\u8c22\u8c22\uff0c\u4eca\u5929\u4e0d\u80fd\u518d\u6536\u4e86");
                    }
                }
            }
        } else {
            // A new StairPlaceScene starts with its flags off, a fresh Random and counter 1 before
            // it receives the id.
            StairPlaceScene scene = new StairPlaceScene(this);
            scene.hasBirthday = false;
            scene.fixedFountain = false;
            scene.random = new Random();
            scene.counter = 1;
            scene.started = false;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * Always a new CarShopScene6 built with 0 and entered with a null Intent.
     */
    public void openSimpleScene() {
        CarShopScene6 scene = new CarShopScene6(this, 0);
        PetFragment fragment = (PetFragment) this.host;
        scene.attach(fragment.getContext(), fragment.sceneContainer);
        scene.onEnter(null);
    }

    /**
     * With CarShopScene3 showing, 1501 and 1505 trigger actions and other ids are ignored.
     * Otherwise a new scene is entered with a null Intent, so the id is not passed on.
     */
    public void onSpecialAction(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof CarShopScene3) {
            CarShopScene3 scene = (CarShopScene3) current;
            androidx.fragment.app.i_2 cache = PetGameUtils.cache;
            // Id 1501 starts GameTask 17 on the pool after the cache call with the scene's
            // context.
            if (menuId == 1501) {
                cache.a((Context) scene.contextRef.get());
                ThreadPools.pools.execute(new androidx.viewpager2.adapter.GameTask(17, scene));
            } else if (menuId == 1505) {
                // Id 1505 inflates a dialog layout with no parent and passes it to the cache. It
                // then makes the layout visible (0), hides one child (8) and sets the fixed
                // message before wiring the buttons.
                View dialog = (LinearLayout) LayoutInflater.from((Context) scene.contextRef.get()).inflate(2131493156, null, false);
                dialog.setOnClickListener(new ClickHandler(21));
                Context context = (Context) scene.contextRef.get();
                cache.b(dialog);
                dialog.setVisibility(0);
                dialog.findViewById(2131297162).setVisibility(8);
                ((TextView) dialog.findViewById(2131297178))
                        .setText("\u89e3\u9664\u5173\u7cfb\u9700\u8981\u652f\u4ed820\u4e07\u5f8b\u5e08\u8d39\uff0c\u5e76\u4e14\u91d1\u5e01\u51cf\u534a\uff0c\u786e\u5b9a\u89e3\u9664\u5417\uff1f");
                Button confirmButton = (Button) dialog.findViewById(2131296370);
                Button cancelButton = (Button) dialog.findViewById(2131296366);
                // The confirm listener receives both the scene and the dialog view; the cancel
                // listener receives only the scene.
                confirmButton.setOnClickListener(new DispatchClickListener(6, scene, dialog));
                cancelButton.setOnClickListener(new ClickDispatcher(22, scene));
            }
        } else {
            CarShopScene3 scene = new CarShopScene3(this);
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            scene.onEnter(null);
        }
    }

    /**
     * Returns the insets it was given, without changing any padding or consuming them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Library internals (material BottomSheetBehavior's private inset fields) that no project code reaches; kept as text:
        // Position padding = (Position) this.host;
        // int start = padding.first;
        // DeviceInfo info = (DeviceInfo) this.target;
        // BottomSheetBehavior behavior = (BottomSheetBehavior) info.behavior;
        // behavior.r = insets.getSystemWindowInsetTop();
        // // In right-to-left layout the start and end padding swap sides, so the left edge uses end
        // // and the right edge uses start.
        // boolean rtl = ViewCompat.getLayoutDirection(view) == 1;
        // int paddingBottom = view.getPaddingBottom();
        // int paddingLeft = view.getPaddingLeft();
        // int paddingRight = view.getPaddingRight();
        // boolean padBottom = behavior.m;
        // // Bottom padding becomes the system inset plus the stored limit, and it is applied only
        // // when the behavior asks for bottom insets.
        // if (padBottom) {
            // behavior.q = insets.getSystemWindowInsetBottom();
            // paddingBottom = behavior.q + padding.limit;
        // }
        // int end = padding.position;
        // if (behavior.n) {
            // paddingLeft = (rtl ? end : start) + insets.getSystemWindowInsetLeft();
        // }
        // if (behavior.o) {
            // paddingRight = insets.getSystemWindowInsetRight() + (rtl ? start : end);
        // }
        // view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        // boolean gestureInsets = info.gestureInsets;
        // if (gestureInsets) {
            // behavior.k = insets.getMandatorySystemGestureInsets().bottom;
        // }
        // // The behavior is refreshed only when its bottom inset or gesture inset may have changed.
        // if (padBottom || gestureInsets) {
            // behavior.I();
        // }
        return insets;
    }

    /**
     * Always builds a new ClassroomScene with the contact in the menu extra, with no check for a
     * live one.
     */
    public void openContactDetail(Contact contact) {
        ClassroomScene scene = new ClassroomScene(this);
        PetFragment fragment = (PetFragment) this.host;
        scene.attach(fragment.getContext(), fragment.sceneContainer);
        Intent intent = new Intent();
        intent.putExtra("menu", contact);
        scene.onEnter(intent);
    }

    /**
     * Opens the work scene for the picked job (menu ids 610-615, or 0 when PetFragment resumes a
     * work already under way); a work scene that is already showing stays.
     */
    public void openWorkScene(int menuId) {
        if (!((PetSceneBase) this.target instanceof WorkScene)) {
            WorkScene scene = new WorkScene(this);
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * The friend-scene pattern for CarShopScene12 and friend 10001: 1410 and 1411 start
     * TimedActionTask 2 or 3, 1416 proposes, and gifts are once a day.
     */
    public void onAdoptAction(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof CarShopScene12) {
            CarShopScene12 scene = (CarShopScene12) current;
            // Id 1410 slows the marry image to step 10 and removes taps and end listeners from
            // both views before TimedActionTask 2.
            if (menuId == 1410) {
                scene.marryImage.setStep(10.0F, 10.0F);
                scene.marryImage.setIAnimationEndListener(null);
                scene.marryImage.setClickable(false);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new TimedActionTask(scene, 2));
            } else if (menuId == 1411) {
                scene.marryImage.setStep(60.0F, 60.0F);
                scene.petView.setLoopCount(1);
                scene.petView.setStep(60.0F, 60.0F);
                scene.marryImage.setClickable(false);
                scene.marryImage.setIAnimationEndListener(null);
                scene.petView.setClickable(false);
                scene.petView.setIAnimationEndListener(null);
                ThreadPools.pools.execute(new TimedActionTask(scene, 3));
            } else if (menuId == 1416) {
                // An existing partner of any friend blocks the proposal with a toast.
                if (GameDBManager.getInstance().getInLoveFriendID() > 0) {
                    PetGameUtils.showToast((Context) scene.contextRef.get(),
                            "\u60a8\u5df2\u7ecf\u5728\u4ea4\u5f80\u4e2d\u4e86...");
                } else {
                    Pet pet = GameDBManager.getInstance().getPet();
                    Friend friend = GameDBManager.getInstance().getFriend(10001);
                    int favorLevel = friend.getFavorLevel();
                    String reply;
                    // Same reply and roll as onPetAction; only 13 or 14 accepts.
                    if (pet.getPetSex() == friend.getSex() && favorLevel < 2) {
                        reply = friend.getSex() == 1 ? "\u6211\u4e5f\u662f\u7537\u5b69\u5b50\uff01\uff01"
                                : "\u6211\u4e5f\u662f\u5973\u5b69\u5b50\uff01\uff01";
                    } else {
                        int base = favorLevel * 2;
                        int roll = new Random().nextInt(5) + base;
                        switch (roll) {
                            case 0:
                                reply = "\u60f3\u4ec0\u4e48\u5462\uff01\uff01";
                                break;
                            case 1:
                                reply = "\u4e0d\u8981\uff01\uff01";
                                break;
                            case 2:
                                reply = "\u4e0d\u884c\uff01\uff01";
                                break;
                            case 3:
                                reply = "\u5f00\u73a9\u7b11\u5417\uff01";
                                break;
                            case 4:
                                reply = "\u6211\u8981\u544a\u8bc9\u73ed\u4e3b\u4efb\uff5e";
                                break;
                            case 5:
                                reply = "\u6211\u8fd8\u5c0f\uff5e";
                                break;
                            case 6:
                                reply = "\u4ee5\u540e\u518d\u8bf4\u5427\uff01";
                                break;
                            case 7:
                                reply = "\u8fd9\u4e2a\u4e0d\u5408\u9002\u5427\uff01";
                                break;
                            case 8:
                                reply = "\u6211\u8981\u518d\u8003\u8651\u4e00\u4e0b\uff01";
                                break;
                            case 9:
                                reply = "\u6539\u5929\u518d\u8bf4\u5427\uff01";
                                break;
                            case 10:
                                reply = "\u8ba9\u6211\u60f3\u4e00\u60f3\u5427\uff01";
                                break;
                            case 11:
                                reply = "\u6211\u8fd8\u6ca1\u6709\u51c6\u5907\u597d\uff01";
                                break;
                            case 12:
                                reply = "\u73b0\u5728\u53ea\u60f3\u597d\u597d\u5de5\u4f5c\uff01";
                                break;
                            case 13:
                                reply = "\u597d\u5440\uff01";
                                break;
                            case 14:
                                reply = "\u53ef\u4ee5\u554a\uff01";
                                break;
                            default:
                                reply = "\u4f60\u5728\u5e72\u4ec0\u4e48\uff01";
                                break;
                        }
                        // An acceptance records 10001 as partner and saves the friend.
                        if (roll == 13 || roll == 14) {
                            friend.setInloveNum(1);
                            GameDBManager.getInstance().setInLoveFriendID(10001);
                            GameDBManager.getInstance().setFriend(10001, friend);
                        }
                    }
                    scene.showBubble(1, reply);
                }
            } else if (PetGameUtils.isGiftMenu(menuId)) {
                // Day-of-year gift limit against friend 10001; DelayedAction gets the id and 7.
                Friend friend = GameDBManager.getInstance().getFriend(10001);
                if (friend != null) {
                    long receivedGiftTime = friend.getReceivedGiftTime();
                    Calendar received = Calendar.getInstance();
                    received.setTimeInMillis(receivedGiftTime);
                    if (Calendar.getInstance().get(6) != received.get(6)) {
                        ThreadPools.pools.execute(new DelayedAction(scene, menuId, 7));
                    } else {
                        scene.showMessage("\u8c22\u8c22\uff0c\u4eca\u5929\u4e0d\u80fd\u518d\u6536\u4e86");
                    }
                }
            }
        } else {
            // A new CarShopScene12 at speed 1.0 gets the id as menu_id.
            CarShopScene12 scene = new CarShopScene12(this);
            scene.moveSpeed = 1.0F;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu_id", menuId);
            scene.onEnter(intent);
        }
    }

    /**
     * Error path of the registration call: target is the RegisterActivity, whose dialog is
     * dismissed before the error text is logged and shown as a toast.
     */
    @Override
    public void onException(Throwable error) {
        RegisterActivity activity = (RegisterActivity) this.target;
        activity.dismissDialog();
        AppUtils.logError("pet_log", "error >> " + error.toString());
        PetGameUtils.showToast(activity, "error >> " + error.toString());
    }

    /**
     * Download failure: prints the client exception when there is one, otherwise the service
     * exception, then posts status false through TaggedWrapper.
     */
    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        Log.d("QCloudHttp", "download onFail");
        if (clientException != null) {
            clientException.printStackTrace();
        } else {
            serviceException.printStackTrace();
        }
        TaggedWrapper.postStatusEvent(false);
    }

    /**
     * The activity's dialog is dismissed first. Code 419 gets its own fixed message; any other
     * code gets a fixed message with the code appended.
     */
    @Override
    public void onFailed(int code) {
        RegisterActivity activity = (RegisterActivity) this.target;
        activity.dismissDialog();
        if (code != 419) {
            PetGameUtils.showToast(activity,
                    "\u7cfb\u7edf\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d~\n\u9519\u8bef\u7801:" + code);
        } else {
            PetGameUtils.showToast(activity, "\u6b64\u8d26\u53f7\u5df2\u5b58\u5728~");
        }
    }

    /**
     * Failures reported here are dropped, with no dialog dismissal or message.
     */
    @Override
    public void onFailure(Exception error) {
    }

    /**
     * Download success: the first last-modified header value is saved before the login check, so
     * it is recorded even for a logged-out user.
     */
    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        List<String> lastModified = ((GetObjectResult) result).headers.get("last-modified");
        if (lastModified != null && !lastModified.isEmpty()) {
            OtherManager.getInstance().setLastModified(lastModified.get(0));
        }
        Log.d("QCloudHttp", "download onSuccess");
        // A logged-out user returns here, so no backup is applied and, unlike the other paths, no
        // status event is posted.
        if (!PetGameUtils.isLoggedIn()) {
            return;
        }
        String account = PetGameUtils.user.getAccount();
        // target is the download folder, and the backup is named after the account, so account a1
        // reads folder/a1.zip.
        String path = ((File) this.target).getAbsolutePath() + "/" + account + ".zip";
        File backup = new File(path);
        // A present archive is unzipped into the app data directory's shared_prefs, then the
        // ticket pref is synced and event 666676 is posted. An IOException is printed and the
        // status event still follows.
        if (backup.exists()) {
            try {
                PetGameUtils.unzipFile(backup.getAbsolutePath(),
                        PetApplication.instance.getDataDir() + "/shared_prefs");
                TaggedWrapper.syncTicketPref();
                AppUtils.postEvent(new MessageEvent(666676, null));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Status false is posted after both a restored and a missing archive.
        TaggedWrapper.postStatusEvent(false);
    }

    /**
     * A live CourtyardScene gets page 0 and the contact through handleMenuIntent with true. A new
     * one starts with animal index -1, hasBarn true and speed 1.0.
     */
    public void openListScene(Contact contact) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof CourtyardScene) {
            Intent intent = new Intent();
            intent.putExtra("page", 0);
            intent.putExtra("menu", contact);
            ((CourtyardScene) current).handleMenuIntent(intent, true);
        } else {
            CourtyardScene scene = new CourtyardScene(this);
            scene.visibleViews = new ArrayList<>();
            scene.animalIndex = -1;
            scene.hasBarn = true;
            scene.walkSpeed = 1.0F;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("page", 0);
            intent.putExtra("menu", contact);
            scene.onEnter(intent);
        }
    }

    /**
     * Like openListScene, but with the given page and for SceneCourtyard. A new scene starts with
     * empty plant and view lists, no selected plant and menu mode 0.
     */
    public void openPageScene(int page, Contact contact) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof SceneCourtyard) {
            Intent intent = new Intent();
            intent.putExtra("page", page);
            intent.putExtra("menu", contact);
            ((SceneCourtyard) current).refreshMenu(intent, true);
        } else {
            SceneCourtyard scene = new SceneCourtyard(this);
            scene.selectedPlant = null;
            scene.plantViews = new ArrayList<>();
            scene.plants = new ArrayList<>();
            scene.clickableViews = new ArrayList<>();
            scene.animalSpeed = 1.0F;
            scene.menuMode = 0;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("page", page);
            intent.putExtra("menu", contact);
            scene.onEnter(intent);
        }
    }

    /**
     * With a FoodScene showing, a CookContact starts the cooking animation and any other contact
     * is fed directly. Otherwise a new FoodScene is entered with the contact.
     */
    public void onContactSelected(Contact contact) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof FoodScene) {
            FoodScene scene = (FoodScene) current;
            if (contact instanceof CookContact) {
                CookContact cookContact = (CookContact) contact;
                int tool = cookContact.getTool();
                // Tool 1 picks one image resource and any other tool the other; the cast below
                // needs the image's drawable to be an AnimationDrawable.
                if (tool == 1) {
                    scene.toyImage.setImageResource(2131230866);
                } else {
                    scene.toyImage.setImageResource(2131230894);
                }
                AnimationDrawable drawable = (AnimationDrawable) scene.toyImage.getDrawable();
                drawable.setOneShot(false);
                drawable.start();
                PetGameUtils.cache.a((Context) scene.contextRef.get());
                // The animation loops, and after 3000 ms CarryRunnable runs on the image's queue
                // with the tool and contact.
                scene.toyImage.postDelayed(new CarryRunnable(scene, tool, cookContact), 3000L);
            } else {
                scene.feedPet(contact);
            }
        } else {
            FoodScene scene = new FoodScene(this);
            scene.speedFactor = 1.0F;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("menu", contact);
            scene.onEnter(intent);
        }
    }

    /**
     * Identical to showPetSheet: a new HospitalOutsideScene entered with a null Intent.
     */
    public void openHospitalScene() {
        HospitalOutsideScene scene = new HospitalOutsideScene(this);
        PetFragment fragment = (PetFragment) this.host;
        scene.attach(fragment.getContext(), fragment.sceneContainer);
        scene.onEnter(null);
    }

    /**
     * Opens RewardScene with an empty question list and no answers, only when it is not already
     * showing.
     */
    public void openMeetScene() {
        if (!((PetSceneBase) this.target instanceof RewardScene)) {
            RewardScene scene = new RewardScene(this);
            scene.questions = new ArrayList<>();
            scene.answeredCount = 0;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            scene.onEnter(null);
        }
    }

    /**
     * Kind 9 prints the creator map, kind 13 the item's strengths, and every other kind uses the
     * Object default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                return ((Map) this.target).toString();
            case 13: {
                // Reads strengths[0] to [8], so the item needs at least 9 entries. A null item
                // skips the loop, and only the closing text and the null item are appended.
                SortableItem item = (SortableItem) this.target;
                String text = "[ ";
                if (item != null) {
                    for (int i = 0; i < 9; i++) {
                        text = Utils.newBuilder(text).append(((SortableItem) this.target).strengths[i]).append(" ").toString();
                    }
                }
                return Utils.joinBuilder(text, "] ").append((SortableItem) this.target).toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * With CarShopScene13 showing, only 1900 acts, and only once the scene is inited. Otherwise a
     * new scene with empty text is entered with a null Intent, so the id is not passed on.
     */
    public void onMiniGameAction(int menuId) {
        PetSceneBase current = (PetSceneBase) this.target;
        if (current instanceof CarShopScene13) {
            CarShopScene13 scene = (CarShopScene13) current;
            if (menuId == 1900) {
                if (scene.inited) {
                    // Shows the info button, disables both arrows and slides the button from 200
                    // dp below into place over 4000 ms. RoomStepTask 0 is posted with the same
                    // 4000 ms, so it runs as the slide ends.
                    scene.infoButton.setVisibility(View.VISIBLE);
                    scene.leftArrow.setEnabled(false);
                    scene.rightArrow.setEnabled(false);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(scene.infoButton, "translationY",
                            new float[]{AppUtils.dpToPx(200.0F), 0.0F});
                    animator.setDuration(4000L);
                    animator.start();
                    scene.postDelayed(new RoomStepTask(scene, 0), 4000L);
                }
            }
        } else {
            CarShopScene13 scene = new CarShopScene13(this);
            scene.text = "";
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            scene.onEnter(null);
        }
    }

    /**
     * Opens CarShopScene14 only when absent; carCount is nextInt(4) + 5, so 5 to 8.
     */
    public void openRandomScene() {
        if (!((PetSceneBase) this.target instanceof CarShopScene14)) {
            CarShopScene14 scene = new CarShopScene14(this);
            scene.shopLevel = 0;
            scene.carCount = new Random().nextInt(4) + 5;
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            scene.onEnter(null);
        }
    }

    /**
     * Opens CarShopScene16 only when absent, with AnimatorEndListener 11 set before attach.
     */
    public void openPhotoScene() {
        if (!((PetSceneBase) this.target instanceof CarShopScene16)) {
            CarShopScene16 scene = new CarShopScene16(this);
            scene.animationRunner = new AnimatorEndListener(11, scene);
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            scene.onEnter(null);
        }
    }

    /**
     * Opens CarShopScene only when absent. The level field starts at 1, while the requested level
     * travels in the level extra.
     */
    public void openLevelScene(int level) {
        if (!((PetSceneBase) this.target instanceof CarShopScene)) {
            CarShopScene scene = new CarShopScene(this);
            scene.level = 1;
            scene.position = new float[2];
            PetFragment fragment = (PetFragment) this.host;
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("level", level);
            scene.onEnter(intent);
        }
    }

    /**
     * Builds a new HarvestTask scene each call, tagged with its class name and attached with the
     * WearCallback activity.
     */
    public void openGuideScene() {
        HarvestTask scene = new HarvestTask(this);
        scene.tag = HarvestTask.class.getSimpleName();
        scene.attach(WearCallback.instance.getActivity(), ((PetFragment) this.host).sceneContainer);
        scene.onEnter(new Intent());
    }

    /**
     * Most ids open a VisitHomeScene with the id as scene_id. Each listed id is skipped while its
     * matching scene shows: 403 SceneCarShopAnimals, 402 CarShopScene12, 404 EatFoodScene, 415
     * RiverScene, 416 StationInsideScene, 417 SceneFriendHome, 616 EggTicketScene, 418 either
     * stair scene.
     */
    public void openSceneById(int sceneId) {
        PetFragment fragment = (PetFragment) this.host;
        if (sceneId == 403) {
            if (!((PetSceneBase) this.target instanceof SceneCarShopAnimals)) {
                VisitHomeScene scene = new VisitHomeScene(this);
                scene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("scene_id", sceneId);
                scene.onEnter(intent);
            }
        } else if (sceneId == 402) {
            if (!((PetSceneBase) this.target instanceof CarShopScene12)) {
                VisitHomeScene scene = new VisitHomeScene(this);
                scene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("scene_id", sceneId);
                scene.onEnter(intent);
            }
        } else if (sceneId == 404) {
            if (!((PetSceneBase) this.target instanceof EatFoodScene)) {
                VisitHomeScene scene = new VisitHomeScene(this);
                scene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("scene_id", sceneId);
                scene.onEnter(intent);
            }
        } else if (sceneId == 415) {
            if (!((PetSceneBase) this.target instanceof RiverScene)) {
                VisitHomeScene scene = new VisitHomeScene(this);
                scene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("scene_id", sceneId);
                scene.onEnter(intent);
            }
        } else if (sceneId == 1206) {
            PetSceneBase current = (PetSceneBase) this.target;
            if (current instanceof RiverScene) {
                ((RiverScene) current).handleEvent(sceneId);
            } else {
                VisitHomeScene scene = new VisitHomeScene(this);
                scene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("scene_id", sceneId);
                scene.onEnter(intent);
            }
        } else if (sceneId == 416) {
            if (!((PetSceneBase) this.target instanceof StationInsideScene)) {
                VisitHomeScene scene = new VisitHomeScene(this);
                scene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("scene_id", sceneId);
                scene.onEnter(intent);
            }
        } else if (sceneId == 417) {
            if (!((PetSceneBase) this.target instanceof SceneFriendHome)) {
                VisitHomeScene scene = new VisitHomeScene(this);
                scene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("scene_id", sceneId);
                scene.onEnter(intent);
            }
        } else if (sceneId == 616) {
            if (!((PetSceneBase) this.target instanceof EggTicketScene)) {
                VisitHomeScene scene = new VisitHomeScene(this);
                scene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("scene_id", sceneId);
                scene.onEnter(intent);
            }
        } else if (sceneId == 418) {
            PetSceneBase current = (PetSceneBase) this.target;
            if (!(current instanceof StairPlaceScene) && !(current instanceof StairPlaceScene2)) {
                VisitHomeScene scene = new VisitHomeScene(this);
                scene.attach(fragment.getContext(), fragment.sceneContainer);
                Intent intent = new Intent();
                intent.putExtra("scene_id", sceneId);
                scene.onEnter(intent);
            }
        } else if (sceneId == 419) {
            if (!((PetSceneBase) this.target instanceof FishingScene)) {
                openPetInfoScene();
            }
        } else {
            // Any other id always opens a new VisitHomeScene.
            VisitHomeScene scene = new VisitHomeScene(this);
            scene.attach(fragment.getContext(), fragment.sceneContainer);
            Intent intent = new Intent();
            intent.putExtra("scene_id", sceneId);
            scene.onEnter(intent);
        }
    }

    /**
     * Fills all three slots directly.
     */
    public SceneHandler(int kind, Object target, Object host) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }

    /**
     * Same as the three-argument constructor but with host first; flag is ignored.
     */
    public SceneHandler(Object host, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.host = host;
        this.target = target;
    }

    /**
     * Kind 0: target is the source and host its delegate.
     */
    public SceneHandler(ViewSource source) {
        this.kind = 0;
        this.target = source;
        this.host = source.delegate;
    }

    /**
     * Kind 15: target wraps the callbacks and host gets an empty Wrapper.
     */
    public SceneHandler(AppCallbacks callbacks) {
        this.kind = 15;
        Wrapper wrapped = new Wrapper(callbacks);
        this.host = new Wrapper();
        this.target = wrapped;
    }

    /**
     * Only kind 7 allocates the record map in target and the ValueList in host, which
     * removeFlagged, clearFlag, removeEntry and putEntry need; other kinds leave both null.
     */
    public SceneHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.target = new SimpleArrayMap();
                this.host = new ValueList();
                break;
            default:
                break;
        }
    }

    /**
     * Kind 9 serves createAdapter: target is the creator map, host the shared Accessor used to
     * open constructors, and toString prints the map.
     */
    public SceneHandler(Map creators) {
        this.kind = 9;
        this.host = Accessor.instance;
        this.target = creators;
    }

    /**
     * Kind 14: both slots point to this handler; holder is ignored.
     */
    public SceneHandler(Holder holder) {
        this.kind = 14;
        this.host = this;
        this.target = this;
    }

    /**
     * Registration success, where response is the token. The account from host and the encoded
     * token are stored, the token is kept in PetGameUtils.token, and HomeActivity starts.
     */
    @Override
    public void onSuccess(Object response) {
        String token = (String) response;
        ((RegisterActivity) this.target).dismissDialog();
        User user = new User();
        user.setAccount((String) this.host);
        // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks.
        String encoded = Base64.encodeToString(token.getBytes(), 0);
        SharedPreferences.Editor editor = PetGameUtils.kv.edit();
        editor.putString("temp_t", encoded);
        PetGameUtils.token = token;
        // apply writes asynchronously, so saveUser runs without waiting for the token write.
        editor.apply();
        PetGameUtils.saveUser(user);
        Intent intent = new Intent(PetApplication.instance, HomeActivity.class);
        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK. NEW_TASK is required
        // when starting from the application context, and CLEAR_TASK drops the current task's
        // activities.
        intent.setFlags(268468224);
        PetApplication.instance.startActivity(intent);
    }

    /**
     * Kind 8 with the animation in target and host null. The Animator constructor uses the
     * opposite slots, so the non-null slot tells the two apart.
     */
    public SceneHandler(Animation animation) {
        this.kind = 8;
        this.target = animation;
        this.host = null;
    }

    /**
     * Kind 8 with the animator in host and target null.
     */
    public SceneHandler(Animator animator) {
        this.kind = 8;
        this.target = null;
        this.host = animator;
    }

    /**
     * Kind 11: the result slot goes in target and the latch in host, for onTimeout and
     * onReceiveResult; name is not kept.
     */
    public SceneHandler(AtomicReference result, CountDownLatch latch, String name) {
        this.kind = 11;
        this.target = result;
        this.host = latch;
    }
}
