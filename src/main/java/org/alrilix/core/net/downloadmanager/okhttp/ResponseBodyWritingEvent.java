/*
 * Immutable event describing one progress update, or the failure, of writing a response body into
 * a file. Data events come from the public constructor, which rejects ERROR, so every error event
 * goes through the factory that requires a throwable. isTerminalEvent says whether the event ends
 * the write: any error does, and a data event does only when its progress is complete.
 */
package org.alrilix.core.net.downloadmanager.okhttp;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.io.File;

import javax.annotation.Nullable;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.net.downloadmanager.ByteStreamProgress;

/**
 * An event signaling the progress of an ongoing async ResponseBody writing,
 * or that an error occurred in the course of writing.
 */
public final class ResponseBodyWritingEvent {
    public static ResponseBodyWritingEvent errorWithThrowable(
            File file,
            @Nullable ByteStreamProgress progress,
            Throwable throwable) {
        checkNotNull(throwable);
        return new ResponseBodyWritingEvent(
                Type.ERROR,
                file,
                progress,
                Optional.of(throwable));
    }

    public enum Type {
        RECEIVED_DATA,
        ERROR
    }

    public final Type mType;
    public final File mFile;
    /**
     * Absent when the progress passed in was null.
     */
    public  final Optional<ByteStreamProgress> mWritingProgress;
    public final Optional<Throwable> mError;

    public ResponseBodyWritingEvent(
            Type type,
            File file,
            @Nullable ByteStreamProgress writingProgress) {
        // ERROR is rejected before delegating, so this constructor only yields RECEIVED_DATA
        // events with no error.
        this(
                assertTypeIsNotError(type),
                file,
                writingProgress,
                Optional.absent());
    }

    private static Type assertTypeIsNotError(Type type) {
        checkArgument(
                type != Type.ERROR,
                "Construct DownloadEvent with type ERROR using a static " +
                        "factory method");
        return type;
    }

    private ResponseBodyWritingEvent(
            Type type,
            File file,
            @Nullable ByteStreamProgress writingProgress,
            Optional<Throwable> error) {
        mType = checkNotNull(type);
        mFile = checkNotNull(file);
        mWritingProgress = Optional.fromNullable(writingProgress);
        mError = checkNotNull(error);
    }

    public boolean isTerminalEvent() {
        switch (mType) {
            case RECEIVED_DATA:
                // A data event without progress is never terminal.
                if (mWritingProgress.isPresent()) {
                    return mWritingProgress.get().isComplete();
                } else {
                    return false;
                }
            case ERROR:
                return true;
            // Reached only if a constant is added to Type without a matching case here.
            default:
                throw new BaseRuntimeException(
                        "ResponseBodyWritingEvent has unknown type: " + mType);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ResponseBodyWritingEvent that = (ResponseBodyWritingEvent) object;
        // The throwable is not compared, so two error events with the same file and progress are
        // equal. hashCode uses the same three fields, which keeps it consistent with equals.
        return (mType.equals(that.mType) &&
                mFile.equals(that.mFile) &&
                mWritingProgress.equals(that.mWritingProgress));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mType, mFile, mWritingProgress);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("type", mType)
                .add("file", mFile)
                .add("downloadProgress", mWritingProgress)
                .add("error", mError)
                .toString();
    }
}
