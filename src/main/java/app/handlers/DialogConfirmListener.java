/*
 * Runs as the callback of a dialog button. Action 0 starts a save-data download through the
 * owner's payload and then closes the dialog. Any other action opens a second two-button
 * confirmation on the activity of the owner's PetInfoRunnable, passing the first dialog along
 * inside a TaggedWrapper tagged 23.
 */
package app.handlers;

import android.app.Dialog;

import app.backup.TaggedWrapper;
import app.core.AppCallbacks;
import app.task.DispatchRunnable;

import com.obrenix.phonegt.util.DialogActionCallback;
import com.obrenix.phonegt.util.PetGameUtils;

public final class DialogConfirmListener implements DialogActionCallback {
    public final int action;
    public final DispatchRunnable owner;

    public DialogConfirmListener(DispatchRunnable dispatchRunnable, int action) {
        this.action = action;
        this.owner = dispatchRunnable;
    }

    @Override
    public final void handleDialog(Dialog dialog) {
        switch (action) {
            case 0: {
                ((TaggedWrapper) owner.payload).downloadSaveData();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
            default: {
                // owner.target must be a PetInfoRunnable for the cast to succeed.
                PetGameUtils.showTwoButtonDialog(((PetInfoRunnable) owner.target).activity, "确定重新开始养宠吗？", "重新开始后，将创建新的本地存档，当前云存档不会自动删除，后续同步时可能会覆盖云存档。", "取消", "确定重新开始", new AppCallbacks(23), new TaggedWrapper(23, dialog));
            }
        }
    }
}
