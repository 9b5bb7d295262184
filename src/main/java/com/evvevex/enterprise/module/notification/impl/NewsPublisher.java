/*
 * Builds JSON bodies and passes create, edit, list and remove requests for news items to
 * NotificationApi, with replies going to the caller's ResponseDispatcher. createNews and
 * updateNews put title and content, plus id for edits, into a JSONObject; a JSONException is only
 * printed and the request is still sent. loadNewsList wraps the list request in a login check. On
 * a first-page result it clears the news count on RedEvent and posts a sticky IntRange of
 * (file-message count, 0). It also broadcasts the clean-notification action when no file messages
 * remain.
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
import com.evvevex.enterprise.module.news.callback.NewsCallback;
import com.evvevex.enterprise.module.notification.IntRange;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsPublisher {

  private Context context;
  private NotificationApi requester;

  public NewsPublisher(Context context) {
    this.context = context;
    requester = new NotificationApi();
  }

  public void createNews(String subject, String messages, ResponseDispatcher dispather) {
    JSONObject entity = new JSONObject();
    try {
      entity.put("title", subject);
      entity.put("content", messages);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    requester.createNotification(context, entity, dispather);
  }

  public void updateNews(int id, String subject, String message, ResponseDispatcher dispatcher) {
    JSONObject entity = new JSONObject();
    try {
      entity.put("id", id);
      entity.put("title", subject);
      entity.put("content", message);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    requester.editNotification(context, entity, dispatcher);
  }

  /**
   * Uses its own context parameter, which shadows the constructor's field, for the login check,
   * the request and the broadcast.
   */
  public void loadNewsList(final Context context, final int offset, final String keyword, final NewsCallback callback) {
    LoginManager.getInstance().ensureLogin(context, new LoginManager.LoginCallback() {
      @Override
      public void onSuccess() {
        requester.getNotifications(context, offset, keyword, new ResponseDispatcher(new ResponseCallback() {
          @Override
          public void onResult(int reqID, JSONObject json) {
            // The second argument is always 0, whatever the response holds; request errors and
            // login failures both go to onFailure with the error code.
            callback.onSuccess(JsonBeanConverter.parseNotifications(json), 0);

            if (offset == 0) {
              RedEvent redEvent = RedDotManager.getInstance().getRedEvent();
              RedDotManager.getInstance().getRedEvent().clearNewsCount();
              EventBus.getDefault().postSticky(new IntRange(RedDotManager.getInstance().getRedEvent().getFileMsgCount(), 0));

              if (redEvent.getFileMsgCount() == 0) {
                Intent intent = new Intent("download_upload_server_broadcast");
                intent.putExtra("action", "ACTION_CLEAN_MSG_NOTIFICATION");
                context.sendBroadcast(intent);
              }
            }
          }

          @Override
          public void onError(int error) {
            callback.onFailure(error);
          }
        }));
      }

      @Override
      public void onFailure(int error) {
        callback.onFailure(error);
      }
    });
  }

  /**
   * Sends the removal with only the id and no login check, unlike loadNewsList; the result goes
   * straight to the given dispatcher.
   */
  public void removeNews(int newsId, ResponseDispatcher dispatcher) {
    requester.removeNotification(context, newsId, dispatcher);
  }
}
