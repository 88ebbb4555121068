// Stands for com.bumptech.glide.load.engine.DiskCacheStrategy.ALL (renamed caching.CacheStrategies.defaultStrategy).
package caching;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class CacheStrategies {
    public static final DiskCacheStrategy defaultStrategy = DiskCacheStrategy.ALL;
}
