/*
 * Overlay offering three purchase types: getView inflates the rows and reports a tap to the
 * registered listener as type 1, 2 or 3, while a separate close image dismisses the overlay.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;

public class PurchaseTemparorySelectTypeAlert extends OverLayer {

    private PurchaseSelectTypeListener listener;


    public PurchaseTemparorySelectTypeAlert(Context context) {
        super(context);
        // Registering a listener, even an empty one, makes the container clickable, so taps on it
        // are consumed here.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setPurchaseSelectTypeListener(PurchaseSelectTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_select_type_dialog, container, false);
        view.findViewById(R.id.tv_purchase_raw_material).setOnClickListener(v -> {
            // Selecting a type does not dismiss the overlay here; only the close image does, and
            // nothing is reported when no listener is set.
            if (listener != null) listener.selectTypeInfo(1);
        });
        view.findViewById(R.id.tv_purchase_consumption).setOnClickListener(v -> {
            if (listener != null) listener.selectTypeInfo(2);
        });
        view.findViewById(R.id.tv_purchase_fixed_assets).setOnClickListener(v -> {
            if (listener != null) listener.selectTypeInfo(3);
        });

        view.findViewById(R.id.img_purchase_modify_close_select).setOnClickListener(v -> {
            dismiss();
        });
        return view;
    }

    public interface PurchaseSelectTypeListener {
        void selectTypeInfo(int type);
    }
}
