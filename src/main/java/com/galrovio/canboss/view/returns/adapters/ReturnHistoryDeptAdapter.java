/*
 * Fills a drop-down ListView with title items and colours the checked row differently from the
 * others. Rows are recycled in the usual BaseAdapter way, with the row holder kept in the view
 * tag. The holder type used is the one from ReturnHistorySupplierAdapter. setCheckItem and setList
 * each redraw the visible rows, and a null list counts as empty.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.List;

public class ReturnHistoryDeptAdapter extends BaseAdapter {
    private Context context;
    private List<BaseTitleActivity.TitleItem> list;
    /**
     * The default of 0 highlights the first row before any choice is made. A value of -1 turns
     * recolouring off completely.
     */
    private int checkItemPosition = 0;

    public ReturnHistoryDeptAdapter(Context context, List<BaseTitleActivity.TitleItem> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    public void setList(List<BaseTitleActivity.TitleItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReturnHistorySupplierAdapter.ViewHolder holder;
        // A recycled row already carries its holder in its tag, set below when the row was first
        // inflated.
        if (convertView != null) {
            holder = (ReturnHistorySupplierAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_return_drop_down, null);
            holder = new ReturnHistorySupplierAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ReturnHistorySupplierAdapter.ViewHolder holder) {
        holder.mText.setText(list.get(position).title);
        // When checkItemPosition is -1 no colour is set at all, so a recycled row keeps whatever
        // colour it last had.
        if (checkItemPosition != -1) {
            // Only the checked index gets the highlight colour, and every other row is reset to
            // the normal text colour.
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.d4342f));
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.a000000));
            }
        }
    }

    static class ViewHolder {
        TextView mText;

        ViewHolder(View convertView) {
            mText = convertView.findViewById(R.id.text);
        }
    }
}
