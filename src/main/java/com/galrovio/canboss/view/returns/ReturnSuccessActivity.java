package com.galrovio.canboss.view.returns;

import android.os.Bundle;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

/**
 * The return has been applied for: the supplier is to confirm it.
 */
public class ReturnSuccessActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_success);
        setTitle("申请退货");
        $(R.id.btn_return_success_ok).setOnClickListener(v -> finish());
    }
}
