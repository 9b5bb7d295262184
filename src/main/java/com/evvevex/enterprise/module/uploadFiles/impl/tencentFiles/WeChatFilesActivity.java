/*
 * Shows files that ChatFileScanner finds for WeChat or QQ, as chosen by the IS_WECHAT extra, sorts
 * them into image, video, document and other lists, and queues the user's selection as upload
 * tasks. initViews starts the first scan and selects the image tab. Each scan result rebuilds all
 * the lists and shows the one matching currentType, which switchTab sets. Selection events from
 * FileListAdapter replace selectedFiles, and the upload button in SetCloudPathView stores
 * uploadTarget and calls startUpload. That spawns UploadThread, which builds TransferManager tasks
 * off the main thread and reports through the handler, which closes the loading dialog, shows a
 * toast and finishes.
 */
package com.evvevex.enterprise.module.uploadFiles.impl.tencentFiles;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivolix.scanner.ChatFileScanner;
import com.evvevex.a.list.FileUtil;
import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.a.list.NetworkUtils;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.data.FileUrls;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ItemFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.filePicker.FilePickerManager;
import com.evvevex.enterprise.module.uploadFiles.impl.CloudFileManager;
import com.evvevex.enterprise.module.uploadFiles.impl.FileListAdapter;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.widget.FileManagerView;
import com.evvevex.enterprise.widget.SetCloudPathView;
import com.mivolix.entity.FileItem;
import com.njw.xlistview.library.XListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 描述：微信和QQ文件管理
 */
public class WeChatFilesActivity extends BaseActivity {

	public static String IS_WECHAT = "IS_WECHAT";// QQ还是微信

	@Bind(R.id.btn_back)
	ImageView btnBack;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.ll_title)
	RelativeLayout llTitle;
	@Bind(R.id.set_cloud_path)
	SetCloudPathView setCloudPath;
	@Bind(R.id.image)
	TextView image;
	@Bind(R.id.video)
	TextView video;
	@Bind(R.id.doc)
	TextView doc;
	@Bind(R.id.other)
	TextView other;
	@Bind(R.id.tag)
	LinearLayout tag;
	@Bind(R.id.listview)
	XListView listview;
	private FileListAdapter adapter;
	private CloudFileBean uploadTarget;
	/**
	 * Holds a FileIcons category. switchTab writes 4, 3, 6 or 9, and the scan callback shows
	 * images for 4, videos for 3, documents for 6 and other files for anything else.
	 */
	private int currentType = 4;// ItemFileBean的类型int值
	private UploadThread uploadThread;
	/**
	 * Replaced wholesale by the list each adapter selection event delivers. Entries may be
	 * unselected, so every count checks isSelected.
	 */
	private ArrayList<ItemFileBean> selectedFiles = new ArrayList<ItemFileBean>();
	/**
	 * Read only in buildUploadTasks, which stops building tasks and posts message 2 once this is
	 * false.
	 */
	private boolean running = true;
	private ListEmptyManager listHelper;
	private ArrayList<String> pathList = new ArrayList<>();
	private ArrayList<ItemFileBean> allFiles = new ArrayList<ItemFileBean>();
	private ArrayList<ItemFileBean> imageFiles = new ArrayList<ItemFileBean>();
	private ArrayList<ItemFileBean> videoFiles = new ArrayList<ItemFileBean>();
	private ArrayList<ItemFileBean> docFiles = new ArrayList<ItemFileBean>();
	private ArrayList<ItemFileBean> otherFiles = new ArrayList<ItemFileBean>();
	private boolean isWeChat = true;// 是微信还是QQ

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat_files);
		ButterKnife.bind(this);
		// Defaults to false when the extra is missing, so the QQ title and QQ scan are used and
		// the field's initial true is overridden.
		isWeChat = getIntent().getBooleanExtra(IS_WECHAT, false);
		initViews();
	}

	private void initViews() {
		if (isWeChat) {
			title.setText(R.string.wechat);
		} else {
			title.setText(R.string.qq);
		}

		adapter = new FileListAdapter(this);
		listview.setAdapter(adapter);
		// Upload starts only when the path view supplies a non-null target, so startUpload and the
		// thread can rely on uploadTarget.
		setCloudPath.setOnClickUploadListener(new SetCloudPathView.onStartUploadListener() {

			@Override
			public void onClickUpload(CloudFileBean cloudTarget) {
				uploadTarget = cloudTarget;
				if (uploadTarget != null) {
					startUpload();
				}
			}
		});
		setCloudPath.setUploadPath(setCloudPath
				.initPath(6));
		setCloudPath.setSelectedNum(0);
		listview.setAutoLoad(false);
		listHelper = new ListEmptyManager(this, listview);
		listview.setXListViewListener(new XListView.a_2() {

			@Override
			public void a() {
				loadFiles(false);
			}

			@Override
			public void b() {
			}
		});

		adapter.setOnEventListener(new FileManagerView.OnEventListener() {

			@Override
			public void onSelectFiles(ArrayList<ItemFileBean> selected) {
				selectedFiles = selected;
				updateSelectedCount();
			}

			@Override
			public void onPath(String path) {
			}
		});

		// switchTab(0) sets currentType to 4, the value it already starts with, so the scan result
		// fills the image tab whenever it arrives.
		loadFiles(true);
		switchTab(0);
	}

	private void loadFiles(boolean isFirst) {
		ChatFileScanner.getInstance().withContext(this)
				.scan(isFirst, isWeChat, new ChatFileScanner.ScanCallback() {
					@Override
					public void onFilesFound(List<FileItem> files) {
						// All five lists are cleared first, so a rescan replaces the previous
						// result instead of appending to it.
						allFiles.clear();
						imageFiles.clear();
						videoFiles.clear();
						docFiles.clear();
						otherFiles.clear();
						for (FileItem f : files) {
							ItemFileBean bean = new ItemFileBean();
							bean.setFileName(f.getName());
							bean.setFilePath(f.getPath());
							bean.setFolder(false);
							bean.setSD(false);
							allFiles.add(bean);
							int mimeCategory = FileIcons.getMimeCategory(f
									.getName());
							// Each file goes into allFiles and into at most one tab list: category
							// 4 to images, 3 to videos, 6 to documents only if isDocumentFile also
							// agrees, and to other only if it is not text-like. For example, a
							// category 6 name that isDocumentFile rejects and isTextLikeFile
							// accepts appears in no tab.
							if (mimeCategory == 4) {
								imageFiles.add(bean);
							} else if (mimeCategory == 3) {
								videoFiles.add(bean);
							} else if (mimeCategory == 6
									&& FileIcons.isDocumentFile(f.getName())) {
								docFiles.add(bean);
							} else if (!FileIcons.isTextLikeFile(f.getName())) {
								otherFiles.add(bean);
							}
						}
						// The adapter is only touched while the activity is not finishing, so a
						// result that arrives after the user has left changes nothing on screen.
						if (!isFinishing()) {
							if (currentType == 4) {
								if (imageFiles.isEmpty()) {
									listHelper.showEmpty((View.OnClickListener) null);
								} else {
									adapter.setFiles(imageFiles);
								}
							} else if (currentType == 3) {
								if (videoFiles.isEmpty()) {
									listHelper.showEmpty((View.OnClickListener) null);
								} else {
									adapter.setFiles(videoFiles);
								}
							} else if (currentType == 6) {
								if (docFiles.isEmpty()) {
									listHelper.showEmpty((View.OnClickListener) null);
								} else {
									adapter.setFiles(docFiles);
								}
							} else {
								if (otherFiles.isEmpty()) {
									listHelper.showEmpty((View.OnClickListener) null);
								} else {
									adapter.setFiles(otherFiles);
								}
							}
						}
						listview.a();
					}

					@Override
					public void onError(String error) {
						// On failure the error text appears both in the list's error view and in a
						// long toast.
						listview.a();
						listHelper.showError(error, null);
						Toast.makeText(getApplicationContext(), error,
								Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FilePickerManager.getInstance().release();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * 页面返回时的调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 选择上传路径完毕
		case 1001:
			// Only a successful path choice is passed to setCloudPath; other results are ignored.
			if (resultCode == RESULT_OK) {
				setCloudPath.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}

	/**
	 * 开始进入上传中
	 */
	private void startUpload() {
		// With nothing selected, only a hint is shown: no dialog and no thread. The list may hold
		// unselected entries, so only selected ones count.
		int checkedCount = 0;
		for (ItemFileBean item : selectedFiles) {
			if (item.isSelected()) {
				checkedCount++;
			}
		}
		if (checkedCount <= 0) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.choose_file_upload),
					2000);
		} else {
			// The loading dialog opens before the network check because the handler dismisses it
			// for every message, including the no-network message 0 sent just below.
			DialogHelper.showMessageDialog(this, "");
			if (NetworkUtils.isNetworkAvailable(this)) {
				uploadThread = new UploadThread();
				uploadThread.start();
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created on the main thread with the activity, so UploadThread's messages are handled there.
	 * Message 0 means no network, 1 means tasks were queued, and 2 means building stopped because
	 * running was false; every case closes the loading dialog first.
	 */
	Handler handler = new Handler() {

		public void handleMessage(final android.os.Message msg) {
			DialogHelper.dismissLoading();
			switch (msg.what) {
			case 0:
				ToastUtil.show(getApplicationContext(),
						getString(R.string.net_cannot_use), 2000);
				break;
			case 1:
				final int size = (Integer) msg.obj;
				ToastUtil.show(getApplicationContext(),
						getString(R.string.add_upload_task),
						2000);
				setCloudPath.setSelectedNum(0);
				finish();
				break;

			case 2:
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@OnClick({ R.id.btn_back, R.id.image, R.id.video, R.id.doc, R.id.other })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Each tab hands its list to the adapter and, if that list is empty, shows the empty view
		// instead.
		case R.id.image:
			switchTab(0);
			adapter.setFiles(imageFiles);
			if (imageFiles.isEmpty()) {
				listHelper.showEmpty((View.OnClickListener) null);
			}
			break;
		case R.id.video:
			switchTab(1);
			adapter.setFiles(videoFiles);
			if (videoFiles.isEmpty()) {
				listHelper.showEmpty((View.OnClickListener) null);
			}
			break;
		case R.id.doc:
			switchTab(2);
			adapter.setFiles(docFiles);
			if (docFiles.isEmpty()) {
				listHelper.showEmpty((View.OnClickListener) null);
			}
			break;
		case R.id.other:
			switchTab(3);
			adapter.setFiles(otherFiles);
			if (otherFiles.isEmpty()) {
				listHelper.showEmpty((View.OnClickListener) null);
			}
			break;
		default:
			break;
		}
	}

	// 切换标签：重置所有标签颜色，高亮当前标签并记录文件类型
	private void switchTab(int index) {
		// Index 0 to 3 maps to categories 4, 3, 6 and 9. Any other index greys every tab and
		// leaves currentType unchanged.
		image.setTextColor(0xFF969696);
		video.setTextColor(0xFF969696);
		doc.setTextColor(0xFF969696);
		other.setTextColor(0xFF969696);
		if (index == 0) {
			currentType = 4;
			image.setTextColor(0xFF50A4E3);
		} else if (index == 1) {
			currentType = 3;
			video.setTextColor(0xFF50A4E3);
		} else if (index == 2) {
			currentType = 6;
			doc.setTextColor(0xFF50A4E3);
		} else if (index == 3) {
			currentType = 9;
			other.setTextColor(0xFF50A4E3);
		}
	}

	private void updateSelectedCount() {
		int count = 0;
		// Counts only entries with isSelected set, since the adapter's list can hold unselected
		// items.
		for (ItemFileBean item : selectedFiles) {
			if (item.isSelected()) {
				count++;
			}
		}
		setCloudPath.setSelectedNum(count);
	}

	class UploadThread extends Thread {
		public void run() {
			// Works on a copy of selectedFiles, so a later selection event that replaces the field
			// cannot change the list being processed. The task count goes back in obj with message
			// 1.
			Message msg = new Message();
			final ArrayList<ItemFileBean> files = new ArrayList<ItemFileBean>(
					selectedFiles);
			int size = buildUploadTasks(files, uploadTarget);
			msg.what = 1;
			msg.obj = size;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 生成上传任务
	 */
	private int buildUploadTasks(ArrayList<ItemFileBean> selectedItems,
			CloudFileBean target) {
		// Builds one FileBean per selected non-folder item and hands them all to TransferManager
		// in a single addTasks call for the current account's user, returning how many were built.
		int result = 0;
		List<FileBean> filesToUpload = new ArrayList<>();
		synchronized (selectedItems) {
			for (ItemFileBean item : selectedItems) {
				if (running) {
					if (!item.isFolder() && item.isSelected()) {
						FileBean fileBean = new FileBean();
						String filePath = item.getFilePath();
						// The name is the text after the last '/', so /sdcard/a/b.jpg gives b.jpg.
						// A path with no '/' gives lastIndexOf -1, and substring(0) keeps the
						// whole path.
						String fileName = filePath.substring(filePath
								.lastIndexOf('/') + 1);
						fileBean.setLocalPath(filePath);
						fileBean.setFileName(fileName);
						fileBean.setTotalSize(FileUtil.getFileSize(filePath));
						// The server path, upload URL and hash-upload URL all come from the chosen
						// target plus this file name, and the target's department, share and owner
						// fields are copied onto the task.
						fileBean.setServerPath(CloudFileManager
								.joinPath(target.getServerPath(),
										fileName));
						fileBean.setFileType(FileIcons
								.getMimeCategory(fileName));
						fileBean.setStatus(0);
						fileBean.setDepartmentId(target.getDepartmentId());
						fileBean.setShareStaffId(target.getShareStaffId());
						fileBean.setShareType(target.getShareType());
						fileBean.setOwnerId(target.getOwnerId());
						fileBean.setCloudUri(FileUrls.buildUploadUrl(target,
								fileBean.getServerPath()));
						fileBean.setUploadByHashUri(FileUrls
								.buildUploadByHashUrl(target,
										fileBean.getServerPath()));
						filesToUpload.add(fileBean);
						result++;
					}
				}
			}
			// When running is false, message 2 finishes the activity, and the tasks already built
			// are still passed to addTasks below.
			if (!running) {
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
			TransferManager.getInstance().addTasks(true, filesToUpload,
					AccountManager.getInstance().getAccount().getUserId());
			return result;
		}
	}
}
