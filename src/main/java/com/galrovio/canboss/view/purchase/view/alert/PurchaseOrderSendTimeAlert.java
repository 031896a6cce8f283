/*
 * Dialog for choosing a delivery date and time plus a short note, returned through an Action3 as a
 * "yyyy-MM-dd HH:mm" string, the trimmed note and the position given to the constructor. The
 * constructor converts the caller's start value to the picker format. onCreate binds and styles
 * the pickers, sets their start value through init, and wires the buttons and the note counter.
 * The dialog listens to both pickers and pulls them back to the current date and time, with a
 * toast, whenever the chosen moment falls before now.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DatePickerUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action3;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PurchaseOrderSendTimeAlert extends Dialog implements TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener {

    private DatePicker receivingDeliveryDatePicker;
    private TimePicker receivingDeliveryTimePicker;
    private Button btnReceivingTimeCancel;
    private Button btnReceivingTimeConfirm;
    private EditText mNoteInfoEdt;
    private TextView mNoteTotalNum;


    private List<NumberPicker> mDatePickers;
    private List<NumberPicker> mTimePickers;
    /**
     * Start value in the "yyyy年MM月dd日 HH:mm" form; stays null when the caller's value cannot be
     * parsed, which makes init start at the current time.
     */
    private String initDateTime;       // 初始化显示日期
    private Action3<String, String, Integer> mSelectedAction;
    private Context mContext;
    private String dateTime;
    /**
     * Caller's index, returned unchanged with the chosen time so the caller can tell which item
     * the result belongs to.
     */
    private int position;

    public PurchaseOrderSendTimeAlert(Context context, Action3<String, String, Integer> action, String initDateTime, int position) {

        super(context, R.style.TimeDialog);

        this.mContext = context;
        this.mSelectedAction = action;
        this.position = position;

        // The input must match "yyyy-MM-dd HH:mm"; any value that fails to parse is logged and
        // leaves initDateTime null.
        try {
            SimpleDateFormat callerFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = callerFormat.parse(initDateTime);
            SimpleDateFormat pickerFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            this.initDateTime = pickerFormat.format(date);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_purchase_time_alert);

        receivingDeliveryDatePicker = (DatePicker) findViewById(R.id.receiving_delivery_date_picker);
        receivingDeliveryTimePicker = (TimePicker) findViewById(R.id.receiving_delivery_time_picker);

        receivingDeliveryDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);//禁止点击弹出软件盘
        receivingDeliveryTimePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);//禁止点击弹出软件盘

        btnReceivingTimeCancel = (Button) findViewById(R.id.btn_receiving_time_cancle);
        btnReceivingTimeConfirm = (Button) findViewById(R.id.btn_receiving_time_confirm);

        mNoteInfoEdt = (EditText) findViewById(R.id.edt_purchase_note_info);
        mNoteTotalNum = (TextView) findViewById(R.id.tv_purchase_tex_num);

        // init sets the start values before the time listener is registered further down, so
        // setting the start time there triggers no past-time check.
        init(receivingDeliveryDatePicker, receivingDeliveryTimePicker);

        // The NumberPicker children found inside each picker are what the divider colour and size
        // helpers act on.
        mDatePickers = DatePickerUtils.findNumberPicker(receivingDeliveryDatePicker);
        mTimePickers = DatePickerUtils.findNumberPicker(receivingDeliveryTimePicker);

        //设置DatePicker分割线颜色
        DatePickerUtils.setDividerColor(getContext().getResources().getColor(R.color.df302b), mDatePickers);
        DatePickerUtils.setDividerColor(getContext().getResources().getColor(R.color.df302b), mTimePickers);

        //设置DatePicker大小
        DatePickerUtils.resizeTimerPicker(mDatePickers, DensityUtils.dp2px(getContext(), 57), ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 1, 0);
        DatePickerUtils.resizeTimerPicker(mTimePickers, DensityUtils.dp2px(getContext(), 40), ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 1, 0);

        //设置时间样式
        receivingDeliveryTimePicker.setIs24HourView(true);
        receivingDeliveryTimePicker.setOnTimeChangedListener(this);

        btnReceivingTimeCancel.setOnClickListener((v) -> {
            dismiss();
        });

        btnReceivingTimeConfirm.setOnClickListener((v) -> {

            // Starts from the current instant and overwrites year through minute, so seconds come
            // from now but the output format drops them; getMonth is zero-based, as Calendar.set
            // expects.
            Calendar calendar = Calendar.getInstance();
            calendar.set(receivingDeliveryDatePicker.getYear(),
                    receivingDeliveryDatePicker.getMonth(),
                    receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getCurrentHour(),
                    receivingDeliveryTimePicker.getCurrentMinute());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            dateTime = simpleDateFormat.format(calendar.getTime());
            // The note goes out trimmed, and the dialog closes only after the callback has
            // returned.
            mSelectedAction.call(dateTime, TextUtils.isEmpty(mNoteInfoEdt.getText().toString().trim()) ? "" : mNoteInfoEdt.getText().toString().trim(), position);
            dismiss();
        });

        mNoteInfoEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the cursor at the end while the note has visible text.
                if (!TextUtils.isEmpty(mNoteInfoEdt.getText().toString().trim())) {
                    mNoteInfoEdt.setSelection(mNoteInfoEdt.getText().length());
                }

                // Shows the untrimmed length against 20, so "abc " gives "4/20".
                mNoteTotalNum.setText(String.valueOf(s.length() + "/20"));
            }
        });
    }

    /**
     * 设置送货时间下面的送货备注信息
     *
     * @param data
     */
    public void setNoteInfo(String data) {

        // Both views are bound in onCreate, so before the dialog is created this method changes
        // nothing.
        if (mNoteInfoEdt != null) {
            mNoteInfoEdt.setText(data);
        }

        //当备注信息重新赋值的时候字数也需要进行修改
        if (mNoteTotalNum == null) {
            return;
        }
        // Null or empty data shows "0/20"; otherwise the count is the full length of data.
        if (!TextUtils.isEmpty(data)) {
            mNoteTotalNum.setText(String.valueOf(data.length() + "/20"));
        } else {
            mNoteTotalNum.setText("0/20");
        }
    }

    /**
     * Sets both pickers from initDateTime, or to the current date and time when it is null or
     * empty, and makes this dialog the date picker's change listener.
     */
    public void init(DatePicker datePicker, TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        if (initDateTime == null || "".equals(initDateTime)) {
            // The string built here is only stored; the pickers take their values from calendar,
            // which holds the current time.
            initDateTime = calendar.get(Calendar.YEAR) + "年" + calendar.get(Calendar.MONTH) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
        } else {
            // Turns the picker-format string back into a Calendar through DatePickerUtils.
            calendar = DatePickerUtils.getCalendarByInintData(initDateTime);
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);

        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * If the date and time now shown are before the present, the time is put back to the current
     * hour and minute and a toast explains why; otherwise onDateChanged repeats the check with
     * placeholder arguments.
     */
    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minit) {
        if (isTimeBefore()) {
            Calendar calendar = Calendar.getInstance();
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            CustomToast.showToastBottom(getContext(), mContext.getResources().getString(R.string.receiving_delivery_time_before));
        } else {
            onDateChanged(null, 0, 0, 0);
        }
    }

    /**
     * Reached from the date picker and from onTimeChanged; the arguments are only logged, since
     * the check reads both pickers directly.
     */
    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Logger.d(year + "-" + monthOfYear + "-" + dayOfMonth);
        //日期改变限制
        if (isDateBefore()) {
            Calendar calendar = Calendar.getInstance();
            // Resetting the date through init also registers this dialog as the listener again.
            receivingDeliveryDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), this);

            // setHour and setMinute exist from API 23; older versions use setCurrentHour and
            // setCurrentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                receivingDeliveryTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                receivingDeliveryTimePicker.setMinute(calendar.get(Calendar.MINUTE));
            } else {
                receivingDeliveryTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                receivingDeliveryTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            }

            CustomToast.showToastBottom(getContext(), mContext.getResources().getString(R.string.receiving_delivery_time_before));
        }
    }

    /**
     * 时间改变限制
     *
     * @return true：表示在当前时间之前, 否则为当前时间之后
     */
    private boolean isDateBefore() {

        boolean isBefore;

        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarLater = Calendar.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            calendarLater.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth()
                    , receivingDeliveryDatePicker.getDayOfMonth(), receivingDeliveryTimePicker.getHour(), receivingDeliveryTimePicker.getMinute());
        } else {
            calendarLater.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth()
                    , receivingDeliveryDatePicker.getDayOfMonth(), receivingDeliveryTimePicker.getCurrentHour(), receivingDeliveryTimePicker.getCurrentMinute());
        }

        if (calendarNow.after(calendarLater)) {
            isBefore = true;
        } else {
            isBefore = false;
        }

        return isBefore;
    }

    /**
     * 时间改变限制
     *
     * @return true：表示在当前时间之前, 否则为当前时间之后
     */
    private boolean isTimeBefore() {

        boolean isBefore;

        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarLater = Calendar.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            calendarLater.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth()
                    , receivingDeliveryDatePicker.getDayOfMonth(), receivingDeliveryTimePicker.getHour(), receivingDeliveryTimePicker.getMinute());
        } else {
            calendarLater.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth()
                    , receivingDeliveryDatePicker.getDayOfMonth(), receivingDeliveryTimePicker.getCurrentHour(), receivingDeliveryTimePicker.getCurrentMinute());
        }

        if (calendarNow.after(calendarLater)) {
            isBefore = true;
        } else {
            isBefore = false;
        }

        return isBefore;
    }
}
