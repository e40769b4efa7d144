/*
 * Checks the main screen's mine tab, logged in and logged out, and the settings screen reached
 * from it. Logged in, the page fills the user's name, car count, coupon count and open privilege
 * orders from the test backend, so each test waits for the name before asserting. From settings
 * the test walks to the about screen and the WeChat binding screen. It then logs out through a
 * confirmation dialog, which must clear both the stored and the in-memory token and return the
 * still-open main screen to its logged-out text.
 */
package com.example.zhangkai.autozb.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.mine.activity.SettingActivity;
import com.example.zhangkai.autozb.ui.other.AboutXiaoBaoActivity;
import com.example.zhangkai.autozb.ui.other.BandUserActivity;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The mine page of the logged-in user, logged out; the settings and logout. */
public class MineTest extends MineScreens {

    @Test
    public void theMinePageShowsTheUserAndTheOpenPrivileges() throws Exception {
        login();
        MainActivity main = mineTab();
        idleUntil(() -> text(main, R.id.mine_tv_username).equals("张先生"));
        assertEquals("共 2 辆爱车", text(main, R.id.mine_tv_carnumber));
        assertEquals("3张", text(main, R.id.mine_tv_lgoincouponnumber));
        // The logged-out header block is hidden once a user is shown.
        assertEquals(View.GONE, main.findViewById(R.id.mine_rap_unlogintop).getVisibility());
        // two privilege orders are open (status 0), the used one is left out
        RecyclerView privileges = main.findViewById(R.id.mine_recycleinterests);
        idleUntil(() -> privileges.getAdapter() != null);
        assertEquals(2, privileges.getAdapter().getItemCount());
        // row lays the list out before reading it, so the second privilege's price can be read
        // without a real screen.
        assertEquals("¥ 99.00", text(row(privileges, 1), R.id.interests_tv_money));
        assertEquals(View.GONE, main.findViewById(R.id.mine_tv_norecycleinterests).getVisibility());
    }

    @Test
    public void loggedOutTheMinePageSendsToLogin() throws Exception {
        MainActivity main = mineTab();
        // With no user to load there is nothing to wait for, and the condition is met at once.
        idleUntil(() -> true);
        assertEquals("登录/注册", text(main, R.id.mine_tv_username));
        // Both the name and the coupon button lead to the login screen; tapTo asserts the started
        // screen's class for each.
        tapTo(main, R.id.mine_tv_username, LoginActivity.class);
        tapTo(main, R.id.mine_rbtn_coupon, LoginActivity.class);
    }

    @Test
    public void settingsShowTheQrCodeVersionAboutAndWeChatAndLogOut() throws Exception {
        login();
        MainActivity main = mineTab();
        idleUntil(() -> text(main, R.id.mine_tv_username).equals("张先生"));
        SettingActivity setting = tapTo(main, R.id.mine_iv_setting, SettingActivity.class);
        ImageView qr = setting.findViewById(R.id.setting_iv_erweicode);
        // The QR bitmap's pixel width equals the px_320 dimension as resolved for this
        // configuration.
        assertEquals((int) setting.getResources().getDimension(R.dimen.px_320),
                ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        // Settings shows the bare version name, and the about screen shows the same version with
        // its prefix.
        assertEquals("1.0", text(setting, R.id.setting_tv_packagename));
        AboutXiaoBaoActivity about = tapTo(setting, R.id.setting_tv_aboutxiaobao, AboutXiaoBaoActivity.class);
        assertEquals("版本号 V1.0", text(about, R.id.aboutxiaobao_tv_version));
        // binding to WeChat goes through the WeChat SDK, which finds no WeChat app here
        BandUserActivity band = tapTo(setting, R.id.setting_rv_banduser, BandUserActivity.class);
        idleUntil(() -> text(band, R.id.banduser_tv_status).equals("未绑定"));
        band.findViewById(R.id.banduser_btn_band).performClick();
        assertEquals("您还未安装微信客户端，请先安装微信", toast());

        setting.findViewById(R.id.setting_btn_exit).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Clicking the dialog's button_dialog_qr performs the logout; the toast, the finishing
        // screen and the cleared tokens below all follow from it.
        dialog.findViewById(R.id.button_dialog_qr).performClick();
        assertEquals("退出成功", toast());
        assertTrue(setting.isFinishing());
        // Both places login() set the token are checked: the shared preferences and
        // MyApplication's copy.
        assertNull(SpUtils.getToken(RuntimeEnvironment.getApplication()));
        assertNull(MyApplication.getToken());
        // the mine page heard the logout
        assertEquals("登录/注册", text(main, R.id.mine_tv_username));
    }
}
