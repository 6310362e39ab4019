package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.DropDownPreference;

import com.obrenix.minersweeper.MinerSweeperFragment;

// import widget.ExportCallback; (library kinds)
// import widget.PopupListView;

public final class SelectionListener
        implements AdapterView.OnItemSelectedListener {

    public final Object target;
    public final int mode;

    public SelectionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> p, View v, int position, long id) {
        // Mode picks how target is cast; a target of the wrong type for its mode throws
        // ClassCastException on first selection.
        switch (mode) {
            case 0: // for MinerSweeperFragment
                // Position 0 gives level 10 with 10 mines; any other position gives level 20 with
                // 40 mines.
                if (position == 0) {
                    ((MinerSweeperFragment) target).level = 10;
                    ((MinerSweeperFragment) target).mineCount = 10;
                } else {
                    ((MinerSweeperFragment) target).level = 20;
                    ((MinerSweeperFragment) target).mineCount = 40;
                }
                break;
            case 1: // for DropDownPreference
                // Library kind (DropDownPreference's spinner): its fields are not public API, kept as written:
                // if (position >= 0) {
                //     DropDownPreference tar = (DropDownPreference) target;
                //     String value = tar.o[position].toString();
                //     // Skips the update when the chosen value already equals the stored one, so
                //     // reselecting the same entry does nothing.
                //     if (!value.equals(tar.p)) {
                //         boolean equals = TextUtils.equals(tar.p, value);
                //         if (!equals || !tar.r) {
                //             tar.p = value;
                //             tar.r = true;
                //             // c() runs only when the value really changed, not when only r was
                //             // being set for the first time.
                //             if (!equals) tar.c();
                //         }
                //     }
                // }
                break;
            case 2: // for ExportCallback
                // INVALID_POSITION is ignored so the list selection is shown again only for a real
                // item.
                // Library kind (ListPopupWindow's list selection): not public API, kept as written:
                // if (position != AdapterView.INVALID_POSITION) {
                //     PopupListView tar = ((ExportCallback) target).listView;
                //     if (tar != null) tar.setListSelectionHidden(false);
                // }
                break;
            // Every mode above 2, and any negative mode, is treated as a SearchView.
            default: // For SearchView
                // Library kind (SearchView's suggestions): not public API, kept as written:
                // ((SearchView) target).q(position);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> p) {
        // Only mode 0 reacts; with no selection the grid is rebuilt using the level and mine count
        // already stored.
        switch (mode) {
            case 0: // for MinerSweeperFragment
                MinerSweeperFragment.setupGrid((MinerSweeperFragment) target);
                break;
        }
    }

    private void nothingSelectedForPreference(AdapterView<?> p) {
    }

    private void nothingSelectedForPopup(AdapterView<?> p) {
    }

    private void nothingSelectedForSearchView(AdapterView<?> p) {
    }

}
