/*
 * Reports a friend deletion's outcome. Kind 0 shows a failure dialog; any other kind shows a
 * success toast, pops the back stack and posts MessageEvent 666688. Each activity-dependent step
 * checks isAdded first, since requireActivity throws IllegalStateException on a detached fragment.
 */
package app.listeners2;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.game.FriendStateFragment2;
import com.obrenix.phonegt.util.PetGameUtils;

public final class DeleteResultTask implements Runnable {

    public final int kind;

    public final FriendStateFragment2 fragment;

    public DeleteResultTask(FriendStateFragment2 fragment, int i) {
        kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // MessageHandler posts kind 1 when the delete reply's data is exactly "1", and kind 0
        // otherwise.
        switch (kind) {
            case 0: {
                FriendStateFragment2 f = fragment;
                boolean isAdded = f.isAdded();
                if (isAdded) {
                    String msg = "删除失败~";
                    PetGameUtils.showMessageDialog(f.requireActivity(), msg);
                }
                break;
            }

            default: {
                PetApplication app = PetApplication.instance;
                String msg = "删除成功~";
                // The toast goes through the application instance, so it shows even if the
                // fragment has already been detached.
                PetGameUtils.showToast(app, msg);

                FriendStateFragment2 f = fragment;
                boolean isAdded = f.isAdded();
                if (isAdded) {
                    f.requireActivity().getSupportFragmentManager().popBackStackImmediate();
                }

                MessageEvent event = new MessageEvent(666688, null);
                AppUtils.postEvent(event);
                break;
            }
        }
    }
}
