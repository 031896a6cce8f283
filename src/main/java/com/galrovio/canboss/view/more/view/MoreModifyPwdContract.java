/*
 * The change-password view and presenter: the presenter takes both passwords, already encoded by
 * the caller, and answers through onModifyPwd.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.model.bean.CommonResult;

public interface MoreModifyPwdContract {
    interface View {
        /**
         * On success the message is null; on failure the result is null and the message holds the
         * error text.
         */
        void onModifyPwd(boolean isSuccess, CommonResult result, String message);
    }

    interface Presenter {
        void modifyPwd(String oldPassword, String newPassword);
    }
}
