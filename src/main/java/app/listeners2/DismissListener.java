/*
 * Dismiss handler shared by several dialogs and fragments; its kind picks how the target is torn
 * down. Most kinds null out references the target holds to a fragment, activity, game data or
 * callback. Kind 2 also stops the broadcast thread, closes the UDP socket and leaves the TCP
 * server. Kind 4 stops both of its threads, closes its socket and drops its TCP connection. The
 * target is cast to the class its kind expects, so a wrong pairing throws ClassCastException when
 * the dialog closes.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.game.RemoteChatBottomDialogFragment;

import java.net.DatagramSocket;

public final class DismissListener implements DialogInterface.OnDismissListener {
   public final int kind;
   /**
    * Held as a common supertype; each case casts it back to the concrete class tied to its kind.
    */
   public final View.OnCreateContextMenuListener target;

   public DismissListener(View.OnCreateContextMenuListener target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      switch(this.kind) {
      case 0:
         SettingsDialog settingsDialog = (SettingsDialog)this.target;
         // getClass throws NullPointerException on a null target before any field is touched.
         settingsDialog.getClass();
         settingsDialog.fragment = null;
         break;
      case 1:
         ConfirmDialog confirmDialog = (ConfirmDialog)this.target;
         confirmDialog.getClass();
         confirmDialog.fragment = null;
         break;
      case 2:
         WifiSyncDialog wifiSyncDialog = (WifiSyncDialog)this.target;
         wifiSyncDialog.gameData = null;
         MyThread broadcastThread = wifiSyncDialog.broadcastThread;
         // The thread and socket are nulled after use, so a second dismissal skips them.
         if (broadcastThread != null) {
            broadcastThread.setStop(true);
            wifiSyncDialog.broadcastThread = null;
         }

         DatagramSocket socket = wifiSyncDialog.socket;
         if (socket != null) {
            socket.close();
            wifiSyncDialog.socket = null;
         }

         com.obrenix.phonegt.tcp.TcpServer server = com.obrenix.phonegt.tcp.TcpServer.INSTANCE;
         OrderListener orderListener = wifiSyncDialog.listener;
         // The listener is removed first so the server stops delivering orders to this closed
         // dialog; the server itself stays up while keepServer is set.
         server.listeners.remove(orderListener);
         if (!engine.EngineErrors.keepServer) {
            server.stop();
         }
         break;
      case 3:
         ((MessageDialog)this.target).getClass();
         break;
      case 4:
         ConnectDialog connectDialog = (ConnectDialog)this.target;
         connectDialog.loadingDialog = null;
         connectDialog.activity = null;
         // Neither thread is null-checked, so kind 4 requires both to exist when the dialog
         // closes.
         connectDialog.serverThread.setStop(true);
         connectDialog.petBroadcastThread.setStop(true);
         ConnectDialog.closeSocket(connectDialog);
         com.obrenix.phonegt.tcp.TcpConnectionManager manager = com.obrenix.phonegt.tcp.TcpConnectionManager.INSTANCE;
         OrderResponseHandler orderHandler = connectDialog.orderHandler;
         manager.connections.remove(orderHandler);
         // The client and manager are disconnected only when the shared connected flag is false.
         if (!com.bumptech.glide.LanConnection.connected) {
            com.obrenix.phonegt.tcp.TcpClient.instance.disconnect();
            manager.disconnect();
         }
         break;
      case 5:
         SyncController syncController = (SyncController)this.target;
         syncController.activity = null;
         transfer.TransferHandler requester = syncController.syncRequester;
         if (requester != null) {
            requester.listeners.remove(syncController);
            syncController.syncRequester.getClass();
            syncController.syncRequester = null;
         }
         break;
      case 6:
         RemoteChatBottomDialogFragment chatFragment = (RemoteChatBottomDialogFragment)this.target;
         chatFragment.getClass();
         chatFragment.dialogCallback = null;
         break;
      default:
         // Any other kind forwards to the fragment's own onDismiss, and only while the fragment
         // still has a dialog.
         DialogFragment dialogFragment = (DialogFragment)this.target;
         Dialog dialog = dialogFragment.getDialog();
         if (dialog != null) {
            dialogFragment.onDismiss(dialog);
         }
      }

   }
}
