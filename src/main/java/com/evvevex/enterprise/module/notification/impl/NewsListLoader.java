/*
 * Loads pages of shared-file messages and clears them, using ShareMsgApi for the network calls.
 * loadFileMsgs first ensures the user is logged in, then requests the page that starts at offset.
 * Login failure, request error and success all reach the caller through
 * MessageListCallback.onMessagesLoaded. A first-page load (offset 0) also resets the file-message
 * count on the RedEvent from RedDotManager and posts a sticky IntRange of (0, news count). If no
 * news remain, it also broadcasts the clean-notification action.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.content.Context;
import android.content.Intent;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.bean.RedEvent;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.module.notification.IntRange;
import com.evvevex.enterprise.module.notification.callback.MessageListCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class NewsListLoader {

  private Context context;
  private ShareMsgApi requester;

  public NewsListLoader(Context context) {
    this.context = context;
    requester = new ShareMsgApi();
  }

  public void loadFileMsgs(final int offset, final MessageListCallback callback) {
    LoginManager.getInstance().ensureLogin(context, new LoginManager.LoginCallback() {
      @Override
      public void onSuccess() {
        requester.getShareMsgs(context, offset, new ResponseDispatcher(new ResponseCallback() {
          @Override
          public void onResult(int reqID, JSONObject json) {
            // On success the first argument is the request id; on failure that same slot carries
            // the error code, with null messages and a count of 0.
            callback.onMessagesLoaded(reqID, offset, JsonBeanConverter.parseFileMessages(json),
                    JsonBeanConverter.getCount(json));

            if (offset == 0) {
              RedEvent redEvent = RedDotManager.getInstance().getRedEvent();
              redEvent.clearFileMsgsCount();
              EventBus.getDefault().postSticky(new IntRange(0, redEvent.getNewsCount()));

              if (redEvent.getNewsCount() == 0) {
                Intent intent = new Intent("download_upload_server_broadcast");
                intent.putExtra("action", "ACTION_CLEAN_MSG_NOTIFICATION");
                context.sendBroadcast(intent);
              }
            }
          }

          @Override
          public void onError(int error) {
            callback.onMessagesLoaded(error, offset, null, 0);
          }
        }));
      }

      @Override
      public void onFailure(int error) {
        callback.onMessagesLoaded(error, offset, null, 0);
      }
    });
  }

  /**
   * Clears the local file-message count right after queuing the cleanup request, without waiting
   * for the server reply; the outcome goes only to the given dispatcher.
   */
  public void cleanFileMsgs(ResponseDispatcher dispatcher) {
    requester.cleanupShareMsgs(context, dispatcher);
    RedEvent redEvent = RedDotManager.getInstance().getRedEvent();
    redEvent.clearFileMsgsCount();
  }
}
