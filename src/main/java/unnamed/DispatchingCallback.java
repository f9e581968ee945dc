/*
 * Bundles a kind code and up to three captured values into one object that serves both as a Media3
 * Consumer and as an authentication action. accept hands the captured values, plus the listener it
 * receives, to one of two static helpers chosen by kind. perform ignores kind and passes the
 * captured manager and two strings, plus its own argument, to
 * UnifiedAuthenticationManager.performAuthAction.
 */
package unnamed;

import androidx.media3.common.AdViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.example.unitv.auth.UnifiedAuthenticationManager;

public final class DispatchingCallback implements Consumer, UnifiedAuthenticationManager.AuthAction {
    /**
     * Read only by accept: 0 selects the HlsInterstitialsAdsLoader helper, and any other value the
     * EventDispatcher helper.
     */
    public final int kind;
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;

    /**
     * Payload types must match the later use or the casts throw. For perform, obj is the manager
     * and obj2 and obj3 are strings. For accept with kind 0 they are the MediaItem, an object and
     * the AdViewProvider.
     */
    public DispatchingCallback(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.payload1 = obj;
        this.payload2 = obj2;
        this.payload3 = obj3;
    }

    @Override // com.example.unitv.auth.UnifiedAuthenticationManager.AuthAction
    public Object perform(String str) {
        return UnifiedAuthenticationManager.performAuthAction((UnifiedAuthenticationManager) this.payload1, (String) this.payload2, (String) this.payload3, str);
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                HlsInterstitialsAdsLoader.a((MediaItem) this.payload1, this.payload2, (AdViewProvider) this.payload3, (HlsInterstitialsAdsLoader.Listener) obj);
                break;
            default:
                MediaSourceEventListener.EventDispatcher.g((MediaSourceEventListener.EventDispatcher) this.payload1, (LoadEventInfo) this.payload2, (MediaLoadData) this.payload3, (MediaSourceEventListener) obj);
                break;
        }
    }
}
