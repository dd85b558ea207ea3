/*
 * Names the statistic table and its four columns, shared by DBHelper's schema, the provider and
 * DBCache's queries.
 */
package com.wellatra.library.groups.statistic.cache.db;

/**
 * 明细数据表结构
 */

public final class Table {

    public final static String TABLE_NAME = "statistic";

    /**
     * 埋点表字段
     */
    public static final class TABLE_STATISTIC_COLUMN {
        /**
         * DBCache also writes the literal "keyCode" in its selections, so renaming this column
         * means changing those strings too.
         */
        public final static String KEY_CODE = "keyCode";
        public final static String PARAM = "param";
        public final static String TIMESTAMP = "timestamp";
        public final static String STATUS = "status";
    }
}
