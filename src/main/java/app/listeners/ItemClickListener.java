package app.listeners;

import app.friend.ui.ContactAdapter;
import app.friend.ui.ContactMenuAdapter;
import app.friend.ui.PetInfoHolder;
import app.kick.MessageTask;
import app.listeners2.DialogButtonListener;
import app.runtime.AppUtils;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import com.obrenix.minersweeper.MinerSweeperActivity;
import com.obrenix.minersweeper.MinerSweeperFragment;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.CookContact;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.game.ListCookFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.MyFriendListFragment;
import com.obrenix.phonegt.game.OnlineUserListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;

import game.menu.ContactMenuHandler;
import game.menu.PageHandlerRegistry;
// Library classes of the library kinds below (not public API).
// import popup.ExportCallback;
// import popup.ReplyCallback;
// import spinner.SpinnerPopup;

/**
 * Item click handler whose behavior is chosen by kind; target must match the type each kind casts
 * to.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
   public final int kind;

   public final Object target;

   public ItemClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onItemClick(AdapterView parent, View v, int position, long id) {
      switch(this.kind) {
      case 0: {
         MinerSweeperActivity activity = (MinerSweeperActivity) this.target;
         // firstTap is cleared when the game ends, so taps after a win or loss are ignored.
         if (!activity.firstTap) {
            return;
         }

         CellBitmaps entry = activity.mineAdapter.model.getCell(position);
         // Flagged and already revealed cells cannot be revealed by a tap.
         if (entry.flagged || entry.revealed) {
            return;
         }

         boolean mine = entry.mine;
         // Tapping a mine ends the game at once and shows the loss message after 1000 ms while
         // every mine is revealed.
         if (mine) {
            entry.revealed = true;
            activity.firstTap = false;
            activity.gridView.postDelayed(new MessageTask(activity, 1, false), 1000L);
            activity.mineAdapter.revealMines();
            activity.mineAdapter.refreshState();
            return;
         }

         // A cell with no neighboring mines reveals its empty surroundings before being marked
         // itself.
         if (entry.neighborCount == 0 && !mine) {
            MineAdapter adapter = activity.mineAdapter;
            adapter.model.revealEmptyCells(position);
            adapter.notifyDataSetChanged();
         }

         entry.revealed = true;
         // The win check runs after this cell is marked revealed, so the last safe cell counts
         // toward the win.
         if (activity.mineAdapter.checkWin()) {
            activity.firstTap = false;
            activity.gridView.postDelayed(new MessageTask(activity, 1, true), 1000L);
         }

         activity.mineAdapter.notifyDataSetChanged();
         return;
      }
      case 1: {
         MinerSweeperFragment sweeperFragment = (MinerSweeperFragment) this.target;
         if (!sweeperFragment.firstTap) {
            return;
         }

         CellBitmaps entry = sweeperFragment.mineAdapter.model.getCell(position);
         if (entry.flagged || entry.revealed) {
            return;
         }

         boolean mine = entry.mine;
         if (mine) {
            entry.revealed = true;
            sweeperFragment.firstTap = false;
            sweeperFragment.gridView.postDelayed(new MessageTask(sweeperFragment, 2, false), 1000L);
            sweeperFragment.mineAdapter.revealMines();
            sweeperFragment.mineAdapter.refreshState();
            return;
         }

         if (entry.neighborCount == 0 && !mine) {
            MineAdapter adapter = sweeperFragment.mineAdapter;
            adapter.model.revealEmptyCells(position);
            adapter.notifyDataSetChanged();
         }

         entry.revealed = true;
         if (sweeperFragment.mineAdapter.checkWin()) {
            sweeperFragment.firstTap = false;
            sweeperFragment.gridView.postDelayed(new MessageTask(sweeperFragment, 2, true), 1000L);
         }

         sweeperFragment.mineAdapter.notifyDataSetChanged();
         return;
      }
      case 2: {
         ListCookFragment fragment = (ListCookFragment) this.target;
         Contact contact = (Contact) fragment.menuItems.get(position);
         if (contact == null) {
            return;
         }

         if (!contact.isEnable()) {
            // Page 35 is the cooking page; a disabled cook item there explains which tool is
            // missing, and other disabled items are silently ignored.
            if (fragment.currentPage == 35 && contact instanceof CookContact) {
               CookContact cookContact = (CookContact) contact;
               if (cookContact.getTool() == 1) {
                  PetGameUtils.showToast(PetApplication.instance, "没有平底锅~");
                  return;
               }

               if (cookContact.getTool() == 2) {
                  PetGameUtils.showToast(PetApplication.instance, "没有烧锅~");
                  return;
               }
            }

            return;
         }

         AppUtils.vibrate2();
         // Choosing an enabled item on page 35 moves to page 36 with its submenus and records the
         // step in history for going back.
         if (fragment.currentPage == 35) {
            fragment.currentPage = 36;
            fragment.selectedContact = contact;
            fragment.menuItems.clear();
            fragment.menuItems.addAll(contact.getSubMenus());
            ContactAdapter cookAdapter = fragment.cookAdapter;
            int page = fragment.currentPage;
            ArrayList items = fragment.menuItems;
            cookAdapter.mode = page;
            cookAdapter.contacts = items;
            cookAdapter.notifyDataSetChanged();
            fragment.history.add(new Pair(fragment.currentPage, contact));
            fragment.titleText.setText(contact.getMenuName());
            fragment.listView.scrollTo(0, 0);
            fragment.updateHeader(contact);
         }

         contact.getMenuName();
         return;
      }
      case 3: {
         ListFragment listFragment = (ListFragment) this.target;
         ContactMenuAdapter contactAdapter = listFragment.menuAdapter;
         // The clicked row position is mapped through positions to an index in contacts, so rows
         // and contacts need not line up.
         int index = contactAdapter.visibleIndices.get(position);
         Contact contact = contactAdapter.contacts.get(index);
         if (contact != null) {
            if (!contact.isEnable()) {
               listFragment.menuAdapter.getClass();
               Object tag = v.getTag();
               // A visible lock view offers an unlock dialog; otherwise the page handler may
               // supply a hint, and a null hint shows nothing.
               if (tag instanceof PetInfoHolder && ((PetInfoHolder) tag).overlayImage.getVisibility() == 0) {
                  androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(listFragment.requireActivity());
                  builder.setMessage(2131755249);
                  builder.setPositiveButton(2131755107, new DialogButtonListener(1, listFragment));
                  app.ui.listeners.DialogButtonListener cancelListener = new app.ui.listeners.DialogButtonListener(2);
                  builder.setNegativeButton(2131755114, cancelListener);
                  builder.create().show();
               } else {
                  int page = listFragment.currentPage;
                  ContactMenuHandler handler = PageHandlerRegistry.handlers.get(page);
                  if (handler != null) {
                     String hint = handler.getBlockedReason(listFragment.pageCallback, contact);
                     if (hint != null) {
                        PetGameUtils.showToast(PetApplication.instance, hint);
                     }
                  }
               }
            } else {
               AppUtils.vibrate2();
               int page = listFragment.currentPage;
               ContactMenuHandler handler = PageHandlerRegistry.handlers.get(page);
               if (handler != null) {
                  handler.onMenuClicked(listFragment.pageCallback, contact, position, v);
               }
            }
         }
         return;
      }
      case 4:
         // Positions outside the friends list are ignored.
         if (position >= 0) {
            MyFriendListFragment friendFragment = (MyFriendListFragment) this.target;
            if (position < friendFragment.friends.size()) {
               AppUtils.vibrate2();
               if (friendFragment.currentPage == 53) {
                  FriendServerData friend = (FriendServerData) friendFragment.friends.get(position);
                  friend.isFriend = true;
                  PetGameUtils.showFriendStateFragment(friendFragment.requireActivity(), friend, false, true);
               }
            }
         }

         return;
      case 5: {
         OnlineUserListFragment userFragment = (OnlineUserListFragment) this.target;
         userFragment.getClass();
         AppUtils.vibrate2();
         if (userFragment.currentPage == 53) {
            FriendServerData user = userFragment.users.get(position);
            user.isOnline = true;
            PetGameUtils.showFriendStateFragment(userFragment.requireActivity(), user, false, true);
         }

         return;
      }
      case 6: {
         ((androidx.fragment.app.ListFragment) this.target).getClass();
         return;
      }
      case 7: {
         // Library kind (AppCompatSpinner's dropdown popup): nothing here creates it, and the library does
         // this itself with members that are not public API, so it stays as written below.
         // ReplyCallback replyCallback = (ReplyCallback) this.target;
         // replyCallback.listView.setSelection(position);
         // AdapterView listView = replyCallback.listView;
         // if (listView.getOnItemClickListener() != null) {
         //    listView.performItemClick(v, position, replyCallback.adapter.getItemId(position));
         // }

         // replyCallback.dismiss();
         return;
      }
      case 8:
         // Library kind (SearchView's suggestion list): SearchView handles this itself; p is not public API.
         // ((SearchView) this.target).p(position);
         return;
      default: {
         // Library kind (material's MaterialAutoCompleteTextView dropdown): nothing here creates it, and
         // the library does this itself with members that are not public API, so it stays as written below.
         // SpinnerPopup spinner = (SpinnerPopup) this.target;
         // Object item;
         // // A negative position means no row was clicked, so the item is taken from the dropdown's
         // // current selection, or null when the popup is hidden.
         // if (position < 0) {
         //    ExportCallback dropDownList = spinner.popup;
         //    if (!dropDownList.window.isShowing()) {
         //       item = null;
         //    } else {
         //       item = dropDownList.dropdownList.getSelectedItem();
         //    }
         // } else {
         //    item = spinner.getAdapter().getItem(position);
         // }

         // SpinnerPopup.selectItem(spinner, item);
         // final AdapterView.OnItemClickListener listener = spinner.getOnItemClickListener();
         // final ExportCallback popup = spinner.popup;
         // if (listener != null) {
         //    // With no view or a negative position, the callback gets the popup's selected view,
         //    // position and id, or null, -1 and Long.MIN_VALUE when it is hidden.
         //    if (v == null || position < 0) {
         //       View selectedView;
         //       int selectedPosition;
         //       if (!popup.window.isShowing()) {
         //          selectedView = null;
         //       } else {
         //          selectedView = popup.dropdownList.getSelectedView();
         //       }

         //       if (!popup.window.isShowing()) {
         //          selectedPosition = -1;
         //       } else {
         //          selectedPosition = popup.dropdownList.getSelectedItemPosition();
         //       }

         //       if (!popup.window.isShowing()) {
         //          id = Long.MIN_VALUE;
         //       } else {
         //          id = popup.dropdownList.getSelectedItemId();
         //       }

         //       v = selectedView;
         //       position = selectedPosition;
         //    }

         //    listener.onItemClick(popup.dropdownList, v, position, id);
         // }

         // // The popup is dismissed whether or not a listener was called.
         // popup.dismiss();
         // return;
      }
      }
   }
}
