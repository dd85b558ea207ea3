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
        // The pattern needs at least two digits and the unescaped dot matches any character, so
        // "5" is false while "12", "1.5" and "1a5" are true.
        Pattern pattern = Pattern.compile("-?[0-9]+.?[0-9]+");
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
