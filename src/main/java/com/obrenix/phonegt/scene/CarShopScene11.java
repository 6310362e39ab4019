/*
 * Runs a travel scene: attach inflates the layout, reads the current car, and fills eventMap with
 * event texts keyed by number. onEnter builds a confirmation panel on the pet fragment's root and
 * then starts one of two animations. One is a framed background sequence and the other a day or
 * night car animation, chosen by hasCar, which also adds the extra events. The static
 * showRandomEvent draws one key from eventMap, applies that event's change to game data through
 * GameDBManager, and floats the text up from the centre. stop cancels the tip animation last
 * stored in tipAnimation and tears down the pet view.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pet.ui.PetSceneBase;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.BackgroundView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;
import ui.compat.FragmentUtils;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 乘车旅游场景（日志标签 SceneCarShop）
 * 
 * 旅途中随机触发事件并显示提示，也可以通过确认框停止旅游。
 * 当前车辆为 903 号时使用另一套背景动画，并增加额外的随机事件。
 */
public final class CarShopScene11 extends PetSceneBase {

    /**
     * 当前车辆是否为 903 号
     */
    public boolean hasCar = false;

    /**
     * 随机事件编号到提示文本的映射
     */
    public final HashMap eventMap = new HashMap<>();

    /**
     * 提示上移动画
     */
    public TranslateAnimation tipAnimation;

    /**
     * 背景视图控件
     */
    public BackgroundView background;

    /**
     * 宠物视图控件
     */
    public CustomedPetView petView;

    /**
     * 根视图容器
     */
    public ViewGroup rootView;

    /**
     * 上下文的弱引用
     */
    public WeakReference contextRef;

    /**
     * 对话框布局（用于确认停止旅游）
     */
    public LinearLayout dialogLayout;

    /**
     * 确认按钮
     */
    public Button confirmButton;

    /**
     * 取消按钮
     */
    public Button cancelButton;

    /**
     * 问题文本
     */
    public TextView questionText;

    /**
     * 详细文本
     */
    public TextView detailText;

    /**
     * 创建CarShopScene11实例
     * 
     * @param handler 场景处理器
     */
    public CarShopScene11(SceneHandler handler) {
        super(handler);
    }

    /**
     * Scene进入时的初始化
     */
    @Override
    public final void attach(Context context, ViewGroup root) {
        super.attach(context, root);
        this.rootView = root;
        // Only a weak reference is kept, so the scene does not keep the context reachable; later
        // methods read it through contextRef.get(), which returns null once it has been collected.
        this.contextRef = new WeakReference<>(context);

        if (this.rootView == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Clearing the root first means each attach starts from an empty container, so the
            // inflated layout is its only child.
            this.rootView.removeAllViews();

            if (contextRef != null && contextRef.get() != null) {
                LayoutInflater inflater = LayoutInflater.from((Context) contextRef.get());
                // Inflating with a null parent and attachToRoot false returns the layout's own
                // root view, which addView then attaches with the container's default layout
                // params.
                View inflated = inflater.inflate(2131493146, null, false);
                this.rootView.addView(inflated);
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }

        Contact carContact = GameDBManager.getInstance().getCurrentCar();
        // A missing car leaves hasCar false, as does any menu id other than 903.
        this.hasCar = carContact != null && carContact.getMenuId() == 903;

        // 初始化事件消息映射表（编号 0 到 25）
        eventMap.put(FragmentUtils.putStringRes(2131755052, eventMap,
                FragmentUtils.putStringRes(2131755051, eventMap,
                FragmentUtils.putStringRes(2131755050, eventMap,
                FragmentUtils.putStringRes(2131755049, eventMap,
                FragmentUtils.putStringRes(2131755048, eventMap,
                FragmentUtils.putStringRes(2131755046, eventMap,
                FragmentUtils.putStringRes(2131755045, eventMap,
                FragmentUtils.putStringRes(2131755044, eventMap,
                FragmentUtils.putStringRes(2131755043, eventMap,
                FragmentUtils.putStringRes(2131755042, eventMap,
                FragmentUtils.putStringRes(2131755041, eventMap,
                FragmentUtils.putStringRes(2131755040, eventMap,
                FragmentUtils.putStringRes(2131755039, eventMap,
                FragmentUtils.putStringRes(2131755038, eventMap,
                FragmentUtils.putStringRes(2131755037, eventMap,
                FragmentUtils.putStringRes(2131755068, eventMap,
                FragmentUtils.putStringRes(2131755067, eventMap,
                FragmentUtils.putStringRes(2131755066, eventMap,
                FragmentUtils.putStringRes(2131755065, eventMap,
                FragmentUtils.putStringRes(2131755064, eventMap,
                FragmentUtils.putStringRes(2131755063, eventMap,
                FragmentUtils.putStringRes(2131755058, eventMap,
                FragmentUtils.putStringRes(2131755047, eventMap,
                FragmentUtils.putStringRes(2131755036, eventMap,
                FragmentUtils.putStringRes(2131755035, eventMap, 0, 1), 2), 3), 4), 5), 6), 7), 8),
                9), 10), 11), 12), 13), 14), 15), 16), 17), 18), 19), 20), 21), 22), 23), 24), 25),
                GameDBManager.getString(2131755053));

        // 903 号车辆追加编号 26 到 33 的事件
        if (hasCar) {
            // The nested calls run innermost first; each outer call takes the inner call's return
            // value and the next literal, and the outer put stores the last string under the key
            // the chain returns, the same pattern used for the base events above.
            eventMap.put(FragmentUtils.putStringRes(2131755061, eventMap,
                    FragmentUtils.putStringRes(2131755060, eventMap,
                    FragmentUtils.putStringRes(2131755059, eventMap,
                    FragmentUtils.putStringRes(2131755057, eventMap,
                    FragmentUtils.putStringRes(2131755056, eventMap,
                    FragmentUtils.putStringRes(2131755055, eventMap,
                    FragmentUtils.putStringRes(2131755054, eventMap, 26, 27), 28), 29), 30), 31),
                    32), 33), GameDBManager.getString(2131755062));
        }

        // Both views come from the layout inflated above, so this step depends on that inflation
        // having happened.
        this.petView = (CustomedPetView) this.rootView.findViewById(R.id.imgpet);
        this.background = (BackgroundView) this.rootView.findViewById(R.id.custom_bg_view);
        this.petView.setClickable(false);
    }

    /**
     * Scene恢复时的处理
     */
    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(null);

        // 创建一个响应点击的空白视图并交给浮层管理
        Context context = (Context) contextRef.get();
        View fragmentView = new View(context);

        // PetPanelClickListener is used with kind 0 for this bare view, 1 for the confirm button
        // and 2 for the cancel button; the same class handles all three by kind.
        fragmentView.setOnClickListener(new PetPanelClickListener(this, 0));
        PetGameUtils.cache.b(fragmentView);

        // 在宠物页面的根布局上加入确认框并配置
        ViewGroup rootView = PetFragment.instance.rootView;

        if (rootView != null) {
            // The panel goes on the pet fragment's root rather than this scene's root, and the two
            // -1 values are MATCH_PARENT, so it fills that root in both directions.
            this.dialogLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                    2131493156, null, false);
            rootView.addView(this.dialogLayout,
                    new LinearLayout.LayoutParams(-1, -1));
        }

        this.confirmButton = (Button) this.dialogLayout.findViewById(R.id.btn_confirm);
        this.cancelButton = (Button) this.dialogLayout.findViewById(R.id.btn_cancel);
        this.questionText = (TextView) this.dialogLayout.findViewById(R.id.tv_stophint);
        this.detailText = (TextView) this.dialogLayout.findViewById(R.id.tv_progress);

        String text = "\u505c\u6b62\u65c5\u6e38\u5417\uff1f";
        this.questionText.setText(text);
        // Only the question line is shown; GONE also removes the space the detail text would take
        // in the panel.
        this.detailText.setVisibility(View.GONE);

        this.confirmButton.setOnClickListener(new PetPanelClickListener(this, 1));
        this.cancelButton.setOnClickListener(new PetPanelClickListener(this, 2));

        if (this.hasCar) {
            // 903 号车辆：播放背景帧序列
            if (contextRef != null && contextRef.get() != null) {
                // The eight frame ids are added in playback order and handed over as one list;
                // posting to background defers the start until that view's message queue runs it.
                ArrayList resources = new ArrayList();
                resources.add(Integer.valueOf(2131232797));
                resources.add(Integer.valueOf(2131232798));
                resources.add(Integer.valueOf(2131232799));
                resources.add(Integer.valueOf(2131232800));
                resources.add(Integer.valueOf(2131232801));
                resources.add(Integer.valueOf(2131232802));
                resources.add(Integer.valueOf(2131232803));
                resources.add(Integer.valueOf(2131232804));

                // 播放背景动画
                this.background.post(
                        new MultiTaskRunnable(1, this, resources));
                // 设置宠物资源
                this.petView.setResourceIdSimple(2131231056);
                // This branch schedules DelayedPetActionRunnable kind 0 three seconds after entry,
                // the other branch schedules kind 1 with the same delay, and random events 14 and
                // 25 schedule kinds 2 and 3.
                this.petView.postDelayed(
                        new DelayedPetActionRunnable(this, 0), 3000L);
            }
        } else {
            try {
                if (contextRef != null && contextRef.get() != null) {
                    // 其他车辆：按白天/夜晚播放车辆动画
                    ImageView carImage = this.rootView.findViewById(R.id.img_bg);

                    Calendar now = Calendar.getInstance();
                    // Hours 8 through 19 use the first image and all other hours use the second;
                    // for example 8:00 and 19:59 pick the first, while 7:59 and 20:00 pick the
                    // second.
                    if (now.get(Calendar.HOUR_OF_DAY) >= 8 && now.get(Calendar.HOUR_OF_DAY) < 20) {
                        carImage.setImageResource(2131230897);
                    } else {
                        carImage.setImageResource(2131230898);
                    }
                    // The image resource must be an AnimationDrawable; anything else throws
                    // ClassCastException here, and the catch below prints it, skipping the pet
                    // animation and its delayed action.
                    AnimationDrawable carAnimation = (AnimationDrawable) carImage.getDrawable();
                    carAnimation.setOneShot(false);
                    carAnimation.start();

                    // 穿着衣服或处于倒下状态时只做上下晃动，否则播放行走动画
                    if (GameDBManager.getInstance().hasCloths() || GameDBManager.getInstance().getPet().isDown()) {
                        this.petView.refreshPetView();
                        // translationY runs from -10 to 0 in 300 ms, and a repeat count of -1
                        // (INFINITE) with REVERSE mode keeps the pet bobbing up and down until the
                        // animator is cancelled.
                        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(
                                this.petView, "translationY", -10.0F, 0.0F);
                        translateAnim.setDuration(300);
                        translateAnim.setRepeatCount(-1);
                        translateAnim.setRepeatMode(ObjectAnimator.REVERSE);
                        translateAnim.start();
                    } else {
                        this.petView.startFrameAnimation(PetIconProvider.getWalkRes());
                    }

                    this.petView.postDelayed(new DelayedPetActionRunnable(this, 1), 3000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scene销毁时释放资源
     */
    @Override
    public final void stop() {
        super.stop();

        // Each showRandomEvent call replaces tipAnimation, so only the newest tip's animation is
        // cancelled here.
        if (this.tipAnimation != null) {
            this.tipAnimation.cancel();
        }

        if (this.petView != null) {
            this.petView.destroy();
        }

        PetGameUtils.cache.g();
    }

    /**
     * 显示随机事件提示
     */
    public static void showRandomEvent(CarShopScene11 scene) {
        // contextRef.get() must still return a live context when this runs, since the inflater is
        // built from it.
        View tipView = (ViewGroup) LayoutInflater.from((Context) scene.contextRef.get()).inflate(2131493154, null, false);
        // The tip size is scaled by AppUtils.scale. For example, a scale of 2.0 gives 520 x
        // 80 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (260 * AppUtils.scale),
                (int) (40 * AppUtils.scale));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        scene.rootView.addView(tipView, params);

        TextView textView = tipView.findViewById(R.id.tx_value);
        String text;
        Random random = new Random();

        // nextInt draws from 0 to size minus one, so the map's keys must run from 0 without gaps
        // for every draw to find a text: 0 to 25 normally, and 0 to 33 with the extra car events.
        int eventId = random.nextInt(scene.eventMap.size());
        text = (String) scene.eventMap.get(eventId);

        // Each case changes game data for its event, and an id with no case, such as 12 or 27,
        // only shows its text. Money cases read getMoney, add or subtract, and write back with
        // saveMoney; for example, a balance of 100 becomes 50 in case 6.
        switch (eventId) {
            case 0:
                GameDBManager.getInstance().addPetMoodQuickly(10);
                break;
            case 1:
                GameDBManager.getInstance().getPet().addPetFood(3);
                break;
            case 2:
                GameDBManager.getInstance().getPet().addPetHealth(10);
                break;
            case 3:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 10);
                break;
            case 4:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 25);
                break;
            case 5:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 20);
                break;
            case 6:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 50);
                break;
            case 7:
                GameDBManager.getInstance().addPetMoodQuickly(-3);
                break;
            case 8:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 50);
                break;
            case 9:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 20);
                break;
            case 10:
            case 11:
                // 买彩票：随机决定是否中奖
                int luckyNumber = FragmentUtils.randomInt(10);
                if (luckyNumber > 7) {
                    GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 1000);
                    text = "\u4e70\u5f69\u7968\u4e2d\u4e86\u5927\u5956 +1000\u5143";
                } else {
                    GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 20);
                    text = "\u4e70\u5f69\u7968\u6ca1\u4e2d\u5956 -20\u5143";
                }
                break;
            case 13:
                GameDBManager.getInstance().setFertilizer(GameDBManager.getInstance().getFertilizer() + 1);
                break;
            case 14:
                // Events 14 and 25 pass their effect to DelayedPetActionRunnable kinds 2 and 3,
                // which run 100 ms later from the pet view's queue.
                scene.petView.postDelayed(new DelayedPetActionRunnable(scene, 2), 100);
                break;
            case 15:
                GameDBManager.getInstance().getPet().addPetStatusIndex(64);
                break;
            case 16:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 30);
                break;
            case 17:
                GameDBManager.getInstance().addPetMoodQuickly(-20);
                break;
            case 18:
                GameDBManager.getInstance().getPet().addPetHealth(-10);
                break;
            case 19:
                GameDBManager.getInstance().addPetMoodQuickly(20);
                break;
            case 20:
                GameDBManager.getInstance().addPetMoodQuickly(10);
                break;
            case 21:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 50);
                break;
            case 22:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 10);
                break;
            case 23:
                GameDBManager.getInstance().getPet().addPetFood(10);
                break;
            case 24:
                GameDBManager.getInstance().addPetMoodQuickly(20);
                break;
            case 25:
                scene.petView.postDelayed(new DelayedPetActionRunnable(scene, 3), 100);
                break;
            case 26:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 20);
                break;
            case 28:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 100);
                break;
            case 29:
                GameDBManager.getInstance().addPetMoodQuickly(10);
                break;
            case 30:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 20);
                break;
            case 31:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 50);
                break;
            case 32:
                GameDBManager.getInstance().getPet().addPetFood(-2);
                break;
            case 33:
                // 随机给一种食物的数量加一
                Contact equipment = GameDBManager.getInstance().getFoodContact();
                // nextInt needs a non-empty sub-menu list; one randomly chosen food's amount rises
                // by one, and the whole food contact is written back through setFoodContact.
                List equipmentList = equipment.getSubMenus();
                int randomIndex = new Random().nextInt(equipmentList.size());
                ((Contact) equipmentList.get(randomIndex)).setAmount(
                        ((Contact) equipmentList.get(randomIndex)).getAmount() + 1);
                GameDBManager.getInstance().setFoodContact(equipment);
                break;
        }

        // The final text, which the lottery cases may have replaced, is set before the slide
        // starts.
        textView.setText(text);
        scene.tipAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0F);
        // This tip slides up over 1500 ms. It is stored on the scene so stop can cancel it.
        scene.tipAnimation.setDuration(1500);
        tipView.startAnimation(scene.tipAnimation);
        // Attaching the listener after startAnimation still catches the end, since a view
        // animation only begins on the next draw; kind 1 receives the tip view as a ViewGroup.
        scene.tipAnimation.setAnimationListener(
                new AnimationRemoveListener(scene, (ViewGroup) tipView, 1));
    }
}
