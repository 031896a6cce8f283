/*
 * Lists delivery returns and sends each tap to a submit screen or a detail screen, depending on
 * the return's state. onCreate injects a DeliverReturnPresenter that takes this fragment as its
 * view; onCreateView wires the list, the error view and pull-to-refresh; each onResume shows the
 * loading state and requests the data again. The presenter calls back with showDeliverReturnData
 * or onError, which toggle between the list and the error view.
 */
package com.galrovio.canboss.view.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.DeliverReturnData;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.deliver.adapter.DeliverReturnAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class DeliverReturnFragment extends BaseFragment implements DeliverReturnContract.View {
    RecyclerView mRecyclerView;
    DeliverReturnAdapter mDeliverReturnAdapter;
    @Inject
    DeliverReturnPresenter mDeliverReturnPresenter;
    private ErrorInfoView mErrorInfoVIew;

    private SpringView mSpringView;
    View rootView;

    public DeliverReturnFragment() {
    }

    public static DeliverReturnFragment newInstance() {
        return new DeliverReturnFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection here runs before onCreateView and onResume, which reach the presenter through
        // the null-guarded field.
        DaggerDeliverReturnComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverReturnPresenterModule(new DeliverReturnPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deliver_return, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcy_deliver_return);
        mErrorInfoVIew = (ErrorInfoView) rootView.findViewById(R.id.eiv_deliver_return);
        // Retry and pull-to-refresh reload without calling showFraLoading; only onResume shows the
        // loading state.
        mErrorInfoVIew.setLoadAgain(v -> {
            if(mDeliverReturnPresenter != null) {
                mDeliverReturnPresenter.findDeliverReturnData();
            }
        });
        mSpringView = (SpringView) rootView.findViewById(R.id.sv_deliver_return);
        mSpringView.setHeader(new MyRefreshHeader(getActivity()));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if(mDeliverReturnPresenter != null) {
                    mDeliverReturnPresenter.findDeliverReturnData();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter hands back the tapped DeliverReturnData itself, so this fragment keeps no
        // separate copy of the list.
        mRecyclerView.setAdapter(mDeliverReturnAdapter = new DeliverReturnAdapter(getContext(), this::itemClick));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .showLastDivider()
                .colorResId(R.color.dbdbdb)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mDeliverReturnAdapter).build());
        return rootView;
    }

    /**
     * A return with state id 1 opens DeliverReturnSubmitActivity, and any other state opens
     * DeliverReturnDetailActivity. Both receive the id under the returnId key, which
     * DeliverReturnSubmitActivity reads with -1 as its default.
     */
    public void itemClick(DeliverReturnData data) {
        startActivity(
                new Intent(getContext(),
                data.getStateId() == 1 ? DeliverReturnSubmitActivity.class : DeliverReturnDetailActivity.class)
                .putExtra("returnId", data.getReturnId())
        );
    }

    @Override
    public void showDeliverReturnData(List<DeliverReturnData> datas) {
        // When the result is null or empty, the list is hidden with INVISIBLE rather than GONE,
        // and the error view switches to style 1.
        hideFraLoading();
        mSpringView.setVisibility(View.VISIBLE);
        mSpringView.onFinishFreshAndLoad();
        if(datas != null && datas.size() > 0) {
            mErrorInfoVIew.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mDeliverReturnAdapter.setDatas(datas);
        } else {
            mErrorInfoVIew.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            mErrorInfoVIew.setStyle(1);
        }
    }

    @Override
    public void onError(boolean needReChoiceStoreId, String errorInfo) {
        // The SpringView is hidden in both branches, which leaves the error view's load-again
        // action as the retry path. With needReChoiceStoreId true the message goes into the error
        // view; otherwise style 0 is shown and the message is toasted.
        hideFraLoading();
        mSpringView.onFinishFreshAndLoad();
        mSpringView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        if(needReChoiceStoreId) {
            mErrorInfoVIew.setVisibility(View.VISIBLE);
            mErrorInfoVIew.setStyle(1, errorInfo);
        } else {
            mErrorInfoVIew.setStyle(0);
            mErrorInfoVIew.setVisibility(View.VISIBLE);
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the list reloads on every resume, a return submitted in
        // DeliverReturnSubmitActivity, which finishes on success, is reflected when this list
        // shows again.
        if(mDeliverReturnPresenter != null) {
            showFraLoading();
            mDeliverReturnPresenter.findDeliverReturnData();
        }
    }
}
