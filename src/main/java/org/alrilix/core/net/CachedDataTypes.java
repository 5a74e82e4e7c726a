/*
 * Fixed cache configurations, one final nested singleton per kind of cached data, each pairing a
 * directory name with a byte limit. CachingOkHttpClient.create sizes its OkHttp Cache from
 * cacheSizeBytes. Private constructors leave INSTANCE as the only object of each class.
 */
package org.alrilix.core.net;

public final class CachedDataTypes {
    public static final class DefaultData implements CachedDataType {
        /**
         * Each kind is reached through INSTANCE. With no other instances, two references to the
         * same kind are the same object and compare equal by identity.
         */
        public static final DefaultData INSTANCE = new DefaultData();

        private DefaultData() {}

        @Override
        public String cacheDirectoryName() {
            return "HttpResponseCache";
        }

        @Override
        public int cacheSizeBytes() {
            return 5 * 1024 * 1024; // 5 MiB
        }
    }

    public static final class ImageData implements CachedDataType {
        public static final ImageData INSTANCE = new ImageData();

        private ImageData() {}

        @Override
        public String cacheDirectoryName() {
            return "ImageCache";
        }

        @Override
        public int cacheSizeBytes() {
            return 20 * 1024 * 1024; // 20 MiB
        }
    }

    public static final class VideoData implements CachedDataType {
        public static final VideoData INSTANCE = new VideoData();

        private VideoData() {}

        @Override
        public String cacheDirectoryName() {
            return "VideoCache";
        }

        @Override
        public int cacheSizeBytes() {
            // 50 * 1024 * 1024 = 52,428,800 bytes, well inside int range. Because the return type
            // is int, a limit of 2048 MiB or more would overflow here.
            return 50 * 1024 * 1024; // 50 MiB
        }
    }

    public static final class DownloadData implements CachedDataType {
        public static final DownloadData INSTANCE = new DownloadData();

        private DownloadData() {}

        @Override
        public String cacheDirectoryName() {
            return "DownloadCache";
        }

        @Override
        public int cacheSizeBytes() {
            return 5 * 1024 * 1024; // 5 MiB
        }
    }
}
