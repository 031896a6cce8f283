/*
 * Links the purchase request screen to its presenter. The screen asks for departments and submits
 * a built request. It gets the departments as title items, the new request's id, or an error code
 * and message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.requestbean.PurchaseApplyReq;
import com.galrovio.canboss.view.BaseTitleActivity;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface PurchaseDishLisContract {

    interface Presenter extends BasePresenter {
        void getDepartments();
        void submit(PurchaseApplyReq req);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onDepartments(List<BaseTitleActivity.TitleItem> departments);
        void onSubmitted(long applyPurchaseId);
        void showError(int code, String msg);
    }
}
