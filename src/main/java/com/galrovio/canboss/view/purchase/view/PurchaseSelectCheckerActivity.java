/*
 * Lets the user pick one inspector from a list passed in through the intent, then asks the
 * presenter to confirm the purchase orders under that inspector. onCreate injects the presenter
 * and reads the intent extras. initData then builds a flat list that mixes letter header rows with
 * inspector rows. It wires the side bar to jump to each letter group and records the clicked
 * inspector's id. The confirm request is sent only after a second-confirmation alert, and
 * showLoading waits for one of two presenter callbacks: onPurchaseConfirmAllOrderResult or
 * showError.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PinYinComparator;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseSelectCheckerAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.SideBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * 选择验货人页面
 */

public class PurchaseSelectCheckerActivity extends BaseTitleActivity implements PurchaseSelectCheckerContract.View {
    public static final int CONFIRM_PURCHASE_ORDER_FLAG = 0x001;
    RecyclerView mPurchaseCheckerRcy;
    SideBar mSelectCheckerSideBar;
    Button mPurchaseComplete;
    ArrayList<PurchaseSelectCheckerBean> selectCheckerData;
    PurchaseSelectCheckerAdapter checkerAdapter;

    /**
     * Maps a first letter, or "#", to the list position the side bar scrolls to. The stored value
     * is the position of the group's first inspector row, one past its header row.
     */
    Map<String, Integer> letterContainer;
    ArrayList<PurchaseSelectCheckerBean> mData;
    /**
     * In showError, the values 13 or 14 make the screen return RESULT_OK and finish. Any other
     * value opens the pending-review screen instead.
     */
    private int mCheckPageFlag;
    long[] applyPurchaseIdList;
    ArrayList<PurchaseConfirmAllOrderBean> confirmAllOrderLis; // 整单验货返回的订单集合
    /**
     * 0 means no inspector has been chosen yet. The adapter's click listener overwrites it, and
     * the bottom button refuses to confirm while it is still 0.
     */
    long checkerId = 0;
    /**
     * -1 means no message id was passed in. Any other value is broadcast as processed once a
     * confirm result arrives.
     */
    private long mMsgId = -1;


    @Inject
    PurchaseSelectCheckerPresenter selectCheckerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_select_checker);
        // Injection has to run before either click handler can call selectCheckerPresenter.
        DaggerPurchaseSelectCheckerComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseSelectCheckerPresenterModule(new PurchaseSelectCheckerPresenterModule(this))
                .build()
                .inject(this);
        setTitle("选择验货人");
        // Unlike the bottom button, this title button does not check whether an inspector is
        // chosen, so it sends checkerId as it currently stands.
        setRightBtn1(R.layout.purchase_view_jump_tex, v -> {

            CommonErrorAlert alert = new CommonErrorAlert(PurchaseSelectCheckerActivity.this, getResources().getString(R.string
                    .purchase_second_confirm_tips));
            alert.setOnEmptyListener(() -> {
                selectCheckerPresenter.purchaseConfirmAllOrder(applyPurchaseIdList, checkerId);
                showLoading();
            });
            alert.show();
        });
        // The extras must be read before initData, which sorts and groups selectCheckerData.
        Intent intent = getIntent();
        if (intent != null) {
            selectCheckerData = intent.getParcelableArrayListExtra("selectCheckerData");
            applyPurchaseIdList = getIntent().getLongArrayExtra("applyPurchaseIdList");
            mCheckPageFlag = getIntent().getIntExtra("orderCheckPage", 0);
            mMsgId = intent.getLongExtra("msgId", -1);
        }

        initData();
    }

    private void initData() {
        mPurchaseCheckerRcy = (RecyclerView) $(R.id.purchase_select_checker_lis);
        mSelectCheckerSideBar = (SideBar) $(R.id.purchase_checker_side_bar);
        mPurchaseComplete = (Button) $(R.id.btn_purchase_select_checker_complete);
        letterContainer = new HashMap<>();
        mData = new ArrayList<>();
        confirmAllOrderLis = new ArrayList<>();

        mSelectCheckerSideBar.setScaleItemCount(4);
        mSelectCheckerSideBar.setScaleTime(20);
        if (selectCheckerData != null) {
            // Grouping below adds a header only the first time a letter is seen. It therefore
            // relies on inspectors with the same first letter being adjacent after this sort;
            // otherwise later ones would end up listed under another letter's header.
            Collections.sort(selectCheckerData, new PinYinComparator());
        }

        if (selectCheckerData != null && selectCheckerData.size() > 0) {
            for (int i = 0; i < selectCheckerData.size(); i++) {
                PurchaseSelectCheckerBean dataBean = new PurchaseSelectCheckerBean();
                // An empty pinyin string would make substring throw. A first character that is not
                // an ASCII letter, such as a digit, goes under "#".
                String firstLetter = selectCheckerData.get(i).getCheckerPinYin().substring(0, 1).toUpperCase();
                if (!isLetter(firstLetter)) {//如果首位不是字母，分到"#"下面
                    firstLetter = "#";
                }

                if (!letterContainer.containsKey(firstLetter)) {
                    // mData is never null here, so the stored value is size + 1. For example, the
                    // first group stores 1 (header at 0, inspector at 1), and a new letter
                    // arriving when mData holds 5 rows stores 6.
                    letterContainer.put(firstLetter, mData == null ? 0 : mData.size() + 1);
                    // A row with sameLetter false is the header row and carries only the pinyin.
                    dataBean.setSameLetter(false);
                    dataBean.setCheckerPinYin(selectCheckerData.get(i).getCheckerPinYin());
                    mData.add(dataBean);

                    // The inspector who opened a new letter group still needs its own row, so it
                    // is copied into a second bean that follows the header.
                    PurchaseSelectCheckerBean bean = new PurchaseSelectCheckerBean();
                    bean.setCheckerId(selectCheckerData.get(i).getCheckerId());
                    bean.setCheckerName(selectCheckerData.get(i).getCheckerName());
                    bean.setCheckerPinYin(selectCheckerData.get(i).getCheckerPinYin());
                    bean.setCheckerName(selectCheckerData.get(i).getCheckerName());
                    bean.setRoleNameList(selectCheckerData.get(i).getRoleNameList());
                    bean.setChecked(false);
                    bean.setSameLetter(true);
                    mData.add(bean);
                } else {
                    // The letter already has a header, so dataBean becomes a plain inspector row
                    // instead.
                    dataBean.setCheckerId(selectCheckerData.get(i).getCheckerId());
                    dataBean.setCheckerName(selectCheckerData.get(i).getCheckerName());
                    dataBean.setCheckerPinYin(selectCheckerData.get(i).getCheckerPinYin());
                    dataBean.setCheckerName(selectCheckerData.get(i).getCheckerName());
                    dataBean.setRoleNameList(selectCheckerData.get(i).getRoleNameList());
                    dataBean.setChecked(false);
                    dataBean.setSameLetter(true);
                    mData.add(dataBean);
                }
            }
        }

        mSelectCheckerSideBar.setOnStrSelectCallBack((position, selectStr) -> {
            if (letterContainer.containsKey(selectStr)) {

                mPurchaseCheckerRcy.smoothScrollToPosition(letterContainer.get(selectStr));
            }
        });

        if (checkerAdapter == null) {
            checkerAdapter = new PurchaseSelectCheckerAdapter(this);
        }
        // Only the id is kept; position is ignored. The selection stays until another row is
        // clicked.
        checkerAdapter.setOnItemClickListener((selectCheckerId, position) -> {
            checkerId = selectCheckerId;
        });

        mPurchaseComplete.setOnClickListener(view -> {
            if (checkerId == 0) {
                CustomToast.showToastCenter(PurchaseSelectCheckerActivity.this, "请选择验货人");
            } else {
                CommonErrorAlert alert = new CommonErrorAlert(PurchaseSelectCheckerActivity.this, getResources().getString(R.string
                        .purchase_second_confirm_tips));
                alert.setOnEmptyListener(() -> {
                    selectCheckerPresenter.purchaseConfirmAllOrder(applyPurchaseIdList, checkerId);
                    showLoading();
                });
                alert.show();
            }
        });

        // The adapter gets its rows before it is attached to the RecyclerView below.
        checkerAdapter.setData(mData);


        mPurchaseCheckerRcy.setLayoutManager(new LinearLayoutManager(this));

        mPurchaseCheckerRcy.setAdapter(checkerAdapter);
        mPurchaseCheckerRcy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor
                ("#ededed")).marginResId(R.dimen.purchase_select_checker_right_margin, R.dimen.purchase_select_checker_left_margin).build());
    }

    /**
     * Matches only a whole string of ASCII letters. For example, "Z" returns true, while "1" or a
     * Chinese character returns false and is sent to "#".
     */
    public static boolean isLetter(String str) {
        String regex = "[a-zA-Z]+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onPurchaseConfirmAllOrderResult(List<PurchaseConfirmAllOrderBean> result) {
        // Ends the loading shown when the confirm request was sent.
        hideLoading();

        // The processed-message broadcast goes out even when result is null.
        if (mMsgId != -1) {
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
        }

        // On a null result this screen simply stays open. The list is cleared first so that
        // repeated results do not pile up, and it is passed to the detail screen with pageFlag 1.
        if (result != null) {
            confirmAllOrderLis.clear();
            confirmAllOrderLis.addAll(result);
            Intent intent = new Intent(this, PurchaseDetailActivity.class);
            intent.putParcelableArrayListExtra("confirmAllOrderBeen", confirmAllOrderLis);
            intent.putExtra("pageFlag", 1);
            startActivity(intent);
        }


    }

    @Override
    public void showError(long errorCode, String msg) {
        hideLoading();
        // Only these two codes get a modal alert with a single action button. Every other error is
        // shown as a bottom toast.
        if (errorCode == 5010004 || errorCode == 5030002) {
            CommonErrorAlert alert = new CommonErrorAlert(PurchaseSelectCheckerActivity.this, msg);
            alert.hideCancelBtn();
            alert.setBtnTips("马上处理");
            alert.show();
            alert.setOnEmptyListener(() -> {
                // The alert is dismissed whichever branch runs. When the pending-review screen is
                // opened, this activity stays on the back stack.
                if (this.mCheckPageFlag == 13 || this.mCheckPageFlag == 14) {
                    this.setResult(RESULT_OK);
                    PurchaseSelectCheckerActivity.this.finish();
                } else {
                    Intent intent = new Intent(this, PurchasePendingReviewActivity.class);
                    startActivity(intent);
                }
                alert.dismiss();
            });

        } else {
            CustomToast.showToastBottom(PurchaseSelectCheckerActivity.this, msg);
        }


    }
}
