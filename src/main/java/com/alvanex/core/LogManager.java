package com.alvanex.core;

import com.alvanex.core.formatter.array.ArrayFormatter;
import com.alvanex.core.formatter.map.MapFormatter;
import com.alvanex.core.formatter.stacktrace.StackTraceFormatter;
import com.alvanex.core.formatter.value.collection.CollectionFormatter;
import com.alvanex.core.formatter.value.object.ObjectFormatter;
import com.alvanex.core.formatter.value.throwable.ThrowableFormatter;
import com.alvanex.core.logger.Logger;
import com.alvanex.core.support.LoggerFactory;
import com.alvanex.core.support.Newlines;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Holds the configuration set by init and prints through the platform logger (logcat on Android,
 * System.out elsewhere). Until init is called the default configuration applies.
 */
public class LogManager {
    private static final String TAG = "AppLog";

    private static volatile LoggerConfig config = new LoggerConfig.Builder().configure().build();
    private static final Logger logger = LoggerFactory.newLogger();
    private static final ObjectFormatter objectFormatter = LoggerFactory.newObjectFormatter();
    private static final ArrayFormatter arrayFormatter = LoggerFactory.newArrayFormatter();
    private static final MapFormatter mapFormatter = LoggerFactory.newMapFormatter();
    private static final CollectionFormatter collectionFormatter = LoggerFactory.newCollectionFormatter();
    private static final ThrowableFormatter throwableFormatter = LoggerFactory.newThrowableFormatter();
    private static final StackTraceFormatter stackTraceFormatter = LoggerFactory.newStackTraceFormatter();

    public static void init(LoggerConfig loggerConfig) {
        if (loggerConfig != null) {
            config = loggerConfig;
        }
    }

    /**
     * Prints message at the android.util.Log level given, if the configured level allows it. It is
     * meant to be called from a facade method; the frames shown start at the code that called
     * the facade.
     */
    public static void println(int logLevel, Object message) {
        LoggerConfig current = config;
        if (logLevel < current.getLogLevel()) {
            return;
        }
        String text = format(message);
        if (current.getMethodCount() > 0) {
            String trace = stackTraceFormatter.format(callerFrames(current.getMethodCount()));
            if (trace != null) {
                text = text + Newlines.lineSeparator + trace;
            }
        }
        logger.println(logLevel, TAG, text);
    }

    private static String format(Object message) {
        if (message == null || message instanceof String) {
            return String.valueOf(message);
        }
        if (message instanceof Throwable) {
            return throwableFormatter.format((Throwable) message);
        }
        if (message.getClass().isArray()) {
            return arrayFormatter.format(message);
        }
        if (message instanceof Map) {
            return mapFormatter.format((Map<?, ?>) message);
        }
        if (message instanceof Collection) {
            return collectionFormatter.format((Collection<?>) message);
        }
        return objectFormatter.format(message);
    }

    // Skips this class's frames and then those of the facade that called it.
    private static StackTraceElement[] callerFrames(int count) {
        StackTraceElement[] frames = new Throwable().getStackTrace();
        int i = 0;
        while (i < frames.length && frames[i].getClassName().equals(LogManager.class.getName())) {
            i++;
        }
        String facade = i < frames.length ? frames[i].getClassName() : null;
        while (i < frames.length && frames[i].getClassName().equals(facade)) {
            i++;
        }
        return Arrays.copyOfRange(frames, i, Math.min(frames.length, i + count));
    }
}
