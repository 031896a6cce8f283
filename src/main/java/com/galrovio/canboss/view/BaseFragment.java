package com.galrovio.canboss.view;

import android.support.annotation.IdRes;
import android.view.View;

import com.galrovio.canboss.widget.CommonErrorAlert;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the app's fragments: their calls bind to its lifecycle (FragmentEvent).
 */
public class BaseFragment extends RxFragment {

    protected final <T extends View> T $(View v, @IdRes int res) {
        return (T) v.findViewById(res);
    }

    /** The host screen's loading indicator. */
    public void showFraLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void hideFraLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    /** Tells that a count cannot be submitted yet, with one button. */
    public void showInventoryNoCompleteDialog(String failMessage) {
        CommonErrorAlert alert = new CommonErrorAlert(getActivity(), failMessage);
        alert.setCommonCancelBtnGone(true);
        alert.show();
    }
}
