/*
 * Checks the maintenance fund screen and its records screen against the test backend's data. The
 * fund list is wrapped in an LRecyclerViewAdapter, so rows counts the inner adapter's items. Its
 * first row holds the balance. A package row follows only when a default car ID is set, and the
 * last row nests a second list of sale items. The records screen lists entries newest first and is
 * narrowed by kind through a popup, whose option views are clicked by id.
 */
package com.example.zhangkai.autozb.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.maintenancefund.MaintenanceFundActivity;
import com.example.zhangkai.autozb.ui.maintenancefund.MaintenanceFundDetailsActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The maintenance fund with the package row and recommendations; its records by kind. */
public class MaintenanceFundTest extends MineScreens {

    /**
     * Counts only the wrapped adapter's rows, leaving out anything the wrapper adds around them.
     */
    private static int rows(RecyclerView list) {
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    private static void filter(MaintenanceFundDetailsActivity details, int kind) {
        details.findViewById(R.id.maintenancefunddetails_tv_filter).performClick();
        // The filter opens a PopupWindow; its content view is taken from the latest one
        // Robolectric recorded, and kind is the id of the option to click.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(kind).performClick();
    }

    @Test
    public void theFundShowsItsAmountThePackageOfTheDefaultCarAndRecommendedSales() throws Exception {
        login();
        // the default car, as the garage tab keeps it
        MyApplication.setDefaultCarID("501");
        MainActivity main = mineTab();
        idleUntil(() -> text(main, R.id.mine_tv_username).equals("张先生"));
        MaintenanceFundActivity fund = tapTo(main, R.id.mine_rvfund, MaintenanceFundActivity.class);
        RecyclerView list = fund.findViewById(R.id.maintenancefund_recycle);
        // Three rows: balance, package and recommendations; without a default car there are two,
        // as the second test shows.
        idleUntil(() -> rows(list) == 3);
        // 100 + 25.5 - 60 + 20
        assertEquals("¥ 85.50", text(row(list, 0), R.id.maintenancefund_tv_totalmoney));
        View pack = row(list, 1);
        // the standard package of the Sagitar's model (maintenance.json): its oil and original price
        assertEquals("美孚1号 5W-30 全合成机油 4L", text(pack, R.id.item_maintenancefund_tv_productname));
        // The package price is shown without the currency sign the balance carries.
        assertEquals("499.00", text(pack, R.id.item_maintenancefund_tv_money));

        RecyclerView sales = row(list, 2).findViewById(R.id.item_maintenancefund_bottom_recycle);
        // The nested list gets its adapter later than the outer rows appear, so the outer row
        // count alone is not enough to wait on.
        idleUntil(() -> sales.getAdapter() != null);
        // three items on sale, soonest end first, and the cell leading to more
        assertEquals(4, sales.getAdapter().getItemCount());
        assertEquals("雨刮片一对", text(row(sales, 0), R.id.item_maintenancefund_bottom_tv_productname));
    }

    @Test
    public void theRecordsAreListedNewestFirstAndFilteredByKind() throws Exception {
        login();
        MaintenanceFundActivity fund = open(MaintenanceFundActivity.class, new Intent());
        RecyclerView list = fund.findViewById(R.id.maintenancefund_recycle);
        // Waits on the balance, then asserts two rows, so a package row that did appear fails the
        // assertion instead of stalling the wait.
        idleUntil(() -> text(row(list, 0), R.id.maintenancefund_tv_totalmoney).equals("¥ 85.50"));
        // no default car: no package row
        assertEquals(2, rows(list));
        row(list, 0).findViewById(R.id.maintenancefund_tv_lookdetalis).performClick();
        MaintenanceFundDetailsActivity details = follow(fund, MaintenanceFundDetailsActivity.class);
        RecyclerView records = details.findViewById(R.id.maintenancefunddetails_recycle);
        // Four records in all: three incomes and one spend, which matches the counts the income
        // and consumption filters give below.
        idleUntil(() -> rows(records) == 4);
        View refund = row(records, 0);
        assertEquals("养护金收益", text(refund, R.id.item_MaintenanceFundDetails_tv_titlename));
        assertEquals("+20.00", text(refund, R.id.item_MaintenanceFundDetails_tv_incomebreakdownmoney));
        assertEquals(View.VISIBLE, refund.findViewById(R.id.item_MaintenanceFundDetails_iv_type).getVisibility());

        filter(details, R.id.maintenancefund_filter_tv_consumption);
        // The filter label changes as soon as the option is clicked, while the list is refilled
        // later, hence the wait that follows.
        assertEquals("消费", text(details, R.id.maintenancefunddetails_tv_filter));
        idleUntil(() -> rows(records) == 1);
        View spent = row(records, 0);
        assertEquals("-60.00", text(spent, R.id.item_MaintenanceFundDetails_tv_incomebreakdownmoney));
        // The running balance after the spend is 100 + 25.50 - 60 = 65.50, before the newer +20
        // brings it to 85.50.
        assertEquals("65.50", text(spent, R.id.item_MaintenanceFundDetails_tv_totlamoney));

        filter(details, R.id.maintenancefund_filter_tv_income);
        idleUntil(() -> rows(records) == 3);
        filter(details, R.id.maintenancefund_filter_tv_all);
        // Choosing all again restores the four records, so an earlier filter drops nothing for
        // good.
        idleUntil(() -> rows(records) == 4);
    }
}
