/*
 * Packs a target, an argument and a kind code into one object that can act as a listener-set
 * event, an extractors factory or a consumer, each entry point forwarding to a static helper.
 * invoke picks the helper by kind and passes target as the event time, argument as the payload and
 * the received object as the listener. accept and createExtractors ignore kind and always pass
 * target and argument to one fixed helper. The remaining factory methods hand this object to
 * ExtractorsFactoryDefaults.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

public final class EventForwarder implements ListenerSet.Event, ExtractorsFactory, Consumer {

    /**
     * Selects the branch in invoke: values 0 through 5 pick fixed helpers, and any other value,
     * negative ones included, falls to the exception branch.
     */
    public final int kind;
    /**
     * Cast according to the entry point used: an event time in invoke, an event dispatcher in
     * accept, a media source factory in createExtractors.
     */
    public final Object target;
    /**
     * Payload whose required type depends on kind; a mismatch only shows up as a
     * ClassCastException when the event fires.
     */
    public final Object argument;

    /**
     * Parameter order differs from field order: target comes first, then kind, then argument.
     */
    public EventForwarder(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.argument = obj2;
    }
    @Override
    public void invoke(Object object) {
        // For example, kind 3 casts argument to DeviceInfo, while kind 9 reaches the default
        // branch and casts it to Exception.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.e0((AnalyticsListener.EventTime) EventForwarder.this.target, (KeyRequestInfo) EventForwarder.this.argument, (AnalyticsListener) object);
                return;
            case 1:
                DefaultAnalyticsCollector.o0((AnalyticsListener.EventTime) EventForwarder.this.target, (String) EventForwarder.this.argument, (AnalyticsListener) object);
                return;
            case 2:
                DefaultAnalyticsCollector.L((AnalyticsListener.EventTime) EventForwarder.this.target, (List) EventForwarder.this.argument, (AnalyticsListener) object);
                return;
            case 3:
                DefaultAnalyticsCollector.z((AnalyticsListener.EventTime) EventForwarder.this.target, (DeviceInfo) EventForwarder.this.argument, (AnalyticsListener) object);
                return;
            case 4:
                DefaultAnalyticsCollector.K((AnalyticsListener.EventTime) EventForwarder.this.target, (AudioSink.AudioTrackConfig) EventForwarder.this.argument, (AnalyticsListener) object);
                return;
            case 5:
                DefaultAnalyticsCollector.B((AnalyticsListener.EventTime) EventForwarder.this.target, (MediaMetadata) EventForwarder.this.argument, (AnalyticsListener) object);
                return;
            default:
                DefaultAnalyticsCollector.b((AnalyticsListener.EventTime) EventForwarder.this.target, (Exception) EventForwarder.this.argument, (AnalyticsListener) object);
        }
    }

    @Override
    public void accept(Object o) {
        // Does not consult kind, so an instance built for invoke would fail the dispatcher cast if
        // used here.
        MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.target, (MediaLoadData) this.argument, (MediaSourceEventListener) o);
    }

    @Override
    public Extractor[] createExtractors() {
        // Builds the extractors from the stored factory and format on every call; nothing is
        // cached in this object.
        return DefaultMediaSourceFactory.a((DefaultMediaSourceFactory) this.target, (Format) this.argument);
    }

    @Override
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int codecFlags) {
        // These four factory methods add no behaviour of their own; each passes this object and
        // its arguments to the matching ExtractorsFactoryDefaults method.
        return ExtractorsFactoryDefaults.experimentalSetCodecsToParseWithinGopSampleDependencies(this, codecFlags);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
