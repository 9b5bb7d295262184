/*
 * Builds the default implementation of each formatter and the platform logger. Every method
 * returns a fresh object on each call, so callers never share formatter state. Only newLogger
 * depends on the runtime: it delegates to the Platform chosen when that class is first loaded.
 */
package com.alvanex.core.support;

import com.alvanex.core.message.DefaultMessageFormatter;
import com.alvanex.core.message.MessageFormatter;
import com.alvanex.core.formatter.array.ArrayFormatter;
import com.alvanex.core.formatter.array.DefaultArrayFormatter;
import com.alvanex.core.formatter.value.object.DefaultObjectFormatter;
import com.alvanex.core.formatter.value.object.ObjectFormatter;
import com.alvanex.core.formatter.value.throwable.DefaultThrowableFormatter;
import com.alvanex.core.formatter.value.throwable.ThrowableFormatter;
import com.alvanex.core.formatter.value.collection.CollectionFormatter;
import com.alvanex.core.formatter.value.collection.DefaultCollectionFormatter;
import com.alvanex.core.formatter.stacktrace.DefaultStackTraceFormatter;
import com.alvanex.core.formatter.stacktrace.StackTraceFormatter;
import com.alvanex.core.formatter.map.DefaultMapFormatter;
import com.alvanex.core.formatter.map.MapFormatter;
import com.alvanex.core.logger.Logger;

public class LoggerFactory {
    public static ObjectFormatter newObjectFormatter() {
        return new DefaultObjectFormatter();
    }

    public static CollectionFormatter newCollectionFormatter() {
        return new DefaultCollectionFormatter();
    }

    public static ThrowableFormatter newThrowableFormatter() {
        return new DefaultThrowableFormatter();
    }

    public static MapFormatter newMapFormatter() {
        return new DefaultMapFormatter();
    }

    public static StackTraceFormatter newStackTraceFormatter() {
        return new DefaultStackTraceFormatter();
    }

    public static ArrayFormatter newArrayFormatter() {
        return new DefaultArrayFormatter();
    }

    /**
     * This is the formatter ConsoleLogger uses to turn a level, tag and message into its printed
     * line.
     */
    public static MessageFormatter newMessageFormatter() {
        return new DefaultMessageFormatter();
    }

    /**
     * On Android this yields an AndroidLogger that writes to logcat; elsewhere it yields a
     * ConsoleLogger that writes to standard output.
     */
    public static Logger newLogger() {
        return Platform.getInstance().newLogger();
    }
}
