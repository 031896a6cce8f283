/*
 * Shared top-level helpers: text helpers (pinyin initials, number and text extraction,
 * whole-number display), resource and layout access, current-date and month-length lookups,
 * decimal formatting, and fragment transaction extensions. Every resource, inflate and pixel
 * helper reaches the app through appContext(), so CanBossAppContext.getInstance() must return a
 * ready instance before they are called. The extension functions commit each transaction at once
 * and return the value commit gives back.
 */
package com.galrovio.canboss.utils

import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galrovio.canboss.CanBossAppContext

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

const val DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"


fun stringToBase64(str:String):String{
    // Uses the platform default charset, and DEFAULT flags add line breaks to the output,
    // including one at the end.
    return android.util.Base64.encodeToString(str.toByteArray(), android.util.Base64.DEFAULT)
}

/**
 * 根据汉字生成首字母
 * @param chinese
 * @return pinYinHelper
 */
fun toFirstSpell(chinese: String): String{
    val pinYinHelper = StringBuffer()
    val charArray = chinese.toCharArray()
    val defaultFormat = HanyuPinyinOutputFormat()
    defaultFormat.caseType = HanyuPinyinCaseType.LOWERCASE
    defaultFormat.toneType = HanyuPinyinToneType.WITHOUT_TONE

    for (element in charArray){
        // Characters above code 128 go through pinyin; all others, such as ASCII letters and
        // digits, are appended unchanged.
        if (element > 128.toChar()){
            try {
                val temp = PinyinHelper.toHanyuPinyinStringArray(element,defaultFormat)
                // The array is null for characters without a pinyin reading, and those characters
                // are dropped. For characters with several readings only the first one counts, so
                // "中a" gives "za".
                temp?.let {
                    pinYinHelper.append(it[0][0])
                }
            }catch (e : BadHanyuPinyinOutputFormatCombination){
                e.printStackTrace()
            }
        }else{
            pinYinHelper.append(element)
        }
    }
    return pinYinHelper.toString()
}

/**
 * 提取字符串中的数字
 */
fun getNumbers(str: String):String  {
    // Finds the first positive number: one starting with 1-9 with an optional decimal part, or 0.x
    // with a nonzero digit. "共12.50元" gives "12.50"; "0.00" matches nothing and gives "".
    val matcher = Pattern.compile("([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])").matcher(str)
    return if(matcher.find()){
        matcher.group(0)
    } else {
        ""
    }
}

/**
 * 提取字符串中的文字
 */
fun splitNotNumber(content : String) :String {
    // Returns the first run of non-digit characters, e.g. "买菜12元" gives "买菜"; a string that starts
    // with digits gives the text after them.
    val pattern = Pattern.compile("\\D+")
    val matcher = pattern.matcher(content)
    return if(matcher.find()){
        matcher.group(0)
    } else {
        ""
    }
}

fun mapShow(value : Double):String {
    // Whole values print without decimals, e.g. 3.0 gives "3". Values beyond Int range clamp in
    // toInt, fail the equality check and go to the decimal path.
    return if (value == value.toInt().toDouble()) {
        value.toInt().toString()
    } else DoubleOperation.getDecimalsRemoveEndZero(value)
}

fun mapShow(str : String):String {
    if (str.isEmpty()){
        return ""
    }
    // Non-numeric text throws NumberFormatException here; only the empty string is caught above.
    val value = str.toDouble()
    return if (value == value.toInt().toDouble()) {
        value.toInt().toString()
    } else DoubleOperation.getDecimalsRemoveEndZero(value)
}


fun appContext(): CanBossAppContext = CanBossAppContext.getInstance()

fun res2String(@StringRes res: Int): String = appContext().resources.getString(res)

fun res2Drawable(@DrawableRes res: Int): Drawable = appContext().resources.getDrawable(res)

fun res2Color(@ColorRes res: Int) = appContext().resources.getColor(res)

fun inflate(@LayoutRes res: Int, root: ViewGroup, attachToRoot: Boolean): View =
        LayoutInflater.from(appContext()).inflate(res, root, attachToRoot)

fun inflate(@LayoutRes res: Int): View = LayoutInflater.from(appContext()).inflate(res, null)

fun getCurrentData(vararg format: String): String{
    // Only the first format argument is used. With none, today's date is printed as yyyy-MM-dd.
    return if (format.isEmpty()){
        SimpleDateFormat(DATE_FORMAT_YYYY_MM_DD, Locale.CHINA).format(Date())
    }else{
        SimpleDateFormat(format[0], Locale.CHINA).format(Date())
    }
}

fun getDayOfMonth(year:Int,month: Int):Int{
    val calendar : Calendar = Calendar.getInstance()
    // Calendar months are 0-based, so day 0 of index month is the last day of the 1-based month
    // month. getDayOfMonth(year, 2) therefore gives February's length.
    calendar.set(year,month,0)
    val maxDay:Int = calendar.get(Calendar.DAY_OF_MONTH)
    return maxDay
}

fun dp2px(dpVal: Float): Int {
    // The pixel value is truncated toward zero, not rounded.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dpVal, appContext().resources.displayMetrics).toInt()
}

fun keepDecimalPlaces(values: Double,decimalPlaces : Int):String{
    // String.format uses the default locale, so the decimal separator may differ, e.g.
    // decimalPlaces 2 builds "%.2f".
    return String.format("%.${decimalPlaces}f",values)
}

fun formatValueStyle1(value:Double):String{
    // Groups thousands and always shows two decimals, e.g. 1234.5 gives "1,234.50".
    return DecimalFormat(",##0.00").format(value)
}

fun keepTwoDecimalPlaces(value: Double): String{
    val df = DecimalFormat("0.00")
    // Overrides DecimalFormat's default HALF_EVEN, so 0.125 gives "0.13" instead of "0.12".
    df.roundingMode = RoundingMode.HALF_UP
    return df.format(value)
}

fun getStateBarHeight():Double {
    // getIdentifier returns 0 when the dimen is missing, and getDimensionPixelSize then throws
    // Resources.NotFoundException.
    val resourceId = CanBossAppContext.getInstance().resources.getIdentifier("status_bar_height",
            "dimen", "android")
    return appContext().resources.getDimensionPixelSize(resourceId).toDouble()
}

//增加一个扩展方法
inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction): Int {
    val fragmentTransaction = beginTransaction()
    // func must return the transaction it configured. commit gives the back-stack entry id, or a
    // negative value when the transaction is not added to the back stack.
    return fragmentTransaction.func().commit()
}

fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int): Int {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    // add keeps any fragments already in the container, while replaceFragment below removes them
    // first.
    fragmentTransaction.add(frameId, fragment)
    return fragmentTransaction.commit()
}

fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int): Int {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    fragmentTransaction.replace(frameId, fragment)
    return fragmentTransaction.commit()
}

/**
 * Passes this group as root, so even with attachToRoot false the group supplies the inflated
 * view's layout params.
 */
fun ViewGroup.inflate(@LayoutRes res: Int, attachToRoot: Boolean): View = inflate(res, this, attachToRoot)
