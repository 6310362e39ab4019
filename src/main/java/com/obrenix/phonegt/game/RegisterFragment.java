/*
 * A registration screen with a name field and two sex icons. The chosen sex is kept in
 * selectedSex, and updateSexSelection draws the highlight from it. The register button goes to
 * ClickDispatcher, and the two icons go to RegisterTabClickListener with tags 0 and 1.
 */
package com.obrenix.phonegt.game;

import app.callbacks.ClickDispatcher;

import app.listeners2.RegisterTabClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class RegisterFragment extends Fragment {

    public EditText nameInput;
    public ImageView maleIcon;
    public ImageView femaleIcon;
    /**
     * Starts at -1; updateSexSelection treats every value except 1 alike.
     */
    public int selectedSex = -1;

    /**
     * 更新性别选择UI
     */
    public final void updateSexSelection() {
        // Only 1 highlights maleIcon. Any other value, including the initial -1, highlights
        // femaleIcon, so calling this before a choice shows female as selected.
        if (this.selectedSex == 1) {
            this.maleIcon.setBackgroundResource(2131232413);
            this.femaleIcon.setBackground(null);
        } else {
            this.maleIcon.setBackground(null);
            this.femaleIcon.setBackgroundResource(2131232413);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492976, viewGroup, false);
        this.nameInput = inflate.findViewById(2131296521);
        this.maleIcon = inflate.findViewById(2131296674);
        this.femaleIcon = inflate.findViewById(2131296630);

        Button regButton = inflate.findViewById(2131296370);

        View.OnClickListener clickListener = new ClickDispatcher(11, this);

        regButton.setOnClickListener(clickListener);

        View.OnClickListener clickListener2 = new RegisterTabClickListener(this, 0);

        this.maleIcon.setOnClickListener(clickListener2);
        this.femaleIcon.setOnClickListener(new RegisterTabClickListener(this, 1));

        return inflate;
    }
}
