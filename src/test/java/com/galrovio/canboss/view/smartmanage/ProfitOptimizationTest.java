/*
 * Drives the profit-optimisation detail screen under Robolectric and checks both what it shows and
 * what the backend's in-memory state holds afterwards. Before each test the boss signs in and
 * store 101 is chosen. The test then opens the detail activity for an optimisation id, picks the
 * price page from its two fragments and works on the dish list. The static helpers form one path:
 * open builds the activity, page finds a fragment's view, adjust sets one dish's price through its
 * ruler, and optimization reads or edits the stored record by id.
 */
package com.galrovio.canboss.view.smartmanage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.smartmanage.view.ProfitLv2HistoryDetailActivity;
import com.galrovio.canboss.view.smartmanage.view.fragment.ProfitDishMaterialAdjustFragment;
import com.galrovio.canboss.view.smartmanage.view.fragment.ProfitPriceAdjustFragment;
import com.galrovio.canboss.widget.rulerview.SimpleRulerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.galrovio.canboss.view.smartmanage.ProfitManagementTest.text;
import static com.galrovio.canboss.view.smartmanage.SpeedManagementTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfitOptimizationTest extends AppTest {

    @Before
    public void signInAndChooseTheStore() {
        signIn("13800000001", "boss123");
        // open puts no store id in the intent, so the store has to be chosen on the shared app
        // context here, before any test builds the activity.
        CanBossAppContext.getInstance().setSmartManageCurrentSelectStoreId("101");
    }

    /** The extras MsgDialogActivity sends for an optimisation message (type 82): no store. */
    static ActivityController<ProfitLv2HistoryDetailActivity> open(long optimizationId) {
        // setup() takes the activity through create, start and resume, so the fragments are being
        // added by the time the controller is returned.
        return Robolectric.buildActivity(ProfitLv2HistoryDetailActivity.class,
                new Intent().putExtra("optimizationId", optimizationId).putExtra("msgId", 78L)).setup();
    }

    static View page(ProfitLv2HistoryDetailActivity activity, Class<? extends Fragment> type) {
        // The screen holds exactly two fragments, the price page and the dish-material page, and
        // the search below only runs once both are present.
        waitFor("the page", () -> activity.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // The error carries the class that was asked for, so a failure shows which page was
        // missing.
        throw new AssertionError(type);
    }

    /** Taps a dish to open its ruler and turns the ruler to the price. */
    static void adjust(RecyclerView list, int position, float price) {
        // performClick returns true only when a click listener ran, so this also proves the row is
        // tappable.
        assertTrue(row(list, position).performClick());
        // The row is fetched again through row, which measures and lays out the list once more, so
        // the search runs on the row as it is after the tap.
        SimpleRulerView ruler = row(list, position).findViewById(R.id.rv_progress);
        // The ruler index counts tenths of a yuan: a price of 75 selects index 750 and a price of
        // 24 selects index 240.
        ruler.setSelectedIndex(Math.round(price * 10));
    }

    static JsonObject optimization(long id) {
        // getAsJsonObject casts rather than copies, so aDishWithoutAnAdjustedPriceIsRefused can
        // edit an element of this array in place through the helper.
        for (JsonElement o : backend.state.array("smartOptimizations")) {
            if (o.getAsJsonObject().get("optimizationId").getAsLong() == id) {
                return o.getAsJsonObject();
            }
        }
        // The error carries the id, so a missing seed record is named in the failure.
        throw new AssertionError(id);
    }

    @Test
    public void adjustedPricesAreEstimatedConfirmedAndStored() {
        // Closing the controller at the end of the block tears the activity down before the stored
        // record is read below.
        try (ActivityController<ProfitLv2HistoryDetailActivity> detail = open(9002)) {
            View price = page(detail.get(), ProfitPriceAdjustFragment.class);
            RecyclerView dishes = price.findViewById(R.id.rcy_content);
            waitFor("the dishes", () -> dishes.getAdapter().getItemCount() == 2);
            // The one-key button is shown before anything is confirmed.
            assertEquals(View.VISIBLE, price.findViewById(R.id.tv_one_key_effect).getVisibility());
            adjust(dishes, 0, 75);
            adjust(dishes, 1, 24);
            assertTrue(price.findViewById(R.id.tv_one_key_effect).performClick());
            // The estimate only exists after the tap, so the test waits for its text view to
            // appear in the activity.
            waitFor("the estimate", () -> detail.get().findViewById(R.id.txt_content) != null);
            // yesterday's sales at 75 and 24 yuan: 1739.60 gross profit on 2561.00
            assertTrue(text(detail.get(), R.id.txt_content).contains("67.93%"));
            click(detail.get(), R.id.txt_confirm);
            waitFor("the saved prices", () -> price.findViewById(R.id.lly_bottom_root).getVisibility() == View.VISIBLE);
            assertEquals("王老板", text(price, R.id.tv_adjust_price_people));
            // The button stays visible after saving, unlike optimisation 9001 in the last test,
            // which is already in effect.
            assertEquals(View.VISIBLE, price.findViewById(R.id.tv_one_key_effect).getVisibility());

            RecyclerView materials = page(detail.get(), ProfitDishMaterialAdjustFragment.class).findViewById(R.id.rcy_content);
            // Once the prices are saved, the dish-material page loads its two cost cards.
            waitFor("the cost cards", () -> materials.getAdapter().getItemCount() == 2);
        }
        JsonObject saved = optimization(9002);
        assertEquals(2, saved.get("operationType").getAsInt());
        assertEquals(0, saved.get("daysAgo").getAsInt());
        assertEquals(75.0, saved.getAsJsonArray("dishes").get(0).getAsJsonObject().get("adjustedPrice").getAsDouble(), 0.001);
        // The original price is kept as the string "68", so it is read with getAsString.
        assertEquals("68", saved.getAsJsonArray("dishes").get(0).getAsJsonObject().get("originalPrice").getAsString());
    }

    @Test
    public void aSecondDecimalTypedIntoAPriceIsTakenBackOut() {
        try (ActivityController<ProfitLv2HistoryDetailActivity> detail = open(9002)) {
            RecyclerView dishes = page(detail.get(), ProfitPriceAdjustFragment.class).findViewById(R.id.rcy_content);
            waitFor("the dishes", () -> dishes.getAdapter().getItemCount() == 2);
            EditText price = row(dishes, 0).findViewById(R.id.tv_price_adjust);
            price.setText("75.5");
            price.getText().append("5");
            // Appending "5" would make "75.55"; the field keeps only one decimal place and drops
            // the second.
            assertEquals("75.5", price.getText().toString());
        }
    }

    @Test
    public void aDishWithoutAnAdjustedPriceIsRefused() {
        // The record is edited before open so that the screen is built from the edited values.
        optimization(9002).addProperty("operationType", 1);
        for (JsonElement d : optimization(9002).getAsJsonArray("dishes")) {
            // Gson stores JsonNull for a null value, so every dish now has an adjustedPrice that
            // is present but empty.
            d.getAsJsonObject().add("adjustedPrice", null);
        }
        try (ActivityController<ProfitLv2HistoryDetailActivity> detail = open(9002)) {
            View price = page(detail.get(), ProfitPriceAdjustFragment.class);
            RecyclerView dishes = price.findViewById(R.id.rcy_content);
            waitFor("the dishes", () -> dishes.getAdapter().getItemCount() == 2);
            // Clearing earlier toasts ensures the wait below is only satisfied by a toast that
            // this tap raises.
            ShadowToast.reset();
            assertTrue(price.findViewById(R.id.tv_one_key_effect).performClick());
            waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
            // The refusal names the dish that has no adjusted price.
            assertEquals("请为水煮鱼填写调整后的价格", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anOptimisationInEffectCanNoLongerBeAdjusted() {
        try (ActivityController<ProfitLv2HistoryDetailActivity> detail = open(9001)) {
            View price = page(detail.get(), ProfitPriceAdjustFragment.class);
            // The bottom block is shown as soon as the page loads, with no tap needed, because
            // this seeded optimisation is already in effect.
            waitFor("the prices", () -> price.findViewById(R.id.lly_bottom_root).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, price.findViewById(R.id.tv_one_key_effect).getVisibility());
            assertEquals("张店长", text(price, R.id.tv_adjust_price_people));
        }
    }
}
