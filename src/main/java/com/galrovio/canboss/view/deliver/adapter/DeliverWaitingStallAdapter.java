/*
 * Lists either waiting pickup records or submitted materials, chosen by the type passed to
 * setDatas along with a raw list. onBindViewHolder casts each element according to that type, so a
 * type-0 list must hold DeliverWaitingStall objects and a type-1 list DeliverMaterial objects. A
 * tap goes from the holder's listener, as an adapter position, to a lambda made in
 * onCreateViewHolder. That lambda looks up the element in datas and hands it to the itemClick
 * callback.
 */
package com.galrovio.canboss.view.deliver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.model.bean.DeliverWaitingStall;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 单据等待显示
 */

public class DeliverWaitingStallAdapter extends RecyclerView.Adapter<DeliverWaitingStallAdapter.Holder> implements HorizontalDividerItemDecoration.MarginProvider {

    Context mContext;
    /**
     * Raw list whose element class depends on mType; setDatas replaces both together.
     */
    List datas;

    /**
     * Receives the tapped element. It stays null, like mContext, when the no-argument constructor
     * is used.
     */
    Action1<Object> itemClick;

    private int mType;//状态 0为等待，1为提交

    public DeliverWaitingStallAdapter(){}

    public DeliverWaitingStallAdapter(Context context,Action1<Object> itemClick){
        this.mContext = context;
        this.itemClick = itemClick;
    }

    /**
     * Type and list are set in one call because binding reads both, and the whole list is then
     * redrawn.
     */
    public void setDatas(List datas,int type ){
        this.mType = type;
        this.datas = datas;

        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The lambda reads datas at click time, so after setDatas it returns the element from the
        // new list.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_deliver_stall_waiting, parent, false), position -> {

            itemClick.call(datas.get(position));
        });
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // Any type other than 0 or 1 binds nothing, and the recycled row keeps whatever it showed
        // before.
        if (mType == 0) {
            // Height is set on every bind because a recycled row may last have shown the other
            // type: 80dp here, 60dp for submitted rows.
            holder.itemView.getLayoutParams().height = DensityUtils.dp2px(mContext, 80);

            //等待
            DeliverWaitingStall waitingStall = (DeliverWaitingStall) datas.get(position);

            // Made visible again because a type-1 bind hides it.
            holder.collarMan.setVisibility(View.VISIBLE);
            String collarMan = waitingStall.getApplyMan();
            String fromDeptName = waitingStall.getFromDeptName();
            String applyDate = waitingStall.getApplyDate();

            holder.stallName.setText(fromDeptName);
            holder.collarMan.setText(String.valueOf("领用人:" + collarMan));
            // Drops the last three characters of the date, e.g. a 16-character value keeps its
            // first 13. A date of four or fewer characters clears the view's text.
            if (!TextUtils.isEmpty(applyDate) && applyDate.length() > 4) {
                holder.date.setText(applyDate.substring(0,applyDate.length() - 3));
            } else {
                holder.date.setText("");
            }
        }else if (mType == 1){
            //已经提交
            DeliverMaterial deliverMaterial = (DeliverMaterial) datas.get(position);
            holder.itemView.getLayoutParams().height = DensityUtils.dp2px(mContext, 60);


            // A submitted row shows only the material name and its quantity, and the quantity
            // reuses the date view.
            holder.collarMan.setVisibility(View.GONE);
            String name = deliverMaterial.getName();
            String finalNum = DoubleOperation.getDecimalsRemoveEndZero(deliverMaterial.getNum());
            holder.stallName.setText(name);
            holder.date.setText(finalNum);

        }


    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The last row's divider gets no indent; every other divider starts 15dp in.
        if(position == datas.size() - 1){
            return 0;
        }
        return DensityUtils.dp2px(mContext,15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    /**
     * Reports taps as an adapter position instead of as data, so the holder needs no reference to
     * the adapter's list.
     */
    static class Holder extends RecyclerView.ViewHolder{

        TextView stallName;//档口名字
        TextView collarMan;//领用人
        TextView date;//日期

        public Holder(View itemView,Action1<Integer> itemClick) {
            super(itemView);
            stallName = (TextView) itemView.findViewById(R.id.txt_stall_name);
            collarMan = (TextView) itemView.findViewById(R.id.txt_collar_man);
            date = (TextView) itemView.findViewById(R.id.txt_date);

            itemView.setOnClickListener(v->{
                int adapterPosition = getAdapterPosition();
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
                // current position, for example while its item is being removed; such taps are
                // dropped.
                if (adapterPosition > -1) {
                    itemClick.call(adapterPosition);
                }
            });

        }

    }
}
