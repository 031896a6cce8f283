/*
 * Holds lookup tables for reading money amounts from text: unit words, and a map from Arabic and
 * Chinese digit and magnitude characters to their values, which split uses to pick out the
 * characters that are not numbers.
 */
package cn.galrovio.finance

class SpeechRecognizerUtils{
    var unit: List<String> = listOf("块","元","角","毛","分")
    // 1 - 9 含数字
    var nums: Map<String, Int> = mapOf(
            "1" to 1,
            "2" to 2,
            "3" to 3,
            "4" to 4,
            "5" to 5,
            "6" to 6,
            "7" to 7,
            "8" to 8,
            "9" to 9,
            "0" to 0,
            "一" to 1,
            "二" to 2,
            "三" to 3,
            "四" to 4,
            "五" to 5,
            "六" to 6,
            "七" to 7,
            "八" to 8,
            "九" to 9,
            "十" to 10,
            "零" to 0,
            "万" to 10*1000,
            "千" to 1*1000,
            "百" to 1*100,
            "十" to 1*10
    )

    fun split(text:String){
        var realString = ""
        // split("") yields each character plus empty pieces at both ends; those pieces are not
        // keys, so they are appended but add nothing, e.g. "三块" keeps only "块".
        text.split("").forEach {
            if (!nums.containsKey(it)) realString += it
        }
    }




}
