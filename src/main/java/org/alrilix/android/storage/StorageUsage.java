package org.alrilix.android.storage;

import android.content.Context;

import com.google.common.base.Optional;

import java.io.File;

import javax.inject.Inject;

/**
 * Reports how much space is left for downloads.
 */
public class StorageUsage {
    private final Context mContext;

    @Inject
    public StorageUsage(Context context) {
        mContext = context;
    }

    /**
     * Bytes free in the downloads directory; 0 when there is none.
     */
    public long getAvailableBytes() {
        Optional<File> downloadsDirectory = StorageUtil.getDownloadsDirectory(mContext);
        return downloadsDirectory.isPresent() ? downloadsDirectory.get().getUsableSpace() : 0;
    }
}
