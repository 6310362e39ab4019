/*
 * Handles a tap on one animal frame in a courtyard scene. The frame at the scene's stored index is
 * deselected, the tapped frame's selection is toggled, and position becomes the new stored index.
 * Mode 0 uses CourtyardPetScene.selectedIndex and any other mode uses CourtyardScene.animalIndex;
 * the owner must have that type, or the cast throws.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import app.pet.ui.PetSceneBase;

import com.obrenix.phonegt.custom.AnimalFrameView;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final PetSceneBase owner;
    
    public final int position;
    
    public final int mode;
    
    public ItemSelectClickListener(PetSceneBase owner, int n, int caseIdr) {
    	mode = caseIdr;
        this.owner = owner;
        position = n;
    }
    
    @Override
    public final void onClick(View v) {
    	switch (mode) {
    	case 0: // courtyardPet
    		CourtyardPetScene petScene = (CourtyardPetScene)owner;
            
            int j = petScene.selectedIndex;
            if (j >= 0) {
            	((AnimalFrameView) petScene.animalViews.get(j)).setSelect(false);
            	
            }
            
            int i = position;
            ((AnimalFrameView) petScene.animalViews.get(i)).setSelect(!((AnimalFrameView) petScene.animalViews.get(i)).getSelect());
            
            petScene.selectedIndex = i;
            break;
            
    	case 1: // courtyard
    	default:
    		CourtyardScene courtyard = (CourtyardScene)owner;
            
            int index = courtyard.animalIndex;
            if (index >= 0) {
            	((AnimalFrameView) courtyard.animalViews.get(index)).setSelect(false);
            	
            }
            
            i = position;
            ((AnimalFrameView) courtyard.animalViews.get(i)).setSelect(!((AnimalFrameView) courtyard.animalViews.get(i)).getSelect());
            
            courtyard.animalIndex = i;
            break;
    	}
    }
}
