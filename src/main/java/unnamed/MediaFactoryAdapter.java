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

/**
 * A single class behind many callback interfaces. kind is fixed at construction and picks the
 * branch in the switch-based methods; the other methods ignore it.
 */
public final class MediaFactoryAdapter implements ExtractorsFactory, ListenerSet.Event, BundledChunkExtractor.ManifestFormatMerger, CacheKeyFactory, Consumer, DefaultGainProvider.FadeProvider, MetadataOutput, DrmSessionManager.DrmSessionReference, ExoMediaDrm.Provider, Id3Decoder.FramePredicate, MediaCodecSelector, ProgressiveMediaExtractor.Factory {

	public final int kind;

	public MediaFactoryAdapter(int kind) {
		this.kind = kind;
	}

	/**
	 * For example, joinWithInt(5, "a", "b") returns "a5b".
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
	 * Mutates the caller's builder, then returns its whole contents, including anything it held
	 * before.
	 */
	public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
		builder.append(value);
		builder.append(suffix);
		return builder.toString();
	}

	public static StringBuilder builderOf(String first, String second) {
		return new StringBuilder().append(first).append(second);
	}

	public static void logWarning(String first, String second, String tag) {
		Log.w(tag, new StringBuilder(first).append(second).toString());
	}

	@Override
	public void accept(Object eventListener) {
		// Throws ClassCastException unless given an EventDispatcher.
		DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) eventListener;
		eventDispatcher.drmKeysRestored();
	}

	@Override
	public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
		return FrameworkMediaDrm.b(uuid);
	}

	@Override
	public String buildCacheKey(DataSpec dataSpec) {
		return CacheKeys.fromDataSpec(dataSpec);
	}

	@Override
	public Extractor[] createExtractors() {
		// Any kind not listed falls through to WavExtractor.a().
		switch (kind) {
			case 26:
				return TsExtractor.a();
			case 21:
				return Mp4Extractor.d();
			case 14:
				return FlvExtractor.a();
			case 1:
				return AdtsExtractor.a();
			case 24:
				return PsExtractor.a();
		}
		return WavExtractor.a();
	}

	@Override
	public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
		return MediaParserExtractorAdapter.a(playerId);
	}

	@Override
	public boolean evaluate(int n, int n2, int n3, int n4, int n5) {
		// Only kind 16 uses Id3Decoder.a. Every other kind uses Mp3Extractor.c.
		switch (kind) {
			case 16:
				return Id3Decoder.a(n, n2, n3, n4, n5);
		}
		return Mp3Extractor.c(n, n2, n3, n4, n5);
	}

	@Override
	public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int codecFlags) {
		int kind = this.kind;
		return ExtractorsFactoryDefaults.withCodecsWithinGop(this, codecFlags);
	}

	@Override
	public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
		int kind = this.kind;
		return ExtractorsFactoryDefaults.withTextTranscoding(this, enabled);
	}

	@Override
	public List getDecoderInfos(String string, boolean bl, boolean bl2) throws MediaCodecUtil.DecoderQueryException {
		return DecoderInfoProvider.getDecoderInfos(string, bl, bl2);
	}

	@Override
	public float getGainFactorAt(long l, long l2) {
		// kind 10 selects d; every other kind selects a.
		switch (kind) {
			case 10:
				return DefaultGainProvider.d(l, l2);
		}
		return DefaultGainProvider.a(l, l2);
	}

	@Override
	public void invoke(Object object) {
		// Kinds 2 and 3 expect an AudioOutput.Listener, and every other kind casts to
		// Player.Listener. A listener of the wrong type throws ClassCastException.
		switch (kind) {
			case 2:
				((AudioOutput.Listener) object).onReleased();
				break;
			case 3:
				((AudioOutput.Listener) object).onOffloadDataRequest();
				break;
			default:
				((Player.Listener) object).onRenderedFirstFrame();
		}
	}

	@Override
	public Format merge(Format format, Format format2) {
		return FormatMerger.merge(format, format2);
	}

	@Override
	public void onMetadata(Metadata metadata) {
		DefaultRendererCapabilitiesList.Factory.a(metadata);
	}

	@Override
	public void release() {
		ReleaseHooks.release();
	}

	@Override
	public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
		int kind = this.kind;
		return ExtractorsFactoryDefaults.withSubtitleParserFactory(this, factory);
	}

	@Override
	public Extractor[] createExtractors(Uri uri, Map map) {
		int kind = this.kind;
		// Uri-aware creation is built by the helper around this same factory.
		return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
	}

}
