package color.appearance;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.ResourceSyncTask;

import java.io.File;

/**
 * Background step of the Huawei resource sync (kind 1): copies one image folder from the assets
 * into the external cache, lists its files into the ResourceSyncTask and starts sending them.
 */
public final class ThreadTask implements Runnable {
    public final int kind;
    public final ResourceSyncTask task;
    public final String folder;

    public ThreadTask(int kind, ResourceSyncTask task, String folder) {
        this.kind = kind;
        this.task = task;
        this.folder = folder;
    }

    @Override
    public void run() {
        PetApplication app = PetApplication.instance;
        String cache = app.getExternalCacheDir().getAbsolutePath();
        PetGameUtils.copyAssetsDir(app, this.folder, cache);
        // listFiles gives null when the path is not a folder or cannot be read; total is then 0.
        File[] files = new File(cache + "/" + this.folder).listFiles();
        this.task.files = files;
        // index and total are set before sendNext, which reads them to pick the first file.
        this.task.index = 0;
        this.task.total = files == null ? 0 : files.length;
        // An empty or missing folder ends at once through sendNext's finished branch.
        this.task.sendNext();
    }
}
