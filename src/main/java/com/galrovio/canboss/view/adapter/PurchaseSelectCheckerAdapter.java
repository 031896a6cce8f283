/*
 * Displays an alphabetical checker list in which each position is either a checker row or a letter
 * header, chosen by the bean's isSameLetter flag. One selection is kept in currentPosition.
 * Tapping a checker toggles that selection, redraws every row so the icon follows it, and reports
 * the checker id, or 0 when cleared, with the position to the OnItemClickListener. Header rows
 * show the upper-cased first character of the bean's pinyin, or "#" when that character is not an
 * ASCII letter.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;

import java.util.List;
import java.util.regex.Pattern;

public class PurchaseSelectCheckerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    public PurchaseSelectCheckerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    List<PurchaseSelectCheckerBean> mData;

    boolean isChecked = false;

    /**
     * -1 means nothing is selected. The value is a list position, not a checker id, and setData
     * leaves it unchanged.
     */
    int currentPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(long checkerId,int position);
    }

    public OnItemClickListener mOnItemClickListener ;

    public void setOnItemClickListener(OnItemClickListener l){
        mOnItemClickListener = l ;
    }

    public void setData(List<PurchaseSelectCheckerBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns true when the bean's isSameLetter is false, which is the case where the row is drawn
     * as a letter header. mData must be set and position in range.
     */
    public boolean isBottom(int position) {
        return !mData.get(position).isSameLetter();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    // 1 = checker item, 2 = letter header
    @Override
    public int getItemViewType(int position) {
        return isBottom(position) ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MyViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_purchase_select_checker, parent, false));
        } else {
        return new HeaderViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_purchase_select_checker_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            MyViewHolder myHolder = ((MyViewHolder) holder);
            myHolder.mCheckerName.setText(mData.get(position).getCheckerName());
            myHolder.mRoleName.setText("");
            // Role names are joined with "/": {"Chef","Buyer"} builds "Chef/Buyer/", then the
            // trailing slash is cut to give "Chef/Buyer". A null or empty array leaves the blank
            // text set just above.
            if (mData.get(position).getRoleNameList() != null) {
                if (mData.get(position).getRoleNameList().length > 0) {
                    String[] strings = mData.get(position).getRoleNameList();
                    String result = "";
                    for (String str : strings) {
                        result += str + "/";
                    }
                    myHolder.mRoleName.setText(result.substring(0, result.length() - 1));
                }
            }
            // Clicking the selected checker again clears the selection
            myHolder.mCheckerContainer.setOnClickListener(view -> {
                if (currentPosition == position) {
                    currentPosition = -1;
                } else {
                    currentPosition = position;
                }
                // A full redraw is needed so the row that was selected before also switches back
                // to the unselected icon.
                notifyDataSetChanged();
                if (mOnItemClickListener != null){
                    // When the tap clears the selection, the listener gets 0 (no checker) as the id
                    // but still receives the tapped position.
                    if (currentPosition == -1) {
                        mOnItemClickListener.onItemClick(0L, position);
                    } else {
                    mOnItemClickListener.onItemClick(mData.get(position).getCheckerId(),position);
                    }
                }
            });
            // The icon is set in both branches on every bind because recycled holders keep the
            // icon from their previous row.
            if (currentPosition == position) {
                myHolder.mSelectIcon.setBackgroundResource(R.mipmap.icon_public_selected);
                myHolder.mSelectIcon.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                myHolder.mSelectIcon.setBackgroundResource(R.mipmap.icon_public_selected_active);
                myHolder.mSelectIcon.setScaleType(ImageView.ScaleType.CENTER);
            }
        } else {
            // The pinyin must be non-empty for substring(0,1). Example: "zhang" gives "Z", while
            // "1abc" gives "1", which fails isLetter and becomes "#".
            String letter = mData.get(position).getCheckerPinYin().substring(0,1).toUpperCase();
            if (!isLetter(letter)){
                letter = "#";
            }
            ((HeaderViewHolder) holder).mHeaderLetter.setText(letter);
        }
    }

    /**
     * Returns true only when the whole string is one or more ASCII letters, so letters outside a–z
     * and A–Z also fail. The pattern is compiled again on every call.
     */
    public static boolean isLetter(String str) {
        String regex = "[a-zA-Z]+";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mCheckerName, mRoleName;
        ImageView mSelectIcon;
        RelativeLayout mCheckerContainer;

        public MyViewHolder(View view) {
            super(view);
            mCheckerName = (TextView) view.findViewById(R.id.tv_purchase_checker_name);
            mRoleName = (TextView) view.findViewById(R.id.tv_purchase_identity);
            mSelectIcon = (ImageView) view.findViewById(R.id.img_purchase_select_checker_icon);
            mCheckerContainer = (RelativeLayout) view.findViewById(R.id.lyt_purchase_checker_container);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mHeaderLetter;
        public HeaderViewHolder(View view) {
            super(view);
            mHeaderLetter = (TextView) view.findViewById(R.id.tvv_purchase_header_letter);
        }
    }
}
