/*
 * Drives the image grid screen's server work. search fetches one page of image files, tags each
 * file with a date section number, and hands the page, the total count and the offset back to
 * ImageOrderView. deleteFiles builds one batch JSON body from the selected files and picks one of
 * four delete endpoints from the first file's share type. downloadFiles queues transfers on a
 * background thread. Results reach the view through showImageList or searchError for searches and
 * requestResult for delete and download; the section map belongs to each instance, while the
 * section counter is static and shared by all of them.
 */
package com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.impl;

import android.content.Context;
import android.content.Intent;

import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.DateFormatter;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.AppUtils;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.home.impl.CloudFileApi;
import com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.view.ImageOrderView;
import com.evvevex.enterprise.module.shareLink.CreateShareLink;
import com.evvevex.enterprise.util.UnicodeEscaper;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageOrderActions {
    private CloudFileApi fileApi;

    private ImageOrderView view;

    private Context context;

    /**
     * Maps a formatted update date to the section number first given to it. It persists across
     * pages, so a later page whose files share a date with an earlier page reuses that date's
     * section.
     */
    private Map<String, Integer> sectionIndex = new HashMap<>();

    /**
     * Static, so numbering keeps climbing across all ImageOrderActions instances and never resets;
     * section numbers stay distinct but do not restart at 1 for a new screen.
     */
    private static int sectionCounter = 1;

    public ImageOrderActions(Context context, ImageOrderView view) {
        this.context = context;
        this.view = view;
        fileApi = new CloudFileApi();
    }

    /**
     * Searches for files of type image under path, starting at offset; the offset goes back
     * unchanged to showImageList so the view can tell a first page from an appended one.
     */
    public void search(String path, final int offset) {
        NetRequestManager.cancelAll(context);
        fileApi.searchStaffFileOrFolder(context, false, offset, path, "image", "",
                    new ResponseDispatcher(new ResponseCallback() {

                        @Override
                        public void onResult(int statusCode, JSONObject rootJson) {
                            List<CloudFileBean> files = JsonBeanConverter.parseFileList(false,
                                        rootJson);
                            // Sections must be set before the view gets the list, because the
                            // adapter's header ids read them.
                            files = assignSections(files);
                            int count = JsonBeanConverter.getCount(rootJson);
                            view.showImageList(files, count, offset);
                        }

                        @Override
                        public void onError(int code) {
                            view.searchError(code);
                        }
                    }));
    }

    /**
     * Gives each file a section number by its formatted update date, in place, and returns the
     * same list. Example with the counter at 1 and dates A, A, B: the first A gets 1 and is
     * stored, the second A finds 1 in the map, B gets 2, and the counter ends at 3.
     */
    private List<CloudFileBean> assignSections(List<CloudFileBean> files) {
        ListIterator<CloudFileBean> iterator = files.listIterator();
        while (iterator.hasNext()) {
            CloudFileBean file = iterator.next();
            // Grouping is by the formatted string, so any two update times that format to the same
            // text share a section; the adapter formats header text with the same call and flag,
            // so each header matches its group.
            String date = DateFormatter.format(AppUtils.isChinese(), file.getUpdateTime());
            if (!sectionIndex.containsKey(date)) {
                // 新分组
                file.setDataSection(sectionCounter);
                sectionIndex.put(date, sectionCounter);
                sectionCounter++;
            } else {
                file.setDataSection(sectionIndex.get(date));
            }
        }
        return files;
    }

    /**
     * @Title: openShareLink
     * @Description: 打开共享链接页面
     * @param file
     * @return void
     */
    public void openShareLink(CloudFileBean file) {
        Intent intent = new Intent(context, CreateShareLink.class);
        if (file != null) {
            intent.putExtra(CreateShareLink.FILE_BEAN, file);
        }
        context.startActivity(intent);
    }

    /**
     * @Title: deleteFiles
     * @Description: 按共享类型批量删除多个文件
     * @param files
     * @return void
     */
    public void deleteFiles(final List<CloudFileBean> files) {
        // The first file's share type decides both the shape of every path entry and the endpoint,
        // so a mixed selection is encoded and sent by that one type.
        JSONObject params = new JSONObject();
        JSONArray pathArray = new JSONArray();
        // A null or empty list reports -1 to the view and sends nothing.
        if (Validator.isEmptyCollection(files)) {
            view.requestResult(-1);
            return;
        }
        final int shareType = files.get(0).getShareType();
        try {
            for (final CloudFileBean file : files) {
                // Type 4 sends bare server paths. Type 3 pairs each path with owner_id. Every
                // other type pairs it with share_staff_id, which also carries the file's owner id.
                if (shareType == 4) {
                    pathArray.put(file.getServerPath());
                } else if (shareType == 3) {
                    JSONObject param = new JSONObject();
                    param.put("owner_id", file.getOwnerId());
                    param.put("path", file.getServerPath());
                    pathArray.put(param);
                } else {
                    JSONObject param = new JSONObject();
                    param.put("share_staff_id", file.getOwnerId());
                    param.put("path", file.getServerPath());
                    pathArray.put(param);
                }
            }
            params.put("paths", pathArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the department endpoint uses this id, which is also taken from the first file.
        final int departmentId = files.get(0).getDepartmentId();
        // 按共享类型选择请求
        if (shareType == 3) {
            fileApi.deleteStaffShareFileInBatch(this.context,
                        UnicodeEscaper.escapeUnicode(params.toString()),
                        new ResponseDispatcher(new ResponseCallback() {

                            @Override
                            public void onResult(int statusCode, JSONObject rootJson) {
                                view.requestResult(0);
                            }

                            @Override
                            public void onError(int code) {
                                view.requestResult(code);
                            }
                        }));
        } else if (shareType == 1) {
            fileApi.deleteBusinessShareFileInBatch(this.context,
                        UnicodeEscaper.escapeUnicode(params.toString()),
                        new ResponseDispatcher(new ResponseCallback() {

                            @Override
                            public void onResult(int statusCode, JSONObject rootJson) {
                                view.requestResult(0);
                            }

                            @Override
                            public void onError(int code) {
                                view.requestResult(code);
                            }
                        }));
        } else if (shareType == 2) {
            fileApi.deleteDepartmentShareFileInBatch(this.context,
                        UnicodeEscaper.escapeUnicode(params.toString()), departmentId,
                        new ResponseDispatcher(new ResponseCallback() {

                            @Override
                            public void onResult(int statusCode, JSONObject rootJson) {
                                view.requestResult(0);
                            }

                            @Override
                            public void onError(int code) {
                                view.requestResult(code);
                            }
                        }));
        } else {
            fileApi.deleteStaffFileOrFolderInBatch(this.context,
                        UnicodeEscaper.escapeUnicode(params.toString()),
                        new ResponseDispatcher(new ResponseCallback() {

                            @Override
                            public void onResult(int statusCode, JSONObject rootJson) {
                                view.requestResult(0);
                            }

                            @Override
                            public void onError(int code) {
                                view.requestResult(code);
                            }
                        }));
        }
    }

    /**
     * @Title: downloadFiles
     * @Description: 下载多个文件
     * @param files
     * @return void
     */
    public void downloadFiles(final List<CloudFileBean> files) {
        // Queuing runs off the calling thread and uses the current account's user id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TransferManager.getInstance().addTasks(false, files,
                            AccountManager.getInstance().getAccount().getUserId());
            }
        }).start();
        // 7 is reported at once, without waiting for the queuing thread to run.
        view.requestResult(7);
    }
}
