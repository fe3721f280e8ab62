/*
 * Names a Guava cache keyed by strings with string values.
 */
package cool.taomu.box.job.server.controller.inter;

import com.google.common.cache.Cache;

public interface ICache extends Cache<String, String> {
	
}
