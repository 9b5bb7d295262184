/*
 * Shows one daily, weekly or monthly report in full and lets its author edit or delete it.
 * onCreate reads the summary bean and an ownership flag from the intent, asks DailyReportManager
 * for the full detail and decides whether the edit and delete icons show. The detail comes back
 * through doDailyReportInfo, which replaces reportBean and fills the screen in showReport. Editing
 * and image browsing hand data to the next screen as sticky EventBus posts rather than intent
 * extras, and a successful delete is reported upward through a RESULT_OK intent carrying REFRESH.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.list.DateFormatter;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.CommDailyReportBean;
import com.evvevex.enterprise.bean.DailyReportImageBean;
import com.evvevex.enterprise.bean.HeadFigureBean;
import com.evvevex.enterprise.bean.IDailyReportBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.dailyReport.callback.DailyReportInfoListener;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.codeboy.android.aligntextview.CBAlignTextView;

import org.json.JSONObject;

public class DailyReportInfoActivity extends BaseActivity implements DailyReportInfoListener {

    // 传入bean对象，键值
    public static final String DAILY_REPORT_BEAN = "DAILY_REPORT_BEAN";
    // 传入是否“是我的”，键值
    public static final String IS_MINE = "IS_MINE";
    /**
     * Result extra key: read here when the editor returns to request 1000, and set to true by
     * finishWithRefresh so the screen that started this one learns the report changed.
     */
    public static final String REFRESH = "REFRESH";

    /**
     * Bound by DailyReportInfoActivity$$ViewBinder during ButterKnife.bind in onCreate and set
     * back to null in onDestroy, so these fields are only usable between the two.
     */
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.content)
    CBAlignTextView content;
    @Bind(R.id.image_1)
    ImageView image1;
    @Bind(R.id.img_name_1)
    TextView imgName1;
    @Bind(R.id.img_size_1)
    TextView imgSize1;
    @Bind(R.id.layout_image_1)
    LinearLayout layoutImage1;
    @Bind(R.id.image_2)
    ImageView image2;
    @Bind(R.id.img_name_2)
    TextView imgName2;
    @Bind(R.id.img_size_2)
    TextView imgSize2;
    @Bind(R.id.layout_image_2)
    LinearLayout layoutImage2;
    @Bind(R.id.image_3)
    ImageView image3;
    @Bind(R.id.img_name_3)
    TextView imgName3;
    @Bind(R.id.img_size_3)
    TextView imgSize3;
    @Bind(R.id.layout_image_3)
    LinearLayout layoutImage3;
    @Bind(R.id.image_4)
    ImageView image4;
    @Bind(R.id.img_name_4)
    TextView imgName4;
    @Bind(R.id.img_size_4)
    TextView imgSize4;
    @Bind(R.id.layout_image_4)
    LinearLayout layoutImage4;
    @Bind(R.id.image_5)
    ImageView image5;
    @Bind(R.id.img_name_5)
    TextView imgName5;
    @Bind(R.id.img_size_5)
    TextView imgSize5;
    @Bind(R.id.layout_image_5)
    LinearLayout layoutImage5;
    @Bind(R.id.portrait)
    ImageView portrait;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.edit)
    ImageView edit;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.report_users)
    TextView reportUsers;
    @Bind(R.id.imageViewLoading)
    ProgressBar imageViewLoading;
    @Bind(R.id.textViewMessage)
    TextView textViewMessage;
    @Bind(R.id.layout_load)
    LinearLayout layoutLoad;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Issues the detail and delete requests; detail results arrive through doDailyReportInfo
     * because this activity passes itself as the listener.
     */
    private DailyReportManager presenter;
    // 日报内容（显示）
    private CommDailyReportBean reportBean;
    /**
     * Resource ids for the report kind word, indexed by report type minus one, so types 1, 2 and 3
     * map to daily, weekly and monthly.
     */
    private int[] reportTitles = new int[]{R.string.daily_report, R.string.week_report, R.string.month_report};
    /**
     * These four maps index the five image slots by position 0 to 4 so showReport can fill slot i
     * from image i; they are filled in onCreate.
     */
    private Map<Integer, ImageView> imageViews = new HashMap<>();
    private Map<Integer, TextView> imageNameViews = new HashMap<>();
    private Map<Integer, TextView> imageSizeViews = new HashMap<>();
    private Map<Integer, LinearLayout> imageLayouts = new HashMap<>();
    /**
     * Set from the IS_MINE extra; with no extra it stays false, and both edit and delete stay
     * hidden.
     */
    private boolean isMine = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report_info);
        // Must follow setContentView, since the binder looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);
        // Only the summary passed in by the caller; it is replaced by the fetched detail once
        // doDailyReportInfo succeeds.
        reportBean = getIntent().getParcelableExtra(DAILY_REPORT_BEAN);
        isMine = getIntent().getBooleanExtra(IS_MINE, false);
        presenter = new DailyReportManager(this);
        presenter.getReportDetail(reportBean.getId(), this);
        imageViews.put(0, image1);
        imageViews.put(1, image2);
        imageViews.put(2, image3);
        imageViews.put(3, image4);
        imageViews.put(4, image5);
        imageLayouts.put(0, layoutImage1);
        imageLayouts.put(1, layoutImage2);
        imageLayouts.put(2, layoutImage3);
        imageLayouts.put(3, layoutImage4);
        imageLayouts.put(4, layoutImage5);
        imageNameViews.put(0, imgName1);
        imageNameViews.put(1, imgName2);
        imageNameViews.put(2, imgName3);
        imageNameViews.put(3, imgName4);
        imageNameViews.put(4, imgName5);
        imageSizeViews.put(0, imgSize1);
        imageSizeViews.put(1, imgSize2);
        imageSizeViews.put(2, imgSize3);
        imageSizeViews.put(3, imgSize4);
        imageSizeViews.put(4, imgSize5);

        // 7天外就不让修改了
        if (reportBean != null && isMine
                && (System.currentTimeMillis() / 1000 - reportBean.getCreateTime()) < 7 * 24 * 60 * 60) {
            // createTime is compared in seconds against 7*24*60*60 = 604800: a report created 3
            // days ago (259200 seconds) shows the icon, while one created 8 days ago (691200) gets
            // INVISIBLE, which keeps its space in the row.
            edit.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.INVISIBLE);
        }
        // Deleting has no age limit: any report passed in with IS_MINE true shows the icon.
        if (reportBean != null && isMine) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class finishes its own teardown.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_back, R.id.edit, R.id.delete, R.id.layout_image_1, R.id.layout_image_2,
            R.id.layout_image_3, R.id.layout_image_4, R.id.layout_image_5})
    public void onClick(View view) {
        // Shared handler for all eight clickable views bound by the binder; back simply finishes
        // without setting a result.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.edit:
                // Opens the editor in edit mode with request code 1000, the code onActivityResult
                // checks for.
                Intent intent = new Intent(DailyReportInfoActivity.this, WriteDailyReportActivity.class);
                intent.putExtra("EDIT_MODE", true);
                startActivityForResult(intent, 1000);
                // Posted sticky, so the editor can still pick up the bean when it registers even
                // though the post comes after startActivity; it sends the fetched detail if one
                // has arrived, otherwise the summary from the intent.
                EventBus.getDefault().postSticky(reportBean);
                break;
            case R.id.delete:
                // The delete request only runs after the user confirms the dialog.
                DialogHelper.showConfirmDialog(this, getString(R.string.confirm_delete_daily_report),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogHelper.showLoading(DailyReportInfoActivity.this, "", 500);
                                presenter.deleteReport(reportBean.getId(), new ResponseCallback() {
                                    @Override
                                    public void onResult(int result, JSONObject jo) {
                                        // Both outcomes dismiss the loading dialog opened just
                                        // before the request.
                                        DialogHelper.dismissLoading();
                                        ToastUtils.showToast(R.string.delete_success);
                                        // Success closes this screen with REFRESH set, since the
                                        // report it shows has been deleted.
                                        finishWithRefresh();
                                    }

                                    @Override
                                    public void onError(int error) {
                                        DialogHelper.dismissLoading();
                                        ToastUtils.showToast(ErrorMessages.getErrorMessage(DailyReportInfoActivity.this, error));
                                    }
                                });
                            }
                        });
                break;
            case R.id.layout_image_1:
                // The five image cases differ only in the start position put in the extra, which
                // matches the slot index used in showReport; the image list itself goes over
                // EventBus as a sticky post.
                intent = new Intent(DailyReportInfoActivity.this, DailyReportImageBrowserActivity.class);
                intent.putExtra("browser_file_positoin", 0);
                intent.putExtra("ENABLE_EDIT", false);
                startActivity(intent);
                EventBus.getDefault().postSticky(reportBean.getImageList());
                break;
            case R.id.layout_image_2:
                intent = new Intent(DailyReportInfoActivity.this, DailyReportImageBrowserActivity.class);
                intent.putExtra("browser_file_positoin", 1);
                intent.putExtra("ENABLE_EDIT", false);
                startActivity(intent);
                EventBus.getDefault().postSticky(reportBean.getImageList());
                break;
            case R.id.layout_image_3:
                intent = new Intent(DailyReportInfoActivity.this, DailyReportImageBrowserActivity.class);
                intent.putExtra("browser_file_positoin", 2);
                intent.putExtra("ENABLE_EDIT", false);
                startActivity(intent);
                EventBus.getDefault().postSticky(reportBean.getImageList());
                break;
            case R.id.layout_image_4:
                intent = new Intent(DailyReportInfoActivity.this, DailyReportImageBrowserActivity.class);
                intent.putExtra("browser_file_positoin", 3);
                intent.putExtra("ENABLE_EDIT", false);
                startActivity(intent);
                EventBus.getDefault().postSticky(reportBean.getImageList());
                break;
            case R.id.layout_image_5:
                intent = new Intent(DailyReportInfoActivity.this, DailyReportImageBrowserActivity.class);
                intent.putExtra("browser_file_positoin", 4);
                intent.putExtra("ENABLE_EDIT", false);
                startActivity(intent);
                EventBus.getDefault().postSticky(reportBean.getImageList());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the edit request with REFRESH true triggers a reload, and data
        // is read only on that path.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            boolean refresh = data.getBooleanExtra(REFRESH, false);
            if (refresh) {
                DialogHelper.showMessageDialog(this, "");
                // Refetches by the same id; the reply again goes to doDailyReportInfo, which
                // dismisses the dialog and redraws.
                presenter.getReportDetail(reportBean.getId(), this);
            }
        }
    }

    /**
     * Fills the report_title format with the staff name and the kind word; a type of 2 picks
     * reportTitles[1], week_report, so getType must be 1 to 3.
     */
    private String buildTitle(CommDailyReportBean bean) {
        return String.format(getResources().getString(R.string.report_title), bean.getStaffName(),
                (getResources().getString(reportTitles[bean.getType() - 1])));
    }

    @Override
    public void doDailyReportInfo(int result, IDailyReportBean dataBeans) {
        // The reply may arrive after the screen has started finishing; the views are then left
        // untouched.
        if (isFinishing()) {
            return;
        }
        DialogHelper.dismissLoading();
        // Zero means success; any other value is an error code passed to ErrorMessages.
        if (result == 0) {
            layoutLoad.setVisibility(View.GONE);
            scrollview.setVisibility(View.VISIBLE);

            // The listener hands back the interface type, and this screen reads the common bean's
            // fields, so the cast expects that concrete class.
            reportBean = (CommDailyReportBean) dataBeans;
            // 显示
            showReport();
        } else {
            // On failure the loading panel stays up with its spinner hidden, and the error text
            // shows both in place and as a toast.
            imageViewLoading.setVisibility(View.INVISIBLE);
            textViewMessage.setText(ErrorMessages.getErrorMessage(DailyReportInfoActivity.this, result));
            ToastUtils.showToast(ErrorMessages.getErrorMessage(DailyReportInfoActivity.this, result));
        }
    }

    /**
     * Redraws every part of the detail from reportBean, so it can run again after an edit refresh
     * without leaving stale text or images.
     */
    private void showReport() {
        name.setText(buildTitle(reportBean));
        content.setText(reportBean.getContent());
        // Shows the date and time of the last update, not of creation, joined by one space.
        time.setText(DateFormatter.formatDate(this, reportBean.getUpdateTime()) + " " + DateFormatter.formatTime(this,
                reportBean.getUpdateTime()));
        // The head image loader takes an account bean, so the staff name and portrait are wrapped
        // in a throwaway one.
        CloudAccountBean cloudAccountBean = new CloudAccountBean();
        cloudAccountBean.setUserName(reportBean.getStaffName());
        HeadFigureBean headFigureBean = new HeadFigureBean();
        headFigureBean.setPic(reportBean.getPortrait());
        cloudAccountBean.setFigure(headFigureBean);
        ImageLoaderWrapper.getInstance().displayAccountHead(portrait, cloudAccountBean);
        String userString = "";
        // Joins recipient names with the ideographic comma: names A, B and C give A、B、C, because
        // the first name fills the empty string without a separator; with no recipients the string
        // stays empty.
        for (AccountMemberBean memberBean : reportBean.getReportToUsers()) {
            userString = Validator.isEmptyText(userString) ? memberBean.getName()
                    : userString + "、" + memberBean.getName();
        }
        reportUsers.setText(String.format(getResources().getString(R.string.had_reported_to_user), userString));

        // Hides all five slots first so a refresh with fewer images does not leave old rows
        // visible.
        for (int i = 0; i < imageLayouts.size(); i++) {
            imageLayouts.get(i).setVisibility(View.GONE);
        }
        // Slot i shows image i, so the list must hold no more than five entries, the number of
        // slots.
        for (int i = 0; i < reportBean.getImageList().size(); i++) {
            imageLayouts.get(i).setVisibility(View.VISIBLE);

            ImageLoaderWrapper.getInstance().displayDailyReportImage(imageViews.get(i),
                    (DailyReportImageBean) reportBean.getImageList().get(i));
            imageNameViews.get(i).setText(((DailyReportImageBean) reportBean.getImageList().get(i)).getName());
            imageSizeViews.get(i).setText(
                    FileSizeFormatter.format(((DailyReportImageBean) reportBean.getImageList().get(i)).getSize()));
        }
    }

    /**
     * Reports a change upward: the screen that started this one receives RESULT_OK with REFRESH
     * true.
     */
    private void finishWithRefresh() {
        Intent intent = new Intent();
        intent.putExtra(REFRESH, true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
