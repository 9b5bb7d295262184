/*
 * Shows a dialog that sets an existing file beside a same-named file that is being renamed, copied
 * or moved, and passes the user's choice to an IFileDuplicated callback. The constructor stores
 * the context and callback, onCreate inflates the layout and binds the widgets, and
 * presentDuplicate shows the dialog and fills it for one clash. Clicks come back through
 * onActionClick, which sends the stored target file and action type to the callback with an action
 * code and the state of the "same action for the other files" checkbox. Replace, retain and ignore
 * only hide the dialog, so one instance can be presented again for the next clash.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.DateFormatter;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.module.home.interactor.IFileDuplicated;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

public class FilesDuplicatedDialog extends Dialog
{

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.exist_file_name)
    TextView existFileName;
    @Bind(R.id.exist_time)
    TextView existTime;
    @Bind(R.id.exist_size)
    TextView existSize;
    @Bind(R.id.ll_exist_size_path_time)
    LinearLayout llExistSizePathTime;
    @Bind(R.id.doing_file)
    TextView doingFile;
    @Bind(R.id.file_name)
    TextView fileName;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.size)
    TextView size;
    @Bind(R.id.ll_size_path_time)
    LinearLayout llSizePathTime;
    @Bind(R.id.checkBox)
    CheckBox checkBox;
    @Bind(R.id.ignore)
    TextView ignore;
    @Bind(R.id.retain)
    TextView retain;
    @Bind(R.id.replace)
    TextView replace;
    @Bind(R.id.ic_exist)
    SimpleDraweeView icExist;
    @Bind(R.id.ic_file)
    SimpleDraweeView icFile;
    @Bind(R.id.rl_checkbox)
    RelativeLayout rlCheckbox;

    /**
     * Used to read the time format and the other-files message from resources.
     */
    private Context context;
    private IFileDuplicated duplicateCallback;
    private CloudFileBean targetFile;
    private int actionType; //1=重命名，2=复制，其他=移动
    private boolean checkBoxSelected;

    /**
     * The dialog uses R.style.common_dialog_style; its views do not exist until onCreate runs.
     */
    public FilesDuplicatedDialog(Context context, IFileDuplicated duplicateCallback)
    {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.duplicateCallback = duplicateCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_file_duplicated);
        // Fills the @Bind fields through FilesDuplicatedDialog$$ViewBinder; any widget access
        // before this point meets null fields.
        ButterKnife.bind(this);

    }

    /**
     * @param existFile  已存在的文件
     * @param targetFile 需要被操作的文件
     * @param canReplace 是否可显示替换按钮
     */
    public void presentDuplicate(CloudFileBean existFile, CloudFileBean targetFile, boolean canReplace, int actionType, int numOtherFiles)
    {
        // show() comes first because a Dialog runs onCreate on its first show, and that is where
        // the layout is inflated and the fields below are bound. actionType picks the label (1, 2,
        // else move), and numOtherFiles controls the checkbox row.
        show();
        // Both values are kept only so that onActionClick can hand them back to the callback.
        this.actionType = actionType;
        this.targetFile = targetFile;
        //同名文件信息
        existFileName.setText(existFile.getFileName());
        // File types 0 and 14 get no size line; any other type shows totalSize passed through
        // FileSizeFormatter.
        if (existFile.getFileType() == 0 || existFile.getFileType() == 14)
        {
            existSize.setVisibility(View.GONE);
        } else
        {
            existSize.setVisibility(View.VISIBLE);
            existSize.setText(FileSizeFormatter.format(existFile.getTotalSize()));
        }
        // The update time is formatted with the pattern stored in R.string.time_format.
        existTime.setText(DateFormatter.format(context.getResources().getString(R.string.time_format),existFile.getUpdateTime()));
        // Type 4 loads the file's own image through ImageLoaderWrapper; every other type gets a
        // static large icon chosen by type and file name.
        if (existFile.getFileType() == 4){
            ImageLoaderWrapper.getInstance().displayLocalFile(icExist,existFile);
        }else{
            icExist.setImageResource(FileIcons.getLargeIconByType(existFile.getFileType(),existFile.getFileName()));
        }

        //被操作的文件信息
        fileName.setText(targetFile.getFileName());
        // Same size, time and icon rules as for the existing file, applied to the file being
        // operated on.
        if (targetFile.getFileType() == 0 || targetFile.getFileType() == 14)
        {
            size.setVisibility(View.GONE);
        } else
        {
            size.setVisibility(View.VISIBLE);
            size.setText(FileSizeFormatter.format(targetFile.getTotalSize()));
        }
        time.setText(DateFormatter.format(context.getResources().getString(R.string.time_format),targetFile.getUpdateTime()));
        if(targetFile.getFileType() == 4){
            ImageLoaderWrapper.getInstance().displayLocalFile(icFile,targetFile);
        }else{
            icFile.setImageResource(FileIcons.getLargeIconByType(targetFile.getFileType(),targetFile.getFileName()));
        }
        // When canReplace is false the replace button is GONE, leaving ignore and retain.
        if (canReplace)
        {
            replace.setVisibility(View.VISIBLE);
        } else
        {
            replace.setVisibility(View.GONE);
        }
        if (actionType == 1)
        {
            doingFile.setText(R.string.renaming_files);
        } else if (actionType == 2)
        {
            doingFile.setText(R.string.copying_files);
        } else
        {
            doingFile.setText(R.string.moving_files);
        }

        //其他同名文件处理
        if (numOtherFiles == 0)
        {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
            // between clashes.
            rlCheckbox.setVisibility(View.INVISIBLE);
        } else
        {
            rlCheckbox.setVisibility(View.VISIBLE);
            // The count fills the placeholder in the message; for example, 3 other files puts 3
            // into other_files_same_action.
            String otherFilesTipMsg = String.format(context.getString(R.string.other_files_same_action), numOtherFiles);
            checkBox.setText(otherFilesTipMsg);
            // Each presentation with other files starts unchecked, so an earlier choice does not
            // carry over.
            checkBox.setChecked(false);
        }
    }


    /**
     * Action codes sent to the callback: replace 1, retain 2, ignore -1, checkbox toggle -2. The
     * last flag is always the checkbox's current checked state.
     */
    @OnClick({R.id.replace, R.id.checkBox, R.id.ignore, R.id.retain})
    public void onActionClick(View view)
    {
        switch (view.getId())
        {
            case R.id.replace:
                // hide() keeps the instance and its bound views, unlike dismiss, so
                // presentDuplicate can show it again.
                hide();
                duplicateCallback.onClickFileDuplicated(targetFile, actionType, 1, checkBox.isChecked());
                break;
            // A checkbox click leaves the dialog open and only reports the new state, so the
            // caller learns of the toggle before any final choice.
            case R.id.checkBox:
                checkBoxSelected = checkBox.isSelected();
                duplicateCallback.onClickFileDuplicated(targetFile, actionType, -2, checkBox.isChecked());
                break;
            case R.id.ignore:
                hide();
                duplicateCallback.onClickFileDuplicated(targetFile, actionType, -1, checkBox.isChecked());
                break;
            case R.id.retain:
                hide();
                duplicateCallback.onClickFileDuplicated(targetFile, actionType, 2, checkBox.isChecked());
                break;
        }

    }

    /**
     * Works only after the first show, since replace stays null until onCreate has bound it.
     */
    public void setReplaceVisible(boolean visible)
    {
        if (visible)
        {
            replace.setVisibility(View.VISIBLE);
        } else
        {
            replace.setVisibility(View.GONE);
        }
    }
}
