package com.evvevex.enterprise.module.setting.impl;

import android.os.Bundle;
import android.view.View;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;

/**
 * Service agreement, opened from the about screen's agreement row. The back button finishes it.
 */
public class ServerAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity_server_agreement);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
