/*
 * Sends a password change to HomeService and reports the result to the view. The call runs on the
 * io scheduler and its result comes back on the main thread, where onModifyPwd may update widgets
 * and finish the activity.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.model.api.HomeService;
import com.galrovio.canboss.view.main.MainPresenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreModifyPwdPresenter implements MoreModifyPwdContract.Presenter {
    HomeService mHomeService;
    MoreModifyPwdContract.View mView;

    @Inject
    public MoreModifyPwdPresenter(HomeService service, MoreModifyPwdContract.View view) {
        mHomeService = service;
        mView = view;
    }

    @Override
    public void modifyPwd(String oldPassword, String newPassword) {
        // The passwords go out as given; failures become an error string from
        // MainPresenter.errorMessage, with a null result.
        mHomeService.modifyPwd(oldPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.onModifyPwd(true, result, null),
                        throwable -> mView.onModifyPwd(false, null, MainPresenter.errorMessage(throwable)));
    }
}
