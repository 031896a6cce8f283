/*
 * Opens the expense detail screen for one account item with extras built by hand, then checks the
 * date header, the name, amount and share of the first listed expense, and the name of the next
 * one.
 */
package com.galrovio.canboss.view.expense;

import android.content.Intent;
import android.view.View;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.expense.view.ExpenseDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.galrovio.canboss.view.cost.CostReportsTest.row;
import static com.galrovio.canboss.view.cost.CostReportsTest.text;
import static org.junit.Assert.assertEquals;

/**
 * Every test in the class runs under a 360dp by 780dp screen configuration.
 */
@Config(qualifiers = "w360dp-h780dp")
public class ExpenseDetailsTest extends AppTest {

    @Test
    public void anAccountItemShowsItsExpensesLargestFirst() {
        signIn("13800000001", "boss123");
        try (ActivityController<ExpenseDetailsActivity> detail = Robolectric.buildActivity(ExpenseDetailsActivity.class,
                new Intent(CanBossAppContext.getInstance(), ExpenseDetailsActivity.class).putExtra("expense_item_account_id", "1")
                        .putExtra("expense_type", "人工费用").putExtra("date", "2026-12-15").putExtra("group", "1")).setup()) {
            View wages = row(detail.get(), R.id.rcy_gmr_detail, 1);
            assertEquals("2026年12月15日", text(detail.get(), R.id.tv_revenue_date));
            assertEquals("工资", text(wages, R.id.tv_gmr_detail_item_dishname));
            // The expected strings fix the formats: amounts with thousands separators and two
            // decimals, shares as percentages with two decimals.
            assertEquals("2,200.00", text(wages, R.id.tv_gmr_detail_item_gmr));
            assertEquals("21.51%", text(wages, R.id.tv_gmr_detail_item_contribute_rate));
            assertEquals("社保", text(row(detail.get(), R.id.rcy_gmr_detail, 2), R.id.tv_gmr_detail_item_dishname));
        }
    }
}
