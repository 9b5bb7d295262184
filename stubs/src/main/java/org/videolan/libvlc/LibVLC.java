// Stand-in for libVLC (native code, not usable here): the library instance; plays nothing.
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {
    private final Context context;

    public LibVLC(Context context) { this.context = context; }

    public Context getContext() { return context; }
}
