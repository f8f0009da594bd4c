package com.ixraria.crm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import crmstub.CrmServer;
import crmstub.Table;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the CRM server stand-in (stubs/server) once per test JVM, and the tests' common steps. */
public final class StandIn {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "abc123456";

    private StandIn() {
    }

    public static void start() {
        try {
            CrmServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("CRM stand-in did not start", e);
        }
        enableClicks();
    }

    /**
     * Turns ButterKnife's click debouncing back on: a static flag that an earlier test leaves off when it
     * ends, or clicks a dialog not yet attached, before the flag's re-enabling runnable runs.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS code the stand-in last sent to this phone (null if none). */
    public static String smsCode(String phone) {
        return CrmServer.smsCode(phone);
    }

    /** Starts the stand-in and stores a session for this staff member as the app's login does; returns the token. */
    public static String login(String phone) {
        start();
        String token = CrmServer.session(phone);
        JsonObject staff = Table.of("staff").find("phone", phone);
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("randomKey", "0123456789abcdef").putBoolean("isLogin", true)
                .putString("phone", phone).putString("trueName", Table.str(staff, "trueName"))
                .putInt("isHaveCallCenterPermission", staff.get("isHaveCallCenterPermission").getAsInt())
                .putInt("canAddNotice", staff.get("canAddNotice").getAsInt()).commit();
        return token;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("the condition did not hold in time; latest toast: " + toast());
    }

    /** The text of the latest toast, a plain one or one drawn with its own view. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) return text.toString();
        View view = ShadowToast.getLatestToast().getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        if (message == null && view != null) message = firstText(view);
        return message != null ? message.getText().toString() : null;
    }

    /** The first TextView in a view tree (a toast drawn from the app's own layout), or null. */
    private static TextView firstText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Waits for a toast with this text. */
    public static void awaitToast(String text) {
        idleUntil(() -> toast() != null && text.equals(toast().strip()));
    }

    /** Ticks the entries with these names in the ChooseBottomDialog the screen shows, then confirms. */
    public static void chooseInBottomDialog(androidx.fragment.app.FragmentActivity screen, String... names) {
        chooseInBottomDialog(screen.getSupportFragmentManager(), names);
    }

    /** The same for a ChooseBottomDialog shown in this fragment manager (e.g. a fragment's child manager). */
    public static void chooseInBottomDialog(androidx.fragment.app.FragmentManager manager, String... names) {
        androidx.fragment.app.Fragment dialog = manager.findFragmentByTag("ChooseBottomDialog");
        idleUntil(() -> dialog.getView() != null);
        androidx.recyclerview.widget.RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
        for (String name : names) {
            View[] item = new View[1];
            idleUntil(() -> {
                for (int i = 0; i < list.getChildCount(); i++)
                    if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString()))
                        item[0] = list.getChildAt(i).findViewById(R.id.item_layout);
                return item[0] != null;
            });
            item[0].performClick();
        }
        dialog.getView().findViewById(R.id.sure_text).performClick();
    }
}
