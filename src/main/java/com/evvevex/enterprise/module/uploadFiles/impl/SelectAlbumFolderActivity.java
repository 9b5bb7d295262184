/*
 * Lists the device's album folders, lets the user check some of them, and queues the checked
 * folders for upload to the cloud path chosen in SetCloudPathView. onCreate builds the adapter and
 * the empty-state manager, then asks FolderUploadPresenter to load folders. The presenter answers
 * through setLocalFiles and, after an upload request, through addFilesResult. Upload results go
 * through the handler, which closes the loading dialog and shows a toast, finishing on success.
 * Tapping a folder opens SelectAlbumActivity for it, and a successful result from there also
 * closes this screen.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.a.list.Validator;
import com.evvevex.a.b.log.Logger;
import com.evvevex.a.b.log.LoggerFactory;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.FolderBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.uploadFiles.contract.FolderUploadView;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.widget.SetCloudPathView;

import java.util.ArrayList;
import java.util.List;

public class SelectAlbumFolderActivity extends BaseActivity implements View.OnClickListener,FolderUploadView
{
	/**
	 * Request code for SelectAlbumActivity; onActivityResult finishes this screen when that
	 * request comes back with RESULT_OK.
	 */
	public static final int START_SELSECT_ALBUM_ACTIVITY = 1000;
	private static Logger log = LoggerFactory
			.createInstance("SelectAlbumFolderActivity");
	private ImageView albumBackView;
	private TextView selectAllText;
	private ListView folderList;
	private FolderAdapter folderAdapter;
	private CloudFileBean uploadPath;
	private List<FolderBean> folders = new ArrayList<FolderBean>();
	private Context context;
	private FolderUploadPresenter folderLoader;
	private ListEmptyManager emptyView;
	@Bind(R.id.set_cloud_path)
	SetCloudPathView setCloudPathView;
	/**
	 * addFilesResult sends 1 when tasks were queued and -1 when none were; every message first
	 * dismisses the loading dialog that startUpload shows.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			DialogHelper.dismissLoading();
			switch (msg.what)
			{
				// On success the checks are cleared and the shown count is reset to 0 before the
				// screen closes.
				case 1:
					folderAdapter.setAllChecked(false);
					ToastUtil.show(context,
							getString(R.string.add_upload_task), 2000);
					setCloudPathView.setSelectedNum(0);
					finish();
					break;
				case -1:
					ToastUtil.show(context,
							getString(R.string.choose_file_upload), 2000);
					break;
				case -2:
					ToastUtil.show(context,
							getString(R.string.cancel_operation), 2000);
					break;
				default:
					break;
			}
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results other than RESULT_OK are ignored for every request code; any request code other
		// than the album one goes to setCloudPathView.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == START_SELSECT_ALBUM_ACTIVITY){
				finish();
			}else{
				setCloudPathView.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_up_album_folders);
		ButterKnife.bind(this);
		context = this;
		initViews();
		bindListeners();
		// initData must run before loadFolders because setLocalFiles writes into folderAdapter and
		// emptyView, which initData creates.
		initData();
		folderLoader = new FolderUploadPresenter(context, this);
		folderLoader.loadFolders();
		updateSelectionState();
		setCloudPathView.setUploadPath(uploadPath);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	private void initViews()
	{
		albumBackView = (ImageView) findViewById(R.id.ablum_back);
		selectAllText = (TextView) findViewById(R.id.select_all);
		folderList = (ListView) findViewById(R.id.listview);
	}

	private void bindListeners()
	{
		albumBackView.setOnClickListener(this);
		selectAllText.setOnClickListener(this);
		folderList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				Intent intent = new Intent(SelectAlbumFolderActivity.this,SelectAlbumActivity.class);
				// The tapped row's folderId is passed under SelectAlbumActivity.FOLDER_ID; the
				// activity is started for a result so that an OK return closes this screen too.
				intent.putExtra(SelectAlbumActivity.FOLDER_ID, folderAdapter.getFolder(position).folderId);
				startActivityForResult(intent, START_SELSECT_ALBUM_ACTIVITY);
			}
		});
		setCloudPathView.setOnClickUploadListener(new SetCloudPathView.onStartUploadListener()
		{
			@Override
			public void onClickUpload(CloudFileBean path)
			{
				// With nothing checked, only a toast is shown and uploadPath keeps its old value;
				// otherwise the widget's path is stored before startUpload reads it.
				if (folderAdapter.getCheckedFolders().size() <= 0)
				{
					ToastUtil.show(context,
							getString(R.string.choose_file_upload), 2000);
				}
				else
				{
					uploadPath = path;
					startUpload();
				}
			}
		});
	}

	private void initData()
	{
		folderAdapter = new FolderAdapter(context);
		folderAdapter.setSelectionListener(new FolderAdapter.OnSelectionChangeListener()
        {
            @Override
            public void onSelectionChanged()
            {
                updateSelectionState();
            }
        });
		folderList.setAdapter(folderAdapter);
		uploadPath = setCloudPathView.initPath(4);
		emptyView = new ListEmptyManager(this, folderList);
		// Loading is shown at this point; setLocalFiles switches it to the empty message when no
		// folders come back.
		emptyView.showLoading();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ablum_back:
				finish();
				break;
			case R.id.select_all:
				// Toggles against the current state: with every folder checked, this unchecks all
				// and the label goes back to select_all; otherwise all folders become checked.
				folderAdapter.setAllChecked(!folderAdapter.isAllChecked());
				updateSelectionState();
				break;
			case R.id.cloud_cancel:
				folderAdapter.setAllChecked(false);
				break;
			default:
				break;
		}
	}

	private void startUpload()
	{
		// Cancelling the loading dialog asks the presenter to stop through cancelLoad; otherwise
		// the handler closes the dialog when a result message arrives.
		DialogHelper.showLoadingWithCallback(context, "", 0L,
				new DialogHelper.CancelCallback()
				{
					@Override
					public void onCancelClick()
					{
						folderLoader.cancelLoad();
					}
				});
		folderLoader.uploadToFolder(this, folderAdapter.getCheckedFolders(),
				uploadPath);
	}

	private void updateSelectionState()
	{
		if (folderAdapter.isAllChecked())
		{
			selectAllText.setText(R.string.select_nothing);
		}
		else
		{
			selectAllText.setText(R.string.select_all);
		}
		setCloudPathView.setSelectedNum(folderAdapter.getCheckedFolders()
				.size());
	}

	@Override
	public void setLocalFiles(List<?> files)
	{
		// Elements must be FolderBean; the list is cast without a check and kept in folders as
		// well as given to the adapter.
		folders = (List<FolderBean>) files;
		folderAdapter.setFolders(folders);
		if (Validator.isEmptyCollection(files))
		{
			emptyView.showEmptyWithMessageRes(R.string.empty_file,null);
		}
	}

	@Override
	public void addFilesResult(int result)
	{
		// A result of zero or below reports that nothing was queued (message -1). A result of 3,
		// for example, sends 1, which finishes the screen. Going through handler keeps the UI work
		// on the handler's thread whichever thread calls this.
		if (result <= 0)
		{
			handler.sendEmptyMessage(-1);
		}
		else
		{
			handler.sendEmptyMessage(1);
		}
	}
}
