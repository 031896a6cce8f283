/*
 * Shows one period's sales ranking inside RevenueSellRankActivity, with pull-to-refresh and three
 * panes: list, no data and no network. The period comes from group(), which subclasses override.
 * The date and class come from the host activity, and the store and area come from the injected
 * app context. onCreateView injects, wires the list and refresh header, then sends the first
 * request. setRevenueSellRankData later decides which pane shows.
 */
package com.galrovio.canboss.view.revenue.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.RevenueSellRankBean;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.adapter.RevenueSellRankAdapter;
import com.galrovio.canboss.view.revenue.RevenueSellRankActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * 销售榜：当日。The week and month pages are this page over another period (group).
 */
public class RevenueTodaySellFragment extends BaseFragment implements RevenueSellTimeContract.View {
    @Inject
    RevenueSellTimePresenter mPresenter;
    @Inject
    CanBossAppContext appContext;
    private SpringView mRefreshData;
    private View mCommonPage;
    private View mPageHaveNoData;
    private View mPageHaveNoNet;
    private RevenueSellRankAdapter mSellRankAdapter;

    public static RevenueTodaySellFragment newInstance() {
        return new RevenueTodaySellFragment();
    }

    /** The period of this page: 1 the day of the date. */
    String group() {
        return "1";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids named for the ten-day page are reused by this page.
        View contentView = inflater.inflate(R.layout.fragment_revenue_ten_day_sell, container, false);
        // Must run before request() below, which reads the injected mPresenter and appContext.
        DaggerRevenueSellTimeComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .revenueSellTimePresenterModule(new RevenueSellTimePresenterModule(this)).build().inject(this);
        RecyclerView list = $(contentView, R.id.revenue_recy_sell_rank_tenday);
        mRefreshData = $(contentView, R.id.ten_day_refresh);
        mCommonPage = $(contentView, R.id.revenue_lly_sellrank_tenday);
        mPageHaveNoData = $(contentView, R.id.lyt_common_have_no_data);
        mPageHaveNoNet = $(contentView, R.id.page_have_no_net);
        mSellRankAdapter = new RevenueSellRankAdapter(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(mSellRankAdapter);
        mRefreshData.setHeader(new MyRefreshHeader(getActivity()));
        mRefreshData.setType(SpringView.Type.FOLLOW);
        mRefreshData.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                request();
            }

            // Load-more is left empty: the ranking arrives whole in one response.
            @Override
            public void onLoadMore() {
            }
        });
        request();
        return contentView;
    }

    private void request() {
        // Precondition: the host must be RevenueSellRankActivity, or this cast throws.
        RevenueSellRankActivity host = (RevenueSellRankActivity) getActivity();
        mPresenter.getRevenueSellRankData(host.getmDate(), group(), appContext.getmStoreId(), appContext.getAreaId(), host.getmClassId());
        // The loader is hidden in setRevenueSellRankData, which arrives later on the main thread.
        showFraLoading();
    }

    @Override
    public void setRevenueSellRankData(boolean success, List<RevenueSellRankBean> data, String... message) {
        hideFraLoading();
        // Stops the refresh animation on every outcome, including failure.
        mRefreshData.onFinishFreshAndLoad();
        // Worked cases: success with 5 rows shows only the list; success with null or 0 rows shows
        // only the no-data pane; failure shows only the no-network pane, whatever data holds.
        boolean empty = data == null || data.isEmpty();
        mCommonPage.setVisibility(success && !empty ? View.VISIBLE : View.GONE);
        mPageHaveNoData.setVisibility(success && empty ? View.VISIBLE : View.GONE);
        mPageHaveNoNet.setVisibility(success ? View.GONE : View.VISIBLE);
        if (success && !empty) {
            mSellRankAdapter.setData(data);
            mSellRankAdapter.notifyDataSetChanged();
        } else if (!success) {
            // On failure the shown presenter passes one message, read as message[0].
            Toast.makeText(getActivity(), message[0], Toast.LENGTH_LONG).show();
        }
    }
}
