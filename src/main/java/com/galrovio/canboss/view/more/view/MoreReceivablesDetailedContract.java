/*
 * The receivables detail view and presenter: the presenter fetches one page of a store's
 * receivables and answers through one view callback.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.model.bean.MoreReceivablesDetailedBean;

public interface MoreReceivablesDetailedContract {
    interface View {
        void setMoreReceivablesDetailedData(boolean isSuccess, MoreReceivablesDetailedBean bean, String... messages);
    }

    interface Presenter {
        /**
         * All six values are passed to HomeService unchanged and in this order.
         */
        void getMoreReceivablesDetailedData(String storeId, String start, String end, int payMethod, int page, int pageSize);
    }
}
