package com.galrovio.canboss.view.main;

import com.galrovio.canboss.model.bean.CostBean;
import com.galrovio.canboss.model.bean.ExpenseIndexDataBean;
import com.galrovio.canboss.model.bean.RevenueTurnoverBean;
import com.galrovio.canboss.model.bean.cost.CostIndexBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The finance home: the turnover, the cost figures and rates and the expenses of the selection. A failed call
 * gives its message.
 */
public interface FinanceContract {
    /** The cost rates the home shows, in the order of CostIndexBean requests. */
    int GROSS_RATE = 0;
    int RETURN_RATE = 1;
    int PROFIT_LOSS_RATE = 2;
    int PURCHASE_RATE = 3;

    interface Presenter extends BasePresenter {
        void getCostIndexData(String date, String group, String storeId, String areaId);

        void getCostIndexRate(int which, String date, String group, String storeId, String areaId);

        void getExpenseIndexData(String date, String group, String storeId, String areaId);

        void getRevenueIndexData(String date, String group, String storeId, String areaId);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {
        void setCostIndexData(CostBean bean);

        void setCostIndexRate(int which, CostIndexBean bean);

        void setExpenseIndexData(List<ExpenseIndexDataBean> list);

        void setRevenueIndexData(RevenueTurnoverBean bean);

        void onError(String message);
    }
}
