/*
 * Shows a paged, pull-to-refresh list of monitor documents waiting to be handled, and opens
 * MonitorActivity with a tapped document's countId. Pages are not fetched here: refresh and
 * load-more compute a zero-based page index for the host's callback. The host replies with setData
 * to append rows or showError to show the error view. The view must exist before either reply
 * arrives, and one shared instance is returned by getInstance until it is destroyed.
 */
package com.galrovio.canboss.view.inventory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorWaitDisposeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.inventory.MonitorActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryHistoryMoreTypeAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class InventoryMonitorWaitingFragment extends BaseFragment {
    public static final int JUMP_INVENTORY_MONITOR_HISTORY = 33;


    /**
     * Created on the first getInstance call. Later calls return this same fragment until it is
     * destroyed.
     */
    private static InventoryMonitorWaitingFragment mInstance;
    private SpringView mSpringView;
    private InventoryHistoryMoreTypeAdapter mAdapter;
    private ErrorInfoView mErrorInfoView;

    /**
     * Zero-based index of the page last passed to the callback.
     */
    private int mPageStart = 0;
    /**
     * Total pages reported by the latest setData; while it is 0, load-more only shows the no-more
     * toast.
     */
    private int mPageCount;
    /**
     * Accumulated rows from every page since the last refresh, passed to the adapter as this same
     * list.
     */
    private List<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> mItemList = new ArrayList<>();

    private Action1<Integer> mAction1;

    public static InventoryMonitorWaitingFragment getInstance() {
        if (mInstance == null) {
            mInstance = new InventoryMonitorWaitingFragment();
        }
        return mInstance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared field only if it still points here, so a newer instance survives an
        // older one's destruction.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_monitor_hisotry_waiting, container, false);
        mSpringView = v.findViewById(R.id.sv_monitor_history);
        RecyclerView recyclerView = v.findViewById(R.id.rcy_monitor_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .margin(DensityUtils.dp2px(getActivity(), 15), 0)
                .color(getResources().getColor(R.color.e5e5e5))
                .size(1)
                .showLastDivider()
                .build());
        // Mode value 1 here, where the finished-list fragment passes 2 to the same adapter.
        mAdapter = new InventoryHistoryMoreTypeAdapter(bean -> jumpActivity(bean), 1);
        recyclerView.setAdapter(mAdapter);
        mErrorInfoView = v.findViewById(R.id.eiv_monitor_history_error);

        mSpringView.setHeader(new MyRefreshHeader(getActivity()));
        mSpringView.setFooter(new DefaultFooter(getActivity()));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mPageStart = 0;
                // Dropping the rows first means the refreshed first page replaces the old list
                // instead of extending it.
                mItemList.clear();
                getData();
            }

            @Override
            public void onLoadMore() {
                // For example, with mPageCount 2, index 0 requests page 1, and at index 1 the
                // check 2 < 2 fails and no request is made.
                if (mPageStart + 1 < mPageCount) {
                    mPageStart++;
                    getData();
                } else {
                    mSpringView.onFinishFreshAndLoad();
                    CustomToast.showToastBottom(CanBossAppContext.getInstance(), "没有更多了");
                }
            }
        });
        return v;
    }

    public void setGetDataCallBack(Action1<Integer> call) {
        mAction1 = call;
    }

    private void getData() {
        // Without a callback a refresh or load-more requests nothing, and the spring view is not
        // finished here.
        if (mAction1 != null) {
            mAction1.call(mPageStart);
        }
    }

    private void jumpActivity(InventoryMonitorWaitDisposeBean.SelfDocumentListBean bean) {
        Intent intent = new Intent(getActivity(), MonitorActivity.class);
        intent.putExtra("countId", bean.getCountId());
        startActivity(intent);
    }

    public void setData(InventoryMonitorWaitDisposeBean bean) {
        // Finishing first also stops the animation when a null bean is delivered.
        mSpringView.onFinishFreshAndLoad();
        if (bean != null) {
            // A later response can change the page count that load-more checks against.
            mPageCount = bean.getPages();
            List<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> list = bean.getResult();
            if (list != null && !list.isEmpty()) {
                mItemList.addAll(list);
            }
            // When nothing has accumulated, the empty style shows and the adapter is emptied too.
            if (mItemList.isEmpty()) {
                showError(true);
            } else {
                hideError();
            }
            mAdapter.setData(mItemList);

        }
    }

    public void showError(boolean isEmpty) {
        // Stops the pull animation so a failed request leaves the list usable.
        mSpringView.onFinishFreshAndLoad();
        mErrorInfoView.setVisibility(View.VISIBLE);
        // style 1: empty, style 0: network error
        mErrorInfoView.setStyle(isEmpty ? 1 : 0);
    }

    public void hideError() {
        mErrorInfoView.setVisibility(View.GONE);
    }

    public void clearData() {
        // Does not reset the page index or notify the adapter; the next setData or refresh brings
        // the view up to date.
        mItemList.clear();
    }
}
