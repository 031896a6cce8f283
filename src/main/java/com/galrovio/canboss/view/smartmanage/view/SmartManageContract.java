package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.SmartStoreStateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

/**
 * The smart-management home: the chosen store and where it stands in profit and speed management.
 */
public interface SmartManageContract {
    interface Presenter extends BasePresenter {
        void getSmartStoreState(long storeId);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {
        void getSmartStoreStateResponse(SmartStoreStateBean state);

        void onError(String msg);
    }
}
