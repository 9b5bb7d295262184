/*
 * Detail screen for one news item. It reads a NewBean from the launching intent under NEW_BEAN,
 * fills in the subject, the formatted creation time and the body text, and closes when the back
 * button is tapped. The header's right button is hidden and the title is a fixed string.
 */
package com.evvevex.enterprise.module.news.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.DateFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.NewBean;

public class NewContentActivity extends Activity {
    /**
     * Callers must use this key; NewsActivity and SearchNewsActivity put the bean under the same
     * literal.
     */
    public static final String NEW_BEAN = "newBean";
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.subject)
    TextView subject;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.btn_right)
    ImageView btnRight;

    private NewBean newBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_content);
        ButterKnife.bind(this);
        newBean = (NewBean) getIntent().getSerializableExtra(NEW_BEAN);
        // INVISIBLE keeps the button's space in the header, so the title row does not shift.
        btnRight.setVisibility(View.INVISIBLE);
        title.setText(R.string.new_content);
        // Without the extra, the three text views keep whatever the layout gives them, and only
        // the title is set.
        if (newBean!=null){
            subject.setText(newBean.getSubject());
            time.setText(DateFormatter.format(getResources().getString(R.string.long_time_format),newBean.getCreateTime()));
            content.setText(newBean.getMessages());
        }

    }
    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

}
