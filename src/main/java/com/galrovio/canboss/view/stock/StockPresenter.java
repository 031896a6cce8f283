/*
 * Presenter for the operations home; it only keeps the injected view.
 */
package com.galrovio.canboss.view.stock;

import javax.inject.Inject;

public class StockPresenter implements StockContract.Presenter {
    StockContract.StockView mView;

    @Inject
    public StockPresenter(StockContract.StockView view) {
        mView = view;
    }
}
