package org.alrilix.android.ui.videos;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.util.Util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.vinuxproject.sonic.Sonic;

/**
 * Subclass of {@link MediaCodecAudioTrackRenderer} that allows the speed to be adjusted.
 * <p/>
 * To adjust the speed, we hook into {@link #processOutputBuffer} to read in the decoded output
 * data, process it using {@link Sonic} (a speed/pitch adjustment library), and pass the processed
 * data on in place of the original output buffer.
 */
public class VariableSpeedMediaCodecAudioTrackRenderer
        extends ExposingMediaCodecAudioTrackRenderer {

    private Sonic mSonic;
    private PlaybackSpeed mPlaybackSpeed = PlaybackSpeed.ONE;

    private byte[] mSonicInputByteArray;
    private byte[] mSonicOutputByteArray;

    /**
     * -1 means no buffer seen yet, so the first real index is never mistaken for a replay.
     */
    private int mLastSeenBufferIndex = -1;
    private ByteBuffer mLastInternalBuffer;
    /**
     * -1 means no run has been anchored since the last format change or seek.
     */
    private long mStartMediaTimeUs = -1;
    private int mSampleRate;
    private long mSubmittedFrames = 0;
    private int mPcmFrameSize;

    public VariableSpeedMediaCodecAudioTrackRenderer(
            SampleSource source,
            DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys,
            Handler eventHandler,
            MediaCodecAudioTrackRenderer.EventListener eventListener,
            AudioCapabilities audioCapabilities) {
        super(source, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener,
                audioCapabilities);
    }

    @Override
    protected boolean processOutputBuffer(
            long positionUs,
            long elapsedRealtimeUs,
            MediaCodec codec,
            ByteBuffer buffer,
            MediaCodec.BufferInfo bufferInfo,
            int bufferIndex,
            boolean shouldSkip)
            throws ExoPlaybackException {
        // The same codec buffer may be offered again until the superclass accepts it. Feeding it
        // to Sonic twice would duplicate audio, so the output already produced is handed over
        // instead.
        if (bufferIndex == mLastSeenBufferIndex) {
            // The same buffer is being resubmitted, so replay the already-processed output.
            return super.processOutputBuffer(
                    positionUs,
                    elapsedRealtimeUs,
                    codec,
                    mLastInternalBuffer,
                    bufferInfo,
                    bufferIndex,
                    shouldSkip);
        }
        mLastSeenBufferIndex = bufferIndex;

        final int bytesRead;
        // Below API 21 the byte count is taken from bufferInfo and reading starts at position 0.
        // From API 21 the buffer's remaining bytes are used.
        if (Util.SDK_INT < 21) {
            bytesRead = bufferInfo.size;
            ((Buffer) buffer).position(0);
        } else {
            bytesRead = buffer.remaining();
        }

        // bytesRead must fit in mSonicInputByteArray, which is sized in onOutputFormatChanged.
        buffer.get(mSonicInputByteArray, 0, bytesRead);
        mSonic.writeBytesToStream(mSonicInputByteArray, bytesRead);
        // This can be 0 while Sonic is still buffering input. An empty buffer is then passed on.
        int newlyReadBytes =
                mSonic.readBytesFromStream(mSonicOutputByteArray, mSonicOutputByteArray.length);

        // bufferInfo is rewritten to describe the processed bytes in mLastInternalBuffer, which
        // wraps mSonicOutputByteArray.
        bufferInfo.offset = 0;
        ((Buffer) mLastInternalBuffer).position(0);
        bufferInfo.size = newlyReadBytes;
        ((Buffer) mLastInternalBuffer).limit(newlyReadBytes);

        if (newlyReadBytes > 0) {
            // presentationTimeUs is the end timestamp, so we need to figure out the starting
            // timestamp of our runs.
            long newFrames = bytesToFrames(newlyReadBytes);
            // Example: stereo 16-bit PCM has a frame size of 4, so 4096 bytes is 1024 frames. At
            // 44100 Hz that is 1024*1000000/44100 = 23219us.
            long newFrameRuntime = framesToDurationUs(newFrames);
            long runStartTime = bufferInfo.presentationTimeUs - newFrameRuntime;

            // The first run anchors the timeline, clamped so it is never negative.
            if (mStartMediaTimeUs == -1) {
                mStartMediaTimeUs = Math.max(0, runStartTime);
            } else {
                // Detect discontinuities of more than 200ms in the stream and handle them.
                long ceaseTimeUs = mStartMediaTimeUs + framesToDurationUs(mSubmittedFrames);
                // ceaseTimeUs is where this run should start if the stream were continuous. A gap
                // of more than 200000us in either direction is reported as a discontinuity.
                if (Math.abs(ceaseTimeUs - runStartTime) > 200000) {
                    audioTrack.handleDiscontinuity();
                    mStartMediaTimeUs = Math.max(0, runStartTime);
                    mSubmittedFrames = 0;
                }
            }
            mSubmittedFrames += newFrames;
        }

        return super.processOutputBuffer(
                positionUs,
                elapsedRealtimeUs,
                codec,
                mLastInternalBuffer,
                bufferInfo,
                bufferIndex,
                shouldSkip);
    }

    @Override
    protected void seekTo(long positionUs)
            throws ExoPlaybackException {
        super.seekTo(positionUs);
        // Reset counters to avoid spurious discontinuities on the first played frame after seek
        mStartMediaTimeUs = -1;
        mSubmittedFrames = 0;
        mLastSeenBufferIndex = -1;
        if (mSonic != null) {
            mSonic = new Sonic(mSampleRate, mPcmFrameSize / 2);
            setSpeed(mPlaybackSpeed);
        }
    }

    /**
     * onOutputFormatChanged must have run first, because the frame size and sample rate are set
     * there.
     */
    private long bytesToFrames(long bytes) {
        return bytes / mPcmFrameSize;
    }

    private long framesToDurationUs(long frames) {
        // Multiplying before dividing keeps sub-second precision, and long arithmetic avoids int
        // overflow.
        return (frames * 1000000) / mSampleRate;
    }

    @Override
    protected void onOutputFormatChanged(MediaFormat format) {
        super.onOutputFormatChanged(format);
        mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // Assumes 16-bit PCM, i.e. 2 bytes per sample per channel.
        mPcmFrameSize = 2 * channelCount;

        // Enough space for 1024 frames of audio data.  If the speed is below 1, then make this
        // proportionally bigger - in case we need lots more space to hold audio data.
        int byteBufferCapacity = (PlaybackSpeed.MIN.multiplier < 1.0F)
                ? (int) (1024 * mPcmFrameSize * Math.ceil(1.0F / PlaybackSpeed.MIN.multiplier))
                : 1024 * mPcmFrameSize;
        // Example: with a MIN multiplier of 0.5 and stereo, capacity is 1024*4*2 = 8192 bytes.
        mSonicInputByteArray = new byte[byteBufferCapacity];
        mSonicOutputByteArray = new byte[byteBufferCapacity];

        // A new Sonic per format change discards audio buffered for the old format.
        mSonic = new Sonic(mSampleRate, channelCount);
        // Empty view (limit 0) over the output array. Later buffers reuse it by resetting its
        // position and limit.
        mLastInternalBuffer = ByteBuffer.wrap(mSonicOutputByteArray, 0, 0);
        // Reset so the next buffer is processed, not replayed from the old format.
        mLastSeenBufferIndex = -1;
        setSpeed(mPlaybackSpeed);
    }

    /**
     * The speed may be set before any format is known. It is stored and applied when Sonic is
     * created.
     */
    public synchronized void setSpeed(PlaybackSpeed playbackSpeed) {
        mPlaybackSpeed = playbackSpeed;
        if (mSonic != null) {
            mSonic.setSpeed(playbackSpeed.multiplier);
        }
    }
}
