package com.wellatra.media.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 是否为数字
     * 
     * @param str 判断的字符串
     * @return 如果为true存在数字类型
     */
    public static boolean isNumeric(String str){
        // The pattern takes an optional minus sign, digits and an optional decimal part, so
        // "5", "12" and "1.5" are true while "1a5" is false.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**判断字符串是否只包含了字母
     */
    public static boolean isLetter(String str) {
        // Only ASCII letters count; an empty string gives false and a null string throws.
        if (str.matches("^[a-zA-Z]+$")) {
            return true;
        } else {
            return false;
        }
    }
}
