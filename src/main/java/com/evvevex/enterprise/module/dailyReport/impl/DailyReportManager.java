/*
 * Coordinates daily report work for the UI on top of DailyReportApi: it turns list, search and
 * detail responses into beans through JsonBeanConverter and passes result codes to listeners.
 * Creating or editing a report with new pictures runs as a chain in which each picture is
 * compressed, each compressed file is uploaded, the returned ids are collected, and the report is
 * created or edited only once their count matches the number of pictures. Removing pictures first
 * calls the batch attachment delete, then trims the report bean's image list before editing or
 * attaching. The context given to the constructor is used for every request, compression, upload
 * and broadcast.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.log.Logger;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.CommDailyReportBean;
import com.evvevex.enterprise.bean.DailyReportImageBean;
import com.evvevex.enterprise.module.dailyReport.callback.DailyReportInfoListener;
import com.evvevex.enterprise.module.dailyReport.callback.ReportResultListener;
import com.evvevex.enterprise.module.dailyReport.listener.ReportSubmitListener;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferBuilder;
import com.evvevex.enterprise.module.downloadAndUpload.core.UploadTask;

import de.greenrobot.event.EventBus;

import image.compress.core.CompressListener;
import image.compress.core.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Daily Report High Level API
 */
public class DailyReportManager {
    private Context context;
    private DailyReportApi api;

    public DailyReportManager(Context context) {
        this.context = context;
        api = new DailyReportApi();
    }

    /**
     * The list request waits for LoginManager.ensureLogin. If login fails, the listener gets the
     * network state as its result code, a null list and a count of 0. Every outcome also carries
     * the requested offset back to the listener.
     */
    public void loadDailyReports(final boolean toMe, final int offset, final ReportResultListener listener) {
        LoginManager.getInstance().ensureLogin(context, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                api.getDailiesList(context, offset, toMe, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int resultNo, JSONObject msg) {
                        // Only the first page of the reports sent to me clears the unread state. It
                        // runs before the listener sees the result.
                        if(toMe && offset == 0)
                            notifyReportCleaned();
                        if(listener != null)
                            listener.loadReportResult(resultNo, offset,
                                JsonBeanConverter.parseDailyReports(msg),
                                JsonBeanConverter.getCount(msg));
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Errors keep the same callback shape: the error code, the requested
                        // offset, a null list and a count of 0.
                        if(listener != null)
                            listener.loadReportResult(errorCode, offset, null, 0);
                    }
                }));
            }

            @Override
            public void onFailure(int netState) {
                if(listener != null)
                    listener.loadReportResult(netState, offset, null, 0);
            }
        });
    }

    /**
     * Clears the unread state in three places: the red dot count, a sticky EventBus post that
     * subscribers registering later still receive, and a broadcast for any receiver of that intent
     * action.
     */
    private void notifyReportCleaned() {
        // clean dailyReport count
        RedDotManager.getInstance().getRedEvent().cleanDailyReportCount();
        // send event
        EventBus.getDefault().postSticky(new CleanReportEvent(0));
        // send broadcast
        Intent intent = new Intent("download_upload_server_broadcast");
        // The action extra names the specific request on top of the shared intent action string.
        intent.putExtra("action", "ACTION_CLEAN_DAILY_REPORT_NOTIFICATION");
        context.sendBroadcast(intent);
    }

    /**
     * Unlike loadDailyReports, the search is sent without a login check.
     */
    public void searchReports(boolean mine, final int offset, String query, long fromTime, long toTime, final ReportResultListener listener) {
        // A toTime of 0 means up to now: the clock in ms is divided by 1000, so a clock of
        // 5,000,123 ms gives 5000.
        if (toTime == 0) {
            toTime = System.currentTimeMillis() / 1000;
        }
        api.searchDailies(context, offset, mine, query, fromTime, toTime, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultNo, JSONObject msg) {
                if(listener != null)
                    listener.loadReportResult(resultNo, offset, JsonBeanConverter.parseDailyReports(msg), JsonBeanConverter.getCount(msg));
            }

            @Override
            public void onError(int errorCode) {
                if(listener != null)
                    listener.loadReportResult(errorCode, offset, null, 0);
            }
        }));
    }

    /**
     * Without images, the report is saved at once with no attachment ids. With images, each one is
     * compressed and uploaded, and saveNewReport runs only when the number of collected ids
     * reaches imageBeans.size(); with three images, the third finished upload triggers the save.
     */
    public void addReport(final String text, final int type, final List<AccountMemberBean> memberBeans, final List<DailyReportImageBean> imageBeans, final ReportSubmitListener listener) {
        if(Validator.isEmptyCollection(imageBeans)) {
            saveNewReport(text, type, memberBeans, null, listener);
            return;
        }

        // ids is created for each addReport call and shared by all of its upload callbacks as the
        // count of finished uploads.
        final List<Integer> ids = new ArrayList<>();
        compressImages(imageBeans, new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                uploadFile(file, new TransferListener() {
                    @Override
                    public void onProgress(String url, int id, long progress) {}
                    @Override
                    public void onStatusChanged(String url, int id, int status) {
                        Logger.debug("url:" + url + "     id:" + id);
                        // status 3: upload finished, status 1: still in progress
                        if((status == 3) && (id > 0)) {
                            // An upload counts only when it reports status 3 together with a
                            // positive id; any other status except 1 reports -1 to the listener
                            // instead.
                            ids.add(id);
                            if(ids.size() == imageBeans.size())
                                saveNewReport(text, type, memberBeans, ids, listener);
                        } else if(status != 1 && listener != null) {
                            listener.onSubmitResult(-1);
                        }
                    }

                    @Override
                    public void onFinished(String url, int errorCode) {
                        // The transfer's final error code goes straight to the listener.
                        if(listener != null)
                            listener.onSubmitResult(errorCode);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // If compressing any image fails, the listener gets -1 and no upload starts for
                // that image.
                if(listener != null)
                    listener.onSubmitResult(-1);
            }
        });
    }

    public void checkNewReports(ResponseCallback listener) {
        api.checkNewDailies(context,  new ResponseDispatcher(listener));
    }

    /**
     * Picks one of four paths from whether addImages and deleteImages are empty: neither means a
     * plain edit, only deletions means delete then edit, only additions means attach, which edits
     * at the end, and both means delete then attach. Whenever there are deletions, the server
     * delete must succeed before the bean is changed or new images are uploaded.
     */
    public void updateReport(final CommDailyReportBean report, final List<DailyReportImageBean> addImages, final List<DailyReportImageBean> deleteImages, final ReportSubmitListener listener) {
        if(Validator.isEmptyCollection(addImages) && Validator.isEmptyCollection(deleteImages)) {
            editReport(report, listener);
            return;
        } else if(!Validator.isEmptyCollection(deleteImages) && Validator.isEmptyCollection(addImages)) {
            deleteAttachments(report.getId(), deleteImages, new ResponseCallback() {
                @Override
                public void onResult(int resultNo, JSONObject msg) {
                    // After the server delete succeeds, images whose id matches a deleted one are
                    // removed from the bean's list, so editReport does not send their ids back.
                    // Example: ids [5,6,7] with 6 deleted leave [5,7].
                    Iterator<DailyReportImageBean> iterator = report.getImageList().iterator();
                    while(iterator.hasNext()) {
                        DailyReportImageBean imageBean = iterator.next();
                        for(DailyReportImageBean deleteBean : deleteImages) {
                            if(imageBean.getId() == deleteBean.getId())
                                iterator.remove();
                        }
                    }
                    editReport(report, listener);
                }

                @Override
                public void onError(int errorCode) {
                    if(listener != null)
                        listener.onSubmitResult(errorCode);
                }
            });
        } else if(Validator.isEmptyCollection(deleteImages) && !Validator.isEmptyCollection(addImages)) {
            attachImages(report, addImages, listener);
        } else if(!Validator.isEmptyCollection(addImages) && !Validator.isEmptyCollection(deleteImages)) {
            // Same delete and trim as above, then attachImages uploads the new images and edits
            // the report once all of them are in.
            deleteAttachments(report.getId(), deleteImages, new ResponseCallback() {
                @Override
                public void onResult(int resultNo, JSONObject msg) {
                    Iterator<DailyReportImageBean> iterator = report.getImageList().iterator();
                    while(iterator.hasNext()) {
                        DailyReportImageBean imageBean = iterator.next();
                        for(DailyReportImageBean deleteBean : deleteImages) {
                            if(imageBean.getId() == deleteBean.getId())
                                iterator.remove();
                        }
                    }
                    attachImages(report, addImages, listener);
                }

                @Override
                public void onError(int errorCode) {
                    if(listener != null)
                        listener.onSubmitResult(errorCode);
                }
            });
        }
    }

    /**
     * Rebuilds the report's attachment list. Entries with id 0 are dropped first, and each
     * finished upload appends a new image bean carrying the returned id. When the upload count
     * equals imageBeans.size(), editReport sends every id left in the list. Example: [5,0,0] with
     * two new images becomes [5], then [5,11,12] after uploads returning 11 and 12.
     */
    private void attachImages(final CommDailyReportBean report, final List<DailyReportImageBean> imageBeans, final ReportSubmitListener listener) {
        final List<Integer> ids = new ArrayList<>();
        Iterator<DailyReportImageBean> iterator = report.getImageList().iterator();
        while(iterator.hasNext()) {
            DailyReportImageBean imageBean = iterator.next();
            if(imageBean.getId() == 0)
                iterator.remove();
        }
        compressImages(imageBeans, new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                uploadFile(file, new TransferListener() {
                    @Override
                    public void onProgress(String url, int id, long progress) {}
                    @Override
                    public void onStatusChanged(String url, int id, int status) {
                        Logger.debug("status:" +status);
                        // status 3: upload finished, status 1: still in progress
                        if(status == 3) {
                            // Here any status 3 counts, with no check that the id is positive.
                            ids.add(id);
                            DailyReportImageBean imageBean = new DailyReportImageBean();
                            imageBean.setId(id);
                            report.getImageList().add(imageBean);
                            if(ids.size() == imageBeans.size())
                                editReport(report, listener);
                        } else if(status != 1 && listener != null) {
                            // Other statuses except 1 go to the listener unchanged, where
                            // addReport reports -1.
                            listener.onSubmitResult(status);
                        }
                    }

                    @Override
                    public void onFinished(String url, int errorCode) {
                        Logger.debug("onTaskFail:" +errorCode);
                        if(listener != null)
                            listener.onSubmitResult(errorCode);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null)
                    listener.onSubmitResult(-1);
            }
        });
    }

    /**
     * Starts one compression per image, all sharing the same listener, so its onSuccess and
     * onError fire once per image and the callers count the results themselves. Each image's Uri
     * is first turned into a file path, and the compressed output goes to the download directory
     * with a size limit of 500.
     */
    private void compressImages(List<DailyReportImageBean> imageBeans, CompressListener listener) {
        for (DailyReportImageBean bean : imageBeans) {
            //原始图片路径
            String originalPath = FileSizeFormatter.getPathFromUri(context, Uri.parse(bean.getUri()));

            ImageCompressor.from(this.context)
                    .load(originalPath)
                    .setSizeLimit(500)
                    .setTargetDir(CloudPathConfig.getDownloadDir())
                    .setListener(listener)
                    .start();
        }
    }

    /**
     * Starts a background upload to the server path made of "/" and the file's name, with no
     * notification and on any network type. Status changes and the final result come back through
     * the TransferListener.
     */
    private void uploadFile(File file, TransferListener listener) {
        String fileName = file.getName();
        TransferBuilder builder = new TransferBuilder(this.context);
        FileBean uploadFile = new FileBean();
        uploadFile.setShareType(4);
        uploadFile.setLocalPath(file.getPath());
        uploadFile.setFileName(fileName);
        uploadFile.setServerPath("/" + fileName);
        uploadFile.setFileType(4);
        uploadFile.setTotalSize(file.length());
        UploadTask uploadTask = builder.setFileBean(uploadFile).setBackground(true).setNotify(false).setCallback(listener).build();
        uploadTask.setWifiOnly(false);
        uploadTask.start();
    }

    /**
     * Sends the ids of imageBeans as the attachment_ids array in the body, with the report id in
     * the query. A null or empty list still sends an empty array.
     */
    private void deleteAttachments(int id, List<DailyReportImageBean> imageBeans, ResponseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            JSONArray attachIds = new JSONArray();
            if (!Validator.isEmptyCollection(imageBeans)) {
                for (DailyReportImageBean imageBean : imageBeans) {
                    attachIds.put(imageBean.getId());
                }
            }
            params.put("attachment_ids", attachIds);
        } catch (JSONException e) {
            // A JSONException only prints its stack trace; the request is still sent with whatever
            // params holds by then.
            e.printStackTrace();
        }
        api.deleteAttachments(context, id, params, new ResponseDispatcher(callback));
    }

    /**
     * memberBeans must not be null because it is iterated without a check. ids may be null or
     * empty, which gives an empty attachment_ids array. Example: text "hi", type 1, members 3 and
     * 7, ids [11] give {"content":"hi","type":1,"report_to_user_ids":[3,7],"attachment_ids":[11]}.
     */
    private void saveNewReport(String text, int type, List<AccountMemberBean> memberBeans, List<Integer> ids, final ReportSubmitListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("content", text);
            object.put("type", type);
            JSONArray userIds = new JSONArray();
            for(AccountMemberBean bean : memberBeans) {
                userIds.put(bean.getId());
            }
            object.put("report_to_user_ids", userIds);
            JSONArray imageIds = new JSONArray();
            if(!Validator.isEmptyCollection(ids)) {
                for (Integer integer : ids) {
                    imageIds.put(integer);
                }
            }
            object.put("attachment_ids", imageIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success and error both end in onSubmitResult, with the server's result number or the
        // error code.
        api.createDaily(context, object, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultNo, JSONObject msg) {
                if(listener != null)
                    listener.onSubmitResult(resultNo);
            }

            @Override
            public void onError(int errorCode) {
                if(listener != null)
                    listener.onSubmitResult(errorCode);
            }
        }));
    }

    /**
     * Sends the whole report rather than a diff: id, content, type, recipient ids and every id in
     * the current image list. The bean must therefore already reflect the deletions and additions
     * made by updateReport, and getReportToUsers and getImageList must not return null.
     */
    private void editReport(CommDailyReportBean report, final ReportSubmitListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", report.getId());
            object.put("content", report.getContent());
            object.put("type", report.getType());
            JSONArray userIds = new JSONArray();
            for(AccountMemberBean bean : report.getReportToUsers()) {
                userIds.put(bean.getId());
            }
            object.put("report_to_user_ids", userIds);
            JSONArray imageIds = new JSONArray();
            for (DailyReportImageBean image : report.getImageList()) {
                imageIds.put(image.getId());
            }
            object.put("attachment_ids", imageIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.editDaily(context, object, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultNo, JSONObject msg) {
                if(listener != null)
                    listener.onSubmitResult(resultNo);
            }

            @Override
            public void onError(int errorCode) {
                if(listener != null)
                    listener.onSubmitResult(errorCode);
            }
        }));
    }

    /**
     * listener is called without a null check, so it is required; on error it receives the error
     * code and a null report.
     */
    public void getReportDetail(int id, final DailyReportInfoListener listener) {
        api.scanDailyInfo(context, id, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultNo, JSONObject msg) {
                listener.doDailyReportInfo(resultNo, JsonBeanConverter.parseDailyReport(msg));
            }

            @Override
            public void onError(int errorCode) {
                listener.doDailyReportInfo(errorCode, null);
            }
        }));
    }

    public void deleteReport(int id, ResponseCallback callback) {
        api.deleteDaily(context, id, new ResponseDispatcher(callback));
    }
}
