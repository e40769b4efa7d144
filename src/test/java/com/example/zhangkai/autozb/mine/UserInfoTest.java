/*
 * Walks the account screen, opened from the mine tab's head image, and checks each change against
 * the test backend's stored user. Name and sex go through ChangeUserInfoActivity, which finishes
 * after saving. Its result is then handed to the account screen with returnResult, because
 * Robolectric does not deliver activity results on its own. The head image is a file written into
 * the public pictures folder, picked through a popup's album option and the EasyPhotos grid, and
 * its uploaded bytes are compared with what was written. A phone change needs a code sent to the
 * old phone and then one to the new, read from the backend's SMS outbox, and it ends by logging
 * the user out.
 */
package com.example.zhangkai.autozb.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.mine.activity.ChangPassWordActivity;
import com.example.zhangkai.autozb.ui.mine.activity.ChangePhoneAgoActivity;
import com.example.zhangkai.autozb.ui.mine.activity.ChangeUserInfoActivity;
import com.example.zhangkai.autozb.ui.mine.activity.UserManagementActivity;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The account screen changes name, sex, head image, phone and password. */
public class UserInfoTest extends MineScreens {

    /**
     * Waits on the mine page's name so the tap reaches the logged-in page, and on the masked phone
     * so the account screen's data has arrived before a test uses it.
     */
    private static UserManagementActivity account(MainActivity main) throws Exception {
        idleUntil(() -> text(main, R.id.mine_tv_username).equals("张先生"));
        UserManagementActivity account = tapTo(main, R.id.mine_iv_person, UserManagementActivity.class);
        idleUntil(() -> text(account, R.id.usermanagement_tv_phone).equals("138****0001"));
        return account;
    }

    /** Waits until the screen has the answer to its code request: it counts down to a resend. */
    private static void codeSent(Activity screen) throws Exception {
        // Once this returns, smsTo can read the code the backend added to its outbox for this
        // request.
        idleUntil(() -> text(screen, R.id.changephone_send_code).endsWith("后重新发送"));
    }

    private static void submit(ChangeUserInfoActivity form) {
        form.findViewById(R.id.changeuser_tv_submit).performClick();
    }

    @Test
    public void nameAndSexAreChanged() throws Exception {
        login();
        MainActivity main = mineTab();
        UserManagementActivity account = account(main);
        ChangeUserInfoActivity name = tapTo(account, R.id.usermanagement_rv_name, ChangeUserInfoActivity.class);
        type(name, R.id.changename_edit, "李四");
        submit(name);
        // The form finishes only after saving, so the stored name is checked after waiting for it.
        idleUntil(name::isFinishing);
        assertEquals("李四", user().get("name").getAsString());
        // The account screen shows the new name from the returned result, while the mine page
        // updates by its own path, hence the separate wait.
        returnResult(account, name);
        assertEquals("李四", text(account, R.id.usermanagement_tv_name));
        idleUntil(() -> text(main, R.id.mine_tv_username).equals("李四"));

        ChangeUserInfoActivity sex = tapTo(account, R.id.usermanagement_rv_gender, ChangeUserInfoActivity.class);
        // Picks the second sex option before submitting; the stored value and the shown value are
        // the same string.
        sex.findViewById(R.id.changegender_tv_feman).performClick();
        submit(sex);
        idleUntil(sex::isFinishing);
        assertEquals("女", user().get("sex").getAsString());
        returnResult(account, sex);
        assertEquals("女", text(account, R.id.usermanagement_tv_gender));
    }

    @Test
    public void theHeadImageIsPickedFromTheAlbumAndUploaded() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The bytes need not form a full image: the test only compares the uploaded bytes with
        // these.
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Written before the album opens, so the album has the file to list.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            out.write(photo);
        }
        login();
        UserManagementActivity account = account(mineTab());
        account.findViewById(R.id.usermanagement_rv_headimg).performClick();
        // The head image row opens a popup, and its album option starts the EasyPhotos screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.camerapop_tv_album).performClick();
        EasyPhotosActivity album = follow(account, EasyPhotosActivity.class);
        View content = album.getWindow().getDecorView();
        // find walks the album's view tree depth first and returns the first match, here the grid
        // of photos.
        GridView grid = (GridView) find(content, v -> v instanceof GridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // After one photo is ticked, the done button's text shows the count 1/1, which is how it
        // is found.
        find(content, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("完成(1/1)")).performClick();
        // The album's result reaches the account screen only through returnResult, and the upload
        // follows from it.
        returnResult(account, album);

        idleUntil(() -> "头像修改成功".equals(toast()));
        // headImg holds a URL made of the backend URL, then files/, then the stored name; cutting
        // the prefix's length leaves the name that backend.stored expects.
        String files = backend.url() + "files/";
        assertArrayEquals(photo, backend.stored(user().get("headImg").getAsString().substring(files.length())));
    }

    @Test
    public void thePhoneChangesWithACodeToTheOldPhoneThenOneToTheNew() throws Exception {
        login();
        MainActivity main = mineTab();
        UserManagementActivity account = account(main);
        ChangePhoneAgoActivity old = tapTo(account, R.id.usermanagement_rv_phone, ChangePhoneAgoActivity.class);
        old.findViewById(R.id.changephone_send_code).performClick();
        codeSent(old);
        // smsTo returns the last code sent to that phone, so a resent code replaces an earlier
        // one.
        type(old, R.id.changephone_verification_code, smsTo("13800000001"));

        // Moving on requires the old phone's code to be right; the next screen is the form for the
        // new phone.
        ChangeUserInfoActivity change = tapTo(old, R.id.changephoneago_tv_next, ChangeUserInfoActivity.class);
        type(change, R.id.changephone_edit_phone, "13900000009");
        change.findViewById(R.id.changephone_send_code).performClick();
        codeSent(change);
        type(change, R.id.changephone_verification_code, smsTo("13900000009"));
        submit(change);
        idleUntil(change::isFinishing);
        assertEquals("13900000009", user().get("phone").getAsString());
        assertEquals("手机号修改成功，请用修改后的手机号重新登录", toast());
        // logged out, to log in again with the new phone
        assertNull(MyApplication.getToken());
        // Both earlier screens finish as well, so after the change the user is back on the main
        // screen only.
        assertTrue(old.isFinishing() && account.isFinishing());
        assertEquals("登录/注册", text(main, R.id.mine_tv_username));
    }

    @Test
    public void wrongCodesAndIncompleteFormsAreRefused() throws Exception {
        login();
        // Opened directly, with the phone passed in the phone extra.
        ChangePhoneAgoActivity old = open(ChangePhoneAgoActivity.class, new Intent().putExtra("phone", "13800000001"));
        old.findViewById(R.id.changephoneago_tv_next).performClick();
        // Tapping next before any code request is refused at once, so the toast is read without
        // waiting.
        assertEquals("请先获取验证码", toast());
        old.findViewById(R.id.changephone_send_code).performClick();
        codeSent(old);
        type(old, R.id.changephone_verification_code, "999999");
        old.findViewById(R.id.changephoneago_tv_next).performClick();
        idleUntil(() -> "验证码错误".equals(toast()));
        // A wrong code starts no next screen.
        assertNull(shadowOf(old).getNextStartedActivity());

        // The change extra set to phone makes the same form show its phone-change fields.
        ChangeUserInfoActivity phone = open(ChangeUserInfoActivity.class, new Intent().putExtra("change", "phone"));
        // A seven-digit number fails the number check before anything else.
        type(phone, R.id.changephone_edit_phone, "1390000");
        submit(phone);
        assertEquals("手机号码错误", toast());
        type(phone, R.id.changephone_edit_phone, "13900000009");
        // A well-formed number with a code, but no code request made, is refused as well.
        type(phone, R.id.changephone_verification_code, "123456");
        submit(phone);
        assertEquals("未获取验证码，请先获取验证码", toast());
        // a phone that has an account already gets no code
        type(phone, R.id.changephone_edit_phone, "13800000001");
        phone.findViewById(R.id.changephone_send_code).performClick();
        // The old phone already has an account, so the backend refuses to send it a code.
        idleUntil(() -> "该手机号已注册".equals(toast()));
    }

    @Test
    public void thePasswordIsChangedFromTheAccountScreen() throws Exception {
        login();
        UserManagementActivity account = account(mineTab());
        ChangPassWordActivity password = tapTo(account, R.id.usermanagement_rv_password, ChangPassWordActivity.class);
        View confirm = password.findViewById(R.id.changpassword_btn_confirm);
        type(password, R.id.changpassword_edit_password, "abc12345");
        // The repeat differs in its last character, so the mismatch is reported at once without
        // waiting.
        type(password, R.id.changpassword_edit_again, "abc12346");
        confirm.performClick();
        assertEquals("两次输入的密码不一致", toast());
        type(password, R.id.changpassword_edit_again, "abc12345");
        confirm.performClick();
        // Once both entries match, the screen saves and finishes, and the backend then holds the
        // password exactly as typed.
        idleUntil(password::isFinishing);
        assertEquals("abc12345", user().get("password").getAsString());
    }
}
