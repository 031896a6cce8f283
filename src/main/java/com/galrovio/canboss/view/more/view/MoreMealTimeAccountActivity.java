/*
 * Shows a store's meal-time account: today's amount in a text view and a list filled by an
 * adapter, loaded through an injected presenter that answers in setMoreMealTimeAccountData.
 * onCreate injects dependencies, then initViews reads the intent. With a chosen store, the store
 * id, name and data type come from the extras. Without one, they come from the StoreHolder and the
 * app context. requestNetWorkGetData picks the title from the boss role and store data type, then
 * asks the presenter for data. Any activity result triggers the same request again.
 */
package com.galrovio.canboss.view.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.MoreMealTimeAccountBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.MoreMealTimeAccountAdapter;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * 餐时间账户
 */

public class MoreMealTimeAccountActivity extends BaseTitleActivity implements MoreMealTimeAccountContract.View {

    LinearLayout mExpenseEmpty;
    TextView mMoreUnit;
    String mUnit;

    private RecyclerView mMoreRcy;
    private TextView mMoreIncome;

    @Inject
    MoreMealTimeAccountPresenter mMorePresenter;

    MoreMealTimeAccountAdapter mMoreMealTimeAccountAdapter;

    @Inject
    StoreHolder mStoreHolder;

    boolean isChooseStore;
    String mCurrentStoreName;
    String mCurrentStoreId;
    int mCurrentDataType;
    String mRoleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_mealtime_account);
        // Injection must run before initViews, because initViews reads mStoreHolder and
        // requestNetWorkGetData calls mMorePresenter; both would still be null otherwise.
        DaggerMoreMealTimeAccountComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .moreMealTimeAccountPresenterModule(new MoreMealTimeAccountPresenterModule(this))
                .build().inject(this);
        initViews();
    }


    private void initViews() {
        mExpenseEmpty= $(R.id.more_mealtime);
        mMoreIncome= $(R.id.tv_more_activity_income);
        mMoreRcy = $(R.id.rcy_more_mealtime_account);
        mMoreUnit = $(R.id.tv_more_unit);
        mUnit = mMoreUnit.getText().toString().trim();
        // Recolours the last three characters of the label to grey at size 30; for a
        // five-character label the span runs from index 2 to 5.
        mMoreUnit.setText(StringUtils.changeTextViewColorAndSize(mUnit,mUnit.length()-3,mUnit.length(), Color.parseColor("#777777"),30));

        Intent intent = getIntent();
        isChooseStore = intent.getBooleanExtra("isChooseStore", false);
        mRoleId = intent.getStringExtra("roleId");
        // The adapter is built once and keeps the role id for all later setDate calls.
        if (mMoreMealTimeAccountAdapter==null){
            mMoreMealTimeAccountAdapter = new MoreMealTimeAccountAdapter(this,mRoleId);
        }

        mMoreRcy.setLayoutManager(new LinearLayoutManager(this));
        if (isChooseStore) {
            mCurrentStoreName = intent.getStringExtra("mCurrentStoreName");
            mCurrentStoreId = intent.getStringExtra("mCurrentStoreId");
            // The data type defaults to 1 when the extra is absent.
            mCurrentDataType = intent.getIntExtra("mCurrentDataType",1);
            mMoreMealTimeAccountAdapter.setSelectStoreData(isChooseStore,mCurrentStoreName,mCurrentStoreId,mCurrentDataType);
            requestNetWorkGetData();
            setTitle(mCurrentStoreName);
        } else {
            // Without a chosen store, mCurrentDataType stays 0 until a successful response sets it
            // to 1.
            mCurrentStoreId = mStoreHolder.getStoreId();
            mCurrentStoreName = mAppContext.getmStoreName();
            requestNetWorkGetData();
        }

    }


    private void requestNetWorkGetData() {
        // For a boss whose store data type is 1 or 2, the title is fixed and the StoreHolder id is
        // overwritten. The request below still sends mCurrentStoreId, which was read earlier.
        if (mAppContext.isBoss()) {
            if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 2) {
                setTitle("餐时间帐户");
                mStoreHolder.setStoreId(mAppContext.getmStoreId());
            }else{
                if (isChooseStore) {
                    setTitle(mCurrentStoreName);
                }else{
                    setTitle("餐时间帐户");
                }
            }
        } else {
            // Non-boss users always see the store name as title.
            setTitle(mCurrentStoreName);
        }
        mMorePresenter.getMoreMealTimeAccountData(mCurrentStoreId);
        // The loading indicator is hidden in both branches of the callback.
        showLoading();
    }

    @Override
    public void setMoreMealTimeAccountData(boolean isSuccess, MoreMealTimeAccountBean bean, String... messages) {
        if (isSuccess) {
            hideLoading();
            mExpenseEmpty.setVisibility(View.VISIBLE);

            // A null bean on success leaves the previous amount and list unchanged.
            if (bean!=null) {
                mMoreIncome.setText(bean.getTodayAmount());
                if (isChooseStore) {
                    mMoreMealTimeAccountAdapter.setDate(bean.getPayTodayAmount(),mCurrentDataType);
                }else {
                    // Without a chosen store, the list is always filled with data type 1.
                    mCurrentDataType = 1;
                    mMoreMealTimeAccountAdapter.setDate(bean.getPayTodayAmount(),mCurrentDataType);
                }
                mMoreRcy.setAdapter(mMoreMealTimeAccountAdapter);
            }
        } else {
            hideLoading();
            mExpenseEmpty.setVisibility(View.GONE);
            // Arrays.toString gives "[a, b]" and the replaces strip the brackets, leaving "a, b";
            // brackets inside a message are stripped too.
            Toast.makeText(MoreMealTimeAccountActivity.this, Arrays.toString(messages).replace("[", "").replace("]", ""), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reloads after any result, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新获取数据
        requestNetWorkGetData();
    }

}
