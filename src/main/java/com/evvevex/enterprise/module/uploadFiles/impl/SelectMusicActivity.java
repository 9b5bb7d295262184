/*
 * Hosts the pages of LocalMusicContentPagerAdapter in a HackyViewPager below a two-tab header with
 * a sliding cursor image. The unbackup and all tabs switch pages, and every page change runs
 * moveCursor, which slides the cursor by whole tab widths and recolours the tabs. Folder picks
 * returned for REQUEST_UPLOAD_PATH_CODE and REQUEST_SHARE_PATH_CODE are forwarded as messages to a
 * handler supplied through setHandler.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseFragmentActivity;
import com.evvevex.enterprise.widget.HackyViewPager;

public class SelectMusicActivity extends BaseFragmentActivity
{
	public static final int REQUEST_UPLOAD_PATH_CODE = 1001;
	public static final int REQUEST_SHARE_PATH_CODE = 1002;
	@Bind(R.id.btn_back)
	ImageView btnBack;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.select_all)
	TextView selectAll;
	@Bind(R.id.ll_index_bar)
	RelativeLayout llIndexBar;
	@Bind(R.id.unbackup)
	TextView unbackup;
	@Bind(R.id.all)
	TextView all;
	@Bind(R.id.tag)
	LinearLayout linearLayoutTag;
	@Bind(R.id.cursor)
	ImageView cursor;
	@Bind(R.id.viewpager)
	HackyViewPager viewpager;
	private int cursorPosition = 0;
	private int cursorWidth = 0;
	/**
	 * Set only through setHandler, and it must be set before a matching result arrives, since
	 * onActivityResult sends to it directly.
	 */
	private Handler handler;
	private Context context;
	private LocalMusicContentPagerAdapter pagerAdapter;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == SelectMusicActivity.REQUEST_UPLOAD_PATH_CODE)
			{
				Message message = new Message();
				message.what = REQUEST_UPLOAD_PATH_CODE;
				// what carries the request code and obj carries the parcelable under
				// "select_folder", so the handler can tell the upload pick from the share pick.
				message.obj = data.getParcelableExtra("select_folder");
				handler.sendMessage(message);
			}
			else if (requestCode == SelectMusicActivity.REQUEST_SHARE_PATH_CODE)
			{
				Message message = new Message();
				message.what = REQUEST_SHARE_PATH_CODE;
				message.obj = data.getParcelableExtra("select_folder");
				handler.sendMessage(message);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_music);
		ButterKnife.bind(this);
		context = this;
		initViewPager();
		initCursorPosition();
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	private void initViewPager()
	{
		pagerAdapter = new LocalMusicContentPagerAdapter(
				getSupportFragmentManager());
		viewpager.setAdapter(pagerAdapter);
		viewpager.setCurrentItem(0);
		moveCursor(0);
		viewpager.setOnPageChangeListener(new HackyViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				moveCursor(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int index)
			{
			}
		});

	}

	@OnClick(R.id.unbackup)
	void selectFirstPage()
	{
		viewpager.setCurrentItem(0);
	}

	@OnClick(R.id.all)
	void selectSecondPage()
	{
		viewpager.setCurrentItem(1);
	}

	private void moveCursor(int position)
	{
		// The tab width is read lazily. Before layout, getWidth returns 0, so the read is retried
		// on later calls until a real width is stored.
		if (cursorWidth == 0)
		{
			cursorWidth = unbackup.getWidth();
		}
		// Slides from the old tab offset to the new one. With 540-pixel tabs, going from page 0 to
		// 1 moves x from 0 to 540; fill-after keeps the cursor there after the 300 ms run.
		Animation animation = new TranslateAnimation(this.cursorWidth
				* this.cursorPosition, this.cursorWidth * position, 0.0F, 0.0F);
		this.cursorPosition = position;
		animation.setFillAfter(true);
		animation.setDuration(300L);
		cursor.startAnimation(animation);
		updateTabColors(position);
		// Resizes the cursor to one tab width and clears its left margin, so whole-tab offsets
		// line it up with each tab.
		setCursorWidth(cursorWidth);
	}

	private void updateTabColors(int index)
	{
		// Only the first two children of the tag layout are coloured; the first colour marks the
		// current tab and the second marks the other.
		for (int count = 0; count < 2; count++)
		{
			TextView child = (TextView) linearLayoutTag.getChildAt(count);
			if (index == count)
			{
				child.setTextColor(0xff50a4e3);
			}
			else
			{
				child.setTextColor(0xff969696);
			}
		}
	}

	private void setCursorWidth(int width)
	{
		if (width != this.cursor.getWidth())
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.cursor
					.getLayoutParams();
			params.width = width;
			params.leftMargin = 0;
			this.cursor.setLayoutParams(params);
		}
	}

	private void initCursorPosition()
	{
		Bitmap lineBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.navigation_line);
		int lineWidth = lineBitmap.getWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Centres the line image inside half the screen: a 1080-pixel screen and a 200-pixel line
		// give (540 - 200) / 2 = 170.
		int offset = (metrics.widthPixels / 2 - lineWidth) / 2;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.cursor
				.getLayoutParams();
		params.leftMargin = offset;
		this.cursor.setLayoutParams(params);
	}

}
