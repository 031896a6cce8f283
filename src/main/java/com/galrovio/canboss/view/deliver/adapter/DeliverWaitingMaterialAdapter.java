/*
 * Lists waiting materials, each row showing the name and num with trailing zeros removed. A click
 * goes from the Holder's position callback to the lambda in onCreateViewHolder, which looks up the
 * DeliverMaterial in datas and hands it to the click action given at construction. Dividers get a
 * 15dp left inset except under the last row.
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
import com.galrovio.canboss.utils.functions.Action1;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class DeliverWaitingMaterialAdapter extends RecyclerView.Adapter<DeliverWaitingMaterialAdapter.Holder> implements HorizontalDividerItemDecoration.MarginProvider {

    Context mContext;
    List<DeliverMaterial> datas;
    Action1<DeliverMaterial> clickAction;

    public DeliverWaitingMaterialAdapter(Context context, Action1<DeliverMaterial> cb) {
        mContext = context;
        clickAction = cb;
    }

    public void setDatas(List<DeliverMaterial> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The item is fetched when the row is clicked, not when it is created, so a reused holder
        // reports whatever material sits at its current position.
        return new Holder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_deliver_material_waiting, parent, false), position -> clickAction.call(datas.get(position)));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeliverMaterial material = datas.get(position);
        holder.name.setText(material.getName());
        // No unit is appended here, and every value goes through getDecimalsRemoveEndZero with no
        // whole-number shortcut.
        holder.count.setText(DoubleOperation.getDecimalsRemoveEndZero(material.getNum()));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    @Override
    public int dividerLeftMargin(int i, RecyclerView recyclerView) {
        // The last row's divider gets no inset, so it spans the full width.
        if (i == datas.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int i, RecyclerView recyclerView) {
        return 0;
    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView name;
        TextView count;

        public Holder(View itemView, Action1<Integer> callback) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txt_material_name);
            count = (TextView) itemView.findViewById(R.id.txt_material_count);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Clicks that arrive while the row has no adapter position (-1) are dropped before
                // datas is indexed.
                if (position > -1) {
                    callback.call(position);
                }
            });

        }
    }


}
