/*
 * Shows the inside of the fish pond. The constructor derives a fish capacity from the carpenter
 * contact's upgrades. initLayout then inflates the layout, finds the canvas view, wires its
 * listener and loads the fish data through a FishPondService, in that order, because the listener
 * and data steps both use the view that initComponents finds. A caught fish moves from the pond
 * into the type-34 backpack contact, and refreshView moves a backpack fish back into the pond or
 * spends fish feed. The host's IPondCallback is notified when the scene executes and when it is
 * destroyed.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obrenix.base.DoubleClickChecker;
import com.obrenix.base.LogUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.pond.FishPond;
import com.obrenix.phonegt.game.pond.FishPondCanvasView;
import com.obrenix.phonegt.game.pond.FishPondRepository;
import com.obrenix.phonegt.game.pond.FishPondService;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.IPondCallback;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * ScenePondInside is the inside view of the fish pond.
 */
public class ScenePondInside extends BaseScene {
    private static final String TAG = "ScenePondInside";
    private WeakReference<IPondCallback> mIPondCallback;
    private ViewGroup componentContainer;
    private WeakReference<Context> mContext;
    private FishPondCanvasView fishView;
    /**
     * Pond capacity; starts at 5 and is raised only by initMaxfish.
     */
    private int maxFish = 5;
    private FishPondService service;
    private boolean catchMode;


    public ScenePondInside(BaseSceneChanger changer, IPondCallback callback) {
        super(changer);
        mIPondCallback = new WeakReference<>(callback);

        initMaxfish();
    }


    /**
     * Only type-299 sub menus with a positive amount count, and Math.max keeps the largest cap
     * whatever the order, so owning 2126 and 2128 gives 20. A null carpenter or a null sub-menu
     * list leaves the cap at 5.
     */
    private void initMaxfish() {
        Contact carpenter = GameDBManager.getInstance().getCarpenterContact();
        if (carpenter != null) {
            List<Contact> carpenterSubs = carpenter.getSubMenus();
            if (carpenterSubs != null) {
                for (Contact c : carpenterSubs) {
                    if (c.getType() == 299 && c.getAmount() > 0) {
                        if (c.getMenuId() == 2128) {
                            maxFish = Math.max(20, maxFish);
                        } else if (c.getMenuId() == 2127) {
                            maxFish = Math.max(15, maxFish);
                        }else if (c.getMenuId() == 2126) {
                            maxFish = Math.max(10, maxFish);
                        }
                    }
                }

            }
        }

    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        mContext = new WeakReference<>(context);


        // Must run before initComponents, because it clears the container and inflates the layout
        // that holds fishPondView.
        updateBG();

        initComponents();
        initListener();
        initData();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        if (mIPondCallback != null) {
            mIPondCallback.get().showPondScene();
        }


    }

    @Override
    public void destroy() {
        super.destroy();

        if (mIPondCallback != null) {
            mIPondCallback.get().destroyPondScene();
            // The weak reference is cleared only after the host has been told to destroy its pond
            // scene.
            mIPondCallback.clear();
        }
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error(TAG, "界面错误，根部局丢失");
            return;
        }

        // Drops the views of the previous scene so that only this layout remains in the shared
        // container.
        componentContainer.removeAllViews();

        if (mContext != null && mContext.get() != null) {
            ViewGroup sceneView = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.scene_pond_inside, null, false);
            componentContainer.addView(sceneView);
        } else {
            LogUtil.error(TAG, "界面错误，Context被回收了");
        }
    }


    private void initData() {

        FishPondRepository repository = FishPondRepository.getInstance(PetApplication.instance);
        service = new FishPondService(repository);

        // Asks the service to bring the stored fish up to today's state under the current cap; the
        // returned list is what the canvas draws.
        List<FishPond> fishes = service.updateAllToToday(maxFish, false);

        int bgresId = R.drawable.seabg;
        // A cap of 10 or more, which any owned upgrade gives, switches to the second background.
        if (maxFish>=10){
            bgresId = R.drawable.seabg1;
        }
        fishView.setPondBackgroundResource(bgresId);

        fishView.setFishData(fishes, maxFish);
        fishView.setHasNet(repository.getCatchNet());
    }

    private void initListener() {
        fishView.setListener(new FishPondCanvasView.Listener() {
            @Override
            public void onFishClicked(int fishId, boolean hasFood) {
                VibrateHelp.vibrate();
            }

            @Override
            public void onFishCaught(int fishId) {
                // The backpack is incremented only after the service confirms the catch, so a
                // failed catch leaves every count unchanged.
                boolean ok = service.catchAdultFish(fishId);
                if (!ok) {
                    Log.e("", "捕捞失败");
                } else {
                    Contact c = addCropFish(fishId);
                    final Contact fc = c;
                    postUiTask(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the caught fish's menu name followed by "+1", taken from the
                            // backpack entry that addCropFish returned.
                            showTalkTips(componentContainer, 1, fc.getMenuName() + "+1");
                        }
                    });

                }
            }

            @Override
            public void onCatchModeChanged(boolean enabled) {
                // Only records the mode and vibrates; nothing else in this class reads it.
                catchMode = enabled;
                VibrateHelp.vibrate();
            }

            @Override
            public void onBackpackClicked() {
                if (DoubleClickChecker.isClickable()) {
                    CommonUtil.showListFragment(mContext.get(), 58);
                    VibrateHelp.vibrate();
                }

            }

            @Override
            public void onCloseClicked() {
                // Leaves the inside view and returns to the pond scene, passing 0.
                mBaseSceneChanger.changeToPondScene(0);
                VibrateHelp.vibrate();
            }

            @Override
            public void onTip(String tip) {
                showTalkTips(componentContainer, 1, tip);
            }


        });
    }

    private void initComponents() {
        fishView = (FishPondCanvasView) componentContainer.findViewById(R.id.fishPondView);
    }

    /**
     * Decrements the stored feed count, but only while it is positive, so it never goes below
     * zero.
     */
    private void reduceFeedNum() {
        int feedNum = GameDBManager.getInstance().getFishFeedNum();
        if (feedNum > 0) {
            feedNum--;
            GameDBManager.getInstance().setFishFeedNum(feedNum);
        }
    }

    /**
     * Handles an item used in the pond: fish feed or a fish from the backpack.
     */
    public void refreshView(int foodId) {
        // Item 1209 feeds every fish, animates a feed drop with the value 14, takes one unit from
        // the stored feed count and records the feeding.
        if (foodId == 1209) {
            service.feedAll();
            fishView.dropFeed(14);
            reduceFeedNum();
            GameDBManager.getInstance().fishFeed();

        } else if (CommonUtil.isFish(foodId)) {
            // Capacity is checked before anything leaves the backpack, so a full pond shows a tip
            // and consumes nothing.
            if (service.getAllFishNum() >= maxFish) {
                this.showTalkTips(componentContainer, 1, "鱼塘已满");
                return;
            }
            // The fish enters the pond only if one backpack unit was actually removed.
            boolean ok = reduceCropFish(foodId);
            if (ok) {
                addFish(foodId);
            }

        }


    }

    private void addFish(int fishId) {
        service.addAdultFish(fishId);
        fishView.addFishFromTop(fishId, true);
    }

    /**
     * Only the first entry with a matching id is considered; its amount is decremented only if
     * positive, and then the whole contact is saved. For example, an amount of 1 becomes 0 and the
     * method returns true, while an amount of 0, or no match at all, returns false.
     */
    private boolean reduceCropFish(int mene) {
        Contact contact = DataProvider.getInstance().getDataByType(34);
        List<Contact> contacts = contact.getSubMenus();
        for (Contact com : contacts) {
            if (com.getMenuId() == mene) {
                if (com.getAmount() > 0) {
                    int amount = com.getAmount();
                    com.setAmount(amount - 1);
                    GameDBManager.getInstance().setCropsContact(contact);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Increments the matching entry, saves the contact and returns that entry so the caller can
     * name it; returns null when no id matches.
     */
    private Contact addCropFish(int menu) {
        Contact contact = DataProvider.getInstance().getDataByType(34);
        List<Contact> contacts = contact.getSubMenus();
        for (Contact com : contacts) {
            if (com.getMenuId() == menu) {
                int amount = com.getAmount();
                com.setAmount(amount + 1);
                GameDBManager.getInstance().setCropsContact(contact);
                return com;
            }
        }
        return null;
    }


    /**
     * Acts only when the pond holds no fish, then adds six adult fish with ids 712 through 717.
     */
    private void seedIfEmpty() {
        if (service.getAllFishNum() > 0) return;

        service.addAdultFish(712);
        service.addAdultFish(713);
        service.addAdultFish(714);
        service.addAdultFish(715);
        service.addAdultFish(716);
        service.addAdultFish(717);

    }


}
