/*
 * Shows the list of already-sent deliveries for the store in PermissionsHolder, with
 * pull-to-refresh and a retry view. onCreate injects a DeliverAlreadyPresenter built around this
 * fragment, onCreateView wires the views, and every onResume shows the loading state and asks the
 * presenter for data. The presenter answers on the main thread through showDeliverSendedData or
 * onError, which switch between the list and the error view. Tapping a row opens
 * DeliverAlreadyDetailActivity for that row's transfer.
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
import com.galrovio.canboss.model.bean.DeliverSendedData;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.deliver.adapter.DeliverAlreadylAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class DeliverAlreadyFragment extends BaseFragment implements DeliverAlreadyContact.View {
    RecyclerView mRecyclerView;
    DeliverAlreadylAdapter mDeliverAlreadylAdapter;
    @Inject
    DeliverAlreadyPresenter mDeliverAlreadyPresenter;
    /**
     * Holds the last list passed to the adapter. Row clicks index into it with the adapter's
     * position, so it must stay the same list the adapter shows.
     */
    private List<DeliverSendedData> mData;
    private ErrorInfoView mErrorInfoVIew;

    private SpringView mSpringView;
    View rootView;
    private boolean mInitOk;

    public DeliverAlreadyFragment() {
    }

    public static DeliverAlreadyFragment newInstance() {
        return new DeliverAlreadyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dagger builds the presenter with this fragment as its view. Injection must finish here,
        // before onCreateView and onResume use mDeliverAlreadyPresenter.
        DaggerDeliverAlreadyComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverAlreadyPresenterModule(new DeliverAlreadyPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showDeliverSendedData(List<DeliverSendedData> data) {
        // Ends the loading and refresh indicators first, then picks the list or the empty state. A
        // null or zero-size list hides the recycler and shows the error view in style 1, while any
        // non-empty list goes to the adapter.
        hideFraLoading();
        mSpringView.setVisibility(View.VISIBLE);
        mSpringView.onFinishFreshAndLoad();
        mData = data;
        if(data != null && data.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mErrorInfoVIew.setVisibility(View.GONE);
            mDeliverAlreadylAdapter.setDatas(data);
        } else {
            mErrorInfoVIew.setStyle(1);
            mRecyclerView.setVisibility(View.GONE);
            mErrorInfoVIew.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(boolean needReChoiceStoreId, String errorInfo) {
        // Both branches hide the list and the SpringView, so the error view's load-again action is
        // the only way to retry from here. When needReChoiceStoreId is true the message is shown
        // inside the error view; otherwise style 0 is used and the message appears as a toast.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deliver_already, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcy_deliver_already);
        mErrorInfoVIew = (ErrorInfoView) rootView.findViewById(R.id.eiv_deliver_already);
        // Retry and pull-to-refresh call the same presenter method as onResume, but without
        // showFraLoading.
        mErrorInfoVIew.setLoadAgain(v -> {
            if(mDeliverAlreadyPresenter != null) {
                mDeliverAlreadyPresenter.findDeliverSendedData();
            }
        });
        mSpringView = (SpringView) rootView.findViewById(R.id.sv_deliver_already);
        mSpringView.setHeader(new MyRefreshHeader(getActivity()));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if(mDeliverAlreadyPresenter != null) {
                    mDeliverAlreadyPresenter.findDeliverSendedData();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The click handler receives the adapter position, reads the transfer id from mData at
        // that index and passes it as the transfer_id extra.
        mRecyclerView.setAdapter(mDeliverAlreadylAdapter = new DeliverAlreadylAdapter(getContext(), pos -> {
            DeliverSendedData data = mData.get(pos);
            Intent intent = new Intent(getActivity(), DeliverAlreadyDetailActivity.class);
            intent.putExtra("transfer_id", data.getTransferId());
            startActivity(intent);
        }));
        // The adapter doubles as the margin provider, so the divider insets for each row come from
        // it.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
        .showLastDivider()
        .colorResId(R.color.ededed)
        .sizeResId(R.dimen.common_line_hight)
        .marginProvider(mDeliverAlreadylAdapter).build());

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, including on return from the detail screen, so the list shows
        // the latest data.
        if(mDeliverAlreadyPresenter != null) {
            showFraLoading();
            mDeliverAlreadyPresenter.findDeliverSendedData();
        }
    }

}
