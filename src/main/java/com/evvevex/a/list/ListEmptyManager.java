/*
 * Swaps placeholder views into the parent of a ListView and registers each one as the list's empty
 * view, so it shows only while the adapter is empty. Every show method first removes the
 * placeholder it added last, then inflates a fresh layout, fills in its text, icon and button, and
 * adds it to the parent. Most of the named presets (empty files, folders, media, shares, reports,
 * search) resolve their strings and icon from resources and hand them to showCustomEmpty. The
 * parent, the list and one shared layout-parameter object are fixed at construction and used by
 * every call.
 */
package com.evvevex.a.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevex.enterprise.R;

/**
 * Holds at most one placeholder in the list's parent at a time, because each show method removes
 * the previous one before adding the next.
 */
public class ListEmptyManager {

    /**
     * Parent of the list, read once in the constructor; later reparenting of the list is not
     * tracked.
     */
    private ViewGroup parentView;
    /**
     * The placeholder currently added to parentView, or null before the first show call; it is
     * what the next show call removes.
     */
    private LinearLayout emptyView;
    private Context context;
    private ListView listView;
    /**
     * One MATCH_PARENT by MATCH_PARENT instance, set on every placeholder so each one fills the
     * parent.
     */
    private final LayoutParams layoutParams;

    /**
     * The list must already have a parent when this runs; otherwise parentView is null and the
     * first show call fails with a NullPointerException at removeView or addView.
     */
    public ListEmptyManager(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        parentView = (ViewGroup) listView.getParent();
        layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Shows the default empty layout with its own text, and a button only when a listener is
     * given.
     */
    public void showEmpty(OnClickListener onClickListener) {
        // Removing the old placeholder first keeps repeated calls from stacking views in the
        // parent.
        if (emptyView != null) {
            parentView.removeView(emptyView);
        }

        // Inflating with no root ignores the layout's own root layout attributes, so the shared
        // params are set explicitly before addView.
        View result = LayoutInflater.from(context).inflate(R.layout.listview_empty, null);
        emptyView = (LinearLayout) result.findViewById(R.id.rl);
        Button action = (Button) result.findViewById(R.id.buttonEmpty);
        // A null listener clears any click handling on the button, and the next branch hides it.
        action.setOnClickListener(onClickListener);
        if (onClickListener == null) {
            action.setVisibility(View.GONE);
        } else {
            action.setVisibility(View.VISIBLE);
        }

        // Must happen before addView so the parent measures the placeholder as full size.
        emptyView.setLayoutParams(layoutParams);

        parentView.addView(emptyView);
        // AdapterView toggles this view and the list against each other by adapter emptiness, so
        // the placeholder stays hidden while the list has items.
        listView.setEmptyView(result);
    }

    /**
     * A null or empty message leaves the text defined in the layout; the button follows the same
     * null-hides rule as showEmpty.
     */
    public void showEmptyWithMessage(String message, OnClickListener onClickListener) {
        if (emptyView != null) {
            parentView.removeView(emptyView);
        }

        View result = LayoutInflater.from(context).inflate(R.layout.listview_empty, null);
        emptyView = (LinearLayout) result.findViewById(R.id.rl);
        TextView messageView = (TextView) result.findViewById(R.id.textViewMessage);
        if (!TextUtils.isEmpty(message))
            messageView.setText(message);
        Button action = (Button) result.findViewById(R.id.buttonEmpty);
        action.setOnClickListener(onClickListener);
        if (onClickListener == null) {
            action.setVisibility(View.GONE);
        } else {
            action.setVisibility(View.VISIBLE);
        }

        emptyView.setLayoutParams(layoutParams);

        parentView.addView(emptyView);
        listView.setEmptyView(result);
    }

    /**
     * messageRes goes to setText(int), so it must name a string resource or the call throws
     * Resources.NotFoundException.
     */
    public void showEmptyWithMessageRes(int messageRes, OnClickListener onClickListener) {
        if (emptyView != null) {
            parentView.removeView(emptyView);
        }

        View result = LayoutInflater.from(context).inflate(R.layout.listview_empty, null);
        emptyView = (LinearLayout) result.findViewById(R.id.rl);
        TextView messageView = (TextView) result.findViewById(R.id.textViewMessage);
        messageView.setText(messageRes);
        Button action = (Button) result.findViewById(R.id.buttonEmpty);
        action.setOnClickListener(onClickListener);
        if (onClickListener == null) {
            action.setVisibility(View.GONE);
        } else {
            action.setVisibility(View.VISIBLE);
        }

        emptyView.setLayoutParams(layoutParams);

        parentView.addView(emptyView);
        listView.setEmptyView(result);
    }

    /**
     * Shows the loading layout, which has no text or button to fill, as the empty view.
     */
    public void showLoading() {
        if (emptyView != null) {
            parentView.removeView(emptyView);
        }

        View result = LayoutInflater.from(context).inflate(R.layout.listview_loading, null);
        emptyView = (LinearLayout) result.findViewById(R.id.rl);

        emptyView.setLayoutParams(layoutParams);

        parentView.addView(emptyView);
        listView.setEmptyView(result);
    }

    /**
     * The keywords go into the message view verbatim; this layout has no button to wire.
     */
    public void showSearchEmpty(String keyWords) {
        if (emptyView != null) {
            parentView.removeView(emptyView);
        }

        View result = LayoutInflater.from(context).inflate(R.layout.listview_search_empty, null);
        emptyView = (LinearLayout) result.findViewById(R.id.rl);
        TextView textViewMessage = (TextView) result.findViewById(R.id.textViewMessage);

        emptyView.setLayoutParams(layoutParams);

        textViewMessage.setText(keyWords);

        parentView.addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    /**
     * Unlike the other methods, the listener is attached only in the non-null branch; the message
     * is set even when null or empty.
     */
    public void showError(String message, OnClickListener onClickListener) {
        if (emptyView != null) {
            parentView.removeView(emptyView);
        }

        View result = LayoutInflater.from(context).inflate(R.layout.listview_error, null);
        emptyView = (LinearLayout) result.findViewById(R.id.rl);
        TextView textView = (TextView) result.findViewById(R.id.textViewMessage);
        textView.setText(message);

        Button buttonError = (Button) result.findViewById(R.id.buttonError);
        if (onClickListener == null) {
            buttonError.setVisibility(View.GONE);
        } else {
            buttonError.setVisibility(View.VISIBLE);
            buttonError.setOnClickListener(onClickListener);
        }

        emptyView.setLayoutParams(layoutParams);

        parentView.addView(emptyView);
        listView.setEmptyView(result);
    }

    /**
     * isPrivate picks only the tip string; title, button label and icon are the same in both
     * branches.
     */
    public void showEmptyFile(boolean isPrivate, OnClickListener onClickListener) {
        if (isPrivate) {
            showCustomEmpty(
                    context.getResources().getString(R.string.empty_file),
                    context.getResources().getString(R.string.empty_file_tip_private),
                    context.getResources().getString(R.string.refresh_empty),
                    R.drawable.ic_empty_file,
                    onClickListener);
        } else {
            showCustomEmpty(
                    context.getResources().getString(R.string.empty_file),
                    context.getResources().getString(R.string.empty_file_tip),
                    context.getResources().getString(R.string.refresh_empty),
                    R.drawable.ic_empty_file,
                    onClickListener);
        }
    }

    /**
     * isShare picks only the tip string; the other inputs match the non-shared case of
     * showEmptyFile.
     */
    public void showShareEmptyFile(boolean isShare, OnClickListener onClickListener) {
        if (isShare) {
            showCustomEmpty(
                    context.getResources().getString(R.string.empty_file),
                    context.getResources().getString(R.string.empty_file_tip_share),
                    context.getResources().getString(R.string.refresh_empty),
                    R.drawable.ic_empty_file,
                    onClickListener);
        } else {
            showCustomEmpty(
                    context.getResources().getString(R.string.empty_file),
                    context.getResources().getString(R.string.empty_file_tip),
                    context.getResources().getString(R.string.refresh_empty),
                    R.drawable.ic_empty_file,
                    onClickListener);
        }
    }

    public void showEmptyFolder(OnClickListener onClickListener) {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_folder),
                context.getResources().getString(R.string.empty_folder_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_folder,
                onClickListener);
    }

    public void showEmptyVideo(OnClickListener onClickListener) {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_video),
                context.getResources().getString(R.string.empty_video_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_video,
                onClickListener);
    }

    public void showEmptyAudio(OnClickListener onClickListener) {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_audio),
                context.getResources().getString(R.string.empty_audio_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_music,
                onClickListener);
    }

    public void showEmptyAlbum(OnClickListener onClickListener) {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_album),
                context.getResources().getString(R.string.empty_album_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_album,
                onClickListener);
    }

    public void showEmptyDoc(OnClickListener onClickListener) {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_doc),
                context.getResources().getString(R.string.empty_doc_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_doc,
                onClickListener);
    }

    public void showEmptyShareLink(OnClickListener onClickListener) {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_share_link),
                context.getResources().getString(R.string.empty_share_link_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_share_link,
                onClickListener);
    }

    public void showEmptyNew(OnClickListener onClickListener) {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_new),
                context.getResources().getString(R.string.empty_new_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_new,
                onClickListener);
    }

    /**
     * Passes a null listener, so showCustomEmpty hides the button even though its label is still
     * set.
     */
    public void showSearchNew() {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_search_new_1),
                context.getResources().getString(R.string.empty_search_new_tip_1),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_search_new,
                null);
    }

    /**
     * Same as showSearchNew but with the other pair of search strings; the button is hidden by the
     * null listener.
     */
    public void showEmptySearch() {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_search_new),
                context.getResources().getString(R.string.empty_search_new_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_search_new,
                null);
    }

    /**
     * Informational only: the null listener hides the refresh button.
     */
    public void showBackupOver() {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_backup_over),
                context.getResources().getString(R.string.empty_backup_over_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_backup_over,
                null);
    }

    /**
     * Informational only: the null listener hides the refresh button.
     */
    public void showLocalAudioEmpty() {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_local_audio),
                context.getResources().getString(R.string.empty_local_audio_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_music,
                null);
    }

    /**
     * Informational only: the null listener hides the refresh button.
     */
    public void showLocalVideoEmpty() {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_local_video),
                context.getResources().getString(R.string.empty_local_video_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_video,
                null);
    }

    public void showOtherShareEmpty(OnClickListener onClickListener) {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_other_share),
                context.getResources().getString(R.string.empty_other_share_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_file,
                onClickListener);
    }

    public void showMyShareEmpty(OnClickListener onClickListener) {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_my_share),
                context.getResources().getString(R.string.empty_my_share_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_file,
                onClickListener);
    }

    public void showFileMsgEmpty(OnClickListener onClickListener) {
        showCustomEmpty(
                context.getResources().getString(R.string.empty_file_msg),
                context.getResources().getString(R.string.empty_file_msg_tip),
                context.getResources().getString(R.string.refresh_empty),
                R.drawable.ic_empty_new,
                onClickListener);
    }

    /**
     * isMine picks the tip string; title, button label and icon are shared by both branches.
     */
    public void showDailyReport(boolean isMine, OnClickListener onClickListener) {
        if (isMine) {
            showCustomEmpty(
                    context.getResources().getString(R.string.empty_daily_report),
                    context.getResources().getString(R.string.empty_mine_daily_report_tip),
                    context.getResources().getString(R.string.refresh_empty),
                    R.drawable.ic_empty_new,
                    onClickListener);
        } else {
            showCustomEmpty(
                    context.getResources().getString(R.string.empty_daily_report),
                    context.getResources().getString(R.string.empty_other_daily_report_tip),
                    context.getResources().getString(R.string.refresh_empty),
                    R.drawable.ic_empty_new,
                    onClickListener);
        }
    }

    /**
     * Renders the general layout that the presets build on: title, tip, optional icon and an
     * optional action button.
     */
    public void showCustomEmpty(
            String emptyName,
            String tip,
            String actionTip,
            int drawableRes,
            OnClickListener onClickListener) {
        if (emptyView != null) {
            parentView.removeView(emptyView);
        }

        // Uses a different layout from showEmpty, one that has the tip and icon views these lines
        // look up.
        View result = LayoutInflater.from(context).inflate(R.layout.listview_my_layout, null);
        emptyView = (LinearLayout) result.findViewById(R.id.rl);
        TextView messageView = (TextView) result.findViewById(R.id.textViewMessage);

        TextView tipView = (TextView) result.findViewById(R.id.tip);
        ImageView ic = (ImageView) result.findViewById(R.id.ic);
        // a drawable id of 0 hides the icon
        if (drawableRes == 0) {
            ic.setVisibility(View.GONE);
        } else {
            ic.setVisibility(View.VISIBLE);
            ic.setImageResource(drawableRes);
        }
        tipView.setText(tip);
        messageView.setText(emptyName);

        Button action = (Button) result.findViewById(R.id.buttonEmpty);
        // The label is set even when the button is about to be hidden, so a null actionTip only
        // matters with a listener.
        action.setText(actionTip);
        action.setOnClickListener(onClickListener);
        if (onClickListener == null) {
            action.setVisibility(View.GONE);
        } else {
            action.setVisibility(View.VISIBLE);
        }

        emptyView.setLayoutParams(layoutParams);

        parentView.addView(emptyView);
        listView.setEmptyView(result);
    }
}
