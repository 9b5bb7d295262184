/*
 * Holds one shared Logger. getInstance reuses it but resets its tag on every call, while
 * createInstance replaces it and falls back to the default tag on null or empty input.
 */
package com.evvevex.a.b.log;

import android.text.TextUtils;

public class LoggerFactory
{
  private static Logger instance = null;

  public static Logger getInstance()
  {
    if(instance == null)
    {
      instance = new Logger();
    }

	instance.setTag("CommonLog");
	return instance;
  }

  public static Logger createInstance(String tag)
  {
    instance = new Logger();
    if(TextUtils.isEmpty(tag))
      instance.setTag("CommonLog");
    else
      instance.setTag(tag);

    return instance;
  }
}
