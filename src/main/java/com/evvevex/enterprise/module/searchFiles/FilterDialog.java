/*
 * A dialog for choosing search filters: a file type, and whether to search only the current path.
 * Checks in the two radio groups update fileType and includeCurrentPath. Confirm passes both
 * values to the listener and hides the dialog, while cancel only hides it. Views are bound in
 * onCreate, so the fields stay null until the dialog is first shown. Hiding instead of dismissing
 * keeps the selections for the next showForPath.
 */
package com.evvevex.enterprise.module.searchFiles;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;

public class FilterDialog extends Dialog implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private FilterResultListener listener;
    @Bind(R.id.radioCancel)
    RadioButton radioCancel;
    private Context context;
    @Bind(R.id.file_type)
    TextView fileTypeText;
    @Bind(R.id.doc)
    RadioButton radioDoc;
    @Bind(R.id.image)
    RadioButton radioImage;
    @Bind(R.id.video)
    RadioButton radioVideo;
    @Bind(R.id.audio)
    RadioButton radioAudio;
    @Bind(R.id.radio_group_type)
    RadioGroup radioGroupType;
    @Bind(R.id.all)
    RadioButton radioAll;
    @Bind(R.id.scope)
    TextView scope;
    @Bind(R.id.all_path)
    RadioButton radioAllPath;
    @Bind(R.id.current_path)
    RadioButton radioCurrentPath;
    @Bind(R.id.radio_group_scope)
    RadioGroup radioGroupScope;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.cencel)
    TextView cencel;
    /**
     * The type string passed to the listener; it starts as "all".
     */
    private String fileType = "all";
    /**
     * True only after the current-path button is checked.
     */
    private boolean includeCurrentPath = false;
    private String scopePath;


    public FilterDialog(Context context, FilterResultListener listener) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_filter);
        // Must run before the listeners below are attached, since the view fields are null until
        // binding.
        ButterKnife.bind(this);
        radioGroupScope.setOnCheckedChangeListener(this);
        radioGroupType.setOnCheckedChangeListener(this);
        // radioAll also gets a button-level listener, so checking it resets the type selection
        // through the second onCheckedChanged.
        radioAll.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.confirm, R.id.cencel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                if (listener != null) {
                    listener.filterResult(fileType, includeCurrentPath);
                }
                // hide keeps the dialog instance and its current selections for the next show.
                hide();
                break;
            case R.id.cencel:
                hide();

                break;
        }
    }

    public void showForPath(String path) {
        this.scopePath = path;
        // The first call to show runs onCreate, so radioCurrentPath is bound before setText; an
        // empty path keeps the layout's label.
        show();
        if (!TextUtils.isEmpty(path)) {
            radioCurrentPath.setText(path);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler serves both groups because the type and scope button ids are distinct.
        switch (checkedId) {
            case R.id.all:
                fileType = "all";
                break;
            case R.id.doc:
                radioAll.setChecked(false);
                radioDoc.setChecked(true);
                fileType = "doc";
                break;
            case R.id.image:
                radioAll.setChecked(false);
                radioImage.setChecked(true);
                fileType = "image";
                break;
            case R.id.audio:
                radioAll.setChecked(false);
                radioAudio.setChecked(true);
                // Example: checking the audio button sends "music" to the listener on confirm.
                fileType = "music";
                break;
            case R.id.video:
                radioAll.setChecked(false);
                radioVideo.setChecked(true);
                fileType = "video";
                break;
            case R.id.all_path:
                includeCurrentPath = false;
                break;
            case R.id.current_path:
                includeCurrentPath = true;
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing; checking radioAll checks radioCancel and resets fileType to
        // "all".
        if (isChecked) {
            radioCancel.setChecked(true);
            fileType = "all";
            radioAll.setChecked(true);
        }
    }

    public interface FilterResultListener {
        /**
         * fileType is one of "all", "doc", "image", "music" or "video".
         */
        void filterResult(String fileType, boolean includeCurrentPath);
    }
}
