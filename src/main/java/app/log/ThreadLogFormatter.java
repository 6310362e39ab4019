/*
 * Formats each record as one line: the record's time to the millisecond, the id of the thread
 * running format, the level name, then the message with its parameters filled in, and the platform
 * line separator.
 */
package app.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** A [java.util.logging] formatter with convenient format holding thread id. */
public final class ThreadLogFormatter extends Formatter {
    public final SimpleDateFormat dateFormat
        = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    @Override
    public final String format(LogRecord record) {
        return dateFormat.format(new Date(record.getMillis()))
            + " 【Thread】 " + Thread.currentThread().getId() + " "
            + record.getLevel().getName() + ": "
            + formatMessage(record) + System.lineSeparator();
    }
}
