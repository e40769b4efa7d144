/*
 * Robolectric tests drive the address screens: one test goes from the mine tab to the address
 * list, adds an address through the form and its area popup, makes it the default, edits the first
 * entry and deletes it. The other test walks through the form's validation toasts in order. After
 * each save or delete, the tests check both the list on screen and the backend's userAddresses
 * array, whose address field joins the three area levels with || and the street with @@. pickArea
 * reads the latest popup window, so it must run while that form's picker is the newest popup.
 */
package com.example.zhangkai.autozb.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.spike.ChoseAreaCityAdapter;
import com.example.zhangkai.autozb.adapter.spike.ChoseAreaMinAdapter;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.mine.activity.AddressActivity;
import com.example.zhangkai.autozb.ui.mine.activity.AddressTransparentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Addresses added with the area pickers, edited, set as default and deleted. */
public class AddressTest extends MineScreens {

    /**
     * Reads the saved entry straight from the backend's userAddresses array, so assertions check
     * what was stored, not what the list shows.
     */
    private JsonObject stored(int index) {
        return backend.array("userAddresses").get(index).getAsJsonObject();
    }

    /** Opens the area picker of the form and taps the rows of province, city and area. */
    private static View pickArea(AddressTransparentActivity form, int... rows) throws Exception {
        form.findViewById(R.id.addresstransparent_tv_chosearea).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView places = picker.findViewById(R.id.chosearea_recycle_body);
        // One RecyclerView serves all three levels. Province rows need any adapter, then the city
        // and area adapters replace it, so each tap first waits for the adapter of its level; rows
        // 2, 1, 1 wait for any adapter, then ChoseAreaCityAdapter, then ChoseAreaMinAdapter.
        Class<?>[] levels = {null, ChoseAreaCityAdapter.class, ChoseAreaMinAdapter.class};
        for (int level = 0; level < rows.length; level++) {
            Class<?> adapter = levels[level];
            idleUntil(() -> places.getAdapter() != null && (adapter == null || adapter.isInstance(places.getAdapter())));
            row(places, rows[level]).performClick();
        }
        // One more idle pass lets the last tap settle before confirming; passing fewer than three
        // rows still confirms, which is how a partial choice is tested.
        idleUntil(() -> true);
        picker.findViewById(R.id.chosearea_tv_confrim).performClick();
        // The popup is returned so a caller can cancel it after a rejected confirm.
        return picker;
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        login();
        MainActivity main = mineTab();
        AddressActivity addresses = tapTo(main, R.id.mine_tv_addressmanagement, AddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.address_recycle);
        idleUntil(() -> list.getAdapter() != null);
        // The backend holds one address at the start, and the next step taps row 1 to open the add
        // form.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("北京市 北京市 朝阳区 建国路88号", text(row(list, 0), R.id.address_tv_address));

        // add: the last row opens the form, the area comes from the pickers
        row(list, 1).performClick();
        AddressTransparentActivity form = follow(addresses, AddressTransparentActivity.class);
        type(form, R.id.addresstransparent_edit_username, "王五");
        type(form, R.id.addresstransparent_edit_userphone, "13700000007");
        pickArea(form, 2, 1, 1);
        // A freshly picked area ends with a space after its last level, unlike the prefilled text
        // of an edited address.
        assertEquals("广东省 深圳市 南山区 ", text(form, R.id.addresstransparent_tv_chosearea));
        type(form, R.id.addresstransparent_edit_detailsarea, "科技园1号");
        form.findViewById(R.id.addresstransparent_btn_save).performClick();
        idleUntil(form::isFinishing);
        // The new address is stored at index 1, after the seeded one.
        assertEquals("广东省||深圳市||南山区@@科技园1号", stored(1).get("address").getAsString());
        idleUntil(() -> list.getAdapter().getItemCount() == 3);

        // the new one becomes the default
        row(list, 1).findViewById(R.id.address_tv_isdefault).performClick();
        // After the new address becomes the default, the first row shows the label 设为默认 again; the
        // backend flag is checked next.
        idleUntil(() -> text(row(list, 0), R.id.address_tv_isdefault).equals("设为默认"));
        assertEquals(1, stored(1).get("defaultAddress").getAsInt());

        // edit: the form comes filled in
        row(list, 0).findViewById(R.id.address_tv_edit).performClick();
        AddressTransparentActivity edit = follow(addresses, AddressTransparentActivity.class);
        // The form shows the stored ||-separated area as space-separated text with no trailing
        // space.
        assertEquals("北京市 北京市 朝阳区", text(edit, R.id.addresstransparent_tv_chosearea));
        type(edit, R.id.addresstransparent_edit_detailsarea, "建国路99号");
        edit.findViewById(R.id.addresstransparent_btn_save).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("北京市||北京市||朝阳区@@建国路99号", stored(0).get("address").getAsString());

        // delete, after the dialog's confirmation
        row(list, 0).findViewById(R.id.address_iv_delete).performClick();
        // The delete goes through the confirm button of the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_qr).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // With the seeded entry gone, the address added above is first in the store.
        assertEquals("王五", stored(0).get("consignee").getAsString());
    }

    @Test
    public void theFormChecksItsFieldsAndTheAreaNeedsAllThreeLevels() throws Exception {
        login();
        // Opened directly with addressType 1, skipping the list.
        AddressTransparentActivity form = open(AddressTransparentActivity.class,
                new Intent().putExtra("addressType", "1"));
        View save = form.findViewById(R.id.addresstransparent_btn_save);
        // Each save stops at the first failing check: name, phone present, phone format, area,
        // street. That is why the fields are filled one per step.
        save.performClick();
        assertEquals("请添加收货姓名", toast());
        type(form, R.id.addresstransparent_edit_username, "王五");
        save.performClick();
        assertEquals("请添加联系电话", toast());
        type(form, R.id.addresstransparent_edit_userphone, "12345");
        save.performClick();
        assertEquals("电话号不是手机格式", toast());
        type(form, R.id.addresstransparent_edit_userphone, "13700000007");
        save.performClick();
        assertEquals("请选择收货地区", toast());

        // A province alone is refused with a toast, so the returned popup is cancelled before
        // picking again.
        View picker = pickArea(form, 0);
        assertEquals("未选取更详细位置信息", toast());
        picker.findViewById(R.id.chosearea_tv_cancle).performClick();
        pickArea(form, 0, 0, 2);
        assertEquals("北京市 北京市 海淀区 ", text(form, R.id.addresstransparent_tv_chosearea));
        save.performClick();
        assertEquals("请添加详细街道信息", toast());
        // None of the refused saves reached the backend; only the seeded address is stored.
        assertEquals(1, backend.array("userAddresses").size());
    }
}
