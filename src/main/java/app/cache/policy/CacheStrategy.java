/*
 * Decides, through four predicates over Glide's DataSource and EncodeStrategy, whether fetched
 * source data and decoded or transformed resources are written to disk, and offers five fixed
 * strategies as shared anonymous instances. isDataCacheable and isResourceCacheable are constant
 * for each strategy, while isSourceCacheable and isTransformedCacheable judge each load by where
 * its data came from. The strategies hold no state, so one instance can serve every request.
 */
package app.cache.policy;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class CacheStrategy {

    public abstract boolean isDataCacheable();

    public abstract boolean isResourceCacheable();

    /**
     * The two predicates that take arguments refine the fixed flags: in each shown strategy whose
     * fixed flag is false, the matching predicate also returns false, as NONE, DATA and RESOURCE
     * show.
     */
    public abstract boolean isSourceCacheable(DataSource dataSource);

    public abstract boolean isTransformedCacheable(
            boolean isFromAlternativeCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);

    // 缓存原始数据和转换后的资源
    public static final CacheStrategy ALL = new CacheStrategy() {

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        // Only REMOTE passes, so a LOCAL file or a DATA_DISK_CACHE hit, for example, is never
        // written back as source data.
        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        // Ignores the alternate-key flag and the encode strategy; REMOTE, LOCAL and
        // DATA_DISK_CACHE loads all pass.
        @Override
        public boolean isTransformedCacheable(
                boolean isFromAlternateCacheKey,
                DataSource dataSource,
                EncodeStrategy encodeStrategy) {

            // 来源是资源磁盘缓存或内存缓存时，不再缓存转换后的资源
            return (dataSource != DataSource.RESOURCE_DISK_CACHE) && (dataSource != DataSource.MEMORY_CACHE);
        }
    };

    /**
     * Returns false from every predicate whatever the arguments, so nothing is written.
     */
    public static final CacheStrategy NONE = new CacheStrategy() {

        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isTransformedCacheable(
                boolean isFromAlternateCacheKey,
                DataSource dataSource,
                EncodeStrategy encodeStrategy) {
            return false;
        }
    };


    // 缓存原始图，不缓存转换后的资源
    public static final CacheStrategy DATA = new CacheStrategy() {

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }

        // Wider than ALL: LOCAL, REMOTE and RESOURCE_DISK_CACHE all return true here, and only the
        // two cache sources are refused.
        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            // 已经有缓存的原始资源时，就不在缓存了。只缓存真实输入流
            return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isTransformedCacheable(
                boolean isFromAlternateCacheKey,
                DataSource dataSource,
                EncodeStrategy encodeStrategy) {
            return false;
        }
    };

    // 缓存转换后的图
    public static final CacheStrategy RESOURCE = new CacheStrategy() {

        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        // Together with isDataCacheable returning false, source data is refused for every
        // DataSource, which leaves only the transformed path.
        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isTransformedCacheable(
                boolean isFromAlternateCacheKey,
                DataSource dataSource,
                EncodeStrategy encodeStrategy) {

            // 来源是资源磁盘缓存或内存缓存时，不再缓存转换后的资源
            return (dataSource != DataSource.RESOURCE_DISK_CACHE) && (dataSource != DataSource.MEMORY_CACHE);
        }
    };

    /** Automatically and conservatively attempt to cache as much as is reasonable. */
    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            // 只缓存远端数据
            return dataSource == DataSource.REMOTE;
        }

        // Traced: LOCAL with TRANSFORMED gives true; REMOTE with TRANSFORMED gives false;
        // DATA_DISK_CACHE reached through an alternate key gives true with TRANSFORMED and false
        // with SOURCE.
        @Override
        public boolean isTransformedCacheable(
                boolean isFromAlternateCacheKey,
                DataSource dataSource,
                EncodeStrategy encodeStrategy) {
            // 仅当编码策略为TRANSFORMED，且数据来自本地或来自备用缓存键的原始数据缓存时才缓存
            return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE)
                    || dataSource == DataSource.LOCAL) && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }
    };

}
