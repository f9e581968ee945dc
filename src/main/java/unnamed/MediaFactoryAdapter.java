/*
 * Holds small string-building helpers, plus one class that serves as a media3 listener event and a
 * DRM event consumer. kind is set at construction and picks which listener callback invoke fires,
 * so one class stands in for several parameterless callbacks. accept ignores kind and always
 * signals restored DRM keys. The static helpers share no state; appendAndBuild changes the builder
 * it is given.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Log;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MediaFactoryAdapter implements ListenerSet.Event, Consumer {

	/**
	 * invoke maps 2 to onReleased and 3 to onOffloadDataRequest; every other value fires
	 * onRenderedFirstFrame.
	 */
	public final int kind;

	public MediaFactoryAdapter(int kind) {
		this.kind = kind;
	}

	/**
	 * The prefix comes first, then the number, then the suffix, so (5, "a", "b") gives "a5b".
	 */
	public static String joinWithInt(int value, String prefix, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix).toString();
	}

	public static String concat(String first, String second) {
		return first + second;
	}

	public static String concat(String first, String second, String third) {
		return new StringBuilder(first).append(second).append(third).toString();
	}

	/**
	 * Appends to the caller's builder rather than to a copy, so the builder keeps value and suffix
	 * after the call; a builder holding "x" with (7, "y") returns "x7y".
	 */
	public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
		builder.append(value);
		builder.append(suffix);
		return builder.toString();
	}

	public static StringBuilder builderOf(String first, String second) {
		return new StringBuilder().append(first).append(second);
	}

	/**
	 * The tag is the last parameter, and the message is first followed by second.
	 */
	public static void logWarning(String first, String second, String tag) {
		Log.w(tag, new StringBuilder(first).append(second).toString());
	}

	@Override
	public void accept(Object eventListener) {
		DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) eventListener;
		eventDispatcher.drmKeysRestored();
	}

	@Override
	public void invoke(Object object) {
		switch (kind) {
			case 2:
				((AudioOutput.Listener) object).onReleased();
				break;
			case 3:
				((AudioOutput.Listener) object).onOffloadDataRequest();
				break;
			// Any kind other than 2 or 3, including 0 and 1, casts to Player.Listener, so the
			// listener set must hold player listeners for those kinds.
			default:
				((Player.Listener) object).onRenderedFirstFrame();
		}
	}

}
