package com.galrovio.canboss.view;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * A screen of the newer contracts: presenters bind their calls to its lifecycle (E is
 * ActivityEvent for an activity, FragmentEvent for a fragment).
 */
public interface BaseView<P, E> {
    <T> LifecycleTransformer<T> bindUntilEvent(E event);
}
