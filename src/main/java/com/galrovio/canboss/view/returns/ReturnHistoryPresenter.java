/*
 * Loads the store's return suppliers and a paged return history for the view. The store comes from
 * PermissionsHolder.piStoreId. Each service call runs on the IO scheduler and delivers on the
 * Android main thread. It is bound to the view's lifecycle, so results stop reaching the view once
 * the activity is destroyed. A failed supplier lookup reaches the view as showSuppliers(null). A
 * failed history lookup is turned into an error message for onError.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.ReturnService;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReturnHistoryPresenter implements ReturnHistoryContract.Presenter {

  /**
   * Dagger fills this field after the constructor returns, so the constructor cannot use it.
   */
  @Inject
  ReturnService mReturnService;
  ReturnHistoryContract.View mView;

  @Inject
  public ReturnHistoryPresenter(ReturnHistoryContract.View returnHistoryView) {
    this.mView = returnHistoryView;
  }

  @Override
  public void findSuppliers() {
    // Success and failure both go through showSuppliers, so the view has to read a null argument
    // as no supplier data.
    mReturnService.findReturnSuppliers(PermissionsHolder.piStoreId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(mView::showSuppliers,
            throwable -> mView.showSuppliers(null));
  }

  @Override
  public void findHistory(long supplierId, int returnType, int resultType, int pageIndex,
      int pageSize) {
    mReturnService
        .findReturnHistories(PermissionsHolder.piStoreId, supplierId, returnType, resultType,
            pageIndex, pageSize)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(returnHistoryBean -> mView.showHistories(returnHistoryBean, false),
            throwable -> {
              // GalroVioException messages pass through as given, I/O failures map to the network
              // error text, and anything else maps to the system error text.
              if (throwable instanceof GalroVioException) {
                mView.onError(((GalroVioException) throwable).getError());
              } else if (throwable instanceof IOException) {
                mView.onError(CanBossAppContext.getInstance().getString(R.string.network_error));
              } else {
                mView.onError(CanBossAppContext.getInstance().getString(R.string.system_error));
              }
            });
  }

  /**
   * The lifecycle hooks do nothing because each subscription is already tied to the activity's
   * DESTROY event.
   */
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
