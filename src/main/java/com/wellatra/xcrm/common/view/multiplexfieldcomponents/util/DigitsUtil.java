/*
 * Character whitelists, one string per input kind, each listing every character that kind may
 * contain; they are strings, not the integer codes of ComponentType.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.util;

public class DigitsUtil {
    public final static String TEXT_INPUT_TYPE = "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM";
    public final static String EMAIL_INPUT_TYPE = "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM@.";
    public final static String PHONE_INPUT_TYPE = "0123456789-";
    public final static String INTEGER_INPUT_TYPE = "0123456789";
    /**
     * Differs from POSITIVE_NUMBER_INPUT_TYPE only by allowing '-'. Neither string limits how many
     * dots or minus signs appear.
     */
    public final static String NUMBER_INPUT_TYPE = "-0123456789.";
    public final static String POSITIVE_NUMBER_INPUT_TYPE = "0123456789.";
    public final static String URL_INPUT_TYPE = "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM./:";
}
