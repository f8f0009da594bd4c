/*
 * Checks where the launcher sends the user, depending on whether the userinfo preferences hold a
 * login. It also checks that the login screen refuses a malformed phone number with an immediate
 * toast. startedBy creates an activity with Robolectric and returns the class name of the first
 * activity it starts.
 */
package com.ixraria.crm.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.ixraria.crm.R;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.ui.activity.main.WelComeActivity;
import com.ixraria.crm.ui.activity.user.login.LoginActivity;

import com.ixraria.crm.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start (README): the stand-in server and the launcher; and the login screen's own input check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startStandIn() {
        StandIn.start();
    }

    private String startedBy(Class<?> activity) {
        // asSubclass lets any activity class be passed in while setupActivity still receives an
        // Activity type. It throws ClassCastException for a class that is not an activity.
        Intent next = shadowOf(Robolectric.setupActivity(activity.asSubclass(android.app.Activity.class)))
                .getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void launcherWithoutSessionStartsLogin() {
        assertEquals(LoginActivity.class.getName(), startedBy(WelComeActivity.class));
    }

    @Test
    public void launcherWithSessionStartsHome() {
        // These three values are what the launcher needs to go to Home. commit makes them visible
        // before the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("token", "t0").putString("randomKey", "r0").putBoolean("isLogin", true).commit();
        assertEquals(HomeActivity.class.getName(), startedBy(WelComeActivity.class));
    }

    @Test
    public void loginRefusesAWrongPhoneNumber() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.user_phone_edit)).setText("2380000000");
        ((EditText) login.findViewById(R.id.user_pwd_edit)).setText("abc123456");
        login.findViewById(R.id.login_text).performClick();
        // The toast is read straight after the click, so the check runs without waiting on any
        // request.
        assertEquals("手机号输入有误！", ShadowToast.getTextOfLatestToast());
    }
}
