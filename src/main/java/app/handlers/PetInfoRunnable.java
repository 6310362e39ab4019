/*
 * Runs one of two jobs for a PetInfoActivity. Action 0 hides the sleep and clean views. Any other
 * action reads the cloud save's response headers and records the cloud pet's day, name and
 * modification time in OtherManager. It then uploads the local save when the local pet is at least
 * as many days old, or posts a DispatchRunnable when no local pet exists. A 404 from the cloud
 * service leads to an upload when the game is full and a local pet exists.
 */
package app.handlers;

import app.backup.TaggedWrapper;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.task.DispatchRunnable;

import android.view.View;

import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public final class PetInfoRunnable implements Runnable {
    public final int action;
    public final PetInfoActivity activity;

    public PetInfoRunnable(PetInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                PetInfoActivity activity = this.activity;
                activity.sleepView.setVisibility(View.GONE);
                activity.cleanView.setVisibility(View.GONE);
                break;
            }
            default: {
                try {
                    TaggedWrapper wrapper = new TaggedWrapper(13);
                    // A null result or null headers skip all of the bookkeeping below.
                    CosXmlResult result = wrapper.headCloudObject();
                    if (result != null) {
                        Map<String, List<String>> headers = result.headers;
                        if (headers != null) {
                            List<String> petDayList = headers.get("x-cos-meta-petday");
                            List<String> petNameList = headers.get("x-cos-meta-petname");
                            List<String> lastModifiedList = headers.get("last-modified");
                            // Both metadata headers must hold exactly one value; a missing or
                            // repeated header skips every update, including last-modified.
                            if (petDayList != null && petDayList.size() == 1 && petNameList != null && petNameList.size() == 1) {
                                if (lastModifiedList != null && !lastModifiedList.isEmpty()) {
                                    String lastModified = lastModifiedList.get(0);
                                    OtherManager.getInstance().setLastModified(lastModified);
                                }
                                String petDayString = petDayList.get(0);
                                // The name is URL-decoded as UTF-8, so percent escapes become
                                // characters and '+' becomes a space.
                                String petName = URLDecoder.decode(petNameList.get(0), "utf-8");
                                Pet pet = GameDBManager.getInstance().getPet();
                                if (pet == null) {
                                    // Without a local pet nothing is stored; this runnable and the
                                    // wrapper are passed to a DispatchRunnable with code 10,
                                    // posted through AppExecutor.
                                    AppExecutor.post(new DispatchRunnable(this, wrapper, 10, false));
                                } else if (GameDBManager.getInstance().isFullGame()) {
                                    // Upload when the local pet is at least as old as the cloud save
                                    int cloudDays = pet.getPetDays();
                                    // A non-numeric header makes Integer.parseInt throw
                                    // NumberFormatException, which none of the catch blocks below
                                    // handle, so it propagates out of run().
                                    int petDay = Integer.parseInt(petDayString);
                                    OtherManager.getInstance().setPetDay(petDay);
                                    if (cloudDays >= petDay) {
                                        wrapper.uploadSaveData();
                                        // After an upload, the upload count is set to 1 and the
                                        // upload day to the current epoch milliseconds.
                                        OtherManager.getInstance().setUploadCount(1);
                                        OtherManager.getInstance().setUploadDay(System.currentTimeMillis());
                                    }
                                    // The name is stored whether or not an upload happened, but
                                    // only for a full game. A non-full game with a pet records
                                    // only last-modified.
                                    OtherManager.getInstance().setPetName(petName);
                                }
                            }
                        }
                    }
                } catch (CosXmlClientException e) {
                    // Client-side errors are only logged, and nothing is stored or uploaded.
                    AppUtils.logError("PetInfoActivity", "checkUploadToCloud CosXmlClientException >> " + e.toString());
                } catch (CosXmlServiceException e) {
                    AppUtils.logError("PetInfoActivity", "checkUploadToCloud CosXmlServiceException >> " + e.toString());
                    // A 404 status makes a new TaggedWrapper(13) upload, but only when the game is
                    // full and a local pet exists; other service errors are only logged.
                    if (e.getStatusCode() == 404 && GameDBManager.getInstance().isFullGame() && GameDBManager.getInstance().getPet() != null) {
                        new TaggedWrapper(13).uploadSaveData();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
