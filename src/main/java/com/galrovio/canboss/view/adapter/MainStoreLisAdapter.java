/*
 * Shows area header rows and store rows from one flat list so the user can pick an area or a
 * store. The pick is written to the shared app context and the activity closes. The click type and
 * a store holder are fixed in the constructor, while setData supplies the flat row list and the
 * per-area list whose store counts fill the headers. With click type 0 a store tap records that
 * store as the current selection; with any other click type it opens the meal-time account screen
 * for the store, passing the role id from the store holder. Each header is matched to its area
 * entry by its order in the list, through headersBefore.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.model.bean.StoreListDetailBean;
import com.galrovio.canboss.view.more.view.MoreMealTimeAccountActivity;

import java.util.List;

/**
 * 多店列表适配器
 */

public class MainStoreLisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity           activity;
    List<StoreListDetailBean> mData;
    private CanBossAppContext  appContext;
    /**
     * 0 means rows select an area or a store in the context. Any other value disables area rows
     * and makes store rows open the account screen.
     */
    private int mStoreLisClickType;
    /**
     * Read only for the role id passed to the account screen.
     */
    private StoreHolder mStoreHolder;
    /**
     * Per-area entries in the same order as the header rows of mData; headersBefore indexes into
     * it.
     */
    private List<StoreLisBean> mStorelis;

    /**
     * 构造器
     *
     * @param activity
     * @param appContext
     * @param storeLisClickType
     * @param mStoreHolder
     */
    public MainStoreLisAdapter(Activity activity, CanBossAppContext appContext, int storeLisClickType, StoreHolder mStoreHolder) {
        this.activity = activity;
        this.appContext = appContext;
        this.mStoreLisClickType = storeLisClickType;
        this.mStoreHolder = mStoreHolder;
    }
    /**
     * 设置多店列表数据
     *
     * @param listdetailbeans           多店列表详情数据
     * @param storeLisBeans             多店列表数据
     */
    public void setData(List<StoreListDetailBean> listdetailbeans, List<StoreLisBean> storeLisBeans) {
        // Both lists are replaced together because header counts index mStorelis by the header
        // order in mData.
        this.mData = listdetailbeans;
        this.mStorelis = storeLisBeans;
        notifyDataSetChanged();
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
        if (viewType == 1) {
            return new AreaStoreHolder(LayoutInflater.from(activity).inflate(R.layout.item_area_store_lis_header, parent, false));
        } else {
            return new DetailStoreHolder(LayoutInflater.from(activity).inflate(R.layout.item_store_lis, parent, false));//门店项Holder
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
            // The area is taken by how many headers come before this row in mData, so the Nth
            // header row reads the Nth entry of mStorelis.
            int areaSize = mStorelis.get(headersBefore(position)).getStoreList().size();
            ((AreaStoreHolder) holder).storeCount.setText("(" + areaSize + "家店)");//每个大区的门店个数
            // The arrow shows only while the area row is enabled, that is for click type 0. A
            // disabled row does not fire the listener set below.
            if (mStoreLisClickType == 0) {
                ((AreaStoreHolder) holder).mRlyArea.setEnabled(true);
                ((AreaStoreHolder) holder).rightArrow.setVisibility(View.VISIBLE);
            } else {
                ((AreaStoreHolder) holder).mRlyArea.setEnabled(false);
                ((AreaStoreHolder) holder).rightArrow.setVisibility(View.GONE);
            }
            ((AreaStoreHolder) holder).mRlyArea.setOnClickListener(view -> {
                // Picking an area stores data type 2, the area id and the area's name as the shown
                // name. It also clears the store id and all three current-select store ids.
                appContext.setmIsSelectStore(true);
                appContext.setmStoreDataType(2);
                appContext.setAreaId(mData.get(position).getAreaId());
                appContext.setmStoreId("");
                appContext.setmStoreName(mData.get(position).getAreaName());
                appContext.setMainCurrentSelectStoreId("");
                appContext.setSmartManageCurrentSelectStoreId("");
                appContext.setPiCurrentSelectStoreId("");
                activity.finish();
            });
        } else {
            ((DetailStoreHolder) holder).detailStoreName.setText(mData.get(position).getStoreName());//门店名称
            // The divider is hidden on the last row of the list.
            if (position == mData.size() - 1) {
                ((DetailStoreHolder) holder).mViewWire.setVisibility(View.GONE);//最后一个门店去掉分割线
            } else {
                ((DetailStoreHolder) holder).mViewWire.setVisibility(View.VISIBLE);
            }
            (((DetailStoreHolder) holder).mRlyStore).setOnClickListener(view ->
            {
                // The click type is read when the row is tapped, not when it is bound, so every
                // store row gets a listener.
                if (mStoreLisClickType == 0) {
                    String storeId = mData.get(position).getStoreId();
                    appContext.setmIsSelectStore(true);
                    appContext.setmStoreDataType(3);
                    appContext.setmStoreId(storeId);
                    // A store pick clears the area id and makes this store the main current
                    // selection, while the smart-manage and Pi current selections are cleared.
                    appContext.setAreaId("");
                    appContext.setmStoreName(mData.get(position).getStoreName());
                    appContext.setMainCurrentSelectStoreId(storeId);
                    appContext.setSmartManageCurrentSelectStoreId("");
                    appContext.setPiCurrentSelectStoreId("");
                    activity.finish();
                } else {
                    // Opens the account screen for this one store with data type 3 and
                    // isChooseStore true, then closes this list behind it.
                    Intent intent = new Intent(activity, MoreMealTimeAccountActivity.class);
                    intent.putExtra("mCurrentStoreName", mData.get(position).getStoreName());
                    intent.putExtra("mCurrentStoreId", mData.get(position).getStoreId());
                    intent.putExtra("mCurrentDataType", 3);
                    intent.putExtra("isChooseStore", true);
                    intent.putExtra("roleId", mStoreHolder.getRoleId());
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        }
    }
    /**
     * 获取子项数目
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Before setData is called the list is null and no rows are shown.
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
        if (mData.get(position).isHaveHead()) {
            return true;
        }
        return false;
    }

    /**
     * Counts header rows strictly before position by checking each one, so the cost grows with the
     * position; position 0 gives 0.
     */
    private int headersBefore(int position) {
        int count = 0;
        for (int i = 0; i < position; i++) {
            if (isHeader(i)) {
                count++;
            }
        }
        return count;
    }
    /**
     * 门店ViewHolder
     */
    private class DetailStoreHolder extends RecyclerView.ViewHolder {
        TextView         detailStoreName;
        View mViewWire;
        RelativeLayout mRlyStore;

        DetailStoreHolder(View view) {
            super(view);
            detailStoreName = (TextView) view.findViewById(R.id.tv_area_store_name);
            mRlyStore = (RelativeLayout) view.findViewById(R.id.rly_stroreList_activity_store);
            mViewWire = view.findViewById(R.id.vw_store_lis_wire);
        }
    }
    /**
     * 大区ViewHolder
     */
    private class AreaStoreHolder extends RecyclerView.ViewHolder {
        TextView         areaName;//大区名称
        TextView storeCount;//大区内门店数量
        RelativeLayout   mRlyArea;
        ImageView   rightArrow;//箭头

        AreaStoreHolder(View view) {
            super(view);
            areaName = (TextView) view.findViewById(R.id.tv_area_store);
            storeCount = (TextView) view.findViewById(R.id.tv_main_store_count);
            mRlyArea = (RelativeLayout) view.findViewById(R.id.rly_stroreList_activity_area);
            rightArrow = (ImageView) view.findViewById(R.id.store_lis_right_arrow);
        }
    }
}
