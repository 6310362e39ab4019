/*
 * Shared click handler that casts target according to kind: 0 finishes a BroswerActivity, 1 opens
 * the friend-request list and hides a fragment's timeText, and any other kind finishes an
 * AboutActivity. A target of the wrong type for its kind throws ClassCastException.
 */
package app.ui.listeners;

import app.pet.misc.WearCallback;
import app.listeners2.PetFragmentRunnable;

import android.view.View;

import com.obrenix.phonegt.activity.BroswerActivity;
import com.obrenix.phonegt.setting.AboutActivity;
import com.obrenix.phonegt.util.PetGameUtils;

public final class MultiClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object t = target;
        switch (kind) {
            case 0: {
                BroswerActivity act = (BroswerActivity) t;
                act.finish();
                break;
            }
            case 1: {
                PetFragmentRunnable runnable = (PetFragmentRunnable) t;
                // The list opens from WearCallback.instance's activity, not from the target; the
                // target only supplies the fragment whose timeText is hidden. INVISIBLE keeps that
                // view's space in the layout.
                PetGameUtils.showFriendRequestListFragment(WearCallback.instance.getActivity());
                runnable.fragment.timeText.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                AboutActivity act = (AboutActivity) t;
                act.finish();
                break;
            }
        }
    }
}
