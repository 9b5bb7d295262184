/*
 * Builds an input field with a clear icon and an arrow icon, where the arrow drops down a popup
 * list of saved accounts and picking one fills the field. The clear icon shows only while the
 * field has focus and holds text. Focus changes, text edits and popup dismissal each re-run that
 * check. The inner PopupWin owns a LoginAccountItemAdapter filled by setHistoryData, reads the
 * outer editText, icArrow and listener fields directly, and reports selections and deletions
 * through the outer listeners. ButterKnife.bind must run before init, because init wires listeners
 * onto the bound views.
 */
package com.evvevex.enterprise.widget.CustomEditText;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.SoftInputUtils;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudAccountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注：带头像显示的输入框
 * 清除按钮，有焦点时，输入框有内容时才显示
 */
public class WithClearableAndHistoryEditText extends RelativeLayout {

    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.ic_clear)
    ImageView icClear;
    @Bind(R.id.ic_arrow)
    ImageView icArrow;

    private Context context;
    private PopupWin popupWin;
    private OnClickDeleteListener onClickDeleteListener;
    private OnSelectedItemListener onSelectedItemListener;

    public WithClearableAndHistoryEditText(Context context) {
        super(context);
        this.context = context;
        addView(context);
    }

    public WithClearableAndHistoryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addView(context);
    }

    public WithClearableAndHistoryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addView(context);
    }

    /**
     * 备注：添加view并初始化
     */
    private void addView(Context context) {
        // Inflates using this view for layout params but without attaching. The view is bound and
        // wired first and added last.
        View view = LayoutInflater.from(context).inflate(R.layout.view_with_clearable_and_history_edittext, this, false);
        ButterKnife.bind(this, view);
        init();
        // This calls ViewGroup.addView(View), not the private overload that takes a Context.
        addView(view);
    }

    private void init() {
        // Created before the listeners below because the dismiss listener is registered on it.
        popupWin = new PopupWin(context);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the clear icon; gaining focus shows it only when there
                // is text.
                if (hasFocus) {
                    checkEditTextIsEmpty();
                } else {
                    icClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEditTextIsEmpty();
            }
        });
        popupWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Recomputes the icon after the popup closes, because onClickArrow hid it on
                // opening.
                if (editText.hasFocus()) {
                    checkEditTextIsEmpty();
                } else {
                    icClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void checkEditTextIsEmpty() {
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as it
        // toggles.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            icClear.setVisibility(View.INVISIBLE);
        } else {
            icClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 备注：设置历史数据
     */
    public void setHistoryData(List<CloudAccountBean> historyData) {
        // A null list empties the popup. This path can show the arrow when data exists but does
        // not hide it.
        popupWin.setData(historyData);
    }

    /**
     * 备注：删除历史记录的回调事件
     */
    public void setOnClickDeleteListener(OnClickDeleteListener onClickDeleteListener) {
        this.onClickDeleteListener = onClickDeleteListener;
        // Kept for PopupWin.onClickDelete and also passed to the adapter through
        // PopupWin.setOnClickListener.
        popupWin.setOnClickListener(onClickDeleteListener);
    }

    /**
     * 备注：有选择某一项的回调事件
     */
    public void setOnSelectedItemListener(OnSelectedItemListener onSelectedItemListener) {
        this.onSelectedItemListener = onSelectedItemListener;
    }

    /**
     * 备注：PopupWindow
     */
    class PopupWin extends PopupWindow implements OnClickDeleteListener {
        @Bind(R.id.listview)
        ListView listview;

        /**
         * The popup's own copy of the history. The adapter is handed this same list object, so its
         * delete icon removes entries from here.
         */
        private List<CloudAccountBean> accountBeanList = new ArrayList<>();
        private LoginAccountItemAdapter accountItemAdapter;
        private Context mContext;

        public PopupWin(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        private void init() {
            // Inflated with no parent, then width and height are set explicitly.
            View view = LayoutInflater.from(mContext).inflate(R.layout.popupwin_clearable_history_edittext, null);
            setContentView(view);
            ButterKnife.bind(this, view);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            // With focusable and outside-touchable set, a touch outside dismisses the popup, which
            // fires the dismiss listener from the outer init.
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));

            // Passes this popup as the adapter's first delete listener, so onClickDelete can
            // update the arrow.
            accountItemAdapter = new LoginAccountItemAdapter(mContext, this);
            listview.setAdapter(accountItemAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // setText triggers afterTextChanged. Selecting at the text length puts the
                    // cursor at the end, for example after 5 characters for "alice".
                    CloudAccountBean accountBean = accountItemAdapter.getItem(position);
                    String account = accountBean.getAccount();
                    editText.setText(account);
                    editText.setSelection(account.length());
                    if (onSelectedItemListener != null) {
                        onSelectedItemListener.OnSelectedItem(position);
                    }
                    // Dismissing fires the dismiss listener, which refreshes the clear icon for
                    // the new text.
                    dismiss();
                }
            });
        }

        protected void setOnClickListener(final OnClickDeleteListener onClickListener) {
            accountItemAdapter.setOnClickDeleteListener(onClickListener);
        }

        protected void setData(List<CloudAccountBean> data) {
            // Clears and refills in place, so the adapter keeps pointing at this same list object.
            accountBeanList.clear();
            if (data != null) {
                accountBeanList.addAll(data);
            }
            accountItemAdapter.setData(accountBeanList);
            if (!isEmpty()) {
                icArrow.setVisibility(View.VISIBLE);
            }
        }

        protected boolean isEmpty() {
            // Counts through the adapter, so entries removed by the delete icon are reflected.
            return accountItemAdapter.getCount() == 0;
        }

        protected void show(View view) {
            // Anchored below the given view, 2 pixels down.
            showAsDropDown(view, 0, 2);
        }

        @Override
        public void onClickDelete(int position) {
            // Runs after the adapter has removed the entry, so deleting the last account hides the
            // arrow with GONE.
            if (isEmpty()) {
                icArrow.setVisibility(View.GONE);
            } else {
                icArrow.setVisibility(View.VISIBLE);
            }
            if (onClickDeleteListener != null) {
                onClickDeleteListener.onClickDelete(position);
            }
        }

    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String string) {
        editText.setText(string);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 备注：获取焦点
     */
    public void setFocus(boolean focus) {
        // requestFocus fails on a view that is not focusable in touch mode, so both flags are set
        // first.
        if (focus) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        } else {
            editText.clearFocus();
            // Also hidden directly; clearFocus only fires the focus listener if the field had
            // focus.
            icClear.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.ic_arrow)
    void onClickArrow() {
        // Does nothing with no history; otherwise each tap toggles the popup.
        if (!popupWin.isEmpty()) {
            if (popupWin.isShowing()) {
                popupWin.dismiss();
            } else {
                popupWin.show(editText);
                // Opening hides the clear icon and the soft keyboard; the dismiss listener
                // restores the icon later.
                icClear.setVisibility(View.INVISIBLE);
                SoftInputUtils.hideSoftInput(editText, context);
            }
        }
    }

    @OnClick(R.id.ic_clear)
    void onClickClear() {
        // Setting empty text runs afterTextChanged, which hides the clear icon.
        editText.setText("");
    }

    /**
     * Receives the popup-list position of the picked account.
     */
    public interface OnSelectedItemListener {
        void OnSelectedItem(int position);
    }

    /**
     * Receives the position of a deleted entry, reported after the entry has been removed from the
     * list.
     */
    public interface OnClickDeleteListener {
        void onClickDelete(int position);
    }

}
