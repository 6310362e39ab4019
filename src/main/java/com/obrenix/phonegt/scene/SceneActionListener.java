/*
 * Click handler for a ForestTreeScene, chosen by caseId: 0 either collects saved steps or opens a
 * new ForestScene, and any other value opens the host's popup.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import com.obrenix.phonegt.game.PetFragment;

import pet.dispatch.SceneHandler;

public final class SceneActionListener implements View.OnClickListener {
    public final int caseId;
    public final ForestTreeScene owner;

    public SceneActionListener(ForestTreeScene owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0: {
                ForestTreeScene sceneA = this.owner;
                // With saved steps, the count is added to the sub menu amount, the hidden layer is
                // cleared and savedStep is reset to 0. A second tap then finds none and takes the
                // else branch.
                if (sceneA.savedStep > 0) {
                    sceneA.addSpinningIcon();
                    int count = sceneA.savedStep;
                    ForestTreeScene.addToSubMenuAmount(count);
                    sceneA.savedStep = 0;
                    sceneA.hiddenLayer.removeAllViews();
                } else {
                    // The door is disabled before the ForestScene is built, so a second tap cannot
                    // run this branch again. host.host must be a PetFragment to supply the context
                    // and container.
                    sceneA.doorButton.setEnabled(false);
                    SceneHandler host = sceneA.host;
                    ForestScene scene = new ForestScene(host);
                    // The new forest scene starts with its counter at 0.
                    scene.counter = 0;
                    PetFragment hostHolder = (PetFragment) host.host;
                    scene.attach(hostHolder.getContext(), hostHolder.sceneContainer);
                    scene.onEnter(null);
                }
                break;
            }
            default:
                ForestTreeScene sceneB = this.owner;
                sceneB.host.openPopup();
        }
    }
}
