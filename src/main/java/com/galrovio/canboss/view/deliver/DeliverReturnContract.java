/*
 * Contract between the returns-list fragment and its presenter: one no-argument query, answered
 * with the returns list or with an error carrying a flag and a message.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverReturnData;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The stalls' returns.
 */
public interface DeliverReturnContract {

    interface View extends BaseView<Presenter, FragmentEvent> {
        void showDeliverReturnData(List<DeliverReturnData> datas);

        void onError(boolean needReChoiceStoreId, String errorInfo);
    }

    interface Presenter extends BasePresenter {
        void findDeliverReturnData();
    }
}
