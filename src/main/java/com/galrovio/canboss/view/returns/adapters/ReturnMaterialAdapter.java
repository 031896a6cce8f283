/*
 * Lists returnable materials in a RecyclerView, with the material name shown on each row. Rows
 * whose material has at least one supplier show a return button, and the others show a no-supplier
 * tip instead. Pressing the button passes the holder's adapter position to a lambda, which turns
 * it into the material and calls the caller's selected action. The list reference given to
 * setReturnMaterials is kept as it is, and clearData empties that same list object.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

public class ReturnMaterialAdapter extends RecyclerView.Adapter<ReturnMaterialAdapter.ReturnMaterailHolder> {

    List<ReturnMaterial> mReturnMaterials;
    Action1<ReturnMaterial> mSelectedAction;
    Context mContext;

    public ReturnMaterialAdapter(Action1<ReturnMaterial> selectedAction, Context context) {
        mSelectedAction = selectedAction;
        this.mContext = context;
    }

    public void setReturnMaterials(List<ReturnMaterial> returnMaterials) {
        mReturnMaterials = returnMaterials;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the material id, so the list must be set before ids are asked for.
        return mReturnMaterials.get(position).getMaterialId();
    }

    @Override
    public ReturnMaterailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReturnMaterailHolder holder = new ReturnMaterailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_return_materiel, parent, false),
                position -> {
                    // The holder forwards getAdapterPosition as it is, which can be -1 for a
                    // detached row, so negative positions are filtered out here.
                    if (position >= 0) {
                        mSelectedAction.call(mReturnMaterials.get(position));
                    }
                });
        return holder;
    }

    @Override
    public void onBindViewHolder(ReturnMaterailHolder holder, int position) {
        // Show the return button only when the material has suppliers
        if (mReturnMaterials.get(position).getSuppliers() != null && mReturnMaterials.get(position).getSuppliers().size() > 0) {
            holder.mReturnNoSupplierTips.setVisibility(View.GONE);
            holder.btnReturn.setVisibility(View.VISIBLE);
        } else {
            // Both views are set in each branch so that a recycled row never shows the button and
            // the tip together.
            holder.mReturnNoSupplierTips.setVisibility(View.VISIBLE);
            holder.btnReturn.setVisibility(View.GONE);
        }
        holder.txtName.setText(mReturnMaterials.get(position).getMaterialName());
    }

    @Override
    public int getItemCount() {
        return mReturnMaterials == null ? 0 : mReturnMaterials.size();
    }

    public static class ReturnMaterailHolder extends RecyclerView.ViewHolder {
        private TextView txtName;
        private Button btnReturn;
        private TextView mReturnNoSupplierTips;
        Action1<Integer> mCallback;

        private ReturnMaterailHolder(View itemView, Action1<Integer> callback) {
            super(itemView);
            mCallback = callback;
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            btnReturn = (Button) itemView.findViewById(R.id.btn_return);
            mReturnNoSupplierTips = (TextView) itemView.findViewById(R.id.tv_return_no_supplier_tips);
            // The position is read at click time, not at bind time, so it reflects any later moves
            // in the list.
            btnReturn.setOnClickListener(v -> {
                mCallback.call(getAdapterPosition());
            });
        }
    }

    public void clearData() {
        // A null list means nothing was set yet, so there is nothing to clear or redraw.
        if (mReturnMaterials != null) {
            // This clears the caller's own list in place, because setReturnMaterials stored the
            // reference without copying it.
            mReturnMaterials.clear();
            notifyDataSetChanged();
        }
    }
}
