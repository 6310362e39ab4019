/*
 * Tree farm scene. attach inflates the farm layout into the parent, binds the two tree slots, the
 * boom view and the pet, and adds an NPC image view. onEnter then works out how far the two farm
 * trees have grown from the days elapsed and shows each stage with harvest buttons. It also drops
 * expired carpenter jobs, runs a repeating tree animation while a matching job is live, and
 * chooses the NPC partner's image and end callback. stop unregisters the event bus, stops the
 * worker thread and cancels the tree animator. attach must come before onEnter, which relies on
 * the views and the contextRef that attach sets.
 */
package com.obrenix.phonegt.scene;

import app.pet.ui.DualViewRemoveListener;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.animation.AnimatorUpdateDispatcher;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;
import activity.FragmentHost;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.pet.ui.WeatherPetScene;
import app.listeners2.NetworkWorker;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Carpenter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.custom.BoomView;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 林场场景：树木收获、木工与NPC伴侣
 */
public final class SceneEgypt extends WeatherPetScene {

    public CustomImageView.IAnimationEndListener animationEndListener;
    public ImageView listButton;
    public ImageView topTreeImage;
    public ImageView bottomTreeImage;
    public RelativeLayout topTreeLayout;
    public RelativeLayout bottomTreeLayout;
    public BoomView boomView;
    public RelativeLayout layout;
    /**
     * Set in onEnter to the stored trees with ids 5 (top) and 6 (bottom); harvest buttons are
     * handed these objects.
     */
    public ForestTree topTree;

    public ForestTree bottomTree;
    public ViewGroup rootView;
    public CustomedPetView petView; //宠物（猫or狗）
    public CustomImageView npcView; //npc工友

    /**
     * Stopped with setStop(true) and then cleared in stop.
     */
    public NetworkWorker thread;
    /**
     * Created fresh in each attach. Each onEnter with partner work 2405 appends npcView, so the
     * list can hold the same view more than once.
     */
    public ArrayList npcViews;
    public long startTime;
    /**
     * Exists only while a type 298 carpenter job is live. It is cancelled and nulled at each
     * onEnter re-check and in stop.
     */
    public ValueAnimator treeAnimator;
    public int counter;
    public WeakReference contextRef;

    /**
     * Adds a ListFragment for index i to the host's back stack. Does nothing unless the context is
     * still alive and is a FragmentHost.
     */
    public static void showListFragment(SceneEgypt scene, int i) {
        if (scene.contextRef != null && scene.contextRef.get() instanceof FragmentHost) {
            androidx.fragment.app.FragmentManager m = ((FragmentHost) scene.contextRef.get()).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction t = m.beginTransaction();
            // The pet page's list container (activity_pet_info), where the other lists go too.
            t.add(R.id.container, ListFragment.newInstance(i), "ListFragment");
            t.addToBackStack("ListFragment");
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state; the transaction can then be lost on restore.
            t.commitAllowingStateLoss();
        }
    }

    // 给材料类目（43）中的1903号材料增加数量并保存
    public static void addMaterialAmount(int amount) {
        // Only the first submenu with id 1903 is changed, and the whole category 43 record is
        // saved. If the category, its submenus or that id is missing, nothing is saved. A negative
        // amount lowers the count.
        Contact materials = DataProvider.getInstance().getDataByType(43);
        if (materials != null) {
            List<Contact> subMenus = materials.getSubMenus();
            if (subMenus != null) {
                for (Contact contact : subMenus) {
                    if (contact.getMenuId() == 1903) {
                        contact.setAmount(contact.getAmount() + amount);
                        GameDBManager.getInstance().setMaterialContact(materials);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Adds a 50dp harvest icon, centred horizontally in the tree slot at the given top margin,
     * that pulses between 100% and 110% scale every 400 ms without end. Clicks go to a
     * TreeHarvestClickListener that receives the icon, slot, tree, type and margin.
     */
    public final void addTreeButton(ViewGroup layout, final ForestTree tree, final int type, final int margintop) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50), AppUtils.dpToPx(50));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = margintop;
        ImageView imageView = new ImageView((Context) contextRef.get());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.ic_treeaction_harvest);
        layout.addView(imageView, params);
        // The 1 arguments are RELATIVE_TO_SELF, so the icon scales about its own centre (0.5,
        // 0.5).
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(400L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(animation);
        imageView.setOnClickListener(new TreeHarvestClickListener(this, imageView, layout, tree, type, margintop, 2));
    }

    /**
     * Shows a 140dp spark in the centre of the root with a 70dp fire icon on top of it. The spark
     * turns one full circle from 360 to 0 degrees, which is counter-clockwise, over 1.5 s. A
     * DualViewRemoveListener on the animator is handed both images and the root view.
     */
    public final void playRotateAnimation() {
        final ImageView image1 = new ImageView((Context) contextRef.get());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-2, -2);
        p.width = AppUtils.dpToPx(140);
        p.height = AppUtils.dpToPx(140);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        image1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rootView.addView(image1, p);
        image1.setImageResource(R.drawable.spark);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(image1, "rotation", new float[]{360.0F, 0.0F});
        rotateAnimator.setDuration(1500L);
        rotateAnimator.start();
        final ImageView image2 = new ImageView((Context) contextRef.get());
        RelativeLayout.LayoutParams image2Params = new RelativeLayout.LayoutParams(-2, -2);
        image2Params.width = AppUtils.dpToPx(70);
        image2Params.height = AppUtils.dpToPx(70);
        image2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        image2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rootView.addView(image2, image2Params);
        image2.setImageResource(R.drawable.dili_huo);
        rotateAnimator.addListener(new DualViewRemoveListener(this, rotateAnimator, image2, image1, rootView, 12));
    }

    @Override
    public final void onEnter(Intent intent) {
        // The event bus is registered on every refresh, and stop unregisters it.
        super.onEnter(intent);
        AppUtils.registerEventBus(this);
        try {
            if (contextRef != null && contextRef.get() != null) {
                petView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // SceneTask 27 is queued on the pet view rather than run here, so it does not run in the
        // middle of the tree setup below.
        petView.post(new SceneTask(27, this));
        // Without a tree carpenter, all tree and carpenter handling is skipped and a toast says
        // there is no farm.
        if (GameDBManager.getInstance().hasTreeCarpenter()) {
            boolean isChanged = false;
            List<ForestTree> trees = GameDBManager.getInstance().getTrees();
            Iterator iterator = trees.iterator();
            while (iterator.hasNext()) {
                ForestTree tree = (ForestTree) iterator.next();
                int num;
                if (tree.getId() == 5) {
                    // Growth is 30 per whole day since the tree's stored day. A partner with work
                    // 2405 who is married adds 50, capped at 100. For example, 2 days gives 60, or
                    // min(100, 110) = 100 with the bonus. A negative gap resets the day to now
                    // with growth 0. A positive gap stores the growth but keeps the old day.
                    int daydiff = PetGameUtils.daysBetween(tree.getDay(), System.currentTimeMillis());
                    Log.d("song", String.format("相差%d天", new Object[]{Integer.valueOf(daydiff)}));
                    if (daydiff != 0) {
                        if (daydiff < 0) {
                            tree.setDay(System.currentTimeMillis());
                            num = 0;
                        } else if (daydiff >= 1) {
                            num = daydiff * 30;
                            if (GameDBManager.getInstance().getPartnerWorkID() == 2405 && GameDBManager.getInstance().getMarryFriendID() != 0) {
                                num = Math.min(100, num + 50);
                            }
                            tree.setNum(num);
                        } else {
                            num = 0;
                        }
                        isChanged = true;
                    } else {
                        // On the same day num stays 0, so no image or button is set on this entry,
                        // whatever growth is stored.
                        num = 0;
                    }
                    topTree = tree;
                    // Stages: below 10, nothing changes; 10–39, small tree; 40–69, full tree with
                    // a type 1 button 20dp down; 70 and above, planted tree with a type 2 button
                    // at the top. tree.getNum() equals num here, because num can only reach 10
                    // after setNum(num).
                    if (num >= 10) {
                        if (tree.getNum() < 40) {
                            topTreeImage.setImageResource(R.drawable.bg_botiliwuwu_plantingsmalltree);
                        } else if (num < 70) {
                            topTreeImage.setImageResource(R.drawable.bg_botiliwuwu_tree);
                            addTreeButton(topTreeLayout, topTree, 1, AppUtils.dpToPx(20));
                        } else {
                            topTreeImage.setImageResource(R.drawable.bg_botiliwuwu_plantingtree);
                            addTreeButton(topTreeLayout, topTree, 2, 0);
                        }
                    }
                }
                // Tree 6 follows the same growth and stage rules for the bottom slot.
                if (tree.getId() == 6) {
                    int daydiff = PetGameUtils.daysBetween(tree.getDay(), System.currentTimeMillis());
                    Log.d("song", String.format("相差%d天", new Object[]{Integer.valueOf(daydiff)}));
                    if (daydiff != 0) {
                        if (daydiff < 0) {
                            tree.setDay(System.currentTimeMillis());
                            num = 0;
                        } else if (daydiff >= 1) {
                            num = daydiff * 30;
                            if (GameDBManager.getInstance().getPartnerWorkID() == 2405 && GameDBManager.getInstance().getMarryFriendID() != 0) {
                                num = Math.min(100, num + 50);
                            }
                            tree.setNum(num);
                        } else {
                            num = 0;
                        }
                        isChanged = true;
                    } else {
                        num = 0;
                    }
                    bottomTree = tree;
                    if (num >= 10) {
                        if (num < 40) {
                            bottomTreeImage.setImageResource(R.drawable.bg_botiliwuwu_plantingsmalltree);
                        } else if (num < 70) {
                            bottomTreeImage.setImageResource(R.drawable.bg_botiliwuwu_tree);
                            addTreeButton(bottomTreeLayout, bottomTree, 1, AppUtils.dpToPx(20));
                        } else {
                            bottomTreeImage.setImageResource(R.drawable.bg_botiliwuwu_plantingtree);
                            addTreeButton(bottomTreeLayout, bottomTree, 2, 0);
                        }
                    }
                }
            }
            // Trees are written back only when some tree had a day gap.
            if (isChanged) {
                GameDBManager.getInstance().setTrees(trees);
            }
            boolean needShowTreeAnimation = false;
            // Carpenter jobs last 3 minutes (180000 ms). A job that old, or one whose start time
            // is not in the past, is removed. Only a live type 298 job turns on the tree
            // animation.
            List<Carpenter> carpenters = GameDBManager.getInstance().getCarpenterRuningList();
            int prevSize = carpenters.size();
            iterator = carpenters.iterator();
            while (iterator.hasNext()) {
                Carpenter carpenter = (Carpenter) iterator.next();
                if (carpenter.getType() == 298) {
                    long time = System.currentTimeMillis() - carpenter.getStarttime();
                    if (time <= 0 || time >= 180000) {
                        iterator.remove();
                    } else {
                        needShowTreeAnimation = true;
                    }
                } else {
                    long time = System.currentTimeMillis() - carpenter.getStarttime();
                    if (time <= 0 || time >= 180000) {
                        iterator.remove();
                    }
                }
            }
            // The list is saved only if removals shrank it.
            if (prevSize != carpenters.size()) {
                GameDBManager.getInstance().setCarpenterRuningList(carpenters);
            }
            if (needShowTreeAnimation) {
                boomView.addTree();
            }
            // Any animator from an earlier entry is cancelled first, so repeated onEnter calls
            // never leave two running.
            if (treeAnimator != null) {
                treeAnimator.cancel();
                treeAnimator = null;
            }
            if (needShowTreeAnimation) {
                // A 0-to-1 animator over 6 s, repeating without end (-1 is INFINITE), feeds
                // AnimatorUpdateDispatcher case 8 with this scene.
                treeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                treeAnimator.setDuration(6000);
                treeAnimator.setRepeatCount(-1);
                treeAnimator.addUpdateListener(new AnimatorUpdateDispatcher(8, this));
                treeAnimator.start();
            }
        } else {
            showToast(rootView, 1, "没有林场~");
        }
        // Without an NPC partner, the NPC view keeps the state attach gave it.
        if (!GameDBManager.hasNpcPartner()) {
            return;
        }
        // A work ID of 0 or below leaves the NPC view untouched. 2405 chooses the image and end
        // callback by married friend ID. Any other positive ID hides the view.
        int workID = GameDBManager.getInstance().getPartnerWorkID();
        if (workID > 0) {
            if (workID == 2405) {
                int marryFiendId = GameDBManager.getInstance().getMarryFriendID();
                // IDs 10000–10003 and 10005 each get their own image and listener. 10004 shows the
                // boy image only when isNightTime holds. Any other ID, or 10004 by day, hides the
                // view with GONE.
                if (marryFiendId == 10000) {
                    npcView.setImageResource(R.drawable.npc);
                    MenuPageListener listener = new MenuPageListener(this);
                    npcView.setIAnimationEndListener(listener);
                } else if (marryFiendId == 10001) {
                    npcView.setImageResource(R.drawable.npc2);
                    PageOpenListener listener = new PageOpenListener(this);
                    npcView.setIAnimationEndListener(listener);
                } else if (marryFiendId == 10002) {
                    npcView.setImageResource(R.drawable.ic_npc3);
                    PageOpenListener2 listener = new PageOpenListener2(this);
                    npcView.setIAnimationEndListener(listener);
                } else if (marryFiendId == 10003) {
                    npcView.setImageResource(R.drawable.npc4);
                    ItemMenuListener listener = new ItemMenuListener(this);
                    npcView.setIAnimationEndListener(listener);
                } else if (marryFiendId != 10004 || !PetGameUtils.isNightTime()) {
                    if (marryFiendId == 10005) {
                        npcView.setImageResource(R.drawable.ic_girl);
                        ViewEndListener listener = new ViewEndListener(this);
                        npcView.setIAnimationEndListener(listener);
                    } else {
                        npcView.setVisibility(View.GONE);
                    }
                } else {
                    npcView.setImageResource(R.drawable.ic_boy);
                    ItemMenuAltListener listener = new ItemMenuAltListener(this);
                    npcView.setIAnimationEndListener(listener);
                }
                if (npcView != null) {
                    // The view is added even when it was just set to GONE.
                    npcViews.add(npcView);
                }
            } else {
                // Other jobs keep the view's space in the layout but hide it (INVISIBLE, not
                // GONE).
                npcView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void stop() {
        super.stop();
        AppUtils.unregisterEventBus(this);
        // A setStop failure is only printed, so the reference, animator and cache are still
        // cleared.
        if (thread != null) {
            try {
                thread.setStop(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        thread = null;
        if (treeAnimator != null) {
            treeAnimator.cancel();
            treeAnimator = null;
        }
        PetGameUtils.cache.clear();
    }

    /**
     * 场景初始化
     */
    @Override
    public final void attach(Context context, ViewGroup parent) {
        super.attach(context, parent);
        rootView = parent;
        contextRef = new WeakReference(context);
        if (rootView == null) {
            AppUtils.logError("SceneEgypt", "界面错误，根部局丢失");
        } else {
            // The parent is emptied before inflating, so this scene replaces whatever was shown
            // there.
            rootView.removeAllViews();
            if (contextRef == null || contextRef.get() == null) {
                AppUtils.logError("SceneEgypt", "界面错误，Context被回收了");
            } else {
                // The tree farm's own layout (scene_egypt is the pyramid's).
                View view = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_tree, null, false);
                rootView.addView(view);
            }
        }
        listButton = rootView.findViewById(R.id.main_list_button);
        topTreeImage = rootView.findViewById(R.id.iv_tree);
        bottomTreeImage = rootView.findViewById(R.id.iv_tree2);
        topTreeLayout = rootView.findViewById(R.id.layout_top_tree);
        bottomTreeLayout = rootView.findViewById(R.id.layout_bottom_tree);
        boomView = rootView.findViewById(R.id.boom_view);
        layout = rootView.findViewById(R.id.main_anMain_background);
        petView = rootView.findViewById(R.id.main_petView2);
        // needUmbrella is inherited from WeatherPetScene.
        petView.setNeedOpenUmberaller(needUmbrella);
        petView.refreshPetView();
        petView.setStep(10.0F, 10.0F);
        petView.setLoopCount(1);
        // The NPC view is 50x66dp, placed 180dp from the left and 200dp from the top of the root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50), AppUtils.dpToPx(66));
        params.leftMargin = AppUtils.dpToPx(180);
        params.topMargin = AppUtils.dpToPx(200);
        // The NPC view is a fixed 50x66dp at (180, 200)dp and is created hidden by nothing. Its
        // image and visibility are decided in onEnter.
        npcView = new CustomImageView((Context) contextRef.get());
        rootView.addView(npcView, params);
        npcViews = new ArrayList();
        listButton.setOnClickListener(new ClickActionListener(1, this));
    }

    /**
     * Runs on the main thread. For event code 666689 with a positive partner work ID other than
     * 2405, it adds a 160x40dp NPC speech tip reading "leave it to me" in the centre. The tip
     * slides up by its own height over 1 s, and AnimationEndListener case 7 receives the animation
     * and the tip view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent message) {
        if (message != null && message.code == 666689) {
            int workid = GameDBManager.getInstance().getPartnerWorkID();
            if (workid > 0 && workid != 2405) {
                final ViewGroup viewGroup = (ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.template_scene_tip_2, null, false);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppUtils.dpToPx(160), AppUtils.dpToPx(40));
                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootView.addView(viewGroup, p);
                TextView textView = viewGroup.findViewById(R.id.textView);
                textView.setText("交给我吧");
                viewGroup.setBackgroundResource(R.drawable.ic_npcq);
                final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
                animation.setDuration(1000L);
                viewGroup.startAnimation(animation);
                animation.setAnimationListener(new app.pet.ui.AnimationEndListener(this, animation, viewGroup, 7));
            }
        }
    }

    public SceneEgypt(SceneHandler handler) {
        super(handler);
    }
}
