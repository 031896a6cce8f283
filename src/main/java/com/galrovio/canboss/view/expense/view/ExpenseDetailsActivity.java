/*
 * Shows the expense breakdown for one expense account item on one date, sorted so the highest
 * turnover rate comes first. onCreate reads the item id, type, date and group from the intent,
 * injects the presenter, and then builds the list with a column-title header. initViews starts the
 * first request, and pull-to-refresh and the retry button repeat the same request. The presenter
 * answers through setExpenseDetailData, which shows exactly one of three panels: the list, the
 * no-data page or the no-network page.
 */
package com.galrovio.canboss.view.expense.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.ExpenseDetailDataBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.ExpenseDetailsAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ExpenseDetailsActivity extends BaseTitleActivity implements ExpenseDetailsContract.View{
    @Inject
    ExpenseDetailsPresenter mExpensePresenter;
    /**
     * Date in yyyy-MM-dd form, from the intent. It is sent to the presenter as is and reformatted
     * for the date label.
     */
    String mNetDate;
    /**
     * Read from the intent in onCreate, but initViews overwrites it with the reformatted mNetDate
     * before it is displayed.
     */
    String mShowTime;
    String mGroup;
    RelativeLayout mHaveNoNet;
    Button mLoadAgain;
    RelativeLayout mHaveNoDataPage ;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private ExpenseDetailsAdapter mExpenseDetailsAdapter;

    private SpringView mExpenseDetailSwipe;
    private String mExpenseAccountItemId;
    private String mExpenseType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gross_margin_detail);

        // Injection must come before initViews, because requestExpenseDetailNetWork silently skips
        // the request while mExpensePresenter is null.
        DaggerExpenseDetailsComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .expenseDetailsPresenterModule(new ExpenseDetailsPresenterModule(this)).build()
                .inject(this);

        // These extras must be read before initViews, which uses mExpenseType for the title and
        // mNetDate for parsing and requests.
        mExpenseAccountItemId = getIntent().getStringExtra("expense_item_account_id");
        mExpenseType = getIntent().getStringExtra("expense_type");
        mNetDate = getIntent().getStringExtra("date");
        mGroup = getIntent().getStringExtra("group");
        mShowTime = getIntent().getStringExtra("showTime");

        initViews();

    }

    private void initViews(){

        setTitle(mExpenseType);
        RecyclerView recyclerView = $(R.id.rcy_gmr_detail);
        mHaveNoNet = $(R.id.lyt_details_no_net);
        mLoadAgain = $(R.id.btn_details_again);
        mHaveNoDataPage = $(R.id.lyt_cost_no_data);
        mExpenseDetailSwipe = $(R.id.swipe_activity_gmr_detail);
        // The display pattern puts literal year, month and day markers after each number, so the
        // yyyy-MM-dd input is shown in that form on the date label.
        SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormat.parse(mNetDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mShowTime = chineseDateFormat.format(date);

        mExpenseDetailSwipe.setHeader(new MyRefreshHeader(this));
        mExpenseDetailSwipe.setType(SpringView.Type.FOLLOW);
        // Only pull-down refresh does anything; onLoadMore is empty, so pulling up never loads
        // further pages.
        mExpenseDetailSwipe.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestExpenseDetailNetWork();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Inflated with no parent and added as the wrapper's header, so this column-title row sits
        // at position 0 above every adapter row. Its sort arrow is hidden because the order here
        // is fixed.
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.activity_gmr_detail_suspend_item, null);
        TextView type = $(headerView,R.id.txt_detail_suspend_type);
        TextView money = $(headerView,R.id.txt_detail_suspend_money);
        TextView proportion = $(headerView,R.id.txt_detail_suspend_sort);
        ImageView img_arrow = $(headerView,R.id.img_detail_suspend_sort);
        type.setText(R.string.project);
        money.setText(R.string.expense);
        proportion.setText(R.string.turnover_rate);
        proportion.setPadding(0,0,0,0);
        img_arrow.setVisibility(View.GONE);

        TextView mTvRevenueStoreName = $(R.id.tv_revenue_store_name);
        TextView mTvStoreNameDate = $(R.id.tv_revenue_date);
        mTvRevenueStoreName.setText(mAppContext.getmStoreName());
        mTvStoreNameDate.setText(mShowTime);

        if (mExpenseDetailsAdapter == null) {
            mExpenseDetailsAdapter = new ExpenseDetailsAdapter(this);
        }

        // The wrapper holds the adapter, so the RecyclerView sees the header plus the adapter's
        // rows. Data goes into the inner adapter, but change notices must go through the wrapper.
        if (mHeaderAndFooterWrapper == null) {
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mExpenseDetailsAdapter);
        }
        mHeaderAndFooterWrapper.addHeaderView(headerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mHeaderAndFooterWrapper);

        requestExpenseDetailNetWork();

        // Retry sends the same request as the first load and the pull-to-refresh.
        mLoadAgain.setOnClickListener(v ->{ requestExpenseDetailNetWork();});
    }

    /**
     * Picks the scope from the store data type. For types 1 or 3 it sends the store id with an
     * empty area id; for any other type it sends an empty store id with the area id. The loading
     * indicator shows only when a request is actually sent.
     */
    private void requestExpenseDetailNetWork() {
        if (mExpensePresenter != null) {
            if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 3) {
                mExpensePresenter.getExpenseDetailData(mNetDate,mGroup,mExpenseAccountItemId,mAppContext.getmStoreId(),"");
                showLoading();
            } else {
                mExpensePresenter.getExpenseDetailData(mNetDate,mGroup,mExpenseAccountItemId,"",mAppContext.getAreaId());
                showLoading();
            }
        }
    }

    @Override
    public void setExpenseDetailData(boolean isSuccess, List<ExpenseDetailDataBean> detailDataBeans, String... errorMsg) {
        if (isSuccess) {
            hideLoading();
            // Ends the refresh header's animation on both paths, so a pull-to-refresh never stays
            // spinning.
            mExpenseDetailSwipe.onFinishFreshAndLoad();
            mHaveNoDataPage.setVisibility(View.GONE);
            mExpenseDetailSwipe.setVisibility(View.VISIBLE);
            mHaveNoNet.setVisibility(View.GONE);
            if (detailDataBeans == null || detailDataBeans.size() == 0) {
                mHaveNoDataPage.setVisibility(View.VISIBLE);
                mExpenseDetailSwipe.setVisibility(View.GONE);
                mHaveNoNet.setVisibility(View.GONE);
            } else {
                // highest turnover rate first
                Collections.sort(detailDataBeans,(o1,o2)->{
                    // Rates are compared as doubles, so any gap orders; for example 0.25 comes
                    // before 0.20. Equal rates compare equal, and Collections.sort is stable,
                    // so such rows keep their received order.
                    return Double.compare(o2.getTurnoverRate(), o1.getTurnoverRate());
                });
                // The sorted list goes to the inner adapter, then the wrapper is notified so
                // positions stay offset by the header.
                mExpenseDetailsAdapter.setData(detailDataBeans);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        } else {
            hideLoading();
            mExpenseDetailSwipe.onFinishFreshAndLoad();
            mHaveNoDataPage.setVisibility(View.GONE);
            mExpenseDetailSwipe.setVisibility(View.GONE);
            mHaveNoNet.setVisibility(View.VISIBLE);
            // The varargs message is joined by Arrays.toString and then has its brackets removed.
            // For example, {"a","b"} becomes "[a, b]" and is shown as "a, b"; any brackets inside
            // the messages are removed too.
            Toast.makeText(ExpenseDetailsActivity.this, Arrays.toString(errorMsg).replace("[","").replace("]",""), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading indicator in case the activity is destroyed while a request is still
        // pending.
        hideLoading();
    }
}
