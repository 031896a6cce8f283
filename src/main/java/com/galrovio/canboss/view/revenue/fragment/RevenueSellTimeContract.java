/*
 * Presenter and view pair for one period's sales ranking, bound to fragment lifecycle events
 * rather than activity ones.
 */
package com.galrovio.canboss.view.revenue.fragment;

import com.galrovio.canboss.model.bean.RevenueSellRankBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * One period's sales ranking. On failure the view gets false and the message.
 */
public interface RevenueSellTimeContract {
    interface Presenter extends BasePresenter {
        /**
         * group chooses the period: the shown pages send "1" for today, "3" for the week and "4"
         * for the month.
         */
        void getRevenueSellRankData(String date, String group, String storeId, String areaId, String classId);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {
        void setRevenueSellRankData(boolean success, List<RevenueSellRankBean> data, String... message);
    }
}
