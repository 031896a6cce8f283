/*
 * Pairs the certificates screen with its presenter. Each presenter request has one view callback
 * that carries a success flag, the result (null on failure) and a message (null on success).
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.FileInsertResponseBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPapersRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;

/**
 * A supplier's inspection certificates: each photo uploaded, the paths saved, then the receipt merged.
 */
public interface ReceivingCertifyContract {

    /**
     * Callbacks arrive on the main thread and stop once the activity is destroyed, because the
     * presenter binds each request to ActivityEvent.DESTROY.
     */
    interface View extends BaseView<Presenter, ActivityEvent> {
        void onReceivingUploadCertify(boolean success, FileInsertResponseBean bean, String msg);

        void onReceivingPapers(boolean success, CommonResult result, String msg);

        void onReceiptPurchasesMerge(boolean success, ReceiptMergeBean bean, String msg);
    }

    interface Presenter extends BasePresenter {
        void onReceivingUploadCertify(File file);

        void onReceivingPapers(ReceiptPapersRequestBean bean);

        void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean);
    }
}
