/*
 * Integer codes for component kinds, each held in a public constant, with the kind named in the
 * Javadoc above it. Values 1 to 20 cover single fields such as text, selects, dates, phone, email,
 * address, amount and attachment. 200 marks an ID field. 100 to 112, together with 1010, 1013 and
 * 9999, cover title, block and expand rows, and 10000 to 10002 cover product and follow-up rows.
 * Every value is distinct, so a code maps back to exactly one constant. The groups leave gaps:
 * 1010 and 1013 sit outside 100 to 112 and 9999 stands apart, so a numeric range test covers only
 * part of a group.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_type;

import java.util.Arrays;
import java.util.List;

/**
 * Description：组件类型
 */
public class ComponentType {
    /**
     * 文本输入框
     */
    public final static int TEXT_INPUT_TYPE = 1;
    /**
     * 选择框
     */
    public final static int SINGLE_SELECT_TYPE = 2;
    /**
     * 多选框
     */
    public final static int MULTI_SELECT_TYPE = 3;
    /**
     * 文本域
     */
    public final static int TEXT_AREA_INPUT_TYPE = 4;
    /**
     * 整数类型
     */
    public final static int INTEGER_INPUT_TYPE = 5;
    /**
     * 数字类型
     */
    public final static int NUMBER_INPUT_TYPE = 6;
    /**
     * 日期类型
     */
    public final static int DATE_SELECT_TYPE = 7;
    /**
     * 电话
     */
    public final static int PHONE_INPUT_TYPE = 8;
    /**
     * 邮件
     */
    public final static int EMAIL_INPUT_TYPE = 9;
    /**
     * 链接
     */
    public final static int URL_INPUT_TYPE = 10;
    /**
     * 图片
     */
    public final static int PIC_SELECT_TYPE = 11;
    /**
     * 百分比
     */
    public final static int PERCENTAGE_INPUT_TYPE = 12;
    /**
     * 是否
     */
    public final static int BOOLEAN_SELECT_TYPE = 13;
    /**
     * 关联选择
     */
    public final static int RELATION_SELECT_TYPE = 14;
    /**
     * 引用关系
     */
    public final static int QUOTE_TYPE = 15;
    /**
     * 地址
     */
    public final static int ADDRESS_TYPE = 16;
    /**
     * 固话
     */
    public final static int FIXED_PHONE_TYPE = 17;
    /**
     * 工商核实
     */
    public final static int COMMERCIAL_VERIFICATION_TYPE = 18;
    /**
     * 金额
     */
    public final static int AMOUNT_TYPE = 19;
    /**
     * 附件
     */
    public final static int ANNEX_TYPE = 20;
    /**
     * ID标识
     */
    public final static int ID_TYPE = 200;
    /**
     * 产品项
     */
    public final static int PRODUCT_ITEM_TYPE = 10000;
    /**
     * 增加产品
     */
    public final static int PRODUCT_ADD_TYPE = 10001;
    /**
     * 回款计划未填写下次计划沟通时间
     */
    public final static int NOT_FILED_FOLLOWING_RECORD_TYPE = 10002;
    /**
     * 普通标题
     */
    public final static int TITLE_TYPE_NORMAL = 100;
    /**
     * 可以删除标题
     */
    public final static int TITLE_TYPE_DEL = 101;
    /**
     * 同步存量客户
     */
    public final static int TITLE_TYPE_EXISCOUSTOMER = 102;
    /**
     * 可以增加降低合块标题
     */
    public final static int TITLE_TYPE_BLOCK = 103;
    /**
     * 自定义查找带回项
     */
    public final static int ITEM_FIND_CUSTOM = 104;
    /**
     * 自定义合块类型
     */
    public final static int CUSTOM_TYPE_BLOCK = 105;
    /**
     * 自定义展开闭合类型
     */
    public final static int CUSTOM_TYPE_EXPAND_AND_COLLAPSE = 106;
    /**
     * 同步类型
     */
    public final static int CUSTOM_SYNCHRONIZE = 107;
    /**
     * 微信导入
     */
    public final static int TITLE_WECHAT_IMPORT = 108;
    /**
     * 产品标题
     */
    public final static int TITLE_TYPE_PRODUCT = 109;
    /**
     * 自定义非闭合合块类型
     */
    public final static int CUSTOM_NORMAL_BLOCK = 110;
    /**
     * 产品类型
     */
    public final static int PRODUCT_TYPE_EXPAND_AND_COLLAPSE = 111;
    /**
     * 回款计划未填写下次计划沟通时间
     */
    public final static int TITLE_TYPE_FOLLOWING_RECORD = 112;
    /**
     * 增加更多
     */
    public final static int TITLE_TYPE_ADD_MORE = 9999;
    /**
     * 选择标题行
     */
    public final static int TITLE_TYPE_SELECT = 1013;
    /**
     * 联系人可以删除标题
     */
    public final static int TITLE_TYPE_ASSOCCONTACT_DEL = 1010;

    /**
     * Fixed-size list of ten title and block codes: 100, 101, 1010, 102, 103, 104, 105, 106, 107
     * and 9999. The codes 108 to 112 and 1013 are left out. Arrays.asList backs the list with the
     * array, so add or remove throws UnsupportedOperationException, while set changes it for every
     * reader despite the final field. contains with an int argument autoboxes, so
     * contains(TITLE_TYPE_DEL) returns true.
     */
    public final static List<Integer> APP_MUTLIPLEX_CUSTOMERS = Arrays.asList(new Integer[]{
            TITLE_TYPE_NORMAL, TITLE_TYPE_DEL,TITLE_TYPE_ASSOCCONTACT_DEL, TITLE_TYPE_EXISCOUSTOMER, TITLE_TYPE_BLOCK,ITEM_FIND_CUSTOM,CUSTOM_TYPE_BLOCK,CUSTOM_TYPE_EXPAND_AND_COLLAPSE,CUSTOM_SYNCHRONIZE,
            TITLE_TYPE_ADD_MORE});
}
