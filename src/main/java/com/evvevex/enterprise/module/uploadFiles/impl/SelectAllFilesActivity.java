/*
 * Lets the user browse local files in FileManagerView, pick some, and queue them as upload tasks
 * under a cloud folder chosen in SetCloudPathView. The browser reports picks through onSelectFiles
 * into selectedItems. The upload click runs startUpload, which checks for a selection and a
 * network, then starts UploadThread. The worker copies the selection, builds a FileBean for each
 * selected file, hands the beans to TransferManager and posts to handler, which closes the dialog,
 * shows a toast and finishes. The running flag is shared by the UI thread and the worker, so a
 * back press or destroy can stop bean building.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.FileUtil;
import com.evvevex.a.list.NetworkUtils;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ItemFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.data.FileUrls;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.widget.FileManagerView;
import com.evvevex.enterprise.widget.SetCloudPathView;

import java.util.ArrayList;
import java.util.List;

public class SelectAllFilesActivity extends BaseActivity implements
		View.OnClickListener,SetCloudPathView.onStartUploadListener
{
	@Bind(R.id.passdoc_back)
	ImageView btnBack;
	@Bind(R.id.fileMgrView)
	FileManagerView fileMgrView;
	@Bind(R.id.search)
	ImageView search;
	@Bind(R.id.set_cloud_path)
	SetCloudPathView setCloudPath;
	private Context context;
	private ArrayList<ItemFileBean> allFiles = new ArrayList<ItemFileBean>();

	private String currentPath = "";
	private CloudFileBean uploadPath;
	private ArrayList<ItemFileBean> selectedItems = new ArrayList<>();
	/**
	 * Cleared by onBackPressed and onDestroy; enqueueSelected checks it for each item and stops
	 * adding beans once it is false.
	 */
	private boolean running = true;
	private boolean allSelected = false;
	private UploadThread uploadThread;
	
	@SuppressLint("SdCardPath")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			setCloudPath.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.passdoc_back:
			// Only a true result from onBackPath closes the screen; a false result leaves it open.
			if (fileMgrView.onBackPath())
			{
				finish();
			}
			break;

		default:
			break;
		}

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_doc);
		ButterKnife.bind(this);
		this.context = this;
		uploadPath = getIntent().getParcelableExtra("upload_path");
		selectedItems.clear();
		btnBack = (ImageView) findViewById(R.id.passdoc_back);
		btnBack.setOnClickListener(this);
		fileMgrView = (FileManagerView) findViewById(R.id.fileMgrView);
		search = (ImageView) findViewById(R.id.search);
		
		fileMgrView.setOnSelectListener(new FileManagerView.OnEventListener()
		{
			@Override
			public void onSelectFiles(ArrayList<ItemFileBean> files)
			{
				// The browser's list replaces selectedItems and may hold entries not marked
				// selected, so both updateSelectedCount and enqueueSelected filter by isSelected.
				selectedItems = files;
				updateSelectedCount();
			}
			
			@Override
			public void onPath(String path)
			{
				
			}
		});
		search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context,
						SearchLocalFileActivity.class);
				startActivity(intent);
			}
		});
		setCloudPath.setOnClickUploadListener(this);
		uploadPath = setCloudPath.initPath(6);
	}

	@Override
	public void onClickUpload(CloudFileBean path)
	{
		uploadPath = path;
		startUpload();
	}

	@Override
	public void onBackPressed()
	{
		if (fileMgrView.onBackPath())
		{
			// A running worker is stopped only when this back press will actually leave. The flag
			// is cleared before the interrupt because the loop checks the flag, not the interrupt.
			if (uploadThread != null && uploadThread.isAlive() && running)
			{
				running = false;
				uploadThread.interrupt();
				DialogHelper.dismissLoading();
			}
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy()
	{
		// Same stop as in onBackPressed, covering exits that do not pass through it.
		if (uploadThread != null && uploadThread.isAlive() && running)
		{
			running = false;
			uploadThread.interrupt();
			DialogHelper.dismissLoading();
		}
		super.onDestroy();
	}

	private void startUpload()
	{
		// An empty selection only shows a toast; no dialog or worker is started.
		if (selectedItems.size() <= 0)
		{
			ToastUtil.show(getApplicationContext(),
					getString(R.string.choose_file_upload), 2000);
		}
		else
		{
			// handler closes the dialog opened here on any message: 0 when there is no network,
			// otherwise whatever the worker sends.
			DialogHelper.showMessageDialog(context,"");
			if(NetworkUtils.isNetworkAvailable(this)){
				uploadThread = new UploadThread();
				uploadThread.start();
			}else
			{
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
		}
	}
	
	private void updateSelectedCount()
	{
		int num=0;
		// Counts only entries flagged as selected: a list of 5 with 3 selected shows 3.
		for (ItemFileBean item : selectedItems)
		{
			if (item.isSelected())
			{
				num+=1;
			}
		}
		setCloudPath.setSelectedNum(num);
		allSelected = fileMgrView.isSelectedAll();
	}
	
	class UploadThread extends Thread
	{
		@Override
		public void run()
		{
			Message msg = new Message();
			// Works on a copy so that a later onSelectFiles replacing selectedItems does not
			// change the list being iterated.
			ArrayList<ItemFileBean> items = new ArrayList<>(selectedItems);
			int count = enqueueSelected(items, uploadPath);
			msg.what = 1;
			msg.obj = count;
			handler.sendMessage(msg);
		}
	}
	
	private int enqueueSelected(ArrayList<ItemFileBean> items,CloudFileBean uploadPath)
	{
		int count = 0;
		List<FileBean> beans = new ArrayList<FileBean>();
		synchronized (items)
		{
			for (ItemFileBean item : items)
			{
				if (running)
				{
					// Folders and unselected entries are skipped, so count can be lower than
					// items.size().
					if (!item.isFolder() && item.isSelected() )
					{
						FileBean fileItem = new FileBean();
						String localPath = item.getFilePath();
						// The name is the part after the last '/': "/x/y/b.txt" gives "b.txt".
						// With no '/', lastIndexOf returns -1 and the whole path is used.
						String fileName = localPath.substring(localPath
								.lastIndexOf('/') + 1);
						fileItem.setLocalPath(localPath);
						fileItem.setFileName(fileName);
						fileItem.setTotalSize(FileUtil.getFileSize(localPath));
						String serverPath = CloudFileManager.joinPath(
								uploadPath.getServerPath(), fileName);
						fileItem.setServerPath(serverPath);
						fileItem.setFileType(FileIcons.getMimeCategory(fileName));
						// Every new task starts at status 0 and takes its department, share and
						// owner fields from the chosen uploadPath.
						fileItem.setStatus(0);
						fileItem.setDepartmentId(uploadPath.getDepartmentId());
						fileItem.setShareStaffId(uploadPath.getShareStaffId());
						fileItem.setShareType(uploadPath.getShareType());
						fileItem.setOwnerId(uploadPath.getOwnerId());
						fileItem.setCloudUri(FileUrls.buildUploadUrl(uploadPath,
								fileItem.getServerPath()));
						fileItem.setUploadByHashUri(FileUrls
								.buildUploadByHashUrl(uploadPath,
										fileItem.getServerPath()));
						beans.add(fileItem);
						count++;
					}
				}
			}
			// When stopped, message 2 finishes the screen. The beans built so far are still passed
			// to TransferManager below, and run then also sends message 1.
			if (!running)
			{
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
			// All beans are queued in one addTasks call for the current account's user id.
			TransferManager.getInstance().addTasks(true,beans,AccountManager.getInstance().getAccount().getUserId());
			return count;
		}
	}
	
	// 0: no network, 1: tasks queued, 2: queueing cancelled
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Dismissed first for every code, because each path that sends a message starts after
			// startUpload has shown a dialog.
			DialogHelper.dismissLoading();
			switch (msg.what)
			{

			case 0:
				ToastUtil.show(getApplicationContext(),
						getString(R.string.net_cannot_use), 2000);
				break;
			// Success clears the shown count before closing; msg.obj holds the number of queued
			// files.
			case 1:
				int count = (Integer) msg.obj;
				ToastUtil.show(getApplicationContext(),
						getString(R.string.add_upload_task), 2000);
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
		}

	};
}
