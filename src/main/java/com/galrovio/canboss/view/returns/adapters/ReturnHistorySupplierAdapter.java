/*
 * Backs a drop-down of suppliers, showing each supplier's name and coloring the checked row apart
 * from the rest. setList swaps the whole list and setCheckItem moves the checked index; each then
 * asks the list to redraw. The nested holder is also used by ReturnHistoryDownAdapter, which
 * inflates the same row layout.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnSupplier;

import java.util.List;

/**
 * A drop-down list of suppliers with the checked one in red.
 */
public class ReturnHistorySupplierAdapter extends BaseAdapter {
    private Context context;
    private List<ReturnSupplier> list;
    /**
     * Index of the checked row, 0 by default. setList does not reset it, so a new list with fewer
     * rows can leave it past the end, and then no row is checked.
     */
    private int checkItemPosition = 0;

    public ReturnHistorySupplierAdapter(Context context, List<ReturnSupplier> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    public void setList(List<ReturnSupplier> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_return_drop_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.mText.setText(list.get(position).getSupplierName());
        holder.mText.setTextColor(context.getResources().getColor(checkItemPosition == position ? R.color.d4342f : R.color.a000000));
        return convertView;
    }

    /**
     * Kept in the row's tag, so a recycled row reuses the found text view instead of searching
     * again.
     */
    static class ViewHolder {
        TextView mText;

        ViewHolder(View convertView) {
            mText = convertView.findViewById(R.id.text);
        }
    }
}
