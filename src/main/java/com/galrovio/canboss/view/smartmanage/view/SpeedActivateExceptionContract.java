/*
 * One request per store returns the slow dishes. The view's reply carries that list together with
 * isConfirm, a flag the presenter sets from whether the list is empty. Any failure arrives as one
 * message through onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import java.util.List;

/**
 * Speed-management activation: the dishes slower than the ideal make time; none means activated.
 */
public interface SpeedActivateExceptionContract {
    interface Presenter extends BasePresenter {
        void speedActivateExceptionDish(long storeId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void speedActivateExceptionResponse(boolean isConfirm, List<SpeedActivateExceptionDishBean> result);

        void onError(String errorMessage);
    }
}
