/*
 * Keeps the fragment's chosen constellation in step with the number picker and shows the chosen
 * name in the fragment's text view.
 */
package app.listeners2;

import android.widget.NumberPicker;

import com.obrenix.phonegt.game.ConstellationFragment;

public final class ConstellationPickerListener implements NumberPicker.OnValueChangeListener {
    public final ConstellationFragment fragment;

    public ConstellationPickerListener(ConstellationFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int newVal) {
        // Stored one-based: picker value 0 becomes 1, which the click check accepts.
        fragment.constellation = newVal + 1;
        fragment.selectedText.setText("你选择的星座：" + fragment.constellationNames[newVal]);
    }
}
