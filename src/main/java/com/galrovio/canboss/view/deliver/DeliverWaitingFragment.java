/*
 * Shows the deliveries waiting to go out, in two tabs (stalls and materials) that share one
 * SpringView, one RecyclerView and one DeliverWaitingStallAdapter. Data is loaded in onResume, on
 * pull-to-refresh and on the error view's retry. The injected presenter then calls back either
 * onDeliverWaitingDataReturn or onError, and the lists themselves are read from the presenter's
 * cache. mCurrentType decides which list a data return renders. mIsError and mNoWarehouse let a
 * tab click redraw the error state without a new request.
 */
package com.galrovio.canboss.view.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.model.bean.DeliverWaitingStall;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.deliver.adapter.DeliverWaitingStallAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

/**
 * 等待配送界面
 */

public class DeliverWaitingFragment extends BaseFragment implements DeliverWaitingContract.View{
    /**
     * Tab ids passed to the adapter's setDatas together with the list. They are also stored in
     * mCurrentType, which starts at 0, so the stall tab is current until the material layout is
     * clicked.
     */
    public static final int CURRENT_TYPE_MATERIAL = 1;
    public static final int CURRENT_TYPE_STALL = 0;
    ViewGroup lytMaterial;
    ViewGroup lytStall;
    View rootView;
    @Inject
    DeliverWaitingPresenter mDeliverWaitingPresenter;
    RecyclerView rcyStall;
    DeliverWaitingStallAdapter mDeliverWaitingStallAdapter;
    private SpringView mSvStall;
    /**
     * Set by onError and cleared by onDeliverWaitingDataReturn. While true, a tab click hides the
     * list and shows the error view instead of reading the presenter's cache.
     */
    private boolean mIsError;
    private ErrorInfoView mErrorInfoVIew;
    /**
     * Last flag passed to onError. It picks the no-warehouse message over the generic error style
     * when a tab is clicked during an error.
     */
    private boolean mNoWarehouse;
    private int mCurrentType = 0;

    public static DeliverWaitingFragment newInstance(){
        return new DeliverWaitingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView and onResume touch
        // mDeliverWaitingPresenter. The module receives this fragment, which the presenter
        // receives as its view for callbacks.
        DaggerDeliverWaitingComponent
                .builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverWaitingModule(new DeliverWaitingModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deliver_waiting, container, false);
        lytStall = (ViewGroup) rootView.findViewById(R.id.lyt_deliver_stall);
        mErrorInfoVIew = (ErrorInfoView) rootView.findViewById(R.id.eiv_deliver_waiting);
        // Retry reloads without showLoading, unlike onResume; the reply still calls
        // hideFraLoading.
        mErrorInfoVIew.setLoadAgain(v -> {
            getDeliverWaitingData();
        });
        mSvStall = (SpringView) rootView.findViewById(R.id.sv_deliver_waiting_stall);
        mSvStall.setHeader(new MyRefreshHeader(getActivity()));
        mSvStall.setType(SpringView.Type.FOLLOW);
        // Only pull-down refresh is handled; it re-requests both lists at once, since one service
        // call returns both.
        mSvStall.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getDeliverWaitingData();
            }
            @Override
            public void onLoadMore() {
            }
        });
        lytMaterial = (ViewGroup) rootView.findViewById(R.id.lyt_deliver_material);
        lytMaterial.setOnClickListener(mOnClickListener);
        lytStall.setOnClickListener(mOnClickListener);
        rcyStall = (RecyclerView) rootView.findViewById(R.id.rcy_stall_wait_deliver);
        rcyStall.setLayoutManager(new LinearLayoutManager(getContext()));
        // One adapter serves both tabs. A click hands the tapped item to nav, which picks the
        // screen by the item's class.
        rcyStall.setAdapter(mDeliverWaitingStallAdapter = new DeliverWaitingStallAdapter(getContext(), o -> {
            nav(o);
        }));
        // The adapter also acts as the divider margin provider; the last divider is drawn too.
        rcyStall.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mDeliverWaitingStallAdapter)
                .build());
        lytStall.setOnClickListener(mOnClickListener);
        return rootView;
    }

    /**
     * 获取数据
     */
    private void getDeliverWaitingData() {
        // Guards against a call before onCreate has injected the presenter.
        if(mDeliverWaitingPresenter != null){
            mDeliverWaitingPresenter.findDeliverWaitingData();
        }
    }

    /**
     * Only the stall and material layouts register this listener, so any id other than the stall
     * layout means the material tab. Each branch sets mCurrentType first, so a later data return
     * fills the tab now shown.
     */
    View.OnClickListener mOnClickListener = view -> {
        if(view.getId() == R.id.lyt_deliver_stall){
            mCurrentType = CURRENT_TYPE_STALL;
            if(!mIsError) {
                mSvStall.setVisibility(View.VISIBLE);
                List<DeliverWaitingStall> deliverWaitingStalls = mDeliverWaitingPresenter.getDeliverWaitingStalls();
                // The list is null until the first successful load, because the presenter's cache
                // is still null. Null and empty both show error style 1.
                if (deliverWaitingStalls != null && deliverWaitingStalls.size() > 0) {
                    rcyStall.setVisibility(View.VISIBLE);
                    mErrorInfoVIew.setVisibility(View.GONE);
                    mDeliverWaitingStallAdapter.setDatas(deliverWaitingStalls, CURRENT_TYPE_STALL);
                }else {
                    rcyStall.setVisibility(View.GONE);
                    mErrorInfoVIew.setStyle(1);
                    mErrorInfoVIew.setVisibility(View.VISIBLE);
                }
            }else {
                mSvStall.setVisibility(View.GONE);
                rcyStall.setVisibility(View.GONE);
                if(mNoWarehouse){
                    mErrorInfoVIew.setVisibility(View.VISIBLE);
                    mErrorInfoVIew.setStyle(1, getString(R.string.deliver_sotre_no_warehouse));
                }else {
                    mErrorInfoVIew.setStyle(0);
                    mErrorInfoVIew.setVisibility(View.VISIBLE);
                }
            }
            // Moves the selection bar under the stall label, and colors it d4342f while the
            // material label gets a777777; the else branch mirrors this.
            rootView.findViewById(R.id.v_stall_tab_bar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.v_material_tab_bar).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.txt_stall_label)).setTextColor(getContext().getResources().getColor(R.color.d4342f));
            ((TextView) rootView.findViewById(R.id.txt_material_label)).setTextColor(getContext().getResources().getColor(R.color.a777777));
        }else {
            // Same handling as the stall branch, but over the material list from the presenter.
            mCurrentType = CURRENT_TYPE_MATERIAL;
            if(!mIsError) {
                mSvStall.setVisibility(View.VISIBLE);
                List<DeliverMaterial> deliverWaitingMaterials = mDeliverWaitingPresenter.getDeliverWaitingMaterials();
                if (deliverWaitingMaterials != null && deliverWaitingMaterials.size() > 0) {
                    rcyStall.setVisibility(View.VISIBLE);
                    mDeliverWaitingStallAdapter.setDatas(deliverWaitingMaterials, CURRENT_TYPE_MATERIAL);
                    mErrorInfoVIew.setVisibility(View.GONE);
                }else {
                    rcyStall.setVisibility(View.GONE);
                    mErrorInfoVIew.setVisibility(View.VISIBLE);
                    mErrorInfoVIew.setStyle(1);
                }
            }else {
                mSvStall.setVisibility(View.GONE);
                rcyStall.setVisibility(View.GONE);
                if(mNoWarehouse){
                    mErrorInfoVIew.setVisibility(View.VISIBLE);
                    mErrorInfoVIew.setStyle(1, getString(R.string.deliver_sotre_no_warehouse));
                }else {
                    mErrorInfoVIew.setStyle(0);
                    mErrorInfoVIew.setVisibility(View.VISIBLE);
                }
            }
            rootView.findViewById(R.id.v_stall_tab_bar).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_material_tab_bar).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.txt_stall_label)).setTextColor(getContext().getResources().getColor(R.color.a777777));
            ((TextView) rootView.findViewById(R.id.txt_material_label)).setTextColor(getContext().getResources().getColor(R.color.d4342f));
        }
    };

    /**
     * Items that are neither DeliverWaitingStall nor DeliverMaterial start nothing.
     */
    private void nav(Object o) {
        if(o instanceof DeliverWaitingStall){
            // departmentId is read from the static PermissionsHolder at click time, not from the
            // item.
            startActivity(new Intent(getContext(), DeliverSubmitActivity.class)
                .putExtra("transferId", ((DeliverWaitingStall) o).getTransferId())
                .putExtra("departmentId", PermissionsHolder.departmentId));
        }else if(o instanceof DeliverMaterial){
            startActivity(new Intent(getContext(), DeliverWaitingMaterialDetailActivity.class)
                    .putExtra("classId", ((DeliverMaterial) o).getMaterialClassId()));
        }
    }

    @Override
    public void onDeliverWaitingDataReturn(boolean isSuccess) {
        // mIsError is cleared even when isSuccess is false, in which case the current views are
        // otherwise left as they are.
        hideFraLoading();
        mIsError = false;
        mSvStall.onFinishFreshAndLoad();
        mSvStall.setVisibility(View.VISIBLE);
        if(isSuccess){
            // Only the current tab is redrawn. The other tab reads the same cached data when its
            // layout is clicked.
            switch (mCurrentType){
                case CURRENT_TYPE_STALL:
                    List<DeliverWaitingStall> deliverWaitingStalls = mDeliverWaitingPresenter.getDeliverWaitingStalls();
                    if(deliverWaitingStalls != null && deliverWaitingStalls.size() > 0){
                        rcyStall.setVisibility(View.VISIBLE);
                        mDeliverWaitingStallAdapter.setDatas(deliverWaitingStalls, CURRENT_TYPE_STALL);
                       mErrorInfoVIew.setVisibility(View.GONE);
                    }else {
                        rcyStall.setVisibility(View.GONE);
                        mErrorInfoVIew.setStyle(1);
                        mErrorInfoVIew.setVisibility(View.VISIBLE);
                    }
                    break;
                case CURRENT_TYPE_MATERIAL:
                    List<DeliverMaterial> deliverWaitingMaterials = mDeliverWaitingPresenter.getDeliverWaitingMaterials();
                    if(deliverWaitingMaterials != null && deliverWaitingMaterials.size() > 0){
                        rcyStall.setVisibility(View.VISIBLE);
                        mDeliverWaitingStallAdapter.setDatas(deliverWaitingMaterials, CURRENT_TYPE_MATERIAL);
                        mErrorInfoVIew.setVisibility(View.GONE);
                    }else {
                        rcyStall.setVisibility(View.GONE);
                        mErrorInfoVIew.setStyle(1);
                        mErrorInfoVIew.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(boolean noWarehose, String msg) {
        // The refresh spinner is stopped on failure too, so a pull-to-refresh does not hang.
        hideFraLoading();
        mSvStall.onFinishFreshAndLoad();
        mSvStall.setVisibility(View.GONE);
        mNoWarehouse = noWarehose;
        mIsError = true;
        rcyStall.setVisibility(View.GONE);
        // A no-warehouse error shows the message inside the error view. Other errors use style 0
        // and also show the message as a centered toast.
        if(noWarehose){
           mErrorInfoVIew.setVisibility(View.VISIBLE);
           mErrorInfoVIew.setStyle(1, msg);
        }else {
            mErrorInfoVIew.setStyle(0);
            mErrorInfoVIew.setVisibility(View.VISIBLE);
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from DeliverSubmitActivity or the material detail
        // screen reloads both lists with a loading indicator.
        if(mDeliverWaitingPresenter != null){
            showFraLoading();
            mDeliverWaitingPresenter.findDeliverWaitingData();
        }
    }
}
