/*
 * Runs one step of a RewardScene flow, chosen by the step number. Step 0 shows a 160 dp floating
 * message, and step 1 asks the scene's host to open the sweep scene; both return at once. Step 2
 * and every other value run a timed sequence, pausing through RewardScene.sleepUnlessExited and
 * posting message tasks through AppExecutor. Those tasks receive this task, so they can reach the
 * scene.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.task.DispatchRunnable;

/**
 * 步骤任务
 * 按照预设的步骤执行不同的任务逻辑
 * 
 * 各个步骤：
 * 0 - 显示“欢迎下次再来”提示
 * 1 - 通知场景处理器
 * 2 - 加载问题后依次投递消息任务
 * 其他 - 尝试获得一件收藏品，并依次投递消息任务
 */
public final class StepTask implements Runnable
{

    /**
     * 所属RewardScene实例
     */
    public final RewardScene owner;
    
    /**
     * 步骤编号
     */
    public final int step;

    /**
     * 创建步骤任务
     * 
     * @param scene 所属场景
     * @param stepNumber 步骤编号
     */
    public StepTask(RewardScene scene, int stepNumber)
    {
        this.step = stepNumber;
        this.owner = scene;
    }

    /**
     * 执行步骤任务的主要逻辑
     */
    @Override
    public final void run()
    {
        switch (this.step)
        {
            case 0:
                // 显示告别提示
                int width = AppUtils.dpToPx(160.0F);
                this.owner.showFloatingText(width,
                        "\u6b22\u8fce\u4e0b\u6b21\u518d\u6765");
                return;

            case 1:
                // 通知场景处理器
                this.owner.host.openSweepScene(null);
                return;

            case 2:
                // 加载问题后依次投递消息
                RewardScene scene = this.owner;

                try
                {
                    RewardScene.sleepUnlessExited(scene, 500);
                    // Questions are loaded after a 500 ms pause and before MessageStepTask 0.
                    // Tasks 0 to 4 then go out 1500 ms apart, so task 4 is posted about 6.5 s
                    // after the step starts.
                    RewardScene.loadQuestions(scene);
                    AppExecutor.post(new MessageStepTask(this, 0));
                    RewardScene.sleepUnlessExited(scene, 1500);
                    AppExecutor.post(new MessageStepTask(this, 1));
                    RewardScene.sleepUnlessExited(scene, 1500);
                    AppExecutor.post(new MessageStepTask(this, 2));
                    RewardScene.sleepUnlessExited(scene, 1500);
                    AppExecutor.post(new MessageStepTask(this, 3));
                    RewardScene.sleepUnlessExited(scene, 1500);
                    AppExecutor.post(new MessageStepTask(this, 4));
                }
                catch (Exception ex)
                {
                    // An exception anywhere in the sequence is printed and ends it, so no later
                    // message is posted.
                    ex.printStackTrace();
                }
                return;

            default:
                // 尝试获得收藏品并依次投递消息
                RewardScene scene2 = this.owner;

                try
                {
                    RewardScene.sleepUnlessExited(scene2, 1500);
                    AppExecutor.post(new RewardMessageRunnable(this, 0));
                    RewardScene.sleepUnlessExited(scene2, 1500);

                    // When addCollection returns null, the else branch posts message 2 in place of
                    // message 1 and the dispatch; either way, messages 3 and 4 follow, 1500 ms
                    // apart.
                    Contact contact = DataProvider.getInstance().addCollection();

                    if (contact != null) {
                        AppExecutor.post(new RewardMessageRunnable(this, 1));
                        RewardScene.sleepUnlessExited(scene2, 1500);

                        AppExecutor.post(new DispatchRunnable(this, contact, 20, false));
                    } else {
                        AppExecutor.post(new RewardMessageRunnable(this, 2));
                    }

                    RewardScene.sleepUnlessExited(scene2, 1500);
                    AppExecutor.post(new RewardMessageRunnable(this, 3));
                    RewardScene.sleepUnlessExited(scene2, 1500);
                    AppExecutor.post(new RewardMessageRunnable(this, 4));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
        }
    }
}
