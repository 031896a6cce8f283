/*
 * Loads and lists dish material adjustments for one store and optimisation record, using a
 * Dagger-injected presenter that calls back through the contract's view methods. The owner must
 * call setData before the view is created, because onCreateView fires the first request with those
 * ids. Pull-to-refresh and the error view's retry repeat the same request. Each callback first
 * ends the refresh animation, then shows either the list or the error view in its failure or empty
 * style.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitLv2DishMaterialAdjustAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class ProfitDishMaterialAdjustFragment extends BaseFragment implements
    ProfitDishMaterialAdjustContract.View {
  @Inject
  ProfitDishMaterialAdjustPresenter mPresenter;
  private long mStoreId;
  private long mOptimizationId;
  private ErrorInfoView mErrorInfoView;
  private Action1<String> mAction1;
  private SpringView mSpringView;
  ProfitLv2DishMaterialAdjustAdapter mAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to happen here, before onCreateView, because the first data request in that
    // method needs mPresenter.
    DaggerProfitDishMaterialAdjustComponent.builder().appComponent(CanBossAppContext.getAppComponent())
        .profitDishMaterialAdjustPresenterModule(new ProfitDishMaterialAdjustPresenterModule(this))
        .build().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_profit_dish_material_adjust, container, false);
    final Context context = container.getContext();
    mErrorInfoView = (ErrorInfoView) view.findViewById(R.id.eiv_content);
    mErrorInfoView.setLoadAgain(v -> initDishMaterialAdjustData());
    mSpringView = view.findViewById(R.id.spring_view);
    mSpringView.setHeader(new MyRefreshHeader(container.getContext()));
    mSpringView.setType(SpringView.Type.FOLLOW);
    // Only pull-to-refresh triggers work; the load-more hook is left empty, and each response
    // replaces the whole list.
    mSpringView.setListener(new SpringView.OnFreshListener() {
      @Override
      public void onRefresh() {
        initDishMaterialAdjustData();
      }

      @Override
      public void onLoadMore() {

      }
    });
    RecyclerView rcyContent = view.findViewById(com.galrovio.canboss.time.R.id.rcy_content);
    rcyContent.setLayoutManager(new LinearLayoutManager(context));
    mAdapter = new ProfitLv2DishMaterialAdjustAdapter(context, rcyContent);
    rcyContent.setAdapter(mAdapter);
    rcyContent.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(context).color(context.getResources().getColor(R.color.e5e5e5)).size(1).build());
    initDishMaterialAdjustData();
    return view;
  }

  private void initDishMaterialAdjustData() {
    // Skips the request when the presenter is absent or either id equals the -1 marker.
    if (mPresenter != null && mStoreId != -1 && mOptimizationId != -1) {
      mPresenter.getStoreDishMaterialAdjustList(mStoreId, mOptimizationId);
    }
  }

  public void setData(long storeId, long optimizationId, Action1<String> action1) {
    mStoreId = storeId;
    mOptimizationId = optimizationId;
    mAction1 = action1;
  }

  @Override
  public void onError(String err) {
    if (mSpringView != null) {
      mSpringView.onFinishFreshAndLoad();
    }
    CustomToast.showToastCenter(CanBossAppContext.getInstance(), err);
    mErrorInfoView.setVisibility(View.VISIBLE);
    // Style 0 is the failure look, whose retry calls initDishMaterialAdjustData; the empty-result
    // case in the next callback uses style 1.
    mErrorInfoView.setStyle(0);
  }

  @Override
  public void getStoreDishMaterialAdjustList(List<ProfitDishMaterialAdjustBean> datas) {
    if (mSpringView != null) {
      mSpringView.onFinishFreshAndLoad();
    }
    // A null or empty list counts as no data; the adapter is not touched, so it keeps whatever
    // rows it showed before.
    if (datas != null && !datas.isEmpty()) {
      mErrorInfoView.setVisibility(View.GONE);
      mAdapter.setData(datas);
    } else {
      mErrorInfoView.setVisibility(View.VISIBLE);
      mErrorInfoView.setStyle(1);
    }
  }
}
