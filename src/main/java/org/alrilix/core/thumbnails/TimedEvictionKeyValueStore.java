package org.alrilix.core.thumbnails;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.base.Optional;
import com.google.common.io.Closer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.Buffer;
import okio.Sink;
import okio.Source;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.util.Files;

/**
 * A disk-backed key-value store that allows only string keys and values and expires
 * entries after a specified period of time.
 */
public class TimedEvictionKeyValueStore implements Closeable {
    private final DiskLruCache mCache;
    private final KALogger mLogger;

    public TimedEvictionKeyValueStore(File dir, KALogger logger) {
        Files.ensureDirectoryExists(dir);
        mLogger = checkNotNull(logger);
        // App version 0, two files per entry (value and expiry), and at most 2 MiB on disk before
        // least-recently-used entries are dropped.
        mCache = DiskLruCache.create(FileSystem.SYSTEM, dir, 0, 2, 2097152L);
    }

    /**
     * Key-value pairs are guaranteed to be committed to the cache if this method completes
     * successfully. An exception will be thrown if the write fails.
     *
     * @param key          The key of the entry.
     * @param value        The value of the entry.
     * @param cacheTimeout How long the entry should be cached.
     * @param timeUnit     The unit of time for the timeout.
     */
    public synchronized void set(String key,
                                 String value,
                                 long cacheTimeout,
                                 TimeUnit timeUnit) throws IOException {
        set(key, value, cacheTimeout, timeUnit, new Date());
    }

    /**
     * The date parameter fixes the write time, so expiry can be tested without the real clock.
     */
    synchronized void set(String key,
                          String value,
                          long cacheTimeout,
                          TimeUnit timeUnit,
                          Date date) throws IOException {
        Strings.checkNotEmpty(key);
        checkNotNull(value);
        checkArgument(cacheTimeout > 0, "Invalid cache duration: " + cacheTimeout);
        checkNotNull(timeUnit);

        final Closer closer = Closer.create();
        DiskLruCache.Editor editor = null;

        try {
            editor = mCache.edit(key);
            // DiskLruCache returns null while the key is already being edited. This call fails
            // instead of waiting.
            checkNotNull(editor, "Another edit is in progress for key: " + key);

            final Buffer buffer = closer.register(new Buffer());

            // Index 0 holds the value, index 1 the expiry timestamp.
            final Sink dataStream = closer.register(editor.newSink(0));
            final Sink expiryTimestampStream = closer.register(editor.newSink(1));

            // Writes and reads both use the platform default charset. Changing either side garbles
            // entries that already exist.
            buffer.writeString(value, Charset.defaultCharset());
            safeWriteToSink(dataStream, buffer);
            // Clearing here keeps leftover value bytes out of the expiry write.
            buffer.clear();

            // Expiry is absolute. Written at 1,000 ms with a 5-day timeout, it is 1,000 +
            // 432,000,000 = 432,001,000.
            buffer.writeLong(date.getTime() + timeUnit.toMillis(cacheTimeout));
            safeWriteToSink(expiryTimestampStream, buffer);

            // The entry is published only on commit. An exception before this point skips the
            // commit and propagates.
            editor.commit();
        } catch (Throwable e) {
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
            // Closer.rethrow passes IOException and unchecked exceptions through unchanged and
            // keeps the first failure as primary when closing.
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
    }

    /**
     * @param key The key to lookup the value for.
     * @return The stored value, or {@code Optional.absent()} if none exists.
     */
    public synchronized Optional<String> get(String key) throws IOException {
        return get(key, new Date());
    }

    /**
     * Reads the value for the given key, evicting the entry if it has expired as of the given date.
     */
    synchronized Optional<String> get(String key, Date date) throws IOException {
        Strings.checkNotEmpty(key);
        checkNotNull(date);

        final Closer closer = Closer.create();

        try {
            final DiskLruCache.Snapshot snapshot = closer.register(mCache.get(key));
            if (snapshot == null) {
                return Optional.absent();
            }

            final Buffer resultBuffer = closer.register(new Buffer());
            final Source dataStream = closer.register(snapshot.getSource(0));
            final Source expiryTimestampStream = closer.register(snapshot.getSource(1));

            // Each stream must yield at least one byte in a single read of up to 1 MiB, which
            // matches the size limit on writes.
            checkState(dataStream.read(resultBuffer, 1048576L) > 0);
            String value = resultBuffer.readString(Charset.defaultCharset());
            resultBuffer.clear();

            checkState(expiryTimestampStream.read(resultBuffer, 1048576L) > 0);
            long expiryTimestamp = resultBuffer.readLong();

            // An entry stays valid only while its expiry is strictly after the given date. An
            // equal time counts as expired.
            if (expiryTimestamp > date.getTime()) {
                return Optional.of(value);
            } else {
                mLogger.i("Evicting key: " + key + " based on timestamp: " + expiryTimestamp);
                // Expired entries are deleted when read. This class has no background sweep.
                checkState(mCache.remove(key), "Failed to remove entry from cache with key: " + key);
                return Optional.absent();
            }
        } catch (Throwable e) {
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
    }

    private static void safeWriteToSink(Sink sink, Buffer buffer) throws IOException {
        // Entries of 1 MiB or more are rejected, matching the 1 MiB read limit in get.
        checkArgument(buffer.size() < 1048576L,
                "Attempted to write an entry of size " + buffer.size() + " to the store.");
        sink.write(buffer, buffer.size());
    }

    @Override
    public void close() throws IOException {
        mCache.close();
    }
}
