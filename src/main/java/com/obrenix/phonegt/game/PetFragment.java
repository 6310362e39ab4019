/*
 * Runs the pet game's main screen: it inflates the layout, picks the starting scene from the
 * stored study and work state, wires the bottom-bar buttons, and turns event-bus messages into
 * scene changes. All scene routing goes through one SceneHandler whose target field holds the
 * current scene, so almost every decision first checks the target's type before it opens, replaces
 * or forwards to a scene. onCreate connects the shared WebSocket client and builds the global
 * SpriteManager before onCreateView runs. onDestroy undoes both, stops the current scene and
 * unregisters from the event bus.
 */
package com.obrenix.phonegt.game;

import app.listeners2.PetBroadcastThread;
import app.listeners2.OrderResponseHandler;
import app.listeners2.ConnectDialog;
import app.listeners2.PetActionClickListener;
import app.listeners2.DismissListener;
import app.listeners2.NetworkWorker;
import app.listeners2.MessageHandler;

import game.menu.SceneRegistry;

import app.pet.ui.FeedableScene;
import app.pet.ui.OverlayHost;
import app.pet.ui.PetSceneBase;
import app.pet.ui.SceneController;

import com.obrenix.phonegt.websocket.WebSocketClient;

import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import app.runtime.MessageEvent;

import app.callbacks.ClickDispatcher;
import app.listeners.ActionRunnable;
import app.pet.misc.PetTask;
import app.backup.TaggedWrapper;
import game.menu.MenuEntry;
import pet.dispatch.SceneHandler;
import ui.animation.SpriteSpec;
import ui.animation.SpriteManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.custom.ClearCircleView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.scene.FeedScene;
import com.obrenix.phonegt.scene.StairPlaceScene;
import com.obrenix.phonegt.scene.CourtyardPetScene;
import com.obrenix.phonegt.scene.NormalScene;
import com.obrenix.phonegt.scene.SceneAdvert;
import com.obrenix.phonegt.scene.BedRoomScene;
import com.obrenix.phonegt.scene.EatFoodScene2;
import com.obrenix.phonegt.scene.HospitalScene;
import com.obrenix.phonegt.scene.TrainScene;
import com.obrenix.phonegt.scene.CarShopScene10;
import com.obrenix.phonegt.scene.CarShopScene11;
import com.obrenix.phonegt.scene.RiverScene;
import com.obrenix.phonegt.scene.EgyptScene3;
import com.obrenix.phonegt.scene.ScenePetShit;
import com.obrenix.phonegt.scene.SceneFriendHome;
import com.obrenix.phonegt.scene.CarShopScene13;
import com.obrenix.phonegt.scene.FishingScene;
import com.obrenix.phonegt.scene.PetWashScene;
import com.obrenix.phonegt.scene.CarShopScene15;
import com.obrenix.phonegt.scene.AnimationEndRemover;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.EventDispatcher;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PetFragment extends Fragment {
    /**
     * Static handle to the last created fragment, set in onCreate; onDestroy does not reset it, so
     * it can point at a destroyed fragment until the next onCreate.
     */
    public static PetFragment instance;
    public ViewGroup rootView;
    public ViewGroup sceneContainer;
    public LinearLayout bottomBar;
    public ImageView btnFood;
    public ImageView btnPlay;
    public ImageView btnBath;
    public ImageView btnSleep;
    public ImageView btnClean;
    public ImageView btnStudy;
    public ImageView btnShop;
    public ImageView btnGift;
    public ImageView btnTalk;
    public ImageView btnMusic;
    public TextView timeText;
    public FriendServerData friendData;
    /**
     * Null until connectWebSocket runs; after that it always holds the shared WebSocketClient
     * singleton.
     */
    public WebSocketClient webSocketClient;
    /**
     * Raised when the screen leaves the bedroom or goes back to the sweep scene; other code can
     * read it to decide whether to redraw.
     */
    public boolean needRefresh = true;
    /**
     * Key into viewMap of the highlighted button; -1 matches no key, so updateMenuAlpha dims every
     * button.
     */
    public int selectedIndex = -1;
    /**
     * Raw map from Integer index 0..9 to bottom-bar ImageView, filled in onCreateView;
     * updateMenuAlpha casts its keys back to Integer.
     */
    public final HashMap viewMap = new HashMap<>();
    /**
     * Single scene router for this screen: target is the scene now shown and host is this
     * fragment, which scenes cast back to PetFragment to reach sceneContainer.
     */
    public final SceneHandler sceneController = new SceneHandler(5, this);
    /**
     * Wraps the same fragment and SceneHandler; onEventBusCome reads its fragment and handler
     * fields back, so they name this fragment and sceneController.
     */
    public final EventDispatcher eventDispatcher = new EventDispatcher(this, sceneController, 5, false);
    /**
     * The same listener instance is added in connectWebSocket and removed in onDestroy;
     * removeCallback only matches if the same object is passed.
     */
    public final MessageHandler wsListener = new MessageHandler(5, this);

    /**
     * Result depends only on two static flags: true while ConnectDataHelper reports a sync in
     * progress or while RiverScene.fishContest is set.
     */
    public static boolean isBusy(PetFragment fragment) {
        return ConnectDataHelper.isSyncing() || RiverScene.fishContest;
    }

    /**
     * Adds a ListFragment for the given index under the tag and back-stack name "ListFragment";
     * the bus event 666682 pops the back stack by that exact name.
     */
    public static void openFriendList(PetFragment fragment, int index) {
        FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(2131296448, ListFragment.newInstance(index), "ListFragment");
        transaction.addToBackStack("ListFragment");
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost of losing it if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new calendar day since the stored last game date pushes the player out of a
        // StairPlaceScene through openSceneOrMenu(0); other scenes stay as they are.
        if (!PetGameUtils.isSameDay(GameDBManager.getInstance().getLastGameDate(), System.currentTimeMillis())
                && (this.sceneController.target instanceof StairPlaceScene)) {
            this.sceneController.openSceneOrMenu(0);
        }
        // Runs on every resume so that the bedroom scene matches the stored sleep flag after the
        // app was in the background.
        checkSleepState();
    }

    /**
     * Brings the scene in line with GameDBManager.isNeedToSleep: it enters the bedroom only if it
     * is not already shown, so a second BedRoomScene is never attached, and it leaves the bedroom
     * through openSweepScene. When the flag and the scene already agree, nothing changes.
     */
    public final void checkSleepState() {
        boolean needSleep = GameDBManager.isNeedToSleep();
        SceneHandler sceneHandler = this.sceneController;
        if (needSleep) {
            if (!((PetSceneBase) sceneHandler.target instanceof BedRoomScene)) {
                // Scenes are entered in three steps: construct with the handler, attach to the
                // host's context and sceneContainer, then call onEnter; null means no start
                // parameters.
                BedRoomScene bedRoomScene = new BedRoomScene(sceneHandler);
                // canDecorate is set before attach and onEnter so the scene can see it from the
                // moment it starts.
                bedRoomScene.canDecorate = true;
                PetFragment fragment = (PetFragment) sceneHandler.host;
                bedRoomScene.attach(fragment.getContext(), fragment.sceneContainer);
                bedRoomScene.onEnter(null);
            }
        } else {
            if ((PetSceneBase) sceneHandler.target instanceof BedRoomScene) {
                // Raised before the sweep scene opens so the flag is already set while that scene
                // starts.
                this.needRefresh = true;
                sceneHandler.openSweepScene(null);
            }
        }
    }

    /**
     * On a repeat call it first tears down the earlier connection and strips every callback, so no
     * listener from before keeps getting messages. It then fetches the singleton again, registers
     * wsListener and connects. On the first call webSocketClient is null and only the connect half
     * runs.
     */
    public final void connectWebSocket() {
        WebSocketClient client = this.webSocketClient;
        if (client != null) {
            client.disconnect();
            client = this.webSocketClient;
            // Holding the client's monitor makes the reset, disconnect and callback removal one
            // step against any other code that locks the same instance.
            synchronized (client) {
                client.resetReconnectStatus();
                client.disconnect();
                client.removeAllCallbacks();
                // The client is the shared singleton that is connected again below, so its
                // reconnect executor and HTTP client stay up here (release() would shut them).
                System.out.println("WebSocket client resources released completely");
            }

            // Also clears callbacks on the object that getInstance returns, so wsListener is the
            // only callback once it is added below.
            WebSocketClient.getInstance().removeAllCallbacks();
        }

        this.webSocketClient = WebSocketClient.getInstance();
        // The callback is added before connect so it can receive messages from the start of the
        // new connection.
        this.webSocketClient.addCallback(this.wsListener);
        this.webSocketClient.connect();
    }

    /**
     * True when the current scene implements OverlayHost; a null target gives false. Several menu
     * branches below do nothing, or only forward to the scene, while this is true.
     */
    public final boolean isSpecialScene() {
        return (PetSceneBase) this.sceneController.target instanceof OverlayHost;
    }

    /**
     * Gives the selected button full opacity and every other one half. Example: selectedIndex 2
     * makes btnBath 1.0 and the other nine 0.5; null map entries are skipped.
     */
    public final void updateMenuAlpha() {
        for (Integer index : (Set<Integer>) this.viewMap.keySet()) {
            ImageView view = (ImageView) this.viewMap.get(index);
            if (view != null) {
                if (this.selectedIndex == index.intValue()) {
                    view.setAlpha(1.0f);
                } else {
                    view.setAlpha(0.5f);
                }
            }
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, which this handler needs because
     * every branch touches views or scenes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event == null) {
            return;
        }
        int code = event.code;

        // This code only re-syncs the bedroom scene with the sleep flag and needs no payload.
        if (code == 666675) {
            checkSleepState();
            return;
        }

        SceneHandler sceneHandler = this.sceneController;
        // Opens the scene with id 0 whatever the payload is.
        if (code == 666685) {
            sceneHandler.openSceneById(0);
            return;
        }

        if (code == 666682) {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE: everything down to and including
            // the "ListFragment" entry is popped. After that a current SceneFriendHome gets event
            // 417.
            getActivity().getSupportFragmentManager().popBackStack("ListFragment", 1);
            PetSceneBase curScene = (PetSceneBase) sceneHandler.target;
            if (curScene instanceof SceneFriendHome) {
                ((SceneFriendHome) curScene).handleEvent(417);
            }
            return;
        }

        // Every later branch needs a Contact payload; a null or other payload fails instanceof and
        // the event is dropped.
        if (!(event.payload instanceof Contact)) {
            return;
        }
        Contact contact = (Contact) event.payload;
        // SceneRegistry maps the event code to a MenuEntry whose category picks the branch below;
        // codes with no entry are ignored.
        MenuEntry menuEntry = SceneRegistry.entries.get(code);
        if (menuEntry == null) {
            return;
        }
        // These two fields are this fragment and sceneController, given how eventDispatcher is
        // built above.
        EventDispatcher dispatcher = this.eventDispatcher;
        PetFragment host = (PetFragment) dispatcher.fragment;
        SceneHandler handler = (SceneHandler) dispatcher.handler;

        switch (menuEntry.category) {
            case 0:
                // In category 0 only menu id 1016 does anything; every other id is ignored.
                if (contact.getMenuId() == 1016) {
                    handler.openSceneOrMenu(contact.getMenuId());
                }
                return;
            case 1:
                // Code 16: while an overlay scene is showing, only menu 1206 gets through and
                // reaches a current FishingScene as onTick. Otherwise the menu id picks the scene
                // to open, and ids not listed are ignored.
                if (code == 16) {
                    if (host.isSpecialScene()) {
                        if (contact.getMenuId() == 1206) {
                            PetSceneBase curScene = (PetSceneBase) handler.target;
                            if (curScene instanceof FishingScene) {
                                ((FishingScene) curScene).onTick(contact.getMenuId());
                            }
                        }
                    } else if (contact.getMenuId() == 1206) {
                        handler.openSceneById(1206);
                    } else if (contact.getMenuId() == 1201 || contact.getMenuId() == 1202) {
                        handler.openPageScene(0, contact);
                    } else if (contact.getMenuId() == 1306 || contact.getMenuId() == 1307 || contact.getMenuId() == 1205) {
                        // The same menu ids give a contact scene inside the courtyard and a list
                        // scene everywhere else.
                        if ((PetSceneBase) handler.target instanceof CourtyardPetScene) {
                            handler.openContactScene(contact);
                        } else {
                            handler.openListScene(contact);
                        }
                    } else if (contact.getMenuId() == 1209) {
                        // Inside a FeedScene, 1209 acts on the open scene; elsewhere it opens the
                        // decor scene.
                        if ((PetSceneBase) handler.target instanceof FeedScene) {
                            handler.onFishPondAction(1209);
                        } else {
                            handler.openDecorScene(1209);
                        }
                    }
                } else if (code == 17) {
                    // Code 17 opens page 17 with the contact, except while an overlay scene is up.
                    if (!host.isSpecialScene()) {
                        handler.openPageScene(17, contact);
                    }
                } else if (code == 42 && contact.getMenuId() == 1900) {
                    // Code 42 with menu 1900 only acts when a CarShopScene13 is current.
                    if ((PetSceneBase) handler.target instanceof CarShopScene13) {
                        handler.onMiniGameAction(1900);
                    }
                }
                return;
            case 2:
                if (contact.getMenuId() == 1501 || contact.getMenuId() == 1505) {
                    // 1501 and 1505 share one handler call; 1502 builds a SceneAdvert directly.
                    handler.onSpecialAction(contact.getMenuId());
                } else if (contact.getMenuId() == 1502) {
                    SceneAdvert scene = new SceneAdvert(handler);
                    PetFragment fragment = (PetFragment) handler.host;
                    scene.attach(fragment.getContext(), fragment.sceneContainer);
                    scene.onEnter(null);
                } else if (contact.getMenuId() == 1503) {
                    // 1503 and 1504 both open the same simple scene; the menu id is not passed on.
                    handler.openSimpleScene();
                } else if (contact.getMenuId() == 1504) {
                    handler.openSimpleScene();
                }
                return;
            case 3:
                // Category 3 groups share one shape, each with its own married-friend id and
                // action. For the first two menu ids of a group, a matching getMarryFriendID opens
                // a scene or menu and any other value runs the group's action. Example: code 23
                // with menu 1401 and friend id 10000 calls openSceneOrMenu(1401), and with friend
                // id 10001 it calls onPetAction(1401).
                switch (code) {
                    case 23:
                        if (contact.getMenuId() == 1401) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10000) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onPetAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1402) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10000) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onPetAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1407) {
                            handler.onPetAction(contact.getMenuId());
                        } else if (contact.getMenuId() == 1404) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1405) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1406) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        }
                        return;
                    case 24:
                        // Same shape as code 23, keyed on friend id 10002 and onCatAction; 1426
                        // always runs the action.
                        if (contact.getMenuId() == 1420) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10002) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onCatAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1421) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10002) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onCatAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1426) {
                            handler.onCatAction(contact.getMenuId());
                        } else if (contact.getMenuId() == 1423) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1425) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        }
                        return;
                    case 25:
                        // Same shape keyed on friend id 10001 and onAdoptAction; the literals 1413
                        // and 1414 equal the menu id being tested.
                        if (contact.getMenuId() == 1410) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10001) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onAdoptAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1411) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10001) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onAdoptAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1416) {
                            handler.onAdoptAction(contact.getMenuId());
                        } else if (contact.getMenuId() == 1413) {
                            handler.openSceneById(1413);
                        } else if (contact.getMenuId() == 1414) {
                            handler.openSceneById(1414);
                        } else if (contact.getMenuId() == 1415) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        }
                        return;
                    case 26:
                        // Codes 26, 27 and 28 do not test the menu id: only the married-friend id
                        // decides between opening and the group action.
                        if (GameDBManager.getInstance().getMarryFriendID() == 10000) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        } else {
                            handler.onPetAction(contact.getMenuId());
                        }
                        return;
                    case 27:
                        if (GameDBManager.getInstance().getMarryFriendID() == 10001) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        } else {
                            handler.onAdoptAction(contact.getMenuId());
                        }
                        return;
                    case 28:
                        if (GameDBManager.getInstance().getMarryFriendID() == 10002) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        } else {
                            handler.onCatAction(contact.getMenuId());
                        }
                        return;
                    case 32:
                        // Same shape keyed on friend id 10003, with openPetInfo as the action.
                        if (contact.getMenuId() == 1430) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10003) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.openPetInfo(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1431) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10003) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.openPetInfo(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1436) {
                            handler.openPetInfo(contact.getMenuId());
                        } else if (contact.getMenuId() == 1433) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1434) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1435) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        }
                        return;
                    case 33:
                        if (GameDBManager.getInstance().getMarryFriendID() == 10003) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        } else {
                            handler.openPetInfo(contact.getMenuId());
                        }
                        return;
                    case 37:
                        if (contact.getMenuId() == 1440) {
                            // Both conditions must hold to open the scene; friend id 10004 while
                            // canVisit() is false still falls through to onLoveAction. Menu 1447
                            // always runs the action as well.
                            if (GameDBManager.getInstance().getMarryFriendID() == 10004 && PetGameUtils.canVisit()) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onLoveAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1441) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10004 && PetGameUtils.canVisit()) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onLoveAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1446) {
                            handler.onLoveAction(contact.getMenuId());
                        } else if (contact.getMenuId() == 1443) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1444) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1445) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        } else if (contact.getMenuId() == 1447) {
                            handler.onLoveAction(contact.getMenuId());
                        }
                        return;
                    case 38:
                        if (GameDBManager.getInstance().getMarryFriendID() == 10004 && PetGameUtils.canVisit()) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        } else {
                            handler.onLoveAction(contact.getMenuId());
                        }
                        return;
                    case 46:
                        // Same shape keyed on friend id 10005, with openCookScene as the action.
                        if (contact.getMenuId() == 1450) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10005) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.openCookScene(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1451) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10005) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.openCookScene(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1456) {
                            handler.openCookScene(contact.getMenuId());
                        } else if (contact.getMenuId() == 1453) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1454) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1455) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        }
                        return;
                    case 47:
                        if (GameDBManager.getInstance().getMarryFriendID() == 10005) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        } else {
                            handler.openCookScene(contact.getMenuId());
                        }
                        return;
                    case 54:
                        // Menu 904 always runs onMenuAction whatever the friend id; the rest
                        // follows the shared shape with friend id 10007.
                        if (contact.getMenuId() == 904) {
                            handler.onMenuAction(contact.getMenuId());
                        } else if (contact.getMenuId() == 1460) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10007) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onMenuAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1461) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10007) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onMenuAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1466) {
                            handler.onMenuAction(contact.getMenuId());
                        } else if (contact.getMenuId() == 1463) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1464) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1465) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        }
                        return;
                    case 55:
                        if (GameDBManager.getInstance().getMarryFriendID() == 10007) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        } else {
                            handler.onMenuAction(contact.getMenuId());
                        }
                        return;
                    case 56:
                        // Same shape keyed on friend id 10008, with onItemAction as the action.
                        if (contact.getMenuId() == 1470) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10008) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onItemAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1471) {
                            if (GameDBManager.getInstance().getMarryFriendID() == 10008) {
                                handler.openSceneOrMenu(contact.getMenuId());
                            } else {
                                handler.onItemAction(contact.getMenuId());
                            }
                        } else if (contact.getMenuId() == 1476) {
                            handler.onItemAction(contact.getMenuId());
                        } else if (contact.getMenuId() == 1473) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1474) {
                            handler.openSceneById(contact.getMenuId());
                        } else if (contact.getMenuId() == 1475) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        }
                        return;
                    case 57:
                        if (GameDBManager.getInstance().getMarryFriendID() == 10008) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        } else {
                            handler.onItemAction(contact.getMenuId());
                        }
                        return;
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                    case 69:
                    case 71:
                    case 72:
                    case 73:
                    case 74:
                        ((PetSceneBase) handler.target).onTick(contact.getMenuId());
                        return;
                    default:
                        return;
                }
            case 4:
                if (code == 5) {
                    // Code 5 opens a scene by any menu id; code 30 only acts for the ids listed
                    // below.
                    handler.openSceneById(contact.getMenuId());
                } else if (code == 30) {
                    if (contact.getMenuId() == 412 || contact.getMenuId() == 616) {
                        handler.openSceneById(contact.getMenuId());
                    } else if (contact.getMenuId() == 601) {
                        CarShopScene11 scene = new CarShopScene11(handler);
                        PetFragment fragment = (PetFragment) handler.host;
                        scene.attach(fragment.getContext(), fragment.sceneContainer);
                        scene.onEnter(null);
                    } else if (contact.getMenuId() == 603) {
                        // With Wi-Fi off, a toast is shown and the method returns before any
                        // dialog is built; "wifi" is the Context.WIFI_SERVICE name.
                        if (!((WifiManager) PetApplication.instance.getSystemService("wifi")).isWifiEnabled()) {
                            PetGameUtils.showToast(PetApplication.instance, "请先连接Wifi");
                            return;
                        }
                        Context context;
                        // The dialog's fields are set by hand before show. Views are looked up
                        // only after setContentView, because findViewById returns null until the
                        // layout is inflated into the dialog.
                        ConnectDialog dialog = new ConnectDialog(context = host.getContext(), 2131820773);
                        dialog.userList = new ArrayList<>();
                        dialog.orderHandler = new OrderResponseHandler(0, dialog);
                        dialog.petBroadcastThread = new PetBroadcastThread();
                        dialog.serverThread = new NetworkWorker(2, dialog);
                        dialog.setContentView(LayoutInflater.from(PetApplication.instance).inflate(2131492918, null));
                        // activity is set only when the fragment's context is an Activity;
                        // otherwise the field keeps whatever value it had.
                        if (context instanceof Activity) {
                            dialog.activity = (Activity) context;
                        }
                        dialog.view = dialog.findViewById(2131296785);
                        dialog.clearCircleView = (ClearCircleView) dialog.findViewById(2131297232);
                        dialog.layout = (RelativeLayout) dialog.findViewById(2131296958);
                        dialog.setOnDismissListener(new DismissListener(dialog, 4));
                        dialog.view.setOnClickListener(new ClickDispatcher(9, dialog));
                        // post runs the task on the main thread after the current message, once
                        // the view is attached, rather than inside this handler.
                        dialog.clearCircleView.post(new ActionRunnable(10, dialog));
                        // Auto-creating a room is switched off before the dialog appears.
                        GameDBManager.isAutoCreateRoom = false;
                        dialog.show();
                        // The SceneHandler is stored in loadingDialog only after show() returns.
                        dialog.loadingDialog = handler;
                    }
                }
                return;
            case 5:
                // Goes back to the sweep scene unless a NormalScene is already showing, and only
                // in that case raises needRefresh.
                if (!((PetSceneBase) handler.target instanceof NormalScene)) {
                    handler.openSweepScene(null);
                    host.needRefresh = true;
                }
                return;
            case 6:
                switch (code) {
                    case 36:
                        handler.onContactSelected(contact);
                        return;
                    case 39: {
                        int menuId = contact.getMenuId();
                        // TrainScene and EgyptScene3 receive the menu id as the Intent extra
                        // "scene_id" passed to onEnter, unlike the scenes that are entered with
                        // null.
                        TrainScene trainScene = new TrainScene(handler);
                        PetFragment fragment = (PetFragment) handler.host;
                        trainScene.attach(fragment.getContext(), fragment.sceneContainer);
                        Intent intent = new Intent();
                        intent.putExtra("scene_id", menuId);
                        trainScene.onEnter(intent);
                        return;
                    }
                    case 41: {
                        // 2001 opens CarShopScene15; any other id opens EgyptScene3 unless one is
                        // already current, so repeated events do not stack a second copy.
                        if (contact.getMenuId() == 2001) {
                            CarShopScene15 scene = new CarShopScene15(handler);
                            PetFragment fragment = (PetFragment) handler.host;
                            scene.attach(fragment.getContext(), fragment.sceneContainer);
                            scene.onEnter(null);
                            return;
                        }
                        int menuId = contact.getMenuId();
                        if (!((PetSceneBase) handler.target instanceof EgyptScene3)) {
                            EgyptScene3 egyptScene = new EgyptScene3(handler);
                            PetFragment fragment = (PetFragment) handler.host;
                            egyptScene.attach(fragment.getContext(), fragment.sceneContainer);
                            Intent intent = new Intent();
                            intent.putExtra("scene_id", menuId);
                            egyptScene.onEnter(intent);
                        }
                        return;
                    }
                    case 50:
                        if (contact.getMenuId() == 1313 || contact.getMenuId() == 104) {
                            // If a fragment tagged "DogStateFragment" exists, the topmost
                            // back-stack entry is popped before page 0 opens for menus 1313 and
                            // 104.
                            if (host.getActivity().getSupportFragmentManager().findFragmentByTag("DogStateFragment") != null) {
                                host.getActivity().getSupportFragmentManager().popBackStack();
                            }
                            handler.openPageScene(0, contact);
                        }
                        return;
                    case 58:
                        handler.onFishPondAction(contact.getMenuId());
                        return;
                    default:
                        return;
                }
            case 7:
                // Code 51 opens the tool panel only for the five listed ids; code 52 passes any id
                // through.
                if (code == 51) {
                    if (contact.getMenuId() == 2301 || contact.getMenuId() == 2302 || contact.getMenuId() == 2303
                            || contact.getMenuId() == 2306 || contact.getMenuId() == 2305) {
                        handler.openToolPanel(contact.getMenuId());
                    }
                } else if (code == 52) {
                    handler.openToolPanel(contact.getMenuId());
                }
                return;
            case 8:
                // Category 8 hands the whole contact to openContactDetail, whatever the event
                // code.
                handler.openContactDetail(contact);
                return;
            case 9:
                switch (code) {
                    case 1: {
                        // Code 1 is ignored while an overlay scene is up. Menu 4 builds a wash
                        // scene with petState 0, menu 3 builds ScenePetShit with moveSpeed 1.0,
                        // and menu 7 calls onContactSelected(null).
                        if (host.isSpecialScene()) {
                            return;
                        }
                        int menuId = contact.getMenuId();
                        PetFragment fragment = (PetFragment) handler.host;
                        if (menuId == 4) {
                            PetWashScene washScene = new PetWashScene(handler);
                            washScene.petState = 0;
                            washScene.attach(fragment.getContext(), fragment.sceneContainer);
                            washScene.onEnter(null);
                        } else if (contact.getMenuId() == 3) {
                            ScenePetShit scenePetShit = new ScenePetShit(handler);
                            scenePetShit.moveSpeed = 1.0f;
                            scenePetShit.attach(fragment.getContext(), fragment.sceneContainer);
                            scenePetShit.onEnter(null);
                        } else if (contact.getMenuId() == 7) {
                            handler.onContactSelected(null);
                        }
                        return;
                    }
                    case 2: {
                        // Outside an overlay the contact simply goes to onContactSelected; inside
                        // one, feeding applies only when the current scene is a FeedableScene.
                        if (!host.isSpecialScene()) {
                            handler.onContactSelected(contact);
                            return;
                        }
                        PetSceneBase curScene = (PetSceneBase) handler.target;
                        if (curScene instanceof FeedableScene) {
                            CarShopScene10 feedScene = (CarShopScene10) curScene;
                            if (contact != null) {
                                Pet pet = GameDBManager.getInstance().getPet();
                                // Repeat-food rule: feeding the same food as last time counts up,
                                // and with pedFood at 30 or more the third feed in a row is
                                // refused. Example: food 5 fed twice (count 2) with pedFood 40,
                                // then fed again: feedTimes is 3 and the feed is refused. The
                                // refused count is not stored, so the next try is refused too
                                // while pedFood stays at 30 or more.
                                if (contact.getMenuId() == pet.getLastFeedFood()) {
                                    int feedTimes = pet.getFoodFeedTimes() + 1;
                                    if (pet.getPedFood() >= 30 && feedTimes >= 3) {
                                        // The tip is shown only when neither status bit 8 nor bit
                                        // 4 is set; if either bit is set, the pet view is just
                                        // refreshed.
                                        if ((pet.getPetStatusIndex() & 8) != 8 && (pet.getPetStatusIndex() & 4) != 4) {
                                            // Same food too often: show a floating "tired of it" tip
                                            ViewGroup tipView = (ViewGroup) LayoutInflater.from((Context) feedScene.contextRef.get())
                                                    .inflate(2131493154, null, false);
                                            float density;
                                            // The tip box is 100 by 30 scaled by AppUtils.scale,
                                            // and rule 13 is RelativeLayout.CENTER_IN_PARENT, so
                                            // it is centred in the scene's root.
                                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                                    (int) (100.0F * (density = AppUtils.scale)), (int) (density * 30.0F));
                                            params.addRule(13);
                                            feedScene.rootView.addView(tipView, params);
                                            ((TextView) tipView.findViewById(2131297213)).setText("吃腻了~");
                                            // Type 1 is Animation.RELATIVE_TO_SELF: the tip moves
                                            // from its place up by its own height over 1000 ms.
                                            Animation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
                                            animation.setDuration(1000L);
                                            tipView.startAnimation(animation);
                                            // The listener is set right after start, before any
                                            // frame has run, so its end callback still fires.
                                            animation.setAnimationListener(new AnimationEndRemover(feedScene, tipView, 1));
                                            // The GameTask for feedScene is posted to run on
                                            // petView 100 ms later.
                                            feedScene.petView.postDelayed(new androidx.viewpager2.adapter.GameTask(2, feedScene), 100L);
                                        } else {
                                            feedScene.petView.refreshPetView();
                                        }
                                    } else {
                                        // An accepted repeat stores the new count and food id
                                        // before feeding, so the next feed compares against them.
                                        pet.setFoodFeedTimes(feedTimes);
                                        pet.setLastFeedFood(contact.getMenuId());
                                        feedScene.feedPet(contact);
                                    }
                                } else {
                                    // A different food resets the streak to 1 and records that
                                    // food as the last one.
                                    pet.setFoodFeedTimes(1);
                                    pet.setLastFeedFood(contact.getMenuId());
                                    feedScene.feedPet(contact);
                                }
                            }
                        }
                        return;
                    }
                    case 3: {
                        // Code 3 is ignored during an overlay. Menu 200 opens EatFoodScene2 with
                        // dogSpeed 1.0, 201 opens by id, and 202 opens a HospitalScene.
                        if (host.isSpecialScene()) {
                            return;
                        }
                        int menuId = contact.getMenuId();
                        PetFragment fragment = (PetFragment) handler.host;
                        if (menuId == 200) {
                            EatFoodScene2 scene2 = new EatFoodScene2(handler);
                            scene2.dogSpeed = 1.0f;
                            scene2.attach(fragment.getContext(), fragment.sceneContainer);
                            scene2.onEnter(null);
                        } else if (contact.getMenuId() == 201) {
                            handler.openSceneById(201);
                        } else if (contact.getMenuId() == 202) {
                            HospitalScene hospitalScene = new HospitalScene(handler);
                            hospitalScene.attach(fragment.getContext(), fragment.sceneContainer);
                            hospitalScene.onEnter(null);
                        }
                        return;
                    }
                    case 4:
                        // Code 4 only acts for menu 331.
                        if (contact.getMenuId() == 331) {
                            handler.openSceneOrMenu(contact.getMenuId());
                        }
                        return;
                    default:
                        return;
                }
            default:
                // Any category not listed above reaches here, and only these six menu ids open a
                // work scene; all others are dropped.
                if (contact.getMenuId() == 613 || contact.getMenuId() == 612 || contact.getMenuId() == 610
                        || contact.getMenuId() == 611 || contact.getMenuId() == 614 || contact.getMenuId() == 615) {
                    handler.openWorkScene(contact.getMenuId());
                }
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance and the bus registration are set up before the socket connects, so events that
        // come in while it connects can already reach this fragment.
        instance = this;
        AppUtils.registerEventBus(this);
        try {
            if (false) {
                throw (InterruptedException) null;
            }
            connectWebSocket();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            Log.e("PetFragment", ex.toString());
        }

        Context context = getContext();
        // The TaggedWrapper around this fragment is the callback the new SpriteManager is given.
        TaggedWrapper callback = new TaggedWrapper(18, this);
        // Three sprite sheets, each registered under its name with its drawable.
        SpriteSpec[] specs = {new SpriteSpec("miemie", R.drawable.miemie), new SpriteSpec("tunzi", R.drawable.tunzi),
                new SpriteSpec("milo", R.drawable.milo)};
        // Under SpriteManager.lock the old manager is cleared before the new one is published, so
        // a recreated fragment leaves no earlier manager in SpriteManager.instance.
        synchronized (SpriteManager.lock) {
            SpriteManager mgr = SpriteManager.instance;
            if (mgr != null) {
                mgr.clear();
            }
            // The application context outlives the activity, so the static manager does not hold
            // this fragment's activity.
            SpriteManager.instance = new SpriteManager(context.getApplicationContext(), callback, specs);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pet, container, false);
        sceneContainer = rootView.findViewById(R.id.scene_container);
        Study study = GameDBManager.getInstance().getStudy();
        Work work = GameDBManager.getInstance().getWork();
        SceneHandler sceneHandler = this.sceneController;
        // Order of the starting scene: an active study wins over active work, and NormalScene is
        // used only when neither flag is set.
        if (study != null && study.isIsstudying()) {
            sceneHandler.openContactDetail(null);
        } else if (work != null && work.isIsworking()) {
            sceneHandler.openWorkScene(0);
        } else {
            NormalScene scene = new NormalScene(sceneHandler);
            scene.attach(getContext(), sceneContainer);
            scene.onEnter(null);
        }
        btnFood = rootView.findViewById(R.id.btn_food);
        btnPlay = rootView.findViewById(R.id.btn_play);
        btnBath = rootView.findViewById(R.id.btn_bath);
        btnSleep = rootView.findViewById(R.id.btn_sleep);
        btnClean = rootView.findViewById(R.id.btn_clean);
        btnStudy = rootView.findViewById(R.id.btn_study);
        btnGift = rootView.findViewById(R.id.btn_gift);
        btnShop = rootView.findViewById(R.id.btn_shop);
        btnTalk = rootView.findViewById(R.id.btn_talk);
        btnMusic = rootView.findViewById(R.id.btn_music);
        timeText = rootView.findViewById(R.id.tv_time);

        // In full-game mode the clean button is resized to 28 dp high and shows the fullgame
        // image.
        if (GameDBManager.getInstance().isFullGame()) {
            btnClean.getLayoutParams().height = AppUtils.dpToPx(28.0F);
            btnClean.setImageResource(R.drawable.fullgame);
        }

        bottomBar = rootView.findViewById(R.id.ll_pet);
        // The listener's second argument picks the action and does not match viewMap keys.
        // Example: btnGift uses action 0 but is viewMap key 7, and the scene container itself uses
        // action 3.
        btnFood.setOnClickListener(new PetActionClickListener(this, 4));
        btnPlay.setOnClickListener(new PetActionClickListener(this, 5));
        btnBath.setOnClickListener(new PetActionClickListener(this, 6));
        btnSleep.setOnClickListener(new PetActionClickListener(this, 7));
        btnClean.setOnClickListener(new PetActionClickListener(this, 8));
        btnStudy.setOnClickListener(new PetActionClickListener(this, 9));
        btnShop.setOnClickListener(new PetActionClickListener(this, 10));
        btnGift.setOnClickListener(new PetActionClickListener(this, 0));
        btnTalk.setOnClickListener(new PetActionClickListener(this, 1));
        btnMusic.setOnClickListener(new PetActionClickListener(this, 2));
        sceneContainer.setOnClickListener(new PetActionClickListener(this, 3));

        // The map is cleared first, so a recreated view holds only this view's buttons and none
        // from an earlier one.
        this.viewMap.clear();
        this.viewMap.put(0, this.btnFood);
        this.viewMap.put(1, this.btnPlay);
        this.viewMap.put(2, this.btnBath);
        this.viewMap.put(3, this.btnSleep);
        this.viewMap.put(4, this.btnClean);
        this.viewMap.put(5, this.btnStudy);
        this.viewMap.put(6, this.btnShop);
        this.viewMap.put(7, this.btnGift);
        this.viewMap.put(8, this.btnTalk);
        this.viewMap.put(9, this.btnMusic);

        // Asks the parent views not to intercept touch events that start inside this root view.
        rootView.requestDisallowInterceptTouchEvent(true);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The listener is removed before the code 16 message is sent, so any reply to it no longer
        // reaches this fragment.
        WebSocketClient.getInstance().removeCallback(this.wsListener);
        WebSocketClient.getInstance().sendText("{\n  \"code\":16\n}");
        SceneHandler sceneHandler = this.sceneController;
        if (sceneHandler != null) {
            // The current scene is stopped so it stops its own work before the fragment goes away.
            SceneController baseScene = (PetSceneBase) sceneHandler.target;
            if (baseScene != null) {
                baseScene.stop();
            }
        }
        // Same lock as in onCreate, so clearing the manager and publishing a new one never
        // overlap.
        synchronized (SpriteManager.lock) {
            SpriteManager mgr = SpriteManager.instance;
            if (mgr != null) {
                mgr.clear();
                SpriteManager.instance = null;
            }
        }

        AppUtils.unregisterEventBus(this);
        // After the bus unregistration, a PetTask with code 10 is handed to the shared thread pool
        // to run off the main thread.
        ThreadPools.pools.execute(new PetTask(10));
    }
}
