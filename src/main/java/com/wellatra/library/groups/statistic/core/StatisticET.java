/*
 * Lists the event types sent under the "et" key, either automatic or custom tracking.
 */
package com.wellatra.library.groups.statistic.core;

/**
 * et字段的枚举
 */
public enum StatisticET {
	/**
	 * 自动统计
	 */
	AUTO_TRACK("autotrack"),
	/**
     * 自定义统计
     */
	CUSTOM("custom");

	/**
	 * et字段的名称
	 */
	public static final String name = "et";
	/**
	 * et字段的value
	 */
	public final String value;

	StatisticET(String value) {
		this.value = value;
	}
}
