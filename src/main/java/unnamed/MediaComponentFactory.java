/*
 * One object serves four media3 callback roles. As a track selector factory it builds a
 * DefaultTrackSelector. As a codec selector it defers to MediaCodecUtil. As a consumer it shuts
 * down an executor or reports removed DRM keys, depending on kind. As a listener-set event it
 * signals an audio underrun. The static helpers are independent of any instance and build strings,
 * log warnings or fill a map.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor;
import androidx.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac4Extractor;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * One object serves several single-method interfaces. Only accept(Object) reads kind; every
 * other method behaves the same for any value.
 */
public final class MediaComponentFactory implements ListenerSet.Event, Consumer, TrackSelector.Factory, MediaCodecSelector {
    /**
     * The value 7 routes accept to the DRM dispatcher. Any other value makes accept treat its
     * argument as an ExecutorService.
     */
    public final int kind;

    public MediaComponentFactory(int i) {
        this.kind = i;
    }

    @Override
    public TrackSelector createTrackSelector(Context context) {
        // A new selector with default parameters is made on every call, so no selector state is
        // shared between players.
        return new DefaultTrackSelector(context);
    }

    @Override
    public List getDecoderInfos(String str, boolean z, boolean z2) throws MediaCodecUtil.DecoderQueryException {
        // The MIME type and both flags go straight to MediaCodecUtil. A DecoderQueryException from
        // it reaches the caller unchanged.
        return MediaCodecUtil.getDecoderInfos(str, z, z2);
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        // The argument's required type depends on kind: with kind 7 it must be a
        // DrmSessionEventListener.EventDispatcher, otherwise an ExecutorService. A mismatch throws
        // ClassCastException.
        if (i != 7) {
            ((ExecutorService) obj).shutdown();
        } else {
            ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
        }
    }

    // Combines a string's hash code with an offset and a multiplier.
    public static int scaledHash(int i, int i2, String str) {
        // Example: str "a" (hash 97), i 3 and i2 31 give (97 + 3) * 31 = 3100. Large results wrap
        // around in int arithmetic, and a null str throws.
        return (str.hashCode() + i) * i2;
    }

    public static String concatIntToString(int number, String prefix) {
        // The number follows the prefix, so (5, "id=") gives "id=5".
        return new StringBuilder(prefix).append(number).toString();
    }

    public static String concatLongToString(String prefix, long number) {
        return new StringBuilder(prefix).append(number).toString();
    }

    public static void logWarningWithValue(int value, String message, String tag) {
        // The value is appended to the message before logging at warning level under tag: message
        // "retries: " with value 3 logs "retries: 3".
        Log.w(tag, new StringBuilder(message).append(value).toString());
    }

    public static void putPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        // Both values are boxed into Integer. If the two keys are equal, the second value replaces
        // the first.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    @Override
    public void invoke(Object obj) {
        // ListenerSet calls this once per listener. The cast fails if the set holds listeners of
        // another type.
        AudioOutput.Listener listener = (AudioOutput.Listener) obj;
        listener.onUnderrun();
    }
}
