// Stand-in for libVLC (native code, not usable here): a player bound to one Media; VlcVideoView does the (simulated) playing.
package org.videolan.libvlc;

public class MediaPlayer {
    private final Media media;

    public MediaPlayer(Media media) { this.media = media; }

    public Media getMedia() { return media; }
}
