/*
 * Defines the calls a presenter offers for sign-in, password reset and the home screen, and the
 * view callbacks through which each outcome returns.
 */
package com.galrovio.canboss.view.main;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.model.event.IsLoginEvent;

import java.util.List;

/**
 * Sign-in, password reset and the home's own calls (store lists, unread count, a message handled).
 */
public interface MainContract {
    /**
     * Each callback reports a success flag with either the result or, on failure, an error
     * message; a screen leaves empty the callbacks it never triggers.
     */
    interface View {
        void onEvent(IsLoginEvent event);

        void onGetVerificationCode(boolean success, String message);

        void onForgetPwd(boolean success, String message);

        void onLogin(boolean success, LoginBean loginBean, String message);

        void onGetMessageNumber(boolean success, int publicNumber, String message);

        void getCostGetStoreLis(boolean success, List<StoreLisBean> storeLis, String message);

        void putMsgAlreadyProcessed(boolean success, String msg, CommonResult commonResult);

        void getStoreList(boolean success, List<StoreLisBean> storeLis, String message);
    }

    /**
     * Each request answers through its matching View callback; in MainPresenter, onDestroy drops
     * any request still pending.
     */
    interface Presenter {
        void Login(String mobile, String password);

        void getVerificationCode(String mobile);

        void forgetPwd(String mobile, String code, String password);

        void getMessageNumber();

        void getStoreList();

        void getCostGetStoreLis();

        void putMsgAlreadyProcessed(long msgId);

        void onDestroy();
    }
}
