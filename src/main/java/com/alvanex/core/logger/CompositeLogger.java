/*
 * Fans each log call out to a fixed array of loggers, in the order they were given.
 */
package com.alvanex.core.logger;

public class CompositeLogger implements Logger {
    private Logger[] loggers;

    /**
     * The array is stored as passed, not copied, and it must be non-null because println reads its
     * length.
     */
    public CompositeLogger(Logger... loggers) {
        this.loggers = loggers;
    }

    @Override
    public void println(int logLevel, String tag, String message) {
        Logger[] loggers = this.loggers;
        int count = loggers.length;

        // An exception thrown by one logger propagates and stops the loggers after it.
        for(int index = 0; index < count; ++index) {
            Logger logger = loggers[index];
            logger.println(logLevel, tag, message);
        }

    }
}
