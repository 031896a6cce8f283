package com.galrovio.canboss.view.stock;

/**
 * The operations home (进销存): its entries come from the permission codes alone, so neither side
 * has calls yet.
 */
public interface StockContract {
    interface StockView {
    }

    interface Presenter {
    }
}
