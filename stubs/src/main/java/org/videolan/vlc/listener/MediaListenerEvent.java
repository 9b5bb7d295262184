// Stand-in for the org.videolan.vlc player wrapper (not served): player events reported by VlcVideoView.
package org.videolan.vlc.listener;

public interface MediaListenerEvent {
    void eventBuffing(int id, float percent);

    void eventStop(boolean stop);

    void eventError(int id, boolean error);

    void eventPlay(boolean play);

    void eventPlayInit(boolean play);
}
