/*
 * Renders an array of stack frames as a tab-indented tree with one frame per line, using each
 * frame's toString. A null or empty array yields null, not an empty string.
 */
package com.alvanex.core.formatter.stacktrace;

import com.alvanex.core.support.Newlines;

public class DefaultStackTraceFormatter implements StackTraceFormatter {
    @Override
    public String format(StackTraceElement[] stackTraceElements) {
        String msg = null;
        StringBuilder sb = new StringBuilder(256);
        if (stackTraceElements != null && stackTraceElements.length != 0) {
            // A single frame gets its own marker. Otherwise every frame but the last gets a branch
            // marker and a trailing line separator, and the last frame gets a closing marker with
            // no separator, so three frames give exactly three lines.
            if (stackTraceElements.length == 1) {
                msg = "\t\u2500 " + stackTraceElements[0].toString();
            } else {
                int N = stackTraceElements.length;
                for (int i = 0; i < N; i++) {
                    if (i != N - 1) {
                        sb.append("\t\u251c ");
                        sb.append(stackTraceElements[i].toString());
                        sb.append(Newlines.lineSeparator);
                    } else {
                        sb.append("\t\u2514 ");
                        sb.append(stackTraceElements[i].toString());
                    }
                }
                msg = sb.toString();
            }
        }
        return msg;
    }
}
