package com.example.zhangkai.autozb.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.keepcar.activity.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a page from the product details: the share sheet lists the platforms, and sharing to
 * one reports that its app is not on the device.
 */
public class ShareTest extends AppTest {

    @Test
    public void theShareSheetListsThePlatformsAndReportsTheMissingApp() throws Exception {
        ProductDetailsActivity details = open(ProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("productid", "p1001"));
        details.findViewById(R.id.productdetails_iv_share).performClick();

        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter platforms = sheet.getListView().getAdapter();
        String[] names = new String[platforms.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.getItem(i).toString();
        }
        assertEquals("QQ,QQ空间,微信,微信朋友圈", String.join(",", names));

        shadowOf(sheet).clickOnItem(2);
        // among the toasts: the product's answer may bring its own after it
        idleUntil(() -> ShadowToast.showedToast("失败没有安装微信客户端"));
    }
}
