/*
 * Acts as the Parcelable creator for several saved-state classes, chosen by an integer code fixed
 * at construction; SavedState.CREATOR uses code 0. Both createFromParcel overloads switch on the
 * same codes and pass the parcel to the matching class's parcel constructor. The one-argument form
 * hands those constructors a null class loader. newArray returns an array typed for the same code,
 * and any code outside 0 to 9 maps to CustomState.
 */
package app.state;

import app.pet.sync.SyncController;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.m_2;

import bubbles.Bubble;

import custom.CustomState;

import effects.EffectEndListener;

import grid.GridState;

import panel.PanelState;

import scroll.ScrollState;

import widget.ViewState;
import widget.WidgetState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {

  /**
   * Fixed per creator, so one creator always builds one kind of object. newArray and both
   * createFromParcel overloads read this same code.
   */
  public final int type;

  public SavedStateCreator(int type) {
    this.type = type;
  }

  public Object createFromParcel(Parcel parcel) {
    switch (type) {
      case 0:
        // Code 0 returns the shared EMPTY singleton, so the parcel must hold a null parent; a
        // non-null one would be dropped, hence the exception. The read also consumes the slot that
        // SavedState.writeToParcel filled.
        if (parcel.readParcelable(null) != null) {
          throw new IllegalStateException("superState must be null");
        }

        return SavedState.EMPTY;
      case 1:
        return new Bubble(parcel, null);
      case 2:
        return new GridState(parcel, null);
      case 3:
        return new SyncController(parcel, null);
      case 4:
        return new m_2(parcel, null);
      case 5:
        return new PanelState(parcel, null);
      case 6:
        {
          // From API 24, ScrollState is built with the reader constructor. Below API 24, the
          // one-argument constructor is used and position, offset and innerState are read here. A
          // parcel is read in the order it was written, so these three reads must keep this order.
          ScrollState state = Build.VERSION.SDK_INT >= 24
              ? new ScrollState(parcel, null)
              : new ScrollState(parcel);

          if (Build.VERSION.SDK_INT < 24) {
            state.position = parcel.readInt();
            state.offset = parcel.readInt();
            state.innerState = parcel.readParcelable(null);
          }

          return state;
        }
      case 7:
        return new ViewState(parcel, null);
      case 8:
        return new WidgetState(parcel, null);
      case 9:
        return new EffectEndListener(parcel, null);
      // Every code below 0 or above 9 ends up here as a CustomState.
      default:
        return new CustomState(parcel, null);
    }
  }

  /**
   * Same mapping as the overload above. This one forwards the caller's class loader, which
   * readParcelable uses to resolve nested Parcelable classes.
   */
  public Object createFromParcel(Parcel source, ClassLoader classLoader) {
    switch (type) {
      case 0:
        if (source.readParcelable(classLoader) != null) {
          throw new IllegalStateException("superState must be null");
        }

        return SavedState.EMPTY;
      case 1:
        return new Bubble(source, classLoader);
      case 2:
        return new GridState(source, classLoader);
      case 3:
        return new SyncController(source, classLoader);
      case 4:
        return new m_2(source, classLoader);
      case 5:
        return new PanelState(source, classLoader);
      case 6:
        {
          ScrollState state = Build.VERSION.SDK_INT >= 24
              ? new ScrollState(source, classLoader)
              : new ScrollState(source);

          if (Build.VERSION.SDK_INT < 24) {
            state.position = source.readInt();
            state.offset = source.readInt();
            state.innerState = source.readParcelable(classLoader);
          }

          return state;
        }
      case 7:
        return new ViewState(source, classLoader);
      case 8:
        return new WidgetState(source, classLoader);
      case 9:
        return new EffectEndListener(source, classLoader);
      default:
        return new CustomState(source, classLoader);
    }
  }

  /**
   * Each code gets an array of its own class; for example, code 6 gives a ScrollState[]. Code 0
   * gives a SavedState[], because EMPTY is a SavedState.
   */
  public Object[] newArray(int size) {
    switch (type) {
      case 0:
        return new SavedState[size];
      case 1:
        return new Bubble[size];
      case 2:
        return new GridState[size];
      case 3:
        return new SyncController[size];
      case 4:
        return new m_2[size];
      case 5:
        return new PanelState[size];
      case 6:
        return new ScrollState[size];
      case 7:
        return new ViewState[size];
      case 8:
        return new WidgetState[size];
      case 9:
        return new EffectEndListener[size];
      default:
        return new CustomState[size];
    }
  }
}
