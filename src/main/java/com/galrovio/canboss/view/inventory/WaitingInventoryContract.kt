package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

/**
 * 待盘物料: the must-count materials not yet counted, by class.
 */
interface WaitingInventoryContract {
    interface View : BaseView<WaitingInventoryPresenter, ActivityEvent>
}
