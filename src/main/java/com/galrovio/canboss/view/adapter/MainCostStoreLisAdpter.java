/*
 * Shows a flat list of area header rows and store rows so the user can pick an area or a store,
 * records the pick in the shared app context and closes the activity. setStoreLisData supplies
 * three things: the flat row list, the per-area list used to count each header's stores, and a
 * click type. Only click type 0 makes rows selectable. getItemViewType reads each row's header
 * flag to choose one of two holders, and onBindViewHolder fills the row and wires its click.
 * setFlag only decides whether store rows show an arrow, and it takes effect the next time rows
 * are bound.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.model.bean.StoreListDetailBean;

import java.util.List;

/**
 * 商家多店列表适配器
 */

public class MainCostStoreLisAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity           activity;
    List<StoreListDetailBean> mData;
    private CanBossAppContext  appContext;
    /**
     * Click type: only the value 0 enables area rows and attaches a click listener to store rows.
     */
    private int mStoreLisClickType;
    /**
     * Per-area entries, each holding its store list; read only to count the stores shown in header
     * rows.
     */
    private List<StoreLisBean> mStoreLis;
    /**
     * When true, store rows show a right arrow; set through setFlag.
     */
    private boolean isFromValueSet;

    /**
     * 构造器
     *
     * @param activity
     * @param appContext
     */
    public MainCostStoreLisAdpter(Activity activity, CanBossAppContext appContext) {
        this.activity = activity;
        this.appContext = appContext;
    }

    /**
     * 设置多店列表数据
     *
     * @param listdetailbeans           多店列表详情数据
     * @param storeLisBeans             多店列表数据
     * @param mStoreLisClickType        点击类型
     */
    public void setStoreLisData(List<StoreListDetailBean> listdetailbeans, List<StoreLisBean> storeLisBeans,int mStoreLisClickType) {
        // All three values are replaced together and the whole list is redrawn, because header
        // counts, row types and click handling depend on both lists and the click type.
        this.mStoreLisClickType = mStoreLisClickType;
        this.mStoreLis = storeLisBeans;
        this.mData = listdetailbeans;
        notifyDataSetChanged();
    }
    /**
     * 业绩设置多店列表标志
     *
     * @param isFromValueSet
     */
    public void setFlag(boolean isFromValueSet) {
        // Nothing is redrawn here, so rows already on screen keep their arrow state until they are
        // bound again; calling it before setStoreLisData applies it from the first drawing.
        this.isFromValueSet = isFromValueSet;
    }

    /**
     * 绘制子项ViewHolder布局并返回ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 comes from getItemViewType for header rows; every other value inflates a
        // store row.
        if (viewType == 1) {
            return new AreaStoreHolder(LayoutInflater.from(activity).inflate(R.layout.cost_iten_area_store_lis_header, parent, false));
        } else {
            return new DetailStoreHolder(LayoutInflater.from(activity).inflate(R.layout.cost_iten_store_lis, parent, false));//门店项Holder
        }
    }

    /**
     * 绘制子项View
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            ((AreaStoreHolder) holder).areaName.setText(mData.get(position).getAreaName());//大区名称
            // The area's own entry, found by its id: rows bind again, and out of order, as they scroll.
            int areaSize = 0;
            for (StoreLisBean area : mStoreLis) {
                // Example: with entries for area A (3 stores) and area B (5 stores) and a header
                // for B, the loop ends with 5. No matching id leaves 0, and if two entries share
                // the id the later one wins.
                areaSize = area.getAreaId().equals(mData.get(position).getAreaId()) ? area.getStoreList().size() : areaSize;
            }
            ((AreaStoreHolder) holder).storeCount.setText("(" + areaSize + "家店)");//每个大区的门店个数
            // A disabled view does not fire its click listener, so the area pick set below only
            // works for click type 0.
            if (mStoreLisClickType == 0) {
                ((AreaStoreHolder) holder).mRlyArea.setEnabled(true);
            } else {
                ((AreaStoreHolder) holder).mRlyArea.setEnabled(false);
            }
            ((AreaStoreHolder) holder).mRlyArea.setOnClickListener(view ->
            {
                // Picking an area records data type 2 and the area in the shared context, with no
                // store left selected, then closes the list.
                appContext.setmIsSelectStore(true);
                appContext.setmStoreDataType(2);
                appContext.setAreaId(mData.get(position).getAreaId());
                appContext.setmStoreId("");
                appContext.setmStoreName(mData.get(position).getAreaName());
                activity.finish();
            });
        } else {
            // Visibility is set in both branches because holders are reused between rows.
            if (isFromValueSet) {
                ((DetailStoreHolder) holder).mRightArrow.setVisibility(View.VISIBLE);
            } else {
                ((DetailStoreHolder) holder).mRightArrow.setVisibility(View.GONE);
            }
            ((DetailStoreHolder) holder).detailStoreName.setText(mData.get(position).getStoreName());//门店名称
            // The divider is hidden on the last row of the list, whatever order rows bind in.
            if (position == mData.size() - 1) {
                ((DetailStoreHolder) holder).mViewWire.setVisibility(View.GONE);//最后一个门店去掉分割线
            } else {
                ((DetailStoreHolder) holder).mViewWire.setVisibility(View.VISIBLE);
            }
            // For other click types no listener is attached here.
            if (mStoreLisClickType == 0) {
                ((DetailStoreHolder) holder).mRlyStore.setOnClickListener(view ->
                {
                    appContext.setmIsSelectStore(true);
                    // Data type 3 marks a single store. The area id is stored alongside it, and
                    // the last setmStoreName call leaves the store's name, not the area's, in the
                    // context.
                    appContext.setmStoreDataType(3);
                    appContext.setmStoreId(mData.get(position).getStoreId());
                    appContext.setmStoreName(mData.get(position).getAreaName());
                    appContext.setAreaId(mData.get(position).getAreaId());
                    appContext.setmStoreName(mData.get(position).getStoreName());
                    appContext.setmStoreName(mData.get(position).getStoreName());
                    activity.finish();
                });
            }
        }
    }

    /**
     * 获取子项数目
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Before setStoreLisData is called the list is null and no rows are shown.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 获取子项类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        if (mData != null && isHeader(position)) {//是否为大区项Header
            return 1;
        } else {
            return 2;//门店项
        }
    }

    /**
     * 是否是大区项Header
     *
     * @param position
     * @return
     */
    private boolean isHeader(int position) {
        // The header flag is carried by each row bean, so the row order in mData decides which
        // stores appear under which header.
        if (mData.get(position).isHaveHead()) {
            return true;
        }
        return false;
    }

    /**
     * 门店ViewHolder
     */
    private class DetailStoreHolder extends RecyclerView.ViewHolder {
        TextView         detailStoreName;
        View mViewWire;
        ImageView mRightArrow;
        RelativeLayout mRlyStore;

        DetailStoreHolder(View view) {
            super(view);
            detailStoreName = (TextView) view.findViewById(R.id.tv_area_store_name);
            mRlyStore = (RelativeLayout) view.findViewById(R.id.rly_stroreList_activity_store);
            mViewWire = view.findViewById(R.id.vw_store_lis_wire);
            mRightArrow = (ImageView) view.findViewById(R.id.img_more_right_arrow);
        }
    }

    /**
     * 大区ViewHolder
     */
    private class AreaStoreHolder extends RecyclerView.ViewHolder {
        TextView         areaName;//大区名称
        TextView storeCount;//大区内门店数量
        RelativeLayout   mRlyArea;

        AreaStoreHolder(View view) {
            super(view);
            areaName = (TextView) view.findViewById(R.id.tv_area_store);
            storeCount = (TextView) view.findViewById(R.id.tv_main_store_count);
            mRlyArea = (RelativeLayout) view.findViewById(R.id.rly_stroreList_activity_area);
        }
    }
}
