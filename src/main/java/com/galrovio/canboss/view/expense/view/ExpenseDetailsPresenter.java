/*
 * Fetches one account item's expense list from ExpenseService and passes it to the view. The
 * request runs on an IO thread, delivers on the main thread and is unsubscribed when the activity
 * is destroyed. A success calls setExpenseDetailData(true, list). A failure calls it with false,
 * null and a message built by BossGrossMarginRatePresenter.message. The start, stop and onDestroy
 * hooks do nothing.
 */
package com.galrovio.canboss.view.expense.view;

import com.galrovio.canboss.model.api.ExpenseService;
import com.galrovio.canboss.view.cost.view.activity.BossGrossMarginRatePresenter;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpenseDetailsPresenter implements ExpenseDetailsContract.Presenter {
    private final ExpenseService mExpenseService;
    private final ExpenseDetailsContract.View mView;

    @Inject
    public ExpenseDetailsPresenter(ExpenseService expenseService, ExpenseDetailsContract.View view) {
        mExpenseService = expenseService;
        mView = view;
    }

    @Override
    public void getExpenseDetailData(String date, String group, String accountItemId, String storeId, String areaId) {
        // All five filters go to the service as given, with no checks or defaults here.
        mExpenseService.getExpenseDetailData(date, group, accountItemId, storeId, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> mView.setExpenseDetailData(true, list),
                        throwable -> mView.setExpenseDetailData(false, null, BossGrossMarginRatePresenter.message(throwable)));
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
