/*
 * Scene lifecycle contract: onTick receives a tick count, and stop ends the scene.
 */
package app.pet.ui;

public interface SceneController {
    public void onTick(int ticks);

    public void stop();
}
