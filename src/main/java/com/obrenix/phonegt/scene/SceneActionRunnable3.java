/*
 * Carries out the two timed steps of VisitHomeScene's arrival. Kind 0 shows the pet view and
 * starts the scene's shared animator; any other kind ends that animation and leaves for the
 * destination chosen by sceneId. VisitHomeScene.onEnter posts kind 0 to the pet view and the other
 * kind after the animator's duration, so the hand-off comes when the run across the screen is due
 * to finish. Routing either builds a new scene, attaches it to the host PetFragment's container
 * and enters it with no Intent, or calls a SceneHandler method.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.tcp.ConnectDataHelper;

import pet.dispatch.SceneHandler;

public final class SceneActionRunnable3 implements Runnable {
    public final int kind;
    public final VisitHomeScene scene;

    public SceneActionRunnable3(VisitHomeScene scene, int kind) {
        this.kind = kind;
        this.scene = scene;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                VisitHomeScene scene = this.scene;
                // Runs from the pet view's queue, where onEnter posts it, so the view is made
                // visible and the animator started on the UI thread.
                scene.petView.setVisibility(View.VISIBLE);
                scene.animator.start();
                return;
            }
            default:
                // The animator is cancelled and its update listeners dropped only while the scene
                // runs, so the updaters stop moving the pet view before the next scene takes over.
                if (!scene.stopped && scene.animator != null) {
                    scene.animator.cancel();
                    scene.animator.removeAllUpdateListeners();
                }
                // A stopped scene or a missing host ends here, after the animation has been dealt
                // with.
                if (this.scene.stopped || this.scene.host == null) {
                    return;
                }
                // While ConnectDataHelper reports a sync, the visit ends by opening tool panel 0,
                // and sceneId is ignored.
                if (ConnectDataHelper.isSyncing()) {
                    this.scene.host.openToolPanel(0);
                    return;
                }
                // sceneId comes from the scene_id extra and is 0 when absent; an id that matches
                // no branch below, 0 included, leaves the visit scene on screen with nothing more
                // done.
                int j = this.scene.sceneId;
                if (402 == j) {
                    SceneHandler handler = this.scene.host;
                    // Every scene-opening branch keeps the same order: construct with the handler,
                    // attach to the host's context and sceneContainer, then call onEnter with
                    // null; the cast needs handler.host to be a PetFragment.
                    CarShopScene7 nextScene = new CarShopScene7(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (403 == j) {
                    // 403, 404 and 412 go to handler callbacks instead of scenes; 404 and 412 pass
                    // their own id.
                    this.scene.host.onPetAction(0);
                } else if (404 == j) {
                    this.scene.host.onCatAction(404);
                } else if (405 == j) {
                    SceneHandler handler = this.scene.host;
                    SceneCarShop2 nextScene = new SceneCarShop2(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (406 == j) {
                    SceneHandler handler = this.scene.host;
                    CarShopScene8 nextScene = new CarShopScene8(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (407 == j) {
                    SceneHandler handler = this.scene.host;
                    PetCarShopScene nextScene = new PetCarShopScene(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (408 == j) {
                    SceneHandler handler = this.scene.host;
                    CarShopScene5 nextScene = new CarShopScene5(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (409 == j) {
                    SceneHandler handler = this.scene.host;
                    CarShopScene9 nextScene = new CarShopScene9(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (410 == j) {
                    SceneHandler handler = this.scene.host;
                    CarShopScene4 nextScene = new CarShopScene4(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (413 == j) {
                    SceneHandler handler = this.scene.host;
                    CarShopScene17 nextScene = new CarShopScene17(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (400 == j) {
                    SceneHandler handler = this.scene.host;
                    SchoolScene nextScene = new SchoolScene(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (412 == j) {
                    this.scene.host.onSpecialAction(412);
                } else if (201 == j) {
                    this.scene.host.showPetSheet();
                } else if (610 == j) {
                    SceneHandler handler = this.scene.host;
                    // Ids 610 to 615 each open a fresh WorkScene.
                    WorkScene nextScene = new WorkScene(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (612 == j) {
                    SceneHandler handler = this.scene.host;
                    WorkScene nextScene = new WorkScene(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (613 == j) {
                    SceneHandler handler = this.scene.host;
                    WorkScene nextScene = new WorkScene(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (611 == j) {
                    SceneHandler handler = this.scene.host;
                    WorkScene nextScene = new WorkScene(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (614 == j) {
                    SceneHandler handler = this.scene.host;
                    WorkScene nextScene = new WorkScene(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (615 == j) {
                    SceneHandler handler = this.scene.host;
                    WorkScene nextScene = new WorkScene(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (1404 == j) {
                    // These ids are passed to the handler as its argument: 1404, 1413, 1423, 1433,
                    // 1443 and 1453 open the pet panel; 1405, 1414, 1434, 1444 and 1454 go to
                    // onCatAction; 1501 goes to onSpecialAction.
                    this.scene.host.openPetPanel(1404);
                } else if (1405 == j) {
                    this.scene.host.onCatAction(1405);
                } else if (1501 == j) {
                    this.scene.host.onSpecialAction(1501);
                } else if (1413 == j) {
                    this.scene.host.openPetPanel(1413);
                } else if (1414 == j) {
                    this.scene.host.onCatAction(1414);
                } else if (1423 == j) {
                    this.scene.host.openPetPanel(1423);
                } else if (415 == j) {
                    // 415 and 1206 both open pet info, with 0 and 1206 as the argument.
                    this.scene.host.openPetInfo(0);
                } else if (1206 == j) {
                    this.scene.host.openPetInfo(1206);
                } else if (1433 == j) {
                    this.scene.host.openPetPanel(1433);
                } else if (1434 == j) {
                    this.scene.host.onCatAction(1434);
                } else if (416 == j) {
                    // 416 opens a popup, and 418 triggers item action 0 on the handler.
                    this.scene.host.openPopup();
                } else if (1443 == j) {
                    this.scene.host.openPetPanel(1443);
                } else if (1444 == j) {
                    this.scene.host.onCatAction(1444);
                } else if (1453 == j) {
                    this.scene.host.openPetPanel(j);
                } else if (1454 == j) {
                    this.scene.host.onCatAction(j);
                } else if (417 == j) {
                    SceneHandler handler = this.scene.host;
                    // 417 opens DogHouseScene in the same way as the shop scenes above.
                    DogHouseScene nextScene = new DogHouseScene(handler);
                    nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                    nextScene.onEnter(null);
                } else if (616 == j) {
                    // An EggTicketScene opens only when the handler's current target is not
                    // already one, so a repeat does not build a second copy; speed is set to 1.0
                    // before attach.
                    if (!(this.scene.host.target instanceof EggTicketScene)) {
                        SceneHandler handler = this.scene.host;
                        EggTicketScene nextScene = new EggTicketScene(handler);
                        nextScene.speed = 1.0f;
                        nextScene.attach(((PetFragment) handler.host).getContext(), ((PetFragment) handler.host).sceneContainer);
                        nextScene.onEnter(null);
                    }
                } else if (201 == j) {
                    this.scene.host.showPetSheet();
                } else if (418 == j) {
                    this.scene.host.onItemAction(0);
                }
                return;
        }
    }
}
