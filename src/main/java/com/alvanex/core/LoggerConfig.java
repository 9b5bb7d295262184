package com.alvanex.core;

import android.util.Log;

/**
 * What LogManager prints: messages below logLevel are dropped, and each message is followed by
 * methodCount frames of its caller's stack (none when 0).
 */
public class LoggerConfig {
    private final int logLevel;
    private final int methodCount;

    private LoggerConfig(Builder builder) {
        this.logLevel = builder.logLevel;
        this.methodCount = builder.methodCount;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public static class Builder {
        private int logLevel = Log.VERBOSE;
        private int methodCount = 1;

        /**
         * Starts again from the defaults: every level printed, one caller frame.
         */
        public Builder configure() {
            logLevel = Log.VERBOSE;
            methodCount = 1;
            return this;
        }

        /**
         * One of the android.util.Log levels; Log.ASSERT lets nothing from the app's loggers through.
         */
        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setMethodCount(int methodCount) {
            this.methodCount = Math.max(0, methodCount);
            return this;
        }

        public LoggerConfig build() {
            return new LoggerConfig(this);
        }
    }
}
