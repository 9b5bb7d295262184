// Stand-in for the Umeng social share SDK (closed, not served): share() reports the platform to the listener (onStart, onResult) and keeps the shared content readable through getLastShared(); open() shows the share board as a list dialog.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private static ShareAction lastShared;

    private final Activity activity;
    private String text;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
        if (DeviceConfig.context == null) DeviceConfig.context = activity.getApplicationContext();
    }

    public ShareAction withText(String text) { this.text = text; return this; }

    public ShareAction withMedia(UMWeb web) { media = web; return this; }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) { displayList = platforms.clone(); return this; }

    /** Adds a custom board entry; showWord and icon are resource names. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform p = new SnsPlatform();
        p.mShowWord = showWord;
        p.mKeyword = keyword;
        buttons.add(p);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) { boardListener = listener; return this; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setCallback(UMShareListener listener) { callback = listener; return this; }

    /** Shares the content to the platform: reports onStart then onResult (onError without a platform). */
    public void share() {
        if (platform == null) {
            if (callback != null) callback.onError(null, new IllegalStateException("no platform"));
            return;
        }
        lastShared = this;
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }

    /** Shows the share board; a tap goes to the board listener, or shares to the tapped platform without one. */
    public void open() {
        final int n = displayList.length;
        CharSequence[] labels = new CharSequence[n + buttons.size()];
        for (int i = 0; i < n; i++) labels[i] = displayList[i].name();
        for (int i = 0; i < buttons.size(); i++) labels[n + i] = label(buttons.get(i).mShowWord);
        new AlertDialog.Builder(activity).setTitle("Share").setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA media = which < n ? displayList[which] : null;
                SnsPlatform sns;
                if (media != null) {
                    sns = new SnsPlatform();
                    sns.mKeyword = media.name();
                    sns.mShowWord = media.name();
                } else {
                    sns = buttons.get(which - n);
                }
                if (boardListener != null) boardListener.onclick(sns, media);
                else if (media != null) setPlatform(media).share();
            }
        }).show();
    }

    private CharSequence label(String name) {
        int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
        return id != 0 ? activity.getText(id) : name;
    }

    /** The last action that was shared, or null. */
    public static ShareAction getLastShared() { return lastShared; }

    public SHARE_MEDIA getPlatform() { return platform; }

    public String getText() { return text; }

    public UMWeb getMedia() { return media; }
}
