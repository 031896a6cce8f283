/*
 * The request is keyed by both a store id and an optimisation id. The view gets the resulting list
 * through a method named like the request, or an error message through onError. The view binds to
 * fragment lifecycle events.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import java.util.List;

/**
 * The cost-card materials of the dishes of a gross-profit optimisation.
 */
public interface ProfitDishMaterialAdjustContract {
    interface Presenter extends BasePresenter {
        void getStoreDishMaterialAdjustList(long storeId, long optimizationId);
    }

    interface View extends BaseView<Presenter, FragmentEvent> {
        void getStoreDishMaterialAdjustList(List<ProfitDishMaterialAdjustBean> datas);

        void onError(String err);
    }
}
