/*
 * Presenter and view pair: findSummary takes a message id. The view receives a list of summaries
 * through onDetail or an error message through onError, tied to activity lifecycle events.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ModifySummary;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * The document modifications of one message, a row a type.
 */
public interface ModifySummaryContract {
    interface Presenter extends BasePresenter {
        void findSummary(Long msgId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onDetail(List<ModifySummary> detail);

        void onError(String message);
    }
}
