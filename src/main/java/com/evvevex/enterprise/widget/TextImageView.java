/*
 * A TextView whose top compound drawable and text color switch between three looks: normal, grey
 * for not clickable, and selected. init() reads the drawables and colors from XML attributes and
 * then sets clickable to true to apply the normal look. The view keeps its own clickable flag and
 * reports it from isClickable, while the underlying View is clickable only when the flag is set
 * and a click listener exists. setSelected and setOnClick switch to and from the selected look.
 */
package com.evvevex.enterprise.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvevex.enterprise.R;

public class TextImageView extends TextView {
    /**
     * Clickable state as this view reports it, kept apart from View's own flag.
     */
    private boolean isClickable;
    private CharSequence text;

    public TextImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextImageView(Context context) {
        super(context);
        init(null);
    }

    private Drawable drawableTop = null;
    private Drawable drawableTopGrey = null;
    private Drawable drawableTopSelected = null;
    private boolean isSelected = false;

    /**
     * Defaults used when attributes are absent. init() reads no attribute for the selected color,
     * so it always keeps this value.
     */
    private int textColor = Color.parseColor("#ffffffff");
    private int textColorGrey = Color.parseColor("#7e7d7d");
    private int textColorSelected = Color.parseColor("#ff2a8efd");


    /**
     * Fallback for the two color attributes when no value is given.
     */
    private final int deafult_grey_color = Color.parseColor("#ff4d4d4d");

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextImageView);
            int n = ta.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = ta.getIndex(i);
                // Cases use raw indices, which must match the attribute order in
                // R.styleable.TextImageView.
                switch (attr) {
                    case 0: // grey top drawable
                        drawableTopGrey = ta.getDrawable(0);
                        // setCompoundDrawables does not size drawables, so bounds are set here
                        // from each drawable's minimum size.
                        drawableTopGrey.setBounds(0, 0, drawableTopGrey.getMinimumWidth(), drawableTopGrey.getMinimumHeight());
                        break;
                    case 1: // top drawable
                        drawableTop = ta.getDrawable(1);
                        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                        break;
                    case 4: // selected top drawable
                        drawableTopSelected = ta.getDrawable(4);
                        drawableTopSelected.setBounds(0, 0, drawableTopSelected.getMinimumWidth(), drawableTopSelected.getMinimumHeight());
                        break;
                    case 2: // text color
                        textColor = ta.getColor(2, deafult_grey_color);
                        break;
                    case 3: // grey text color
                        textColorGrey = ta.getColor(3, deafult_grey_color);
                        break;
                }
            }
            ta.recycle();
        }
        // Runs after the attributes are read so the first look uses them; a drawable missing from
        // XML stays null and shows no top image.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setClickable(boolean clickable) {
        // View's own clickable flag follows this field while a click listener is set, so a view
        // without one leaves its taps to its parent. isClickable below reports this field.
        super.setClickable(clickable && hasOnClickListeners());
        this.isClickable = clickable;

        // Both branches replace any selected look, and setSelected(false) later returns to the
        // normal look even when the view is not clickable.
        if (clickable) {
            this.setCompoundDrawables(null, drawableTop, null, null);
            this.setTextColor(textColor);
        } else {
            this.setCompoundDrawables(null, drawableTopGrey, null, null);
            this.setTextColor(textColorGrey);
        }
        invalidate();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Recomputes View's flag from the stored one, because super.setOnClickListener makes the
        // view clickable; a null listener leaves it unclickable.
        super.setClickable(isClickable && l != null);
    }

    @Override
    public boolean isClickable() {
        return isClickable;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Kept for setOnClick, which toggles the selection from this field.
        this.isSelected = selected;
        if (selected) {
            this.setCompoundDrawables(null, drawableTopSelected, null, null);
            this.setTextColor(textColorSelected);
        } else {
            this.setCompoundDrawables(null, drawableTop, null, null);
            this.setTextColor(textColor);
        }

        invalidate();
    }

    public void setOnClick() {
        setSelected(!isSelected);
    }
}
