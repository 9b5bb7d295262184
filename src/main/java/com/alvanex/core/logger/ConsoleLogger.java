/*
 * Prints log lines to standard output after running them through a message formatter.
 */
package com.alvanex.core.logger;

import com.alvanex.core.message.MessageFormatter;
import com.alvanex.core.support.LoggerFactory;

public class ConsoleLogger implements Logger {
    /**
     * Each instance gets its own formatter from the factory when it is constructed.
     */
    private MessageFormatter formatter = LoggerFactory.newMessageFormatter();

    public ConsoleLogger() {
    }

    @Override
    public void println(int logLevel, String tag, String message) {
         String  msg = this.formatter.format(logLevel, tag, message).toString();
        System.out.println(msg);
    }
}
