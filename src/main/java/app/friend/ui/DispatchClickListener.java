/*
 * Routes view clicks from many game screens through one listener class: the integer kind picks the
 * branch of onClick that runs, and target and payload supply the objects that branch casts and
 * acts on. Each branch expects one pair of types, so a listener must be built with a kind that
 * matches its target and payload, or the casts throw ClassCastException on click. Branches share
 * state only through the objects they receive and the GameDBManager and DataProvider singletons,
 * which several of them read and write. Some branches pass follow-up work to delayed tasks or the
 * thread pool, handing over this listener or the scene.
 */
package app.friend.ui;

import app.listeners.ActionRunnable;
import app.listeners2.TruckHintRunnable;
import app.pet.ui.PetSceneBase;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.runtime.ThreadPools;
import app.task.DelayedAction;
import app.backup.TaggedWrapper;
import com.obrenix.phonegt.websocket.WebSocketClient;
import pet.dispatch.SceneHandler;
import ui.animation.SpriteManager;
import ui.compat.FragmentUtils;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.activity.BroswerActivity;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.bean.RequstFriendData;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.custom.PlantView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.network.api.ShareSetting;
import com.obrenix.phonegt.scene.CarShopScene14;
import com.obrenix.phonegt.scene.CarShopScene3;
import app.pet.ui.DualViewRemoveListener;
import com.obrenix.phonegt.scene.CourtyardPetScene;
import com.obrenix.phonegt.scene.ForestScene;
import com.obrenix.phonegt.scene.ForestTreeScene;
import com.obrenix.phonegt.scene.PetHomeScene;
import com.obrenix.phonegt.scene.PetWashScene;
import com.obrenix.phonegt.scene.SceneActionTask;
import com.obrenix.phonegt.scene.SceneCourtyard;
import com.obrenix.phonegt.scene.SceneEgypt;
import com.obrenix.phonegt.scene.SceneTask;
import com.obrenix.phonegt.scene.StairPlaceScene;
import com.obrenix.phonegt.setting.AboutActivity;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.List;

// Click listener whose behaviour is selected by kind.
public final class DispatchClickListener implements android.view.View.OnClickListener {

    /**
     * Selects the onClick branch: 0 through 14 have their own cases, and every other value falls
     * through to the SceneEgypt branch.
     */
    public final int kind;
    /**
     * Host object the branch casts and changes, such as an adapter, activity or scene; the type it
     * must have depends on kind.
     */
    public final Object target;
    /**
     * Per-click data for the branch, usually the clicked or dismissed view, otherwise a data
     * entry, a string or a setting.
     */
    public final Object payload;

    /**
     * General constructor; the caller must pair kind with a target and payload of the types that
     * branch casts to.
     */
    public DispatchClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Kinds are matched exactly and nothing checks types before the casts, so a mismatched
        // pairing fails when clicked rather than when built.
        switch (kind) {
            case 0: {
                // FriendRequestAdapter: accept friend request, refresh after 200 ms.
                FriendRequestAdapter adapter = (FriendRequestAdapter) target;
                RequstFriendData entry = (RequstFriendData) payload;
                // With no host, nothing is sent and the entry is left unchanged.
                if (adapter.host != null) {
                    int uid = entry.userID;
                    // The request is sent as a hand-built JSON text frame with the user's ID in
                    // faId; for userID 42 it carries code 103, operCode 1 and faId 42.
                    String packet = "{\n  \"code\":103,\n  \"operCode\":1,\n  \"faId\":" + uid + "\n}";
                    WebSocketClient.getInstance().sendText(packet);
                    // Marking the entry locally lets the list redraw at once, without waiting for
                    // a reply; the refresh task then runs against the same host 200 ms later.
                    entry.isFriend = true;
                    adapter.host.fragment.adapter.notifyDataSetChanged();
                    AppExecutor.postDelayed(new ActionRunnable(6, adapter.host), 200);
                }
                break;
            }
            case 1: {
                // TruckHintRunnable: dismiss dialog and navigate back.
                AppUtils.vibrate2();
                TruckHintRunnable runnable = (TruckHintRunnable) target;
                DialogView dialog = (DialogView) payload;
                // The dialog is removed first, then the event carrying the fragment's current
                // clickCount is posted, and only then is back navigation requested.
                runnable.fragment.popupContainer.removeView(dialog);
                AppUtils.postEvent(new MessageEvent(666684, runnable.fragment.clickCount));
                runnable.fragment.requireActivity().onBackPressed();
                break;
            }
            case 2: {
                // SpriteManager: open pet-specific page by name.
                // The sprite manager's store is the TaggedWrapper (kind 18) that PetFragment made.
                TaggedWrapper callback = ((SpriteManager) ((SceneHandler) target).host).store;
                // A null store opens nothing, and any pet name other than the three matched below
                // also leaves the click without effect.
                if (callback != null) {
                    String petName = (String) payload;
                    Fragment fragment = (PetFragment) callback.target;
                    if (petName.equals("miemie")) {
                        PetGameUtils.showListFragment(fragment.requireActivity(), 71);
                    } else if (petName.equals("tunzi")) {
                        PetGameUtils.showListFragment(fragment.requireActivity(), 72);
                    } else if (petName.equals("milo")) {
                        PetGameUtils.showListFragment(fragment.requireActivity(), 64);
                    }
                }
                break;
            }
            case 3: {
                // AboutActivity: open URL link in browser.
                AboutActivity activity = (AboutActivity) target;
                ShareSetting info = (ShareSetting) payload;
                String url = info.getHref();
                // The browser activity receives the link under the "path" extra; getHref is passed
                // on unchanged.
                Intent browserIntent = new Intent(new Intent(activity, BroswerActivity.class));
                browserIntent.putExtra("path", url);
                activity.startActivity(browserIntent);
                break;
            }
            case 4: {
                // CourtyardPetScene: collect egg and remove it.
                CourtyardPetScene scene = (CourtyardPetScene) target;
                // The counter is decremented before it is saved as today's egg value, so
                // collecting with petCount 3 stores 2, while the egg stock grows by one.
                scene.petCount--;
                scene.showSpinner(scene.sceneRoot, R.drawable.egg_tip);
                GameDBManager db = GameDBManager.getInstance();
                int eggCount = db.getEgg();
                db.setEgg(eggCount + 1);
                View pendantView = (ImageView) payload;
                // Clearing the listener before detaching means the removed ImageView no longer
                // holds a reference to this listener or its scene.
                pendantView.setOnClickListener(null);
                scene.sceneRoot.removeView(pendantView);
                GameDBManager.getInstance().setTodayEgg(scene.petCount);
                break;
            }
            case 5: {
                // StairPlaceScene: dismiss dialog.
                AppUtils.vibrate2();
                StairPlaceScene scene = (StairPlaceScene) target;
                DialogView dialog = (DialogView) payload;
                scene.container.removeView(dialog);
                break;
            }
            case 6: {
                // CarShopScene3: divorce friend and settle marriage assets.
                LinearLayout container = (LinearLayout) payload;
                // The confirmation container is hidden whether or not a marriage exists.
                container.setVisibility(View.INVISIBLE);
                CarShopScene3 scene = (CarShopScene3) target;
                GameDBManager db = GameDBManager.getInstance();
                int marriedFriendId = db.getMarryFriendID();
                // A married ID of 0 or less means there is no partner, so none of the reset or
                // settlement below runs.
                if (marriedFriendId > 0) {
                    Friend friend = db.getFriend(marriedFriendId);
                    // The friend is marked unmarried with favor and in-love counts zeroed, and is
                    // written back; the in-love ID, married ID and partner are all cleared as
                    // well.
                    friend.setMarry(false);
                    friend.setFavorNum(0);
                    friend.setInloveNum(0);
                    db.setInLoveFriendID(0);
                    db.setMarryFriendID(0);
                    db.setFriend(marriedFriendId, friend);
                    db.setPartner(null);
                    int money = db.getMoney();
                    // Example: with 300000 money, (300000 - 200000) / 2 = 150000 is saved as the
                    // new balance; integer division drops an odd remainder.
                    int settlement = (money - 200000) / 2;
                    db.saveMoney(settlement);
                    // DelayedAction receives the already saved settlement and runs on the thread
                    // pool.
                    ThreadPools.pools.execute(new DelayedAction(scene, settlement, 6));
                }
                break;
            }
            case 7: {
                // SceneCourtyard: select plant and show its growth progress.
                SceneCourtyard scene = (SceneCourtyard) target;
                // Only one plant is selected at a time: the previous one is deselected before the
                // clicked plant replaces it in the scene.
                PlantView previousSelection = scene.selectedPlant;
                if (previousSelection != null) {
                    previousSelection.setSelect(false);
                }
                PlantView currentPlant = (PlantView) payload;
                currentPlant.setSelect(true);
                scene.selectedPlant = currentPlant;
                Plant plantData = currentPlant.getPlant();
                if (plantData != null) {
                    // Progress text is only written for status 1; for other statuses the view
                    // keeps whatever progress it already showed.
                    if (plantData.getStatus() == 1) {
                        long now = System.currentTimeMillis();
                        // Elapsed time is in whole seconds; a plant whose pass time was 90,500 ms
                        // ago shows "90/" followed by its max value.
                        long elapsed = (now - plantData.getPassTime()) / 1000;
                        String displayText = (int) elapsed + "/" + plantData.getMax_Value();
                        scene.selectedPlant.setProgress(displayText);
                    }
                }
                break;
            }
            case 8: {
                // SceneCourtyard: dismiss dialog.
                AppUtils.vibrate2();
                SceneCourtyard scene = (SceneCourtyard) target;
                DialogView dialog = (DialogView) payload;
                scene.rootLayout.removeView(dialog);
                break;
            }
            case 9: {
                // Reset cache and remove overlay when a click is allowed.
                if (AppUtils.allowClick()) {
                    PetGameUtils.cache.reset();
                    LinearLayout overlay = (LinearLayout) target;
                    ViewGroup container = (ViewGroup) payload;
                    container.removeView(overlay);
                }
                break;
            }
            case 10: {
                // CarShopScene14: replace carriage image with animation sequence.
                CarShopScene14 scene = (CarShopScene14) target;
                ImageView carriage = (ImageView) payload;
                // The tapped carriage is replaced by two new views centred in the container: the
                // egg first and the pet after it, so the pet is drawn on top.
                scene.container.removeView(carriage);
                ImageView rotated = new ImageView((android.content.Context) scene.contextRef.get());
                // -2 is WRAP_CONTENT, but the size is then fixed at 140 dp; rule 13 is
                // RelativeLayout.CENTER_IN_PARENT.
                RelativeLayout.LayoutParams rotParams = new RelativeLayout.LayoutParams(-2, -2);
                rotParams.width = AppUtils.dpToPx(140.0f);
                rotParams.height = AppUtils.dpToPx(140.0f);
                rotParams.addRule(13);
                rotated.setScaleType(ImageView.ScaleType.FIT_CENTER);
                scene.container.addView(rotated, rotParams);
                rotated.setImageResource(R.drawable.egg);
                // Rotates from 90 degrees back to 0 over 1500 ms; DualViewRemoveListener removes both
                // views when it finishes.
                ObjectAnimator rotator = ObjectAnimator.ofFloat(rotated, "rotation", 90.0f, 0.0f);
                rotator.setDuration(1500);
                rotator.start();
                ImageView pet = new ImageView((android.content.Context) scene.contextRef.get());
                RelativeLayout.LayoutParams petParams = new RelativeLayout.LayoutParams(-2, -2);
                petParams.width = AppUtils.dpToPx(70.0f);
                petParams.height = AppUtils.dpToPx(70.0f);
                petParams.addRule(13);
                pet.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                scene.container.addView(pet, petParams);
                pet.setImageResource(R.drawable.car_pet_2);
                // The listener receives both new views and the container, so their cleanup is tied
                // to the end of the rotation.
                rotator.addListener(new DualViewRemoveListener(scene, rotator, pet, rotated, scene.container, 4));
                // Only the first sub menu with ID 1902 under data type 43 is incremented, then the
                // whole contact is saved; if the contact or the sub menu is missing, the stock is
                // left unchanged.
                Contact materialContact = DataProvider.getInstance().getDataByType(43);
                if (materialContact != null) {
                    List<Contact> subs = materialContact.getSubMenus();
                    if (subs != null) {
                        for (Contact sub : subs) {
                            if (sub.getMenuId() == 1902) {
                                sub.setAmount(sub.getAmount() + 1);
                                GameDBManager.getInstance().setMaterialContact(materialContact);
                                break;
                            }
                        }
                    }
                }
                // Each carriage click advances shopLevel; the follow-up task is posted only on the
                // click where it equals carCount, delayed by the same 1500 ms as the rotation.
                scene.shopLevel++;
                if (scene.shopLevel == scene.carCount) {
                    scene.postDelayed(new SceneActionTask(11, this), 1500);
                }
                break;
            }
            case 11: {
                // PetHomeScene: dismiss dialog and show a hint about the hidden fish.
                AppUtils.vibrate2();
                PetHomeScene scene = (PetHomeScene) target;
                DialogView dialog = (DialogView) payload;
                scene.container.removeView(dialog);
                PetSceneBase.bounceView(scene.playButton, -10, null);
                scene.showToast(scene.container, 0, "那些鱼一定是偷偷躲起来了!");
                break;
            }
            case 12: {
                // PetWashScene: advance wash fraction (1..4 -> rinse).
                PetWashScene scene = (PetWashScene) target;
                // petState counts scrubs: starting from 0, the values 1 to 4 after the increment
                // show bubble0 to bubble3, and the fifth click (value 5) starts the rinse.
                scene.petState++;
                if (scene.petState > 4) {
                    scene.leftButton.setImageResource(R.drawable.bubble4);
                    scene.rightButton.setVisibility(View.INVISIBLE);
                    AnimationDrawable rinser = (AnimationDrawable) scene.leftButton.getDrawable();
                    // The rinse animation loops instead of playing once, and both click sources
                    // are cleared so no further click changes petState while the 4000 ms scene
                    // task waits.
                    rinser.setOneShot(false);
                    rinser.start();
                    scene.layout.setOnClickListener(null);
                    ((View) payload).setOnClickListener(null);
                    AppExecutor.postDelayed(new SceneTask(5, this), 4000);
                } else {
                    if (scene.petState == 4) {
                        scene.leftButton.setImageResource(R.drawable.bubble3);
                    } else if (scene.petState == 3) {
                        scene.leftButton.setImageResource(R.drawable.bubble2);
                    } else if (scene.petState == 2) {
                        scene.leftButton.setImageResource(R.drawable.bubble1);
                    } else {
                        scene.leftButton.setImageResource(R.drawable.bubble0);
                    }
                    AppUtils.vibrate2();
                    int dummy = 0;
                    PetGrowType growth = FragmentUtils.getPetGrowType2();
                    int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
                    // The stage image depends on the growth stage and bit 64 of the pet status
                    // index; for example, a child with status 65 has that bit set and shows
                    // pet_dressed.
                    if (growth == PetGrowType.PetGrow_Egg) {
                        dummy = 2131231311;
                    } else if (growth == PetGrowType.PetGrow_Egg2) {
                        int baby_path = (status & 64) == 64 ? R.drawable.baby_path1 : R.drawable.milk;
                        dummy = baby_path;
                    } else if (growth == PetGrowType.PetGrow_Child) {
                        int dress_flag = (status & 64) == 64 ? R.drawable.pet_dressed : R.drawable.pet_normal;
                        dummy = dress_flag;
                    } else if (growth == PetGrowType.PetGrow_Adult) {
                        int adult_flag = (status & 64) == 64 ? R.drawable.big_pet_normal : R.drawable.big_pet_dressed;
                        dummy = adult_flag;
                    }
                    scene.stageImage.setImageResource(dummy);
                    // The vertical nudge and the 1.1x scale pulse both last 200 ms; the scale
                    // pivots on the centre of rightButton (type 1 is relative to self, at 0.5 and
                    // 0.5).
                    TranslateAnimation bounce = new TranslateAnimation(0, 0, 1, -6);
                    bounce.setDuration(200);
                    bounce.setRepeatMode(2);
                    scene.layout.startAnimation(bounce);
                    ScaleAnimation scaler = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
                    scaler.setDuration(200);
                    scaler.setRepeatMode(2);
                    scaler.setRepeatCount(0);
                    scene.rightButton.startAnimation(scaler);
                }
                break;
            }
            case 13: {
                // ForestScene: collect item and decrement the remaining count.
                ForestScene scene = (ForestScene) target;
                ImageView leaf = (ImageView) payload;
                // The material amount is added on every collect, but counter stops at 0 rather
                // than going negative.
                scene.forestLayer.removeView(leaf);
                scene.startRotatingIcon();
                ForestScene.addMaterialAmount(1);
                if (scene.counter > 0) {
                    scene.counter--;
                }
                break;
            }
            case 14: {
                // ForestTreeScene: collect item and decrement the remaining count.
                ForestTreeScene scene = (ForestTreeScene) target;
                ImageView tree = (ImageView) payload;
                scene.hiddenLayer.removeView(tree);
                scene.addSpinningIcon();
                ForestTreeScene.addToSubMenuAmount(1);
                // As with the forest scene, savedStep is floored at 0 while the sub menu amount
                // still grows.
                if (scene.savedStep > 0) {
                    scene.savedStep--;
                }
                break;
            }
            default: {
                // SceneEgypt: collect item and decrement the remaining count.
                SceneEgypt scene = (SceneEgypt) target;
                ImageView sword = (ImageView) payload;
                scene.layout.removeView(sword);
                scene.playRotateAnimation();
                SceneEgypt.addMaterialAmount(1);
                if (scene.counter > 0) {
                    scene.counter--;
                }
                break;
            }
        }
    }

    // Constructor for the overlay-removal click (kind 9).
    public DispatchClickListener(ViewGroup container, LinearLayout dialogHost) {
        // Fixes kind at 9: container is stored as payload and dialogHost as target, matching the
        // case 9 casts where target is the removed overlay and payload its parent.
        this.kind = 9;
        this.payload = container;
        this.target = dialogHost;
    }
}
