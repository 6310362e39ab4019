/*
 * Adapts java.util.logging records to four abstract outputs that subclasses implement. publish
 * joins the logger name and raw message with a space and routes by exact level. FINE and CONFIG go
 * to debug, INFO to info, WARNING to warn and SEVERE to error. Any other level, such as FINER,
 * FINEST or a custom one, goes to info.
 */
package com.tallaren.mas.utils;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public abstract class GxLoggerHandler extends Handler {

    @Override
    public void publish(LogRecord logRecord) {
        String name = logRecord.getLoggerName();
        String mesage = logRecord.getMessage();
        String logTxt = name + " " + mesage;
        Level level = logRecord.getLevel();
        if (level.equals(Level.FINE) || level.equals(Level.CONFIG)){
            debug(logTxt);
        } else if(level.equals(Level.INFO)) {
            info(logTxt);
        } else if(level.equals(Level.WARNING)) {
            warn(logTxt);
        } else if(level.equals(Level.SEVERE)) {
            error(logTxt);
        } else {
            info(logTxt);
        }
    }

    @Override
    public void flush() {

    }

    protected abstract void debug(String tag);
    protected abstract void info(String tag);
    protected abstract void error(String tag);
    protected abstract void warn(String tag);

    public void disableInnerLog() {
        GxLogger.getInstance().disableInnerLog();
    }

    @Override
    public void close() throws SecurityException {

    }
}
