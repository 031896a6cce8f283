/*
 * Shows a list of material categories in which one row is selected. Tapping a row moves the
 * selection, tells the listener the new position, and redraws every row. The selected row gets a
 * white background and a visible left line; the others get a different background and a right
 * line. Each row also shows a badge counting its bean's selectCount entries. Divider margins
 * depend on the selected index, so the dividers change with the selection.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class InventoryMaterialTypeAdapter extends RecyclerView.Adapter<InventoryMaterialTypeAdapter.MaterialTypeViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {
    private Context mContext;
    /**
     * Position of the selected row, starting at the first row; only a row click changes it, and
     * setData leaves it as it is.
     */
    private int mSelectIndex = 0;
    private List<InventoryMaterialTypeBean> data;
    /**
     * Optional listener; clicks still move the selection when none is set.
     */
    private OnRecItemClickListener listener;

    public interface OnRecItemClickListener {
        void onItemClick(int position);
    }


    public InventoryMaterialTypeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<InventoryMaterialTypeBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        // The selected row, the row just above it and the last row get no right inset, so the
        // dividers touching the selected row run full width. Every other divider is inset by 15dp.
        // With row 2 of 6 selected, positions 1, 2 and 5 return 0 and positions 0, 3 and 4 return
        // 15dp.
        if (position == mSelectIndex || position == mSelectIndex - 1 || position == data.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    public void setOnRecItemClickListener(@NonNull OnRecItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public InventoryMaterialTypeAdapter.MaterialTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_material_type, parent, false);
        return new MaterialTypeViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(InventoryMaterialTypeAdapter.MaterialTypeViewHolder holder, int position) {
        // Selection styling is set on both branches because holders are recycled and must drop the
        // previous row's look.
        if (position == mSelectIndex) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.ffffff));
            holder.mLeftLine.setVisibility(View.VISIBLE);
            holder.mRightLine.setVisibility(View.GONE);
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.f1f2f8));
            holder.mLeftLine.setVisibility(View.GONE);
            holder.mRightLine.setVisibility(View.VISIBLE);

        }

        InventoryMaterialTypeBean inventoryMaterialTypeBean = data.get(position);
        holder.mTxtName.setText(inventoryMaterialTypeBean.getValue());

        // The badge is hidden and emptied at 0 and shows the number from 1 to 99; above 99 it
        // shows "...", e.g. 120 entries display as "...".
        int count = inventoryMaterialTypeBean.selectCount.size();
        if (count > 0) {
            holder.mTxtTypeSelectCount.setVisibility(View.VISIBLE);

            if (count > 99) {
                holder.mTxtTypeSelectCount.setText("...");
            } else {
                holder.mTxtTypeSelectCount.setText(String.valueOf(count));
            }

        } else {
            holder.mTxtTypeSelectCount.setVisibility(View.GONE);
            holder.mTxtTypeSelectCount.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }

    class MaterialTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtName;
        private final View mLeftLine;
        private final TextView mTxtTypeSelectCount;
        private final View mRightLine;

        MaterialTypeViewHolder(View itemView) {
            super(itemView);
            mLeftLine = itemView.findViewById(R.id.view_line_material_type_left);
            mRightLine = itemView.findViewById(R.id.view_line_material_type_right);
            mTxtName = itemView.findViewById(R.id.txt_material_type_name);
            mTxtTypeSelectCount = itemView.findViewById(R.id.txt_type_select_count);

            // Set once per holder; the position is read at click time, so it reflects the row
            // currently shown.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectIndex = position;
                if (listener != null) {
                    listener.onItemClick(mSelectIndex);
                }
                // A full refresh is needed because both the old and new selected rows restyle and
                // the divider margins around them change.
                notifyDataSetChanged();
            });
        }
    }

}
