/*
 * Shows the modification details for one notification record. It reads the record id and type from
 * the launching intent, asks the injected presenter to load the details, and picks the label, tip
 * and title text by type. The presenter answers through onDetail or onError. Each of these hides
 * the loading indicator that onCreate shows before the request.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import android.widget.Toast

import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecordGroup
import com.galrovio.canboss.view.BaseTitleActivity

import javax.inject.Inject

class ModifyNotificationActivity : BaseTitleActivity(), ModifyNotificationContract.View {

    @Inject
    lateinit var presenter: ModifyNotificationContract.Presenter

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_notification)

        // Injection must finish before the presenter is used below, because reading the lateinit
        // presenter any earlier would throw.
        DaggerModifyNotificationComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .modifyNotificationPresenterModule(ModifyNotificationPresenterModule(this))
                .build().inject(this)

        val rcyDetail = findViewById(R.id.rcy_detail) as RecyclerView
        val layoutManager = LinearLayoutManager(this)
        rcyDetail.layoutManager = layoutManager

        val intent = intent
        // Both extras fall back to 0 when absent. Type 0, or any value outside 1 to 4, matches no
        // branch below, so the layout's own texts and title stay, and the presenter reports a null
        // detail.
        val typeId = intent.getIntExtra("typeId", 0)
        val id = intent.getLongExtra("id", 0)

        showLoading()
        presenter.findDetails(id, typeId)

        when (typeId) {
            1 -> {
                (findViewById(R.id.txt_label) as TextView).setText("累计金额上升")
                (findViewById(R.id.txt_tips) as TextView).setText("仅显示金额上升的物料")
                setTitle("收货单修改明细")
            }
            2 -> {
                (findViewById(R.id.txt_label) as TextView).setText("累计金额下降")
                (findViewById(R.id.txt_tips) as TextView).setText("仅显示金额下降的物料")
                setTitle("退货单修改明细")
            }
            3 -> {
                (findViewById(R.id.txt_label) as TextView).setText("收货金额上升")
                (findViewById(R.id.txt_tips) as TextView).setText("仅显示金额上升的物料")
                setTitle("定价单修改明细")
            }
            4 -> {
                (findViewById(R.id.txt_label) as TextView).setText("累计收货金额")
                (findViewById(R.id.txt_tips) as TextView).setText("")

                setTitle("补录收货单明细")
            }
        }
    }

    override fun onDetail(detail: ModifyNotifyRecordGroup?) {

        // A null detail leaves the amount and the list untouched and only ends loading. Every
        // minus sign is stripped from the amount, so "-12.5" shows as 12.5 followed by the
        // currency suffix.
        detail?.let {
            (findViewById(R.id.txt_price) as TextView)
                    .setText("${detail.amount.replace("-", "")}元")
            (findViewById(R.id.rcy_detail) as RecyclerView)
                    .adapter = ModifyNotificationAdapter(it)
        }
        hideLoading()
    }

    /**
     * Loading is hidden first, then the message is shown briefly as a toast.
     */
    override fun onError(error: String) {
        hideLoading()
        val toast = Toast.makeText(this@ModifyNotificationActivity, error, Toast.LENGTH_SHORT)
        toast.show()
    }
}
