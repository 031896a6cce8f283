/*
 * Shows the details of one inventory count. onCreate injects the presenter with Dagger, reads the
 * count id and an optional message id from the intent, and builds the list. It then asks the
 * presenter for the detail, and the success callback fills the list and the header views.
 * initViews has to run before initData, because that callback writes into mAdapter. When a message
 * id was passed, a broadcast at the end of onCreate marks that message as processed.
 */
package com.galrovio.canboss.view.inventory

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.utils.mapShow
import com.galrovio.canboss.utils.res2Color
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.InventoryHistoryDetailAdapter
import com.galrovio.canboss.widget.CommonErrorAlert
import kotlinx.android.synthetic.main.activity_inventory_history_detail.*
import javax.inject.Inject

class InventoryHistoryDetailActivity : BaseTitleActivity(), InventoryHistoryDetailContrat.View {

    /**
     * Defaults to 0 when the intent has no "countId", and is passed unchanged to
     * presenter.getDetail.
     */
    var countId: Long = 0

    lateinit var mAdapter: InventoryHistoryDetailAdapter

    @Inject
    lateinit var presenter: InventoryHistoryDetailPresenter

    /**
     * -1 means no message id was given. Any other value triggers the processed-message broadcast
     * at the end of onCreate.
     */
    var mMsgId: Long = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before initData, so presenter is set by the time getDetail is called.
        DaggerInventoryHistoryDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .inventoryHistoryDetailModule(InventoryHistoryDetailModule(this))
                .build()
                .inject(this)

        setContentView(R.layout.activity_inventory_history_detail)

        setTitle("盘点详情")

        countId = intent.getLongExtra("countId", 0)
        mMsgId = intent.getLongExtra("msgId", -1)
        // An optional flag from the caller only pops up an alert. Loading still goes ahead as
        // normal.
        if (intent.getBooleanExtra("show", false)) {
            val alert: CommonErrorAlert = CommonErrorAlert(this, "盘点单已确认，不能重复提交")
            alert.setGotIt()
            alert.show()
        }
        initViews()

        initData()

        if (mMsgId != -1L) {
            //移除已处理的消息
            sendBroadcast(Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId))
        }
    }

    private fun initData() {
        showLoading()
        // The first lambda gets the detail on success, and the second gets an error message shown
        // as a toast. Both hide the loading indicator first.
        presenter.getDetail(countId, {
            hideLoading()
            mAdapter.setData(it.materialList)
            // Only 1 and 2 have their own labels. Any other categoryId, including 0, gets the
            // third label.
            val typeName = when (it.categoryId) {
                1 -> "原材料"
                2 -> "低值易耗"
                else -> "固定资产"
            }
            tvInventoryHistoryDept.text = "${it.departmentName}-$typeName"
            tvInventoryHistoryInventoryDate.text = it.countDate
            tvInventoryHistoryPerson.text = if (it.inventoryName.isEmpty()) "系统补单" else it.inventoryName
            tvInventoryHistorySubmitDate.text = it.createdDate
            tvInventoryHistoryAmount.text = "金额 ${mapShow(it.amount)}元"
            val loss = "（损益${mapShow(it.profitLostAmount)}元）"
            // The range 3 to length−2 skips the three-character prefix and the two-character
            // suffix, so only the amount is coloured. For example, a five-character amount gives a
            // ten-character string and the range 3..8. Zero, positive and negative amounts each
            // get their own colour.
            tvInventoryHistoryLoss.text = StringUtils.changeTextViewColor(loss, 3, loss.length - 2,
                    when {
                        it.profitLostAmount == 0.0 -> res2Color(R.color.a00000)
                        it.profitLostAmount > 0.0 -> res2Color(R.color.df302b)
                        else -> res2Color(R.color.smart_05b14a)
                    })
            // Status 3 shows the supervisor (or a placeholder when the name is empty) and the
            // confirm date. Every other status shows the pending label and hides the date.
            if (it.statusId == 3) {
                tvInventoryHistoryStateOrConfirmPerson.text = "监盘人 ${if (it.supervisionName.isEmpty()) "自动监盘" else it.supervisionName}"
                tvInventoryHistoryConfirmDate.text = it.confirmDate
                tvInventoryHistoryConfirmDate.visibility = View.VISIBLE
            } else {
                tvInventoryHistoryStateOrConfirmPerson.text = "待监盘"
                tvInventoryHistoryConfirmDate.visibility = View.GONE
            }
        }, {
            hideLoading()
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
    }

    private fun initViews() {
        rcyInventoryHistory.layoutManager = LinearLayoutManager(this)
        mAdapter = InventoryHistoryDetailAdapter()
        rcyInventoryHistory.adapter = mAdapter
    }

}
