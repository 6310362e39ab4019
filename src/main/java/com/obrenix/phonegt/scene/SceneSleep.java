/*
 * Shows the pet's sleep screen. When the scene is laid out, it clears the container and inflates
 * the sleep layout into it. It then picks the pet image from the growth stage stored in the game
 * database, and for child and adult stages it starts a frame animation. If the database reports
 * dormancy, a full-size translucent mask is added on top. The context is held weakly, so the
 * drawing steps return early if it is gone.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;

import java.lang.ref.WeakReference;

public class SceneSleep extends BaseScene {
    public SceneSleep(BaseSceneChanger sceneChanger) {
        super(sceneChanger);
    }

    /**
     * Held weakly so the scene does not keep the context alive, and every use checks get() for
     * null first.
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    private ImageView mImgPet;

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer=componentContainer;
        mContext=new WeakReference<>(context);
        // The order matters because updateBG inflates the layout that initComponents then searches
        // for img_pet.
        updateBG();
        initComponents();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
    }

    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        // Clearing first removes views from any earlier scene, so the sleep layout becomes the
        // only child.
        componentContainer.removeAllViews();

        if (this.mContext == null || this.mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        // With a null parent, the root's XML layout attributes are not applied, so addView gives
        // it the container's default params.
        View v= LayoutInflater.from(this.mContext.get()).inflate(R.layout.scene_sleep,null,false);
        componentContainer.addView(v);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The image view is set only once initComponents has run, so it may still be null here.
        if(null!=mImgPet){
            mImgPet.destroyDrawingCache();
        }
    }

    private void initComponents(){
        mImgPet = componentContainer.findViewById(R.id.img_pet);
        PetGrowType growType = GameDBManager.getInstance().getPet().getPetGrowType();
        // Both egg stages share one static image, and any other stage keeps the image set by the
        // layout.
        if (growType == PetGrowType.PetGrow_Egg || growType == PetGrowType.PetGrow_Egg2) {
            mImgPet.setImageResource(R.drawable.eggsleep);
        }
        else if (growType == PetGrowType.PetGrow_Child) {
            mImgPet.setImageResource(R.drawable.anim_kidpetsleep);
            // This cast relies on the animation resource being an AnimationDrawable, and start()
            // begins playing its frames.
            AnimationDrawable ad = (AnimationDrawable) mImgPet.getDrawable();
            ad.start();
        }
        else if(growType==PetGrowType.PetGrow_Adult){
            mImgPet.setImageResource(R.drawable.anim_petsleep);
            AnimationDrawable ad = (AnimationDrawable) mImgPet.getDrawable();
            ad.start();
        }

        // While dormant, cover the scene with a translucent purple mask
        if(GameDBManager.getInstance().isDormancy()){
            if (this.mContext == null || this.mContext.get() == null)
                return;

            View maskView = new View(this.mContext.get());
            maskView.setBackgroundColor(Color.parseColor("#88800080"));
            // Because the mask is added after the pet image and fills the container both ways, it
            // draws over the whole scene. Alpha 0x88 is 136 of 255, which is about 53% opaque.
            RelativeLayout.LayoutParams maskLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.componentContainer.addView(maskView, maskLP);
        }
    }

    private void initListener(){
    }
}
