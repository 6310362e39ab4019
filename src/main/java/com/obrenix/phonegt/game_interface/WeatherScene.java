/*
 * Base for scenes that react to rain or snow. On execute it adds full-screen snow and/or rain
 * views to the root view. Unless a subclass opts out or an umbrella is owned, it then calls
 * addPetWed(3), saves the pet, and shows a tip a second later if the status bit 0x100 became set.
 * It sets WeatherManager.isInWeatherScene at the end of execute and clears it in destroy.
 */
package com.obrenix.phonegt.game_interface;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.SnowView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.WeatherManager;

/**
 * 带有气象的场景
 */
public abstract class WeatherScene extends BaseScene {
    /**
     * Set only in the constructor: it is true on a rainy or snowy day when the scene does not opt
     * out and an umbrella is owned.
     */
    protected boolean isNeedToOpenUmberaller;

    public WeatherScene(BaseSceneChanger changer) {
        super(changer);
        // requestNotChange runs from this constructor, before any subclass fields are assigned, so
        // an override must not depend on them.
        if((WeatherManager.isRainningDay() || WeatherManager.isSnowingDay()) && !this.requestNotChange()){
            if(GameDBManager.getInstance().hasUmberaller()){
                isNeedToOpenUmberaller = true;
            }
        }
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        if(WeatherManager.isRainningDay() || WeatherManager.isSnowingDay()){
            final Pet pet = GameDBManager.getInstance().getPet();
            // Captured before the pet changes so that the bit test below can compare the old and
            // new status.
            final int oldIndex = pet.getPetStatusIndex();
            final ViewGroup componentContainer = this.mRootView.get();
            if(WeatherManager.isSnowingDay()){
                componentContainer.addView(new SnowView(mContext.get()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if(WeatherManager.isRainningDay()){
                componentContainer.addView(new RainView(mContext.get()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if(!this.requestNotChange()){
                if(GameDBManager.getInstance().hasUmberaller()){
                    return;
                }
                pet.addPetWed(3);
                GameDBManager.getInstance().setPet(pet);
                Log.d("song", "减湿度值=" + pet.getPetWed());
                //判断状态是不是变化了
                final boolean isStatusChange = (oldIndex&0x100) != 0x100 && (pet.getPetStatusIndex()&0x100) == 0x100;
                // isStatusChange is true only when bit 0x100 goes from clear to set. Old 0x000 and
                // new 0x100 shows the tip; old 0x100 and new 0x100 does not.
                componentContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //销毁了
                        if(isDestroy){
                            return;
                        }
                        if(isStatusChange){
                            WeatherScene.this.showTips(componentContainer, "淋湿了~");
                        }
                    }
                },1000);
            }
        }
        WeatherManager.isInWeatherScene = true;
    }

    @Override
    public void initLayout(Context context, ViewGroup container) {
        super.initLayout(context, container);
    }

    @Override
    public void destroy() {
        WeatherManager.isInWeatherScene = false;
        super.destroy();
    }

    /**
     * 请求当前的场景不需要改变 由继承这个class的重写这地方
     */
    protected boolean requestNotChange(){
        // Returning true keeps the pet unchanged and the umbrella flag false, but the rain and
        // snow views are still added.
        return false;
    }

}
