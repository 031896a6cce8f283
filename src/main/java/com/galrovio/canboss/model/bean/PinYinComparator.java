/*
 * Upper-cases both pinyin strings and puts those starting with an ASCII letter first. Any other
 * pairs are compared char by char with String.compareTo.
 */
package com.galrovio.canboss.model.bean;

import java.util.Comparator;

/**
 * Orders inspectors by their pinyin, letters before anything else ("#").
 */
public class PinYinComparator implements Comparator<PurchaseSelectCheckerBean> {
    @Override
    public int compare(PurchaseSelectCheckerBean a, PurchaseSelectCheckerBean b) {
        // Needs a non-empty, non-null pinyin: a null string fails at toUpperCase, and an empty one
        // fails at charAt(0) below.
        String left = a.getCheckerPinYin().toUpperCase();
        String right = b.getCheckerPinYin().toUpperCase();
        // The < 128 test sends non-ASCII letters such as Chinese characters to the "#" group. For
        // example, "zhang" against "1abc" returns -1, so zhang comes first even though '1' is less
        // than 'Z'.
        boolean leftLetter = Character.isLetter(left.charAt(0)) && left.charAt(0) < 128;
        boolean rightLetter = Character.isLetter(right.charAt(0)) && right.charAt(0) < 128;
        if (leftLetter != rightLetter) {
            return leftLetter ? -1 : 1;
        }
        return left.compareTo(right);
    }
}
