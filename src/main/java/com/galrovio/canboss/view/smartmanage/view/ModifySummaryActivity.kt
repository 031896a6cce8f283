/*
 * Shows a summary of change records for one message in up to four sections, and tapping a section
 * opens its record list. onCreate injects the presenter, reads the message id and title from the
 * intent, shows the loading state and asks the presenter for the summary. The presenter answers
 * through onDetail or onError, and both end the loading state. onDetail reveals one section for
 * each summary it receives and wires the section's tap to ModifyNotificationActivity with that
 * summary's typeId and id.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.smart.ModifySummary
import com.galrovio.canboss.view.BaseTitleActivity

import javax.inject.Inject

class ModifySummaryActivity:BaseTitleActivity(),ModifySummaryContract.View{

    /**
     * Set by the Dagger inject call in onCreate. Because it is lateinit, reading it before that
     * call throws.
     */
    @Inject
    lateinit var presenter: ModifySummaryContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_summary)
        setTitle("详情")
        // Injection must run before presenter.findSummary below, and setContentView must run
        // before the findViewById calls.
        DaggerModifySummaryComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .modifySummaryModule(ModifySummaryModule(this)).build().inject(this)
        // A missing msgId extra gives 0, and that 0 is still passed to the presenter.
        val id = intent.getLongExtra("msgId", 0)
        val title = intent.getStringExtra("title")
        val txtTitle = findViewById<TextView>(R.id.txt_title)
        txtTitle.text = title
        showLoading()
        presenter.findSummary(id)

    }

    @SuppressLint("SetTextI18n")
    override fun onDetail(detail: List<ModifySummary>) {
        for (modifySummary in detail) {
            // 1: receipts, 2: returns, 3: price changes, 4: supplements
            when(modifySummary.typeId){
                1 -> {
                    val relativeLayout = findViewById<RelativeLayout>(R.id.lyt_recv)
                    relativeLayout.visibility = View.VISIBLE
                    val txtReceipt = findViewById<TextView>(R.id.txt_recv_price)
                    // Every minus sign is removed, so an amount of "-12.50" shows as 12.50
                    // followed by the unit suffix, and the sign of the change is not shown.
                    txtReceipt.text = modifySummary.amount.replace("-","") + "元"
                    val txtRecvCount = findViewById<TextView>(R.id.txt_recv_count)
                    txtRecvCount.text = "修改记录  " + modifySummary.number + "条"
                    // The listener captures this modifySummary, so the opened list gets this
                    // summary's id together with typeId 1. The other sections do the same with
                    // their own typeId.
                    findViewById<RelativeLayout>(R.id.lyt_recv).setOnClickListener {
                        val intent = Intent(this, ModifyNotificationActivity::class.java)
                        intent.putExtra("typeId", 1)
                        intent.putExtra("id", modifySummary.id)
                        startActivity(intent)
                    }
                }
                2 -> {
                    val relativeLayout = findViewById<RelativeLayout>(R.id.lyt_return)
                    relativeLayout.visibility = View.VISIBLE
                    val txtReturn = findViewById<TextView>(R.id.txt_return_price)
                    txtReturn.text = modifySummary.amount.replace("-","") + "元"
                    val txtRecvCount = findViewById<TextView>(R.id.txt_return_count)
                    txtRecvCount.text = "修改记录  " + modifySummary.number + "条"
                    findViewById<RelativeLayout>(R.id.lyt_return).setOnClickListener {
                        val intent = Intent(this, ModifyNotificationActivity::class.java)
                        intent.putExtra("typeId", 2)
                        intent.putExtra("id", modifySummary.id)
                        startActivity(intent)
                    }
                }
                3 -> {
                    val relativeLayout = findViewById<RelativeLayout>(R.id.lyt_price)
                    relativeLayout.visibility = View.VISIBLE
                    val txtPrice = findViewById<TextView>(R.id.tx_price)
                    txtPrice.text = modifySummary.amount.replace("-","") + "元"
                    val txtRecvCount = findViewById<TextView>(R.id.txt_price_count)
                    txtRecvCount.text = "修改记录  " + modifySummary.number + "条"
                    findViewById<RelativeLayout>(R.id.lyt_price).setOnClickListener {
                        val intent = Intent(this, ModifyNotificationActivity::class.java)
                        intent.putExtra("typeId", 3)
                        intent.putExtra("id", modifySummary.id)
                        startActivity(intent)
                    }
                }

                4 -> {
                    val relativeLayout = findViewById<RelativeLayout>(R.id.lyt_supplement)
                    relativeLayout.visibility = View.VISIBLE
                    val txtPrice = findViewById<TextView>(R.id.txt_supplement_price)
                    txtPrice.text = modifySummary.amount.replace("-","") + "元"
                    val txtRecvCount = findViewById<TextView>(R.id.txt_supplement_count)
                    // The supplement section uses a different count prefix from the other three
                    // sections.
                    txtRecvCount.text = "新增记录  " + modifySummary.number + "条"
                    findViewById<RelativeLayout>(R.id.lyt_supplement).setOnClickListener {
                        val intent = Intent(this, ModifyNotificationActivity::class.java)
                        intent.putExtra("typeId", 4)
                        intent.putExtra("id", modifySummary.id)
                        startActivity(intent)
                    }
                }
            }
        }

        // The loading state is hidden only after every received section has been filled.
        hideLoading()
    }

    /**
     * Shows the presenter's failure message as a short toast, and no section is revealed.
     */
    override fun onError(message: String) {
        hideLoading()
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
    }
}
