/*
 * Builds a dialog with year, month and day wheels that reports the chosen date as yyyy-MM-dd and
 * keeps the day wheel within the chosen month's length. The Builder records today when
 * constructed. create() fills the wheels with 1970 up to the current year, twelve months and the
 * current month's days, and hands them to the dialog through Params for the confirm button. One
 * listener serves both the year and month wheels: it works out the selected month's length and, in
 * the current year, also caps the day at today's when the month is not earlier than the current
 * month.
 */
package com.example.android.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.android.dialog.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SelectDataPickerDialog extends Dialog {

	public interface OnDateSelectedListener {
		void onDateSelected(String date);
	}

	private final static int MIN_YEAR = 1970;
	private Params params;
	/**
	 * Static, so all dialogs and Builders share it; the listener writes it before every rebuild of
	 * the day list.
	 */
	private static int maxDayOfMonth;

	public SelectDataPickerDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	private void setParams(Params params) {
		this.params = params;
	}

	private static final class Params {
		private OnDateSelectedListener callback;
		private LoopView loopYear;
		private LoopView loopMonth;
		private LoopView loopDay;
		private boolean shadow = true;	// 背景阴影透明
		private boolean canCancel = true;
	}

	public static class Builder {
		private final Context context;
		private final Params params;
		private View view;
		private LoopView loopDay;
		private LoopView loopMonth;
		private LoopView loopYear;
		private int currentYear;
		private int currentMonth;
		private int currentDay;
		String tempDay;
		String tempMonth;
		String tempYear;

		public Builder(Context context) {
			this.context = context;
			params = new Params();
			// 获取当前日期
			long time = System.currentTimeMillis();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			currentYear = calendar.get(Calendar.YEAR);
			currentMonth = calendar.get(Calendar.MONTH);
			currentDay = calendar.get(Calendar.DATE);
		}

		/**
		 * Reads the wheels through params, so it needs create() to have run; pads month and day,
		 * so 2023, 11, 5 gives 2023-11-05.
		 */
		private String getCurrDateValues(){
			int currDay = Integer.parseInt(params.loopDay.getCurrentItemValue());
			int currYear = Integer.parseInt(params.loopYear.getCurrentItemValue());
			int currMonth = Integer.parseInt(params.loopMonth.getCurrentItemValue());
			if (currDay < 10){
				tempDay = "0" + currDay;
			}else tempDay= String.valueOf(currDay);

			if (currMonth < 10){
				tempMonth = "0" + currMonth;
			}else tempMonth= String.valueOf(currMonth);

			tempYear = String.valueOf(currYear);
			return tempYear + "-" + tempMonth + "-" + tempDay;
		}

		/**
		 * Needed before confirming, since the confirm handler calls the callback without a null
		 * check.
		 */
		public Builder setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
			params.callback = onDateSelectedListener;
			return this;
		}

		public SelectDataPickerDialog create() {
			final SelectDataPickerDialog dialog = new SelectDataPickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
			view = LayoutInflater.from(context).inflate(R.layout.layout_two_picker_time, null);
			loopDay = (LoopView) view.findViewById(R.id.loop_day);
			loopMonth = (LoopView) view.findViewById(R.id.loop_month);
			loopYear = (LoopView) view.findViewById(R.id.loop_year);
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			// The list ends at the current year: in 2024 it holds 55 entries, 1970 to 2024, and
			// index 54 is selected.
			loopYear.setArrayList(buildValueList(MIN_YEAR, year - MIN_YEAR + 1, "年"));
			loopYear.setCurrentItem(year - MIN_YEAR);
			loopYear.setTextSize(15);
			loopYear.setNotLoop();

			loopMonth.setArrayList(buildValueList(1, 12, "月"));
			// 0-based Calendar month used as an index into the 01..12 list.
			loopMonth.setCurrentItem(currentMonth);
			loopMonth.setTextSize(15);
			loopMonth.setNotLoop();

			// 按照当月的天数算,并随着月份的变化变化天
			loopDay.setArrayList(buildValueList(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
			loopDay.setCurrentItem(currentDay - 1);
			loopDay.setTextSize(15);
			loopDay.setNotLoop();

			LoopListener maxDaySyncListener = new LoopListener() {
				private int maxMonth;
				private int tempDayCurr;

				@Override
				public void onItemSelect(int item) {
					// 更改对应天数
					Calendar c = Calendar.getInstance();
					// Day 1 of the selected month; the wheel value is 1-based, so one is
					// subtracted for Calendar.
					c.set(Integer.parseInt(loopYear.getCurrentItemValue()), Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
					// Rolling DATE down by one from the 1st wraps to the last day of the same
					// month, which gives its length, e.g. 30 for April.
					c.roll(Calendar.DATE, false);
					maxDayOfMonth = c.get(Calendar.DATE);
					// Index taken before the rebuild, so the old position can be restored or
					// clamped.
					tempDayCurr = loopDay.getCurrentItem();

					if (c.get(c.YEAR) == currentYear) {
						loopMonth.setArrayList(buildValueList(1, 12, "月"));
						// Selected month, 0-based, compared with today's 0-based month.
						maxMonth = c.get(c.MONTH);
						if (maxMonth == currentMonth) {
							updateMothOrDay();
						} else if (maxMonth < currentMonth) {
							loopDay.setArrayList(buildValueList(1, maxDayOfMonth, "日"));
							// Clamps to the new month: index 30, the 31st, in a 28-day February
							// becomes 27.
							if (tempDayCurr >= maxDayOfMonth) {
								tempDayCurr = maxDayOfMonth - 1;
							}
							loopDay.setCurrentItem(tempDayCurr);
						} else {
							updateMothOrDay();
						}

					} else {
						// Other years have no cap at today; only the month's length limits the
						// day.
						int fixedCurr = loopDay.getCurrentItem();
						loopDay.setArrayList(buildValueList(1, maxDayOfMonth, "日"));
						if (fixedCurr >= maxDayOfMonth) {
							fixedCurr = maxDayOfMonth - 1;
						}
						loopDay.setCurrentItem(fixedCurr);
						loopMonth.setArrayList(buildValueList(1, 12, "月"));
					}
				}

				// Rebuilds both lists, then caps the day index at today's and at the month's length: on
				// the 10th, index 20 becomes 9.
				private void updateMothOrDay() {
					loopMonth.setArrayList(buildValueList(1, 12, "月"));
					loopDay.setArrayList(buildValueList(1, maxDayOfMonth, "日"));
					if (tempDayCurr > currentDay - 1) {
						tempDayCurr = currentDay - 1;
					}
					tempDayCurr = Math.min(tempDayCurr, maxDayOfMonth - 1);
					loopDay.setCurrentItem(tempDayCurr);
				}
			};
			// The day wheel gets no listener, since its list length depends only on the year and
			// month.
			loopYear.setListener(maxDaySyncListener);
			loopMonth.setListener(maxDaySyncListener);
			view.findViewById(R.id.tx_abolish).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Reports the wheels' values after dismissing; the callback must be set by
					// then.
					params.callback.onDateSelected(getCurrDateValues());

				}
			});

			Window win = dialog.getWindow();
			int tempPadding = CompatUtils.dp2px(context, 15);
			win.getDecorView().setPadding(tempPadding, 0, tempPadding, 0);

			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			win.setAttributes(lp);
			win.setGravity(Gravity.CENTER);

			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);// 外部点击事件
			dialog.setCancelable(params.canCancel);// 是否可以按“返回键”消失
			params.loopYear = loopYear;
			params.loopMonth = loopMonth;
			params.loopDay = loopDay;
			dialog.setParams(params);
			return dialog;
		}

		private static List<String> buildValueList(int startNum, int count, String dataType) {
			String[] values = new String[count];
			for (int i = startNum; i < startNum + count; i++) {
				values[i - startNum] = (i < 10 ? "0" : "") + i + dataType;
			}
			return Arrays.asList(values);
		}
	}


}
