/*
 * Drives PetActionRunnable steps 0 to 4 in order through presenter.postToUiThread, with
 * sleepChecked(1200) between each post. The constructor arguments are kept as fields for those
 * steps to read. An exception ends the run early, so step 4, which restores clickability, is then
 * skipped.
 */
package app.pet.ui;

import android.view.View;
import android.view.ViewGroup;

import com.obrenix.phonegt.custom.CustomedPetView;

public final class PetSequenceRunnable implements java.lang.Runnable {

    public final PetSceneBase presenter;
    /**
     * Decides whether steps 0, 2 and 4 bounce view before showing their toast.
     */
    public final boolean animate;
    /**
     * May be null; the steps check it before bouncing or re-enabling it.
     */
    public final View view;
    public final ViewGroup container;
    public final CustomedPetView petView;

    public PetSequenceRunnable(final PetSceneBase presenter,
                               final boolean animate,
                               final View view,
                               final ViewGroup container,
                               final CustomedPetView petView) {
        this.presenter = presenter;
        this.animate = animate;
        this.view = view;
        this.container = container;
        this.petView = petView;
    }

    @Override
    public final void run() {

        try {

            final PetSequenceRunnable task = this;
            PetSceneBase presenter = task.presenter;

            presenter.postToUiThread(new PetActionRunnable(this, 0));
            presenter.sleepChecked(1200);

            presenter.postToUiThread(new PetActionRunnable(this, 1));
            presenter.sleepChecked(1200);

            presenter.postToUiThread(new PetActionRunnable(this, 2));
            presenter.sleepChecked(1200);

            presenter.postToUiThread(new PetActionRunnable(this, 3));
            presenter.sleepChecked(1200);

            presenter.postToUiThread(new PetActionRunnable(this, 4));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
