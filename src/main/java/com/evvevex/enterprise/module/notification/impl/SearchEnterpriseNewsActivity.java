/*
 * Search screen that hosts an EnterpriseNewsFragment, created with newInstance(true), in the
 * fragment_layout container; tapping search passes the current text to the fragment's search and
 * hides the keyboard.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.SoftInputUtils;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseFragmentActivity;

public class SearchEnterpriseNewsActivity extends BaseFragmentActivity {
	@Bind(R.id.btn_back)
	ImageView btnBack;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.search)
	TextView search;
	@Bind(R.id.ll_title)
	RelativeLayout llTitle;
	@Bind(R.id.edit_search)
	EditText editSearch;
	@Bind(R.id.fragment_layout)
	FrameLayout fragmentLayout;

	EnterpriseNewsFragment newsFragment;
	/**
	 * Holds the last submitted text, not live input; it starts empty and is overwritten on each
	 * search tap.
	 */
	private String searchKeyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_enterprise_news);
		ButterKnife.bind(this);

		title.setText(R.string.search_news);

		// A new fragment is created and replaces the container's content on every onCreate, so a
		// fragment the manager restored is swapped out.
		newsFragment = EnterpriseNewsFragment.newInstance(true);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_layout, newsFragment);
		transaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Making the title bar focusable and requesting focus moves focus off editSearch on each
		// resume.
		llTitle.setFocusable(true);
		llTitle.setFocusableInTouchMode(true);
		llTitle.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@OnClick(R.id.search)
	void onClickSearch() {
		// The text is neither trimmed nor checked, so an empty or blank keyword goes to the
		// fragment as is.
		searchKeyword = editSearch.getText().toString();
		newsFragment.search(searchKeyword);
		SoftInputUtils.hideSoftInput(editSearch, this);
	}

	@OnClick(R.id.btn_back)
	void onBack() {
		finish();
	}
}
