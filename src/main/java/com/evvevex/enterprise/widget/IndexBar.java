package com.evvevex.enterprise.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvevex.enterprise.bean.AccountMemberBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical A-Z/# side bar of a member list. Touching a letter shows it in the hint TextView and
 * scrolls the list to the first member filed under it. A member is filed under the first letter
 * of its pinyin name (or of its name when it has none); anything else goes under "#".
 */
public class IndexBar extends View {

    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private List<AccountMemberBean> mSourceDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#ff4d4d4d"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** With true the bar lists only the letters the data has. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<AccountMemberBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        initIndexDatas();
        return this;
    }

    private void initIndexDatas() {
        mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
        if (needRealIndex && mSourceDatas != null) {
            List<String> present = new ArrayList<>();
            for (AccountMemberBean member : mSourceDatas) {
                present.add(indexOf(member));
            }
            mIndexDatas.retainAll(present);
        }
        requestLayout();
        invalidate();
    }

    private static String indexOf(AccountMemberBean member) {
        String name = TextUtils.isEmpty(member.getPyName()) ? member.getName() : member.getPyName();
        if (!TextUtils.isEmpty(name)) {
            String first = name.substring(0, 1).toUpperCase();
            if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
                return first;
            }
        }
        return "#";
    }

    private int getPosByTag(String tag) {
        if (mSourceDatas != null) {
            for (int i = 0; i < mSourceDatas.size(); i++) {
                if (tag.equals(indexOf(mSourceDatas.get(i)))) {
                    return i;
                }
            }
        }
        return -1;
    }

    private float itemHeight() {
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1, mIndexDatas.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float baseline = getPaddingTop() + itemHeight * i + (itemHeight - fm.bottom - fm.top) / 2;
            canvas.drawText(mIndexDatas.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#33000000"));
                if (mIndexDatas.isEmpty()) {
                    return true;
                }
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                String tag = mIndexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                int position = getPosByTag(tag);
                if (mLayoutManager != null && position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                return true;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }
}
