package com.galrovio.canboss.view.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.main.MainActivity;
import com.galrovio.canboss.view.main.StoreListActivity;
import com.galrovio.canboss.view.msg.MsgOutletActivity;
import com.galrovio.canboss.view.reimbursement.ReimbursementActivity;
import com.galrovio.canboss.view.stock.StockIndexActivity;

/**
 * The home's More tab (更多): operations (进销存) in its own home and smart management, the
 * meal-time account, the message centre, reimbursement and settings.
 */
public class MoreFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Operations for a user with a piAuthority code; "back home" then returns to its own home.
        $(view, R.id.rly_more_pi).setVisibility(PermissionsHolder.hasPiPermission() ? View.VISIBLE : View.GONE);
        $(view, R.id.rly_more_pi).setOnClickListener(v -> {
            PermissionsHolder.setMoreShowPi(true);
            startActivity(new Intent(getActivity(), StockIndexActivity.class));
        });
        // Smart management analyses the stores' figures: for a user with an operatingAuthority code.
        $(view, R.id.rly_more_smart).setVisibility(PermissionsHolder.hasFinancePermission() ? View.VISIBLE : View.GONE);
        $(view, R.id.rly_more_smart).setOnClickListener(v -> {
            PermissionsHolder.setMoreShowSmartManager(true);
            ((MainActivity) getActivity()).selectTab(R.id.tab_main_smart);
        });
        $(view, R.id.rly_more_account).setOnClickListener(v -> {
            // A boss picks one of his stores first (the list opens its account); the others see
            // their own store's, passed as MainStoreLisAdapter passes the store picked.
            StoreHolder store = CanBossAppContext.getAppComponent().getStoreHolder();
            Intent intent = new Intent(getActivity(), CanBossAppContext.getInstance().isBoss() ? StoreListActivity.class : MoreMealTimeAccountActivity.class);
            intent.putExtra("storeLisClickType", 1);
            intent.putExtra("roleId", store.getRoleId());
            if (!CanBossAppContext.getInstance().isBoss()) {
                intent.putExtra("mCurrentStoreName", store.getStoreName());
                intent.putExtra("mCurrentStoreId", store.getStoreId());
                intent.putExtra("mCurrentDataType", 3);
                intent.putExtra("isChooseStore", true);
            }
            startActivity(intent);
        });
        $(view, R.id.rly_more_msg).setOnClickListener(v -> startActivity(new Intent(getActivity(), MsgOutletActivity.class)));
        // Reimbursement is there for a user whose reimbursementAuthority holds any right.
        boolean reimbursement = PermissionsHolder.reimbursementAuthority != null && !PermissionsHolder.reimbursementAuthority.isEmpty();
        $(view, R.id.rly_more_reimbursement).setVisibility(reimbursement ? View.VISIBLE : View.GONE);
        $(view, R.id.rly_more_reimbursement).setOnClickListener(v -> startActivity(new Intent(getActivity(), ReimbursementActivity.class)));
        $(view, R.id.rly_more_setting).setOnClickListener(v -> startActivity(new Intent(getActivity(), MoreSettingActivity.class)));
        return view;
    }
}
