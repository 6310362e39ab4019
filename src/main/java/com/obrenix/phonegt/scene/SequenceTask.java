/*
 * Runs one of three timed sequences on a NormalScene, picked by mode, with step as a count or
 * argument. Mode 0 queues the out-of-the-way mark for the first one, two or three trash views;
 * mode 1 posts the happy animation stages to the pet view with pauses between them; any other mode
 * consumes food or crops by step and then posts two float icon stages 3000 ms apart. Modes other
 * than 0 block the thread that runs them and hand view work over through petView.post.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;

import com.obrenix.phonegt.util.PetGameUtils;

/// <p>序列性工作执行</p>
public final class SequenceTask implements Runnable {
    public final int mode;
    public final NormalScene scene;
    public final int step;

    public SequenceTask(NormalScene scene, int step, int mode) {
        this.mode = mode;
        this.scene = scene;
        this.step = step;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                // 按数量依次播放各图标的动画
                if (this.step==3) {
                    // Marks 1, 2 and 3 go out at 500, 1700 and 3100 ms, so step 3 staggers all
                    // three; a step outside 1 to 3 queues nothing. Positions come from each trash
                    // view's margins, so its layout params must be MarginLayoutParams.
                    scene.postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams)scene.trash01.getLayoutParams()).leftMargin,((ViewGroup.MarginLayoutParams)scene.trash01.getLayoutParams()).topMargin, 1, 500);
                    scene.postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams)scene.trash02.getLayoutParams()).leftMargin,((ViewGroup.MarginLayoutParams)scene.trash02.getLayoutParams()).topMargin, 2, 1700);
                    scene.postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams)scene.trash03.getLayoutParams()).leftMargin,((ViewGroup.MarginLayoutParams)scene.trash03.getLayoutParams()).topMargin, 3, 3100);
                } else if (this.step==2) {
                    scene.postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams)scene.trash01.getLayoutParams()).leftMargin,((ViewGroup.MarginLayoutParams)scene.trash01.getLayoutParams()).topMargin, 1, 500);
                    scene.postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams)scene.trash02.getLayoutParams()).leftMargin,((ViewGroup.MarginLayoutParams)scene.trash02.getLayoutParams()).topMargin, 2, 1700);
                } else if (this.step==1) {
                    scene.postMarkAsOutTheWay(((ViewGroup.MarginLayoutParams)scene.trash01.getLayoutParams()).leftMargin,((ViewGroup.MarginLayoutParams)scene.trash01.getLayoutParams()).topMargin, 1, 500);
                }
            }
            case 1 -> {
                try {
                    // 依次投递各步骤，每步之间等待
                    scene.petView.post(new HappyAnimationRunnable(this, 0));
                    NormalScene.checkedSleep(scene, 1200);
                    scene.petView.post(new HappyAnimationRunnable(this, 1));
                    NormalScene.checkedSleep(scene, 1200);
                    scene.petView.post(new HappyAnimationRunnable(this, 2));
                    NormalScene.checkedSleep(scene, 1200);
                    scene.petView.post(new HappyAnimationRunnable(this, 3));
                    NormalScene.checkedSleep(scene, 1200);
                    scene.petView.post(new HappyAnimationRunnable(this, 4));
                    NormalScene.checkedSleep(scene, 1500);
                    if (this.step>0 && scene.menuTriggered) {
                        scene.petView.post(new HappyAnimationRunnable(this, 5));
                        NormalScene.checkedSleep(scene, 2000);
                    }
                    // 等待最后一个动画执行后结束
                    scene.petView.postDelayed(new StepInitRunnable(this), 1000);
                } catch (Exception exc) {
                    // Any exception, including one from checkedSleep, ends the sequence here, so
                    // no later stage or StepInitRunnable is posted.
                    exc.printStackTrace();
                }
            }
            default -> {
                try {
                    // Items are consumed before any delay, so the stock changes even if the
                    // sequence is cut short during the following sleeps.
                    PetGameUtils.consumeFoodOrCrop(step);
                    NormalScene.checkedSleep(scene, 200);
                    scene.petView.post(new FloatIconTask(this, 0));
                    // 等待动画执行
                    NormalScene.checkedSleep(scene, 3000);
                    scene.petView.post(new FloatIconTask(this, 1));
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
    }
}
