package com.galrovio.canboss.view;

import android.support.annotation.IdRes;
import android.view.View;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the app's fragments: their calls bind to its lifecycle (FragmentEvent).
 */
public class BaseFragment extends RxFragment {

    protected final <T extends View> T $(View v, @IdRes int res) {
        return (T) v.findViewById(res);
    }

    /** The hosting screen's loading view. */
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
}
