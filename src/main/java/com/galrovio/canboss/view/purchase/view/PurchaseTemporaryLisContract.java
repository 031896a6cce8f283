/*
 * Contract for the self-purchase history list: the presenter asks for one page of history filtered
 * by department and time, and the view receives the history or an error message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseTemporaryHistoryBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface PurchaseTemporaryLisContract {

    interface Presenter extends BasePresenter {
        void getTemporaryHistoryLis(String departmentId, int timeId, int page, String departmentIds);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onTemporaryHistoryDetail(PurchaseTemporaryHistoryBean history);
        void showError(String message);
        void errorLoadAgain();
    }
}
