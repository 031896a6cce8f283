/*
 * Builds the stock menu, showing only the rows the user's permission codes allow and opening a
 * screen for each row. onCreate injects the presenter through Dagger and then runs
 * initPermissions. That method reads the shared PermissionsHolder.piAuthority list into visibility
 * flags and writes the chosen inventory jurisdiction back to PermissionsHolder. onCreateView comes
 * after that in the fragment lifecycle: it inflates the layout, sets each row's visibility from
 * those flags and wires each row to start its activity.
 */
package com.galrovio.canboss.view.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.deliver.DeliverMngrActivity;
import com.galrovio.canboss.view.inventory.InventoryActivity;
import com.galrovio.canboss.view.inventory.InventoryAllocationSelectStallsActivity;
import com.galrovio.canboss.view.inventory.InventoryMonitorHistoryActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseDishLisActivity;
import com.galrovio.canboss.view.purchase.view.PurchasePendingReviewActivity;
import com.galrovio.canboss.view.receiving.ReceivingManagentActivity;
import com.galrovio.canboss.view.returns.ReturnMaterialActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StockFragment extends BaseFragment implements StockContract.StockView{

    RelativeLayout mPurchaseBtn;

    /**
     * Inventory jurisdiction values; the one chosen in initPermissions is copied to
     * PermissionsHolder.sCurrentInventoryJurisdiction.
     */
    public static final int INVENTORY_MONITOR=1;
    public static final int INVENTORY=2;
    public static final int INVENTORY_OR_INVENTORY_MONITOR=3;

    /**
     * Stays INVENTORY_MONITOR when no inventory code is collected, and in that case
     * PermissionsHolder is not written at all.
     */
    private int mCurrentInventoryJurisdiction=INVENTORY_MONITOR;
    private boolean mPurchaseShow;
    private boolean mReceivingShow;
    private boolean mReturnShow;
    private boolean mDeliverShow;

    @Inject StockPresenter mStockPresenter;
    private List<Integer> piAuthority;
    private boolean mTransfer;
    /**
     * Filled only with code 8 by initPermissions; its size and first entry choose the
     * jurisdiction, and a non-empty list shows the inventory row.
     */
    List<Integer> mInventoryPermission=new ArrayList<>();
    private boolean mConfrimInventory;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so mStockPresenter is set before any use; the module receives this
        // fragment as the StockView.
        DaggerStockComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .stockPresenterModule(new StockPresenterModule(this))
                .build().inject(this);
        // Cleared before initPermissions so the list holds only the codes read in this pass.
        mInventoryPermission.clear();
        initPermissions();
    }

    /**
     * Maps each permission code to a flag: 1, 2 or 5 enable purchase, 3 or 4 receiving, 6 returns,
     * 10 delivery, 7 transfer and 9 confirm inventory, while 8 is collected into
     * mInventoryPermission. Each code matches one branch and continue skips the rest. Unknown
     * codes are ignored, a null list leaves every flag false, and flags are only ever set to true
     * here.
     */
    private void initPermissions() {
        piAuthority=PermissionsHolder.piAuthority;
        if(piAuthority!=null){
            for (Integer code : piAuthority) {
                if(code==1||code==2||code==5){
                    mPurchaseShow=true;
                    continue;
                }
                if(code==3||code==4){
                    mReceivingShow=true;
                    continue;
                }
                if(code==6){
                    mReturnShow=true;
                    continue;
                }
                if(code==10){
                    mDeliverShow=true;
                    continue;
                }
                if(code==8){
                    if(mInventoryPermission==null){
                        mInventoryPermission=new ArrayList<>();
                    }
                    mInventoryPermission.add(code);
                    continue;
                }
                if(code==7){
                    mTransfer=true;
                    continue;
                }
                if(code==9){
                    this.mConfrimInventory=true;
                }
            }
        }
        // Example: codes [1, 8] give one entry, so INVENTORY; [8, 8] give two entries and
        // INVENTORY_OR_INVENTORY_MONITOR; [1, 3] collect nothing and skip this block.
        if(mInventoryPermission!=null&&mInventoryPermission.size()>0){
            if(mInventoryPermission.size()>=2){
                mCurrentInventoryJurisdiction = INVENTORY_OR_INVENTORY_MONITOR;
            }else{
                if(mInventoryPermission.get(0)==8){
                    mCurrentInventoryJurisdiction = INVENTORY;
                }else if(mInventoryPermission.get(0)==9){
                    mCurrentInventoryJurisdiction = INVENTORY_MONITOR;
                }

            }
            // Stored statically so code that reads PermissionsHolder later sees the jurisdiction
            // chosen here.
            PermissionsHolder.sCurrentInventoryJurisdiction = mCurrentInventoryJurisdiction;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //显示对应权限的控件
        View view = inflater.inflate(R.layout.fragment_stock, container, false);
        mPurchaseBtn = (RelativeLayout) $(view, R.id.rly_Apply);
        RelativeLayout rlyDeliver=(RelativeLayout) $(view, R.id.rly_deliver);
        RelativeLayout rlyReceiving=(RelativeLayout) $(view, R.id.rly_receiving);
        RelativeLayout rlyInventory=(RelativeLayout) $(view, R.id.rly_inventory);
        RelativeLayout rlyReturn=(RelativeLayout) $(view, R.id.rly_return);
        RelativeLayout rlyAllocation=(RelativeLayout) $(view, R.id.rly_allocation);
        RelativeLayout rlyConfirmInventory = (RelativeLayout) $(view, R.id.rly_confirm_inventory);
        // Visibility comes from the flags computed in onCreate, which runs before onCreateView.
        mPurchaseBtn.setVisibility(mPurchaseShow?View.VISIBLE:View.GONE);
        rlyDeliver.setVisibility(mDeliverShow?View.VISIBLE:View.GONE);
        rlyReceiving.setVisibility(mReceivingShow?View.VISIBLE:View.GONE);
        // The inventory row depends on the collected code-8 entries rather than on a boolean flag.
        rlyInventory.setVisibility(mInventoryPermission.size() > 0 ? View.VISIBLE : View.GONE);
        rlyReturn.setVisibility(mReturnShow?View.VISIBLE:View.GONE);
        rlyConfirmInventory.setVisibility(mConfrimInventory?View.VISIBLE:View.GONE);

        rlyConfirmInventory.setOnClickListener(v->startActivity(new Intent(getActivity(), InventoryMonitorHistoryActivity.class)));
        rlyReturn.setOnClickListener(v -> startActivity(new Intent(getActivity(), ReturnMaterialActivity.class)));
        rlyDeliver.setOnClickListener(v -> startActivity(new Intent(getActivity(), DeliverMngrActivity.class)));
        // Code 2 opens the pending-review list and any other purchase code opens the dish list;
        // with no code list the click does nothing, and the row is hidden in that case anyway.
        mPurchaseBtn.setOnClickListener(v -> {
            //采购管理进入界面
            if (piAuthority != null) {
                if (piAuthority.contains(2)) {
                    startActivity(new Intent(getActivity(), PurchasePendingReviewActivity.class));
                } else
                    startActivity(new Intent(getActivity(), PurchaseDishLisActivity.class));
            }
        });
        rlyReceiving.setOnClickListener(v -> startActivity(new Intent(getActivity(), ReceivingManagentActivity.class)));

        rlyInventory.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), InventoryActivity.class));
        });
        // The allocation row is shown only for code 7.
        rlyAllocation.setVisibility(mTransfer?View.VISIBLE:View.GONE);
        rlyAllocation.setOnClickListener(v->{
            startActivity(new Intent(getActivity(), InventoryAllocationSelectStallsActivity.class));
        });
        return view;
    }
}
