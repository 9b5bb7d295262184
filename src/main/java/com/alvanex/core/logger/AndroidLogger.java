/*
 * Writes log lines to Android's logcat through Log.println and splits any message longer than 4063
 * characters into consecutive pieces.
 */
package com.alvanex.core.logger;

import android.util.Log;

public class AndroidLogger implements Logger {
    public AndroidLogger() {
    }

    // Long messages are printed in chunks of at most 4063 characters.
    @Override
    public void println(int logLevel, String tag, String message) {
        int maxLength = 4063;
        if (message.length() <= 4063) {
            this.printToLogcat(logLevel, tag, message);
        } else {
            int length = message.length();

            // The end index grows by 4063 on each pass but is capped at the message length, so a
            // 10000-character message prints 0–4063, 4063–8126 and 8126–10000.
            for(int start = 0; start < length; maxLength = Math.min(maxLength + 4063, length)) {
                this.printToLogcat(logLevel, tag, message.substring(start, maxLength));
                start = maxLength;
            }
        }

    }

    void printToLogcat(int logLevel, String tag, String message) {
        Log.println(logLevel, tag, message);
    }
}
