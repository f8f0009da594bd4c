package com.ixraria.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import crmstub.CrmServer;
import crmstub.Table;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the CRM server stand-in (stubs/server) once per test JVM, and the tests' common steps. */
public final class StandIn {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "abc123456";
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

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

    /** A step of a test's setup or teardown. */
    public interface Step {
        void run() throws Exception;
    }

    /** A @Rule: runs setUp before each test; after it destroys the screens the test opened, then runs tearDown. */
    public static TestRule session(Step setUp, Step tearDown) {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                setUp.run();
            }

            @Override
            protected void after() {
                closeAll();
                try {
                    tearDown.run();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    public static TestRule session(Step setUp) {
        return session(setUp, () -> {
        });
    }

    /** Logs this staff member in before each test; destroys the screens the test opened after it. */
    public static TestRule session(String phone) {
        return session(() -> login(phone));
    }

    /** Sets the screen up with this intent (pointed at it); closeAll destroys it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return opened(Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))).setup().get();
    }

    /** Keeps the screen to be destroyed by closeAll. */
    public static <T extends Activity> ActivityController<T> opened(ActivityController<T> screen) {
        OPENED.add(screen);
        return screen;
    }

    /** Destroys the screens opened, so that they stop answering events (EventBus reloads, record pages). */
    public static void closeAll() {
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
    }

    /** The stand-in's seed file as the server reads it. */
    public static JsonObject seed() throws IOException {
        try (Reader r = new FileReader(System.getProperty("crmstub.seed", "stubs/server/seed.json"))) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Puts these fields into the row in place of its own. */
    public static void refill(JsonObject row, JsonObject fields) {
        for (String key : new ArrayList<>(row.keySet())) row.remove(key);
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) row.add(f.getKey(), f.getValue().deepCopy());
    }

    /** The newest fragment of that type the screen holds, once it has its view. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        List<T> found = new ArrayList<>();
        idleUntil(() -> {
            found.clear();
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            return !found.isEmpty();
        });
        return found.get(found.size() - 1);
    }

    /** The page at that position of the screen's pager, once its view exists. */
    public static Fragment page(Activity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        idleUntil(() -> f.getView() != null);
        return f;
    }

    /** The row at that position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out 1080 wide with room for all its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Waits until the list holds n rows (-1: any); returns the text of view id in each, as the adapter binds it. */
    public static List<String> texts(RecyclerView list, int n, int id) {
        idleUntil(() -> list.getAdapter() != null && (n < 0 || list.getAdapter().getItemCount() == n));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            out.add(text(h.itemView, id));
        }
        return out;
    }

    /** Runs the action and waits until the list's adapter has changed and holds count rows (-1: any). */
    public static void awaitRows(RecyclerView list, int count, Runnable action) {
        awaitChange(list, action, changes -> changes > 0 && (count < 0 || list.getAdapter().getItemCount() == count));
    }

    /** Runs the action and waits until done holds for the number of changes the list's adapter has had meanwhile. */
    public static void awaitChange(RecyclerView list, Runnable action, IntPredicate done) {
        int[] changes = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        list.getAdapter().registerAdapterDataObserver(observer);
        shadowOf(Looper.getMainLooper()).idle(); // lets pending posts run first (ButterKnife re-enabling its clicks)
        action.run();
        idleUntil(() -> done.test(changes[0]));
        list.getAdapter().unregisterAdapterDataObserver(observer);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the phone and name into the search fields in this view and taps search. */
    public static void search(View view, String phone, String name) {
        ((EditText) view.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) view.findViewById(R.id.name_edit)).setText(name);
        view.findViewById(R.id.search_img).performClick();
    }

    public static void searchCompany(View view, String company) {
        ((EditText) view.findViewById(R.id.company_name_edit)).setText(company);
        view.findViewById(R.id.search_img).performClick();
    }

    /** Opens the date picker with the view and confirms the date it shows; returns the text the view then holds. */
    public static String pickDate(Activity screen, int view) {
        screen.findViewById(view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_text).performClick();
        return text(screen, view);
    }

    /** The empty or error text the status layout shows in this view tree, or null. */
    public static String status(View view) {
        if (view.getId() == R.id.status_layout_text && view.isShown()) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = status(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * The dialog shown last, once attached to its window: a ButterKnife click on a view not yet attached
     * would never re-enable ButterKnife's clicks.
     */
    public static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleUntil(() -> dialog.getWindow().getDecorView().isAttachedToWindow());
        return dialog;
    }

    /** Opens the screen's ChooseBottomDialog with the view, ticks these entries, confirms and waits until it has gone. */
    public static void choose(FragmentActivity screen, int view, String... names) {
        choose(screen.getSupportFragmentManager(), screen.findViewById(view)::performClick, names);
    }

    /** Runs open while no ChooseBottomDialog shows in this manager; returns the dialog's view once it has one. */
    public static View chooser(FragmentManager manager, Runnable open) {
        idleUntil(() -> {
            Fragment dialog = manager.findFragmentByTag("ChooseBottomDialog");
            if (dialog == null) open.run();
            return dialog != null && dialog.getView() != null;
        });
        return manager.findFragmentByTag("ChooseBottomDialog").getView();
    }

    /**
     * Opens the ChooseBottomDialog with open (again while it shows without the entry: it closes itself on an
     * empty list), ticks the entries with these names, confirms and waits until it has gone.
     */
    public static void choose(FragmentManager manager, Runnable open, String... names) {
        for (String name : names) {
            View[] item = new View[1];
            idleUntil(() -> {
                RecyclerView list = chooser(manager, open).findViewById(R.id.recyclerView);
                for (int i = 0; i < list.getChildCount(); i++)
                    if (name.equals(text(list.getChildAt(i), R.id.text))) item[0] = list.getChildAt(i).findViewById(R.id.item_layout);
                return item[0] != null;
            });
            item[0].performClick();
        }
        manager.findFragmentByTag("ChooseBottomDialog").getView().findViewById(R.id.sure_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        idleUntil(() -> manager.findFragmentByTag("ChooseBottomDialog") == null);
    }

    /** The intent the screen started last, checked to open that screen. */
    public static Intent started(Activity screen, Class<?> expected) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits until the screen starts a call to that phone. */
    public static void assertDialed(Activity screen, String phone) {
        Intent call = awaitStarted(screen);
        org.junit.Assert.assertEquals(Intent.ACTION_CALL, call.getAction());
        org.junit.Assert.assertEquals("tel:" + phone, call.getDataString());
    }

    /** Waits until the screen starts an activity; returns its intent. */
    public static Intent awaitStarted(Activity screen) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }
}
