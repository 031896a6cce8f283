package com.galrovio.canboss.view.expense.view;

import com.galrovio.canboss.model.bean.ExpenseDetailDataBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * The expenses of one account item. On failure the view gets false and the message.
 */
public interface ExpenseDetailsContract {
    interface Presenter extends BasePresenter {
        void getExpenseDetailData(String date, String group, String accountItemId, String storeId, String areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void setExpenseDetailData(boolean success, List<ExpenseDetailDataBean> data, String... message);
    }
}
