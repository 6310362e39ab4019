/*
 * Runnable posted with an action code for a courtyard pet scene. Action 0 asks the scene to wander
 * its animal view. Any other action builds one frame view for each bought chicken in the scene's
 * animal list, appends it to the scene's view list, and then posts a GameTask with code 12 through
 * the pet view.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.enumeration.AnimalType;

import java.util.List;

public final class AnimalFrameLoader implements Runnable {
    @Override
    public void run() {
        switch (this.action){
            case 0 -> {
                this.owner.wanderAnimal(this.owner.animalView);
            }
            default -> {
                // 为已购买的小鸡创建帧视图
                for (Animal animal: (List<Animal>) owner.animals){
                    if (animal.isBuy() && animal.getAnimalType()== AnimalType.ANIMAL_CHICKEN){
                        AnimalFrameView frameView = new AnimalFrameView(
                                owner.context.get() );
                        frameView.setAnimal(animal);
                        owner.animalViews.add(frameView);
                    }
                }
                // Posting only after the loop means the follow-up task sees every frame view added
                // above.
                owner.petView.post(new androidx.viewpager2.adapter.GameTask(12, this));
            }
        }
    }

    public final int action;
    public final CourtyardPetScene owner;
    public AnimalFrameLoader(CourtyardPetScene owner, int task) {
        this.action = task;
        this.owner = owner;
    }
}
