/*
 * Lists sent orders, one row each, with the source department name, the receiving and sending
 * people, and a trimmed send time. setDatas installs the list and redraws. Each Holder registers a
 * click listener that reports the row's adapter position to the callback given at construction,
 * which leaves it to the caller to look up the order. Dividers get a 15dp left inset except under
 * the last row.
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
import com.galrovio.canboss.model.bean.DeliverSendedData;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class DeliverAlreadylAdapter extends RecyclerView.Adapter<DeliverAlreadylAdapter.Holder>
        implements HorizontalDividerItemDecoration.MarginProvider {

    Context mContext;
    List<DeliverSendedData> datas;
    /**
     * Receives row positions, not DeliverSendedData items.
     */
    private Action1<Integer> mCallBack;


    public DeliverAlreadylAdapter(Context context, Action1<Integer> callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    public void setDatas(List<DeliverSendedData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public DeliverAlreadylAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_deliver_already, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeliverSendedData data = datas.get(position);
        holder.stallName.setText(data.getFromDeptName());
        holder.collarMan.setText("领用人:" + data.getApplyMan());
        holder.consignor.setText("发货人:" + data.getSendMan());

        // A time longer than four characters loses its last three, so a 19-character value keeps
        // its first 16. Empty, null or shorter values are shown unchanged.
        String time = data.getSendDate();
        if(!TextUtils.isEmpty(time) && time.length()>4){
            time = time.substring(0,time.length()-3);
            holder.time.setText(time);
        }else {
            holder.time.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    @Override
    public int dividerLeftMargin(int i, RecyclerView recyclerView) {
        // With no list yet there is no last row to compare with, so every divider gets the 15dp
        // inset.
        if (datas == null) {
            return DensityUtils.dp2px(mContext, 15);
        }
        if (i == datas.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int i, RecyclerView recyclerView) {
        return 0;
    }


    class Holder extends RecyclerView.ViewHolder {

        TextView stallName;
        TextView collarMan;
        TextView consignor;
        TextView time;

        public Holder(View itemView) {
            super(itemView);

            stallName = (TextView) itemView.findViewById(R.id.txt_stall_name);
            collarMan = (TextView) itemView.findViewById(R.id.txt_collar_man);
            consignor = (TextView) itemView.findViewById(R.id.txt_consignor);
            time = (TextView) itemView.findViewById(R.id.txt_time);

            // getAdapterPosition is read at click time, so the callback gets the row's current
            // position even after the holder has been reused.
            itemView.setOnClickListener(v -> {
                mCallBack.call(getAdapterPosition());
            });
        }
    }
}
