/*
 * Switches the pet screen from one scene to another. Each changeTo method builds a scene object,
 * lays it out in the fragment's scene container and starts it with execute, passing any arguments
 * as Intent extras or a null Intent. Many methods first ask the inherited getCurrentScene whether
 * a scene of the target type is already shown. If so, they either hand that scene the new argument
 * through its refreshView or do nothing, instead of rebuilding it. Each newly created scene gets
 * this changer as a constructor argument. The fragment is the shared state: it supplies the
 * context, the scene container and the container used for the fade overlay.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.MyActivityManager;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.IScene;
import com.obrenix.phonegt.scene.SceneAiJi;
import com.obrenix.phonegt.scene.SceneAmusementAction;
import com.obrenix.phonegt.scene.SceneAmusementPark;
import com.obrenix.phonegt.scene.SceneBarnPlace;
import com.obrenix.phonegt.scene.SceneBearHouseHome;
import com.obrenix.phonegt.scene.SceneBearHouseInside;
import com.obrenix.phonegt.scene.SceneBearHouseOutside;
import com.obrenix.phonegt.scene.SceneBedRoom;
import com.obrenix.phonegt.scene.SceneBusstop;
import com.obrenix.phonegt.scene.SceneCarShop;
import com.obrenix.phonegt.scene.SceneCarpenterShop;
import com.obrenix.phonegt.scene.SceneCarpenterShopInside;
import com.obrenix.phonegt.scene.SceneCenterSqure;
import com.obrenix.phonegt.scene.SceneChurch;
import com.obrenix.phonegt.scene.SceneChurchInside;
import com.obrenix.phonegt.scene.SceneChurchInsideMerry;
import com.obrenix.phonegt.scene.SceneChurchMerry;
import com.obrenix.phonegt.scene.SceneClassroom;
import com.obrenix.phonegt.scene.SceneClothShop;
import com.obrenix.phonegt.scene.SceneClothShopInside;
import com.obrenix.phonegt.scene.SceneCollctionRoom;
import com.obrenix.phonegt.scene.SceneCourtyard;
import com.obrenix.phonegt.scene.SceneCourtyardPet;
import com.obrenix.phonegt.scene.SceneEatFood;
import com.obrenix.phonegt.scene.SceneEatMedicine;
import com.obrenix.phonegt.scene.SceneEggTicket;
import com.obrenix.phonegt.scene.SceneEgypt;
import com.obrenix.phonegt.scene.SceneEgyptGame1;
import com.obrenix.phonegt.scene.SceneEgyptGame2;
import com.obrenix.phonegt.scene.SceneEgyptGame3;
import com.obrenix.phonegt.scene.SceneEgyptGame4;
import com.obrenix.phonegt.scene.SceneEgyptInside;
import com.obrenix.phonegt.scene.SceneEgyptTreasure;
import com.obrenix.phonegt.scene.SceneFishMarketInside;
import com.obrenix.phonegt.scene.SceneFishMarketOutside;
import com.obrenix.phonegt.scene.SceneFurnitureShop;
import com.obrenix.phonegt.scene.SceneGardeningShop;
import com.obrenix.phonegt.scene.SceneGardeningShopInside;
import com.obrenix.phonegt.scene.SceneGetOut;
import com.obrenix.phonegt.scene.SceneGotoHospital;
import com.obrenix.phonegt.scene.SceneGotoHospitalOutside;
import com.obrenix.phonegt.scene.SceneHospitalInside;
import com.obrenix.phonegt.scene.SceneIcecreamTruck;
import com.obrenix.phonegt.scene.SceneMarket;
import com.obrenix.phonegt.scene.SceneMarketInside;
import com.obrenix.phonegt.scene.SceneNormal;
import com.obrenix.phonegt.scene.SceneNormalFriend;
import com.obrenix.phonegt.scene.SceneNpcHouseInside;
import com.obrenix.phonegt.scene.SceneNpcHouseOutside;
import com.obrenix.phonegt.scene.SceneOutHome;
import com.obrenix.phonegt.scene.ScenePark;
import com.obrenix.phonegt.scene.ScenePetShit;
import com.obrenix.phonegt.scene.ScenePetShop;
import com.obrenix.phonegt.scene.ScenePetShopInside;
import com.obrenix.phonegt.scene.ScenePetWash;
import com.obrenix.phonegt.scene.ScenePond;
import com.obrenix.phonegt.scene.ScenePondInside;
import com.obrenix.phonegt.scene.SceneRainForest;
import com.obrenix.phonegt.scene.SceneRainForest2;
import com.obrenix.phonegt.scene.SceneRainForest3;
import com.obrenix.phonegt.scene.SceneRestaurant;
import com.obrenix.phonegt.scene.SceneRiver;
import com.obrenix.phonegt.scene.SceneSchool;
import com.obrenix.phonegt.scene.SceneSeaside;
import com.obrenix.phonegt.scene.SceneSki;
import com.obrenix.phonegt.scene.SceneSpa;
import com.obrenix.phonegt.scene.SceneStairPlace;
import com.obrenix.phonegt.scene.SceneStation;
import com.obrenix.phonegt.scene.SceneStationInside;
import com.obrenix.phonegt.scene.SceneStationReachPlace;
import com.obrenix.phonegt.scene.SceneSushiInside;
import com.obrenix.phonegt.scene.SceneSushiOutside;
import com.obrenix.phonegt.scene.SceneTheMall;
import com.obrenix.phonegt.scene.SceneTrainRun;
import com.obrenix.phonegt.scene.SceneTravel;
import com.obrenix.phonegt.scene.SceneTree;
import com.obrenix.phonegt.scene.SceneWork;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.CommonUtil;

/**
 * A scene changer tied to a single PetFragment. It keeps no scene reference of its own and relies
 * on the inherited getCurrentScene to pick between refreshing and rebuilding.
 */
public class PetSceneChanger extends BaseSceneChanger {

    /**
     * Host fragment that supplies the context, the scene container and the all-component
     * container. It is set once in the constructor and never replaced, so every transition made by
     * this instance targets the same fragment.
     */
    private final PetFragment mFragment;

    /**
     * Stores the fragment without a null check. Every method dereferences mFragment, so a null
     * fragment fails with an exception at the first call, not here.
     */
    public PetSceneChanger(PetFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Plays a short black flash over the whole screen. A full-size black view is appended to the
     * all-component container, faded from 0.8 to 0 opacity over 400 ms, and then removed, so after
     * the fade the container again holds only the children it had before.
     */
    @Override
    public void showFilter() {
        LogUtil.debug("song", "showFilter()");
        // A fresh plain View is made on every call, so overlapping calls each add, fade and later
        // remove their own overlay without touching the others.
        final View v = new View(mFragment.getContext());
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fully opaque black. The visible darkness comes only from the alpha animation, which
        // starts at 0.8, so the overlay is never shown at full strength.
        v.setBackgroundColor(0xff000000);
        // Appended as the last child with MATCH_PARENT width and height. Under the default
        // ViewGroup drawing order, later children draw over earlier ones, so it covers everything
        // already in the container.
        mFragment.getAllComponentContainer().addView(v, layoutParams);
        // Animates the view's alpha property by name. With the default accelerate-decelerate
        // interpolator, alpha is 0.8 at 0 ms, 0.4 halfway at 200 ms and 0 at 400 ms.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 0.8F, 0F);
        animator.setDuration(400);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The only cleanup point. Once the fade finishes, the animator drops this anonymous
            // listener, which holds references to the fragment and the overlay, and the overlay
            // view is detached from the container.
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.cancel();
                animator.removeAllListeners();
                mFragment.getAllComponentContainer().removeView(v);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Starts asynchronously, so showFilter returns while the overlay is still attached. Code
        // that inspects the container's children right after this call will still see the overlay
        // for up to 400 ms.
        animator.start();
    }

    /**
     * Always builds a new ScenePetShit, even if one is already current, and starts it with a null
     * Intent.
     */
    @Override
    public void changeToShitScene() {
        IScene scene = new ScenePetShit(this);
        // Layout against the fragment context and scene container always comes before execute.
        // Every creation path in this class keeps that order.
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Always creates a fresh SceneEatMedicine and starts it with a null Intent, whatever scene is
     * current.
     */
    @Override
    public void changeToEatMedicineScene(Contact mMenu) {
        IScene scene = new SceneEatMedicine(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneGotoHospital on every call, with no extras and no check of the current
     * scene.
     */
    @Override
    public void changeToHospitalScene() {
        IScene scene = new SceneGotoHospital(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneHospitalInside on every call, with a null Intent.
     */
    @Override
    public void changeToHospitalInside() {
        IScene scene = new SceneHospitalInside(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Reuse-or-build on SceneCourtyard. A shown courtyard gets an Intent with extras
     * page=showAction and menu=mMenu through refreshView. Otherwise a new one is laid out and gets
     * the same two extras through execute, so both paths deliver identical keys.
     */
    @Override
    public void changeToCourtyardScene(Contact mMenu, int showAction) {
        // The inherited current scene decides between refresh and rebuild. A null current scene
        // fails instanceof and so leads to a rebuild.
        IScene scene = getCurrentScene();
        if (scene instanceof SceneCourtyard) {
            Intent intent = new Intent();
            intent.putExtra("page", showAction);
            // Contact is stored as an Intent extra. That compiles only because Contact matches one
            // of the Parcelable or Serializable putExtra overloads.
            intent.putExtra("menu", mMenu);
            ((SceneCourtyard) scene).refreshView(intent);
        } else {
            scene = new SceneCourtyard(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("page", showAction);
            intent.putExtra("menu", mMenu);
            scene.execute(intent);
        }
    }

    /**
     * Same reuse-or-build rule as changeToCourtyardScene, applied to SceneCourtyardPet, with the
     * same page and menu keys.
     */
    @Override
    public void changeToCourtyardPetScene(Contact mMenu, int showAction) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneCourtyardPet) {
            Intent intent = new Intent();
            intent.putExtra("page", showAction);
            intent.putExtra("menu", mMenu);
            ((SceneCourtyardPet) scene).refreshView(intent);
        } else {
            scene = new SceneCourtyardPet(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("page", showAction);
            intent.putExtra("menu", mMenu);
            scene.execute(intent);
        }
    }

    /**
     * Reuse-or-build on SceneBarnPlace. The Intent carries only the menu extra; no page is passed.
     */
    @Override
    public void changeToBarnPlace(Contact mMenu) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneBarnPlace) {
            Intent intent = new Intent();
            intent.putExtra("menu", mMenu);
            ((SceneBarnPlace) scene).refreshView(intent);
        } else {
            scene = new SceneBarnPlace(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu", mMenu);
            scene.execute(intent);
        }
    }

    /**
     * Chooses by scene_id whether to run the SceneGetOut transition. For example, 403 with a
     * ScenePark current does nothing, while 403 from any other scene builds SceneGetOut with extra
     * scene_id=403. Ids without a branch below always build SceneGetOut, and 419 is routed to
     * changeToSeaside instead.
     */
    @Override
    public void changeToGetOutScene(int scene_id) {
        // Ids 402, 403, 404, 415, 416, 417 and 616 share one rule. The call is skipped when the
        // paired scene type is current (ClothShopInside, Park, AmusementPark, River,
        // StationInside, CarpenterShopInside, EggTicket); otherwise SceneGetOut starts carrying
        // the id.
        if (scene_id == 403) {
            if (!(getCurrentScene() instanceof ScenePark)) {
                IScene scene = new SceneGetOut(this);
                scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
                Intent intent = new Intent();
                intent.putExtra("scene_id", scene_id);
                scene.execute(intent);
            }
        } else if (scene_id == 402) {
            if (!(getCurrentScene() instanceof SceneClothShopInside)) {
                IScene scene = new SceneGetOut(this);
                scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
                Intent intent = new Intent();
                intent.putExtra("scene_id", scene_id);
                scene.execute(intent);
            }
        } else if (scene_id == 404) {
            if (!(getCurrentScene() instanceof SceneAmusementPark)) {
                IScene scene = new SceneGetOut(this);
                scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
                Intent intent = new Intent();
                intent.putExtra("scene_id", scene_id);
                scene.execute(intent);
            }
        } else if (scene_id == 415) {
            if (!(getCurrentScene() instanceof SceneRiver)) {
                IScene scene = new SceneGetOut(this);
                scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
                Intent intent = new Intent();
                intent.putExtra("scene_id", scene_id);
                scene.execute(intent);
            }
        } else if (scene_id == 1206) {
            // For 1206, a current SceneRiver is refreshed with the id. This differs from 415,
            // which leaves a current SceneRiver untouched.
            IScene scene = getCurrentScene();
            if (scene instanceof SceneRiver) {
                ((SceneRiver) scene).refreshView(scene_id);
            } else {
                scene = new SceneGetOut(this);
                scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
                Intent intent = new Intent();
                intent.putExtra("scene_id", scene_id);
                scene.execute(intent);
            }
        } else if (scene_id == 416) {
            if (!(getCurrentScene() instanceof SceneStationInside)) {
                IScene scene = new SceneGetOut(this);
                scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
                Intent intent = new Intent();
                intent.putExtra("scene_id", scene_id);
                scene.execute(intent);
            }
        } else if (scene_id == 417) {
            if (!(getCurrentScene() instanceof SceneCarpenterShopInside)) {
                IScene scene = new SceneGetOut(this);
                scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
                Intent intent = new Intent();
                intent.putExtra("scene_id", scene_id);
                scene.execute(intent);
            }
        } else if (scene_id == 616) {
            if (!(getCurrentScene() instanceof SceneEggTicket)) {
                IScene scene = new SceneGetOut(this);
                scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
                Intent intent = new Intent();
                intent.putExtra("scene_id", scene_id);
                scene.execute(intent);
            }
        } else if (scene_id == 418) {
            // 418 has two scenes that suppress it, SceneCenterSqure and SceneIcecreamTruck. Any
            // other current scene, including null, gets a new SceneGetOut with scene_id=418.
            IScene scene = getCurrentScene();
            if (scene instanceof SceneCenterSqure || scene instanceof SceneIcecreamTruck) {
                // already in the city, nothing to do
            } else {
                scene = new SceneGetOut(this);
                scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
                Intent intent = new Intent();
                intent.putExtra("scene_id", scene_id);
                scene.execute(intent);
            }
        } else if (scene_id == 419) {
            // 419 never goes through SceneGetOut. It calls changeToSeaside directly unless a
            // SceneSeaside is already current, in which case nothing happens.
            if (!(getCurrentScene() instanceof SceneSeaside)) {
                changeToSeaside();
            }
        } else {
            // Fallback for every other id, including 0 and negatives. There is no current-scene
            // check, so calling it twice builds SceneGetOut twice.
            IScene scene = new SceneGetOut(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("scene_id", scene_id);
            scene.execute(intent);
        }
    }

    /**
     * Always starts a new SceneTrainRun with scene_id as an extra. A running train scene is
     * replaced rather than refreshed.
     */
    @Override
    public void changeToTrainRun(int scene_id) {
        IScene scene = new SceneTrainRun(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        Intent intent = new Intent();
        intent.putExtra("scene_id", scene_id);
        scene.execute(intent);
    }

    /**
     * Before building the scene, sets the fragment's current selection to -1 and redraws the menu
     * icons, so the icons reflect the cleared selection. isClickEvent reaches the scene under the
     * key showtips, next to scene_id.
     */
    @Override
    public void changeToStationReachPlace(int scene_id, boolean isClickEvent) {
        mFragment.setCurrentSelect(-1);
        mFragment.updateMenuIcons();
        IScene scene = new SceneStationReachPlace(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        Intent intent = new Intent();
        intent.putExtra("scene_id", scene_id);
        intent.putExtra("showtips", isClickEvent);
        scene.execute(intent);
    }

    /**
     * Reuse-or-build on SceneClothShopInside. menu_id goes straight to refreshView for a shown
     * shop, or into the menu_id extra for a new one.
     */
    @Override
    public void changeToClothShopInsideScene(int menu_id) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneClothShopInside) {
            ((SceneClothShopInside) scene).refreshView(menu_id);
        } else {
            scene = new SceneClothShopInside(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", menu_id);
            scene.execute(intent);
        }
    }

    /**
     * Reuse-or-build on SceneStationInside, with the same menu_id handling as the cloth shop
     * interior.
     */
    @Override
    public void changeToStationInsice(int menu_id) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneStationInside) {
            ((SceneStationInside) scene).refreshView(menu_id);
        } else {
            scene = new SceneStationInside(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", menu_id);
            scene.execute(intent);
        }
    }

    /**
     * Always builds a new SceneGardeningShopInside with a null Intent.
     */
    @Override
    public void changeToGardeningShopInsideScene() {
        IScene scene = new SceneGardeningShopInside(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Always builds a new SceneClothShop with a null Intent, even when the shop front is already
     * current.
     */
    @Override
    public void changeToClothShopScene() {
        IScene scene = new SceneClothShop(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Reuse-or-build on ScenePark. showAction goes to refreshView for a shown park. A new park
     * receives it under the key menu_id, not an action-specific key.
     */
    @Override
    public void changeToParkScene(int showAction) {
        IScene scene = getCurrentScene();
        if (scene instanceof ScenePark) {
            ((ScenePark) scene).refreshView(showAction);
        } else {
            scene = new ScenePark(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", showAction);
            scene.execute(intent);
        }
    }

    /**
     * Acts only when the current scene is not a SceneStation. A second call while at the station
     * is a no-op.
     */
    @Override
    public void changeToStation() {
        if (!(getCurrentScene() instanceof SceneStation)) {
            IScene scene = new SceneStation(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            scene.execute(null);
        }
    }

    /**
     * Same rule as changeToParkScene, applied to SceneAmusementPark, with showAction again stored
     * under menu_id.
     */
    @Override
    public void changeToAmusementParkScene(int showAction) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneAmusementPark) {
            ((SceneAmusementPark) scene).refreshView(showAction);
        } else {
            scene = new SceneAmusementPark(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", showAction);
            scene.execute(intent);
        }
    }

    /**
     * Builds a new SceneMarket unconditionally, with a null Intent.
     */
    @Override
    public void changeToMarketScene() {
        IScene scene = new SceneMarket(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneTheMall unconditionally, with a null Intent.
     */
    @Override
    public void changeToMallScene() {
        IScene scene = new SceneTheMall(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneSpa unconditionally, with a null Intent.
     */
    @Override
    public void changeToSpaScene() {
        IScene scene = new SceneSpa(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneGardeningShop unconditionally; compare changeToGardeningShopInsideScene
     * for the interior.
     */
    @Override
    public void changeToGardeningShopScene() {
        IScene scene = new SceneGardeningShop(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneCarShop unconditionally, with a null Intent.
     */
    @Override
    public void changeToCarShopScene() {
        IScene scene = new SceneCarShop(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneFurnitureShop unconditionally, with a null Intent.
     */
    @Override
    public void changeToFurnitureShopScene() {
        IScene scene = new SceneFurnitureShop(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new ScenePetShop unconditionally; the interior is reached through
     * changeToPetShopInsideScene.
     */
    @Override
    public void changeToPetShopScene() {
        IScene scene = new ScenePetShop(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneSchool unconditionally, with a null Intent.
     */
    @Override
    public void changeToSchoolScene() {
        IScene scene = new SceneSchool(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneGotoHospitalOutside unconditionally, with a null Intent.
     */
    @Override
    public void changeToHospitalOutsideScene() {
        IScene scene = new SceneGotoHospitalOutside(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Boolean overload with three input states. null starts the scene with a null Intent, and TRUE
     * or FALSE starts it with extra sweep_shit set to that value. If a SceneNormal is already
     * current, the method returns at once and the flag is not passed on.
     */
    @Override
    public void changeToNormalScene(Boolean responseSweepShit) {
        if (getCurrentScene() instanceof SceneNormal) {

            return;
        }

        // Typed as BaseScene rather than IScene; only initLayout and execute are called on it, the
        // same calls the IScene paths use.
        BaseScene scene = new SceneNormal(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        if (responseSweepShit == null) {
            scene.execute(null);
        } else {
            Intent intent = new Intent();
            // Unboxed only after the null check above, so this line cannot throw a
            // NullPointerException.
            intent.putExtra("sweep_shit", responseSweepShit.booleanValue());
            scene.execute(intent);
        }
    }

    /**
     * A current SceneNormalFriend receives event through refreshView. Otherwise a new one is laid
     * out and started with an empty Intent rather than null.
     */
    @Override
    public void changeToNormalFriendScene(int event) {
        if (getCurrentScene() instanceof SceneNormalFriend) {
            ((SceneNormalFriend) getCurrentScene()).refreshView(event);

        } else {
            BaseScene scene = new SceneNormalFriend(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            scene.execute(new Intent());
        }
    }

    /**
     * int overload. A current SceneNormal gets the event only if it is one of the listed codes or
     * CommonUtil.isGiftMenu accepts it; anything else is ignored. Without a current SceneNormal, a
     * new one is built. Every exception from either path is caught here, so callers never see a
     * failure.
     */
    @Override
    public void changeToNormalScene(int event) {
        try {
            // Worked case: event 1401 with a SceneNormal current calls refreshView(1401). Event
            // 1403 is dropped unless isGiftMenu(1403) returns true.
            if (getCurrentScene() instanceof SceneNormal) {
                // only these events are forwarded to an already shown normal scene
                if (event == 1401
                        || event == 1402
                        || event == 1410
                        || event == 1411
                        || event == 1420
                        || event == 1421
                        || event == 1430
                        || event == 1431
                        || event == 1440
                        || event == 1441
                        || event == 1450
                        || event == 1451
                        || event == 1460
                        || event == 1461
                        || event == 1470
                        || event == 1471
                        || CommonUtil.isGiftMenu(event)
                        || event == 331
                        || event == 1016) {
                    ((SceneNormal) getCurrentScene()).refreshView(event);
                }
            } else {
                BaseScene scene = new SceneNormal(this);
                scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
                Intent intent = new Intent();
                // Only positive events become menu_id. Event 1401 here gives menu_id=1401, while 0
                // or -1 start the scene with an empty Intent.
                if (event > 0) {
                    intent.putExtra("menu_id", event);
                }
                scene.execute(intent);
            }
        } catch (Exception e) {
            // The failure is only printed and the method returns normally, so callers cannot tell
            // whether the scene changed.
            e.printStackTrace();
        }
    }

    /**
     * Builds a new SceneMarketInside unconditionally, with a null Intent.
     */
    @Override
    public void changeToMarketInsideScene() {
        IScene scene = new SceneMarketInside(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new ScenePetShopInside unconditionally, with a null Intent.
     */
    @Override
    public void changeToPetShopInsideScene() {
        IScene scene = new ScenePetShopInside(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * A current SceneChurch is refreshed with menu_id. A new church is started with a null Intent.
     */
    @Override
    public void changeToChurchScene(int menu_id) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneChurch) {
            ((SceneChurch) scene).refreshView(menu_id);
        } else {
            scene = new SceneChurch(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            scene.execute(null);
        }
    }

    /**
     * Builds a new SceneChurchInside unconditionally, with a null Intent.
     */
    @Override
    public void changeToChurchInsideScene() {
        IScene scene = new SceneChurchInside(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneChurchMerry unconditionally; like the other church variants it takes no
     * argument.
     */
    @Override
    public void changeToChurchMerryScene() {
        IScene scene = new SceneChurchMerry(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneChurchInsideMerry unconditionally, with a null Intent.
     */
    @Override
    public void changeToChurchInsideMerryScene() {
        IScene scene = new SceneChurchInsideMerry(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new ScenePetWash unconditionally, with a null Intent.
     */
    @Override
    public void changeToWashScene() {
        IScene scene = new ScenePetWash(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneOutHome unconditionally, with a null Intent.
     */
    @Override
    public void changeToOutScene() {
        IScene scene = new SceneOutHome(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Reuse-or-build on SceneEatFood. A shown scene gets the Contact object itself through
     * refreshView, while a new one gets it wrapped in the menu extra.
     */
    @Override
    public void changeToEatFoodScene(Contact menu) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneEatFood) {
            ((SceneEatFood) scene).refreshView(menu);
        } else {
            scene = new SceneEatFood(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu", menu);
            scene.execute(intent);
        }
    }

    /**
     * Builds a new SceneTravel unconditionally, with a null Intent.
     */
    @Override
    public void changeToTravelScene() {
        IScene scene = new SceneTravel(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Always builds a new SceneRestaurant with menu_id as an extra; there is no reuse check, so a
     * current restaurant is replaced.
     */
    @Override
    public void changeToRestaurantScene(int menu_id) {
        IScene scene = new SceneRestaurant(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        Intent intent = new Intent();
        intent.putExtra("menu_id", menu_id);
        scene.execute(intent);
    }

    /**
     * Guarded like changeToStation. While a SceneWork is current the call does nothing and the new
     * menu_id is not passed anywhere.
     */
    @Override
    public void changeToWorkScene(int menu_id) {
        if (!(getCurrentScene() instanceof SceneWork)) {
            IScene scene = new SceneWork(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", menu_id);
            scene.execute(intent);
        }
    }

    /**
     * Always builds a new SceneClassroom, passing the Contact under the menu key.
     */
    @Override
    public void changeToClassRoomScene(Contact menu) {
        IScene scene = new SceneClassroom(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        Intent intent = new Intent();
        intent.putExtra("menu", menu);
        scene.execute(intent);
    }

    /**
     * Builds a new SceneSki unconditionally, with a null Intent.
     */
    @Override
    public void changeToSkiScene() {
        IScene scene = new SceneSki(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Reuse-or-build on SceneRiver. A new river uses the two-argument constructor only when the
     * host activity is a PetInfoActivity. If the fragment is detached, getActivity returns null,
     * fails instanceof and leads to the one-argument constructor.
     */
    @Override
    public void changeToRiverScene(int menu_id) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneRiver) {
            ((SceneRiver) scene).refreshView(menu_id);
        } else {
            if (mFragment.getActivity() instanceof PetInfoActivity) {
                scene = new SceneRiver(this, (PetInfoActivity) mFragment.getActivity());
            } else {
                scene = new SceneRiver(this);
            }
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", menu_id);
            scene.execute(intent);
        }
    }

    /**
     * Builds a new SceneAiJi unconditionally, with a null Intent.
     */
    @Override
    public void changeToAiJi() {
        IScene scene = new SceneAiJi(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneRainForest unconditionally; the numbered variants below follow the same
     * pattern.
     */
    @Override
    public void changeToRainForest() {
        IScene scene = new SceneRainForest(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneRainForest2 unconditionally, with a null Intent.
     */
    @Override
    public void changeToRainForest2() {
        IScene scene = new SceneRainForest2(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneRainForest3 unconditionally, with a null Intent.
     */
    @Override
    public void changeToRainForest3() {
        IScene scene = new SceneRainForest3(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneEgypt unconditionally; the interior and games have their own guarded
     * methods.
     */
    @Override
    public void changeToEygpt() {
        IScene scene = new SceneEgypt(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds SceneAmusementAction only when it is not current. showAction travels under the key
     * scene_id, unlike the park methods, which use menu_id.
     */
    @Override
    public void changeToAmusementAction(int showAction) {
        IScene scene = getCurrentScene();
        if (!(scene instanceof SceneAmusementAction)) {
            scene = new SceneAmusementAction(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("scene_id", showAction);
            scene.execute(intent);
        }
    }

    /**
     * Builds SceneEgyptInside with the level extra only when it is not current. A repeated call
     * with a different level does not reach a current scene.
     */
    @Override
    public void changeToEygptInside(int level) {
        IScene scene = getCurrentScene();
        if (!(scene instanceof SceneEgyptInside)) {
            scene = new SceneEgyptInside(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("level", level);
            scene.execute(intent);
        }
    }

    /**
     * Builds SceneEgyptGame1 only when it is not current; a repeated call is a no-op.
     */
    @Override
    public void changeToEygptGame1() {
        IScene scene = getCurrentScene();
        if (!(scene instanceof SceneEgyptGame1)) {
            scene = new SceneEgyptGame1(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            scene.execute(null);
        }
    }

    /**
     * Unlike games 1, 3 and 4, a current SceneEgyptGame2 is refreshed with type. A new one starts
     * with a null Intent.
     */
    @Override
    public void changeToEygptGame2(int type) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneEgyptGame2) {
            ((SceneEgyptGame2) scene).refreshView(type);
        } else {
            scene = new SceneEgyptGame2(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            scene.execute(null);
        }
    }

    /**
     * Builds SceneEgyptGame3 only when it is not current; a repeated call is a no-op.
     */
    @Override
    public void changeToEygptGame3() {
        IScene scene = getCurrentScene();
        if (!(scene instanceof SceneEgyptGame3)) {
            scene = new SceneEgyptGame3(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            scene.execute(null);
        }
    }

    /**
     * Builds SceneEgyptGame4 only when it is not current; a repeated call is a no-op.
     */
    @Override
    public void changeToEygptGame4() {
        IScene scene = getCurrentScene();
        if (!(scene instanceof SceneEgyptGame4)) {
            scene = new SceneEgyptGame4(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            scene.execute(null);
        }
    }

    /**
     * Builds SceneEgyptTreasure only when it is not current, with a null Intent.
     */
    @Override
    public void changeToEygptTreasure() {
        IScene scene = getCurrentScene();
        if (!(scene instanceof SceneEgyptTreasure)) {
            scene = new SceneEgyptTreasure(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            scene.execute(null);
        }
    }

    /**
     * Builds SceneEggTicket only when it is not current. This is the same type that makes
     * changeToGetOutScene(616) a no-op.
     */
    @Override
    public void changeToSceneGashapon() {
        IScene scene = getCurrentScene();
        if (!(scene instanceof SceneEggTicket)) {
            scene = new SceneEggTicket(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            scene.execute(null);
        }
    }

    /**
     * Builds a new SceneCarpenterShop unconditionally, with a null Intent.
     */
    @Override
    public void changeToCarpenterShopScene() {
        IScene scene = new SceneCarpenterShop(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Reuse-or-build on SceneCarpenterShopInside, with menu_id going either to refreshView or to
     * the menu_id extra.
     */
    @Override
    public void changeToCarpenterShopInsideScene(int menu_id) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneCarpenterShopInside) {
            ((SceneCarpenterShopInside) scene).refreshView(menu_id);
        } else {
            scene = new SceneCarpenterShopInside(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", menu_id);
            scene.execute(intent);
        }
    }

    /**
     * Builds a new SceneStairPlace unconditionally, with a null Intent.
     */
    @Override
    public void changeToStairPlaceScene() {
        IScene scene = new SceneStairPlace(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneBedRoom unconditionally, with a null Intent.
     */
    @Override
    public void changeToBedRoomScene() {
        IScene scene = new SceneBedRoom(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Builds a new SceneCollctionRoom unconditionally, with a null Intent.
     */
    @Override
    public void changeToCollectionRoom() {
        IScene scene = new SceneCollctionRoom(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        scene.execute(null);
    }

    /**
     * Reuse-or-build on SceneCenterSqure. This type and SceneIcecreamTruck are the two that make
     * changeToGetOutScene(418) do nothing.
     */
    @Override
    public void changeToCenterSqueScene(int menu_id) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneCenterSqure) {
            ((SceneCenterSqure) scene).refreshView(menu_id);
        } else {
            scene = new SceneCenterSqure(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", menu_id);
            scene.execute(intent);
        }
    }

    /**
     * Reuse-or-build on SceneIcecreamTruck, with menu_id going to refreshView or to the menu_id
     * extra.
     */
    @Override
    public void changeToIcecreamTrauck(int menu_id) {
        IScene scene = getCurrentScene();
        if (scene instanceof SceneIcecreamTruck) {
            ((SceneIcecreamTruck) scene).refreshView(menu_id);
        } else {
            scene = new SceneIcecreamTruck(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", menu_id);
            scene.execute(intent);
        }
    }

    /**
     * Reuse-or-build on ScenePond, with menu_id handled like the other reuse paths.
     */
    @Override
    public void changeToPondScene(int menu_id) {
        IScene scene = getCurrentScene();
        if (scene instanceof ScenePond) {
            ((ScenePond) scene).refreshView(menu_id);
        } else {
            scene = new ScenePond(this);
            scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", menu_id);
            scene.execute(intent);
        }
    }

    /**
     * Reuse-or-build on ScenePondInside. A new one also receives the fragment. It is laid out with
     * MyActivityManager's current activity instead of the fragment context, so it depends on that
     * manager returning a usable activity at call time.
     */
    @Override
    public void changeToPondInsideScene(int menu_id) {
        IScene scene = getCurrentScene();
        if (scene instanceof ScenePondInside) {
            ((ScenePondInside) scene).refreshView(menu_id);
        } else {
            scene = new ScenePondInside(this,mFragment);
            scene.initLayout(MyActivityManager.getInstance().getCurrentActivity(), mFragment.getSceneContainer());
            Intent intent = new Intent();
            intent.putExtra("menu_id", menu_id);
            scene.execute(intent);
        }
    }

    /**
     * Always builds a new SceneTree with menu_id, laid out with MyActivityManager's current
     * activity as context.
     */
    @Override
    public void changeToTreeScene(int menu_id) {
        IScene scene = new SceneTree(this);
        scene.initLayout(MyActivityManager.getInstance().getCurrentActivity(), mFragment.getSceneContainer());
        Intent intent = new Intent();
        intent.putExtra("menu_id", menu_id);
        scene.execute(intent);
    }

    @Override
    public void changeToGetOutMerryScene() {
    }

    /**
     * Always builds a new SceneSushiOutside, laid out with the current activity and started with
     * an empty Intent.
     */
    @Override
    public void changeToSuShiOutside() {
        IScene scene = new SceneSushiOutside(this);
        scene.initLayout(MyActivityManager.getInstance().getCurrentActivity(), mFragment.getSceneContainer());
        scene.execute(new Intent());
    }

    /**
     * Always builds a new SceneSushiInside with menu_id; unlike the outside scene, it uses the
     * fragment context.
     */
    @Override
    public void changeToSuShiInside(int menu_id) {
        IScene scene = new SceneSushiInside(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        Intent intent = new Intent();
        intent.putExtra("menu_id", menu_id);
        scene.execute(intent);
    }

    /**
     * Always builds a new SceneNpcHouseOutside, laid out with the current activity and started
     * with an empty Intent.
     */
    @Override
    public void changeToNpcHouseOutside() {
        IScene scene = new SceneNpcHouseOutside(this);
        scene.initLayout(MyActivityManager.getInstance().getCurrentActivity(), mFragment.getSceneContainer());
        scene.execute(new Intent());
    }

    /**
     * Always builds a new SceneNpcHouseInside, with the same context source and empty Intent as
     * the outside scene.
     */
    @Override
    public void changeToNpcHouseInside() {
        IScene scene = new SceneNpcHouseInside(this);
        scene.initLayout(MyActivityManager.getInstance().getCurrentActivity(), mFragment.getSceneContainer());
        scene.execute(new Intent());
    }

    /**
     * Always builds a new SceneFishMarketOutside, laid out with the current activity and started
     * with an empty Intent.
     */
    @Override
    public void changeToFishMarketOutside() {
        IScene scene = new SceneFishMarketOutside(this);
        scene.initLayout(MyActivityManager.getInstance().getCurrentActivity(), mFragment.getSceneContainer());
        scene.execute(new Intent());
    }

    /**
     * Always builds a new SceneFishMarketInside with menu_id, laid out with the fragment context.
     */
    @Override
    public void changeToFishMarketInside(int menu_id) {
        IScene scene = new SceneFishMarketInside(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        Intent intent = new Intent();
        intent.putExtra("menu_id", menu_id);
        scene.execute(intent);
    }

    /**
     * Always builds a new SceneBusstop with menu_id; there is no reuse check.
     */
    @Override
    public void changeToBusstop(int menu_id) {
        IScene scene = new SceneBusstop(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        Intent intent = new Intent();
        intent.putExtra("menu_id", menu_id);
        scene.execute(intent);
    }

    /**
     * Always builds a new SceneBearHouseOutside, laid out with the current activity and started
     * with an empty Intent.
     */
    @Override
    public void changeToBearHouseOutside() {
        IScene scene = new SceneBearHouseOutside(this);
        scene.initLayout(MyActivityManager.getInstance().getCurrentActivity(), mFragment.getSceneContainer());
        scene.execute(new Intent());
    }

    /**
     * Always builds a new SceneBearHouseInside with menu_id, laid out with the fragment context.
     */
    @Override
    public void changeToBearHouseInside(int menu_id) {
        IScene scene = new SceneBearHouseInside(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        Intent intent = new Intent();
        intent.putExtra("menu_id", menu_id);
        scene.execute(intent);
    }

    /**
     * Always builds a new SceneBearHouseHome with menu_id, laid out with the fragment context.
     */
    @Override
    public void changeToBearHouseHome(int menu_id) {
        IScene scene = new SceneBearHouseHome(this);
        scene.initLayout(mFragment.getContext(), mFragment.getSceneContainer());
        Intent intent = new Intent();
        intent.putExtra("menu_id", menu_id);
        scene.execute(intent);
    }

    /**
     * Always builds a new SceneSeaside, choosing the constructor by the host activity as
     * changeToRiverScene does. It lays the scene out with MyActivityManager's current activity.
     * changeToGetOutScene(419) reaches it too, but only after checking that a SceneSeaside is not
     * already current.
     */
    @Override
    public void changeToSeaside() {
        IScene scene;
        if (mFragment.getActivity() instanceof PetInfoActivity) {
            scene = new SceneSeaside(this, (PetInfoActivity) mFragment.getActivity());
        } else {
            scene = new SceneSeaside(this);
        }
        scene.initLayout(MyActivityManager.getInstance().getCurrentActivity(), mFragment.getSceneContainer());
        scene.execute(new Intent());
    }
}
