/*
 * Loads a department's dishes for the dish-search screen through PurchaseCalls, bound to the
 * activity until it is destroyed. Before the list reaches the view, beans the screen already chose
 * take the place of the server's, so their entered quantities show. setData should come before
 * getAllDish, since the swap reads that list when the reply arrives.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import java.util.ArrayList;
import java.util.List;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchaseCalls;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class ApplyPurchaseSearchDishPresenter implements ApplyPurchaseSearchDishContract.Presenter {
    private final ApplyPurchaseSearchDishContract.View mView;
    private final PurchaseService mService;

    @Inject
    public ApplyPurchaseSearchDishPresenter(ApplyPurchaseSearchDishContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }
    /**
     * Empty until setData is called; it is kept by reference, so the caller's later changes are
     * seen by the next reply.
     */
    private ArrayList<PurchaseAddDishGetDishDetailBean> mChosen = new ArrayList<>();

    /** The dishes already chosen: the loaded dishes take over their quantities. */
    @Override
    public void setData(ArrayList<PurchaseAddDishGetDishDetailBean> data) {
        mChosen = data;
    }

    @Override
    public void getAllDish(long departmentId, long[] alreadyAddDishIds) {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY,
                mService.getAllDish(departmentId, PurchaseCalls.ids(alreadyAddDishIds)),
                dishes -> {
                    for (int i = 0; i < dishes.size(); i++) {
                        for (PurchaseAddDishGetDishDetailBean chosen : mChosen) {
                            if (chosen.getDishId() == dishes.get(i).getDishId()) {
                                // The chosen bean itself goes in, not a copy, so edits affect both
                                // lists; with duplicate ids the last match wins. Example: for
                                // reply dishes 5 and 8 with chosen 8, the result holds the
                                // server's 5 and the chosen 8.
                                dishes.set(i, chosen);
                            }
                        }
                    }
                    mView.getAllDishResponse(dishes);
                }, (code, msg) -> mView.showError(msg));
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
    }
}
