package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

/**
 * 盘点详情: a count as it was submitted or supervised.
 */
interface InventoryHistoryDetailContrat {
    interface View : BaseView<InventoryHistoryDetailPresenter, ActivityEvent>
}
