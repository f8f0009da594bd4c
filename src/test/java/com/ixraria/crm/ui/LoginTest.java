package com.ixraria.crm.ui;

import static com.ixraria.crm.StandIn.awaitStarted;
import static com.ixraria.crm.StandIn.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.ui.activity.user.login.LoginActivity;
import com.ixraria.crm.ui.activity.user.login.VerificationActivity;
import com.ixraria.crm.ui.activity.user.userinfo.UserInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Login (with and without an SMS code), logout from the user menu, and an expired session. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startStandIn() {
        StandIn.start();
    }

    /**
     * This is the same preferences file where the app keeps its token, login flag and staff
     * fields.
     */
    private static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    private static LoginActivity typeLogin(String phone, String password) {
        // setupActivity takes the activity through create, start and resume, so its views exist
        // before they are filled.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.user_phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.user_pwd_edit)).setText(password);
        login.findViewById(R.id.login_text).performClick();
        return login;
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() {
        // A correct login stores a non-empty token and sets isLogin, the staff name and the
        // canAddNotice flag before starting Home.
        Intent next = awaitStarted(typeLogin(StandIn.PHONE, StandIn.PASSWORD));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(session().getString("token", "").isEmpty());
        assertTrue(session().getBoolean("isLogin", false));
        assertEquals("王晓明", session().getString("trueName", ""));
        assertEquals(1, session().getInt("canAddNotice", 0));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        // The toast shows the server's own message, and isLogin stays unset.
        typeLogin(StandIn.PHONE, "abc654321");
        awaitToast("密码错误");
        assertFalse(session().getBoolean("isLogin", false));
    }

    @Test
    public void smsVerificationLogsInWithTheCodeSent() {
        // This account is answered with a demand for an SMS code, so login starts
        // VerificationActivity instead of Home.
        Intent verify = awaitStarted(typeLogin("13900000002", "sms123456"));
        assertEquals(VerificationActivity.class.getName(), verify.getComponent().getClassName());

        // The started intent is used to build a real activity, so its extras reach the
        // verification screen.
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class, verify).setup().get();
        ((EditText) screen.findViewById(R.id.code_edit)).setText("000000".equals(StandIn.smsCode("13900000002")) ? "111111" : "000000");
        screen.findViewById(R.id.sure_text).performClick();
        awaitToast("验证码错误");

        ((EditText) screen.findViewById(R.id.code_edit)).setText(StandIn.smsCode("13900000002"));
        screen.findViewById(R.id.sure_text).performClick();
        assertEquals(HomeActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        assertEquals("李静", session().getString("trueName", ""));
    }

    @Test
    public void logoutFromTheUserMenuEndsTheSession() {
        // StandIn.login returns the token it stored, which is kept here to be written back after
        // logout.
        String token = StandIn.login(StandIn.PHONE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra(BaseActivity.IS_SHOW_USER_POP, true);
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        TextView menu = screen.findViewById(R.id.user_menu_text);
        assertEquals("王晓明", menu.getText().toString());

        menu.performClick();
        // Exit sits in the popup the name opens, and the confirmation dialog's right button
        // completes the logout.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.exit_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_text).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        // Logout removes the token but keeps the phone as prePhone.
        assertEquals(StandIn.PHONE, session().getString("prePhone", ""));
        assertFalse(session().contains("token"));

        // The old token is refused afterwards: the next call ends in a new login.
        session().edit().putString("token", token).putBoolean("isLogin", true).commit();
        expireOn(Robolectric.buildActivity(UserInfoActivity.class).setup().get());
    }

    @Test
    public void anUnknownTokenSendsTheUserToLogin() {
        StandIn.login(StandIn.PHONE);
        // Only the token is replaced; isLogin stays true from the login, so requests go out with
        // the unknown token.
        session().edit().putString("token", "no-such-token").commit();
        expireOn(Robolectric.buildActivity(UserInfoActivity.class).setup().get());
    }

    private static void expireOn(UserInfoActivity screen) {
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
        awaitToast("登录失效，请重新登录");
        assertFalse(session().getBoolean("isLogin", false));
        // The start of LoginActivity is read from the application's shadow rather than from the
        // screen's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
