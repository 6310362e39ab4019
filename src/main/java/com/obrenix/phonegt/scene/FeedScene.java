package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game.pond.FishPond;
import com.obrenix.phonegt.game.pond.FishPondCanvasView;
import com.obrenix.phonegt.game.pond.FishPondRepository;
import com.obrenix.phonegt.game.pond.Fish;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;

// 鱼塘系统
public final class FeedScene extends PetSceneBase
{
    /**
     * Used three ways: as the day ponds are brought up to, as the spring/winter switch (below 10
     * is spring), and as the cap on fish drawn in the pond view.
     */
    public int day;
    public ViewGroup container;
    public WeakReference contextRef;
    public WeakReference petFragmentRef;
    public FishPondCanvasView pondView;
    public androidx.fragment.app.i_2 pondRef;
    
    @Override
    public final void stop()
    {
        super.stop();
        // 显示底部导航栏
        if(petFragmentRef != null)
        {
            ((PetFragment)petFragmentRef.get()).bottomBar.setVisibility(View.VISIBLE);
            // The bar is shown again before the reference is cleared, because nothing can reach
            // the fragment after clear().
            petFragmentRef.clear();
        }
        // Released after super.stop(), so the base teardown still has the cache.
        com.obrenix.phonegt.util.PetGameUtils.cache.release();
    }
    
    @Override
    public final void onEnter(Intent newIntent)
    {
        // Hides the bottom bar with View.INVISIBLE (4), which keeps its layout space. stop
        // sets it back to VISIBLE.
        super.onEnter(newIntent);
        // 隐藏底部导航栏
        if(petFragmentRef != null)
        {
            ((PetFragment)petFragmentRef.get()).bottomBar.setVisibility(0x00000004);
        }
    }
    
    @Override
    public final void attach(Context context, ViewGroup group)
    {
        super.attach(context, group);
        container = group;
        contextRef = new WeakReference(context);
        // 初始化UI界面
        if(container != null)
        {
            // Old children are removed first so that only one pond layout is ever attached to the
            // container.
            container.removeAllViews();
            // 加载新布局
            ViewGroup rootView = null;
            if(contextRef != null && contextRef.get() != null)
            {
                // Inflated with no parent and attachToRoot false, then added by hand on the next
                // line.
                rootView = (ViewGroup)LayoutInflater.from((Context)contextRef.get()).inflate(R.layout.activity_fish_pond, null, false);
                container.addView(rootView);
            }
            else
            {
                AppUtils.logError(FeedScene.class.getSimpleName(), "界面错误，Context被回收了");
            }
        }
        else
        {
            AppUtils.logError(FeedScene.class.getSimpleName(), "界面错误，根部局丢失");
        }
        pondView = (FishPondCanvasView)container.findViewById(R.id.fep_fish_cv);
        pondView.setListener(new androidx.fragment.app.i_2(20, this));
        PetApplication app = PetApplication.instance;
        FishPondRepository pondRepo = FishPondRepository.getInstance(app);
        // addFish reads the repository back from pondRef, so attach must run before any
        // addFish call.
        pondRef = new androidx.fragment.app.i_2(8, pondRepo);
        int currentDay = day;
        //没有鱼塘数据时使用空列表
        List ponds = pondRepo.loadPonds();
        // A null result becomes an empty list, so the update loop and the save below still run.
        if(ponds == null) ponds = new ArrayList();
        //把鱼塘更新到当前日期并保存
        int cnt = ponds.size();
        for(int i = 0; i < cnt; i++)
        {
            FishPond pond = (FishPond)ponds.get(i);
            // Each pond gets the whole list as well as the day it is brought up to.
            pond.updateToToday(currentDay, ponds, false);
        }
        // Saved even when the list is empty.
        pondRepo.savePonds(ponds);
        
        //更新鱼塘背景
        if(day <10)
        {
            pondView.setPondBackgroundResource(R.drawable.pond_spring);
        }
        else
        {
            pondView.setPondBackgroundResource(R.drawable.pond_winter);
        }
        //渲染鱼缸
        FishPondCanvasView view = pondView;
        // The day value is the render cap: addFish stops dropping new fish once fishes.size()
        // reaches it.
        int capacity = day;
        // Ponds, capacity and the rebuilt fish are set together under view.lock, so code holding
        // the same lock never sees them half-updated.
        synchronized(view.lock)
        {
            view.ponds = ponds;
            view.capacity = capacity;
            view.spawnFish();
        }
        //读取设置
        boolean hasNet = pondRepo.data.getBoolean("CATCH_NET", false);
        // CATCH_NET is read as false when the preference is missing.
        pondView.setHasNet(hasNet);
    }
    
    //增加一条鱼
    public final void addFish(int fishID)
    {
        //获取鱼塘仓库
        FishPondRepository pondRepo = (FishPondRepository) pondRef.c;
        List ponds = pondRepo.loadPonds();
        //寻找该鱼种的鱼塘
        FishPond pond = null;
        if(ponds != null)
        {
            int cnt = ponds.size();
            for(int i=0; i<cnt; i++)
            {
                FishPond tmp = (FishPond) ponds.get(i);
                // The first pond whose fishType matches wins, and null entries are skipped.
                if(tmp != null && fishID == tmp.fishType)
                {
                    pond = tmp;
                    break;
                }
            }
        }
        if(pond == null)
        {
            pond = new FishPond(fishID);
            // A new pond is saved once here, and again below after the count is raised.
            pondRepo.savePond(pond);
        }
        //将鱼放入鱼塘
        int total = Math.max(0, pond.adultCount);
        total++;
        pond.adultCount = total;
        //保存结果
        pondRepo.savePond(pond);
        //扔进鱼塘
        FishPondCanvasView view = pondView;
        synchronized(view.lock)
        {
            // A fish is only drawn once the view has a size and is under capacity. The stored
            // count rises either way.
            if(!(view.width <= 0.0f) && !(view.height <= 0.0f) && view.fishes.size() < view.capacity)
            {
                float y;
                float spread;
                float centerX;
                if(view.circular)
                {
                    centerX = view.centerX;
                    float centerY = view.centerY;
                    float radius = view.radius;
                    // Spawns above the top edge by edgeMargin so the fish falls into view.
                    y = centerY - radius - view.edgeMargin;
                    // Horizontal spread is 30% of the radius; a radius of 200 gives 60.
                    spread = radius * 0.3f;
                }
                else
                {
                    float left = view.minX;
                    float right = view.maxX;
                    y = view.minY - view.edgeMargin;
                    // Spread is 15% of the pond width; left 100 and right 500 give a spread of 60
                    // around x = 300.
                    spread = 0.15f * (right - left);
                    centerX = (left + right) / 2.0f;
                }
                Fish fish = Fish.create(fishID, true,
                        com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(view.random.nextFloat(), 0.5f, spread, centerX), y, view.random, view.density);
                // Fish (game/pond) has no fall motion yet, so the new fish swims in from just above
                // the edge; the fall the decompiled code gave it is kept as text:
                // fish.isNew = true;
                // The fall speed scales with the view; at scale 2 it is 700.
                // fish.fallSpeed = view.scale * 350.0f;
                // Sideways drift is between -10 and +10.
                // fish.driftSpeed = (view.random.nextFloat() - 0.5f) * 20.0f;
                view.fishes.add(fish);
            }
        }
    }
    
    /**
     * A fish the net lifted out of the pond (FishPondCanvasView posts its kind): one adult of that
     * kind leaves the stored pond and goes to the backpack's crops (page 34), and "name+1" is shown.
     * Nothing is credited when the stored pond has no adult of that kind left.
     */
    public final void onFishCaught(int fishID)
    {
        FishPondRepository pondRepo = (FishPondRepository) pondRef.c;
        List ponds = pondRepo.loadPonds();
        FishPond pond = null;
        for(int i = 0; ponds != null && i < ponds.size(); i++)
        {
            FishPond tmp = (FishPond) ponds.get(i);
            if(tmp != null && fishID == tmp.fishType) { pond = tmp; break; }
        }
        if(pond == null || pond.adultCount <= 0) return;
        pond.adultCount--;
        pondRepo.savePond(pond);
        Contact crops = DataProvider.getInstance().getDataByType(34);
        for(Contact contact : crops.getSubMenus())
        {
            if(contact.getMenuId() == fishID)
            {
                contact.setAmount(contact.getAmount() + 1);
                GameDBManager.getInstance().setCropsContact(crops);
                showToast(container, 1, contact.getMenuName() + "+1");
                return;
            }
        }
    }

    public FeedScene(SceneHandler sceneHandler){super(sceneHandler);}
}
