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

        // The checks below read the text as it would be after the edit: the source placed at
        // the cursor, replacing any selection.
        String resultText = destText.substring(0, dstart) + sourceText + destText.substring(dend);
        // Limits decimals. For "12.34", typing at the end gives "12.345" and is refused, while
        // replacing the selected "34" with "5" gives "12.5" and is kept.
        int pointerPosition = resultText.indexOf(POINTER);
        if (pointerPosition >= 0 && resultText.length() - pointerPosition - 1 > POINTER_LENGTH) {
            return dest.subSequence(dstart, dend);
        }
        // For example, "2147483647" + "1" exceeds MAX_VALUE.
        try {
            if (Double.parseDouble(resultText) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }

        // Returns just the source, which replaces any selected text.
        return sourceText;
    }
}
