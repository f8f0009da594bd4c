/*
 * A two-option selector built from an inflated layout: the leftYesOrNo flag records the choice,
 * and showChoice paints the two circle icons from it. Taps are ignored until setOnClick is called.
 * Every change goes through setLeftYesNo, which repaints and notifies the listener if one is set.
 */
package com.ixraria.crm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.callback.IChooseYesNoListener;

/**
 * Two choices side by side (texts from the yesNoLeftText / yesNoRightText attributes), exactly one
 * chosen; the left one at first.
 */
public class ChooseYesNoView extends LinearLayout implements View.OnClickListener {

    private LinearLayout leftLayout, rightLayout;
    private ImageView leftImg, rightImg;

    /**
     * true means the left side is chosen; it starts true, so the left is chosen before any tap.
     */
    private boolean leftYesOrNo = true;
    private IChooseYesNoListener listener;

    public ChooseYesNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.choose_yes_no_view_layout, this, true);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        leftImg = findViewById(R.id.left_img);
        rightImg = findViewById(R.id.right_img);
        TextView leftText = findViewById(R.id.left_text);
        TextView rightText = findViewById(R.id.right_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChooseYesNoView);
        String left = a.getString(R.styleable.ChooseYesNoView_yesNoLeftText);
        String right = a.getString(R.styleable.ChooseYesNoView_yesNoRightText);
        // The typed array is recycled right after reading, as required, before the strings are
        // used.
        a.recycle();
        // A missing attribute keeps whatever text the layout provides.
        if (left != null) leftText.setText(left);
        if (right != null) rightText.setText(right);

        // Paints the initial state, so the icons match leftYesOrNo before any tap.
        showChoice();
    }

    /**
     * Lets a tap on either side choose it.
     */
    public void setOnClick() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    /**
     * As setOnClick(), and tells the listener each time a side is chosen, by tap or by setLeftYesNo.
     */
    public void setOnClick(IChooseYesNoListener listener) {
        this.listener = listener;
        setOnClick();
    }

    @Override
    public void onClick(View v) {
        // Any click not on the left layout counts as choosing right; only the two layouts have
        // this listener.
        setLeftYesNo(v.getId() == R.id.left_layout);
    }

    public boolean getLeftYesOrNo() {
        return leftYesOrNo;
    }

    public void setLeftYesNo(boolean leftYesOrNo) {
        // Tapping the side already chosen still repaints and notifies the listener again.
        this.leftYesOrNo = leftYesOrNo;
        showChoice();
        if (listener != null) {
            if (leftYesOrNo)
                listener.left();
            else
                listener.right();
        }
    }

    private void showChoice() {
        leftImg.setImageResource(leftYesOrNo ? R.drawable.choosed_cicle_icon : R.drawable.no_choose_cicle_icon);
        // The right icon is the opposite of the left, so exactly one circle is ever shown as
        // chosen.
        rightImg.setImageResource(!leftYesOrNo ? R.drawable.choosed_cicle_icon : R.drawable.no_choose_cicle_icon);
    }
}
