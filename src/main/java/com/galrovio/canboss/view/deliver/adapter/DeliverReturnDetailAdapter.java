/*
 * Shows each material of a return with its name and its returned quantity plus unit. The list
 * arrives either through the two-argument constructor or through setMetarialList, which also
 * redraws. onBindViewHolder formats the quantity with part of the text styled, and getItemCount
 * reports zero while the list is null. Dividers get a 15dp left inset except under the last row.
 */
package com.galrovio.canboss.view.deliver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class DeliverReturnDetailAdapter extends RecyclerView.Adapter<DeliverReturnDetailAdapter.Holder> implements HorizontalDividerItemDecoration.MarginProvider {

    List<DeliverMaterial> metarialList;
    Context mContext;

    public DeliverReturnDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the list without calling notifyDataSetChanged; setMetarialList is the path that
     * redraws.
     */
    public DeliverReturnDetailAdapter(List<DeliverMaterial> metarialList, Context mContext) {
        this.metarialList = metarialList;
        this.mContext = mContext;
    }


    public void setMetarialList(List<DeliverMaterial> metarialList) {
        this.metarialList = metarialList;
        notifyDataSetChanged();
    }

    @Override
    public DeliverReturnDetailAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_deliver_material_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeliverMaterial material = metarialList.get(position);
        holder.name.setText(material.getName());
        String unit = material.getUnit();
        double reTurnQuantity = material.getReturnQuantity();
        String beginText;
        // A whole quantity prints without a decimal part, so 4.0 becomes "4"; any other value goes
        // through getDecimalsRemoveEndZero.
        if (reTurnQuantity == (int) reTurnQuantity) {
            beginText = "已退:" + (int) reTurnQuantity + unit;
        } else {
            beginText = "已退:" + DoubleOperation.getDecimalsRemoveEndZero(reTurnQuantity) + unit;
        }
        // The range starts after the three-character prefix and ends before the unit, so only the
        // number is styled. For example, returned 4 with unit "box" gives "已退:4box", length 7, so
        // the range is 3 to 4.
        holder.count.setText(StringUtils.changeTextViewColorAndSize(beginText, 3,
                beginText.length() - unit.length(),
                mContext.getResources().getColor(R.color.a000000),
                DensityUtils.sp2px(mContext, 14)));
    }

    @Override
    public int getItemCount() {
        return metarialList == null ? 0 : metarialList.size();
    }

    @Override
    public int dividerLeftMargin(int i, RecyclerView recyclerView) {
        // The last row's divider has no inset, so it spans the full width.
        if (i == metarialList.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int i, RecyclerView recyclerView) {
        return 0;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;

        public Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_deliver_material_name);
            count = (TextView) view.findViewById(R.id.txt_deliver_material_count);
        }
    }
}
