package com.ixraria.crm.order;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.view.customdialog.CustomDialogOrderImg;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** The order tests' common steps on the order forms (AddOrderActivity, ContinueAddOrderActivity). */
final class Orders {
    /** Staff 28: the console and sale orders, with customers, finance and course orders of its own. */
    static final String STAFF = "13800000028";

    private Orders() {
    }

    /** Waits until the form replaces the loading view (the options have come). */
    static void awaitForm(Activity screen) {
        idleUntil(() -> screen.findViewById(R.id.submit_text).isShown());
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static void submitFails(Activity screen, String message) {
        click(screen, R.id.submit_text);
        awaitToast(message);
    }

    /** Clicks the control and returns the image dialog it opens once its picture shows that colour. */
    static CustomDialogOrderImg imageShown(Activity screen, int id, int color) {
        click(screen, id);
        CustomDialogOrderImg dialog = (CustomDialogOrderImg) ShadowDialog.getLatestDialog();
        ImageView image = dialog.getImgView();
        idleUntil(() -> shows(image, color));
        return dialog;
    }

    static boolean shows(ImageView image, int color) {
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4) == color;
    }

    /** Opens a chooser and returns the names it offers, then closes it. */
    static List<String> offered(FragmentActivity screen, int id) {
        FragmentManager manager = screen.getSupportFragmentManager();
        View dialog = StandIn.chooser(manager, () -> click(screen, id));
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.text));
        dialog.findViewById(R.id.layout).performClick();
        idleUntil(() -> manager.findFragmentByTag("ChooseBottomDialog") == null);
        return names;
    }
}
