/*
 * Runnable that pushes a fixed message into the shared loading text through
 * PetGameUtils.setLoadingText; the 0 branch and every other action value do the same thing.
 */
package app.listeners2;

import com.obrenix.phonegt.util.PetGameUtils;

public final class MessageRunnable implements Runnable
{
    public final String message;
    public final int action;

    public MessageRunnable(String message, int action)
    {
        this.action = action;
        this.message = message;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0 -> {
                PetGameUtils.setLoadingText(this.message);
            }
            default -> {
                PetGameUtils.setLoadingText(this.message);
            }
        }
    }
}
