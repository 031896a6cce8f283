/*
 * Lifecycle hooks shared by the presenters of the screen contracts.
 */
package com.galrovio.canboss.view;

public interface BasePresenter {
    void start();

    void stop();

    void onDestroy();
}
