/*
 * Shows an overlay for editing one purchase line's count and amount. setAlertData fills the name,
 * unit and both fields, and getView must have run before it because getView binds the views it
 * writes to. The confirm button hands the trimmed count and amount text to the registered listener
 * and leaves the overlay open, while cancel and the close icon dismiss it. Two input filters judge
 * each edit against the whole text it would produce, allowing only plain non-negative numbers
 * between zero and a maximum for the count or the amount.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;
import com.orhanobut.logger.Logger;

public class PurchaseModifyOrderInfoAlert extends OverLayer {

    private EditText mPurchaseModifyAmount;
    private EditText mPurchaseModifyCount;
    private ImageView mClosePurchaseModifyEdt;
    private TextView mPurchaseModifyName;
    private TextView mPurchaseModifyUnit;

    String dishName;
    String dishCount;
    String dishUnit;
    String dishAmount;

    PurchaseModifyOrderListener listener;

    /**
     * Bounds shared by both filters; isInRange accepts values equal to either bound, so a count of
     * 99999.99 is valid and 100000 is refused.
     */
    private double min = 0.00;
    private double countMax = 99999.99;
    private double amountMax = 999999999999.99;
    /**
     * Counts the point itself: text whose part from the last point onward is longer than 3
     * characters is refused, so "12.34" passes but typing a 5 after it, giving "12.345", is
     * rejected.
     */
    private int pointDecimal = 3;

    public PurchaseModifyOrderInfoAlert(Context context) {
        super(context);

        disableFadeDismiss();
    }

    /**
     * Writes straight into the views bound by getView, so calling it before the view exists would
     * dereference null fields.
     */
    public void setAlertData(String dishName, String dishCount, String dishUnit, String dishAmount) {
        this.dishName = dishName;
        this.dishCount = dishCount;
        this.dishUnit = dishUnit;
        this.dishAmount = dishAmount;

        mPurchaseModifyName.setText(dishName);
        mPurchaseModifyCount.setText(dishCount);
        mPurchaseModifyUnit.setText(dishUnit);
        mPurchaseModifyAmount.setText(dishAmount);
    }

    public void setPurchaseModifyOrderListener(PurchaseModifyOrderListener l) {
        this.listener = l;
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_modify_temporary_purchase_dialog, parent, false);

        mPurchaseModifyAmount = (EditText) view.findViewById(R.id.edt_purchase_modify_amount);
        mPurchaseModifyCount = (EditText) view.findViewById(R.id.edt_purchase_modify_count);
        mClosePurchaseModifyEdt = (ImageView) view.findViewById(R.id.img_purchase_modify_close);
        mPurchaseModifyName = (TextView) view.findViewById(R.id.tv_purchase_modify_dish_name);
        mPurchaseModifyUnit = (TextView) view.findViewById(R.id.tv_purchase_modify_unit);

        view.findViewById(R.id.btn_purchase_modify_order_cancel).setOnClickListener((v) -> {

            dismiss();
        });

        // Sends what is currently in the fields, not the values given to setAlertData; with no
        // listener set the tap does nothing.
        view.findViewById(R.id.btn_purchase_modify_confirm).setOnClickListener((v) -> {

            if (listener != null) {
                listener.modifyPurchaseOrderInfo(mPurchaseModifyCount.getText().toString().trim(), mPurchaseModifyAmount.getText().toString().trim());
            }
        });

        mClosePurchaseModifyEdt.setOnClickListener((v) -> {

            dismiss();
        });

        // setFilters replaces any filters from the layout with this single range filter.
        mPurchaseModifyCount.setFilters(new InputFilter[]{new InputFilterMinMax()});
        mPurchaseModifyAmount.setFilters(new InputFilter[]{new InputAmountFilterMinMax()});

        return view;
    }

    public interface PurchaseModifyOrderListener {

        void modifyPurchaseOrderInfo(String purchaseCount, String purchaseAmount);

    }

    /**
     * Android calls filter before each edit; returning null keeps the new characters and returning
     * "" replaces them with nothing. The method rebuilds the text the field would hold (dest
     * without the replaced range, source inserted at dstart) and judges that whole string.
     */
    private class InputFilterMinMax implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // For a deletion source is empty, so input is the remaining text; the deleted range is
            // replaced by nothing whether null or "" is returned, so deletions always go through.
            String input = stringInsert(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString(), source.toString(), dstart);
            if (input.contains(".") && input.substring(input.lastIndexOf("."), input.length()).length() > pointDecimal) {
                // The decimal rule applies only when the last point lies before the insertion
                // point, that is, when the new characters land after it.
                if (input.lastIndexOf(".") < dstart) {
                    return "";
                }
            }
            // A leading point or a second leading zero is refused, so "05" is allowed but "005" is
            // not.
            if (input.startsWith(".") || input.startsWith("00")) {
                return "";
            }

            try {
                // Text that is not a number, such as a lone "-", throws here, is logged, and falls
                // through to rejection.
                double amount = Double.parseDouble(input);
                if (isInRange(min, countMax, amount)) {
                    return null;
                }
            } catch (NumberFormatException e) {
                Logger.e(e.toString());
            }

            return "";
        }

        /**
         * True when c lies between a and b inclusive, whichever of the two is larger.
         */
        private boolean isInRange(double a, double b, double c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

        /**
         * pos is always within src, since dstart is never past the length left after removing the
         * replaced range.
         */
        private String stringInsert(String src, String insert, int pos) {
            return src.substring(0, pos) + insert + src.substring(pos, src.length());
        }
    }

    /**
     * Same checks as InputFilterMinMax, but bounded by amountMax, so amounts up to 999999999999.99
     * are accepted.
     */
    private class InputAmountFilterMinMax implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String input = stringInsert(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString(), source.toString(), dstart);
            if (input.contains(".") && input.substring(input.lastIndexOf("."), input.length()).length() > pointDecimal) {
                if (input.lastIndexOf(".") < dstart) {
                    return "";
                }
            }

            if (input.startsWith(".") || input.startsWith("00")) {
                return "";
            }

            try {
                double amount = Double.parseDouble(input);
                if (isInRange(min, amountMax, amount)) {
                    return null;
                }
            } catch (NumberFormatException e) {
                Logger.e(e.toString());
            }

            return "";
        }

        private boolean isInRange(double a, double b, double c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

        private String stringInsert(String src, String insert, int pos) {
            return src.substring(0, pos) + insert + src.substring(pos, src.length());
        }
    }
}
