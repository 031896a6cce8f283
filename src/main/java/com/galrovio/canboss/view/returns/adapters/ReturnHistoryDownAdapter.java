/*
 * Backs a drop-down of fixed string choices. Each row uses the layout and holder of
 * ReturnHistorySupplierAdapter. The row at the checked index gets the d4342f color resource and
 * every other row gets a000000. setCheckItem stores a new index and asks the list to redraw, so
 * the next getView pass reads it.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galrovio.canboss.R;

/**
 * A drop-down list of fixed choices (time, status) with the checked one in red.
 */
public class ReturnHistoryDownAdapter extends BaseAdapter {
    private Context context;
    private String[] list;
    /**
     * Starts at 0, so the first choice shows as checked until setCheckItem runs; an index outside
     * the array leaves no row checked.
     */
    private int checkItemPosition = 0;

    public ReturnHistoryDownAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.length;
    }

    @Override
    public Object getItem(int i) {
        return list[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Borrows the supplier adapter's holder because both lists inflate the same one-text row
        // layout.
        ReturnHistorySupplierAdapter.ViewHolder holder;
        if (convertView != null) {
            holder = (ReturnHistorySupplierAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_return_drop_down, null);
            holder = new ReturnHistorySupplierAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.mText.setText(list[position]);
        holder.mText.setTextColor(context.getResources().getColor(checkItemPosition == position ? R.color.d4342f : R.color.a000000));
        return convertView;
    }
}
