/*
 * Runnable that reports a sync result through SyncController.showMessage and then closes the
 * shared loading dialog, in every branch.
 */
package app.listeners2;

import android.text.TextUtils;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.util.PetGameUtils;

public final class TextUpdateRunnable implements Runnable
{
    public final SyncController host;
    public final String text;
    public final int action;

    public TextUpdateRunnable(SyncController host, String text, int action)
    {
        this.action = action;
        this.host = host;
        this.text = text;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0 -> {
                String downloadTime = text;
                // TextUtils.isEmpty treats null the same as an empty string, so a missing result
                // also falls back to the fail_download string.
                if (!TextUtils.isEmpty(downloadTime))
                {
                    SyncController.showMessage(host, downloadTime);
                }
                else
                {
                    SyncController.showMessageById(host, R.string.fail_download);
                }
                PetGameUtils.dismissLoadingDialog();
            }
            default -> {
                // Other actions show the text as given, with no fallback.
                SyncController.showMessage(host, text);
                PetGameUtils.dismissLoadingDialog();
            }
        }
    }
}
