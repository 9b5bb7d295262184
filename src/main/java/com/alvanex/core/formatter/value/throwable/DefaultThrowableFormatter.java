/*
 * Formats a throwable by handing it straight to ThrowableUtil's stack trace string conversion.
 */
package com.alvanex.core.formatter.value.throwable;

public class DefaultThrowableFormatter implements ThrowableFormatter {

    @Override
    public String format(Throwable throwable) {
        return com.alvanex.core.support.util.ThrowableUtil.getStackTraceString(throwable);
    }

}
