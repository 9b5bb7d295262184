// Stand-in for the Umeng social share SDK (closed, not served): one entry of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    /** Identifies the entry: the platform name, or a custom button's keyword. */
    public String mKeyword;
    /** Label (a string resource name for custom buttons). */
    public String mShowWord;
}
