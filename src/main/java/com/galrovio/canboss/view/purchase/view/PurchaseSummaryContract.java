/*
 * Contract for the self-purchase summary: the presenter asks with a department id string and start
 * and end date text, and the view gets summary beans or a message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseTemporarySummaryBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

public interface PurchaseSummaryContract {

    interface Presenter extends BasePresenter {
        void getTemporarySummary(String departmentIds, String startDate, String endDate);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onTemporarySummary(List<PurchaseTemporarySummaryBean> summary);
        void showError(String message);
    }
}
