/*
 * Creates and edits share links in two network steps. The first step calls a file-side endpoint,
 * picked by the share type or link type, to create or edit the link and get its key. The second
 * step records the link publicly with the account's device id and user id, then calls the listener
 * with the URL, description and key, or with a failure code. Every request is preceded by
 * NetRequestManager.cancelAll on the same context, so starting a new create or edit cancels any
 * earlier chain on that context. The single CloudFileApi and the context are shared by all steps.
 */
package com.evvevex.enterprise.module.shareLink;

import android.content.Context;

import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.module.home.impl.CloudFileApi;
import com.evvevex.enterprise.module.home.interactor.ICreateShareLinkListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: ShareLinkCreator<br/>
 * Function: 用于创建共享链接的执行类<br/>
 */
public class ShareLinkCreator {

    /**
     * One API instance, made in the constructor and used by every request this creator sends.
     */
    private CloudFileApi api;
    private Context context;

    public ShareLinkCreator(Context context) {
        this.context = context;
        api = new CloudFileApi();
    }

    /**
     * Owner id, share type and department id are read from the first file only, while the ids of
     * all files go into "file_ids". When Validator reports the list empty, the listener gets
     * fail(22) and no request is sent.
     */
    public void createShareLinks(List<CloudFileBean> cloudFiles, final String description, final String password, final long expiredTime, final ICreateShareLinkListener listener) {
        if (Validator.isEmptyCollection(cloudFiles)) {
            listener.fail(22);
            return;
        }
        try {
            int ownerId = cloudFiles.get(0).getOwnerId();
            final int shareType = cloudFiles.get(0).getShareType();

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < cloudFiles.size(); i++) {
                jsonArray.put(cloudFiles.get(i).getFileId());
            }
            JSONObject info = new JSONObject();
            info.put("file_ids", jsonArray);

            // Cancels whatever is still pending on this context before the first request of the
            // chain is sent.
            NetRequestManager.cancelAll(context);
            // share types 1 and 2 belong to department folders
            if (shareType == 1 || shareType == 2){
                // The department branch passes the first file's department id in place of the
                // owner id.
                api.createBDShareLinks(context, password, expiredTime, cloudFiles.get(0).getDepartmentId(), info, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject json) {
                        // The key taken from the response's first file becomes the link key, and
                        // the returned files array is forwarded as the "file" field of the public
                        // record.
                        String sharedKey = JsonBeanConverter.getFirstFileKey(json);
                        JSONArray files = JsonBeanConverter.getFilesArray(json);
                        postShareLink(files, shareType, description, sharedKey, listener);
                    }

                    @Override
                    public void onError(int code) {
                        // Both branches map errors the same way: 2219 is reported as 24, and any
                        // other code as 22.
                        if (code == 2219) {
                            listener.fail(24);
                        } else {
                            listener.fail(22);
                        }
                    }
                }));
            } else {
                // Every share type other than 1 and 2 comes here, and the boolean argument is true
                // only for type 3.
                api.createShareLinks(context, shareType == 3, password, expiredTime, ownerId, info, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject json) {
                        String sharedKey = JsonBeanConverter.getFirstFileKey(json);
                        JSONArray files = JsonBeanConverter.getFilesArray(json);
                        postShareLink(files, shareType, description, sharedKey, listener);
                    }

                    @Override
                    public void onError(int code) {
                        if (code == 2219) {
                            listener.fail(24);
                        } else {
                            listener.fail(22);
                        }
                    }
                }));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A put failure while building the file-id body is reported as 22, like other create
            // failures.
            listener.fail(22);
        }
    }

    /**
     * Edits an existing link. Link type 1 goes to editBDShareLinks and every other type to
     * editShareLinks, whose parameter order puts the key before the password. After the file-side
     * edit succeeds, the public record is updated with the same values. Unlike creation, errors
     * reach the listener with the server code unchanged. A null bean fails with 22 and sends
     * nothing.
     */
    public void refreshShareLink(final ShareLinkBean linkBean, final String password, final String description, final long expiredTime, final ICreateShareLinkListener listener) {
        if (linkBean == null) {
            listener.fail(22);
            return;
        }
        final String key = linkBean.getKey();
        final int linkType = linkBean.getLinkType();
        NetRequestManager.cancelAll(context);
        if (linkType == 1){
            api.editBDShareLinks(context, password, expiredTime, key, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int code, JSONObject json) {
                    // The share id is turned into a string by concatenation, so id 57 is sent as
                    // "57".
                    updateShareLinkRemote(password, expiredTime, description, key, "" + linkBean.getShareId(), listener);
                }

                @Override
                public void onError(int code) {
                    listener.fail(code);
                }
            }));
        } else {
            api.editShareLinks(context, key, password, expiredTime, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int code, JSONObject json) {
                    updateShareLinkRemote(password, expiredTime, description, key, "" + linkBean.getShareId(), listener);
                }

                @Override
                public void onError(int code) {
                    listener.fail(code);
                }
            }));
        }
    }


    /**
     * Records a newly created link publicly. Share types 1 and 2 are stored with link_type 1 and
     * all others with link_type 0, which are the values refreshShareLink and
     * ShareLinkPresenter.deleteShareLink branch on later.
     */
    private void postShareLink(JSONArray files, int shareType, final String description, final String key, final ICreateShareLinkListener listener) {
        try {
            JSONObject info = new JSONObject();
            info.put("certificate_code", AccountManager.getInstance().getAccount().getDeviceId());
            info.put("user_id", AccountManager.getInstance().getAccount().getUserId());
            info.put("description", description);
            info.put("file", files);
            if (shareType == 1 || shareType == 2) {
                info.put("link_type", 1);
            } else {
                info.put("link_type", 0);
            }
            // Cancels anything pending on this context before the public-record request, as every
            // step here does.
            NetRequestManager.cancelAll(context);
            api.createPublicLink(context, info, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int code, JSONObject json) {
                    String linkUrl = JsonBeanConverter.getLinkUrl(json);
                    // The URL comes from this response, while the description is the caller's own
                    // and the key comes from the first step.
                    listener.success(linkUrl, description, key);
                }

                @Override
                public void onError(int code) {
                    listener.fail(code);
                }
            }));
        } catch (JSONException e) {
            e.printStackTrace();
            listener.fail(22);
        }
    }

    /**
     * Updates the public record after an edit. Unlike postShareLink, it sends the key, password,
     * expiry time and share id, and no file list or link_type.
     */
    private void updateShareLinkRemote(final String pwd, final long expiredTime, final String description, final String key, final String shareId, final ICreateShareLinkListener listener) {
        try {
            JSONObject info = new JSONObject();
            info.put("certificate_code", AccountManager.getInstance().getAccount().getDeviceId());
            info.put("user_id", AccountManager.getInstance().getAccount().getUserId());
            info.put("description", description);
            info.put("key", key);
            info.put("pwd", pwd);
            info.put("expired_time", expiredTime);
            info.put("share_id", shareId);
            NetRequestManager.cancelAll(context);
            api.editPublicLink(context, info, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int code, JSONObject json) {
                    String linkUrl = JsonBeanConverter.getLinkUrl(json);
                    listener.success(linkUrl, description, key);
                }

                @Override
                public void onError(int code) {
                    listener.fail(code);
                }
            }));
        } catch (JSONException e) {
            e.printStackTrace();
            listener.fail(22);
        }
    }
}
