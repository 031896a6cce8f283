/*
 * Shows one row per store in a RecyclerView, with the store name, the purchase-to-sales proportion
 * and the stock-to-sales proportion. The owner hands over the list through setData, which
 * refreshes every row. Each bound row wires its name area so that a tap sends that store's id and
 * name to the callback given at construction. Missing proportions show as "--" rather than a
 * percentage.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.cost.CostMoreStorePurchaseRateBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action2;

import java.util.List;

public class CostPurchasingSalesRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<CostMoreStorePurchaseRateBean> mData;
  private Context mContext;
  private LayoutInflater mInflater;
  /**
   * Receives the tapped store's id and name. It may be null, in which case taps do nothing.
   */
  private Action2<Long, String> mCall;

  public CostPurchasingSalesRatioAdapter(Context context, Action2<Long, String> call) {
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    mCall = call;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new StorePurchaseViewHolder(
        mInflater.inflate(R.layout.item_boss_purchasing_sales_ratio_item,
            parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    StorePurchaseViewHolder storePurchaseViewHolder = (StorePurchaseViewHolder) holder;
    // getItemCount reports zero rows while mData is null, so a bind can only happen after setData
    // has supplied a list.
    CostMoreStorePurchaseRateBean bean = mData.get(position);
    storePurchaseViewHolder.mTvStoreName.setText(StringUtils.isEmpty(bean.getStoreName()));
    String purchaseSaleProportion = bean.getPurchaseSaleProportion();
    // TextUtils.isEmpty treats both null and "" as empty, and either shows "--". Any other string
    // gets "%" appended as is, so "35.2" is shown as "35.2%" with no rounding.
    if (TextUtils.isEmpty(purchaseSaleProportion)) {
      storePurchaseViewHolder.mTvPurchaseRate.setText("--");
    } else {
      storePurchaseViewHolder.mTvPurchaseRate.setText(String.valueOf(purchaseSaleProportion + "%"));
    }
    String stockSaleProportion = bean.getStockSaleProportion();
    if (TextUtils.isEmpty(stockSaleProportion)) {
      storePurchaseViewHolder.mTvStockRate.setText("--");
    } else {
      storePurchaseViewHolder.mTvStockRate.setText(String.valueOf(stockSaleProportion + "%"));
    }
    // The listener is replaced on every bind, so a recycled holder's lambda always captures the
    // bean now shown in it, not the one from its earlier position.
    storePurchaseViewHolder.mFlyStoreNameRoot.setOnClickListener(view -> {
      // mCall is checked when the tap happens, not when the row is bound.
      if (mCall != null) {
        mCall.call(bean.getStoreId(), bean.getStoreName());

      }
    });

  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows, so nothing is bound before setData.
    return mData == null ? 0 : mData.size();
  }

  /**
   * Caches the four views of one row so that binding does no findViewById lookups.
   */
  private class StorePurchaseViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvPurchaseRate;
    private final TextView mTvStockRate;
    private final TextView mTvStoreName;
    private final FrameLayout mFlyStoreNameRoot;

    public StorePurchaseViewHolder(View itemView) {
      super(itemView);
      mTvPurchaseRate = itemView.findViewById(R.id.tv_purchase_rate);
      mTvStockRate = itemView.findViewById(R.id.tv_stock_rate);
      mTvStoreName = itemView.findViewById(R.id.tv_store_name);
      mFlyStoreNameRoot = itemView
          .findViewById(R.id.fly_boss_purchasing_sales_ratio_name_item);
    }
  }

  /**
   * Keeps the caller's list itself. notifyDataSetChanged then rebinds every visible row, because
   * the adapter does not track which rows changed.
   */
  public void setData(List<CostMoreStorePurchaseRateBean> data) {
    mData = data;
    notifyDataSetChanged();
  }
}
