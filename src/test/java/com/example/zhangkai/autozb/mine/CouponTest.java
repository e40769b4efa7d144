/*
 * Drives the coupon screen as a logged-in user, reached from the mine tab's coupon count or opened
 * directly. The screen has three tabs whose labels carry per-status counts, and one shared list
 * that is refilled whenever a tab is selected. Codes are typed into the exchange box and submitted
 * with its button. The backend answers asynchronously, so the tests wait on the first tab's label
 * or the latest toast. The helpers wrap these steps: loaded waits for the tabs, redeem types and
 * submits, and tab reads a label.
 */
package com.example.zhangkai.autozb.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.mine.activity.CouponActivity;

import org.junit.Test;

/** The coupons in three tabs with their counts, and exchange codes. */
public class CouponTest extends MineScreens {

    /**
     * getTabAt returns null for an index outside the tab count, so callers pass only 0 to 2, after
     * loaded has seen three tabs.
     */
    private static String tab(TabLayout tabs, int index) {
        return tabs.getTabAt(index).getText().toString();
    }

    private static TabLayout loaded(CouponActivity coupons) throws Exception {
        TabLayout tabs = coupons.findViewById(R.id.coupon_tablelayout);
        // Waits rather than asserting, because the tab count reaches three only once the screen
        // has loaded its coupons.
        idleUntil(() -> tabs.getTabCount() == 3);
        return tabs;
    }

    private static void redeem(CouponActivity coupons, String code) {
        // Sets the text as given, spaces included, so any trimming the tests rely on is done by
        // the screen itself.
        type(coupons, R.id.coupon_clearEditText, code);
        coupons.findViewById(R.id.coupon_btn).performClick();
    }

    @Test
    public void couponsShowInThreeTabsAndACodeIsRedeemed() throws Exception {
        login();
        MainActivity main = mineTab();
        idleUntil(() -> text(main, R.id.mine_tv_lgoincouponnumber).equals("3张"));
        CouponActivity coupons = tapTo(main, R.id.mine_lin_lgoincoupon, CouponActivity.class);
        TabLayout tabs = loaded(coupons);
        assertEquals("未使用(3)", tab(tabs, 0));
        assertEquals("使用记录(2)", tab(tabs, 1));
        assertEquals("已过期(1)", tab(tabs, 2));

        RecyclerView list = coupons.findViewById(R.id.coupon_recycle);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("保养满300减50", text(first, R.id.coupon_tv_couponrule));
        assertEquals("¥ 50.0", text(first, R.id.coupon_tv_money));
        // Selecting a tab refills the same RecyclerView, so row(list, 0) then shows that tab's
        // first coupon.
        tabs.getTabAt(1).select();
        assertEquals("仅限大众全合成使用", text(row(list, 0), R.id.coupon_tv_couponpermision));
        tabs.getTabAt(2).select();
        assertEquals("春节保养券", text(row(list, 0), R.id.coupon_tv_couponrule));

        // The code is padded with spaces on purpose; redemption still succeeds, so the screen
        // trims the code before sending it.
        redeem(coupons, " XBNEW2024 ");
        // The unused count goes from 3 to 4 when the coupon is added; the toast is read only after
        // this wait.
        idleUntil(() -> tab(tabs, 0).equals("未使用(4)"));
        assertEquals("兑换成功，获得新用户保养券", toast());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyUnknownExpiredAndUsedCodesAreRefused() throws Exception {
        login();
        CouponActivity coupons = open(CouponActivity.class, new Intent());
        TabLayout tabs = loaded(coupons);
        // A blank code is refused at once without waiting, unlike the next two codes, which need
        // the backend's answer.
        redeem(coupons, "  ");
        assertEquals("兑换码输入为空", toast());
        redeem(coupons, "NOSUCHCODE");
        idleUntil(() -> "兑换码不存在".equals(toast()));
        redeem(coupons, "XBOLD2020");
        idleUntil(() -> "兑换码已过期".equals(toast()));
        // Neither refused code changed the unused count.
        assertEquals("未使用(3)", tab(tabs, 0));

        redeem(coupons, "XBNEW2024");
        idleUntil(() -> tab(tabs, 0).equals("未使用(4)"));
        // Submitting the same code a second time is refused, and the count stays at 4.
        redeem(coupons, "XBNEW2024");
        idleUntil(() -> "该兑换码已兑换过".equals(toast()));
        assertEquals("未使用(4)", tab(tabs, 0));
    }
}
