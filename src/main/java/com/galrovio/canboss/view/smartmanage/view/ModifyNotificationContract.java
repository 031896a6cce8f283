/*
 * Presenter and view pair: findDetails takes an id and a type id. The view receives either the
 * record group through onDetail or error text through onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecordGroup;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The modification records of one type of a message.
 */
public interface ModifyNotificationContract {
    interface Presenter extends BasePresenter {
        void findDetails(long id, int typeId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onDetail(ModifyNotifyRecordGroup detail);

        void onError(String error);
    }
}
