/*
 * Shows a paged list of past return requests, filtered by department, time range and status
 * through three drop-down menus. onCreate injects the presenter and builds the department list
 * from the launching intent. initView then wires the menus, pull-to-refresh and the list, and
 * initData asks for the first page. Every filter change resets mPage to 0 and reloads. The
 * presenter answers through showHistories, which appends pages to the shared result list, or
 * through onError, which shows the error view. Tapping a row opens that return's detail screen.
 */
package com.galrovio.canboss.view.returns;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.ReturnHistory;
import com.galrovio.canboss.model.bean.ReturnHistoryBean;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.returns.adapters.ReturnHistoryAdapter;
import com.galrovio.canboss.view.returns.adapters.ReturnHistoryDeptAdapter;
import com.galrovio.canboss.view.returns.adapters.ReturnHistoryDownAdapter;
import com.galrovio.canboss.widget.DropDownMenu;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 *退货历史
 */
public class ReturnHistoryActivity extends BaseTitleActivity implements ReturnHistoryContract.View {

	@Inject
	ReturnHistoryPresenter mReturnHistoryPresenter;

	RecyclerView rcyHistory;
	View rootView;

	ReturnHistoryAdapter mReturnHistoryAdapter;
	DropDownMenu mDropDownMenu;
	ReturnHistoryDeptAdapter mReturnHistorySupplierAdapter;
	ReturnHistoryDownAdapter timeAdapter;
	ReturnHistoryDownAdapter statusAdapter;
	private SpringView mSpringView;
	private ErrorInfoView mErrorInfoVIew;

	//部门id
	long departmentId = 0;
	//状态id
	int statusCode;
	//时间id
	int dateCode = 3;

	/**
	 * mPage is the next page to request and counts only pages that returned rows; mPageCount is
	 * the total page count from the last response.
	 */
	int mPageCount = 0;
	int mPage = 0;
	int mPageSize = 20;

	/**
	 * The time and status defaults describe the entries at the positions where dateCode (3) and
	 * statusCode (0) start.
	 */
	String defaultSupplierTitle = "全部部门";
	String defaultTimeTitle = "时间(近三天)";
	String defaultStateTitle = "状态(全部)";
	/**
	 * A clicked row's index in these arrays becomes dateCode or statusCode and is sent to the
	 * presenter.
	 */
	String[] times = {"全部时间", "今天", "昨天", "近三天", "近七天", "近一个月"};
	String[] status = {"全部状态", "待确定", "已退货", "已拒绝"};
	List<ReturnSupplier> supplierList;
	private List<View> popupViews = new ArrayList<>();
	ArrayList<TitleItem> mTitleList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DaggerReturnHistoryComponent.builder()
				.appComponent(CanBossAppContext.getAppComponent())
				.returnHistoryPresenterModule(new ReturnHistoryPresenterModule(this))
				.build()
				.inject(this);
		setContentView(R.layout.activity_return_history);
		setTitle("退货历史");
		mTitleList.clear();
		Intent intent = getIntent();
		// When the intent carries a non-empty titleList, every entry is unchecked. An
		// all-departments entry with id 0 is then put first and checked, matching the initial
		// departmentId 0. Without the extra, mTitleList stays empty and the department menu has no
		// rows.
		if (intent != null) {
			List<TitleItem> parcelableArrayListExtra = intent.getParcelableArrayListExtra("titleList");
			if (parcelableArrayListExtra != null && !parcelableArrayListExtra.isEmpty()) {
				for (TitleItem titleItem : parcelableArrayListExtra) {
					titleItem.checked = false;
				}
				TitleItem titleItem = new TitleItem("全部部门", 0L);
				titleItem.checked = true;
				mTitleList.add(titleItem);
				mTitleList.addAll(parcelableArrayListExtra);
			}
		}
		// initView must run before initData, because the results land in the views and adapters it
		// creates.
		initView();
		initData();
	}

	public void initView() {

		// The department title is sized as a whole at 14sp. The time and status titles are greyed
		// at 12sp from offsets 3 and 2 to their ends.
		Spannable span = StringUtils.changeTextViewCharSize(defaultSupplierTitle, DensityUtils.sp2px(this, 14f), 0, defaultSupplierTitle.length());

		Spannable span2 = StringUtils.changeTextViewColorAndSize(defaultTimeTitle, 3, defaultTimeTitle.length(), getResources().getColor(R.color
				.a777777), DensityUtils.sp2px(this, 12f));
		Spannable span3 = StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2, defaultStateTitle.length(), getResources().getColor(R.color
				.a777777), DensityUtils.sp2px(this, 12f));
		Spannable[] strings = {span, span2, span3};
		mDropDownMenu = (DropDownMenu) $(R.id.dropDownMenu);

		ListView supplierView = new ListView(this);
		supplierView.setDivider(getResources().getDrawable(R.color.ededed));
		supplierView.setDividerHeight(1);
		mReturnHistorySupplierAdapter = new ReturnHistoryDeptAdapter(this, mTitleList);
		supplierView.setAdapter(mReturnHistorySupplierAdapter);

		ListView timeView = new ListView(this);
		timeView.setDivider(getResources().getDrawable(R.color.ededed));
		timeView.setDividerHeight(1);
		timeAdapter = new ReturnHistoryDownAdapter(this, times);
		timeAdapter.setCheckItem(dateCode);
		timeView.setAdapter(timeAdapter);

		ListView statusView = new ListView(this);
		statusView.setDivider(getResources().getDrawable(R.color.ededed));
		statusView.setDividerHeight(1);
		statusAdapter = new ReturnHistoryDownAdapter(this, status);
		statusView.setAdapter(statusAdapter);


		// The menu views are added in the same order as the titles in strings: department, time,
		// status.
		popupViews.add(supplierView);
		popupViews.add(timeView);
		popupViews.add(statusView);

		rootView = LayoutInflater.from(this).inflate(R.layout.content_return_history, mDropDownMenu, false);
		rcyHistory = (RecyclerView) rootView.findViewById(R.id.rcy_return_history);
		mSpringView = (SpringView) rootView.findViewById(R.id.sv_return_history);
		mErrorInfoVIew = (ErrorInfoView) rootView.findViewById(R.id.eiv_return_history);

		// Retry reloads with the current filters and mPage, so after an error partway through the
		// list it asks for the same next page again.
		mErrorInfoVIew.setLoadAgain(view -> getReturnData());
		mSpringView.setHeader(new MyRefreshHeader(this));
		mSpringView.setFooter(new DefaultFooter(this));
		mSpringView.setType(SpringView.Type.FOLLOW);
		mSpringView.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				// Resetting mPage makes showHistories clear the accumulated rows before it adds
				// the first page.
				mPage = 0;
				getReturnData();
			}

			@Override
			public void onLoadMore() {
				// Example: with 3 pages reported, three non-empty loads bring mPage to 3. After
				// that, further pulls only stop the footer and show the no-more toast.
				if (mPage < mPageCount) {
					getReturnData();
				}else {
					mSpringView.onFinishFreshAndLoad();
					CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.base_no_more));
				}
			}
		});

		rcyHistory.setLayoutManager(new LinearLayoutManager(this));
		rcyHistory.setAdapter(mReturnHistoryAdapter = new ReturnHistoryAdapter(this, this::itemClick));
		supplierView.setOnItemClickListener((parent, view, position, id) -> {
			mPage = 0;
			// Position 0 is the added all-departments entry, whose id is 0.
			departmentId = mTitleList.get(position).id;
			mReturnHistorySupplierAdapter.setCheckItem(position);
			mDropDownMenu.setTabText(mTitleList.get(position).title);
			initData();
			mDropDownMenu.closeMenu();
		});
		timeView.setOnItemClickListener((parent, view, position, id) -> {
			mPage = 0;
			dateCode = position;
			timeAdapter.setCheckItem(position);
			mDropDownMenu.setTabText(times[position]);
			initData();
			mDropDownMenu.closeMenu();
		});
		statusView.setOnItemClickListener((parent, view, position, id) -> {
			mPage = 0;
			statusCode = position;
			statusAdapter.setCheckItem(position);
			// Position 0 restores the styled default title instead of the plain list text.
			if (position == 0) {

				mDropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2, defaultStateTitle.length(), getResources().getColor(R
						.color.a777777), DensityUtils.sp2px(this, 12f)));
			} else {
				mDropDownMenu.setTabText(status[position]);
			}
			initData();
			mDropDownMenu.closeMenu();
		});

		mDropDownMenu.setDropDownMenu(Arrays.asList(strings), popupViews, rootView);
	}

	/**
	 * Sends the same request as initData; when the presenter is null, it shows no spinner and
	 * sends nothing.
	 */
	private void getReturnData() {
		if(mReturnHistoryPresenter!=null){
			showLoading();
			mReturnHistoryPresenter.findHistory(departmentId, statusCode, dateCode, mPage, mPageSize);
		}
	}

	public void initData() {
		if(mReturnHistoryPresenter!=null){
			showLoading();
			mReturnHistoryPresenter.findHistory(departmentId, statusCode, dateCode, mPage, mPageSize);
		}
	}

	@Override
	public void showSuppliers(List<ReturnSupplier> results) {
		// An all-suppliers entry with id 0 is put first unless results already contains an equal
		// one by ReturnSupplier.equals; the passed list is changed in place. A null list only
		// hides the loading indicator.
		if(results!=null){
			ReturnSupplier returnSupplier=new ReturnSupplier();
			returnSupplier.setSupplierId(0L);
			returnSupplier.setSupplierName("全部供应商");
			if(!results.contains(returnSupplier)){
				results.add(0,returnSupplier);
			}
			supplierList = results;
		}else {
			hideLoading();
		}
	}
	/**
	 * Rows from every page loaded so far for the current filters.
	 */
	private List<ReturnHistory> result = new ArrayList<>();
	@Override
	public void showHistories(ReturnHistoryBean result, boolean isRefresh) {
		hideLoading();
		mSpringView.onFinishFreshAndLoad();
		// A response flagged as refresh, or a null response, only stops the loading indicators and
		// keeps the rows already shown.
		if(isRefresh || result==null){
			return;
		}
		mPageCount = result.getPages();
		// Page 0 means a new query, so earlier rows are dropped; later pages are appended.
		if(mPage<=0){
			this.result.clear();
		}
		List<ReturnHistory> subList = result.getResult();
		// mPage advances only when rows arrive. For example, a first response of 20 rows sets
		// mPage to 1, so the next load asks for page 1; an empty page leaves mPage unchanged.
		if(subList!=null&&subList.size()>0){
			mPage++;
			this.result.addAll(subList);
		}
		if(this.result!=null&&this.result.size()>0){
			rcyHistory.setVisibility(View.VISIBLE);
			mReturnHistoryAdapter.setDatas(this.result);
			mErrorInfoVIew.setVisibility(View.GONE);

		}else {
			rcyHistory.setVisibility(View.INVISIBLE);
			mErrorInfoVIew.setVisibility(View.VISIBLE);
			// empty-list style
			mErrorInfoVIew.setStyle(1);
		}
	}

	@Override
	public void onError(String error) {
		// Rows already loaded stay in the list; the error view and a toast are shown over them.
		hideLoading();
		mSpringView.onFinishFreshAndLoad();
		// error style
		mErrorInfoVIew.setStyle(0);
		mErrorInfoVIew.setVisibility(View.VISIBLE);
		CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
	}

	/**
	 * Opens the detail screen, passing the row's id as the returnDetailId extra.
	 */
	public void itemClick(ReturnHistory returnHistory) {
		startActivity(new Intent(this, ReturnDetailActivity.class)
		.putExtra("returnDetailId", returnHistory.getReturnDetailId())
		);
	}
}
