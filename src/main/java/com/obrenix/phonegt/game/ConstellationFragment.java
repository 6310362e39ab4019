/*
 * Lets the player pick a constellation from a wheel of twelve names and shows the saved choice.
 * The names are fetched as strings when the fragment is constructed and fill the picker as display
 * values for indexes 0 to 11. Changes go to ConstellationPickerListener. The stored constellation
 * is numbered from 1, so it is shifted down by one to match the picker index.
 */
package com.obrenix.phonegt.game;

import app.game.ClickHandler;

import app.listeners2.ConstellationClickListener;
import app.listeners2.ConstellationPickerListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;

public class ConstellationFragment extends Fragment {
    public Button confirmButton;
    public NumberPicker constellationPicker;
    public TextView selectedText;
    /**
     * Starts at 0 and is replaced with the stored value in onCreateView.
     */
    public int constellation = 0;
    /**
     * Built during field initialisation, so GameDBManager must already resolve strings when the
     * fragment is constructed. The array's order fixes which index means which constellation.
     */
    public final String[] constellationNames = {
        GameDBManager.getString(2131755118),
        GameDBManager.getString(2131755076),
        GameDBManager.getString(2131755463),
        GameDBManager.getString(2131755078),
        GameDBManager.getString(2131755587),
        GameDBManager.getString(2131755263),
        GameDBManager.getString(2131755115),
        GameDBManager.getString(2131755320),
        GameDBManager.getString(2131755619),
        GameDBManager.getString(2131755321),
        GameDBManager.getString(2131755521),
        GameDBManager.getString(2131755514),
    };
    

    public ConstellationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_constellation, container, false);
        confirmButton = view.findViewById(R.id.button_confirm);
        constellationPicker = view.findViewById(R.id.picker_constellation);
        selectedText = view.findViewById(R.id.text_selected_constellation);

        View backButton = view.findViewById(R.id.button_back);
        backButton.setOnClickListener(new ConstellationClickListener(this, 0));

        View closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new ClickHandler(6));

        confirmButton.setOnClickListener(new ConstellationClickListener(this, 1));

        constellationPicker.setDisplayedValues(constellationNames);
        constellationPicker.setMinValue(0);
        constellationPicker.setMaxValue(constellationNames.length - 1);
        // With wrapping off, the wheel stops at the first and last name instead of cycling.
        constellationPicker.setWrapSelectorWheel(false);
        constellationPicker.setOnValueChangedListener(new ConstellationPickerListener(this));

        this.constellation = GameDBManager.getInstance().getConstellation();
        // Only stored values 1 to 12 are shown: 5 selects index 4, while 0 leaves the picker on
        // its first entry and the label unchanged.
        if(constellation-1 >= 0 && constellation-1 <=11){
            constellationPicker.setValue(constellation-1);
            selectedText.setText("你选择的星座：" + constellationNames[constellation - 1]);
        }

        return view;
    }
}
