package com.wellatra.library.groups.rxnetwork.converter;

import java.util.HashMap;

/**
 * 用来构造fromData提交的类
 */
public class PartHashMap<K, V> extends HashMap<K, V> {

}
