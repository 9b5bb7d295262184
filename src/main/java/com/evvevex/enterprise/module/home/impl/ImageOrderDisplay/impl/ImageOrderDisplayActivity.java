/*
 * Shows the images of one cloud folder, whose path comes from an intent extra, in a
 * pull-to-refresh grid with sticky headers and paging, and lets the user select images to
 * download, share or delete. `onCreate` binds the views, subscribes to EventBus, builds the UI and
 * asks the `ImageOrderActions` presenter for the first page at offset 0. The presenter answers
 * through the `ImageOrderView` callbacks (`showImageList`, `searchError`, `requestResult`,
 * `setSelectedInfo`). Later pages use the adapter's current count as the offset. Empty and error
 * states swap the grid for a layout whose button retries the search, and select mode keeps the
 * adapter flag and the animated top and bottom bars in step.
 */
package com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.view.ImageOrderView;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.module.home.impl.ShareBoardDialog;
import com.evvevex.enterprise.module.home.impl.ShareDescribeDialog;
import com.evvevex.enterprise.widget.TextImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.paging.gridview.PagingGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class ImageOrderDisplayActivity extends BaseActivity implements
		ImageOrderView {

	/**
	 * Intent extra key for the folder path; its last segment becomes the title.
	 */
	public static final String PATH = "path";

	@Bind(R.id.btn_back)
	ImageView btnBack;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.btn_edit)
	TextView btnEdit;
	@Bind(R.id.cloud_cancel)
	TextView cancel;
	@Bind(R.id.select_num)
	TextView selectedNum;
	@Bind(R.id.select_all)
	TextView selectAll;

	/**
	 * 顶部操作条
	 */
	@Bind(R.id.top_bar)
	RelativeLayout topBar;

	/**
	 * 编辑模式下的顶部操作条
	 */
	@Bind(R.id.ll_opeate_bar_top)
	LinearLayout llOpeateBarTop;

	@Bind(R.id.list_view)
	PullToRefreshGridView pullGridView;
	/**
	 * Holds this activity; the delete confirmation dialog uses it.
	 */
	private Context context;

	@Bind(R.id.iv_down)
	TextImageView ivDown;
	@Bind(R.id.fl_down)
	FrameLayout flDown;
	@Bind(R.id.iv_share)
	TextImageView ivShare;
	@Bind(R.id.fl_share)
	FrameLayout flShare;
	@Bind(R.id.iv_del)
	TextImageView ivDel;
	@Bind(R.id.fl_del)
	FrameLayout flDel;
	/**
	 * Holds the loaded files and the selection; its count also serves as the offset of the next
	 * page request.
	 */
	private ImageOrderAdapter adapter;
	/**
	 * 是否是编辑模式
	 */
	private boolean inSelectMode = false;
	/**
	 * 是否还有更多数据可加载
	 */
	private boolean refreshing = false;
	/**
	 * Inner grid of `pullGridView`, set in `initView`; paging, footer and state calls go to it.
	 */
	private StickyGridHeadersGridView gridView;
	@Bind(R.id.ll_opeate_bar_bottom)
	LinearLayout llOpeateBarBottom;
	@Bind(R.id.replace)
	RelativeLayout replace;
	/**
	 * May be null when the extra is absent; `initView` falls back to the root label, and every
	 * search passes it as it is.
	 */
	private String currentPath;
	/**
	 * 处理查询、分享、下载和删除请求的中间层
	 */
	private ImageOrderActions presenter;
	private Animation barTopIn, barTopOut;
	private Animation barBottomIn, barBottomOut;
	private ShareDescribeDialog describeDialog;
	private ShareBoardDialog shareBoardDialog;
	private LinearLayout stateView;

	/**
	 * Offset for the first page and for a pull refresh.
	 */
	private final int initialState = 0;
	/**
	 * Passed to `showStateView` to pick the error layout.
	 */
	private final int unsetState = -1;

	/**
	 * One shared params object, reused by every state view.
	 */
	private final LinearLayout.LayoutParams fullLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_imaget_order);
		// `bind` has to follow `setContentView` and come before `initView`, which reads `title`
		// and `pullGridView`.
		ButterKnife.bind(this);
		// Lets `deleteImageFile` receive `CloudFileBean` events until `onDestroy` unregisters.
		EventBus.getDefault().register(this);

		context = this;
		currentPath = getIntent().getStringExtra(PATH);

		initView();

		// Created after `initView`. The refresh and paging listeners set there only read
		// `presenter` when they fire.
		presenter = new ImageOrderActions(this, this);
		presenter.search(currentPath, initialState);

		// Needs `gridView`, which `initView` assigns.
		initEmptyView();
	}

	/**
	 * 删除文件
	 * 
	 * @param file
	 */
	@Subscribe(threadMode = ThreadMode.MainThread, priority = 1)
	public void deleteImageFile(CloudFileBean file) {
		// Runs on the main thread for each `CloudFileBean` posted. When the last file goes, the
		// empty layout appears and its button searches again from offset 0, since the count is 0.
		adapter.removeFile(file);
		if (adapter.getCount() == 0) {
			showStateView(0, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					presenter.search(currentPath, adapter.getCount());
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes activity results on to the share API so share flows get their callback.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		String dir;
		// Example: "/photos/trip" gives "trip"; "photos" has no slash, so `lastIndexOf` returns -1
		// and the whole string is kept; "/photos/" gives "", which falls back to the root string,
		// as null does.
		if (TextUtils.isEmpty(currentPath)) {
			dir = currentPath;
		} else {
			dir = currentPath.substring(currentPath.lastIndexOf("/") + 1);
		}
		if (TextUtils.isEmpty(dir)) {
			dir = getString(R.string.root);
		}

		title.setText(dir);

		gridView = pullGridView.getRefreshableView();
		adapter = new ImageOrderAdapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setFootState(-1);
		initAnimations();

		// A pull refresh asks again from offset 0.
		pullGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StickyGridHeadersGridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<StickyGridHeadersGridView> pullToRefreshBase) {
				presenter.search(currentPath, initialState);
			}
		});

		// Loading more continues from the number of items already held; with 40 loaded, the next
		// request starts at 40.
		gridView.setPagingableListener(new PagingGridView.Pagingable() {

			@Override
			public void onLoadMoreItems() {
				presenter.search(currentPath, adapter.getCount());
			}
		});

		describeDialog = new ShareDescribeDialog(this);
		shareBoardDialog = new ShareBoardDialog(this);
	}

	@OnClick(R.id.btn_back)
	void onClickBack() {
		finish();
	}

	@OnClick(R.id.btn_edit)
	void onClickEdit() {
		setSelectMode(true);
	}

	@OnClick(R.id.cloud_cancel)
	void onClickCancel() {
		setSelectMode(false);
		// Leaving through cancel also drops every selection.
		adapter.selectAll(false);
	}

	@OnClick(R.id.select_all)
	void onClickSelectAll() {
		// Works as a toggle. With 3 of 10 selected, everything gets selected; with 10 of 10,
		// everything is cleared. The counter and label are then refreshed.
		if (adapter.getSelectedFiles().size() == adapter.getCount()) {
			adapter.selectAll(false);
		} else {
			adapter.selectAll(true);
		}
		setSelectedInfo(adapter.getSelectedFiles().size());
	}

	@Override
	public void onBackPressed() {
		// In select mode, Back exits the selection instead of closing the screen.
		if (inSelectMode) {
			setSelectMode(false);
			adapter.selectAll(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void showImageList(List<CloudFileBean> imgList, int total, int offset) {
		// Drops callbacks that arrive after the activity began finishing.
		if (isFinishing())
			return;

		adapter.setFiles(imgList, offset, adapter.getCount() < total);
		setLoadingState(adapter.getCount() < total);

		if (adapter.getCount() == 0) {
			showStateView(0, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					presenter.search(currentPath, adapter.getCount());
				}
			});
		} else {
			hideStateView();
		}
	}

	@Override
	public void searchError(int code_http) {
		if (isFinishing())
			return;

		// On failure the error layout's retry resumes from the current count, so the pages already
		// loaded are kept.
		setLoadingState(false);
		showStateView(unsetState, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.search(currentPath, adapter.getCount());
			}
		});
	}

	/**
	 * 对请求的结果进行处理
	 * 
	 * @param requestCode
	 */
	@Override
	public void requestResult(int requestCode) {
		if (isFinishing())
			return;

		// Closes the delete progress dialog. `resetView(false)` clears the loading state through
		// the handler.
		DialogHelper.dismissLoading();
		resetView(false);
		switch (requestCode) {
		// Download queued: confirm with a toast and leave the selection.
		case 7:
			ToastUtils.showToast(R.string.add_download_queue);
			resetSelection();
			break;

		case 11:
			break;

		case 12:
			ToastUtils.showToast(R.string.create_share_fail);
			break;

		case 0:
			// Delete succeeded: remove the chosen files from the adapter and hide the bars. If
			// nothing is left, show the empty layout with a retry.
			adapter.removeFiles(adapter.getChosenFiles());
			adapter.clearSelection();
			resetSelection();
			ToastUtils.showToast(R.string.delete_file_success);
			if (adapter.getCount() == 0) {
				showStateView(0, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						presenter.search(currentPath, adapter.getCount());
					}
				});
			}
			break;

		default:
			// Any other code is shown as a toast through `ErrorMessages`.
			ErrorMessages.getErrorMessage(this, requestCode);
			ToastUtils.showToast(ErrorMessages.getErrorMessage(this,
					requestCode));
			break;
		}
	}

	@Override
	public void setSelectedInfo(int selectedSize) {
		// Updates the counter and switches the label between "cancel all" and "all". Any selection
		// above zero forces select mode. Share is clickable only with exactly one selected,
		// download and delete with at least one; with 2 selected, share is disabled.
		selectedNum.setText(String.format(getString(R.string.choose_num),
				selectedSize));
		if (adapter.getSelectedFiles().size() == adapter.getCount()) {
			selectAll.setText(R.string.cancel_all);
		} else {
			selectAll.setText(R.string.all);
		}

		if (selectedSize == 0 && !inSelectMode) {
			setSelectMode(false);
		} else {
			setSelectMode(true);
		}

		ivShare.setClickable(selectedSize == 1);
		ivDel.setClickable(selectedSize > 0);
		ivDown.setClickable(selectedSize > 0);

	}

	/**
	 * 单个文件分享
	 */
	@OnClick(R.id.fl_share)
	void onClickShareLink() {
		// With nothing chosen, a toast appears. With every item chosen and more than one of them,
		// nothing happens. Otherwise only the first chosen file is shared.
		if (isSelectionEmpty()) {
			ToastUtils.showToast(R.string.no_file_operation);
		} else {
			if (isAllSelected() && adapter.getChosenFiles().size() > 1) {
			} else {
				presenter.openShareLink(adapter.getChosenFiles().get(0));
			}
		}
	}

	/**
	 * 下载
	 */
	@OnClick(R.id.fl_down)
	void onClickDownlaod() {
		if (isSelectionEmpty()) {
			ToastUtils.showToast(R.string.no_file_operation);
		} else {
			// The outcome comes back as code 7 in `requestResult`.
			presenter.downloadFiles(adapter.getChosenFiles());
		}
	}

	/**
	 * 删除
	 */
	@OnClick(R.id.fl_del)
	void onDeleteFiles() {
		if (isSelectionEmpty()) {
			ToastUtils.showToast(R.string.no_file_operation);
		} else {
			// 提示删除
			DialogHelper.showConfirmDialog(context,
					context.getString(R.string.confirm_delete),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the positive button deletes. It first shows a message dialog
							// with empty text, which `requestResult` dismisses when the presenter
							// reports back.
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								DialogHelper.showMessageDialog(context, "");
								presenter.deleteFiles(adapter.getChosenFiles());
								break;

							default:
								break;
							}
						}
					});
		}
	}

	/**
	 * 判断是否没有选中的文件
	 * 
	 * @return
	 */
	private boolean isSelectionEmpty() {
		// Checks the chosen files, the same list that download, share and delete act on.
		return Validator.isEmptyCollection(adapter.getChosenFiles());
	}

	/**
	 * True only when something is chosen and the chosen count equals the adapter count.
	 */
	private boolean isAllSelected() {
		return !Validator.isEmptyCollection(adapter.getChosenFiles())
				&& (adapter.getChosenFiles().size() == adapter.getCount());
	}

	/**
	 * Closes any loading dialog and stores the flag in `refreshing`. Called from `showImageList`,
	 * `searchError` and the handler.
	 */
	private void setLoadingState(boolean isLoading) {
		DialogHelper.dismissLoading();
		gridView.a(isLoading, null);
		refreshing = isLoading;
		pullGridView.j();
	}

	/**
	 * 初始化动画
	 */
	private void initAnimations() {
		// Loaded once and reused each time the bars toggle.
		barTopIn = AnimationUtils.loadAnimation(this, R.anim.bar_top_in);
		barTopOut = AnimationUtils.loadAnimation(this, R.anim.bar_top_out);
		barBottomIn = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_in);
		barBottomOut = AnimationUtils
				.loadAnimation(this, R.anim.bar_bottom_out);
	}

	/**
	 * 显示/隐藏操作条
	 * 
	 * @param visible
	 */
	private void showOperateBar(boolean visible) {
		if (visible) {
			// The bottom bar's visibility stands for both bars, so repeated calls with the same
			// value neither change anything nor replay the animations.
			if (llOpeateBarBottom.getVisibility() != View.VISIBLE) {
				llOpeateBarBottom.setVisibility(View.VISIBLE);
				llOpeateBarTop.setVisibility(View.VISIBLE);
				llOpeateBarTop.startAnimation(barTopIn);
				llOpeateBarBottom.startAnimation(barBottomIn);
				// On showing, the counter is refreshed from the adapter's current selection.
				selectedNum.setText(String
						.format(getString(R.string.choose_num), adapter
								.getSelectedFiles().size()));
			}
		} else if (llOpeateBarBottom.getVisibility() == View.VISIBLE) {
			llOpeateBarBottom.setVisibility(View.GONE);
			llOpeateBarBottom.startAnimation(barBottomOut);
			llOpeateBarTop.setVisibility(View.GONE);
			llOpeateBarTop.startAnimation(barTopOut);
		}
	}

	/**
	 * 设置编辑模式
	 * 
	 * @param isEditMode
	 */
	private void setSelectMode(boolean isEditMode) {
		// Keeps the flag, the adapter mode and the bars in step.
		inSelectMode = isEditMode;
		adapter.setSelectMode(isEditMode);
		showOperateBar(isEditMode);
	}

	/**
	 * 显示状态 View
	 * 
	 * @param type
	 * @param listener
	 */
	private void showStateView(int type, View.OnClickListener listener) {
		View layout = null;
		Button button = null;
		// Type 0 inflates the empty layout and type -1 the error layout, each with its own button.
		if (type == 0) {
			layout = LayoutInflater.from(this).inflate(
					R.layout.listview_empty, null);
			button = (Button) layout.findViewById(R.id.buttonEmpty);
		} else if (type == -1) {
			layout = LayoutInflater.from(this).inflate(
					R.layout.listview_error, null);
			button = (Button) layout.findViewById(R.id.buttonError);
		}
		// Removes any earlier state view first, so at most one is attached.
		hideStateView();
		stateView = (LinearLayout) layout.findViewById(R.id.rl);
		if (button != null) {
			button.setOnClickListener(listener);
			// A null listener hides the button, so no retry is offered.
			if (listener == null) {
				button.setVisibility(View.GONE);
			} else {
				button.setVisibility(View.VISIBLE);
			}
		}
		stateView.setLayoutParams(fullLayoutParams);
		// The grid is hidden and the state view is added to the same parent in its place.
		pullGridView.setVisibility(View.GONE);
		((ViewGroup) pullGridView.getParent()).addView(stateView);
		gridView.setState(3);
	}

	/**
	 * 添加空 View
	 */
	private void initEmptyView() {
		// Registered as the grid's empty view, so the loading layout shows while the adapter holds
		// no items.
		View emptyView = LayoutInflater.from(this).inflate(
				R.layout.listview_loading, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		emptyView.setVisibility(View.GONE);
		((ViewGroup) gridView.getParent()).addView(emptyView);
		gridView.setEmptyView(emptyView);
	}

	private void hideStateView() {
		// Does nothing to the views when no state view is attached; the grid is made visible
		// either way.
		if (stateView != null && stateView.getParent() != null) {
			((ViewGroup) stateView.getParent()).removeView(stateView);
		}
		pullGridView.setVisibility(View.VISIBLE);
	}

	private void resetSelection() {
		// Hides the bars and clears the adapter's selection, but leaves `inSelectMode` as it is.
		showOperateBar(false);
		adapter.clearSelection();
	}

	/**
	 * Created while the activity is being constructed, so it handles messages on the main thread.
	 * A message with `what` 1 turns loading on; any other value turns it off.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setLoadingState(msg.what == 1 ? true : false);
		}
	};

	public void resetView(boolean reset) {
		// Defers the loading-state change to the handler's next turn; true sends 1, false sends 0.
		handler.sendEmptyMessage(reset ? 1 : 0);
	}

}
