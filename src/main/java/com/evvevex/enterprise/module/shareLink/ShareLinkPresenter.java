/*
 * Loads and deletes share links on behalf of an IShareLinkView. Loading first ensures the user is
 * logged in, then requests the public links from a given time and passes the parsed list to the
 * view. Deleting takes two steps: a file-side delete by share id on one of two endpoints chosen by
 * link type, then deletion of the public record by link id. Results and failures reach the view as
 * codes.
 */
package com.evvevex.enterprise.module.shareLink;

import android.content.Context;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.module.home.impl.CloudFileApi;
import com.evvevex.enterprise.module.home.interactor.IShareLinkView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: ShareLinkPresenter<br/>
 * Function: 用于获取共享链接的执行类<br/>
 */

public class ShareLinkPresenter {

    private CloudFileApi api;
    private IShareLinkView view;
    private Context context;

    public ShareLinkPresenter(Context context, IShareLinkView view) {
        this.context = context;
        this.view = view;
        this.api = new CloudFileApi();
    }

    /**
     * The view receives mode 0 when fromTime is 0 and mode 1 for any other time, so it can tell a
     * load from the start apart from a load from a later time. A login failure is passed on with
     * its error code.
     */
    public void loadShareLinks(final long fromTime) {
        LoginManager.getInstance().ensureLogin(context, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                try {
                    JSONObject info = new JSONObject();
                    info.put("certificate_code", AccountManager.getInstance().getAccount().getDeviceId());
                    info.put("user_id", AccountManager.getInstance().getAccount().getUserId());
                    info.put("from_time", fromTime);
                    api.getPublicLinks(context, fromTime, info, new ResponseDispatcher(new ResponseCallback() {
                        @Override
                        public void onResult(int code, JSONObject json) {
                            view.loadShareLinkList(JsonBeanConverter.parseShareLinks(json), fromTime == 0 ? 0 : 1);
                        }

                        @Override
                        public void onError(int code) {
                            view.loadShareLinkListFail(code);
                        }
                    }));
                } catch (JSONException e) {
                    // If building the request body fails, it is only printed and the view gets no
                    // callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                view.loadShareLinkListFail(errorCode);
            }
        });
    }


    /**
     * The file-side step is keyed by share id, and the public step is keyed by link id. Link type
     * 0 uses deleteShareLinks and every other type uses deleteBDShareLinks. The public record is
     * removed only after the file-side delete succeeds, and a failure at that point is reported to
     * the view directly.
     */
    public void deleteShareLink(final ShareLinkBean shareLink) {
        try {
            JSONArray ids = new JSONArray();
            ids.put(shareLink.getShareId());
            JSONObject info = new JSONObject();
            info.put("share_ids", ids);
            if (shareLink.getLinkType() == 0) {
                api.deleteShareLinks(context, info, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject json) {
                        deleteLinkRemote(shareLink.getLinkId());
                    }

                    @Override
                    public void onError(int code) {
                        view.deleteResult(code);
                    }
                }));
            } else {
                api.deleteBDShareLinks(context, info, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject json) {
                        deleteLinkRemote(shareLink.getLinkId());
                    }

                    @Override
                    public void onError(int code) {
                        view.deleteResult(code);
                    }
                }));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the public record by link id, sending the device id but no user id, unlike the other
     * requests here.
     */
    private void deleteLinkRemote(int linkId) {
        try {
            JSONObject info = new JSONObject();
            info.put("certificate_code", AccountManager.getInstance().getAccount().getDeviceId());
            info.put("link_id", linkId);
            api.deletePublicLink(context, info, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int code, JSONObject json) {
                    // Success and error both report the code to the view, so the view must
                    // tell the outcomes apart by code.
                    view.deleteResult(code);
                }

                @Override
                public void onError(int code) {
                    view.deleteResult(code);
                }
            }));
        } catch (JSONException e) {
            // A body-building failure here is only printed, and the view gets no result.
            e.printStackTrace();
        }
    }
}
