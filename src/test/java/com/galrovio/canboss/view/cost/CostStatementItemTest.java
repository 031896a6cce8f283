package com.galrovio.canboss.view.cost;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.cost.view.activity.CostGainOrLossStatementItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.galrovio.canboss.view.cost.CostReportsTest.row;
import static com.galrovio.canboss.view.cost.CostReportsTest.rows;
import static com.galrovio.canboss.view.cost.CostReportsTest.text;
import static org.junit.Assert.assertEquals;

/** The older category detail: nothing starts it; it shows the home's date over its own rows. */
public class CostStatementItemTest extends AppTest {

    @Test
    public void theCategoryDetailShowsTheHomesDateAndItsDishes() {
        CanBossAppContext.getInstance().setmShowTime("2026-12-16");
        try (ActivityController<CostGainOrLossStatementItemActivity> screen = Robolectric.buildActivity(CostGainOrLossStatementItemActivity.class).setup()) {
            CostGainOrLossStatementItemActivity activity = screen.get();
            assertEquals("2026-12-16", text(activity, R.id.tv_revenue_date));
            assertEquals("+100.0", text(activity, R.id.tv_activity_profit_measure_gmr_cost));
            assertEquals("灵感鱼", text(row(activity, R.id.rcy_return_detail, 0), R.id.tv_profit_detail_item_dish_name));
            assertEquals(5, rows(activity, R.id.rcy_return_detail));
        }
    }
}
