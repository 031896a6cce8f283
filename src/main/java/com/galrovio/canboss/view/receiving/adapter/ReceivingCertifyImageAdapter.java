/*
 * Shows image files, given as path strings, as square thumbnails, each with a delete mark. Tapping
 * a thumbnail opens ReceivingCertifyPreviewImgActivity with the whole path list and the tapped
 * index. Tapping the delete mark passes the index to mSelectedAction, and any change to the list
 * is left to that callback.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.receiving.ReceivingCertifyPreviewImgActivity;

import java.util.ArrayList;

public class ReceivingCertifyImageAdapter extends RecyclerView.Adapter<ReceivingCertifyImageAdapter.ReceivingCertifyImageHolder> {

    public ArrayList<String> getmData() {
        return mData;
    }

    /**
     * Only swaps the reference without notifying the RecyclerView, so the caller has to call a
     * notify method afterwards.
     */
    public void setmData(ArrayList<String> mData) {
        this.mData = mData;
    }

    /**
     * Image file paths in display order. The same list is sent whole to the preview screen.
     */
    ArrayList<String> mData;
    Action1<Integer> mSelectedAction;
    Context mContext;

    public ReceivingCertifyImageAdapter(Action1<Integer> action1, Context context, ArrayList<String> data) {
        mSelectedAction = action1;
        mContext = context;
        mData = data;
    }

    @Override
    public ReceivingCertifyImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivingCertifyImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_certify_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ReceivingCertifyImageHolder holder, int position) {
        // Decodes the full file on every bind, then crops and scales it to a 65 dp square,
        // converted to pixels by DensityUtils.dp2px.
        holder.imgReceivingCertifyItem.setImageBitmap(ThumbnailUtils.extractThumbnail
                (BitmapFactory.decodeFile(mData.get(position)),
                        DensityUtils.dp2px(mContext, 65),
                        DensityUtils.dp2px(mContext, 65)));
        holder.imgReceivingCertifyItem.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so it stays correct after
            // earlier items are removed. NO_POSITION means the holder is no longer tied to a row,
            // so the tap is ignored.
            int current = holder.getAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            mContext.startActivity(new Intent(mContext, ReceivingCertifyPreviewImgActivity.class)
                    .putStringArrayListExtra("preview_img_paths_list", mData)
                    .putExtra("preview_select_index", current));
        });
        holder.imgReceivingCertifyDel.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            // The callback receives only the index; removing the path and notifying the adapter
            // are left to it.
            mSelectedAction.call(current);
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ReceivingCertifyImageHolder extends RecyclerView.ViewHolder {

        ImageView imgReceivingCertifyItem;
        ImageView imgReceivingCertifyDel;

        public ReceivingCertifyImageHolder(View itemView) {
            super(itemView);
            imgReceivingCertifyItem = itemView.findViewById(R.id.img_receiving_certify);
            imgReceivingCertifyDel = itemView.findViewById(R.id.img_receiving_certify_del);
        }
    }
}
