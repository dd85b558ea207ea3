/*
 * Input filter that caps how many digits may follow the decimal point. A change that ends after
 * the dot is dropped once the existing fraction already holds mPointLength digits, while deletions
 * and edits before the dot pass through.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class PointLengthFilter implements InputFilter {
    private int mPointLength = 0;


    public PointLengthFilter(int mPointLength) {
        this.mPointLength = mPointLength;
    }

    public void setPointLength(int mPointLength) {
        this.mPointLength = mPointLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if ("".equals(source.toString())) {
            return null;
        }
        String dValue = dest.toString();
        if (TextUtils.isEmpty(dValue)) {
            return source;
        }
        String[] splitArray = dValue.split("\\.");
        if (splitArray != null && splitArray.length > 1) {
            if (dend > dValue.indexOf(".")) {
                //小数部分
                String dotValue = splitArray[1];
                //保留几位小数
                int diff = dotValue.length() + 1 - mPointLength;
                // With mPointLength 2, "3.1" gives diff 0 and accepts the next digit, while "3.14"
                // gives diff 1 and returns "" to reject it. "3." splits into a single part, so it
                // is never checked here.
                if (diff > 0) {
                    return "";
                }
            }
        }
        return source;
    }
}
