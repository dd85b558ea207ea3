/*
 * Bridge-call envelope plus the key of stored page data and the name of the store to read it from.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 读取H5数据参数：dataCache为memory、file或db
 */
public class GetDataParm extends WebBaseObject<Object> {
    private String dataKey;
    /**
     * Free text: nothing here limits it to the three store names.
     */
    private String dataCache;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataCache() {
        return dataCache;
    }

    public void setDataCache(String dataCache) {
        this.dataCache = dataCache;
    }
}
