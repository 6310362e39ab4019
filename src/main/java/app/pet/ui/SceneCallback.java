/*
 * Declares prepare and finish hooks as a two-method callback contract.
 */
package app.pet.ui;

public interface SceneCallback {
    public void finish();

    public void prepare();
}
