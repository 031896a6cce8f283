/*
 * The meal-time account view and presenter talk through this pair: the presenter is asked for one
 * store's data and answers through the view's single callback.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.model.bean.MoreMealTimeAccountBean;

public interface MoreMealTimeAccountContract {
    interface View {
        /**
         * On success the bean comes with no messages; on failure the bean is null and one error
         * message follows.
         */
        void setMoreMealTimeAccountData(boolean isSuccess, MoreMealTimeAccountBean bean, String... messages);
    }

    interface Presenter {
        void getMoreMealTimeAccountData(String storeId);
    }
}
