/*
 * Pairs the return history screen with its presenter. The presenter loads the suppliers to filter
 * by and pages of history. The view shows them or an error message.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.model.bean.ReturnHistoryBean;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * The return history, filtered by department, status and time, a page at a time.
 */
public interface ReturnHistoryContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void showSuppliers(List<ReturnSupplier> results);

        void showHistories(ReturnHistoryBean result, boolean isRefresh);

        void onError(String error);
    }

    interface Presenter extends BasePresenter {
        void findSuppliers();

        /**
         * pageIndex and pageSize choose the page. The supplier and the two type codes are passed
         * along with them as filters.
         */
        void findHistory(long supplierId, int returnType, int resultType, int pageIndex, int pageSize);
    }
}
