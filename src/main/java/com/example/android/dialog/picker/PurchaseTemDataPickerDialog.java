/*
 * Builds a dialog with year, month and day wheels that reports the chosen date as yyyy-MM-dd. It
 * pushes the wheels back whenever the shown date falls on or before a border date three months
 * before today. The Builder records today and that border date when it is constructed. create()
 * fills the wheels, attaches one listener per wheel and hands the wheels to the dialog through
 * Params so the confirm button can read them. Each listener parses all three wheels, tests the
 * date with isOverDate and, on failure, shows a toast and lets initData move the wheels; the month
 * listener also resizes the day list first.
 */
package com.example.android.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.android.dialog.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The dialog only keeps the Params passed in by Builder.create(); all wheel setup and date rules
 * live in the Builder.
 */
public class PurchaseTemDataPickerDialog extends Dialog {

	/**
	 * Receives the date as yyyy-MM-dd with zero-padded month and day, after the dialog has been
	 * dismissed.
	 */
	public interface OnDateSelectedListener {
		void onDateSelected(String date);
	}

	private final static int MIN_YEAR = 1970;
	private Params params;
	private static int maxDayOfMonth;

	public PurchaseTemDataPickerDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	private void setParams(Params params) {
		this.params = params;
	}

	/**
	 * Filled by create() as its last step, so getCurrDateValues can read the wheels only once
	 * create() has run.
	 */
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

		/**
		 * Parts of threeMothAgoDate; the month here is 1-based, unlike currentMonth, which keeps
		 * Calendar's 0-based month.
		 */
		private int mBorderYear;
		private int mBorderMoth;
		private int mBorderDay;
		String tempDay;
		String tempMonth;
		String tempYear;
		private String threeMothAgoDate;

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

			// Calendar.add clamps the day to the target month's length, so a builder made on
			// 2024-05-31 gets the border 2024-02-29.
			threeMothAgoDate = getMonthAgo(new Date(System.currentTimeMillis()), -3);

			String[] dateContainer = threeMothAgoDate.split("-");
			mBorderYear = Integer.parseInt(dateContainer[0]);
			mBorderMoth = Integer.parseInt(dateContainer[1]);
			mBorderDay = Integer.parseInt(dateContainer[2]);
		}

		/**
		 * Parses each wheel's current value and pads day and month to two digits: year 2024, month
		 * 3, day 7 gives 2024-03-07.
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
		 * Needed before the confirm button is pressed, because the confirm handler calls the
		 * callback without a null check.
		 */
		public Builder setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
			params.callback = onDateSelectedListener;
			return this;
		}


		public PurchaseTemDataPickerDialog create() {
			final PurchaseTemDataPickerDialog dialog = new PurchaseTemDataPickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
			view = LayoutInflater.from(context).inflate(R.layout.layout_two_picker_time, null);
			loopDay = (LoopView) view.findViewById(R.id.loop_day);
			loopMonth = (LoopView) view.findViewById(R.id.loop_month);
			loopYear = (LoopView) view.findViewById(R.id.loop_year);
			// Gives yyyy-MM-dd, while the string built below is unpadded; the two can only match
			// on December 31, where month 12 and day 31 already have two digits, e.g. 2024-12-31.
			String date = lastDateOfYear();
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			// 判断年份：今天是一年的最后一天时多显示下一年
			if ((currentYear +"-"+(currentMonth+1)+ "-" + currentDay).equals(date)){
				// One extra entry: in 2024 the list runs from 1970 to 2025 instead of ending at
				// 2024.
				loopYear.setArrayList(buildValueList(MIN_YEAR, year - MIN_YEAR + 2, "年"));
			}else {
				loopYear.setArrayList(buildValueList(MIN_YEAR, year - MIN_YEAR + 1, "年"));
			}
			// Index of the current year, e.g. 2024 - 1970 = 54.
			loopYear.setCurrentItem(year - MIN_YEAR);
			loopYear.setTextSize(15);
			loopYear.setNotLoop();

			loopMonth.setArrayList(buildValueList(1, 12, "月"));
			// Calendar months are 0-based, so the current month indexes straight into the 01..12
			// list.
			loopMonth.setCurrentItem(currentMonth);
			loopMonth.setTextSize(15);
			loopMonth.setNotLoop();

			// 按照当月的天数算,并随着月份的变化变化天
			loopDay.setArrayList(buildValueList(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
			// Day values start at 1, so day d sits at index d - 1.
			loopDay.setCurrentItem(currentDay - 1);
			loopDay.setTextSize(15);
			loopDay.setNotLoop();
			loopDay.setCyclic(true);

			// Year wheel listener: checks only the border and leaves the day list's length as it
			// is.
			LoopListener maxDaySyncListener = new LoopListener() {
				private int mLoopYear;
				private int mLoopMonth;
				private int mLoopDay;

				@Override
				public void onItemSelect(int item) {
					mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
					mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
					mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());
					if (isOverDate(mLoopYear,mLoopMonth,mLoopDay,threeMothAgoDate)) {
						Toast.makeText(context, "只能选择三个月内的时间", Toast.LENGTH_SHORT).show();
						initData(mLoopYear,mBorderYear,mLoopMonth,mBorderMoth);
					}
				}
			};
			LoopListener monthListener = new LoopListener() {
				private int mLoopYear;
				private int mLoopMonth;
				private int mLoopDay;
				private int maxDayOfMonth;

				@Override
				public void onItemSelect(int item) {
					mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
					mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
					mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());
					// Set before updateMothOrDay runs, since that method reads this field to size
					// the day list.
					maxDayOfMonth = getDaysByYearMonth(mLoopYear, mLoopMonth);
					// Keeps the old day inside the new month: the 31st moved to February 2023
					// becomes the 28th.
					mLoopDay = Math.min(mLoopDay, maxDayOfMonth);
					updateMothOrDay(mLoopDay);
					resetLoopDay(mLoopMonth,mBorderMoth,mLoopDay,mBorderDay);
					if (isOverDate(mLoopYear,mLoopMonth,mLoopDay,threeMothAgoDate)) {
						Toast.makeText(context, "只能选择三个月内的时间", Toast.LENGTH_SHORT).show();
						initData(mLoopYear,mBorderYear,mLoopMonth,mBorderMoth);
					}
				}

				/**
				 * 根据年 月 获取对应的月份 天数
				 */
				public int getDaysByYearMonth(int year, int month) {

					Calendar a = Calendar.getInstance();
					a.set(Calendar.YEAR, year);
					a.set(Calendar.MONTH, month - 1);
					a.set(Calendar.DATE, 1);
					// Rolling DATE back from the 1st wraps to the month's last day without
					// changing the month, so February 2024 gives 29.
					a.roll(Calendar.DATE, -1);
					int maxDate = a.get(Calendar.DATE);
					return maxDate;
				}

				// The parameter hides the Builder's currentDay; it is the clamped selected day,
				// placed at index currentDay - 1.
				private void updateMothOrDay(int currentDay) {
					loopMonth.setArrayList(buildValueList(1, 12, "月"));
					loopDay.setArrayList(buildValueList(1, maxDayOfMonth, "日"));
					loopDay.setCurrentItem(currentDay - 1);
				}

			};


			LoopListener dayListener = new LoopListener() {
				private int mLoopYear;
				private int mLoopMonth;
				private int mLoopDay;
				@Override
				public void onItemSelect(int item) {
					mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
					mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
					mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());
					if (isOverDate(mLoopYear,mLoopMonth,mLoopDay,threeMothAgoDate)) {
						Toast.makeText(context, "只能选择三个月内的时间", Toast.LENGTH_SHORT).show();
						initData(mLoopYear,mBorderYear,mLoopMonth,mBorderMoth);
					}
				}

			};
			loopYear.setListener(maxDaySyncListener);
			loopMonth.setListener(monthListener);
			loopDay.setListener(dayListener);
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
					// Reports whatever the wheels show after dismissing; no border check is made
					// here.
					params.callback.onDateSelected(getCurrDateValues());

				}
			});

			Window win = dialog.getWindow();
			// 15dp side padding on the decor view keeps the full-width window off the screen
			// edges.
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
			// Handed over last, so the confirm handler reads the fully built wheels through
			// Params.
			params.loopYear = loopYear;
			params.loopMonth = loopMonth;
			params.loopDay = loopDay;
			dialog.setParams(params);
			return dialog;
		}

		/**
		 * Outside the border year, or in any other month of it, all three wheels go back to today.
		 * In the border month, unless the border day is its last day, only the day wheel moves,
		 * to index mBorderDay.
		 */
		private void initData(int currentYear,int borderYear,int currentMoth,int boarderMonth){
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			Calendar b = Calendar.getInstance();
			// First day of the border month, used only to get that month's length.
			b.set(borderYear, boarderMonth - 1, 1);
			if (currentYear != borderYear) {
				loopYear.setCurrentItem(year - MIN_YEAR);
				loopMonth.setCurrentItem(currentMonth);
				loopDay.setArrayList(buildValueList(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
				loopDay.setCurrentItem(currentDay - 1);
			}else {
				// With border 2024-02-15 the day wheel goes to index 15, which shows the 16th;
				// with 2024-02-29, the month's last day, the else branch resets all wheels.
				if (currentMoth == boarderMonth && mBorderDay < b.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					loopDay.setCurrentItem(mBorderDay);
				}else {
					loopYear.setCurrentItem(year - MIN_YEAR);
					loopMonth.setCurrentItem(currentMonth);
					loopDay.setArrayList(buildValueList(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
					loopDay.setCurrentItem(currentDay - 1);
				}
			}
		}

		/**
		 * In the border month, a day on or before the border day moves the day wheel to index
		 * currentDay, which holds day currentDay + 1; other months are left untouched.
		 */
		private void resetLoopDay(int currentMonth,int borderMonth,int currentDay,int borderDay){
			if (currentMonth == borderMonth) {
				if (currentDay <= borderDay) {
					loopDay.setCurrentItem(currentDay);
				}

			}
		}

		/**
		 * Makes count labels from startNum with zero padding below 10 and the unit appended: (1,
		 * 3, "月") gives 01月, 02月, 03月. The returned list is fixed-size and backed by the array.
		 */
		private static List<String> buildValueList(int startNum, int count, String dataType) {
			String[] values = new String[count];
			for (int i = startNum; i < startNum + count; i++) {
				values[i - startNum] = (i < 10 ? "0" : "") + i + dataType;
			}
			return Arrays.asList(values);
		}

		private String lastDateOfYear() {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			// Setting DAY_OF_YEAR to its maximum lands on December 31 of the current year.
			calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
			return dateFormat.format(calendar.getTime());
		}

		/**
		 * True when the date is on or before borderDate, comparing year, then month, then day; a
		 * null or empty borderDate gives false. With border 2024-01-15, 2024-01-15 is true and
		 * 2024-01-16 is false.
		 */
		private boolean isOverDate(int currentYear, int currentMoth, int currentDay, String borderDate) {
			boolean isFlage = false;
			if (!TextUtils.isEmpty(borderDate)) {
				String[] dateContainer = borderDate.split("-");
				int borderYear = Integer.parseInt(dateContainer[0]);
				int borderMoth = Integer.parseInt(dateContainer[1]);
				int borderDay = Integer.parseInt(dateContainer[2]);
				if (currentYear < borderYear) {
					isFlage = true;
				} else if (currentYear > borderYear) {
					isFlage = false;
				} else if (currentMoth > borderMoth) {
					isFlage = false;
				} else if (currentMoth < borderMoth) {
					isFlage = true;
				} else {
					if (currentDay < borderDay + 1) {
						isFlage = true;
					} else {
						isFlage = false;
					}
				}
			}
			return isFlage;
		}


		/**
		 * type is a signed month offset; negative values move back in time.
		 */
		public static String getMonthAgo(Date date, int type) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.MONTH, type);
			String monthAgo = simpleDateFormat.format(calendar.getTime());
			return monthAgo;
		}


	}
}
