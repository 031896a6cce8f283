/*
 * Pairs presenter and view for a store's LV1 detail. The presenter fetches it by store id, and the
 * view receives the detail bean or an error message.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitLv1DetailBean;

/**
 * LV1 gross-rate management of one store: its target and yesterday's figures.
 */
public interface ProfitLv1Contract {
    interface Presenter extends BasePresenter {
        void getProfitLv1Detail(long storeId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getProfitLv1DetailResponse(ProfitLv1DetailBean detailBean);

        void onError(String msg);
    }
}
