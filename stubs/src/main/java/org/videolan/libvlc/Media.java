// Stand-in for libVLC (native code, not usable here): a media item, the Uri to play.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    private final LibVLC libVLC;
    private final Uri uri;
    private boolean hwDecoder;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) { hwDecoder = enabled; }

    public Uri getUri() { return uri; }

    public LibVLC getLibVLC() { return libVLC; }
}
