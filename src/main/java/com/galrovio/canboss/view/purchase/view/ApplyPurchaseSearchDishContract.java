/*
 * Pairs the dish-search presenter with its screen. The screen hands over the dishes already chosen
 * and asks for a department's dishes. It gets back either the dish list or an error message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import java.util.ArrayList;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ApplyPurchaseSearchDishContract {

    interface Presenter extends BasePresenter {
        /**
         * The presenter keeps this list by reference and puts its beans in place of matching
         * dishes in the next result.
         */
        void setData(ArrayList<PurchaseAddDishGetDishDetailBean> data);
        void getAllDish(long departmentId, long[] alreadyAddDishIds);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getAllDishResponse(List<PurchaseAddDishGetDishDetailBean> data);
        void showError(String msg);
    }
}
