/*
 * Edits how much of each material to return, one row per material with its name, its unit and an
 * AddAndSubtractView bounded by the sent quantity. setMetarialList seeds every material's num and
 * redraws. Binding fills the editor from num and installs a listener that writes each edit back
 * into the same DeliverMaterial, setting both num and applyQuantity. The edited values therefore
 * live in the list objects themselves, not in the views.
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
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class DeliverReturnSubmitAdapter extends RecyclerView.Adapter<DeliverReturnSubmitAdapter.Holder> implements HorizontalDividerItemDecoration.MarginProvider {

    List<DeliverMaterial> metarialList;
    private Context mContext;

    public DeliverReturnSubmitAdapter(Context context) {
        mContext = context;
    }


    /**
     * Each material's num is seeded from the return quantity the row shows. This mutates the caller's objects, not
     * a copy.
     */
    public void setMetarialList(List<DeliverMaterial> metarialList) {
        this.metarialList = metarialList;
        // A null or empty list skips the seeding loop but is still stored and notified.
        if (metarialList != null && metarialList.size() > 0) {
            for (DeliverMaterial material : metarialList) {
                material.setNum(material.getReturnQuantity());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public DeliverReturnSubmitAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deliver_material_submit, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeliverMaterial material = metarialList.get(position);
        holder.name.setText(material.getName());
        holder.unit.setText(material.getUnit());
        // The editor is tagged with its bound position so the listener below can tell whether this
        // row still shows this material.
        holder.mAasvEdit.setTag(position);

        // The field shows the quantity typed so far, which setMetarialList starts at
        // getReturnQuantity().
        double applyQuantity = material.getNum() != null ? material.getNum() : material.getReturnQuantity();
        // The editor accepts values from 0 up to the sent quantity, and accepts a decimal point.
        holder.mAasvEdit.setMaxOrMin(0, material.getSendQuantity());
        holder.mAasvEdit.setShowDot(true);
        // Whole values are shown through an int cast, so 3.0 appears as "3".
        if (applyQuantity == (int) applyQuantity) {
            holder.mAasvEdit.setText(String.valueOf((int) applyQuantity));
        } else {
            holder.mAasvEdit.setText(DoubleOperation.getDecimalsRemoveEndZero(applyQuantity));
        }

        // The listener captures this position and material. When the tag no longer equals
        // position, the holder has been rebound to another row and the edit is ignored, which
        // keeps one row's typing out of another material.
        holder.mAasvEdit.setOnTextChangeListener(text -> {
            if ((int) holder.mAasvEdit.getTag() == position) {
                // Cleared or unparsable text sets both num and applyQuantity to null rather than
                // zero, while text such as "2.5" stores 2.5 in both.
                if (text.equals("")) {
                    material.setNum(null);
                    material.setApplyQuantity(null);
                } else {
                    try {
                        double num = Double.parseDouble(text);
                        material.setNum(num);
                        material.setApplyQuantity(num);
                    } catch (NumberFormatException e) {
                        material.setNum(null);
                        material.setApplyQuantity(null);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return metarialList == null ? 0 : metarialList.size();
    }

    @Override
    public int dividerLeftMargin(int i, RecyclerView recyclerView) {
        if (i == metarialList.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int i, RecyclerView recyclerView) {
        return 0;
    }


    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView unit;
        AddAndSubtractView mAasvEdit;

        public Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_material_name);
            unit = (TextView) view.findViewById(R.id.txt_material_unit);
            mAasvEdit = (AddAndSubtractView) view.findViewById(R.id.aasv_material_edit);
        }
    }
}
