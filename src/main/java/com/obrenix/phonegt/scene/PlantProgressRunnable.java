/*
 * Sets a plant's progress text as current/max; for example, progress 3 with a max of 10 gives
 * "3/10". Mode 0 first refreshes the whole plant view, while any other mode only updates the text.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.custom.PlantView;

public final class PlantProgressRunnable implements Runnable {
  public final PlantView plantView;

  public final int progress;

  public final Plant plant;

  public final int mode;

  public PlantProgressRunnable(final PlantView plantView, final int progress, final Plant plant, final int mode) {
    this.mode = mode;
    this.plantView = plantView;
    this.progress = progress;
    this.plant = plant;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        PlantView plantView = this.plantView;
        plantView.refreshPlantView();
        this.plantView.setProgress(this.progress + "/" + this.plant.getMax_Value());
        return;
    }
    String s = this.progress + "/" + this.plant.getMax_Value();
    this.plantView.setProgress(s);
  }
}
