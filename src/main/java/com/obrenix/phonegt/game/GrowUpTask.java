/*
 * Advances the stored pet's growth stage from its age in days. It does nothing while the game is
 * dormant, when no pet is stored, or once the pet is adult.
 */
package com.obrenix.phonegt.game;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;

public class GrowUpTask implements Runnable {

    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    @Override
    public void run() {
        if (GameDBManager.getInstance().isDormancy()) {
            return;
        }
        Pet pet = GameDBManager.getInstance().getPet();
        if (pet != null) {
            PetGrowType type = pet.getPetGrowType();
            if (type == PetGrowType.PetGrow_Adult) {
                return;
            }
            long days = pet.getPetDays();
            // Example: 0 days leaves the stage unchanged, 1 to 3 days sets child, and 4 or more
            // sets adult. The pet is saved whenever a stage is set, even an unchanged one.
            if (days >= 4) {
                pet.setPetGrowType(PetGrowType.PetGrow_Adult);
                LogUtil.debug("GrowUpTask:", "生长状态：成人");
                GameDBManager.getInstance().setPet(pet);
            } else if (days >= 1) {
                pet.setPetGrowType(PetGrowType.PetGrow_Child);
                LogUtil.debug("GrowUpTask:", "生长状态：儿童");
                GameDBManager.getInstance().setPet(pet);
            }
        }
    }
}
