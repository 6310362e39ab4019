package app.files;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the watch layer (the Tallaren scan prepares its cache folder with them).
 */
public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    /** Makes the folder (and its parents) unless it is there; fails if a file stands in its way. */
    public void prepareDirectory(String path) throws IOException {
        File dir = new File(path);
        // isDirectory comes first because mkdirs returns false for a folder that already exists,
        // which would throw here.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + path);
        }
    }
}
