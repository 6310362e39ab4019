/*
 * Runnable that writes a transfer progress line into the shared loading text, building the same
 * string for every action value. For example, name a.bin with progress 40 gives 传输a.bin，进度已完成40%.
 */
package app.listeners2;

import com.obrenix.phonegt.util.PetGameUtils;

public final class TransferProgressRunnable implements Runnable
{
    public final String name;
    public final int progress;
    public final int action;

    public TransferProgressRunnable(String name, int progress, int action)
    {
        this.action = action;
        this.name = name;
        this.progress = progress;
    }

    @Override
    public final void run()
    {
        String fileName = name;
        switch (action)
        {
            case 0 -> {
                PetGameUtils.setLoadingText("传输" + fileName + "，进度已完成" + progress + "%");
            }
            default -> {
                PetGameUtils.setLoadingText("传输" + fileName + "，进度已完成" + progress + "%");
            }
        }
    }
}
