/*
 * Forwards a click on one of RewardScene's three answer options to onOptionClicked with that
 * option's index.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final RewardScene owner;
    public final int index;
    
    public OptionClickListener(RewardScene owner, int index) {
        this.index = index;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        // Indices 0 and 1 pass through, and 2 or any other value is sent as 2, so onOptionClicked
        // only ever gets 0, 1 or 2.
        switch (this.index) {
            case 0: {
                RewardScene.onOptionClicked(this.owner, 0);
                return;
            }
            case 1: {
                RewardScene.onOptionClicked(this.owner, 1);
                return;
            }
            default: {
                RewardScene.onOptionClicked(this.owner, 2);
                return;
            }
        }
    }
}
