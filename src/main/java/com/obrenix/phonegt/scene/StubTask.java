/*
 * Releases the shared PetGameUtils cache when run. The switch on caseId has nine branches, 0
 * through 7 and default, and each makes that same call, so every caseId, including values outside
 * 0 to 7, behaves alike.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

public final class StubTask implements Runnable {
    /**
     * Stored and switched on, but it does not change what run() does.
     */
    public final int caseId;

    public StubTask(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0: {
                PetGameUtils.cache.release();
                break;
            }
            case 1: {
                PetGameUtils.cache.release();
                break;
            }
            case 2: {
                PetGameUtils.cache.release();
                break;
            }
            case 3: {
                PetGameUtils.cache.release();
                break;
            }
            case 4: {
                PetGameUtils.cache.release();
                break;
            }
            case 5: {
                PetGameUtils.cache.release();
                break;
            }
            case 6: {
                PetGameUtils.cache.release();
                break;
            }
            case 7: {
                PetGameUtils.cache.release();
                break;
            }
            default:
                PetGameUtils.cache.release();
        }

    }
}
