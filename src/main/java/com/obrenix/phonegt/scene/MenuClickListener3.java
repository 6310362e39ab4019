/*
 * Maps each PetWatchScene menu button to an action through the index given at construction.
 * Indices 0 to 2 and 4 to 10 open a detail page for a fixed id through openDetailForMenu. Index 3
 * opens the host's bottom sheet instead, and any other index falls back to id 1910.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

public final class MenuClickListener3 implements View.OnClickListener {
    public final PetWatchScene owner;
    public final int index;
    
    public MenuClickListener3(PetWatchScene owner, int index) {
        this.index = index;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        // The ids do not follow index order: 0 gives 1913, 1 gives 1912 and 4 gives 1900, so
        // moving a button means checking this table.
        switch (this.index) {
            case 0: {
                PetWatchScene.openDetailForMenu(owner, 1913);
                return;
            }
            case 1: {
                PetWatchScene.openDetailForMenu(owner, 1912);
                return;
            }
            case 2: {
                PetWatchScene.openDetailForMenu(owner, 1914);
                return;
            }
            case 3: {
                // Only index 3 skips openDetailForMenu and calls the host directly.
                this.owner.host.openBottomSheet();
                return;
            }
            case 4: {
                PetWatchScene.openDetailForMenu(owner, 1900);
                return;
            }
            case 5: {
                PetWatchScene.openDetailForMenu(owner, 1909);
                return;
            }
            case 6: {
                PetWatchScene.openDetailForMenu(owner, 1908);
                return;
            }
            case 7: {
                PetWatchScene.openDetailForMenu(owner, 1905);
                return;
            }
            case 8: {
                PetWatchScene.openDetailForMenu(owner, 1906);
                return;
            }
            case 9: {
                PetWatchScene.openDetailForMenu(owner, 1907);
                return;
            }
            case 10: {
                PetWatchScene.openDetailForMenu(owner, 1911);
                return;
            }
            default: {
                // Index 11, and any negative or larger index, opens 1910.
                PetWatchScene.openDetailForMenu(owner, 1910);
                return;
            }
        }
    }
}
