package com.wellatra.library.groups.statistic.cache;

import java.util.List;
import java.util.Map;

/**
 * Store for pending statistic events, keyed by keyCode. A status of "0" means upload failed and
 * "1" means uploading.
 */
public interface ICache {
    /**
     * 增加
     *
     * @param keyCode 数据.
     * @return true成功
     */
    boolean save(String keyCode, String param);


    /**
     * 增加，带状态
     *
     * @param keyCode 数据.
     * @return true成功
     */
    boolean save(String keyCode, String param, String status);

    /**
     * 删除
     *
     * @param keyCode 数据.
     * @return true成功
     */
    boolean remove(String keyCode);

    /**
     * 更新为上报中
     */
    boolean updateReporting(String keyCode);

    /**
     * 更新为上报失败
     */
    boolean updateReportError(String keyCode);

    /**
     * 获取所有数据
     */
    List<Map<String, String>> getAll();


    /**
     * 获取所有上报失败的
     */
    List<Map<String, String>> getAllReportError();

    /**
     * 清空缓存
     */
    boolean clearCache();


    /**
     * Number of cached entries.
     */
    long getCount();
}
