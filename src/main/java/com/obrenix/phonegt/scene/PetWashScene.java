/*
 * Sets up the pet bathing scene: attach empties the given root, inflates the wash layout into it
 * and caches its image views and buttons. onEnter registers a click-dispatching view with code 12
 * and picks the stage image from the pet's growth stage and a status bit. Both depend on attach
 * having run, since they use contextRef and stageImage; stop runs the superclass stop and then
 * PetGameUtils.cache.g.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.runtime.AppUtils;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.PetGameUtils;

import app.pet.ui.PetSceneBase;

import ui.compat.FragmentUtils;

import pet.dispatch.SceneHandler;

import app.friend.ui.DispatchClickListener;

import java.lang.ref.WeakReference;

/// <p>宠物洗澡界面</p>
public final class PetWashScene extends PetSceneBase {
    public int petState;

    /// <p>宠物动画视图</p>
    public CustomedPetView petView;
    /// <p>宠物图片</p>
    public ImageView stageImage;
    /// <p>宠物内容扩展图</p>
    public ImageView contentImage;
    /// <p>背景图</p>
    public RelativeLayout layout;
    /// <p>左按钮按钮</p>
    public ImageView leftButton;
    /// <p>右边按钮</p>
    public ImageView rightButton;
    /// <p>界面基本层次</p>
    public ViewGroup root;
    /// <p>容纳场景的上下文</p>
    public WeakReference<Context> contextRef;

    public PetWashScene(SceneHandler handler) {
        super(handler);
    }

    @Override
    public void attach(Context context, ViewGroup root) {
        super.attach(context, root);
        // 保存上下文参数
        this.root = root;
        // Held weakly, so each later use goes through get(), which returns null once the context
        // has been reclaimed.
        contextRef = new WeakReference<>(context);

        // 加载界面资源
        if (this.root==null) {
            AppUtils.logError("ScenePetWash", "界面错误，根部局丢失");
        } else {
            // 加载页面
            this.root.removeAllViews();
            if (contextRef!=null&&contextRef.get()!=null) {
                LayoutInflater inflater = LayoutInflater.from(contextRef.get());
                // Inflated without a parent; the addView below attaches it to the root.
                View currentView = inflater.inflate(R.layout.pet_wash_scene_view, null, false);
                this.root.addView(currentView);
            } else {
                AppUtils.logError("ScenePetWash", "界面错误，Context被回收了");
            }
        }

        // 初始控件
        petView = this.root.findViewById(R.id.pet_image);
        stageImage = this.root.findViewById(R.id.main_image);
        contentImage = this.root.findViewById(R.id.pet_image_content);
        layout = this.root.findViewById(R.id.relative_layout);
        leftButton = this.root.findViewById(R.id.left_button);
        rightButton = this.root.findViewById(R.id.right_button);
    }

    @Override
    public void onEnter(Intent result) {
        super.onEnter(null);

        View firstView = new View(contextRef.get());
        firstView.setOnClickListener(new DispatchClickListener(12, this, firstView));
        PetGameUtils.cache.b(firstView);

        // 加载宠物的各种内容并显示
        Context context = contextRef.get();
        {
            // Growth stage and status index are read once on entry, so the image does not follow
            // later changes while the scene is showing.
            PetGrowType growType = FragmentUtils.getPetGrowType2();
            int state = GameDBManager.getInstance().getPet().getPetStatusIndex();
            // 根据成长阶段和状态选择图片
            int imageRef = 0;
            {
                // The first egg stage uses one image whatever the status bits are.
                if (growType==PetGrowType.PetGrow_Egg) {
                    imageRef = R.mipmap.img_pet_sleep;
                } else if (growType==PetGrowType.PetGrow_Egg2) {
                    // Bit 0x40 of the status index picks the _sleep resource: 0x41 & 0x40 is 64
                    // and selects img_egg2_sleep, while 0x01 gives 0 and selects img_egg2; the
                    // child and adult stages use the same test.
                    if ((state & 0x40)==64) {
                        imageRef = R.mipmap.img_egg2_sleep;
                    } else {
                        imageRef = R.mipmap.img_egg2;
                    }
                } else if (growType==PetGrowType.PetGrow_Child) {
                    if ((state & 0x40)==64) {
                        imageRef = R.mipmap.img_pet_sleep2_child;
                    } else {
                        imageRef = R.mipmap.img_pet2_child;
                    }
                } else if (growType==PetGrowType.PetGrow_Adult) {
                    if ((state & 0x40)==64) {
                        imageRef = R.mipmap.img_pet2_sleep_adult;
                    } else {
                        imageRef = R.mipmap.img_pet2_adult;
                    }
                }
            }
            // imageRef stays 0 when the stage matches none of the four branches.
            stageImage.setImageResource(imageRef);

            contentImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stop() {
        super.stop();

        PetGameUtils.cache.g();
    }
}
