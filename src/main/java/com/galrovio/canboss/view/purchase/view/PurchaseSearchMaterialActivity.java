/*
 * Keeps a working selection of counted materials across repeated searches. Results go through the
 * shared add-dish presenter, using a request that carries the keyword and the excluded ids. Each
 * result whose id is already selected is swapped for the selected bean, so count edits land on a
 * single object. The adapter's change callback pulls newly counted results into the selection.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.PurchaseTemporaryCategoryBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialDetailReq;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseSearchMaterialAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Searching the self-purchase materials by name or pinyin from PurchaseAddDishActivity: in
 * "addMaterialList" (the materials given a count there) and "mShowMaterialList" (ids already on the
 * receipt, left out). Counts typed here go into that selection; back hands it all back with 333,
 * 确认 hands its counted materials on with 111.
 */
public class PurchaseSearchMaterialActivity extends BaseTitleActivity implements PurchaseAddDishContract.View {
    /**
     * Injected through PurchaseAddDishComponent; only getMaterialDetail is called here.
     */
    @Inject
    PurchaseAddDishPresenter mPresenter;
    /**
     * The working selection; it gains newly counted beans and is what both back and 确认 return.
     */
    private ArrayList<PurchaseMaterialDetailBean> mSelection;
    private final List<PurchaseMaterialDetailBean> mFound = new ArrayList<>();
    /**
     * Kept across searches: it holds the excluded ids from the intent and the latest trimmed
     * keyword.
     */
    private final PurchaseTempAddMaterialDetailReq mReq = new PurchaseTempAddMaterialDetailReq();
    private PurchaseSearchMaterialAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_search_material);
        DaggerPurchaseAddDishComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .purchaseAddDishPresenterModule(new PurchaseAddDishPresenterModule(this)).build().inject(this);
        // The extra must be present, because building an ArrayList from null throws.
        mSelection = new ArrayList<>(getIntent().<PurchaseMaterialDetailBean>getParcelableArrayListExtra("addMaterialList"));
        mReq.setMaterialId(getIntent().getLongArrayExtra("mShowMaterialList"));
        showSearchTitle();
        RecyclerView list = $(R.id.rcy_purchase_search_material);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Called on adapter changes: a shown bean with a positive count that is not yet selected
        // is added. Counts must parse as numbers. A bean later set back to 0 stays in the
        // selection.
        list.setAdapter(mAdapter = new PurchaseSearchMaterialAdapter(this, () -> {
            for (PurchaseMaterialDetailBean bean : mFound) {
                if (!mSelection.contains(bean) && Double.parseDouble(bean.getCount()) > 0) {
                    mSelection.add(bean);
                }
            }
        }));
        // Only beans with a positive count leave with 111; if there are none, a toast asks for
        // materials and the screen stays open.
        $(R.id.btn_purchase_search_confirm).setOnClickListener(v -> {
            ArrayList<PurchaseMaterialDetailBean> counted = new ArrayList<>();
            for (PurchaseMaterialDetailBean bean : mSelection) {
                if (Double.parseDouble(bean.getCount()) > 0) {
                    counted.add(bean);
                }
            }
            if (counted.isEmpty()) {
                CustomToast.showToastCenter(this, getString(R.string.please_add_material));
            } else {
                setResult(111, new Intent().putParcelableArrayListExtra("addAllMaterialList", counted));
                finish();
            }
        });
    }

    @Override
    public void startSearch(String keyWord) {
        mReq.setMaterialName(keyWord.trim());
        // A blank keyword clears the list locally without any request.
        if (keyWord.trim().isEmpty()) {
            onMaterialDetail(new ArrayList<>());
        } else {
            mPresenter.getMaterialDetail(mReq);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity so that it reaches the caller.
        // Unlike 确认, this includes beans with a zero count.
        setResult(333, new Intent().putParcelableArrayListExtra("addAllMaterialList", mSelection));
        super.onBackPressed();
    }

    @Override
    public void onNavBack(View v) {
        onBackPressed();
    }

    @Override
    public void showMaterialCategory(List<PurchaseTemporaryCategoryBean> list) {
    }

    /** A material already counted shows (and edits) its selected line. */
    @Override
    public void onMaterialDetail(List<PurchaseMaterialDetailBean> list) {
        // With duplicate ids in the selection, the last matching bean is the one shown.
        mFound.clear();
        for (PurchaseMaterialDetailBean bean : list) {
            PurchaseMaterialDetailBean shown = bean;
            for (PurchaseMaterialDetailBean selected : mSelection) {
                if (selected.getMaterialId() == bean.getMaterialId()) {
                    shown = selected;
                }
            }
            mFound.add(shown);
        }
        mAdapter.setData(mFound);
    }

    @Override
    public void showError(String message) {
        CustomToast.showToastBottom(this, message);
    }
}
