package game.menu;

import android.view.View;

import app.backup.TaggedWrapper;

import com.obrenix.phonegt.bean.Contact;

/**
 * What one list page does (the live counterpart of game/list_handler/PageHandler): fills the
 * list's header, says why an item can't be picked, and acts on a pick. The TaggedWrapper is the
 * list page (ListFragment.pageCallback, kind 16) the handler works on.
 */
public interface ContactMenuHandler {
    /**
     * Sets the header (title, money, tips) when the page shows.
     */
    void refresh(TaggedWrapper target);

    /**
     * Returns null when the item may be picked, otherwise the message to show.
     */
    String getBlockedReason(TaggedWrapper target, Contact value);

    /**
     * Acts on a picked item: buy, sell, use, open a sub-page or hand the pick back.
     */
    void onMenuClicked(TaggedWrapper target, Contact value, int position, View anchor);
}
