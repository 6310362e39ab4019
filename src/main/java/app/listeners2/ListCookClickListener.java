/*
 * Handles back and confirm taps on the cooking and menu list. ListCookFragment keeps a history
 * stack of (page, Contact) pairs; back pops one level and reloads that level's sub-menus into the
 * shared adapter. Confirm posts the chosen Contact as a MessageEvent keyed by the current page,
 * then closes the screen.
 */
package app.listeners2;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import app.friend.ui.ContactAdapter;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.game.ListCookFragment;

import java.util.ArrayList;
import java.util.List;

public final class ListCookClickListener implements View.OnClickListener {
    public final int kind;
    public final ListCookFragment fragment;

    public ListCookClickListener(ListCookFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ListCookFragment fragment = this.fragment;
                // With more than one entry it steps back one level. For example, history
                // [(35,A),(36,B)] becomes [(35,A)], and the page is 35 with A's sub-menus shown.
                if (fragment.history.size() > 1) {
                    ArrayList arrayList = fragment.history;
                    arrayList.remove(arrayList.size() - 1);
                    ArrayList arrayList2 = fragment.history;
                    Pair pair = (Pair) arrayList2.get(arrayList2.size() - 1);
                    fragment.currentPage = ((Integer) pair.first).intValue();
                    Contact contact = (Contact) pair.second;
                    // A null Contact only restores the page number. updateHeader runs even when
                    // the Contact has no sub-menus, but the list and title stay as they were.
                    if (contact != null) {
                        List<Contact> subMenus = contact.getSubMenus();
                        if (subMenus != null) {
                            fragment.menuItems.clear();
                            fragment.menuItems.addAll(subMenus);
                            fragment.titleText.setText(contact.getMenuName());
                            ContactAdapter adapter = fragment.cookAdapter;
                            // The adapter's mode follows the page so rows render for the restored
                            // level.
                            adapter.mode = fragment.currentPage;
                            adapter.contacts = fragment.menuItems;
                            adapter.notifyDataSetChanged();
                        }
                        fragment.updateHeader(contact);
                    }
                } else {
                    int i = fragment.currentPage;
                    // For these pages, leaving from the top level posts event 1000 with an empty
                    // Contact before closing.
                    if (i == 10 || i == 11 || i == 8 || i == 9 || i == 7 || i == 29 || i == 12 || i == 13) {
                        AppUtils.postEvent(new MessageEvent(1000, new Contact()));
                    }
                    fragment.getActivity().onBackPressed();
                }
                return;
            default:
                ListCookFragment fragment2 = this.fragment;
                if (fragment2.selectedContact != null) {
                    // Confirm requires a selection, and every item in menuItems must report
                    // isEnable. An empty list leaves allEnable true.
                    boolean allEnable = true;
                    for (Contact contact2 : (ArrayList<Contact>) fragment2.menuItems) {
                        boolean isEnable = contact2.isEnable();
                        allEnable &= isEnable;
                    }
                    if (allEnable) {
                        Contact contact3 = fragment2.selectedContact;
                        Intent intent = new Intent();
                        intent.putExtra("menu", contact3);
                        intent.putExtra("page", fragment2.currentPage);
                        // The event carries the current page as its code, so receivers can tell
                        // which list made the choice.
                        AppUtils.postEvent(new MessageEvent(fragment2.currentPage, contact3));
                        fragment2.getActivity().onBackPressed();
                    }
                }
                return;
        }
    }
}
