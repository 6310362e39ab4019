/*
 * Runs the wrapped task only if the presenter's stopped flag is false when run is called. The
 * check happens at run time, not at construction.
 */
package app.pet.ui;

public final class DelayedRunnable implements java.lang.Runnable {

    public final int actionType;
    public final PetSceneBase presenter;
    public final Runnable task;

    public DelayedRunnable(PetSceneBase presenter,
                           Runnable task,
                           final int value) {
        this.actionType = value;
        this.presenter = presenter;
        this.task = task;
    }

    @Override
    public final void run() {
        // Every actionType value takes the same check-then-run path.
        switch (actionType) {

            case 0:

                if (!this.presenter.stopped) {
                    task.run();
                }
                break;
            default:

                if (!this.presenter.stopped) {
                    task.run();
                }
        }
    }
}
