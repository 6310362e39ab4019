/*
 * Hosts the main pet screen. E inflates the layout and starts a HomeScene inside sceneContainer,
 * and later scenes are attached to the same container. D registers this fragment with
 * EventBusHelper and F unregisters it. While registered, onEventBusCome receives PetEvents, such
 * as the one ListFragment.selectContact posts, and picks a walk, play, home, option or default
 * scene from the event's page and the Contact's menu id. L runs the status check and refresh
 * tasks, then starts a SleepScene when GameDBManager reports that sleep is needed and the current
 * scene is not already one.
 */
package com.obrenix.phonegt.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.l_2;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;

import event.PetEvent;

import eventbus.EventBusHelper;

import annotation.EventSubscriber;

import util.LogUtil;

import callback.SceneListener;

import scene.DefaultScene;
import scene.HomeScene;
import scene.OptionScene;
import scene.PlayScene;
import scene.SleepScene;
import scene.WalkScene;

import java.util.HashMap;
import java.util.Iterator;

import action.StatusCheckTask;
import action.StatusRefreshTask;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面，显示宠物场景
 */
public class PetFragment extends l_2 {

    public ViewGroup rootView;
    public int selectedPage = -1;

    public HashMap iconViews = new HashMap<Integer, View>();
    public ViewGroup sceneContainer;
    /**
     * One listener instance is shared by every scene this fragment creates, and L reads its scene
     * field to find out whether a SleepScene is current.
     */
    public final SceneListener sceneListener = new SceneListener() {

        /**
         * 显示默认场景
         */
        @Override
        public void showDefaultScene() {
            // Here "this" is the listener itself, not the fragment, so the DefaultScene gets the
            // same shared listener as the other scenes.
            DefaultScene abilitySlice = new DefaultScene(this);
            // PetFragment.this is needed to reach the enclosing fragment's k() from inside the
            // anonymous listener.
            abilitySlice.attach(PetFragment.this.k(), sceneContainer);
            abilitySlice.start(null);
        }
    };

    public PetFragment() {
    }

    @Override
    public void D(Bundle savedInstanceState) {
        super.D(savedInstanceState);
        Bundle args = this.f;
        if (args != null) {
            args.getString("param1");
            this.f.getString("param2");
        }
        // From this point until the unregister in F, PetEvents posted through EventBusHelper reach
        // onEventBusCome.
        EventBusHelper.register(this);
    }

    @Override
    public View E(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.debug("HomeFragment", "onCreateView");
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pet, container, false);
        sceneContainer = rootView.findViewById(R.id.scene_container);
        // Every time the view is built, the screen restarts from the home scene, whatever scene
        // was showing before.
        HomeScene abilitySlice = new HomeScene(sceneListener);
        abilitySlice.attach(k(), sceneContainer);
        abilitySlice.start(null);
        //初始化菜单内容
        iconViews.clear();
        for (Iterator ite = iconViews.keySet().iterator(); ite.hasNext(); ) {
            int key = (int) ite.next();
            ImageView i = (ImageView) iconViews.get(key);
            if (i != null) {
                if (selectedPage == key) {
                    i.setAlpha(1.0f);
                } else {
                    i.setAlpha(0.5f);
                }
            }
        }
        //不让父布局拦截触摸事件
        rootView.requestDisallowInterceptTouchEvent(true);
        return rootView;
    }


    @Override
    public void L() {
        super.L();
        LogUtil.debug("song", "onResume");
        // Both tasks are run by calling run() directly, so their bodies execute on the calling
        // thread before the sleep check below.
        new StatusCheckTask().run();
        new StatusRefreshTask().run();
        if(GameDBManager.isNeedToSleep()){
            // The instanceof check stops repeated L calls from stacking a second SleepScene while
            // one is already shown.
            if(!(sceneListener.scene instanceof SleepScene)){
                SleepScene abilitySlice2 =  new SleepScene(sceneListener);
                abilitySlice2.attach(k(), sceneContainer);
                abilitySlice2.start(null);
            }
        }else{
            if(sceneListener.scene instanceof SleepScene){

            }
        }
    }

    @Override
    public void F() {
        super.F();
        // Balances the register in D, so a destroyed fragment hears no more menu choices.
        EventBusHelper.unregister(this);
    }

    /**
     * Main-thread delivery is requested because the handler attaches scenes to views.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(PetEvent pet) {
        if (pet != null) {
            LogUtil.debug("HomeFragment", pet.toString());
            // Any event whose data is not a Contact is ignored.
            if (!(pet.data instanceof Contact)) {
                return;
            }
            Contact contact = (Contact) pet.data;
            // Page 1 starts a walk for menu id 4 or play for id 3. Page 2 restarts the home scene.
            // Page 3 opens options for id 200 and the default scene for 201 or 202. Any other page
            // or id does nothing.
            switch (pet.page) {
                case 1:
                    if (contact.getMenuId() == 4) {
                        WalkScene walkScene = new WalkScene(sceneListener);
                        walkScene.attach(k(), sceneContainer);
                        walkScene.start(null);
                    } else if (contact.getMenuId() == 3) {
                        PlayScene playScene = new PlayScene(sceneListener);
                        playScene.attach(k(), sceneContainer);
                        playScene.start(null);
                    }
                    break;
                case 2:
                    HomeScene homeScene = new HomeScene(sceneListener);
                    homeScene.attach(k(), sceneContainer);
                    Intent intent = new Intent();
                    intent.putExtra("menu", contact);
                    // Here the HomeScene starts with the chosen Contact under the "menu" extra,
                    // whereas the other scene starts in this class pass null.
                    homeScene.start(intent);
                    break;
                case 3:
                    if (contact.getMenuId() == 200) {
                        OptionScene optionScene = new OptionScene(sceneListener);
                        optionScene.attach(k(), sceneContainer);
                        optionScene.start(null);
                    } else if (contact.getMenuId() == 201) {
                        sceneListener.showDefaultScene();
                    } else if (contact.getMenuId() == 202) {
                        sceneListener.showDefaultScene();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
