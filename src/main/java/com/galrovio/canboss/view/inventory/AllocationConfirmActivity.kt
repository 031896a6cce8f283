/*
 * Shows an inventory allocation order that awaits confirmation, lets the user edit material
 * quantities, then refuses or completes it. onCreate injects the presenter, reads the department,
 * order and message ids from the intent, wires the list and the two buttons, then loads the detail
 * through initData. Each material's num starts as its applied quantity, and the same materialList
 * is shown by the adapter, passed to the edit dialog and later submitted. On a successful submit,
 * or when the loaded order is not in state 1, the screen marks the message processed and switches
 * to AllocationDetailActivity.
 */
package com.galrovio.canboss.view.inventory

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.inventory.adapter.AllocationConfirmAdapter
import com.galrovio.canboss.view.inventory.widget.AllocationModifyMaterialDialog
import com.galrovio.canboss.widget.CommonErrorAlert
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_allocation_confirm.*

import org.jetbrains.anko.sdk21.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 *盘点管理-调拨确认界面
 */
class AllocationConfirmActivity : BaseTitleActivity(), AllocationConfirmContract.View {

    //Allocation确认的adapter
    private lateinit var allocationConfirmAdapter: AllocationConfirmAdapter

    //盘点管理-调拨确认presenter
    @Inject
    lateinit var presenter: AllocationConfirmPresenter

    /**
     * -1 marks an id missing from the intent; it is passed to the presenter unchanged.
     */
    private var inDeptId: Long = -1//调拨申请部门id

    private var allocationId: Long = -1//调拨单id
    /**
     * The processed broadcast is sent only when this is not -1.
     */
    private var msgId: Long = -1//消息id

    //调拨确认列表
    private val materialList = arrayListOf<InventoryAllocationOrderDetailBean.MaterialListBean>()

    //出库部门
    private var outDeptName: String = ""

    //入库部门
    private var inDeptName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initData, which uses the presenter.
        DaggerAllocationConfirmComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .allocationConfirmModule(AllocationConfirmModule(this))
                .build().inject(this)

        setContentView(R.layout.activity_allocation_confirm)
        setTitle("调拨详情")

        // Emptied so the list starts with only the items this screen loads.
        materialList.clear()
        //获取入库部门id
        inDeptId = intent.getLongExtra("inDeptId", -1)
        //获取调拨单id
        allocationId = intent.getLongExtra("allocationId", -1)
        //消息id
        msgId = intent.getLongExtra("msgId", -1)

        rcyAllocationConfirm.layoutManager = LinearLayoutManager(this)

        //添加分割线
        rcyAllocationConfirm.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build())

        //Allocation确认的adapter
        allocationConfirmAdapter = AllocationConfirmAdapter({
            //弹窗修改原料的dialog
            AllocationModifyMaterialDialog(this, materialList[it], outDeptName) {
                // The dialog gets the list's own bean, so a redraw after its callback shows any
                // change made to that bean.
                allocationConfirmAdapter.notifyDataSetChanged()
            }.show()
        })
        rcyAllocationConfirm.adapter = allocationConfirmAdapter

        //拒绝
        tvAllocationConfirmRefuse.onClick {
            //弹窗询问是否确认
            CommonErrorAlert(this@AllocationConfirmActivity, "您确定要拒绝调拨吗？")
                    .apply {
                        // A tap alone never submits; refusal runs only from the alert's listener.
                        setOnEmptyListener { submit(false) }
                    }.show()
        }

        //确认
        tvAllocationConfirmConfirm.onClick {
            //弹窗询问是否完成
            CommonErrorAlert(this@AllocationConfirmActivity, "您确定完成调拨吗？")
                    .apply {
                        setOnEmptyListener { submit(true) }
                    }.show()
        }

        initData()
    }

    /**
     * 拒绝或完成方法
     *
     * @param isConfirm true：完成，false：拒绝
     */
    fun submit(isConfirm: Boolean) {
        showLoading()
        // Sends the whole materialList with its current num values; the first lambda handles
        // success and the second receives an error message to show.
        presenter.submitRefuseOrConfirm(isConfirm, allocationId, materialList, {
            hideLoading()
            if (isConfirm) {
                Toast.makeText(this, "调拨成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "已拒绝调拨", Toast.LENGTH_SHORT).show()
            }
            if (msgId != -1L) {
                sendBroadcast(Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", msgId))
            }
            // finish() removes this screen, so going back never returns to a confirmation that was
            // already submitted.
            startActivity<AllocationDetailActivity>("inDeptId" to inDeptId, "allocationId" to allocationId)
            finish()
        }, {
            hideLoading()
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * 加载数据
     */
    fun initData() {
        showLoading()
        presenter.getAllocationDetail(allocationId, inDeptId, {
            hideLoading()
            // Only state 1 can be confirmed here; any other state skips the form, sends the
            // processed broadcast and opens the detail screen instead.
            if (it.state != 1) {
                if (msgId != -1L){
                    sendBroadcast(Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", msgId))
                }
                startActivity<AllocationDetailActivity>("inDeptId" to inDeptId, "allocationId" to allocationId)
                finish()
                return@getAllocationDetail
            }
            hideErrorView()

            //出库部门
            outDeptName = it.toStoreName + " " + it.outDeptName

            //入库部门
            inDeptName = it.storeName + " " + it.inDeptName

            tvAllocationConfirmOutDeptName.setText(StringUtils.isEmpty(outDeptName)) //出库部门

            tvAllocationConfirmInDeptName.setText(StringUtils.isEmpty(inDeptName))//入库部门
            tvAllocationConfirmApplyDate.setText(StringUtils.isEmpty(it.applyDate))//申请日期
            tvAllocationConfirmApplyPerson.setText(StringUtils.isEmpty(it.applyMan))//申请人
            materialList.addAll(it.materialList)

            // Pre-fills the editable num from the applied quantity, e.g. applyQuantity 5 gives num
            // 5 until the dialog changes it.
            materialList.forEach {
                it.num = it.applyQuantity
            }
            allocationConfirmAdapter.setData(materialList)
        }, {
            hideLoading()
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            // The error view shown here is what offers the retry handled by errorLoadAgain.
            showErrorView(false)
        }
        )
    }

    /**
     * Retrying repeats the full load, including the state check and its possible redirect.
     */
    override fun errorLoadAgain() {
        initData()
    }
}
