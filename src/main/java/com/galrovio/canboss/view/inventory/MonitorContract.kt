package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

/**
 * 监盘确认: the supervisor reads a submitted count and confirms it.
 */
interface MonitorContract {
    interface View : BaseView<MonitorPresenter, ActivityEvent>
}
