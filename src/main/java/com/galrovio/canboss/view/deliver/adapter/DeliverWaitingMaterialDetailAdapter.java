/*
 * Shows material details as one flat list in which each material appears as a section row followed
 * by its department rows. setDeliverWaitingMaterialDetails builds that list off the main thread
 * with RxJava, then stores it in deptList and refreshes the view on the main thread. Every other
 * method reads deptList by position. The isSecction flag on each entry picks the view type, holder
 * and layout, and the divider margin provider reads the same flag so that dividers next to section
 * rows run full width.
 */
package com.galrovio.canboss.view.deliver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverWaitingDept;
import com.galrovio.canboss.model.bean.DeliverWaitingMaterialDetail;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliverWaitingMaterialDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {

    /**
     * View type codes returned by getItemViewType: SECTION rows hold a material's own name, count
     * and unit, and ITEM rows hold department entries.
     */
    public static final int SECTION = 1;
    public static final int ITEM = 2;
    /**
     * Flattened rows. This is null before any data arrives, after a null input and after a failed
     * build, and getItemCount then reports 0.
     */
    List<DeliverWaitingDept> deptList;
    private Context mContext;
    /**
     * Subscription of the last flattening job started by setDeliverWaitingMaterialDetails.
     */
    private Subscription subscription;

    public DeliverWaitingMaterialDetailAdapter(Context context) {
        this.mContext = context;
    }

    public void setDeliverWaitingMaterialDetails(List<DeliverWaitingMaterialDetail> materialDetails) {
        // Cancelling the earlier job keeps an older, slower result from arriving after, and
        // overwriting, the list for a newer call.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (materialDetails == null) {
            this.deptList = null;
            notifyDataSetChanged();
        } else {
            // Folds the details into one ArrayList: for each detail, a section entry copied from
            // its name, num and unit, then all of its department entries. For example, detail A
            // with two departments and B with one give [A, a1, a2, B, b1], five rows.
            subscription = Observable.from(materialDetails).reduce(new ArrayList<DeliverWaitingDept>(), (deliverWaitingDepts, deliverWaitingMaterialDetail) -> {
                DeliverWaitingDept deliverWaitingDept = new DeliverWaitingDept();
                deliverWaitingDept.name = deliverWaitingMaterialDetail.getName();
                deliverWaitingDept.num = deliverWaitingMaterialDetail.getNum();
                deliverWaitingDept.unit = deliverWaitingMaterialDetail.getUnit();
                deliverWaitingDept.isSecction = true;
                deliverWaitingDepts.add(deliverWaitingDept);
                deliverWaitingDepts.addAll(deliverWaitingMaterialDetail.getDeptList());
                return deliverWaitingDepts;
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            msg -> {
                                // Runs on the main thread because of observeOn, so the list swap
                                // and notify happen where RecyclerView expects them, while the
                                // folding above ran on a computation thread.
                                this.deptList = msg;
                                notifyDataSetChanged();
                            },
                            throwable -> {
                                // Any error during the build, such as addAll throwing on a null
                                // department list, empties the list instead of leaving the
                                // previous rows.
                                this.deptList = null;
                                notifyDataSetChanged();
                            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than SECTION gets the department layout.
        if (viewType == SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deliver_waiting_material_detail_section, parent, false);
            return new SectionHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deliver_waiting_material_detial_dept, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for types only at positions below getItemCount, which is 0 while the
        // list is null.
        return deptList.get(position).isSecction ? SECTION : ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeliverWaitingDept deliverWaitingDept = deptList.get(position);

        String num = DoubleOperation.getDecimalsRemoveEndZero(deliverWaitingDept.num);
        if (deliverWaitingDept.isSecction == true) {
            // This cast matches because onCreateViewHolder chose the holder class from the same
            // flag through getItemViewType.
            SectionHolder sectionHolder = (SectionHolder) holder;
            sectionHolder.sectionName.setText(deliverWaitingDept.name);
            sectionHolder.sectionCount.setText(num);
            sectionHolder.sectionUnit.setText(deliverWaitingDept.unit);
        } else {
            Holder holder1 = (Holder) holder;
            holder1.materialName.setText(deliverWaitingDept.name);
            holder1.materialCount.setText(num);
            holder1.materialUnit.setText(deliverWaitingDept.unit);
        }
    }

    @Override
    public int getItemCount() {
        return deptList == null ? 0 : deptList.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        if (deptList != null) {
            // Returns 0 (no indent) when this row or the next is a section, so dividers around
            // section rows run edge to edge. With rows [A, a1, a2, B, b1], positions 0 and 2 get
            // 0, and position 1 gets 15dp.
            if (position + 1 < deptList.size() && (getItemViewType(position + 1) == SECTION || getItemViewType(position) == SECTION)) {
                return 0;
            }
        }
        // The bound check above leaves out the last row, so it is handled here and also gets no
        // indent; in the five-row example, position 4 returns 0.
        if (position == deptList.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an entry's id changes whenever the rows before it
        // change.
        return position;
    }

    /**
     * Holds the section layout's name, count and unit views, filled from a section entry.
     */
    public class SectionHolder extends RecyclerView.ViewHolder {
        TextView sectionName;//呈现名称
        TextView sectionCount;//呈现数量
        TextView sectionUnit;//呈现单位

        public SectionHolder(View view) {
            super(view);
            sectionName = (TextView) view.findViewById(R.id.txt_section_name);
            sectionCount = (TextView) view.findViewById(R.id.txt_section_count);
            sectionUnit = (TextView) view.findViewById(R.id.txt_section_unit);
        }
    }

    /**
     * Views of the department row layout, filled from a non-section entry in onBindViewHolder.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView materialName;//部门名称
        TextView materialCount;//部门数量
        TextView materialUnit;//部门单位

        public Holder(View view) {
            super(view);
            materialName = (TextView) view.findViewById(R.id.txt_dept_name);
            materialCount = (TextView) view.findViewById(R.id.txt_dept_count);
            materialUnit = (TextView) view.findViewById(R.id.txt_dept_unit);
        }
    }
}
