package org.alrilix.core.net;

public final class CachedDataTypes {
    public static final class DefaultData implements CachedDataType {
        /**
         * The one shared instance; the private constructor allows no others.
         */
        public static final DefaultData INSTANCE = new DefaultData();

        private DefaultData() {}

        @Override
        public String cacheDirectoryName() {
            return "HttpResponseCache";
        }

        @Override
        public int cacheSizeBytes() {
            // 5 * 1024 * 1024 = 5,242,880 bytes.
            return 5 * 1024 * 1024; // 5 MiB
        }
    }
}
