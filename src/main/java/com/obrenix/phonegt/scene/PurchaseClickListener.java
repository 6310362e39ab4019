/*
 * Handles a tap in a DialogView on PetHomeScene. It vibrates, removes the dialog, then searches
 * the crops contact's sub-menus in GameDBManager for the item with the same menu id as contact. If
 * the stored amount covers quantity, it lowers the amount, saves the crops contact back and starts
 * DelayedPostTask mode 1 on the worker pool. Otherwise it shows one of two toasts.
 */
package com.obrenix.phonegt.scene;

import android.os.Handler;
import android.view.View;

import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.DialogView;
import com.obrenix.phonegt.db.GameDBManager;

import java.util.Iterator;

public final class PurchaseClickListener implements View.OnClickListener {
    public final DialogView dialog;
    
    public final Contact contact;
    
    public final PetHomeScene owner;
    
    public final int quantity;
    
    public PurchaseClickListener(PetHomeScene owner, DialogView dialog, Contact contact, int quantity) {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.contact = contact;
        this.quantity = quantity;
    }
    
    @Override
    public final void onClick(View view) {
         AppUtils.vibrate2();
         PetHomeScene scene = owner;
         scene.container.removeView(dialog);
         Contact rootContact = GameDBManager.getInstance().getCropsContact();
         // A missing crops contact ends the tap silently, after the dialog is already gone.
         if (rootContact == null) {
             return;
         }
         Iterator<Contact> iterator = rootContact.getSubMenus().iterator();
         while (true) {
             if (!iterator.hasNext()) {
                 return;
             }
             Contact item = iterator.next();
             if (item.getMenuId() != contact.getMenuId()) {
                 continue;
             }
             
             int amount = item.getAmount();
             int count = quantity;
             // An equal amount succeeds: amount 3 with quantity 3 leaves 0, while amount 2 with
             // quantity 3 falls through to the toasts.
             if (amount >= count) {
                 Handler mainHandler = AppExecutor.mainHandler;
                 ThreadPools.pools.execute(new DelayedPostTask(scene, 1));
                 item.setAmount(amount - count);
                 GameDBManager.getInstance().setCropsContact(rootContact);

             } else {
                 // A positive but short amount gets a different toast from a zero or negative
                 // amount.
                 if (amount > 0) {
                     scene.showToast(scene.container, 0, "\u6570\u91cf\u8fd8\u5dee\u4e00\u70b9\uff01");
                 } else {
                     scene.showToast(scene.container, 0, "\u4f60\u8fd8\u6ca1\u627e\u5230\u8fd9\u79cd\u9c7c\u5462\u3002");
                 }
             }
             // Only the first sub-menu with a matching id is handled. If none matches, the loop
             // returns without any message.
             break;
         }

    }
}
