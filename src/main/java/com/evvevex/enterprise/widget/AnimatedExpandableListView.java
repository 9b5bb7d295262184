package com.evvevex.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with an animation: on expand the group's
 * rows grow in from their top edge as they are laid out; on collapse the visible rows shrink and
 * the group closes when they are done. The adapter must extend AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 200;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
    }

    public boolean expandGroupWithAnimation(final int groupPos) {
        if (adapter != null) {
            adapter.animatingGroup = groupPos;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && adapter.animatingGroup == groupPos) {
                        adapter.animatingGroup = -1;
                    }
                }
            }, ANIMATION_DURATION);
        }
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(final int groupPos) {
        if (!isGroupExpanded(groupPos)) {
            return false;
        }
        boolean animated = false;
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD && getPackedPositionGroup(packed) == groupPos) {
                Animation shrink = new ScaleAnimation(1f, 1f, 1f, 0f);
                shrink.setDuration(ANIMATION_DURATION);
                shrink.setFillAfter(true);
                getChildAt(i).startAnimation(shrink);
                animated = true;
            }
        }
        if (!animated) {
            return collapseGroup(groupPos);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).clearAnimation();
                }
            }
        }, ANIMATION_DURATION);
        return true;
    }

    /**
     * Adapter of an AnimatedExpandableListView: subclasses give their rows through
     * getRealChildView and getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private int animatingGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == animatingGroup) {
                Animation grow = new ScaleAnimation(1f, 1f, 0f, 1f);
                grow.setDuration(ANIMATION_DURATION);
                view.startAnimation(grow);
            } else {
                view.clearAnimation();
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
