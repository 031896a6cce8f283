package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.model.bean.PurchaseUnOrderLisBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The 待审核 tab: the requests waiting for review, and the inspectors to choose from when they are
 * confirmed.
 */
public interface PurchasePendingReviewLisContract {

    interface Presenter extends BasePresenter {
        void getPendingReviewLis();

        void getCheckers();
    }

    interface View extends BaseView<Presenter, FragmentEvent> {
        void onPendingReviewLis(List<PurchaseUnOrderLisBean> result);

        void onCheckers(List<PurchaseSelectCheckerBean> checkers);

        void showError(int errorCode, String errorMsg);
    }
}
