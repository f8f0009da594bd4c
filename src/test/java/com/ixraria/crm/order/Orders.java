package com.ixraria.crm.order;

import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;

import java.util.ArrayList;
import java.util.List;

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
