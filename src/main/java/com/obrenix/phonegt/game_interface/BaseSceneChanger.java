/*
 * Abstract navigator between the game's scenes. It keeps one reference to the scene in use and
 * declares an abstract switch method for each destination, which a concrete subclass implements.
 * Scenes reach it through the changer passed to their constructors; the travel bases, for example,
 * call changeToStation when their exit dialog is confirmed. Only clearDestroyScene,
 * setCurrentScene and getCurrentScene have bodies, and all three work on that single stored scene.
 */
package com.obrenix.phonegt.game_interface;

import com.obrenix.phonegt.bean.Contact;

/**
 * A new instance holds no scene, so getCurrentScene returns null and clearDestroyScene does
 * nothing until setCurrentScene is called.
 */
public abstract class BaseSceneChanger {
    /**
     * 当前场景引用
     */
    private BaseScene mCurrentScene;
    /**
     * Only tears the scene down and leaves the reference set, so getCurrentScene still returns the
     * destroyed scene until setCurrentScene replaces it.
     */
    public void clearDestroyScene(){
        if(mCurrentScene != null){
            mCurrentScene.destroy();
        }
    }
    /**
     * 设置当前场景
     */
    public void setCurrentScene(BaseScene scene){
        // Stores the new scene without destroying the old one, so clearDestroyScene has to run
        // first if the previous scene must be torn down.
        this.mCurrentScene = scene;
    }
    /**
     * 获取当前的场景
     */
    public IScene getCurrentScene(){
        // The stored BaseScene is handed out as IScene, so callers see only the IScene lifecycle
        // methods.
        return mCurrentScene;
    }

    public abstract void changeToWashScene();

    public abstract void changeToShitScene();

    /**
     * 切换到工作的场景  统一使用该方法切换到工作的场景
     * @param nId 不同的工作type
     */
    public abstract void changeToWorkScene(int nId);

    /**
     * 切换到外出的场景
     */
    public abstract void changeToOutScene();

    public abstract void changeToSceneGashapon();

    /**
     * 切换到正常的场景
     */
    public abstract void changeToNormalScene(Boolean isWorkGoing);
    /**
     * 切换到正常的场景
     */
    public abstract void changeToNormalScene(int nId);
    /**
     * 切换到商店的场景
     */
    public abstract void changeToMallScene();

    /**
     * 切换到学校的场景
     */
    public abstract void changeToSchoolScene();

    public abstract void changeToNormalFriendScene(int showTips);

    public abstract void changeToStairPlaceScene();

    /**
     * 需要按钮进行回去的场景
     */
    public abstract void changeToGetOutScene(int nId);

    /**
     * 显示滤镜
     */
    public abstract void showFilter();

    /**
     * 需要按钮进行回去的场景 pet开心
     */
    public abstract void changeToGetOutMerryScene();

    public abstract void changeToFurnitureShopScene();

    public abstract void changeToBusstop(int nId);

    public abstract void changeToCarShopScene();

    public abstract void changeToTreeScene(int nId);
    /**
     * 切换到park的场景
     */
    public abstract void changeToParkScene(int nId);
    /**
     *  切换到海边的场景
     */
    public abstract void changeToSeaside();

    public abstract void changeToRiverScene(int nId);

    /**
     * Unlike most switch methods, its int parameter is named animalVoice rather than nId; the
     * values it accepts are set by the implementing class.
     */
    public abstract void changeToPondScene(int animalVoice);

    public abstract void changeToBarnPlace(Contact maincontact);

    public abstract void changeToTrainRun(int nId);

    /**
     * 切换到amusement里面的项目游戏
     */
    public abstract void changeToAmusementAction(int nId);

    /**
     * 切换到家的场景
     */
    public abstract void changeToBedRoomScene();

    public abstract void changeToChurchScene(int nId);

    public abstract void changeToChurchInsideScene();

    /**
     * 切换到购物中心的场景
     */
    public abstract void changeToMarketScene();


    /**
     * 切换到购物中心的场景
     */
    public abstract void changeToMarketInsideScene();

    public abstract void changeToClothShopScene();

    public abstract void changeToClothShopInsideScene(int nId);
    /**
     * 切换到游乐场的场景
     */
    public abstract void changeToAmusementParkScene(int nId);

    /**
     * Both travel bases call this from the confirm button of their stop-travel dialog, so changing
     * it changes how a trip ends from that dialog.
     */
    public abstract void changeToStation();

    public abstract void changeToStationInsice(int nId);

    /**
     * Takes a boolean beside the id, and there is no overload without it, so each caller must pass
     * isAnime explicitly.
     */
    public abstract void changeToStationReachPlace(int nId, boolean isAnime);

    public abstract void changeToAiJi();

    public abstract void changeToEygptInside(int idToRide);

    public abstract void changeToPondInsideScene(int nId);

    public abstract void changeToPetShopScene();

    public abstract void changeToPetShopInsideScene();

    /**
     * 切换到院子里的场景
     */
    public abstract void changeToCourtyardScene(Contact contact, int maxLife);

    public abstract void changeToCourtyardPetScene(Contact contact, int type);

    /**
     * 切换到农业店的场景
     */
    public abstract void changeToGardeningShopScene();

    /**
     * 切换到农业店内部的场景
     */
    public abstract void changeToGardeningShopInsideScene();


    public abstract void changeToCarpenterShopScene();


    public abstract void changeToCarpenterShopInsideScene(int nId);

    public abstract void changeToSpaScene();

    public abstract void changeToChurchMerryScene();

    public abstract void changeToChurchInsideMerryScene();

    /**
     * 切换到鱼市的场景
     */
    public abstract void changeToFishMarketOutside();

    /**
     * 切换到鱼市的场景
     */
    public abstract void changeToFishMarketInside(int nId);

    public abstract void changeToNpcHouseOutside();

    public abstract void changeToNpcHouseInside();

    public abstract void changeToBearHouseInside(int visitId);

    public abstract void changeToCenterSqueScene(int nId);

    /**
     * 切换到医院
     */
    public abstract void changeToHospitalScene();

    /**
     * 将要切换到医院 inside
     */
    public abstract void changeToHospitalInside();

    /**
     * 切换到医院outside
     */
    public abstract void changeToHospitalOutsideScene();

    /**
     * Takes a Contact instead of an id. Nothing here checks it for null, so that case is left to
     * the subclass, as for the other switches that take a Contact.
     */
    public abstract void changeToClassRoomScene(Contact mTargetMan);

    public abstract void changeToEatFoodScene(Contact mTargetMan);

    public abstract void changeToEatMedicineScene(Contact mTargetMan);

    public abstract void changeToBearHouseOutside();

    public abstract void changeToBearHouseHome(int nId);

    public abstract void changeToEygptTreasure();

    public abstract void changeToEygptGame1();

    /**
     * The int parameter is named talkContactFromServer, and this class does not check its range.
     */
    public abstract void changeToEygptGame2(int talkContactFromServer);

    public abstract void changeToEygptGame3();

    public abstract void changeToEygptGame4();

    /**
     * 切换到旅行界面
     */
    public abstract void changeToTravelScene();

    public abstract void changeToEygpt();

    public abstract void changeToCollectionRoom();

    public abstract void changeToSkiScene();

    public abstract void changeToSuShiOutside();

    public abstract void changeToSuShiInside(int nId);

    /**
     * 切换到冰淇淋的场景
     */
    public abstract void changeToIcecreamTrauck(int nId);

    public abstract void changeToRestaurantScene(int nId);

    public abstract void changeToRainForest();

    public abstract void changeToRainForest2();

    public abstract void changeToRainForest3();
}
