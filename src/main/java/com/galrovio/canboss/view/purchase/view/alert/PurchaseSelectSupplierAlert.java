/*
 * Overlay that lists suppliers in a RecyclerView and reports the one picked. The constructor sizes
 * the list and attaches the adapter, so it relies on getView having already bound mSupplierLisRcy
 * and created supplierLisAdapter; neither field has an initializer, so values set while
 * super(context) runs are kept. On confirm, the item at the adapter's selected position is flagged
 * selected, every other item is cleared, and the chosen item goes to the callback before the
 * overlay closes.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.adapter.PurchaseSupplierLisAdapter;
import com.galrovio.canboss.widget.OverLayer;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.annotation.Nonnull;

public class PurchaseSelectSupplierAlert extends OverLayer {

    /**
     * Created in getView only while still null, so a repeated getView reuses the same adapter and
     * its selection.
     */
    private PurchaseSupplierLisAdapter supplierLisAdapter;
    private Context mContext;
    private Action1<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> mCallBack;
    private List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> mSupplierData;

    private int mSelectPosition;

    private RecyclerView mSupplierLisRcy;

    public PurchaseSelectSupplierAlert(Context context, List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> supplierInfoLis, @Nonnull Action1<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> callback) {
        super(context);
        disableFadeDismiss();
        this.mCallBack = callback;
        this.mContext = context;
        this.mSupplierData = supplierInfoLis;
        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
        ViewGroup.LayoutParams layoutParams = mSupplierLisRcy.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        if (supplierInfoLis != null) {
            // Up to four suppliers the list wraps its content; from five on it is fixed at 192dp
            // and scrolls, so six suppliers still take 192dp.
            if (supplierInfoLis.size() <= 4) {
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mSupplierLisRcy.setLayoutParams(params);
            } else {
                params.height = DensityUtils.dp2px(mContext, 192);
                mSupplierLisRcy.setLayoutParams(params);
            }
            // With a null list the adapter is never attached and the list stays empty, and confirm
            // then passes null to the callback.
            supplierLisAdapter.setData(supplierInfoLis);
            mSupplierLisRcy.setAdapter(supplierLisAdapter);
        }
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_select_supplier, parent, false);
        mSupplierLisRcy = (RecyclerView) view.findViewById(R.id.rcy_purchase_supplier_lis);
        mSupplierLisRcy.setLayoutManager(new LinearLayoutManager(context));
        mSupplierLisRcy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .marginResId(R.dimen.purchase_select_supplier_margin, R.dimen.purchase_select_supplier_margin)
                .color(Color.parseColor("#dbdbdb"))
                .sizeResId(R.dimen.purchase_select_supplier_line)
                .build());
        if (supplierLisAdapter == null) {
            supplierLisAdapter = new PurchaseSupplierLisAdapter(context);
        }

        view.findViewById(R.id.btn_purchase_cancel_select).setOnClickListener((v) -> {
            dismiss();
        });

        view.findViewById(R.id.btn_purchase_confirm_select).setOnClickListener((v) -> {
            if (supplierLisAdapter != null) {
                PurchaseMaterialListBean.MaterialListBean.SupplierListBean supplierInfo = null;
                // If the adapter's position matches no index of mSupplierData, supplierInfo stays
                // null and the callback receives null.
                int selectPosition = supplierLisAdapter.getSelectPosition();
                for (int i = 0; mSupplierData != null && i < mSupplierData.size(); i++) {
                    PurchaseMaterialListBean.MaterialListBean.SupplierListBean item = mSupplierData.get(i);
                    if (selectPosition == i) {
                        // The flags are written into the items of the list passed to the
                        // constructor, so the choice stays visible in that list after the overlay
                        // closes.
                        item.setIsSelected(true);
                        supplierInfo = (item);

                    } else {
                        item.setIsSelected(false);
                    }
                }

                mCallBack.call(supplierInfo);

                dismiss();
            }
        });

        return view;
    }
}
