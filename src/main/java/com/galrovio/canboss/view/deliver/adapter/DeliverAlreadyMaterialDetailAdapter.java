/*
 * Shows each sent material as a row with its name, the requested quantity and the sent quantity,
 * each followed by the material's unit. setMaterialList swaps in the list and redraws.
 * onCreateViewHolder and onBindViewHolder turn list entries into Holder rows, and getItemCount
 * reports zero until a list is set. Through the MarginProvider methods the adapter also tells a
 * horizontal divider decoration to indent each divider by 15dp on the left, except the one under
 * the last row.
 */
package com.galrovio.canboss.view.deliver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverTransferMaterial;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class DeliverAlreadyMaterialDetailAdapter extends RecyclerView.Adapter<DeliverAlreadyMaterialDetailAdapter.Holder> implements HorizontalDividerItemDecoration.MarginProvider {

    /**
     * Set only through setMaterialList and null until then.
     */
    List<DeliverTransferMaterial> materialList;
    private Context mContext;

    public DeliverAlreadyMaterialDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置已发的单子
     *
     * @param materialList
     */
    public void setMaterialList(List<DeliverTransferMaterial> materialList) {
        // The list is held by reference, and notifyDataSetChanged makes the RecyclerView rebind
        // every visible row from it.
        this.materialList = materialList;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deliver_already_material_detail, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeliverTransferMaterial material = materialList.get(position);
        holder.txtMaterialName.setText(material.getName());
        String unit = material.getUnit();
        double sendQuantity = material.getSendQuantity();
        double applyQuantity = material.getApplyQuantity();
        String beginText;
        // A whole value is printed through an int cast, so 3.0 shows as "3" rather than "3.0"; any
        // other value goes through getDecimalsRemoveEndZero.
        if (sendQuantity == (int) sendQuantity) {
            beginText = "已发:" + (int) sendQuantity + unit;

        } else {
            beginText = "已发:" + DoubleOperation.getDecimalsRemoveEndZero(sendQuantity) + unit;
        }

        // The requested quantity follows the same whole-number rule but is set as plain text, with
        // no range styled.
        if (applyQuantity == (int) applyQuantity) {
            holder.txtMaterialPurchaseCount.setText("申请:" + (int) applyQuantity + unit);
        } else {
            holder.txtMaterialPurchaseCount.setText("申请:" + DoubleOperation.getDecimalsRemoveEndZero(applyQuantity) + unit);
        }
        // The prefix is three characters, so start 3 and end length minus unit length bracket just
        // the number. For example, sent 2.5 with unit "kg" gives "已发:2.5kg", length 8, so the
        // range 3 to 6 covers "2.5". That range is passed along with a color and a 14sp size
        // converted to pixels.
        holder.txtMaterialApplyCount.setText(StringUtils.changeTextViewColorAndSize(beginText, 3,
                beginText.length() - unit.length(),
                mContext.getResources().getColor(R.color.a000000),
                DensityUtils.sp2px(mContext, 14)));

    }

    @Override
    public int getItemCount() {
        return materialList == null ? 0 : materialList.size();
    }

    @Override
    public int dividerLeftMargin(int i, RecyclerView recyclerView) {
        // The last row's divider gets no left inset, so the final divider runs the full width;
        // every other row gets 15dp converted to pixels.
        if (i == materialList.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int i, RecyclerView recyclerView) {
        return 0;
    }


    /**
     * Holds the three text views, looked up once per inflated row so that binding doesn't search
     * the layout again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView txtMaterialName;
        TextView txtMaterialPurchaseCount;
        TextView txtMaterialApplyCount;

        public Holder(View view) {
            super(view);
            txtMaterialName = (TextView) view.findViewById(R.id.txt_material_name);
            txtMaterialPurchaseCount = (TextView) view.findViewById(R.id.txt_material_purchase_count);
            txtMaterialApplyCount = (TextView) view.findViewById(R.id.txt_material_apply_count);
        }
    }
}
