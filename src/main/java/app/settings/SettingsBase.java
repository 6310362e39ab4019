/*
 * Initializing this base class creates a Popup for CellStates.EMPTY, and the JVM does that before
 * any subclass initializes.
 */
package app.settings;

import app.protocol.CellStates;
import popups.Popup;

public abstract class SettingsBase {

  static {
    new Popup(CellStates.EMPTY);
  }
}
