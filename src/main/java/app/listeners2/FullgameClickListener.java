/*
 * Handles two buttons of FullgameFragment: kind 0 performs back on the host activity, and any
 * other kind starts FullgameActivity and finishes the current activity.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.game.FullgameFragment;

public final class FullgameClickListener implements View.OnClickListener {
    public final int kind;
    public final FullgameFragment fragment;

    /**
     * The fragment comes first and the kind second, the reverse of the field order.
     */
    public FullgameClickListener(FullgameFragment fullgameFragment, int i) {
        this.kind = i;
        this.fragment = fullgameFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.getActivity().onBackPressed();
                return;
            default:
                FullgameFragment fullgameFragment = this.fragment;
                Intent intent = new Intent(fullgameFragment.getActivity(), (Class<?>) FullgameActivity.class);
                fullgameFragment.startActivity(intent);
                fullgameFragment.getActivity().finish();
                return;
        }
    }
}
