package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import com.galrovio.canboss.model.bean.smart.ProfitGrossRateDishLowestBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3StoreMaterialLossBean;
import java.util.List;

/**
 * The LV3 lists of one store: the dishes with the lowest gross rate, and yesterday's loss by material.
 */
public interface ProfitLv3ListsContract {
    interface Presenter extends BasePresenter {
        void getGrossRateDishLowest(long storeId);

        void getLv3YesterdayMaterialLoss(long storeId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getGrossRateDishLowestResponse(List<ProfitGrossRateDishLowestBean> result);

        void getLv3YesterdayMaterialLossResponse(ProfitLv3StoreMaterialLossBean result);

        void onError(String errorMessage);
    }
}
