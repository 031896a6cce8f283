/*
 * Shows material classes as a selectable list, where selectPos holds the index of the one
 * highlighted row. Tapping a row stores its index, passes the class id to the caller's selected
 * action and redraws every row so the highlight moves. The adapter also acts as the margin
 * provider for a horizontal divider decoration. The dividers that border the selected row get no
 * right inset, while all other dividers are inset by 15dp.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnMaterialClass;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Action2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ReturnMaterialClassAdapter extends RecyclerView.Adapter<ReturnMaterialClassAdapter.ReturnMaterialClassHolder>
        implements HorizontalDividerItemDecoration.MarginProvider {

    List<ReturnMaterialClass> mReturnMaterialClasses;
    Context mContext;
    /**
     * This is a row index, not a class id. The default of 0 selects the first row before any tap.
     */
    int selectPos = 0;
    Action1<Long> mSelectedAction;

    public ReturnMaterialClassAdapter(Action1<Long> selectedAction, Context context) {

        this.mContext = context;
        this.mSelectedAction = selectedAction;
    }

    public void setReturnMaterialClasses(List<ReturnMaterialClass> returnMaterialClasses) {
        mReturnMaterialClasses = returnMaterialClasses;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {

        // Item ids come from the class id, which requires the list to be set first.
        return mReturnMaterialClasses.get(position).getMaterialClassId();
    }

    @Override
    public ReturnMaterialClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReturnMaterialClassHolder holder = new ReturnMaterialClassHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_return_materiel_class, parent, false),
                (pos, position) -> {
                    if (position < 0) {
                        return;
                    }
                    selectPos = position;
                    mSelectedAction.call(pos);
                    notifyDataSetChanged();
                }
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(final ReturnMaterialClassHolder holder, final int position) {

        final ReturnMaterialClass currentClass = mReturnMaterialClasses.get(position);

        holder.txtName.setText(currentClass.getMaterialClassName());
        holder.selected(selectPos == position);

        // The listener is set again on every bind and captures that bind's position and class.
        // notifyDataSetChanged after a tap rebinds all rows, which keeps the captured positions
        // current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = position;
                // The action may be null, in which case a tap still moves the highlight.
                if (mSelectedAction != null) {
                    mSelectedAction.call(currentClass.getMaterialClassId());
                }
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        return mReturnMaterialClasses == null ? 0 : mReturnMaterialClasses.size();
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        // The divider at position i lies below row i. For example, with selectPos 3 the dividers
        // at positions 2 and 3, above and below the selected row, get margin 0, and every other
        // divider gets 15dp.
        if (position == selectPos || position == selectPos - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }

    public static class ReturnMaterialClassHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        View viewSelected, viewDivider;

        public ReturnMaterialClassHolder(View itemView, Action2<Long, Integer> selectedAction) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txt_class_name);
            viewSelected = itemView.findViewById(R.id.view_selected);
            viewDivider = itemView.findViewById(R.id.view_divider);
        }

        /**
         * A selected row shows its indicator, hides its own divider and takes the ffffff
         * background. An unselected row shows the divider on the f1f2f8 background.
         */
        public void selected(boolean isSelected) {
            viewSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            viewDivider.setVisibility(isSelected ? View.GONE : View.VISIBLE);
            itemView.setBackgroundResource(isSelected ? R.color.ffffff : R.color.f1f2f8);
        }
    }
}
