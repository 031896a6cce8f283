/*
 * Lists return records, each row showing department, return time, the returning and sending
 * people, and a status label whose text and background depend on the state id. Binding is handed
 * to Holder.render. The Holder knows nothing of the list: it reports a clicked position through
 * the callback built in onCreateViewHolder, which maps that position to the DeliverReturnData in
 * mDatas and passes the record to clickAction. Dividers here have no inset on either side.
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
import com.galrovio.canboss.model.bean.DeliverReturnData;
import com.galrovio.canboss.utils.functions.Action1;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class DeliverReturnAdapter extends RecyclerView.Adapter<DeliverReturnAdapter.Holder> implements HorizontalDividerItemDecoration.MarginProvider {

    Context mContext;
    List<DeliverReturnData> mDatas;
    Action1<DeliverReturnData> clickAction;

    /**
     * Private, so the adapter can only be built with a context and a click action, both of which
     * inflation and the click path use.
     */
    private DeliverReturnAdapter() {
    }

    public DeliverReturnAdapter(Context context, Action1<DeliverReturnData> clickAction) {
        mContext = context;
        this.clickAction = clickAction;
    }

    public void setDatas(List<DeliverReturnData> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The lambda reads mDatas at click time, so a click after setDatas resolves against the
        // newest list.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_deliver_return, parent, false), position -> {
            clickAction.call(mDatas.get(position));
        });
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.render(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int dividerLeftMargin(int i, RecyclerView recyclerView) {
        return 0;
    }

    @Override
    public int dividerRightMargin(int i, RecyclerView recyclerView) {
        return 0;
    }

    /**
     * Ids equal positions, so they carry no identity beyond the row index.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class Holder extends RecyclerView.ViewHolder {


        TextView txtDeptName;
        TextView txtTime;
        TextView txtApplyMan;
        TextView txtSendMan;
        TextView txtStatus;

        /**
         * Sets every view on each call, including clearing txtTime and replacing the status
         * background, so a reused holder keeps nothing from its previous record.
         */
        public void render(DeliverReturnData data) {
            txtDeptName.setText(data.getDeptName());
            String time = data.getReturnDate();
            if (!TextUtils.isEmpty(time)) {
                // Only values longer than 16 characters are cut. A 19-character value loses its
                // last 3 and keeps 16. A null or empty value clears txtTime.
                if (time.length() > 16) {
                    time = time.substring(0, time.length() - 3);
                    txtTime.setText(time);
                } else {
                    txtTime.setText(time);
                }
            } else {
                txtTime.setText("");
            }
            txtApplyMan.setText("领用人:" + data.getReturnMan());
            txtSendMan.setText("发货人:" + data.getSendMan());
            // A state id of exactly 1 gets the pending text on a yellow background; any other
            // value gets the returned text on the other background.
            if (data.getStateId() == 1) {
                txtStatus.setText("待确定");
                txtStatus.setBackgroundResource(R.drawable.shape_txt_allocation_type_yellow);
            } else {
                txtStatus.setText("已退货");
                txtStatus.setBackgroundResource(R.drawable.shape_txt_allocation_type_a1b3c8);
            }
        }

        public Holder(View itemView, Action1<Integer> callback) {
            super(itemView);
            txtDeptName = (TextView) itemView.findViewById(R.id.txt_dept_name);
            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            txtApplyMan = (TextView) itemView.findViewById(R.id.txt_apply_man);
            txtSendMan = (TextView) itemView.findViewById(R.id.txt_send_man);
            txtStatus = (TextView) itemView.findViewById(R.id.txt_status);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition returns -1 while the row has no adapter position, such as
                // during a removal; such clicks are dropped instead of indexing mDatas with -1.
                if (position > -1) {
                    callback.call(position);
                }
            });
        }
    }
}
