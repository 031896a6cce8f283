/*
 * Collects a name, quantity, unit and amount for a temporary material, sends them through the
 * injected presenter, and on success hands the entries back to the calling screen. onCreate
 * injects the presenter and reads the category and class ids from the intent. initData binds the
 * views, installs the numeric input filters and the confirm handler. The handler validates the
 * fields, fills the shared request, calls the presenter and shows loading. The presenter answers
 * through onPurchaseAddMaterialResult or showError, which both hide loading; the result callback
 * fills the bean the handler created, so it depends on a click having happened first.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.PurchaseTempAddMaterialBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseAddMaterialReq;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 临时添加物料 选项
 */

public class PurchaseTempAddMaterialActivity extends BaseTitleActivity implements PurchaseTempAddMaterialContract.View {

    /**
     * Filled from the intent extras in onCreate, falling back to 0 when an extra is absent, and
     * copied into every request.
     */
    int mCategoryId;
    long mClassId;
    /**
     * 其他物料返回标识
     **/
    public static final int PURCHASE_TEMP_ADD_OTHER_MATERIAL = 3;
    Button mPurchaseConfirmAdd;
    EditText mMaterialNameEdt;
    EditText mMaterialCountEdt;
    EditText mMaterialUnitEdt;
    EditText mMaterialAmountEdt;
    /**
     * A new bean is created on each confirm click but only filled and returned in the success
     * callback.
     */
    PurchaseMaterialDetailBean materialDetailBean;
    /**
     * Created once; a successful result appends one bean and then calls finish(), so the returned
     * list normally holds a single entry.
     */
    ArrayList<PurchaseMaterialDetailBean> materialDetailBeanLis;
    /**
     * Trimmed texts captured at click time; the result callback returns these captured strings,
     * not whatever the fields hold when the reply arrives.
     */
    String mMaterialName, mMaterialCount, mMaterialUnit, mMaterialAmount;
    @Inject
    PurchaseTempAddMaterialPresenter addMaterialPresenter;
    /**
     * One request object is reused across clicks; each valid click overwrites all six of its
     * fields before sending.
     */
    PurchaseAddMaterialReq addMaterialReq;
    private double min = 0;
    private double countMax = 99999.99;
    private double amountMax = 999999999.99;
    /**
     * Counts the dot plus the digits after it, so 3 allows at most two decimal places: "1.23"
     * gives ".23" of length 3 and passes, "1.234" gives length 4 and fails.
     */
    private int pointDecimal = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_temp_add_material);
        // The module receives this activity as its view, which is how the presenter's results
        // reach the two callbacks below.
        DaggerPurchaseTempAddMaterialComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseTempAddMaterialPresenterModule(new PurchaseTempAddMaterialPresenterModule(this))
                .build().inject(this);
        setTitle("添加物料");
        mCategoryId = getIntent().getIntExtra("categoryId", 0);
        mClassId = getIntent().getLongExtra("classId", 0);
        initData();
    }

    private void initData() {
        mPurchaseConfirmAdd = $(R.id.btn_purchase_add_confirm);
        mMaterialNameEdt = $(R.id.edt_purchase_material_name);
        mMaterialCountEdt = $(R.id.edt_purchase_material_count);
        mMaterialUnitEdt = $(R.id.edt_purchase_material_unit);
        mMaterialAmountEdt = $(R.id.edt_purchase_material_amount);
        materialDetailBeanLis = new ArrayList<>();
        addMaterialReq = new PurchaseAddMaterialReq();
        mPurchaseConfirmAdd.setOnClickListener(view ->
        {
            mMaterialName = mMaterialNameEdt.getText().toString().trim();
            mMaterialCount = mMaterialCountEdt.getText().toString().trim();
            mMaterialUnit = mMaterialUnitEdt.getText().toString().trim();
            mMaterialAmount = mMaterialAmountEdt.getText().toString().trim();
            materialDetailBean = new PurchaseMaterialDetailBean();
            // Checks run in the order name, count, unit, amount, and only the first empty field
            // gets a toast.
            if (!TextUtils.isEmpty(mMaterialName)) {
                if (!TextUtils.isEmpty(mMaterialCount)) {
                    if (!TextUtils.isEmpty(mMaterialUnit)) {
                        if (!TextUtils.isEmpty(mMaterialAmount)) {
                            addMaterialReq.setUnitName(mMaterialUnit);
                            addMaterialReq.setMaterialCategoryId(mCategoryId);
                            addMaterialReq.setMaterialClassId(mClassId);
                            addMaterialReq.setMaterialName(mMaterialName);
                            addMaterialReq.setQuantity(Double.parseDouble(mMaterialCount));
                            addMaterialReq.setAmount(Double.parseDouble(mMaterialAmount));
                            // Loading is shown after the request is handed over; both presenter
                            // callbacks hide it again.
                            addMaterialPresenter.purchaseTempAddMaterial(addMaterialReq);
                            showLoading();
                        } else CustomToast.showToastCenter(this, "请输入物料金额");
                    } else CustomToast.showToastCenter(this, "请输入物料单位");
                } else CustomToast.showToastCenter(this, "请输入物料数量");
            } else CustomToast.showToastCenter(this, "请输入物料名称");
        });
        // Quantity is kept within 0 to 99999.99 and amount within 0 to 999999999.99, each with two
        // decimal places.
        mMaterialCountEdt.setFilters(new InputFilter[]{new InputFilterMinMax()});
        mMaterialAmountEdt.setFilters(new InputFilter[]{new InputAmountFilterMinMax()});
    }

    /**
     * Returning null accepts the edit unchanged, while returning "" drops the new characters. For
     * a deletion the source is empty, so "" matches the edit itself and deletions always go
     * through.
     */
    private class InputFilterMinMax implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The filter judges the text as it would read with the new characters put in place of
            // the selection at the cursor, not the characters alone.
            String desStr = stringInsert(dest.toString().substring(0, dstart) + dest.toString().substring(dend), source.toString(), dstart);
            // The decimal rule only rejects input when the dot lies before the cursor, so digits
            // typed in front of an over-long fraction are not blocked by it.
            if (desStr.contains(".")) {
                int decimal = desStr.substring(desStr.lastIndexOf("."), desStr.length()).length();
                if (decimal > pointDecimal) {
                    if (desStr.lastIndexOf(".") < dstart) {
                        return "";
                    }
                }
            }
            // Rejects a leading dot such as ".5".
            if (desStr.startsWith(".")) {
                return "";
            }
            // Only a double leading zero is blocked; "05" still passes and parses as 5.0.
            if (desStr.startsWith("00")) {
                return "";
            }
            // Text that fails to parse, or lies outside 0 to countMax, falls through to the final
            // rejection; for example "100000" is above 99999.99 and is dropped.
            try {
                double input = Double.parseDouble(desStr);
                if (isInRange(min, countMax, input)) {
                    return null;
                }
            } catch (NumberFormatException e) {
                Logger.e(e.toString());
            }
            return "";
        }

        // 字符串插入字符
        private String stringInsert(String dest, String str, int index) {
            // The dest passed in already has the replaced selection removed, and index is dstart,
            // so the result is the would-be field text.
            return dest.substring(0, index) + str + dest.substring(index, dest.length());
        }

        private boolean isInRange(double a, double b, double c) {
            // Inclusive range check that accepts the two bounds in either order.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /**
     * Same rules as the quantity filter, but capped at amountMax, so "1000000000" is dropped.
     */
    private class InputAmountFilterMinMax implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String desStr = stringInsert(dest.toString().substring(0, dstart) + dest.toString().substring(dend), source.toString(), dstart);
            if (desStr.contains(".")) {
                int decimal = desStr.substring(desStr.lastIndexOf("."), desStr.length()).length();
                if (decimal > pointDecimal) {
                    if (desStr.lastIndexOf(".") < dstart) {
                        return "";
                    }
                }
            }
            if (desStr.startsWith(".")) {
                return "";
            }
            if (desStr.startsWith("00")) {
                return "";
            }
            try {
                double input = Double.parseDouble(desStr);
                if (isInRange(min, amountMax, input)) {
                    return null;
                }
            } catch (NumberFormatException e) {
                Logger.e(e.toString());
            }
            return "";
        }

        // 字符串插入字符
        private String stringInsert(String dest, String str, int index) {
            return dest.substring(0, index) + str + dest.substring(index, dest.length());
        }

        private boolean isInRange(double a, double b, double c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    @Override
    public void onPurchaseAddMaterialResult(PurchaseTempAddMaterialBean addMaterialBean) {
        // Loading is hidden before the null check, so a null result clears the spinner but leaves
        // the screen open with no message.
        hideLoading();
        if (addMaterialBean != null) {
            Intent intent = new Intent(PurchaseTempAddMaterialActivity.this, PurchaseAddDishActivity.class);
            materialDetailBean.setMaterialName(mMaterialName);
            materialDetailBean.setCount(mMaterialCount);
            materialDetailBean.setUnitName(mMaterialUnit);
            // Material id and unit price come from the server reply, while count and total amount
            // are the raw strings the user typed.
            materialDetailBean.setMaterialId(addMaterialBean.getMaterialId());
            materialDetailBean.setUnitPrice(addMaterialBean.getPrice());
            materialDetailBean.setTotalAmount(mMaterialAmount);
            materialDetailBean.setMaterialClassId(mClassId);
            materialDetailBeanLis.add(materialDetailBean);
            intent.putParcelableArrayListExtra("addMaterialResult", materialDetailBeanLis);
            // The caller receives result code 3 rather than RESULT_OK, under the extra key
            // "addMaterialResult", and must match on both.
            setResult(PURCHASE_TEMP_ADD_OTHER_MATERIAL, intent);
            finish();
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        hideLoading();
        // This one error code gets a modal alert with only a confirm button; every other error is
        // shown as a bottom toast.
        if (errorCode == 5010001) {
            CommonErrorAlert commonErrorAlert = new CommonErrorAlert(this, errorMsg);
            commonErrorAlert.hideCancelBtn();
            commonErrorAlert.setBtnTips("知道了");
            commonErrorAlert.show();
        } else {
            CustomToast.showToastBottom(this, errorMsg);
        }
    }
}
