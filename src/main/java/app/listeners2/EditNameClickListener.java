/*
 * Handles the two buttons of the pet rename screen: one leaves through the activity's back
 * handling. The other stores a non-blank trimmed name on the stored pet, posts a MessageEvent,
 * then leaves the same way.
 */
package app.listeners2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.EditNameFragment;

import ui.compat.FragmentUtils;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

public final class EditNameClickListener implements View.OnClickListener {

    /**
     * 0 goes back; any other value saves the name.
     */
    public final int action;

    public final EditNameFragment fragment;

    public EditNameClickListener(EditNameFragment editNameFragment, int i) {
        this.action = i;
        this.fragment = editNameFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditNameFragment editNameFragment = this.fragment;
        switch (action) {
            case 0:
                editNameFragment.getActivity().onBackPressed();
                return;
            default:
                String trimmedText = FragmentUtils.getTrimmedText(editNameFragment.nameInput);
                if (!TextUtils.isEmpty(trimmedText)) {
                    Pet pet = GameDBManager.getInstance().getPet();
                    pet.setPetName(trimmedText);
                    GameDBManager.getInstance().setPet(pet);
                    // The event is posted after setPet, so anything that handles it and reads the
                    // pet sees the new name.
                    AppUtils.postEvent(new MessageEvent(666667, null));
                    editNameFragment.getActivity().onBackPressed();
                    return;
                }
                // empty-name hint string resource
                Toast.makeText(PetApplication.instance, editNameFragment.getString(2131755476), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
