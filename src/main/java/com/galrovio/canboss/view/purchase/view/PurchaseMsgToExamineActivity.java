package com.galrovio.canboss.view.purchase.view;

import android.os.Bundle;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.view.fragment.PurchasePendingReviewLisFragment;

/**
 * The review a 采购单审核 message (type 3, extra msgId) opens: the requests waiting for review, as
 * the review hub's 待审核 tab shows them; confirming them marks the message processed.
 */
public class PurchaseMsgToExamineActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_msg_to_examine);
        setTitle("审核");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_purchase_msg_to_examine, PurchasePendingReviewLisFragment.newInstance())
                    .commit();
        }
    }
}
