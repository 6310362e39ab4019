package app.backup;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.bean.Contact;

/**
 * What the catalogue list (game/ListFragment) is told through its page callback, the
 * TaggedWrapper it holds: refresh the rows, pick or act on an item, switch pages, set the header
 * texts and icons, and open a sub-page.
 */
public interface ListPageCallback {
    /**
     * Called after the list's data changes, so its rows are drawn again.
     */
    void refreshList();

    void selectContact(Contact contact);

    void setLabelText(String text);

    void setIconResource(int resId);

    void setIconVisible(boolean visible);

    void setBadgeVisible(boolean visible);

    void setSubtitleText(String text);

    void setPanelVisible(boolean visible);

    void onContactAction(Contact contact, View view);

    void showContact(int page, Contact contact);

    void updateContact(Contact contact);

    /**
     * Opens the given fragment as a sub-page of the list.
     */
    void addFragment(Fragment fragment);
}
