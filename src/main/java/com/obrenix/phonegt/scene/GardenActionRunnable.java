/*
 * Performs one garden step for the PetPlayScene behind a SceneStepTask, chosen by mode. Modes 0,
 * 2, 3 and 4 show toasts. Mode 1 shows a spinner, spends fertilizer and grants a material reward.
 * Any other mode shows a different spinner.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;

import java.util.List;

/**
 * 花园场景操作Runnable，负责在场景中执行具体的动作反馈与数据操作。
 * 支持多种模式，例如肥料使用、提示信息展示以及资源操作等。
 */
public final class GardenActionRunnable implements Runnable {
    /**
     * 当前操作模式。
     */
    public final int mode;
    /**
     * 外部任务引用。
     */
    public final SceneStepTask owner;

    /**
     * 构造方法。
     *
     * @param task 场景任务
     * @param mode 操作模式
     */
    public GardenActionRunnable(SceneStepTask task, int mode) {
        this.mode = mode;
        this.owner = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: { // 提示
                PetPlayScene scene = this.owner.host;
                scene.showToast(scene.rootView, 0, "谢谢你对花园的帮助！");
                return;
            }
            case 1: { // 使用肥料
                SceneStepTask task = this.owner;
                PetPlayScene scene2 = task.host;
                scene2.showSpinner(scene2.rootView, 0x7f080341);
                // 扣除肥料
                GameDBManager db2 = GameDBManager.getInstance();
                // Subtracts 50 from the stored count, so for example 80 becomes 30.
                db2.setFertilizer(db2.getFertilizer() - 50);

                task.host.getClass();
                // Type 43 holds the material list; if it or its sub-menu list is null, the method
                // returns with the fertilizer already spent and no reward given.
                Contact materialContact = DataProvider.getInstance().getDataByType(43);
                if (materialContact != null) {
                    List<Contact> subMenus = materialContact.getSubMenus();
                    if (subMenus == null) {
                        return;
                    }
                    // Only the first entry with menu id 1910 gains 2 (for example 3 becomes 5),
                    // and then the whole contact is saved; if no entry matches, nothing is
                    // written.
                    for (Contact item : subMenus) {
                        if (item.getMenuId() != 1910) {
                            continue;
                        }
                        item.setAmount(item.getAmount() + 2);
                        // 更新食材数据
                        GameDBManager.getInstance().setMaterialContact(materialContact);
                        break;
                    }
                    return;
                }
                return;
            }
            case 2: { // 提示
                PetPlayScene scene3 = this.owner.host;
                scene3.showToast(scene3.rootView, 0, "我最近养大了一个海藻球");
                return;
            }
            case 3: { // 提示
                PetPlayScene scene3 = this.owner.host;
                scene3.showToast(scene3.rootView, 0, "你看看，是不是圆滚滚的很可爱？");
                return;
            }
            case 4: { // 提示
                PetPlayScene scene3 = this.owner.host;
                scene3.showToast(scene3.rootView, 0, "把它带回家吧");
                return;
            }
            default: {
                PetPlayScene scene3 = this.owner.host;
                scene3.showSpinner(scene3.rootView, 0x7f0806e4);
            }
        }
    }
}
