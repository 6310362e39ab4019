/*
 * Runs the forest scene with two growing trees. attach inflates the forest layout, finds the
 * arrows, tree images, slots and pet view, and wires the arrows. onEnter then starts the pet
 * animation and turns the days since each tree's stored day into a growth number. That number
 * selects the tree's image and, once high enough, adds a pulsing harvest button; changed trees are
 * saved through GameDBManager. addMaterialAmount adjusts a stored material count,
 * startRotatingIcon plays a spinning box, and showOverlay opens the page26 panel.
 */
package com.obrenix.phonegt.scene;

import app.pet.ui.DualViewRemoveListener;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import app.game.ClickHandler;
import app.runtime.AppUtils;
import app.pet.ui.OverlayHost;
import app.pet.ui.PetSceneBase;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class ForestScene extends PetSceneBase implements OverlayHost {
    public ViewGroup sceneRoot;
    public RelativeLayout forestLayer;
    public WeakReference<Context> context;
    public CustomedPetView petView;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public RelativeLayout treeSlotA;
    public RelativeLayout treeSlotB;
    public ImageView treeImageA;
    public ImageView treeImageB;
    public ForestTree treeA;
    public ForestTree treeB;
    public int counter;
    
    /**
     * Adds amount to the sub-menu with id 1903 under the data of type 43, then saves the whole
     * parent Contact. Only the first match changes, nothing happens if the type, its sub-menus or
     * that id is missing, and a negative amount lowers the count.
     */
    public static void addMaterialAmount(int amount) {
        Contact materialContact = DataProvider.getInstance().getDataByType(43);
        if (materialContact!=null) {
            List<Contact>subMenus = materialContact.getSubMenus();
            if (subMenus!=null) {
                for(Iterator i = subMenus.iterator(); i.hasNext(); ) {
                   Contact bean = (Contact) i.next();
                   if (bean.getMenuId()==1903) {
                       bean.setAmount(bean.getAmount() + amount);
                       GameDBManager.getInstance().setMaterialContact(materialContact);
                       break;
                   }
                }
            }
        }
    }

    @Override
    public final void showOverlay() {
        // The overlay itself gets ClickHandler 25, its close button gets ActionButtonClickListener
        // kind 2, and its layer gets a HideOnClickListener kind 3 bound to the overlay.
        LinearLayout overlay = (LinearLayout) sceneRoot.findViewById(R.id.page26);
        overlay.setVisibility(View.VISIBLE);
        overlay.setOnClickListener(new ClickHandler(25));
        overlay.findViewById(R.id.tabMainClose26).setOnClickListener(new ActionButtonClickListener(this, 2));
        overlay.findViewById(R.id.tabMainLayer26).setOnClickListener(new HideOnClickListener(overlay, 3));
    }
   
    @Override
    public final void stop() {
        super.stop();
        // After the base stop, the shared PetGameUtils cache is released.
        PetGameUtils.cache.release();
    }

    @Override
    public final void onEnter(Intent intent) {
        // The incoming intent is not passed on; the base class receives null.
        super.onEnter(null);
        
        try {
            // The pet animation starts only while the Context is alive; any exception is logged
            // and entry continues.
            if (context!=null && context.get()!=null) {
                petView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        boolean refresh = false;
        //获取树
        List<ForestTree> trees = GameDBManager.getInstance().getTrees();
        
        //检测状态
        for (Iterator<ForestTree> iterator = trees.iterator(); iterator.hasNext(); ) {
            // getTrees() must return a list. Trees with ids other than 1 and 2 are left untouched.
            ForestTree bean = iterator.next();
            if (bean.getId()==1) {
                int num = 0;
                //相差时间
                int interval = PetGameUtils.daysBetween(bean.getDay(), System.currentTimeMillis());
                Log.d("kestrel", String.format("相差%d天", interval));
                if (interval==0) {

                } else if (interval<0) {
                    bean.setDay(System.currentTimeMillis());
                    refresh = true;
                } else {
                    if (interval>=1) {
                        num = interval*30;
                        bean.setNum(num);
                    }
                    refresh = true;
                }
                
                //获取树
                treeA = bean;
                // num picks the image: under 10 changes nothing, and 10 to 39 shows tree_status1.
                // 40 to 69 shows tree_status2 with an action 1 button 20 dp down, and 70 and up
                // shows tree_status3 with an action 2 button at the top. One day gives 30, two
                // give 60 and three give 90.
                if (num>=10) {
                    if (num<40) {
                        treeImageA.setImageResource(R.drawable.tree_status1);
                    } else if (num<70){
                        treeImageA.setImageResource(R.drawable.tree_status2);
                        //添加按钮
                        addTreeButton(treeSlotA, treeA, 1, AppUtils.dpToPx(20));
                    } else {
                        treeImageA.setImageResource(R.drawable.tree_status3);
                        addTreeButton(treeSlotA, treeA, 2, 0);
                    }
                }
            }
         // Tree 2 follows the same rules and fills treeB, treeImageB and treeSlotB.
         if (bean.getId()==2) {
            int num = 0;
                //相差时间
            int interval = PetGameUtils.daysBetween(bean.getDay(), System.currentTimeMillis());
            Log.d("kestrel", String.format("相差%d天", interval));
            if (interval==0) {

            } else if (interval<0) {
                bean.setDay(System.currentTimeMillis());
                refresh = true;
            } else {
                if (interval>=1) {
                    num = interval*30;
                    bean.setNum(num);
                }
                refresh = true;
            }
            //获取树
                treeB = bean;
                if (num<10) {
                    
                } else if (num<40) {
                    treeImageB.setImageResource(R.drawable.tree_status1);
                } else if (num<70){
                    treeImageB.setImageResource(R.drawable.tree_status2);
                    addTreeButton(treeSlotB, treeB, 1, AppUtils.dpToPx(20));
                } else {
                    treeImageB.setImageResource(R.drawable.tree_status3);
                    addTreeButton(treeSlotB, treeB, 2, 0);
                }
            }
        }
        
        // Trees are saved only when a day was reset or a growth number was stored.
        if (refresh) {
            GameDBManager.getInstance().setTrees(trees);
        }
        
    }

    @Override
    public final void attach(Context targetContext, ViewGroup container) {
        super.attach(targetContext, container);
        
        this.sceneRoot = container;
        this.context = new WeakReference<Context>(targetContext);
        
        LayoutInflater inflater;
        
        // Without a root or a live Context, nothing is inflated and only an error is logged, under
        // the tag shown.
        if (sceneRoot == null) {
            AppUtils.logError("SceneEgypt", "界面错误，根部局丢失");
        } else {
            sceneRoot.removeAllViews();
            if (context != null && context.get() != null) {
                inflater = LayoutInflater.from(context.get());
                View view = inflater.inflate(R.layout.tab_scene_forest, null, false);
                sceneRoot.addView(view);
            } else {
                AppUtils.logError("SceneEgypt", "界面错误，Context被回收了");
            }
        }
        
        leftArrow = (ImageView) sceneRoot.findViewById(R.id.tabsceneForestLeft);
        rightArrow = (ImageView)sceneRoot.findViewById(R.id.tabsceneForestRight);
        
        treeImageA = (ImageView) sceneRoot.findViewById(R.id.tabsceneForestTreeA);
        treeImageB = (ImageView) sceneRoot.findViewById(R.id.tabsceneForestTreeB);
        
        treeSlotA = (RelativeLayout)sceneRoot.findViewById(R.id.tabsceneForestTreeHouseA);
        treeSlotB = (RelativeLayout)sceneRoot.findViewById(R.id.tabsceneForestTreeHouseB);
        
        forestLayer = (RelativeLayout)sceneRoot.findViewById(R.id.tabsceneForestLayer);
        
        petView = (CustomedPetView) sceneRoot.findViewById(R.id.tabMainPetView);
        petView.refreshPetView();
        // The pet view steps 10 by 10, and its animation runs once per start.
        petView.setStep((float)10, 10);
        //设置一次
        petView.setLoopCount(1);
        
        // Both arrows share ActionButtonClickListener, with kind 0 for left and kind 1 for right.
        leftArrow.setOnClickListener(new ActionButtonClickListener(this, 0));
        rightArrow.setOnClickListener(new ActionButtonClickListener(this, 1));
    }
    /**
     * Adds a 50 dp harvest button, centred horizontally at topMargin, that pulses between 100% and
     * 110% around its centre every 400 ms, reversing without end. The click listener receives the
     * button, container, tree, action and margin so it can act on that slot.
     */
    public final void addTreeButton(ViewGroup container, ForestTree tree, int action, int topMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(50),
            AppUtils.dpToPx(50));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = topMargin;
        ImageView treeButton = new ImageView(context.get());
        treeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        treeButton.setImageResource(R.drawable.tree_box);
        container.addView(treeButton, params);
        Animation animation = new ScaleAnimation(1.0f,
            1.1f,
            1.0f,
            1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f);
        animation.setDuration(400);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        treeButton.startAnimation(animation);
        treeButton.setOnClickListener(new TreeHarvestClickListener(this, treeButton, container, tree, action, topMargin, 0));
    }
    /**
     * Adds a 140 dp box that turns once backwards, from 360 to 0 degrees, over 1.5 s. A 70 dp card
     * image is added after it so it draws on top, and both are centred in sceneRoot.
     */
    public final void startRotatingIcon() {
        ImageView iconBox = new ImageView(context.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = AppUtils.dpToPx(140);
        params.height = AppUtils.dpToPx(140);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconBox.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sceneRoot.addView(iconBox, params);
        iconBox.setImageResource(R.drawable.icon_box);
        ObjectAnimator animator = ObjectAnimator.ofFloat(iconBox,
            "rotation",
            new float[] { 360, 0 });
        animator.setDuration(1500);
        animator.start();
        //中间的内容
        ImageView contentImage = new ImageView(context.get());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.width = AppUtils.dpToPx(70);
        params2.height = AppUtils.dpToPx(70);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        sceneRoot.addView(contentImage, params2);
        contentImage.setImageResource(R.drawable.card_package);
        
        // The listener is added on the same thread right after start, so it is in place before the
        // animation ends. It receives both views and sceneRoot with kind 10.
        animator.addListener(new DualViewRemoveListener(this, animator, contentImage, iconBox, sceneRoot, 10));
        
    }

    public ForestScene(SceneHandler handler) {
        super(handler);
    }
}
