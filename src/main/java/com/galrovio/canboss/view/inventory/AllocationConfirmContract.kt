package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

/**
 * 调拨确认: the department asked for stock gives it (with the quantities it can spare) or refuses.
 */
interface AllocationConfirmContract {
    interface View : BaseView<AllocationConfirmPresenter, ActivityEvent>
}
