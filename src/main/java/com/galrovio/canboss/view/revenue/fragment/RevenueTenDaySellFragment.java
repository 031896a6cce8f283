/*
 * Shows the ten-day sales ranking page. onCreateView injects the presenter and app context through
 * a Dagger component, reads the filters from the host RevenueSellRankActivity, turns the date into
 * the first day of its ten-day period, and requests data with period type "2" while a loading view
 * is shown. The presenter answers through setRevenueSellRankData, which picks among the list, a
 * no-data page and a no-network page. Pull-to-refresh repeats the same request with the same date
 * and filters.
 */
package com.galrovio.canboss.view.revenue.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.RevenueSellRankBean;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.adapter.RevenueSellRankAdapter;
import com.galrovio.canboss.view.revenue.RevenueSellRankActivity;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class RevenueTenDaySellFragment extends BaseFragment implements RevenueSellTimeContract.View {

    SpringView mRefreshData;
    /**
     * Set in onAttach and used as the Context for the adapter, layout manager, refresh header and
     * toasts.
     */
    Activity activity;
    RevenueSellRankAdapter mSellRankAdapter;
    LinearLayout mCommonPage;

    RelativeLayout mPageHaveNoData;
    RelativeLayout mPageHaveNoNet;

    RecyclerView mTenDaySellRankRecy;
    /**
     * Filters copied from the host activity; the request uses only mClassId directly and takes
     * store and area from appContext instead.
     */
    String mDate;
    String mStoreId;
    String mAreaId;
    String mClassId;
    String mGroup;
    /**
     * First day of the ten-day period, computed once in onCreateView and reused by every refresh.
     */
    String mQeuryDate;

    /**
     * Filled by the Dagger inject call in onCreateView; both fields are null before that.
     */
    @Inject
    RevenueSellTimePresenter mPresenter;
    @Inject
    CanBossAppContext appContext;

    public static RevenueTenDaySellFragment newInstance() {
        return new RevenueTenDaySellFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_revenue_ten_day_sell, container, false);
        // Injection has to come first, since mPresenter and appContext are used further down this
        // method.
        DaggerRevenueSellTimeComponent.builder().appComponent(CanBossAppContext.getInstance().
                getmAppComponent()).revenueSellTimePresenterModule(new RevenueSellTimePresenterModule
                (RevenueTenDaySellFragment.this)).build().inject(RevenueTenDaySellFragment.this);

        mTenDaySellRankRecy = (RecyclerView) contentView.findViewById(R.id.revenue_recy_sell_rank_tenday);
        mRefreshData = $(contentView, R.id.ten_day_refresh);

        mCommonPage = $(contentView, R.id.revenue_lly_sellrank_tenday);

        mPageHaveNoData = $(contentView, R.id.lyt_common_have_no_data);
        mPageHaveNoNet = $(contentView, R.id.page_have_no_net);
        // All four areas start hidden, and the first setRevenueSellRankData call decides which of
        // them to show.
        mCommonPage.setVisibility(View.GONE);
        mRefreshData.setVisibility(View.GONE);
        mPageHaveNoData.setVisibility(View.GONE);
        mPageHaveNoNet.setVisibility(View.GONE);

        // The cast requires the host to be RevenueSellRankActivity; under any other host it throws
        // ClassCastException.
        mDate = ((RevenueSellRankActivity) getActivity()).getmDate();
        mStoreId = ((RevenueSellRankActivity) getActivity()).getmStoreId();
        mAreaId = ((RevenueSellRankActivity) getActivity()).getmAreaId();
        mGroup = ((RevenueSellRankActivity) getActivity()).getmGroup();
        mClassId = ((RevenueSellRankActivity) getActivity()).getmClassId();
        // Query date is the first day of the ten-day period the date falls in
        if (mDate != null && Integer.parseInt(mDate.substring(8)) <= 10)
            mQeuryDate = mDate.substring(0, mDate.length() - 2) + "01";
        else if (mDate != null && Integer.parseInt(mDate.substring(8)) > 10 && Integer.parseInt(mDate.substring(8)) <= 20)
            mQeuryDate = mDate.substring(0, mDate.length() - 2) + "11";
        else {
            // Days 1 to 10 map to "01", 11 to 20 to "11", and 21 onward to "21".
            mQeuryDate = mDate.substring(0, mDate.length() - 2) + "21";
        }
        // The date text from index 8 to the end is parsed as the day, and the last two characters
        // are replaced; a mDate ending in "17" parses to 17, takes the second branch and becomes
        // the same text ending in "11".
        mPresenter.getRevenueSellRankData(mQeuryDate, "2",
                appContext.getmStoreId(), appContext.getAreaId(), mClassId);
        showFraLoading();
        // activity was stored by onAttach, which runs before onCreateView.
        mSellRankAdapter = new RevenueSellRankAdapter(activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mTenDaySellRankRecy.setLayoutManager(linearLayoutManager);
        mRefreshData.setHeader(new MyRefreshHeader(activity));
        mRefreshData.setType(SpringView.Type.FOLLOW);
        // Refresh resends the stored mQeuryDate and filters; onLoadMore does nothing, so there is
        // no paging.
        mRefreshData.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getRevenueSellRankData(mQeuryDate, "2",
                        appContext.getmStoreId(), appContext.getAreaId(), mClassId);
                showFraLoading();
            }

            @Override
            public void onLoadMore() {

            }
        });
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so this fragment has to be attached to an Activity
        // host.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setRevenueSellRankData(boolean isSuccess, List<RevenueSellRankBean> datas, String... args) {
        if (isSuccess) {
            hideFraLoading();
            mRefreshData.onFinishFreshAndLoad();
            mCommonPage.setVisibility(View.VISIBLE);
            mRefreshData.setVisibility(View.VISIBLE);
            mPageHaveNoData.setVisibility(View.GONE);
            mPageHaveNoNet.setVisibility(View.GONE);
            // A null list shows the no-data page, but an empty non-null list takes the list branch
            // and shows an empty list.
            if (datas != null) {
                mSellRankAdapter.setData(datas);
                // The adapter is re-set on every success after setData, so the RecyclerView shows
                // the newest list.
                mTenDaySellRankRecy.setAdapter(mSellRankAdapter);
            } else {
                mCommonPage.setVisibility(View.GONE);
                mRefreshData.setVisibility(View.GONE);
                mPageHaveNoData.setVisibility(View.VISIBLE);
                mPageHaveNoNet.setVisibility(View.GONE);
            }
        } else {
            hideFraLoading();
            mRefreshData.onFinishFreshAndLoad();
            mCommonPage.setVisibility(View.GONE);
            mRefreshData.setVisibility(View.GONE);
            mPageHaveNoData.setVisibility(View.GONE);
            mPageHaveNoNet.setVisibility(View.VISIBLE);
            // Arrays.toString joins the args as "[a, b]" and the replaces strip the brackets,
            // giving "a, b"; brackets inside a message are removed too.
            Toast.makeText(activity, Arrays.toString(args).replace("[","").replace("]",""), Toast.LENGTH_LONG).show();

        }
    }


}
