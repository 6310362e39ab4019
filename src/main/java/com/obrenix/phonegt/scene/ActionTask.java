/*
 * Runs one action for a SceneFriendHome, picked by the action code fixed at construction. Codes 0
 * to 2 act at once on the scene's views or its fragment host. Code 3 and every other code post a
 * numbered series of tasks to petView and pause between posts with
 * SceneFriendHome.sleepUnlessStopped. The posted tasks receive this instance, so they reach the
 * scene through its scene field.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import ui.compat.FragmentUtils;
import app.runtime.AppUtils;
import activity.FragmentHost;

/**
 * 好友家场景的动作任务
 * 
 * 0 - 移动动物视图
 * 1 - 打开列表 Fragment
 * 2 - 好友图片向左平移
 * 3 - 依次投递五个提示任务
 * 其他 - 好友 10005 好感度 +2，然后依次投递提示任务
 */
public final class ActionTask
        implements Runnable {

    /**
     * 场景实例引用
     */
    public final SceneFriendHome scene;
    
    /**
     * 动作类型标识
     */
    public final int action;

    /**
     * 创建动作Runnable
     * 
     * @param scene 场景实例引用
     * @param action 动作类型标识
     */
    public ActionTask(SceneFriendHome scene, int action) {
        this.action = action;
        this.scene = scene;
    }

    /**
     * 执行动作的主要逻辑
     */
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // 移动动物视图
                SceneFriendHome scene = this.scene;
                scene.planMove(scene.animalView);
                break;

            case 2:
                // 好友图片向左平移
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.scene.friendImage, "translationX",
                        0.0F, -AppUtils.dpToPx(100.0F));
                // Slides friendImage from 0 to 100 dp to the left over 600 ms; because the start
                // value is given as 0, a second run restarts from the resting position rather than
                // from the current offset.
                animator.setDuration(600);
                animator.start();
                break;

            case 1:
                // 打开列表Fragment
                if (this.scene.contextRef != null && this.scene.contextRef.get() instanceof FragmentHost) {
                    // Reaching here means the weakly held context is still alive and is a
                    // FragmentHost; a collected context or any other type skips opening the list.
                    FragmentManager fragmentManager = ((FragmentHost) this.scene.contextRef.get()).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.dialog_container, ListFragment.newInstance(45), "ListFragment");
                    // The back stack entry lets the back key pop the list fragment, and
                    // commitAllowingStateLoss lets the commit go through even after the host has
                    // saved its state, where commit would throw.
                    transaction.addToBackStack("ListFragment");
                    transaction.commitAllowingStateLoss();
                }
                break;

            case 3:
                // 每隔 1.2 秒投递一个提示任务，最后延迟执行后续任务
                try {
                    this.scene.petView.post(new BubbleAnimTask(this, 0));
                    // Tasks 0 to 4 go out 1200 ms apart, so task 4 is posted about 4.8 s after
                    // task 0 and ExploreStartRunnable runs about 1 s after that.
                    SceneFriendHome.sleepUnlessStopped(this.scene, 1200);

                    this.scene.petView.post(new BubbleAnimTask(this, 1));
                    SceneFriendHome.sleepUnlessStopped(this.scene, 1200);

                    this.scene.petView.post(new BubbleAnimTask(this, 2));
                    SceneFriendHome.sleepUnlessStopped(this.scene, 1200);

                    this.scene.petView.post(new BubbleAnimTask(this, 3));
                    SceneFriendHome.sleepUnlessStopped(this.scene, 1200);

                    this.scene.petView.post(new BubbleAnimTask(this, 4));
                    this.scene.petView.postDelayed(new ExploreStartRunnable(this), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                // 增加好友好感度并依次投递提示任务
                try {
                    // The favor change is saved before any task is posted, so it stays even if a
                    // later step throws; if getFriend returns null, the exception lands in the
                    // catch and no tasks are posted.
                    Friend friend = GameDBManager.getInstance().getFriend(10005);
                    friend.setFavorNum(friend.getFavorNum() + 2);
                    GameDBManager.getInstance().setFriend(10005, friend);

                    this.scene.petView.post(new AnimationRunnable2(this, 0));
                    // Waits of 1500, 2500 and 500 ms put tasks 1, 2 and 3 about 1.5, 4.0 and 4.5 s
                    // after task 0, and task 4 follows task 3 by 1 s.
                    SceneFriendHome.sleepUnlessStopped(this.scene, 1500);

                    this.scene.petView.post(new AnimationRunnable2(this, 1));
                    SceneFriendHome.sleepUnlessStopped(this.scene, 2500);

                    this.scene.petView.post(new AnimationRunnable2(this, 2));
                    SceneFriendHome.sleepUnlessStopped(this.scene, 500);

                    this.scene.petView.post(new AnimationRunnable2(this, 3));
                    this.scene.petView.postDelayed(new AnimationRunnable2(this, 4), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
