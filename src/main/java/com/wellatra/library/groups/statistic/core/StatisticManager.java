/*
 * Collects the fields of one statistics event in managerMap and hands them to StatisticSDK. A
 * constructor can set the et and en pair, the chained setters add business fields under the fixed
 * keys declared here, and statistic() sends a copy of the map so the manager can send again.
 * appendField adds the per-send fields: session id, network type, a millisecond timestamp and a
 * fresh udid.
 */
package com.wellatra.library.groups.statistic.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StatisticManager {
	/**
	 * 页面链接
	 */
	public final static String URL = "url";
	/**
	 * Shared by all instances and assigned through the synchronized setter below.
	 */
	private static volatile long perPageShowTime = -1;
	/**
	 * business字段
	 */
	public final static String BOS_ID = "bos_id";
	/**
	 * 商家信息
	 */
	public final static String MERCHANT_ID = "merchant_id";
	/**
	 * 业务产品ID
	 */
	public final static String PRODUCT_ID = "product_id";
	/**
	 * 产品实例ID
	 */
	public final static String PRODUCT_INSTANCE_ID = "product_instance_id";
	/**
	 * 产品版本ID
	 */
	public final static String PRODUCT_VERSION_ID = "product_version_id";
	/**
	 * 业务ID
	 */
	public final static String WID = "wid";
	/**
	 * pageShow id
	 */
	public final static String PAGE_SHOW_ID = "pageshowid";
	/**
	 * 页面浏览时间
	 */
	public final static String PG_DURATION_TIME = "pg_duration_time";
	/**
	 * 网络类型
	 */
	public final static String NET_WORK_TYPE = "networktype";
	/**
	 * 商户ID
	 */
	public final static String STORE_ID = "store_id";
	/**
	 * PID
	 */
	public final static String PID = "pid";
	/**
	 * 不包含买家昵称的关联会员标识
	 */
	public final static String VID = "vid";
	/**
	 * 关联会员ID类型
	 */
	public final static String VID_TYPE = "vid_type";
	/**
	 * 客户端时间戳 该时间戳用来标记客户端发起行为事件的时间
	 */
	public final static String TIMESTAMP = "timestamp";
	/**
	 * session_id取自sdk生成的session_id，用来区分不同的用户访问。
	 */
	public final static String SESSION_ID = "session_id";
	/**
	 * udid，每次附加公共字段时随机生成。
	 */
	public final static String UD_ID = "udid";
	
	/**
	 * Every value put by the setters is a string; a later put with the same key replaces the
	 * earlier value.
	 */
	HashMap<String, Object> managerMap;
	
	StatisticManager() {
		managerMap = new HashMap<String,Object>(32);
	}
	
	StatisticManager(StatisticET statisticET, StatisticEN statisticEN) {
		managerMap = new HashMap<String,Object>(32);
		// The et and en keys are written only when both are given; if either is null, neither key
		// is added.
		if (statisticET != null && statisticEN != null) {
			managerMap.put(StatisticET.name, statisticET.value);
			managerMap.put(StatisticEN.name, statisticEN.value);
		}
	}

	/**
	 * Same as above, but takes a free-form en value instead of a StatisticEN constant.
	 */
	StatisticManager(StatisticET statisticET, String statisticEN) {
		managerMap = new HashMap<String,Object>(32);
		if (statisticET != null && statisticEN != null) {
			managerMap.put(StatisticET.name, statisticET.value);
			managerMap.put(StatisticEN.name, statisticEN);
		}
	}

	private static synchronized void perPageShowTime(long l) {
		perPageShowTime = l;
	}
	
	public StatisticManager url(String url) {
		managerMap.put(URL, url);
		return this;
	}
	
	public StatisticManager pageShowId(String pageShowId) {
		managerMap.put(PAGE_SHOW_ID, pageShowId);
		return this;
	}
	
	/**
	 * 必填
	 * @param bos_id bos_id
	 * @return StatisticManager
	 */
	public StatisticManager bosId(String bos_id) {
		managerMap.put(BOS_ID, bos_id);
		return this;
	}
	
	/**
	 * 必填
	 * @param merchant_id 商家信息
	 * @return StatisticManager
	 */
	
	public StatisticManager merchantId(String merchant_id) {
		managerMap.put(MERCHANT_ID, merchant_id);
		return this;
	}
	
	/**
	 * 必填
	 * @param pid pid。
	 * @return StatisticManager
	 */
	public StatisticManager pid(String pid) {
		managerMap.put(PID, pid);
		return this;
	}
	
	/**
	 * 必填
	 * @param product_id 业务产品ID
	 * @return StatisticManager
	 */
	public StatisticManager productId(String product_id) {
		managerMap.put(PRODUCT_ID, product_id);
		return this;
	}

	/**
	 * 必填
	 * @param product_instance_id 产品实例ID
	 * @return StatisticManager
	 */
	public StatisticManager productInstanceId(String product_instance_id) {
		managerMap.put(PRODUCT_INSTANCE_ID, product_instance_id);
		return this;
	}

	/**
	 * 必填
	 * @param product_version_id 产品版本ID
	 * @return StatisticManager
	 */
	public StatisticManager productVersionId(String product_version_id) {
		managerMap.put(PRODUCT_VERSION_ID, product_version_id);
		return this;
	}

	/**
	 * 必填
	 * @param store_id 商户ID
	 * @return StatisticManager
	 */
	public StatisticManager storeId(String store_id) {
		managerMap.put(STORE_ID, store_id);
		return this;
	}
	
	/**
	 * 非必填
	 * @param vid 不包含买家昵称的关联会员标识
	 * @return StatisticManager
	 */
	public StatisticManager vid(String vid) {
		managerMap.put(VID, vid);
		return this;
	}
	
	/**
	 * 非必填
	 * @param vid_type 关联会员ID类型
	 * @return StatisticManager
	 */
	public StatisticManager vidType(String vid_type) {
		managerMap.put(VID_TYPE, vid_type);
		return this;
	}

	/**
	 * 非必填
	 * @param wid 业务ID
	 * @return StatisticManager
	 */
	public StatisticManager wid(String wid) {
		managerMap.put(WID, wid);
		return this;
	}
	
	/**
	 * Accepts any key, including those used by the other setters and constructors. For example,
	 * put("en", "x") replaces the en value set at construction.
	 */
	public StatisticManager put(String key, String value) {
		managerMap.put(key, value);
		return this;
	}
	
	public void statistic() {
		// Sending a copy keeps managerMap separate from the map handed to the SDK.
		Map<String, Object> map = new HashMap<String, Object>(64);
		map.putAll(managerMap);
		StatisticSDK.getInstance().statistic(map);
	}

	/**
	 * Merges into the caller's map in place, so a key present in both gets the manager's value:
	 * {url=a} with url("b") set is sent as url=b. A null map is passed on to the SDK as null.
	 */
	public void statistic(Map inputMap) {
		if (inputMap != null) {
			inputMap.putAll(managerMap);
		}
		StatisticSDK.getInstance().statistic(inputMap);
	}
	
	private void session(Map<String, Object> map) {
		map.put(SESSION_ID, StatisticSDK.session);
	}
	
	private StatisticManager timestamp(Map<String, Object> map, long time) {
		map.put(TIMESTAMP, time);
		return this;
	}
	
	private StatisticManager netWorkType(Map<String, Object> map, String networkType) {
		map.put(NET_WORK_TYPE, networkType);
		return this;
	}
	
	private StatisticManager udId(Map<String, Object> map, String udid) {
		map.put(UD_ID, udid);
		return this;
	}
	
	/**
	 * Writes into the given map, not into managerMap. The network type is the value
	 * NetWorkCallback last stored in StatisticSDK.netWorkType, and the udid is a new random UUID
	 * on each call.
	 */
	public void appendField(Map<String, Object> map) {
		session(map);
		map.put(NET_WORK_TYPE, StatisticSDK.netWorkType);
		timestamp(map, System.currentTimeMillis());
		netWorkType(map, StatisticSDK.netWorkType);
		udId(map, UUID.randomUUID().toString());
	}
}
