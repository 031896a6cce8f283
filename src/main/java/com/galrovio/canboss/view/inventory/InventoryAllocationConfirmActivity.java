/*
 * Confirms a stock transfer between an outgoing and an incoming department before it is submitted.
 * The intent supplies the chosen materials, the transfer type and both department beans. The
 * adapter's add action opens the material selection screen, and onActivityResult appends what
 * comes back to the same list. The throttled confirm button hands the list to the presenter and
 * records an operation log. The presenter then calls returnSubmitResult, which closes listening
 * screens and opens the order screen, or it calls onError, which shows a toast.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import cn.galrovio.canboss.log.Info;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.log.MLog;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationConfirmAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class InventoryAllocationConfirmActivity extends BaseTitleActivity implements InventoryAllocationConfirmContract.View {

    @Inject
    InventoryAllocationConfirmPresenter mPresenter;
    /**
     * Shared list: the adapter displays it, the add-material screen receives it, onActivityResult
     * appends to it, and submit sends it.
     */
    private ArrayList<InventoryAllocationMaterialDetailBean> mAddMaterialList;
    private InventoryAllocationConfirmAdapter mInventoryAllocationConfirmAdapter;
    /**
     * Taken from the outgoing bean's getToProductLineId. On submit it is passed as the second id,
     * after mInDepartmentId.
     */
    private long mToDepartmentId;
    private InventoryAllocationStallsBean mOutBean;
    private InventoryAllocationStallsBean mInBean;
    private long mInDepartmentId;
    /**
     * Transfer type from the intent, or -1 when the extra is absent. It is forwarded unchanged to
     * selection and submit.
     */
    private int mAllocationType;

    private CommonErrorAlert mCommonErrorAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the views are built, so the confirm handler finds a presenter.
        DaggerInventoryAllocationConfirmComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent()).inventoryAllocationConfirmPresenterModule(new InventoryAllocationConfirmPresenterModule(this))
                .build().inject(this);

        setContentView(R.layout.activity_inventory_allocation_confirm);
        setTitle(R.string.confirm_order);

        Intent intent = getIntent();
        if (intent != null) {
            mAddMaterialList = intent.getParcelableArrayListExtra("allocation_select_material_lists");
            mAllocationType = intent.getIntExtra("allocation_type",-1);
            mOutBean = intent.getParcelableExtra("out_department_id");
            mInBean = intent.getParcelableExtra("in_department_id");
            mToDepartmentId = mOutBean.getToProductLineId();
            mInDepartmentId = mInBean.getToProductLineId();
        }


        TextView mTxtInStalls = $(R.id.txt_in_stalls);
        TextView mTxtOutStalls = $(R.id.txt_out_stalls);
        mTxtInStalls.setText(String.valueOf("调入 : "+mInBean.getName()));
        mTxtOutStalls.setText(String.valueOf("调出 : "+mOutBean.getName()));

        RecyclerView mRccInventoryAllocationConfirm = $(R.id.rcy_inventory_allocation_confirm);
        Button mBtnAllocationConfirm = $(R.id.btn_inventory_allocation_confirm);

        mRccInventoryAllocationConfirm.setLayoutManager(new LinearLayoutManager(this));

        if (mInventoryAllocationConfirmAdapter == null) {
            // The adapter's callback opens material selection with the current list, both
            // department beans and jump_type 1, using request code 1. The chosen items return
            // through onActivityResult.
            mInventoryAllocationConfirmAdapter = new InventoryAllocationConfirmAdapter(()->{
                Intent intent1 = new Intent(InventoryAllocationConfirmActivity.this,InventoryAllocationSelectMaterialActivity.class);
                intent1.putExtra("allocation_type",mAllocationType);
                intent1.putExtra("out_department_id",mOutBean);
                intent1.putExtra("in_department_id",mInBean);
                intent1.putExtra("jump_type",1);
                intent1.putParcelableArrayListExtra("add_material_list",mAddMaterialList);
                startActivityForResult(intent1,1);
            },this);
        }

        // The adapter also acts as the divider's margin provider, so it decides each divider's
        // inset. showLastDivider adds a line under the final row.
        mRccInventoryAllocationConfirm.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).showLastDivider().marginProvider(mInventoryAllocationConfirmAdapter).colorResId(R.color.ededed).sizeResId(R.dimen.common_line_hight).build());
        mRccInventoryAllocationConfirm.setAdapter(mInventoryAllocationConfirmAdapter);


        // throttleFirst passes the first tap and drops others for 600 ms. For example, taps at 0,
        // 300 and 700 ms submit at 0 and 700, which guards against an accidental double submit.
        RxView.clicks(mBtnAllocationConfirm).throttleFirst(600,TimeUnit.MILLISECONDS).subscribe(o -> {
            // A null or empty list only shows a toast and never reaches the presenter.
            if(this.mAddMaterialList != null && this.mAddMaterialList.size()>0){
                if (mPresenter != null) {
                    showLoading();
                    mPresenter.submitAllocationOrder(mInDepartmentId,mToDepartmentId,mAllocationType,mAddMaterialList);

                    // The operation record is built and handed to MLog right after the submit
                    // call, before any result arrives, so it is logged whether or not the submit
                    // succeeds.
                    byte[] logInfo = Info.LogInfo.newBuilder()
                            .setTypeName("发起调拨-确认下单")
                            .setStoreId(PermissionsHolder.piStoreId + "")
                            .setStoreName(PermissionsHolder.piStoreName + "")
                            .setDeptName(String.format("调出部门:%s,调入部门:%s", mOutBean.getName(), mInBean.getName()))
                            .setUserName(String.format("操作人:%s", PermissionsHolder.userName))
                            .setTypeId("")
                            .setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"))
                            .build().toByteArray();
                    MLog.INSTANCE.setData(logInfo);

                }

            }else{
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),"请您添加物料");
            }

        });

        // Fills the list with the materials passed in through the intent.
        mInventoryAllocationConfirmAdapter.setData(mAddMaterialList);
    }

    @Override
    public void returnSubmitResult(long result) {
        hideLoading();

        Intent intent = new Intent("ACTION_FINISH_ACTIVITY");
        sendBroadcast(intent);

        Intent intent2 = new Intent(InventoryAllocationConfirmActivity.this,InventoryRefuseOrConfirmActivity.class);
        intent2.putExtra("in_department_id",mInDepartmentId);
        intent2.putExtra("allocation_order_id",result);
        intent2.putExtra("jump_type",6);
        startActivity(intent2);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            ArrayList<InventoryAllocationMaterialDetailBean> beanArrayList =  data.getParcelableArrayListExtra("allocation_select_material_lists");
            if(beanArrayList!= null && beanArrayList.size()>0){
                mAddMaterialList.addAll(beanArrayList);
            }
            mInventoryAllocationConfirmAdapter.setData(this.mAddMaterialList);
        }
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),errorMsg);
    }
}
