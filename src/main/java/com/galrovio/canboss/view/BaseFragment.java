package com.galrovio.canboss.view;

import android.support.annotation.IdRes;
import android.view.View;

import com.galrovio.canboss.widget.MealTimeLoadingView;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the app's fragments: their calls bind to its lifecycle (FragmentEvent).
 */
public class BaseFragment extends RxFragment {

    protected final <T extends View> T $(View v, @IdRes int res) {
        return (T) v.findViewById(res);
    }

    private MealTimeLoadingView mLoadingView;

    public void showFraLoading() {
        if (mLoadingView == null) {
            mLoadingView = new MealTimeLoadingView(getActivity());
        }
        mLoadingView.showLoading();
    }

    public void hideFraLoading() {
        if (mLoadingView != null) {
            mLoadingView.hideLoading();
        }
    }
}
