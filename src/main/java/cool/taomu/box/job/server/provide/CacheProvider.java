/*
 * Supplies Guice with a Guava cache from String to String whose entries expire five minutes after
 * being written.
 */
package cool.taomu.box.job.server.provide;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.inject.Provider;

import java.util.concurrent.TimeUnit;

public class CacheProvider implements Provider<Cache<String, String>> {

    @Override
    public Cache<String, String> get() {
        // Each get call builds a new, empty cache; a value put at minute 0 is gone at minute 5
        // even if it was read at minute 4, because reads do not extend its life.
        return CacheBuilder.newBuilder()
                .expireAfterWrite(5, TimeUnit.MINUTES).build();
    }

}
