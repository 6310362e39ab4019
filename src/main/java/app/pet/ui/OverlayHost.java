/*
 * Contract for scenes that can inflate and show a full-screen overlay.
 */
package app.pet.ui;

public interface OverlayHost {
    public void showOverlay();
}
