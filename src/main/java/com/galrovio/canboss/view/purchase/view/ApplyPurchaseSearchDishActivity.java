/*
 * Searches a department's dishes by name or pinyin and lets the user set quantities, returning the
 * chosen dishes to the caller. onCreate seeds mAddDishList from the caller, and initData asks the
 * presenter for all dishes. getAllDishResponse caches them in mAllDish and focuses the search box.
 * Each startSearch filters that cache and attaches a new adapter whose callback edits
 * mAddDishList. Confirm returns the list with result code 111, and back navigation returns it with
 * 110.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.adapter.ApplyPurchaseSearchDishAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ApplyPurchaseSearchDishActivity extends BaseTitleActivity implements ApplyPurchaseSearchDishContract.View {

    @Inject
    ApplyPurchaseSearchDishPresenter mPresenter;
    private RecyclerView mRcyContent;
    /**
     * Dishes matching the latest query; the adapter displays this list and it is cleared at the
     * start of each non-empty search.
     */
    private List<PurchaseAddDishGetDishDetailBean> mSearchList = new ArrayList<>();
    private List<PurchaseAddDishGetDishDetailBean> mAllDish = new ArrayList<>();
    private LinearLayout mLlyNoDataRoot;
    private ApplyPurchaseSearchDishAdapter mSearchDishAdapter;
    private LinearLayout mLlyBottomAdd;
    private TextView mTvDishCount;
    /**
     * Running selection, seeded from the "mAfterAddDishList" extra and passed to the presenter;
     * each dish id is kept once because the adapter callback updates an existing entry instead of
     * adding another.
     */
    private ArrayList<PurchaseAddDishGetDishDetailBean> mAddDishList = new ArrayList<>();
    private long[] mAlreadyAddDishIds;
    private long mDepartmentId;
    private Space mSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_purchase_seach_dish);
        DaggerApplyPurchaseSearchDishComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .applyPurchaseSearchDishPresenterModule(new ApplyPurchaseSearchDishPresenterModule(this))
                .build()
                .inject(this);
        Intent intent = getIntent();
        mSearchList.clear();
        mAllDish.clear();
        mAddDishList.clear();
        if (intent != null) {
            ArrayList<PurchaseAddDishGetDishDetailBean> mAfterAddDishList = intent
                    .getParcelableArrayListExtra("mAfterAddDishList");
            if (mAfterAddDishList != null && !mAfterAddDishList.isEmpty()) {
                mAddDishList.addAll(mAfterAddDishList);
            }
            mAlreadyAddDishIds = intent
                    .getLongArrayExtra("mAlreadyAddDishIds");
            // A missing extra becomes an empty array so the presenter always receives a non-null
            // id list.
            if (mAlreadyAddDishIds == null) {
                mAlreadyAddDishIds = new long[]{};
            }
            mDepartmentId = intent.getLongExtra("mDepartmentId", -1);
        }
        initViews();
        initData();
    }

    /**
     * The presenter receives the selection list even when the department id is -1, but the dish
     * request is sent only for a real id.
     */
    private void initData() {
        if (mPresenter != null) {
            mPresenter.setData(mAddDishList);
            if (mDepartmentId != -1) {
                showLoading();
                mPresenter.getAllDish(mDepartmentId, mAlreadyAddDishIds);
            }
        }
    }

    private void initViews() {
        showSearchTitle();
        mRcyContent = findViewById(com.galrovio.canboss.time.R.id.rcy_content);
        mLlyNoDataRoot = findViewById(R.id.lly_no_search_data_root);
        mLlyBottomAdd = findViewById(R.id.lly_bottom_add_root);
        mTvDishCount = findViewById(R.id.tv_dish_total_count);
        TextView mTvConfirmAdd = findViewById(R.id.tv_confirm_add);
        mTvDishCount.setText(String.valueOf(mAddDishList.size()));
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));

        // The bottom add bar is hidden while the keyboard is open and shown again 90 ms after it
        // closes.
        KeyboardVisibilityEvent.setEventListener(this, (isOpen) -> {
            if (isOpen) {
                mLlyBottomAdd.setVisibility(View.GONE);
            } else {
                mLlyBottomAdd.postDelayed(() -> {
                    mLlyBottomAdd.setVisibility(View.VISIBLE);
                }, 90);
            }
        });

        // Taps within 500 ms of an accepted one are ignored. An empty selection only shows a
        // toast, and otherwise the activity finishes with result code 111.
        RxView.clicks(mTvConfirmAdd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (mAddDishList.isEmpty()) {
                        CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.base_please_add_dish));
                    } else {
                        setResult(111, new Intent()
                                .putParcelableArrayListExtra("add_dish_lis", mAddDishList));
                        finish();
                    }
                });

    }

    @Override
    public void startSearch(String text) {
        if (TextUtils.isEmpty(text)) {
            mLlyNoDataRoot.setVisibility(View.GONE);
            mRcyContent.setVisibility(View.GONE);
        } else {
            mSearchList.clear();
            if (StringUtils.isAllLetter(text)) {
                text = text.toLowerCase();
                for (PurchaseAddDishGetDishDetailBean dish : mAllDish) {
                    String pinyin = dish.getPinyin();
                    if (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(text)) {
                        mSearchList.add(dish);
                    }
                }
            } else {
                for (PurchaseAddDishGetDishDetailBean dish : mAllDish) {
                    String dishName = dish.getDishName();
                    if (!TextUtils.isEmpty(dishName) && dishName.contains(text)) {
                        mSearchList.add(dish);
                    }
                }
            }
            if (mSearchList.isEmpty()) {
                mRcyContent.setVisibility(View.GONE);
                mLlyNoDataRoot.setVisibility(View.VISIBLE);
            } else {
                mRcyContent.setVisibility(View.VISIBLE);
                mLlyNoDataRoot.setVisibility(View.GONE);

                //排序
                Collections.sort(mSearchList);

                // A new adapter with its own quantity callback is attached for every non-empty
                // result set.
                mSearchDishAdapter = null;
                mRcyContent.setAdapter(mSearchDishAdapter = new ApplyPurchaseSearchDishAdapter(this, data -> {
                    BigDecimal chosenNum = data.getDishNum();
                    // Only the sign is checked, so any positive quantity such as 0.5 keeps
                    // the dish. A kept dish stores the full BigDecimal.
                    int dishNum = chosenNum.signum();
                    long dishId = data.getDishId();
                    if (dishNum > 0) {
                        boolean isExist = false;
                        for (PurchaseAddDishGetDishDetailBean addDishGetDishDetailBean : mAddDishList) {
                            if (addDishGetDishDetailBean.getDishId() == dishId) {
                                addDishGetDishDetailBean.setDishNum(chosenNum);
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mAddDishList.add(data);
                        }
                    } else {
                        // Scans from the end and removes the first matching id, which is enough
                        // because ids are stored once.
                        for (int i = mAddDishList.size() - 1; i >= 0; i--) {
                            if (mAddDishList.get(i).getDishId() == dishId) {
                                mAddDishList.remove(i);
                                break;
                            }
                        }
                    }
                    // The count label always shows the number of distinct dishes, not the sum of
                    // quantities.
                    mTvDishCount.setText(String.valueOf(mAddDishList.size()));
                }));

                mSearchDishAdapter.setData(mSearchList);
            }
        }
    }

    /**
     * Back navigation also returns the current selection, but with result code 110 so the caller
     * can tell it from a confirm. The keyboard is closed using the tapped view's window token
     * before the base back handling runs.
     */
    @Override
    public void onNavBack(View v) {
        setResult(110, new Intent()
                .putParcelableArrayListExtra("add_dish_lis", mAddDishList));
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        super.onNavBack(v);
    }

    @Override
    public void getAllDishResponse(List<PurchaseAddDishGetDishDetailBean> data) {
        hideLoading();
        hideErrorView();
        if (data != null && !data.isEmpty()) {
            mAllDish.addAll(data);
            searchRequestFocus();
        }
    }

    /**
     * Any load failure shows the page-level error view and the message as a bottom toast.
     */
    @Override
    public void showError(String msg) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastBottom(CanBossAppContext.getInstance(), msg);
    }
}
