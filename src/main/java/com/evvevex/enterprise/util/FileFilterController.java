/*
 * Wraps a ListEmptyManager bound to one ListView and picks which of its states to show: loading,
 * error, or an empty-state view chosen by file category.
 */
package com.evvevex.enterprise.util;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.evvevex.a.list.ListEmptyManager;

public class FileFilterController {

    private ListEmptyManager listController;

    public FileFilterController(Context context, ListView listView) {
        this.listController = new ListEmptyManager(context, listView);
    }

    public void clear() {
        listController.showLoading();
    }

    public void bindListener(String category, View.OnClickListener listener) {
        listController.showError(category, listener);
    }

    public void applyFilter(boolean isHomeDir, String category, View.OnClickListener listener) {
        // The category must match one of these lower-case keys exactly; any other value leaves the
        // list unchanged. A null category throws NullPointerException from the string switch. Only
        // all and share use isHomeDir.
        switch (category) {
            case "all":
                listController.showEmptyFile(isHomeDir, listener);
                break;
            case "image":
                listController.showEmptyAlbum(listener);
                break;
            case "video":
                listController.showEmptyVideo(listener);
                break;
            case "music":
                listController.showEmptyAudio(listener);
                break;
            case "doc":
                listController.showEmptyDoc(listener);
                break;
            case "share":
                listController.showShareEmptyFile(isHomeDir,listener);
                break;
            default:
                break;
        }
    }
}
