/*
 * Creates one shared instance during class initialization. Each instance keeps, as its repository,
 * a CellBitmaps built from a new BitmapConfig.
 */
package app.settings;

import config.BitmapConfig;
import dnssec.CellBitmaps;

public final class DefaultSettings extends SettingsBase {

  public static final DefaultSettings instance;
  public final CellBitmaps repository;

  static {
    instance = new DefaultSettings();
  }

  public DefaultSettings() {
    this.repository = new CellBitmaps(new BitmapConfig());
    new CellBitmaps(new BitmapConfig()).level = 3;
    new CellBitmaps(new BitmapConfig()).level = 2;
  }
}
