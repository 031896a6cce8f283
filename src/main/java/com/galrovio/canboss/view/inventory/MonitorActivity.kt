/*
 * Shows the detail of one inventory count and lets the user confirm it. onCreate injects the
 * presenter, reads countId and msgId from the intent, and then calls initViews before initData.
 * That order matters because the detail success callback writes into mAdapter, which initViews
 * creates. initData fills the header texts and the list from the presenter's result. The confirm
 * button opens an alert whose listener asks the presenter to confirm and closes the screen on
 * success.
 */
package com.galrovio.canboss.view.inventory

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.utils.mapShow
import com.galrovio.canboss.utils.res2Color
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.MonitorAdapter
import com.galrovio.canboss.widget.CommonErrorAlert
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_monitor.*
import org.jetbrains.anko.sdk21.coroutines.onClick

class MonitorActivity : BaseTitleActivity(), MonitorContract.View {


    @Inject
    lateinit var presenter: MonitorPresenter

    lateinit var mAdapter: MonitorAdapter
    /**
     * Set only in the detail success callback, so reading it before the detail has loaded throws,
     * as it is lateinit.
     */
    lateinit var materialList: List<InventoryMonitorNoDetailBean.MaterialListBean>
    var countId = 0L
    var mMsgId: Long = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerMonitorComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .monitorModule(MonitorModule(this))
                .build().inject(this)
        setContentView(R.layout.activity_monitor)
        setTitle("盘点详情")
        // A missing countId extra gives 0 and a missing msgId gives -1, and both are passed to the
        // presenter unchanged.
        countId = intent.getLongExtra("countId", 0L)
        mMsgId = intent.getLongExtra("msgId", -1L)
        initViews()
        initData()
    }

    private fun initData() {
        showLoading()
        // The first lambda receives the detail bean on success, and the second receives a message
        // that is shown as a toast; both hide the loading view first.
        presenter.getDetail(countId, {
            hideLoading()
            materialList = it.materialList
            mAdapter.setData(it.materialList)
            // Only categoryId 1 and 2 get their own label, and every other value, including
            // unexpected ones, falls to the third label.
            val type = when (it.categoryId) {
                1 -> "原材料"
                2 -> "低值易耗"
                else -> "固定资产"
            }

            tvMonitorDept.text = it.departmentName + "-" + type
            tvMonitorInventoryDate.text = it.countDate
            tvMonitorPerson.text = it.inventoryName
            tvMonitorSubmitDate.text = it.createdDate
            tvMonitorAmount.text = "金额 ${mapShow(it.amount)}元"
            val profitLostAmount = "（损益${mapShow(it.profitLostAmount)}元）"
            // The span starts after the three-character prefix and stops before the two-character
            // suffix, so only the number is coloured. For example, an amount shown as 12.5 gives a
            // nine-character string and a span from 3 to 7.
            tvMonitorLoss.text =
                    StringUtils.changeTextViewColor(profitLostAmount, 3, profitLostAmount.length - 2, when {
                        // A profit or loss of zero, a positive amount and a negative amount each
                        // get a different colour.
                        it.profitLostAmount == 0.0 -> res2Color(R.color.a00000)
                        it.profitLostAmount > 0.0 -> res2Color(R.color.df302b)
                        else -> res2Color(R.color.smart_05b14a)
                    })
        }, {
            hideLoading()
            val toast = Toast.makeText(this@MonitorActivity, it, Toast.LENGTH_SHORT)
            toast.show()
        })
    }

    private fun initViews() {
        tvMonitorConfirm.onClick {
            val alert = CommonErrorAlert(this@MonitorActivity, resources.getString(R.string.inventory_confirm_hint))
            alert.setOnEmptyListener {
                showLoading()
                // Only the message of the failure callback is shown; its type code is ignored
                // here.
                presenter.confirm(countId, mMsgId, {
                    hideLoading()
                    finish()
                }, { _, msg ->
                    hideLoading()
                    Toast.makeText(this@MonitorActivity, msg, Toast.LENGTH_SHORT).show()
                })
            }
            alert.show()
        }
        rcyMonitor.layoutManager = LinearLayoutManager(this)
        mAdapter = MonitorAdapter { }
        rcyMonitor.adapter = mAdapter
    }

}
