/*
 * Reacts to the end of an animator for a courtyard animal, with mode choosing what happens. Mode 0
 * tries to shear the selected animal. Any other mode raises the frame's mood and hands the owner's
 * animal list to setAnimals. Both paths remove the given image view from its frame view; mode 0
 * does so only while the scene is not stopped. The start, repeat and cancel callbacks do nothing
 * in any mode.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.widget.ImageView;

import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.AnimalType;

public final class AnimalSaveHolder implements Animator.AnimatorListener {
  public final AnimalFrameView frameView;

  public final ImageView imageView;

  /**
   * Picks the branch in onAnimationEnd: 0 for the shearing path, any other value for the mood
   * path.
   */
  public final int mode;

  public final CourtyardScene owner;

  public AnimalSaveHolder(CourtyardScene owner, AnimalFrameView frameView, ImageView imageView,
      int mode) {
    this.mode = mode;
    this.owner=owner;
    this.frameView=frameView;
    this.imageView=imageView;
  }

  private final void emptyHandlerA(Animator animator) {
  }

  private final void emptyHandlerB(Animator animator) {
  }

  private final void emptyHandlerC(Animator animator) {
  }

  private final void emptyHandlerD(Animator animator) {
  }

  private final void emptyHandlerE(Animator animator) {
  }

  private final void emptyHandlerF(Animator animator) {
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    switch (mode) {
      case 0: break;
      case 1: break;
      default:
        break;
    } 
  }
  @Override
  public final void onAnimationEnd(Animator animation) {
    switch (mode) {
      case 0:{
        CourtyardScene scene = owner;
        // A stopped scene gets no change at all, not even removal of the image view.
        if (!scene.stopped) {
          AnimalFrameView frameView = this.frameView;
          ImageView imageView = this.imageView;
          frameView.removeView(imageView);
          boolean gotWool = false;
          // A negative index means no animal is selected, so no message is shown and no wool is
          // given.
          int index = scene.animalIndex;
          if (index >= 0) {
            Animal animal = ((AnimalFrameView) scene.animalViews.get(index)).getAnimal();
            // Only an uncut sheep in a good mood gives wool
            if (animal != null && animal.getAnimalType() == AnimalType.ANIMAL_SHEEP) {
              // An isCut of 1 marks an animal already sheared, so only a message is shown and
              // gotWool stays false.
              if (animal.getIsCut() == 1) {
                scene.showMessage(scene.rootView, GameDBManager.getString(2131755526));
              } else if (animal.getMood() >= 5) {
                // isCut is checked again here, so only a value of 0 earns wool, while the animal
                // is marked cut either way.
                if (animal.getIsCut() == 0)
                  gotWool = true; 
                animal.setIsCut(1);
              } else {
                scene.showMessage(scene.rootView, GameDBManager.getString(2131755196));
              } 
            } else {
              // A null animal or any non-sheep gets this fixed text instead.
              scene.showMessage(scene.rootView, "\ud83d\udca2\ud83d\udca2\ud83d\udca2\uff01");
            } 
          } 
          // On a fresh shear a task is posted to the pet view and a spinner is shown, and then the
          // stored wool count goes up by one, e.g. 7 becomes 8.
          if (gotWool) {
            scene.petView.post(new androidx.viewpager2.adapter.GameTask(29, this));
            scene.showSpinner(scene.rootView, 2131232857);
            GameDBManager.getInstance().setWool(GameDBManager.getInstance().getWool() + 1);
          } 
        } 
        return;
      }
      default:{
        ImageView icon = imageView;
        AnimalFrameView frameView = this.frameView;
        frameView.removeView(icon);
        // Mood is raised before the frame's inner view is clicked, and only then is the owner's
        // full animal list given to setAnimals.
        frameView.addMood();
        frameView.getFrameView().performClick();
        GameDBManager.getInstance().setAnimals(owner.animals);
        return;
      }
    } 
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
    switch (mode) {
      case 0: break;
      case 1: break;
      default:
        break;
    } 
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    switch (mode) {
      case 0: break;
      case 1: break;
      default:
        break;
    } 
  }
}
