/*
 * Lists the event names sent under the "en" key. Each constant's value is the string placed in the
 * map, such as "pageshow" for PAGE_SHOW.
 */
package com.wellatra.library.groups.statistic.core;

/**
 * en字段的枚举
 */
public enum StatisticEN {
	/**
	 * 页面曝光
	 */
	PAGE_SHOW("pageshow"),
	/**
	 * 自定义事件
	 */
	SDK_TAP("sdk_tap"),
	/**
	 * app切换到后台
	 */
	BACKGROUND("background"),
	/**
	 * app切换到前台
	 */
	FOREGROUNE("foreground"),
	/**
	 * app启动完成
	 */
	FINISH_LAUNCHING("finishlaunching");

	/**
	 * en字段的名称
	 */
	public static final String name = "en";
	/**
	 * en字段的value
	 */
	public final String value;

	StatisticEN(String value) {
		this.value = value;
	}
}
