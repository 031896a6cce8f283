/*
 * Overlay built from a layout. getView inflates the layout and creates the RecyclerView and its
 * adapter. The constructor gives that adapter the rows and unit name, and setAlertData fills the
 * title and the line saying who changed the order and when.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.view.adapter.PurchaseOrderDataChangeDetailAdapter;
import com.galrovio.canboss.widget.OverLayer;

import java.util.List;

/**
 * Tells how the reviewer changed the departments' quantities of a material on a purchase order.
 */
public class PurchaseDetailNumChangeNoteAlert extends OverLayer {
    private TextView mTitle;
    private TextView mChangeInfo;
    private PurchaseOrderDataChangeDetailAdapter mAdapter;

    public PurchaseDetailNumChangeNoteAlert(Context context, List<ApplyPurchaseDetailListBean> data, String unitName) {
        super(context);
        mAdapter.setData(data, unitName);
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_detail_num_change, parent, false);
        mTitle = view.findViewById(R.id.tv_purchase_material_name);
        mChangeInfo = view.findViewById(R.id.tv_purchase_change_info);
        RecyclerView list = view.findViewById(R.id.rcy_purchase_change_lis);
        list.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new PurchaseOrderDataChangeDetailAdapter(context);
        list.setAdapter(mAdapter);
        // The acknowledge button only dismisses the overlay; nothing is reported back.
        view.findViewById(R.id.btn_purchase_know).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Call only after getView has run, because mTitle and mChangeInfo are assigned there.
     */
    public void setAlertData(List<ApplyPurchaseDetailListBean> data, String materialName, String createrName, String createDate) {
        mTitle.setText(materialName);
        // A null creator becomes an empty string, and DateUtils reformats the date to yyyy-MM-dd
        // HH:mm, so the line reads "<name> 于 <time> 下单时修改".
        mChangeInfo.setText(String.format("%s 于 %s 下单时修改", createrName == null ? "" : createrName,
                DateUtils.getDateFormat(createDate, "yyyy-MM-dd HH:mm")));
    }
}
