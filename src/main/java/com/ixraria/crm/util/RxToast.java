/*
 * Builds toasts whose background is tinted by a colour resource and whose text can carry a leading
 * icon.
 */
package com.ixraria.crm.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixraria.crm.R;

/**
 * Toasts coloured by kind; the caller shows them.
 */
public class RxToast {

    public static Toast info(Context context, String message, int duration, boolean withIcon) {
        // With withIcon false, iconRes is 0, so make() adds no icon.
        return make(context, message, duration, R.color.toast_info, withIcon ? android.R.drawable.ic_dialog_info : 0);
    }

    /**
     * colorRes 0 keeps the system look; iconRes 0 shows no icon.
     */
    static Toast make(Context context, String message, int duration, int colorRes, int iconRes) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        // getView() can return null, in which case the plain toast is returned without styling.
        if (view != null) {
            TextView text = view.findViewById(android.R.id.message);
            if (colorRes != 0 && view.getBackground() != null) {
                // mutate() gives this toast its own drawable copy, so the tint does not spread to
                // other users of the shared background. SRC_IN keeps the background's shape and
                // replaces its colour.
                view.getBackground().mutate().setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
                if (text != null) {
                    // White text keeps the message readable on the tinted background.
                    text.setTextColor(Color.WHITE);
                }
            }
            if (iconRes != 0 && text != null) {
                text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                // The icon gets a 6dp gap; for example, at density 2, dip2px gives (int) (6 × 2 +
                // 0.5) = 12 px.
                text.setCompoundDrawablePadding(Util.dip2px(context, 6));
            }
        }
        return toast;
    }
}
