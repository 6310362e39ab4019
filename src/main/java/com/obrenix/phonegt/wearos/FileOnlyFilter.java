/*
 * File filter that keeps regular files only; directories and paths that do not exist are both
 * rejected.
 */
package com.obrenix.phonegt.wearos;

import java.io.File;
import java.io.FileFilter;

public final class FileOnlyFilter implements FileFilter {
    @Override
    public final boolean accept(File pathName) {
        return pathName.isFile();
    }
}
