/*
 * Lets the user write a daily, weekly or monthly report, attach images shown in five slots and
 * choose recipients, then submits it through DailyReportManager. It submits either a new report or
 * an update to an existing one. A new report takes its kind from the TYPE extra. An edit takes the
 * whole report from a sticky EventBus event, delivered when onCreate registers, and works on what
 * clone() returns. imageList drives the slots through refreshImages. The picker result adds to it,
 * DailyReportImageBean events shrink it, and it is handed to the image browser as a sticky event.
 * Submission needs non-empty text and at least one recipient, and the submit button stays disabled
 * until DailyReportManager's callback runs.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.PreferenceStore;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.CommDailyReportBean;
import com.evvevex.enterprise.bean.DailyReportImageBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.dailyReport.listener.ReportSubmitListener;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.util.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.valuesfeng.picker.a.g_2;
import io.valuesfeng.picker.b_2;
import io.valuesfeng.picker.engine.ImageLoaderEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  撰写 日/周/月 报
 */
public class WriteDailyReportActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.image_1)
    ImageView image1;
    @Bind(R.id.image_2)
    ImageView image2;
    @Bind(R.id.image_3)
    ImageView image3;
    @Bind(R.id.image_4)
    ImageView image4;
    @Bind(R.id.image_5)
    ImageView image5;
    @Bind(R.id.btn_image)
    ImageView btnImage;
    @Bind(R.id.btn_report_to_users)
    TextView btnReportToUsers;
    @Bind(R.id.btn_sumbit)
    TextView btnSumbit;
    @Bind(R.id.layout_image)
    LinearLayout layoutImage;

    /**
     * Indexed 0, 1 and 2 for report type 1, type 2 and any other type.
     */
    private int[] titleResIds = {
            R.string.write_daily_report,
            R.string.write_week_report,
            R.string.write_month_report
    };
    /**
     * Overwritten in onCreate by the TYPE extra, or by -1 when that extra is absent. It is passed
     * only to addReport, so the edit path ignores it.
     */
    private int reportType = 1;
    /**
     * Replaced wholesale by the member-picker result or by the edited report's list. It must be
     * non-empty for submitReport to proceed.
     */
    private List<AccountMemberBean> reportToUsers = new ArrayList<>();
    /**
     * Position i is drawn in slot i. Entries with a non-empty uri are the only ones passed on for
     * upload. After showReport this is the same list object as editingReport's image list.
     */
    private List<DailyReportImageBean> imageList = new ArrayList<>();
    /**
     * Collects every bean that deleteImageFile receives, even one that matched nothing. It is sent
     * only with updateReport.
     */
    private List<DailyReportImageBean> deletedImages = new ArrayList<>();

    private DailyReportManager reportManager;

    /**
     * Maps slot index 0 to 4 to its ImageView. refreshImages reads it, so initFields must have run
     * before any refresh.
     */
    private Map<Integer, ImageView> imageViews = new HashMap<>();
    private Context context;
    /**
     * 是不是启动编辑的模式
     */
    private boolean editMode = false;

    /**
     * When non-null, submitReport updates this report instead of adding a new one.
     */
    private CommDailyReportBean editingReport;//编辑的 商务日报

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_daily_report);
        ButterKnife.bind(this);
        // When TYPE is missing, the title keeps its layout text and initFields is
        // skipped here. It then runs only from the sticky edit-mode event.
        reportType = getIntent().getIntExtra(TYPE, -1);
        editMode = getIntent().getBooleanExtra(EDIT_MODE, false);
        if (reportType != -1) {
            initFields();
            if (reportType == 1) {
                title.setText(titleResIds[0]);
            } else if (reportType  == 2) {
                title.setText(titleResIds[1]);
            } else {
                title.setText(titleResIds[2]);
            }
        }
        // Registration comes after binding and after editMode is read, because a pending sticky
        // CommDailyReportBean is delivered during this call and needs both.
        EventBus.getDefault().register(this);
    }

    private void initFields() {
        context = this;
        reportManager = new DailyReportManager(this);
        imageViews.put(0, image1);
        imageViews.put(1, image2);
        imageViews.put(2, image3);
        imageViews.put(3, image4);
        imageViews.put(4, image5);
    }

    /**
     * Runs on the main thread for a sticky report, including one posted before this screen
     * registered. Outside edit mode it does nothing. initFields runs first, because showReport
     * ends in refreshImages, which needs the slot map, and submit needs reportManager.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, sticky = true)
    public void getCommDailyReportBean(CommDailyReportBean reportBean) {
        if (editMode) {// 编辑模式
            initFields();
            editingReport = (CommDailyReportBean) reportBean.clone();
            List<DailyReportImageBean> imageList = reportBean.getImageList();
            List<DailyReportImageBean> deepCopy = new ArrayList<>();
            for (DailyReportImageBean imageBean : imageList) {//各自克隆一份，避免修改删除不统一
                deepCopy.add((DailyReportImageBean) imageBean.clone());
            }
            editingReport.setImageList(deepCopy);
            showReport(editingReport);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread, priority = 1)
    public void deleteImageFile(DailyReportImageBean imageBean) {
        deletedImages.add(imageBean);
        Iterator<DailyReportImageBean> iterator = imageList.iterator();
        while (iterator.hasNext()) {
            DailyReportImageBean bean = iterator.next();
            if ((imageBean.getId() > 0 && bean.getId() == imageBean.getId())
                    || (!TextUtils.isEmpty(bean.getUri()) && !TextUtils.isEmpty(imageBean.getUri())
                    && bean.getUri().equals(imageBean.getUri()))) {
                iterator.remove();
                break;
            }
        }
        refreshImages();
    }

    /**
     * 当编辑模式时显示已编辑过的记录
     */
    private void showReport(CommDailyReportBean commDailyReportBean) {
        if (commDailyReportBean != null) {
            if (commDailyReportBean.getType() == 1) {
                title.setText(titleResIds[0]);
            } else if (commDailyReportBean.getType() == 2) {
                title.setText(titleResIds[1]);
            } else {
                title.setText(titleResIds[2]);
            }
            editText.setText(commDailyReportBean.getContent());
            // Places the cursor after the loaded text. This relies on the report's content being
            // non-null.
            editText.setSelection(commDailyReportBean.getContent().length());
            reportToUsers = commDailyReportBean.getReportToUsers();
            // imageList is the report's own list, so removals here also change editingReport. An
            // empty list is replaced by a fresh one, which is also set on the report.
            imageList = commDailyReportBean.getImageList();
            if (Validator.isEmptyCollection(imageList)) {
                imageList = new ArrayList<>();
                commDailyReportBean.setImageList(imageList);
            }
            updateReportToUsersText();
            refreshImages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. 1000 is the recipient request and 2000 the
        // gallery request, both started from onClick.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // The picker's list replaces the previous recipients rather than adding to them.
                reportToUsers = data.getParcelableArrayListExtra(AllMembersActivity.SELECT_ACCOUNT);
                updateReportToUsersText();
            } else if (requestCode  == 2000) {//在相册中选择了图片
                List<Uri> uris = g_2.a(data);
                if (!Validator.isEmptyCollection(uris)) {
                    for (Uri uri : uris) {
                        // Each chosen uri is added once. Picking a photo that is already held
                        // leaves the list unchanged.
                        if (!containsUri(uri)) {
                            DailyReportImageBean bean = new DailyReportImageBean();
                            bean.setUri(uri.toString());
                            imageList.add(bean);
                        }
                    }
                }
                refreshImages();
            }
        }
    }

    /**
     * Compares the uri's string form with each held uri. A bean with no uri never matches, since
     * equals with a null argument is false.
     */
    private boolean containsUri(Uri uri) {
        for (DailyReportImageBean bean : imageList) {
            if (uri.toString().equals(bean.getUri())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching this screen while it is torn down and its
        // views are unbound.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_back, R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4, R.id.image_5, R.id.btn_image,
            R.id.btn_report_to_users, R.id.btn_sumbit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.image_1://查看第一张图片
                openImageBrowser(0);
                break;
            case R.id.image_2:
                openImageBrowser(1);
                break;
            case R.id.image_3:
                openImageBrowser(2);
                break;
            case R.id.image_4:
                openImageBrowser(3);
                break;
            case R.id.image_5:
                openImageBrowser(4);
                break;
            case R.id.btn_image: //打开相册选择图片
                // The number passed after the two false flags is the count of free slots, 5 minus
                // the images held (2 held gives 3). 2000 is the request code that onActivityResult
                // treats as the gallery result.
                b_2.a(this).a(false)
                        .b(false)
                        .a(5 - imageList.size()).a(new ImageLoaderEngine())
                        .b(2000);
                break;
            case R.id.btn_report_to_users:
                Intent intentMember = new Intent(this, AllMembersActivity.class);
                // Sends a fresh ArrayList of the current recipients with request code 1000, whose
                // result replaces reportToUsers.
                intentMember.putParcelableArrayListExtra(AllMembersActivity.SELECT_ACCOUNT,
                        new ArrayList<AccountMemberBean>(reportToUsers));
                startActivityForResult(intentMember, 1000);
                break;
            case R.id.btn_sumbit:
                submitReport();
                break;
        }
    }

    /**
     * Checks text first and recipients second, showing one toast for the first missing item.
     * Whitespace-only text passes only if Validator.isEmptyText accepts it.
     */
    private void submitReport() {
        if (Validator.isEmptyText(editText.getText())) {
            ToastUtils.showToast(R.string.report_content_not_null);
        } else if (Validator.isEmptyCollection(reportToUsers)) {
            ToastUtils.showToast(R.string.select_report_account);
        } else {
            // The button and the loading dialog are restored only inside the callbacks below. Each
            // callback re-enables the button on success and on failure.
            btnSumbit.setEnabled(false);
            DialogHelper.showMessageDialog(this, "");
            // Only images with a local uri are passed for upload. Entries that have no uri stay
            // out of this list.
            List<DailyReportImageBean> uploadImages = new ArrayList<>();
            for (DailyReportImageBean bean : imageList) {
                if (!Validator.isEmptyText(bean.getUri())) {
                    uploadImages.add(bean);
                }
            }
            // Code 0 means success. The edit path returns REFRESH to its caller, while the add
            // path below just finishes. Any other code is turned into a message by ErrorMessages.
            if (editingReport != null) {
                editingReport.setContent(editText.getText().toString().trim());
                editingReport.setReportToUsers(reportToUsers);
                reportManager.updateReport(editingReport, uploadImages, deletedImages, new ReportSubmitListener() {
                    @Override
                    public void onSubmitResult(int code) {
                        if (code == 0) {
                            ToastUtils.showToast(R.string.sumbit_success);
                            finishWithRefresh();
                        } else {
                            ToastUtils.showToast(ErrorMessages.getErrorMessage(context, code));
                        }
                        DialogHelper.dismissLoading();
                        btnSumbit.setEnabled(true);
                    }
                });
            } else {
                reportManager.addReport(editText.getText().toString().trim(), reportType, reportToUsers, uploadImages, new ReportSubmitListener() {
                    @Override
                    public void onSubmitResult(int code) {
                        if (code == 0) {
                            ToastUtils.showToast(R.string.sumbit_success);
                            finish();
                        } else {
                            ToastUtils.showToast(ErrorMessages.getErrorMessage(context, code));
                        }
                        DialogHelper.dismissLoading();
                        btnSumbit.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * One recipient shows their name. More shows the first name and the total, for example three
     * recipients gives the first name with 3. An empty list leaves the label as it was.
     */
    private void updateReportToUsersText() {
        if (!Validator.isEmptyCollection(reportToUsers)) {
            if (reportToUsers.size() == 1) {
                btnReportToUsers.setText(String.format(getString(R.string.report_to_user), reportToUsers.get(0).getName()));
            } else {
                btnReportToUsers.setText(String.format(getString(R.string.report_to_users), reportToUsers.get(0).getName(), reportToUsers.size()));
            }
        }
    }

    /**
     * Hides all five slots and the container, then shows one slot per image in list order, and the
     * container only when at least one image exists. For example, with 3 images slots 0 to 2 are
     * visible, slots 3 and 4 are invisible but keep their space, and the add button stays
     * clickable. It becomes non-clickable at 5.
     */
    private void refreshImages() {
        for (int i = 0; i < 5; i++) {
            imageViews.get(i).setVisibility(View.INVISIBLE);
            layoutImage.setVisibility(View.GONE);
        }
        for (int i = 0; i < imageList.size(); i++) {
            imageViews.get(i).setVisibility(View.VISIBLE);
            ImageLoaderWrapper.getInstance().displayDailyReportImage(imageViews.get(i), imageList.get(i));
            layoutImage.setVisibility(View.VISIBLE);
        }
        if (imageList.size() >= 5) {
            btnImage.setClickable(false);
        } else {
            btnImage.setClickable(true);
        }
    }
    /**
     * Puts each element of l as it is into a JSONArray, wraps that under "value" and stores the
     * JSON text under key in PreferenceStore. On JSONException the trace is printed and nothing is
     * stored.
     */
    public void putAccountList(String key, List<?> l) {
//        定义一个JSONObject存储数据
        JSONObject json = new JSONObject();
//            定义一个JSONArray存储数据，并把它放入json中
        JSONArray jsonArray = new JSONArray();

        try {
            for (Object t : l) {
                jsonArray.put(t);
            }
            json.put("value", jsonArray);
            PreferenceStore.getInstance().put(key, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据key读取存储的JSON数据
     */
    public List<?> getList(String key) {
        List l = new ArrayList();
        JSONArray jsonArray = null;

        Object value = PreferenceStore.getInstance().getValue(key);
        if (value != null) {
            JSONObject obj = (JSONObject) value;
            try {
                jsonArray = obj.getJSONArray("value");
                for (int i = 0; i < jsonArray.length(); i++) {
                }
                obj.put("value", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return l;
    }

    /**
     * position is the slot index the user tapped. The list is posted sticky, so a subscriber that
     * registers after this call still receives it. In edit mode the report's list and imageList
     * are the same object after showReport.
     */
    private void openImageBrowser(int position) {
        Intent intent = new Intent(this, DailyReportImageBrowserActivity.class);
        intent.putExtra("browser_file_positoin", position);
        intent.putExtra("ENABLE_EDIT", true);
        startActivity(intent);
        EventBus.getDefault().postSticky(editingReport == null ? imageList : editingReport.getImageList());// 提交图片信息
    }

    /**
     * Used only after a successful update. It returns RESULT_OK with REFRESH set to true.
     */
    private void finishWithRefresh() {
        Intent intent = new Intent();
        intent.putExtra("REFRESH", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Intent extra keys read in onCreate. TYPE selects the report kind and title, and EDIT_MODE
     * enables the sticky-report subscriber.
     */
    public static final String TYPE = "TYPE";
    public static final String EDIT_MODE = "EDIT_MODE";
}
