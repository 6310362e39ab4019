/*
 * Holds one shared wrapper around the java.util.logging logger named "[Tallaren]", built in the
 * static initializer. addFileHandler adds rotating file output to that logger.
 */
package app.log;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

/** @see java.util.logging.Logger */
public final class TallarenLogger {
    public static final TallarenLogger instance;
    public        Logger              delegate;
    public FileHandler fileHandler;

    static {
        TallarenLogger tallarenLogger = new TallarenLogger();
        tallarenLogger.delegate = Logger.getLogger("[Tallaren]");
        instance = tallarenLogger;
    }

    /**
     * Each argument is followed by one space, so join("a", "b") gives "a b ", and no arguments
     * give an empty string.
     */
    public static String join(String... args) {
        StringBuilder builder = new StringBuilder();
        for (String arg: args) {
            builder.append(arg);
            builder.append(" ");
        }
        return builder.toString();
    }

    /** Add a [FileHandler] in specified `path`. */
    public final void addFileHandler(String path) throws IOException {
        File configDir = new File(path);

        if (!configDir.exists())
            configDir.mkdirs();

        // %g becomes the generation number, giving up to ten files of 5 MiB each, with new records
        // appended to an existing file.
        fileHandler = new FileHandler(
                path + "/tallaren%g.log",
                5 * 1024 * 1024,
                10,
                true
        );
        fileHandler.setFormatter(new ThreadLogFormatter());
        delegate.addHandler(fileHandler);
    }

}
