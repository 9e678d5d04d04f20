package com.ixdador.friend.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Restricts input to a money amount: digits and one decimal point, at most two
 * decimal places, no leading zero and a value not above {@link #MAX_VALUE}.
 */
public class CashierInputFilter implements InputFilter {

    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    private static final String POINTER = ".";
    private static final String ZERO = "0";

    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    /**
     * Returning "" drops the typed text; returning dest's replaced range leaves the field
     * unchanged.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        // An empty source is a deletion, which "" lets through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {
                    return "";
                }
                int pointerPosition = destText.indexOf(POINTER);
                // Limits decimals by cursor position. For "12.34" with the point at index 2,
                // typing at dend 5 gives 5 - 2 = 3 > 2 and is refused, while typing at dend 4
                // gives 2 and is kept.
                if (dend - pointerPosition > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // Refuses a leading point and any digit after a lone "0", so "05" cannot form but
                // "0." can.
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }

        // For this check the source is appended to the end whatever the cursor position. For
        // example, "2147483647" + "1" exceeds MAX_VALUE.
        if (Double.parseDouble(destText + sourceText) > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        // For a plain insertion dstart equals dend, so this returns just the source.
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
