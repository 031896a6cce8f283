/*
 * Pairs the return form's view with its presenter. The presenter loads the reasons and submits the
 * return. The view receives the reasons, the photo upload outcome and the submit outcome, with a
 * separate method for each kind of failure.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.model.bean.ReturnReason;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * The return form: the reasons to pick from, photo upload and the submission.
 */
public interface ReturnApplyContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void showReasons(List<ReturnReason> returnReasons);

        void findReturnReasonsError(String error);

        void onSubmit(boolean isSuccess, Long returnId);

        void uploadImgSuccess(List<String> pics);

        void onImgUploadError();

        void submitFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void init(long materialId, long deptId);

        void findReturnReasons();

        /**
         * The count is passed as a string and the photos as a list of paths. The last three ids
         * identify the receipt detail, the receipt and the supplier.
         */
        void submit(String count, long reasonId, String message, List<String> pathes, long receiptDetail, long receiptId, long supplierId);
    }
}
