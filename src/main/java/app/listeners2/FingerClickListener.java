/*
 * Drives the editing buttons of a screen that changes stored game values directly. A fixed action
 * code picks one branch: opening a date picker whose positive button hands off to
 * DialogClickListener to store the pet's day, going back, or redeeming a code for money. The
 * remaining branches overwrite money, wool, tickets, or the amounts of three specific material or
 * crop entries from text inputs. Numeric inputs are checked by isValidAmount before being parsed a
 * second time for storage, so an invalid entry shows a toast and writes nothing.
 */
package app.listeners2;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.FingerFragment;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.HmacKeyGenerator;

import ui.compat.FragmentUtils;
import app.runtime.AppUtils;

import androidx.fragment.app.i_2;

import java.util.Calendar;
import java.util.Iterator;

public final class FingerClickListener implements View.OnClickListener {

    /**
     * 0 opens the date picker, 1 goes back, 2 redeems a code, and 3 to 7 each read one numeric
     * input; any other value edits the crop amount from inputSeven.
     */
    public final int action;

    public final FingerFragment fragment;

    public FingerClickListener(FingerFragment fingerFragment, int i) {
        this.action = i;
        this.fragment = fingerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FingerFragment fingerFragment = this.fragment;
        switch (action) {
            case 0:
                Calendar instance = Calendar.getInstance();
                // The picker starts at today's year, month and day (Calendar fields 1, 2 and 5)
                // and gets no date-set callback, because saving is done by the button listener
                // below.
                DatePickerDialog datePickerDialog = new DatePickerDialog(fingerFragment.getContext(), null, instance.get(1), instance.get(2), instance.get(5));
                datePickerDialog.show();
                // getButton(-1) is the positive button, which exists only after show(), so the
                // order matters. Setting its click listener replaces the dialog's own handling,
                // and the same Calendar instance is handed over for DialogClickListener to fill
                // in.
                datePickerDialog.getButton(-1).setOnClickListener(new DialogClickListener(datePickerDialog, instance, 1));
                return;
            case 1:
                fingerFragment.getActivity().onBackPressed();
                return;
            case 2:
                try {
                    String trim = fingerFragment.inputOne.getText().toString().trim();
                    // The length test is on the raw text, so shorter entries return silently. The
                    // decoded string is split after its first six characters: a decoded ABCDEF100
                    // gives the code ABCDEF and the amount 100. A decoded string shorter than six
                    // characters throws and lands in the catch below.
                    if (!TextUtils.isEmpty(trim) && trim.length() >= 6) {
                        String decodeBase64 = AppUtils.decodeBase64(trim);
                        String substring = decodeBase64.substring(0, 6);
                        String substring2 = decodeBase64.substring(6);
                        // The static isGetGift flag allows only one successful redemption while it
                        // stays set. It is checked only after decoding, so malformed input still
                        // reports an error even after a redemption.
                        if (GameDBManager.isGetGift) {
                            PetGameUtils.showToast(fingerFragment.getContext(), "已领取~");
                            return;
                        }
                        HmacKeyGenerator hmacKeyGenerator = new HmacKeyGenerator(2, false);
                        // Only the six-character prefix goes into this check; the amount after it
                        // is not part of it.
                        boolean c2 = new i_2(new HmacKeyGenerator(1, false), hmacKeyGenerator).c(substring);
                        if (c2) {
                            // The amount is added to the current balance, unlike action 3, which
                            // overwrites it. A non-numeric or out-of-range amount throws
                            // NumberFormatException before the flag is set, so a failed parse
                            // never uses up the redemption.
                            GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + Integer.parseInt(substring2));
                            GameDBManager.isGetGift = true;
                            fingerFragment.getActivity().onBackPressed();
                        } else {
                            PetGameUtils.showToast(fingerFragment.getContext(), "已失效~");
                        }
                        Log.d("gift", "successful=" + c2);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Toast.makeText(fingerFragment.requireActivity(), "内容错误~", 0).show();
                    e.printStackTrace();
                    return;
                }
            case 3:
                String trimmedText = FragmentUtils.getTrimmedText(fingerFragment.inputTwo);
                if (!TextUtils.isEmpty(trimmedText) && isValidAmount(fingerFragment, trimmedText)) {
                    // Replaces the money total with the entered value; negative numbers pass
                    // isValidAmount and are stored as given.
                    GameDBManager.getInstance().saveMoney(Integer.parseInt(trimmedText));
                    return;
                }
                return;
            case 4:
                String trimmedText2 = FragmentUtils.getTrimmedText(fingerFragment.inputThree);
                if (!TextUtils.isEmpty(trimmedText2) && isValidAmount(fingerFragment, trimmedText2)) {
                    GameDBManager.getInstance().setWool(Integer.parseInt(trimmedText2));
                    return;
                }
                return;
            case 5:
                String trimmedText3 = FragmentUtils.getTrimmedText(fingerFragment.inputFour);
                if (!TextUtils.isEmpty(trimmedText3) && isValidAmount(fingerFragment, trimmedText3)) {
                    GameDBManager.getInstance().setTicket(Integer.parseInt(trimmedText3));
                    return;
                }
                return;
            case 6:
                String trimmedText4 = FragmentUtils.getTrimmedText(fingerFragment.inputFive);
                if (!TextUtils.isEmpty(trimmedText4) && isValidAmount(fingerFragment, trimmedText4)) {
                    // Only the first entry with menu id 1903 gets the amount. If none matches, the
                    // material data is still saved, unchanged.
                    Contact initMaterial = DataProvider.getInstance().initMaterial();
                    Iterator<Contact> it = initMaterial.getSubMenus().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Contact next = it.next();
                            if (next.getMenuId() == 1903) {
                                next.setAmount(Integer.parseInt(trimmedText4));
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    GameDBManager.getInstance().setMaterialContact(initMaterial);
                    return;
                }
                return;
            case 7:
                String trimmedText5 = FragmentUtils.getTrimmedText(fingerFragment.inputSix);
                if (!TextUtils.isEmpty(trimmedText5) && isValidAmount(fingerFragment, trimmedText5)) {
                    // Same update as action 6, but for the entry with menu id 1902.
                    Contact initMaterial2 = DataProvider.getInstance().initMaterial();
                    Iterator<Contact> it2 = initMaterial2.getSubMenus().iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            Contact next2 = it2.next();
                            if (next2.getMenuId() == 1902) {
                                next2.setAmount(Integer.parseInt(trimmedText5));
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    GameDBManager.getInstance().setMaterialContact(initMaterial2);
                    return;
                }
                return;
            default:
                String trimmedText6 = FragmentUtils.getTrimmedText(fingerFragment.inputSeven);
                if (!TextUtils.isEmpty(trimmedText6) && isValidAmount(fingerFragment, trimmedText6)) {
                    // Uses the crop data of type 34 instead of the material data, updates entry
                    // 713, and saves it through setCropsContact.
                    Contact dataByType = DataProvider.getInstance().getDataByType(34);
                    Iterator<Contact> it3 = dataByType.getSubMenus().iterator();
                    while (true) {
                        if (it3.hasNext()) {
                            Contact next3 = it3.next();
                            if (next3.getMenuId() == 713) {
                                next3.setAmount(Integer.parseInt(trimmedText6));
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    GameDBManager.getInstance().setCropsContact(dataByType);
                    return;
                }
                return;
        }
    }

    /**
     * Returns true when the text parses as an int. Otherwise, including for values beyond the int
     * range, it shows the error toast and returns false. Callers parse the text again afterwards,
     * since no parsed value is returned.
     */
    private static boolean isValidAmount(FingerFragment fingerFragment, String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            Toast.makeText(fingerFragment.requireActivity(), "内容错误~", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
