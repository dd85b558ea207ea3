/*
 * Contract for turning any object into a string key name.
 */
package com.wellatra.library.groups.statistic.cache.keynaming;

public interface IKeyNameGenerator {

	String generate(Object obj);

}
