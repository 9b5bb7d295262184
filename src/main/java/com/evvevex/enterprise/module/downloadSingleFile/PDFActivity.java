/*
 * Displays the activity_pdf layout with its title bar bound, then reads the "url" extra as a local
 * file path and checks whether a file exists there.
 */
package com.evvevex.enterprise.module.downloadSingleFile;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;

import java.io.File;

@Deprecated
public class PDFActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);
        // The extra must be present, because new File throws NullPointerException for a null path.
        String url = getIntent().getStringExtra("url");
        if (!new File(url).exists()) {
        }

    }

}
