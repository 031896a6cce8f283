/*
 * Shows the suggested dish price changes for one store and optimisation record and drives the
 * one-key apply flow. The owner calls setData with the ids and a callback, and onCreateView wires
 * the views and fires the first load. The injected presenter answers through the contract
 * callbacks below. The loaded detail list and operation type decide which bottom controls appear.
 * The one-key button first asks for a temporary save and shows a confirmation alert with the
 * returned rate and date; confirming it sends the real save and reloads the list.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitDishPriceAdjustBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OneKeyTemporarySaveBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitPriceAdjustAdapter;
import com.galrovio.canboss.view.smartmanage.widget.ProfitAdjustPriceOneKeyAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class ProfitPriceAdjustFragment extends BaseFragment implements
    ProfitPriceAdjustContract.View {
  @Inject
  ProfitPriceAdjustPresenter mPresenter;
  private long mStoreId;
  private long mOptimizationId;
  private ErrorInfoView mErrorInfoView;
  private Action1<String> mAction1;
  private List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> mData;
  private TextView mTvGrossRateEstimate;
  private TextView mTvOneKeyEffect;
  private RelativeLayout mLlyBottomRoot;
  private TextView mTvPeople;
  private TextView mTvDate;
  /**
   * Operation type from the last load; it picks the bottom controls and is read again by the
   * keyboard listener.
   */
  private int mOperationType;
  ProfitPriceAdjustAdapter mAdapter;
  private RecyclerView mRcyContent;
  @Inject
  StoreHolder mStoreHolder;
  /**
   * Handle for the keyboard listener, released in onDestroyView so the callback stops touching
   * this fragment's views.
   */
  private Unregistrar mKeyboardUnregistrar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DaggerProfitPriceAdjustComponent.builder().appComponent(CanBossAppContext.getAppComponent())
        .profitPriceAdjustPresenterModule(new ProfitPriceAdjustPresenterModule(this))
        .build().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_profit_price_adjust, container, false);
    mTvGrossRateEstimate = (TextView) view.findViewById(R.id.tv_gross_rate_estimate);
    mTvOneKeyEffect = (TextView) view.findViewById(R.id.tv_one_key_effect);
    mLlyBottomRoot = (RelativeLayout) view.findViewById(R.id.lly_bottom_root);
    mTvPeople = (TextView) view.findViewById(R.id.tv_adjust_price_people);
    mTvDate = (TextView) view.findViewById(R.id.tv_adjust_price_date);
    mErrorInfoView = (ErrorInfoView) view.findViewById(R.id.eiv_content);
    mErrorInfoView.setLoadAgain(v -> {
      initDishPriceAdjustData();
    });
    mRcyContent = (RecyclerView) view.findViewById(com.galrovio.canboss.time.R.id.rcy_content);
    mRcyContent.setLayoutManager(new LinearLayoutManager(getActivity()));
    SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRcyContent.getItemAnimator();
    // Turning off change animations lets item updates redraw in place without the default
    // cross-fade.
    simpleItemAnimator.setSupportsChangeAnimations(false);
    mAdapter = new ProfitPriceAdjustAdapter(getActivity());
    mRcyContent.setAdapter(mAdapter);
    mRcyContent.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(getActivity())
            .margin(DensityUtils.dp2px(getActivity(), 15), 0)
            .color(getResources().getColor(R.color.e5e5e5)).size(1).showLastDivider().build());
    // throttleFirst drops any further taps within one second of the first, so one burst of taps
    // starts at most one temporary save.
    RxView.clicks(mTvOneKeyEffect).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
      if (mPresenter != null) {
        showFraLoading();
        mPresenter.oneKeyTemporarySave(mData, mStoreId, mOptimizationId);
      }
    });
    //软键盘弹起
    mKeyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(
        getActivity(),
        isOpen -> {
          // Only type 2 shows the bottom bar alongside the list, so it hides while the keyboard is
          // open and returns 90 ms after it closes.
          if (mOperationType == 2) {
            if (isOpen) {
              mLlyBottomRoot.setVisibility(View.GONE);
            } else {
              mLlyBottomRoot.postDelayed(()->{
                  mLlyBottomRoot.setVisibility(View.VISIBLE);
                  },90);
            }
          }
        });
    initDishPriceAdjustData();
    return view;
  }

  private void initDishPriceAdjustData() {
    if (mPresenter != null) {
      if (mStoreId != -1 && mOptimizationId != -1) {
        showFraLoading();
        mPresenter.getStoreDishPriceAdjustList(mStoreId, mOptimizationId);
      }
    }
  }

  public void setData(long storeId, long optimizationId, Action1<String> action1) {
    mStoreId = storeId;
    mOptimizationId = optimizationId;
    mAction1 = action1;
  }

  @Override
  public void getStoreDishPriceAdjustList(ProfitDishPriceAdjustBean data) {
    hideFraLoading();
    if (data != null) {
      mErrorInfoView.setVisibility(View.GONE);
      // Hands the optimisation date to the owner through the callback given in setData.
      if (mAction1 != null) {
        mAction1.call(data.getOptimizationDate());
      }
      String grossProfitEstimate = data.getGrossProfitEstimate();
      if (TextUtils.isEmpty(grossProfitEstimate)) {
        grossProfitEstimate = "--";
        mTvGrossRateEstimate.setText(grossProfitEstimate);
      } else {
        // The decimal part and the appended % are drawn at 12sp: "35.2" becomes "35.2%", and
        // indexes 2 to 5, ".2%", are shrunk.
        if (grossProfitEstimate.contains(".")) {
          grossProfitEstimate = grossProfitEstimate + "%";
          mTvGrossRateEstimate.setText(
              StringUtils.changeTextViewCharSize(
                  grossProfitEstimate,
                  DensityUtils.sp2px(getActivity(), 12),
                  grossProfitEstimate.indexOf("."),
                  grossProfitEstimate.length()));
        } else {
          // With no decimal point only the final % is shrunk: "35" becomes "35%", length 3, so the
          // range is index 2 to 3.
          grossProfitEstimate = grossProfitEstimate + "%";
          int length = grossProfitEstimate.length();
          mTvGrossRateEstimate.setText(
              StringUtils.changeTextViewCharSize(
                  grossProfitEstimate,
                  DensityUtils.sp2px(getActivity(), 12),
                  length - 1,
                  length));
        }
      }
      String people = data.getModifyPricePerson();
      String date = data.getTakeEffectDate();
      // mData is also the list that both one-key calls later send to the presenter.
      mData = data.getStoreDishModifypriceDetailListResponseList();
      mOperationType = data.getOperationType();
      mAdapter.setData(mOperationType, mData);
      // Type 1 shows only the one-key button, type 2 shows the button and the person/date bar,
      // type 3 shows neither, and type 4 shows only the bar. Any other value leaves both views as
      // they were.
      if (mOperationType == 1) {
        mTvOneKeyEffect.setVisibility(View.VISIBLE);
        mLlyBottomRoot.setVisibility(View.GONE);
      } else if (mOperationType == 2) {
        mTvOneKeyEffect.setVisibility(View.VISIBLE);
        mLlyBottomRoot.setVisibility(View.VISIBLE);
        mTvPeople.setText(StringUtils.isEmpty(people));
        mTvDate.setText(StringUtils.isEmpty(date));
      } else if (mOperationType == 3) {
        mTvOneKeyEffect.setVisibility(View.GONE);
        mLlyBottomRoot.setVisibility(View.GONE);
      } else if (mOperationType == 4) {
        mTvOneKeyEffect.setVisibility(View.GONE);
        mLlyBottomRoot.setVisibility(View.VISIBLE);
        mTvPeople.setText(StringUtils.isEmpty(people));
        mTvDate.setText(StringUtils.isEmpty(date));
      }
    } else {
      mErrorInfoView.setVisibility(View.VISIBLE);
      mErrorInfoView.setStyle(1);
    }
  }

  @Override
  public void onError(int optionType, String err) {
    hideFraLoading();
    // Only option type 1 replaces the screen with the failure view; other failures just show the
    // toast.
    if (optionType == 1) {
      mErrorInfoView.setVisibility(View.VISIBLE);
      mErrorInfoView.setStyle(0);
    }
    CustomToast.showToastCenter(CanBossAppContext.getInstance(), err);
  }

  @Override
  public void oneKeyTemporarySaveResponse(ProfitLv2OneKeyTemporarySaveBean data) {
    hideFraLoading();
    if (data != null) {
      String grossProfitRate = data.getGrossProfitRate();
      String takeEffectDate = data.getTakeEffectDate();
      // A dash-separated date becomes part0 + 年 + part1 + 月 + part2 + 日 for the alert text.
      if (!TextUtils.isEmpty(takeEffectDate) && takeEffectDate.contains("-")) {
        String[] split = takeEffectDate.split("-");
        takeEffectDate = split[0] + "年" + split[1] + "月" + split[2] + "日";
      }
      // Confirming the alert runs oneKeyWork, which sends the final save.
      new ProfitAdjustPriceOneKeyAlert(getActivity(), grossProfitRate, takeEffectDate, () -> {
        oneKeyWork();
      }).show();
    }
  }

  private void oneKeyWork() {
    if (mPresenter != null) {
      // Sends the same list and ids used for the temporary save, plus the current user id from
      // StoreHolder.
      mPresenter.oneKeySavePriceAdjust(mData, mStoreId, mOptimizationId,
          mStoreHolder.getUserId());
    }
  }

  @Override
  public void oneKeySavePriceAdjustResponse(CommonResult data) {
    // Whatever the save returned, the list, operation type and bottom controls are rebuilt from a
    // fresh load.
    hideFraLoading();
    //请求一下数据
    initDishPriceAdjustData();
  }

  @Override
  public void onDestroyView() {
    // Unregistering before super.onDestroyView stops the keyboard callback from posting to views
    // that are about to be released.
    if (mKeyboardUnregistrar != null) {
      mKeyboardUnregistrar.unregister();
      mKeyboardUnregistrar = null;
    }
    super.onDestroyView();
  }
}
