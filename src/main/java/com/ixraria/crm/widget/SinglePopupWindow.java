/*
 * Popup window that inflates one text view and takes its colour and text from the constructor. The
 * click listener is read at tap time, so a listener set after construction still applies.
 */
package com.ixraria.crm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraria.crm.R;

/**
 * Popup with a single text item in the given colour; a tap on it closes the popup, then runs the
 * listener set last.
 */
public class SinglePopupWindow extends PopupWindow {

    private View.OnClickListener onClickListener;

    public SinglePopupWindow(Context context, int textColor, String text) {
        // The popup wraps its content and is focusable.
        super(LayoutInflater.from(context).inflate(R.layout.single_popup_window_layout, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a background set, a touch outside the popup dismisses it.
        setOutsideTouchable(true);

        TextView tvSingle = getContentView().findViewById(R.id.tv_single);
        tvSingle.setTextColor(textColor);
        tvSingle.setText(text);
        tvSingle.setOnClickListener(v -> {
            // The popup is dismissed before the listener runs, so the listener sees it already
            // closed.
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
