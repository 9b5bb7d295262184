package com.evvevex.enterprise.module.dailyReport.impl.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evvevex.enterprise.bean.AccountMemberBean;

import java.util.List;

/**
 * Letter headers of a member list: a header row above the first member of each letter, and the
 * current letter pinned at the top while scrolling. A member's letter is the first letter of its
 * pinyin name (or of its name), "#" when that is not A-Z, as in IndexBar.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final List<AccountMemberBean> members;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final int padding;

    public SectionDecoration(Context context, List<AccountMemberBean> members) {
        this.members = members;
        float density = context.getResources().getDisplayMetrics().density;
        height = (int) (28 * density);
        padding = (int) (16 * density);
        background.setColor(Color.parseColor("#fff2f2f2"));
        text.setColor(Color.parseColor("#ff969696"));
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private String sectionOf(int position) {
        if (position < 0 || position >= members.size()) {
            return null;
        }
        AccountMemberBean member = members.get(position);
        String name = TextUtils.isEmpty(member.getPyName()) ? member.getName() : member.getPyName();
        if (!TextUtils.isEmpty(name)) {
            char first = Character.toUpperCase(name.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    private boolean isFirstInSection(int position) {
        return position == 0 || !sectionOf(position).equals(sectionOf(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && position < members.size() && isFirstInSection(position)) {
            outRect.set(0, height, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < members.size() && isFirstInSection(position)) {
                drawHeader(c, parent, child.getTop() - height, sectionOf(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String section = sectionOf(position);
        if (section == null) {
            return;
        }
        int top = 0;
        // The next section's header pushes the pinned one up.
        String next = sectionOf(position + 1);
        if (next != null && !next.equals(section) && first.getBottom() < height) {
            top = first.getBottom() - height;
        }
        drawHeader(c, parent, top, section);
    }

    private void drawHeader(Canvas c, RecyclerView parent, int top, String section) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, background);
        Paint.FontMetrics fm = text.getFontMetrics();
        c.drawText(section, parent.getPaddingLeft() + padding, top + (height - fm.bottom - fm.top) / 2, text);
    }
}
