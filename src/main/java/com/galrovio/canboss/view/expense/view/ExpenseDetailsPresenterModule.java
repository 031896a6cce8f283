/*
 * Dagger module keeping the view in a final field set at construction;
 * provideExpenseDetailsContractView returns it for every view dependency, including
 * ExpenseDetailsPresenter's injected constructor.
 */
package com.galrovio.canboss.view.expense.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen to its presenter.
 */
@Module
public class ExpenseDetailsPresenterModule {
    private final ExpenseDetailsContract.View mView;

    public ExpenseDetailsPresenterModule(ExpenseDetailsContract.View view) {
        mView = view;
    }

    @Provides
    ExpenseDetailsContract.View provideExpenseDetailsContractView() {
        return mView;
    }
}
