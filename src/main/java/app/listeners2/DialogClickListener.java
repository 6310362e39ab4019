/*
 * Handles clicks that either copy a date picked in a DatePickerDialog into a Calendar and store it
 * as the pet's day, or open a friend's state screen. The constructor fixes an action code plus an
 * untyped source and payload. onClick casts both according to that code, so callers must pair
 * them: a DatePickerDialog with a Calendar for actions 0 and 1, and a DispatchRunnable with
 * FriendServerData for any other action.
 */
package app.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import app.pet.misc.WearCallback;
import app.task.DispatchRunnable;

import java.io.Serializable;
import java.util.Calendar;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Branch selector: 0 and 1 run the same date-saving steps, and every other value takes the
     * friend branch.
     */
    public final int action;

    public final Object source;

    public final Serializable data;

    public DialogClickListener(Object source, Serializable data, int action) {
        this.action = action;
        this.source = source;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object source = this.source;
        Serializable data = this.data;
        switch (action) {
            case 0:
                DatePickerDialog datePickerDialog = (DatePickerDialog) source;
                int year = datePickerDialog.getDatePicker().getYear();
                int month = datePickerDialog.getDatePicker().getMonth();
                int dayOfMonth = datePickerDialog.getDatePicker().getDayOfMonth();
                Calendar calendar = (Calendar) data;
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. DatePicker months
                // are zero-based like Calendar's, so no offset is added. The time-of-day fields
                // keep whatever the Calendar already held, and that time ends up in the stored
                // millis.
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                // The pet is read, changed and written back whole, so the new day is persisted
                // only through setPet.
                Pet pet = GameDBManager.getInstance().getPet();
                pet.setPetDay(calendar.getTimeInMillis());
                GameDBManager.getInstance().setPet(pet);
                // The dialog must be dismissed here because this listener replaces the positive
                // button's own click handling, which would otherwise have closed it.
                datePickerDialog.dismiss();
                return;
            case 1:
                DatePickerDialog datePickerDialog2 = (DatePickerDialog) source;
                int year2 = datePickerDialog2.getDatePicker().getYear();
                int month2 = datePickerDialog2.getDatePicker().getMonth();
                int dayOfMonth2 = datePickerDialog2.getDatePicker().getDayOfMonth();
                Calendar calendar2 = (Calendar) data;
                calendar2.set(1, year2);
                calendar2.set(2, month2);
                calendar2.set(5, dayOfMonth2);
                Pet pet2 = GameDBManager.getInstance().getPet();
                pet2.setPetDay(calendar2.getTimeInMillis());
                GameDBManager.getInstance().setPet(pet2);
                datePickerDialog2.dismiss();
                return;
            default:
                DispatchRunnable dispatchRunnable = (DispatchRunnable) source;
                PetGameUtils.showFriendStateFragment(WearCallback.instance.getActivity(), (FriendServerData) data, true, false);
                ((PetFragment) dispatchRunnable.target).timeText.setVisibility(4);
                return;
        }
    }
}
