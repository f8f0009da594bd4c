/*
 * Covers ErrorActivity's reboot button and the MainActivity splash that it launches. reboot builds
 * the error screen, checks its title, taps reboot and returns the recorded intent, and both splash
 * tests build MainActivity from it. With a login, the splash is expected to save the last
 * advertising row's day and night URLs into the "advert" preferences and to count down to
 * HomeActivity. Without a login, skip leads to LoginActivity and no day URL is stored.
 */
package com.ixraria.crm.user;

import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.started;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.ui.activity.error.ErrorActivity;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.ui.activity.main.MainActivity;
import com.ixraria.crm.ui.activity.user.login.LoginActivity;

import crmstub.Table;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The error screen's reboot and the advert splash it opens. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static Intent reboot() {
        ErrorActivity error = Robolectric.setupActivity(ErrorActivity.class);
        assertEquals("应用出错", text(error, R.id.title_text));
        error.findViewById(R.id.reboot_text).performClick();
        // Returns the intent the error screen started, so the callers launch the splash exactly as
        // reboot asked.
        return shadowOf(error).getNextStartedActivity();
    }

    @Test
    public void errorScreenRebootStartsTheSplash() {
        assertEquals(MainActivity.class.getName(), reboot().getComponent().getClassName());
    }

    @Test
    public void splashStoresTheAdvertAndCountsDownToHome() {
        StandIn.login(StandIn.PHONE);
        SharedPreferences advert = RuntimeEnvironment.getApplication().getSharedPreferences("advert", Context.MODE_PRIVATE);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, reboot()).setup().get();
        // Waits for the night key; the day key is then checked too, against the same row.
        idleUntil(() -> advert.contains("advertisingNight"));
        // The stored URLs must come from the last row of the advertising table.
        JsonObject ad = Table.of("advertising").rows().get(Table.of("advertising").rows().size() - 1);
        assertEquals(Table.str(ad, "encloseUrl"), advert.getString("advertisingDay", ""));
        assertEquals(Table.str(ad, "encloseNightUrl"), advert.getString("advertisingNight", ""));

        TextView skip = splash.findViewById(R.id.tv_skip);
        // 6 s counted in whole seconds left: 5 once any time has passed since the start.
        assertTrue(skip.getText().toString().matches("跳过 [56]"));
        // substring(3) drops the two-character label and the space, leaving the seconds digit, for
        // example "5".
        int left = Integer.parseInt(skip.getText().toString().substring(3));
        // One second of main-looper time must lower the count by exactly one without starting any
        // activity yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 " + (left - 1), skip.getText().toString());
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);
        // Five more seconds make six in all, which covers any starting value of 5 or 6, so the
        // countdown ends and HomeActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        started(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipWithoutSessionGoesToLogin() {
        // Only start, with no login, so the splash has no session to go home with.
        StandIn.start();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, reboot()).setup().get();
        View skip = splash.findViewById(R.id.tv_skip);
        skip.performClick();
        started(splash, LoginActivity.class);
        // After skipping without a session, the advert preferences hold no day URL.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("advert", Context.MODE_PRIVATE).contains("advertisingDay"));
    }
}
