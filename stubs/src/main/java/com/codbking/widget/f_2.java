// Stand-in for the codbking date picker library (not served): receives the date confirmed in the dialog.
package com.codbking.widget;

import java.util.Date;

public interface f_2 {
    void a(Date date);
}
