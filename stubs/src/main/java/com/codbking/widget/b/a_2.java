// Stand-in for the codbking date picker library (not served): the picker's date type.
package com.codbking.widget.b;

public enum a_2 {
    /** Year, month and day. */
    TYPE_YMD
}
