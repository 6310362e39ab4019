/*
 * Handles long presses on list and grid items, with the behaviour chosen by kind. Kinds 0 and 1
 * toggle a flag on a minesweeper cell, and only while that activity's or fragment's firstTap is
 * true. Any other kind asks the user to confirm deleting a friend-request row.
 */
package app.listeners;

import app.listeners2.FriendRequestDeleteListener;

import android.view.View;
import android.widget.AdapterView;

import com.obrenix.minersweeper.MinerSweeperActivity;
import com.obrenix.minersweeper.MinerSweeperFragment;
import com.obrenix.phonegt.game.FriendRequestListFragment;

import androidx.appcompat.app.AlertDialog;

public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
   /**
    * Selects the branch, and target must be of the type that branch casts it to.
    */
   public final int kind;

   public final Object target;

   public ItemLongClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onItemLongClick(AdapterView parent, View convertView, int position, long id) {
      CellBitmaps cell;
      switch(this.kind) {
      case 0:
         if (((MinerSweeperActivity) this.target).firstTap) {
            cell = ((MinerSweeperActivity) this.target).mineAdapter.model.getCell(position);
            if (!cell.revealed) {
               // XOR with true toggles the flag: a first long press sets it and a second clears
               // it.
               cell.flagged ^= true;
               ((MinerSweeperActivity) this.target).mineAdapter.notifyDataSetChanged();
            }
         }

         // Returns true even when nothing changed, which consumes the long press.
         return true;
      case 1:
         if (((MinerSweeperFragment) this.target).firstTap) {
            cell = ((MinerSweeperFragment) this.target).mineAdapter.model.getCell(position);
            if (!cell.revealed) {
               cell.flagged ^= true;
               ((MinerSweeperFragment) this.target).mineAdapter.notifyDataSetChanged();
            }
         }

         return true;
      default:
         FriendRequestListFragment listFragment = (FriendRequestListFragment) this.target;
         boolean handled;
         if (!listFragment.isValidPosition(position)) {
            // An out-of-range position is not consumed, so the long press is left to other
            // handling.
            handled = false;
         } else {
            if (listFragment.isValidPosition(position)) {
               AlertDialog.Builder builder = new AlertDialog.Builder(listFragment.requireActivity());
               builder.setMessage("是否删除该条记录");
               // The row position is captured now, so the delete acts on the row that was pressed.
               FriendRequestDeleteListener handler = new FriendRequestDeleteListener(listFragment, position);
               builder.setPositiveButton("删除", handler);
               builder.setNegativeButton("取消", null);
               builder.create().show();
            }
            handled = true;
         }
         return handled;
      }
   }
}
