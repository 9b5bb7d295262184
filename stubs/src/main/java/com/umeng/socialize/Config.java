// Stand-in for the Umeng social share SDK (closed, not served): global switches.
package com.umeng.socialize;

public final class Config {
    private Config() { }

    public static boolean DEBUG;
}
