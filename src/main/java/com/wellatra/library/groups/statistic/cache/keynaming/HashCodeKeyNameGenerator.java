/*
 * Builds a key from the hash of the object's JSON text plus a random suffix from 0 to 9999, so
 * equal objects can get different keys.
 */
package com.wellatra.library.groups.statistic.cache.keynaming;

import com.wellatra.library.groups.wjson.WJSON;

import java.util.Random;

public class HashCodeKeyNameGenerator implements IKeyNameGenerator {

    private Random random = new Random();

    @Override
    public String generate(Object obj) {
        return String.valueOf(WJSON.toJSONString(obj).hashCode())+"_"+random.nextInt(10000);
    }

}
