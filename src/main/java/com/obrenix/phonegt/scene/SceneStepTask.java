/*
 * Runs a timed sequence of UI steps for a play scene, posting each step to the UI thread with 1500
 * ms checked sleeps between them. Stage 0 plays three dialog steps and then posts PetTask 17. Any
 * other stage plays garden steps 0 to 5. Between steps 1 and 2 it grants the collect submenu item
 * 1912 once, and it always finishes by posting PetTask 18.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;

import app.pet.misc.PetTask;

public final class SceneStepTask implements Runnable {
    public final PetPlayScene host;
    public final int stage;

    @Override
    public final void run() {
        // Only 0 selects the dialog sequence; every other stage value, such as 1 or 5, takes the
        // garden branch.
        switch (stage) {
            case 0: {
                PetPlayScene scene = host;
                try {
                    scene.postToUiThread(new DialogTaskRunnable(this, 0));
                    scene.sleepChecked(1500);
                    scene.postToUiThread(new DialogTaskRunnable(this, 1));
                    scene.sleepChecked(1500);
                    scene.postToUiThread(new DialogTaskRunnable(this, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs after a normal end and after any exception, including
                    // one thrown by sleepChecked.
                    scene.postToUiThread(new PetTask(17));
                }
                break;
            }
            default: {
                PetPlayScene scene = host;
                try {

                    scene.postToUiThread(new GardenActionRunnable(this,0));
                    scene.sleepChecked(1500);

                    scene.postToUiThread(new GardenActionRunnable(this,1));

                    //采集菜单项数量为0时设为1；已大于0则直接结束
                    final Contact contact = GameDBManager.getInstance().getCollectContact();
                    // A null contact skips the grant and the sequence carries on to step 2.
                    if (contact != null) {
                        for (Contact cc : contact.getSubMenus()) {
                            if (cc.getMenuId() == 1912) {
                                if (cc.getAmount() > 0) {
                                    // Returning here still runs the finally block, so PetTask 18
                                    // is posted while garden steps 2 to 5 are skipped.
                                    return;
                                }
                                cc.setAmount(1);
                                // The whole contact, with its modified submenu, is saved back.
                                GameDBManager.getInstance().setCollectContact(contact);
                                // Only the first submenu with id 1912 is considered.
                                break;
                            }
                        }
                    }
                    scene.sleepChecked(1500);

                    scene.postToUiThread(new GardenActionRunnable(this,2));
                    scene.sleepChecked(1500);

                    scene.postToUiThread(new GardenActionRunnable(this,3));
                    scene.sleepChecked(1500);

                    scene.postToUiThread(new GardenActionRunnable(this,4));
                    scene.sleepChecked(1500);

                    scene.postToUiThread(new GardenActionRunnable(this,5));
                }catch(Exception e){
                    e.printStackTrace();
                } finally {
                    scene.postToUiThread(new PetTask(18));
                }
            }
        }
    }

    public SceneStepTask(PetPlayScene scene,int stage) {
        this.stage = stage;
        this.host = scene;
    }
}
