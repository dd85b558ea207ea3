/*
 * Bridge-call envelope plus a data key and a store name. The data to save travels in the inherited
 * data field, and dataCache is free text that is not checked here.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 保存/删除H5数据参数：dataCache为memory、file或db，data为要保存的数据
 */
public class SaveDataParm extends WebBaseObject<Object> {
    private String dataKey;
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
