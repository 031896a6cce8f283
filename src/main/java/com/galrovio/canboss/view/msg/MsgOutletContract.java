/*
 * The message centre's view and presenter: a page request goes out and comes back through
 * setMessagePage.
 */
package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.model.bean.MsgPageResponseBean;

public interface MsgOutletContract {
    interface View {
        /**
         * On success message is null; on failure bean is null.
         */
        void setMessagePage(boolean isSuccess, MsgPageResponseBean bean, String message);
    }

    interface Presenter {
        void getMessagePage(int page, int pageSize);
    }
}
