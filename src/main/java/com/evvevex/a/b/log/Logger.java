/*
 * Writes error-level messages to the Android log under a settable tag. Each message is prefixed
 * with the calling thread's id and the source file and line, found by walking the current stack.
 * The static level gates every instance at once, while the per-instance enabled flag only affects
 * logIfEnabled.
 */
package com.evvevex.a.b.log;

import android.util.Log;

import java.text.SimpleDateFormat;

public class Logger
{
    //日志等级调节，调式等级=2，错误等级=6，关闭日志的等级=7；
    public static int level = Log.VERBOSE;
    private String tag = "CommonLog";

    public boolean enabled = true;
    private SimpleDateFormat	dateHourFormat			 = new SimpleDateFormat("yyyy-MM-dd-HH");
    private SimpleDateFormat	timeFormat				 = new SimpleDateFormat("HH-mm-ss");
    public void setTag(String tag) { this.tag = tag; }

    /**
     * Returns the first stack frame that is not native, not in Thread and not in this class,
     * formatted like [12: Foo.java:40]. Returns null if no frame qualifies.
     */
    private String getCallerLocation()
    {
        String sCaller = null;

        StackTraceElement stack[] = (Thread.currentThread()).getStackTrace();
        if(stack != null)
        {
            for(StackTraceElement element : stack)
            {
                if(!element.isNativeMethod() && !(element.getClassName().equals(Thread.class.getName())) && !element.getClassName().equals(getClass().getName()))
                {
                    sCaller = "[" + Thread.currentThread().getId() + ": " + element.getFileName() + ":" + element.getLineNumber() + "]";
                    break;
                }
            }
        }
        return sCaller;
    }

    /**
     * 打印Error信息
     * @param object
     */
    public void logError(Object object)
    {
	    if(level <= Log.ERROR)
		{
            String sCaller = getCallerLocation();
            String logMsg = sCaller == null ? object.toString() : (sCaller + " - " + object);
            Log.e(tag, logMsg);
        }
    }

    /**
     * 日志开关打开时打印Error信息
     * @param object
     */
    public void logIfEnabled(Object object)
    {
    	if(enabled)
	    {
		    this.logError(object);
	    }
    }
}
