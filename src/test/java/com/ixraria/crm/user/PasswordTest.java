/*
 * Exercises two password flows for the staff row with StandIn.PHONE: a reset from the login screen
 * with an SMS code, and a change from the user menu with the old password. keepPassword saves the
 * row's password hash before each test and restorePassword writes it back afterwards, so
 * NEW_PASSWORD does not carry over to later tests. expectToast clears earlier toasts before each
 * click, so an old message cannot satisfy the wait. assertLogsIn ends each flow by logging in with
 * the new password and expecting HomeActivity.
 */
package com.ixraria.crm.user;

import static com.ixraria.crm.StandIn.awaitStarted;
import static com.ixraria.crm.StandIn.awaitToast;
import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixraria.crm.R;
import com.ixraria.crm.StandIn;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.ui.activity.user.changepwd.ChangePwdActivity;
import com.ixraria.crm.ui.activity.user.forgetpwd.ForgetPwdActivity;
import com.ixraria.crm.ui.activity.user.login.LoginActivity;
import com.ixraria.crm.ui.activity.user.userinfo.UserInfoActivity;

import crmstub.Table;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forgot password (SMS code) and change password (user menu); each new password then logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private static final String NEW_PASSWORD = "newpwd123";
    private String savedHash;

    @Before
    public void keepPassword() {
        // StandIn.start() runs before the row is read, so the saved hash comes from the state the
        // test begins with.
        StandIn.start();
        savedHash = Table.str(staff(), "password");
    }

    @After
    public void restorePassword() {
        // Writes the saved hash back onto the staff row found by phone, undoing whichever password
        // the test set.
        staff().addProperty("password", savedHash);
    }

    private static JsonObject staff() {
        return Table.of("staff").find("phone", StandIn.PHONE);
    }

    private static void expectToast(Activity screen, int click, String msg) {
        // Without this reset, a toast from an earlier step could match msg before the click's own
        // toast appears.
        ShadowToast.reset();
        screen.findViewById(click).performClick();
        awaitToast(msg);
    }

    private static void assertLogsIn(String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.user_phone_edit, StandIn.PHONE);
        type(login, R.id.user_pwd_edit, password);
        login.findViewById(R.id.login_text).performClick();
        // A successful login is shown by HomeActivity being the next activity the login screen
        // starts.
        assertEquals(HomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.user_phone_edit, StandIn.PHONE);
        login.findViewById(R.id.forget_pwd_text).performClick();
        ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The phone typed on the login screen is expected to carry over into the reset form.
        assertEquals(StandIn.PHONE, ((EditText) screen.findViewById(R.id.phone_edit)).getText().toString());

        // With a ten-digit number, both the get-code button and the reset button give the same
        // invalid-phone toast.
        type(screen, R.id.phone_edit, "2380000000");
        expectToast(screen, R.id.get_code_text, "请输入正确的手机号！");
        expectToast(screen, R.id.reset_pwd_text, "请输入正确的手机号！");
        type(screen, R.id.phone_edit, StandIn.PHONE);
        type(screen, R.id.user_pwd_edit, NEW_PASSWORD);
        // With a valid phone and password but no code, reset stops at the code toast.
        expectToast(screen, R.id.reset_pwd_text, "请输入验证码！");

        expectToast(screen, R.id.get_code_text, "获取验证码成功！");
        TextView getCode = screen.findViewById(R.id.get_code_text);
        // After a code is sent, the button shows a countdown label and is no longer clickable.
        idleUntil(() -> getCode.getText().toString().startsWith("重新获取("));
        assertFalse(getCode.isClickable());
        String code = StandIn.smsCode(StandIn.PHONE);
        assertNotNull(code);

        type(screen, R.id.code_edit, code);
        // "abcdefg" is seven letters with no digit, so the password-format toast shows even though
        // the code is right.
        type(screen, R.id.user_pwd_edit, "abcdefg");
        expectToast(screen, R.id.reset_pwd_text, "密码必须为6-18位的字母+数字组合");
        type(screen, R.id.user_pwd_edit, NEW_PASSWORD);
        // Picks a code that surely differs from the real one: "000000", or "111111" when the real
        // code is "000000".
        type(screen, R.id.code_edit, "000000".equals(code) ? "111111" : "000000");
        expectToast(screen, R.id.reset_pwd_text, "验证码错误");
        type(screen, R.id.code_edit, code);
        expectToast(screen, R.id.reset_pwd_text, "重置密码成功！");
        // A successful reset finishes the screen.
        assertTrue(screen.isFinishing());

        assertLogsIn(NEW_PASSWORD);
    }

    @Test
    public void changePasswordFromTheUserMenuEndsTheSession() {
        StandIn.login(StandIn.PHONE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra(BaseActivity.IS_SHOW_USER_POP, true);
        UserInfoActivity host = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        host.findViewById(R.id.user_menu_text).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.change_pwd_text).performClick();
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View form = screen.findViewById(R.id.et_pwd_before);
        // The old-password field must be visible, so the form is in its change-password state.
        assertTrue(form.isShown());

        type(screen, R.id.et_pwd_before, StandIn.PASSWORD);
        type(screen, R.id.et_pwd_new, "abcdefg");
        type(screen, R.id.et_pwd_new_confirm, "abcdefg");
        // Each step fixes one field and breaks the next: first a new password without digits, then
        // a confirmation that does not match, then a wrong old password, so each toast is
        // triggered with the other fields valid.
        expectToast(screen, R.id.tv_action, "密码必须为6-18位的字母+数字组合");
        type(screen, R.id.et_pwd_new, NEW_PASSWORD);
        type(screen, R.id.et_pwd_new_confirm, "newpwd124");
        expectToast(screen, R.id.tv_action, "两次新密码不一致！");
        type(screen, R.id.et_pwd_new_confirm, NEW_PASSWORD);
        type(screen, R.id.et_pwd_before, "abc654321");
        expectToast(screen, R.id.tv_action, "原密码错误");

        type(screen, R.id.et_pwd_before, StandIn.PASSWORD);
        screen.findViewById(R.id.tv_action).performClick();
        // A successful change starts LoginActivity and removes "token" from the "userinfo"
        // preferences, which ends the session.
        assertEquals(LoginActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).contains("token"));

        assertLogsIn(NEW_PASSWORD);
    }
}
