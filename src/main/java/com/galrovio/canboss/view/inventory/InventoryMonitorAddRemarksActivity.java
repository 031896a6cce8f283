/*
 * Screen with a single text field that starts with the remarks passed in and, on save, returns the
 * edited text to the caller and closes.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

/**
 * 备注: edits a supervised material's remarks; hands them back in item_remarks_info with result
 * code 11 (InventoryMonitorIndexActivity.FOR_RESULT_ADD_REMARKS).
 */
public class InventoryMonitorAddRemarksActivity extends BaseTitleActivity {
    private EditText mEdtRemarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_monitor_add_remarks);
        mEdtRemarks = $(R.id.edt_inventory_monitor_remarks);
        // The field starts with the remarks the caller passed in, so saving without edits returns
        // them unchanged.
        mEdtRemarks.setText(getIntent().getStringExtra("item_remarks_info"));
        $(R.id.txt_inventory_monitor_remarks_save).setOnClickListener(v -> {
            // Only the save button sets a result; leaving by back sets none, so the caller gets no
            // remarks.
            setResult(InventoryMonitorIndexActivity.FOR_RESULT_ADD_REMARKS,
                    new Intent().putExtra("item_remarks_info", mEdtRemarks.getText().toString()));
            finish();
        });
    }
}
