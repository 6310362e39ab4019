/*
 * Runs one of two steps for a CourtyardScene, chosen by caseId: 0 gives the dog view a walk
 * target, and any other value builds the animal views. The building path turns each bought animal
 * into an AnimalFrameView in scene.animalViews. It then adds each view to scene.sceneView sized by
 * type, places it at a random point, gives it an idle target, records it in visibleViews, and sets
 * its product image. It ends by posting SceneActionTask code 0 after 200 ms, so the next step
 * waits until the views are placed.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.runtime.AppUtils;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.enumeration.AnimalType;

import java.util.List;
import java.util.Random;

public final class AnimalSpawnTask implements Runnable {
    /**
     * Selects the step in run(): 0 means walk target, and anything else means spawn the animals.
     */
    public final int caseId;
    public final CourtyardScene scene;

    public AnimalSpawnTask(CourtyardScene scene, int caseId) {
        this.caseId = caseId;
        this.scene = scene;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0: {
                CourtyardScene targetScene = this.scene;
                targetScene.assignWalkTarget(targetScene.dogView);
                break;
            }
            default:
                CourtyardScene sceneB = this.scene;
                // Unbought animals are skipped, and so are chickens once the scene has a barn. New
                // views are appended to animalViews without clearing it first.
                for (Animal itemA : (List<Animal>) sceneB.animals) {
                    if (!itemA.isBuy() ||
                            (sceneB.hasBarn &&
                                    itemA.getAnimalType() == AnimalType.ANIMAL_CHICKEN)) {
                        continue;
                    }
                    // The context comes from the scene's weak reference, so it must still be alive
                    // when this task runs.
                    AnimalFrameView viewB =
                            new AnimalFrameView((Context) sceneB.contextRef.get());
                    viewB.setAnimal(itemA);
                    sceneB.animalViews.add(viewB);
                }
                // Walks every view in animalViews by index, including any added before this run.
                // The same index is given to ItemSelectClickListener so it can find this entry
                // later.
                for (int index = 0; index < sceneB.animalViews.size(); index++) {
                    AnimalFrameView viewC = (AnimalFrameView) sceneB.animalViews.get(index);
                    Animal animalC = viewC.getAnimal();
                    if (animalC != null) {
                        AnimalType typeC = animalC.getAnimalType();
                        // Chickens get a 30 dp square, and pigs and sheep get 40 dp. Other types
                        // are not added to sceneView here but still get a click listener. Each
                        // view starts INVISIBLE and is made VISIBLE below once its position is
                        // set.
                        if (typeC == AnimalType.ANIMAL_CHICKEN) {
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                            sceneB.sceneView.addView((View) sceneB.animalViews.get(index), params);
                            ((AnimalFrameView) sceneB.animalViews.get(index)).
                                    setAnimalSize(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
                            ((AnimalFrameView) sceneB.animalViews.get(index)).
                                    setVisibility(View.INVISIBLE);
                        } else if (typeC == AnimalType.ANIMAL_PIG) {
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                            sceneB.sceneView.addView((View) sceneB.animalViews.get(index), params);
                            ((AnimalFrameView) sceneB.animalViews.get(index)).
                                    setAnimalSize(AppUtils.dpToPx(40), AppUtils.dpToPx(40));
                            ((AnimalFrameView) sceneB.animalViews.get(index)).
                                    setVisibility(View.INVISIBLE);
                        } else if (typeC == AnimalType.ANIMAL_SHEEP) {
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                            sceneB.sceneView.addView((View) sceneB.animalViews.get(index), params);
                            ((AnimalFrameView) sceneB.animalViews.get(index)).
                                    setAnimalSize(AppUtils.dpToPx(40), AppUtils.dpToPx(40));
                            ((AnimalFrameView) sceneB.animalViews.get(index)).
                                    setVisibility(View.INVISIBLE);
                        }
                        ((AnimalFrameView) sceneB.animalViews.get(index)).
                                getFrameView().setOnClickListener(
                                new ItemSelectClickListener(sceneB, index, 1));
                    }
                    AnimalFrameView view = (AnimalFrameView) sceneB.animalViews.get(index);
                    // x is uniform in [0, screenWidth) and y in [100 dp, 232 dp). For nextFloat
                    // values 0.25 and 0.5, x is a quarter of the screen width and y is 100 dp + 66
                    // dp = 166 dp, in pixels.
                    float x = new Random().nextFloat() * AppUtils.screenWidth;
                    float trackTopPx = AppUtils.dpToPx(100);
                    float trackHeightPx = AppUtils.dpToPx(132);
                    float y = trackTopPx + new Random().nextFloat() * trackHeightPx;
                    view.setVisibility(View.VISIBLE);
                    view.setX(x);
                    view.setY(y);
                    // The view gets its idle target and joins visibleViews only after it has been
                    // positioned and shown.
                    sceneB.assignIdleTarget(view);
                    sceneB.visibleViews.add(view);
                }
                for (int countInt = 0; countInt < sceneB.animalViews.size(); countInt++) {
                    AnimalFrameView animalView = (AnimalFrameView) sceneB.animalViews.get(countInt);
                    Animal animal = animalView.getAnimal();
                    // A view with no animal ends run() at once. Later views are left without an
                    // image, and the delayed SceneActionTask post below is skipped.
                    if (animal == null) {
                        return;
                    }
                    AnimalType type = animal.getAnimalType();
                    // Each type shows its own drawable: eggc for chickens, milk for pigs and woolb
                    // for sheep. Other types keep whatever image they had.
                    if (type == AnimalType.ANIMAL_CHICKEN) {
                        ((AnimalFrameView) sceneB.animalViews.get(countInt)).
                                setPixelMap(R.drawable.eggc);
                    } else if (type == AnimalType.ANIMAL_PIG) {
                        ((AnimalFrameView) sceneB.animalViews.get(countInt)).
                                setPixelMap(R.drawable.milk);
                    } else if (type == AnimalType.ANIMAL_SHEEP) {
                        ((AnimalFrameView) sceneB.animalViews.get(countInt)).
                                setPixelMap(R.drawable.woolb);
                    }
                }
                // After 200 ms, control passes to SceneActionTask code 0, with this task as its
                // owner.
                long delayMs = 200;
                sceneB.postDelayed(new SceneActionTask
                        (0, this), delayMs);
                break;
        }
    }
}
