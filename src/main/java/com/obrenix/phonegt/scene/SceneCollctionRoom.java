/*
 * Builds the collection room. initLayout inflates the room layout, finds the pet view, the back
 * arrow and eleven item images, and attaches click handlers. It then loads the type 42 entry from
 * DataProvider and shows each image whose sub-entry has a positive amount. Clicking an item looks
 * its menu id up in the loaded sub-entries and pushes a detail fragment onto the hosting
 * activity's back stack, while the arrow returns to the stair-place scene. execute starts the
 * pet's walk, after which the pet becomes clickable with new loop settings. The listener and data
 * steps use views found by initComponents, so the order in initLayout matters.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.game.CollectionDetailFragment;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏屋
 */
public class SceneCollctionRoom extends BaseScene{

    private ImageView mImgArrowLeft;
    private CustomedPetView mCustomedPetView;
    private ViewGroup componentContainer;
    private WeakReference<Context> mContext;

    /**
     * Starts empty and is replaced in initData by the fetched entry's sub-entries; goToDetail
     * searches it by menu id.
     */
    private List<Contact> subMenus = new ArrayList<>();

    /**
     * Each item image is only made visible by initData when its entry's amount is above zero;
     * otherwise it keeps the visibility set in the layout.
     */
    private ImageView mImgShipModel;
    private ImageView mImgThrone;
    private ImageView mImgHourglass;
    private ImageView mImgStaff;
    private ImageView mImgCatGod;
    private ImageView mImgPyramidModel;
    private ImageView mImgConch;
    private ImageView mImgHerbal;
    private ImageView mImgWatch;
    private ImageView mImgSeaWellball;
    private ImageView mImgFishLight;

    public SceneCollctionRoom(BaseSceneChanger baseSceneChanger) {
        super(baseSceneChanger);
    }

    @Override
    public void initLayout(Context context, ViewGroup componentContainer) {
        super.initLayout(context, componentContainer);
        this.componentContainer = componentContainer;
        // Held weakly, so the context may be gone later; updateBG, goToDetail and
        // playPetMoveAnimation each check get() before using it.
        this.mContext = new WeakReference<>(context);
        //设置背景图
        updateBG();
        //初始化组件
        initComponents();
        //初始化事件
        initListener();
        //初始化数据
        initData();
    }

    @Override
    public void execute(Intent message) {
        // Each execute restarts the walk and installs a fresh end listener.
        super.execute(message);
        //宠物移动动画
        playPetMoveAnimation();
    }

    @Override
    public void destroy() {
        // This scene registers no touch filter, so there is nothing beyond the superclass to
        // release.
        super.destroy();
    }

    /**
     * 设置背景图
     */
    private void updateBG() {
        if (this.componentContainer == null) {
            LogUtil.error("SceneStairPlace", "界面错误，根部局丢失");
            return;
        }
        // The container is emptied before the context check, so an early return still leaves it
        // empty.
        this.componentContainer.removeAllViews();
        if (this.mContext == null || this.mContext.get() == null) {
            LogUtil.error("SceneStairPlace", "界面错误，Context被回收了");
            return;
        }
        View v = LayoutInflater.from(this.mContext.get()).inflate(R.layout.scene_collection, null, false);
        this.componentContainer.addView(v);
    }

    private void initListener() {
        // The menu ids passed below tie each image to a DataProvider sub-entry. The same
        // id-to-image pairs appear in the switch in initData, so adding an item means updating
        // both places.
        mImgArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToStairPlaceScene();
            }
        });

        mImgShipModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1900);
            }
        });

        mImgThrone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1909);
            }
        });

        mImgHourglass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1908);
            }
        });

        mImgStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1905);
            }
        });

        mImgCatGod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1906);
            }
        });

        mImgPyramidModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1907);
            }
        });

        mImgConch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1911);
            }
        });

        mImgHerbal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1910);
            }
        });

        mImgWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1913);
            }
        });

        mImgSeaWellball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1912);
            }
        });

        mImgFishLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(1914);
            }
        });
    }

    /**
     * Scans every entry rather than stopping at the first match, so two entries with the same id
     * would each add a fragment. An id with no entry, or a context that is gone or is not a
     * FragmentActivity, opens nothing.
     */
    private void goToDetail(int menuId) {
        for (Contact subMenu : subMenus) {
            if (subMenu.getMenuId() == menuId) {
                Context ctx = mContext.get();
                if (ctx != null && ctx instanceof FragmentActivity) {
                    final FragmentTransaction ft = ((FragmentActivity)ctx).getSupportFragmentManager().beginTransaction();
                    // The detail fragment is added on top of whatever R.id.container holds, under
                    // the given tag. The back-stack entry lets the back key pop it off again.
                    ft.add(R.id.container, CollectionDetailFragment.newInstance(subMenu), "CarpenterGoodsFragment");
                    ft.addToBackStack("CollectionFragment");
                    // commitAllowingStateLoss lets the commit go ahead even after the activity has
                    // saved its state, at the cost that the change may be lost if the activity is
                    // restored.
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    private void initData() {
        // The entry fetched with type 42 supplies the sub-entries used both for visibility here
        // and for the lookups in goToDetail.
        Contact contact = DataProvider.getInstance().getDataByType(42);
        subMenus = contact.getSubMenus();
        // A null list leaves every item image as the layout set it.
        if (subMenus != null) {
            for (Contact subMenu : subMenus) {
                // Only items with a positive amount appear. An entry with menuId 1908 and amount 2
                // makes the hourglass visible, while amount 0 leaves it alone. Ids outside 1900
                // and 1905 to 1914 fall to default and change nothing.
                if (subMenu.getAmount() > 0) {
                    switch (subMenu.getMenuId()) {
                        case 1900 : {
                            mImgShipModel.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1905 : {
                            mImgStaff.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1906 : {
                            mImgCatGod.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1907 : {
                            mImgPyramidModel.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1908 : {
                            mImgHourglass.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1909 : {
                            mImgThrone.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1910 : {
                            mImgHerbal.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1911 : {
                            mImgConch.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1912 : {
                            mImgSeaWellball.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1913 : {
                            mImgWatch.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1914 : {
                            mImgFishLight.setVisibility(View.VISIBLE);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        // The pet starts non-clickable with three loops for its walk; the end listener in
        // playPetMoveAnimation later makes it clickable with two loops.
        this.mCustomedPetView = (CustomedPetView) this.componentContainer.findViewById(R.id.img_pet);
        this.mCustomedPetView.refreshPetView();
        this.mCustomedPetView.setClickable(false);
        mCustomedPetView.setLoopCount(3);
        // Every image looked up here is used without a null check in initListener and initData, so
        // the inflated layout must contain each of these ids.
        this.mImgArrowLeft = (ImageView) this.componentContainer.findViewById(R.id.img_arrow);
        this.mImgShipModel = (ImageView)this.componentContainer.findViewById(R.id.img_shipmodel);
        this.mImgThrone = (ImageView)this.componentContainer.findViewById(R.id.img_throne);
        this.mImgHourglass = (ImageView) this.componentContainer.findViewById(R.id.img_hourglass);
        this.mImgStaff = (ImageView) this.componentContainer.findViewById(R.id.img_staff);
        this.mImgCatGod = (ImageView) this.componentContainer.findViewById(R.id.img_catgod);
        this.mImgPyramidModel = (ImageView) this.componentContainer.findViewById(R.id.img_pyramidmodel);
        this.mImgConch = (ImageView) this.componentContainer.findViewById(R.id.img_conch);
        this.mImgHerbal = (ImageView) this.componentContainer.findViewById(R.id.img_herbal);
        this.mImgSeaWellball = (ImageView) this.componentContainer.findViewById(R.id.img_seaweedball);
        this.mImgWatch = (ImageView) this.componentContainer.findViewById(R.id.img_watch);
        this.mImgFishLight = (ImageView) this.componentContainer.findViewById(R.id.img_fishlight);
    }

    /**
     * 播放宠物移动动画
     */
    private void playPetMoveAnimation() {
        try {
            if (this.mContext == null || this.mContext.get() == null) {
                return;
            }
            mCustomedPetView.startAnimation();
            // When the walk ends, the handler returns at once if the inherited isDestroy flag is
            // set. Otherwise it makes the pet clickable, removes itself, and applies setStep(10,
            // 10) and a loop count of 2.
            mCustomedPetView.setIAnimationEndListener(new CustomedPetView.IAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    //当前页面是否被卸载
                    if (isDestroy) {
                        return;
                    }
                    //重置宠物状态，允许点击
                    mCustomedPetView.setClickable(true);
                    // Removing the listener means later animations of the pet do not run this
                    // reset again.
                    mCustomedPetView.setIAnimationEndListener(null);
                    mCustomedPetView.setStep(10,10);
                    mCustomedPetView.setLoopCount(2);
                }
            });
        } catch (Exception ex) {
            // Any exception is only printed; the scene stays in place without the walk and without
            // its end handler.
            ex.printStackTrace();
        }
    }
}
