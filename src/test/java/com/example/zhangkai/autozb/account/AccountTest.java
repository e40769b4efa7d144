/*
 * Account tests: each test opens the log-in, register, recovery, password or account screen
 * through Robolectric and drives it by setting field text and tapping views. It then waits on the
 * main looper for the backend's answers and checks both the screens' toasts and the backend's
 * users and SMS outbox. requestCode drives most flows: it notes the outbox size before tapping the
 * get-code control, waits for one more SMS and for the screen's reaction, and returns that SMS's
 * code for the test to type. user reads a user record by phone, so assertions can compare
 * passwords and tokens with what the app stored.
 */
package com.example.zhangkai.autozb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.mine.activity.UserManagementActivity;
import com.example.zhangkai.autozb.ui.register.GetBackPassWordActivity;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.ui.register.ReLoginActivity;
import com.example.zhangkai.autozb.ui.register.RegisterActivity;
import com.example.zhangkai.autozb.ui.register.SetPassWordActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account: log-in by SMS code, registering a new phone, resetting a forgotten password, and
 * logging in again when the login has expired; the codes come from the backend's SMS outbox.
 */
public class AccountTest extends AppTest {
    /**
     * A phone the backend's reset store already holds as a registered user; the password test
     * shows that its stored password is 123456.
     */
    private static final String KNOWN = "13800000001";

    // ---- the jobs ----

    @Test
    public void logInWithAnSmsCode() throws Exception {
        // A null intent lets Robolectric build one that names the activity class itself.
        LoginActivity login = open(LoginActivity.class, null);
        logIn(login, KNOWN);
        // The log-in screen finishes itself once the backend accepts the code, so waiting for that
        // puts the token checks after the save.
        idleUntil(login::isFinishing);
        // The app must hold exactly the token the backend issued, both in its preferences and in
        // MyApplication's in-memory copy.
        String token = user(KNOWN).get("token").getAsString();
        assertEquals(token, SpUtils.getToken(RuntimeEnvironment.getApplication()));
        assertEquals(token, MyApplication.getToken());
        assertEquals(KNOWN, SpUtils.getPhoneNumber(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void registerANewPhoneAndSetItsPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.login_tv_register).performClick();
        // nextStarted only yields the intent the log-in screen started; opening it creates the
        // register screen as the system would.
        RegisterActivity register = open(RegisterActivity.class, nextStarted(login));
        // A phone absent from the store, so the register screen sends it a code.
        checkCode(register, "13900000002");

        SetPassWordActivity set = open(SetPassWordActivity.class, nextStarted(register));
        // The same password screen serves both flows; its title tells registering apart from the
        // reset checked in the recovery test.
        assertEquals("设置密码", text(set, R.id.setpassword_tv_title));
        setPassword(set, "abc12345");
        JsonObject user = user("13900000002");
        // The backend stores the password as typed.
        assertEquals("abc12345", user.get("password").getAsString());
        // Registering also logs in: the app now holds the new user's token.
        assertEquals(user.get("token").getAsString(), MyApplication.getToken());
        assertEquals("13900000002", SpUtils.getPhoneNumber(RuntimeEnvironment.getApplication()));

        // the new user's id is nobody else's: the garage starts empty
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tabGarageBtn).performClick();
        // A count of zero shows that the garage asked for the new user's cars and got none of the
        // store's.
        idleUntil(() -> "共0辆爱车".equals(((TextView) main.garageFragment.getView().findViewById(R.id.garage_tv_carnumber)).getText().toString()));
    }

    @Test
    public void resetAForgottenPasswordOfAKnownPhone() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.login_tv_forgetpassword).performClick();
        GetBackPassWordActivity getBack = open(GetBackPassWordActivity.class, nextStarted(login));
        // KNOWN is registered, so the recovery screen sends it a code.
        checkCode(getBack, KNOWN);

        SetPassWordActivity set = open(SetPassWordActivity.class, nextStarted(getBack));
        assertEquals("重置密码", text(set, R.id.setpassword_tv_title));
        setPassword(set, "newpass99");
        assertEquals("newpass99", user(KNOWN).get("password").getAsString());
        // A reset does not log in: no token is held afterwards.
        assertNull(MyApplication.getToken());
    }

    @Test
    public void logInAgainWhenTheLoginHasExpired() throws Exception {
        // Saving a token and calling MyApplication.setToken makes the app start as if it were
        // logged in.
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        MyApplication.setToken();
        // Changing the backend's token for KNOWN makes the saved one stale, so the next call is
        // refused.
        user(KNOWN).addProperty("token", "token-elsewhere");  // logged in on another phone

        UserManagementActivity account = open(UserManagementActivity.class, null);
        // The account screen's first call is refused, so it starts ReLoginActivity instead of
        // showing the user.
        Intent next = nextStarted(account);
        assertEquals(ReLoginActivity.class.getName(), next.getComponent().getClassName());
        ReLoginActivity relogin = open(ReLoginActivity.class, next);
        // The relogin screen's button leads to the log-in screen.
        relogin.findViewById(R.id.relogin_btn_login).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted(relogin));
        logIn(login, KNOWN);
        idleUntil(login::isFinishing);

        // later calls send the new token
        assertEquals(user(KNOWN).get("token").getAsString(), MyApplication.getToken());
        // A fresh account screen loads the user's name only if the new token is sent.
        UserManagementActivity again = open(UserManagementActivity.class, null);
        idleUntil(() -> text(again, R.id.usermanagement_tv_name).equals("张先生"));
    }

    // ---- rules and failures ----

    @Test
    public void aWrongOrShortCodeIsRefusedAndMarkedRed() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        TextView error = login.findViewById(R.id.login_tv_errorcode);
        // The error label starts in white and turns red_tv on a refused code.
        assertEquals(color(R.color.white), error.getCurrentTextColor());
        login.findViewById(R.id.login_btn).performClick();
        // An empty phone is refused before anything is sent.
        assertEquals("未填写手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_ediv_phone, KNOWN);
        type(login, R.id.login_ediv_code, "123456");
        login.findViewById(R.id.login_btn).performClick();
        // A typed code is refused while no code has been requested.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        String code = requestCode(login, R.id.login_tv_getcode, KNOWN);
        type(login, R.id.login_ediv_code, "12345");
        login.findViewById(R.id.login_btn).performClick();
        // A five-digit code is marked red at once, with no wait for the backend.
        assertEquals(color(R.color.red_tv), error.getCurrentTextColor());

        // Back to white, so the red checked below comes from the backend's refusal and not from
        // the short code.
        error.setTextColor(color(R.color.white));
        // A six-digit code that surely differs from the one sent: 111111 when the SMS brought
        // 000000, otherwise 000000.
        type(login, R.id.login_ediv_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(color(R.color.red_tv), error.getCurrentTextColor());
        // After the refusal the screen stays open and no token is saved.
        assertFalse(login.isFinishing());
        assertNull(SpUtils.getToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anUnregisteredPhoneCannotLogIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // The log-in screen sends a code to any phone (logIn waits for the SMS), and the refusal
        // comes only at log-in.
        logIn(login, "13900000003");
        idleUntil(() -> "该手机号尚未注册，请先注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registeringAKnownPhoneOrAWrongCodeIsRefused() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.register_edit_phone, KNOWN);
        register.findViewById(R.id.register_send_code).performClick();
        // A registered phone is refused before any SMS goes out: the reset store's outbox stays
        // empty.
        idleUntil(() -> "手机号码已存在，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.array("smsOutbox").size());

        requestCode(register, R.id.register_send_code, "13900000004");
        // Five digits are refused on the screen itself, so the toast is checked without idling,
        // and no user is created.
        type(register, R.id.edit_verification_code, "99999");
        register.findViewById(R.id.register_btn_confim).performClick();
        assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
        assertNull(user("13900000004"));
    }

    @Test
    public void onlyAKnownPhoneGetsARecoveryCode() throws Exception {
        GetBackPassWordActivity getBack = open(GetBackPassWordActivity.class, null);
        // Seven digits fail the screen's own phone check, again without a call.
        type(getBack, R.id.register_edit_phone, "1380000");
        getBack.findViewById(R.id.register_send_code).performClick();
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());

        type(getBack, R.id.register_edit_phone, "13900000005");
        getBack.findViewById(R.id.register_send_code).performClick();
        // An unregistered phone is refused by the backend, and no SMS goes out.
        idleUntil(() -> "手机号码未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.array("smsOutbox").size());
    }

    @Test
    public void theNewPasswordIsCheckedAndAStaleCodeRefused() throws Exception {
        // Extras built by hand for a reset of KNOWN carry a code the backend never sent, so only
        // the final save reaches the backend, which refuses it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPassWordActivity.class)
                .putExtra("phone", KNOWN).putExtra("codeNum", "123456")
                .putExtra("code", "sms999").putExtra("t", "1");
        SetPassWordActivity set = open(SetPassWordActivity.class, intent);
        // Five characters fail the six-to-sixteen length rule.
        type(set, R.id.setpassword_edit_password, "12345");
        set.findViewById(R.id.setpassword_btn_confim).performClick();
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        type(set, R.id.setpassword_edit_password, "abcdef1");
        type(set, R.id.setpassword_edit_again, "abcdef2");
        set.findViewById(R.id.setpassword_btn_confim).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // With both fields equal the screen calls the backend, which refuses the code.
        type(set, R.id.setpassword_edit_again, "abcdef1");
        set.findViewById(R.id.setpassword_btn_confim).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());
        // The refused save leaves the stored password as it was.
        assertEquals("123456", user(KNOWN).get("password").getAsString());
    }

    // ---- helpers ----

    /** Phone, get code, type the code the SMS brought, log in. */
    private void logIn(LoginActivity login, String phone) throws Exception {
        // requestCode returns the code the backend put in the outbox, which is then typed as a
        // user would type it.
        String code = requestCode(login, R.id.login_tv_getcode, phone);
        type(login, R.id.login_ediv_code, code);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** On the register or recovery screen: phone, send code, type it, confirm. */
    private void checkCode(Activity screen, String phone) throws Exception {
        // The register and recovery screens share these view ids, so one helper drives both.
        String code = requestCode(screen, R.id.register_send_code, phone);
        type(screen, R.id.edit_verification_code, code);
        screen.findViewById(R.id.register_btn_confim).performClick();
    }

    private void setPassword(SetPassWordActivity set, String password) throws Exception {
        type(set, R.id.setpassword_edit_password, password);
        type(set, R.id.setpassword_edit_again, password);
        set.findViewById(R.id.setpassword_btn_confim).performClick();
        // The screen finishes only once the backend accepts the password, so the caller can read
        // the store right after.
        idleUntil(set::isFinishing);
    }

    /** Types the phone, taps the get-code control and returns the code the SMS brought. */
    private String requestCode(Activity screen, int button, String phone) throws Exception {
        JsonArray outbox = backend.array("smsOutbox");
        // The outbox size before the tap marks the index where the new SMS will sit.
        int sent = outbox.size();
        // Only the log-in screen has login_ediv_phone; the other screens take the phone in
        // register_edit_phone.
        type(screen, screen.findViewById(R.id.login_ediv_phone) != null ? R.id.login_ediv_phone : R.id.register_edit_phone, phone);
        screen.findViewById(button).performClick();
        // Waits until the outbox holds one more SMS than it did before the tap.
        idleUntil(() -> outbox.size() > sent);
        // the screen has the answer: the login screen tells it, the others count down
        idleUntil(() -> button == R.id.login_tv_getcode ? "验证码已发送".equals(ShadowToast.getTextOfLatestToast())
                : text(screen, button).endsWith("后重新发送"));
        // Index sent is the first SMS after the tap: with two sent earlier, the new one is at 2.
        // Its phone must be the one typed.
        JsonObject sms = outbox.get(sent).getAsJsonObject();
        assertEquals(phone, sms.get("phone").getAsString());
        return sms.get("codeNum").getAsString();
    }

    private JsonObject user(String phone) {
        // A linear scan of the store's users by phone; it returns null when none matches, which
        // the refusal tests assert.
        for (JsonElement e : backend.array("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Sets the whole text at once, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Resolves a colour resource against the app's resources, to compare with a TextView's current
     * colour.
     */
    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }
}
