/*
 * Adapts one target object to many callback interfaces. Each method casts target to the type its
 * callback needs and forwards the call, so only a method matching the target's actual type can run
 * without a ClassCastException. kind is stored next to target, but none of these methods read it.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputContentInfo;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;
import androidx.media3.exoplayer.source.preload.RankingDataComparator;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.text.CuesWithTiming;

import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.TrackItem;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.movies.TrackAdapter;
import com.example.unitv.vpn.WireGuardVpnService;

import java.util.List;

import okhttp3.Dns;

public final class CompositeListener implements RankingDataComparator.InvalidationListener,
        SimpleBasePlayer.PositionSupplier, ChannelAdapter.ChannelSelectListener, TrackAdapter.TrackSelectListener,
        AuthenticationCallback,
        DataObserver, UnifiedAuthenticationManager.Callback, ExoPlayerManager.VipErrorListener, Dns {
    public final int kind;
    public final Object target;

    public CompositeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onRankingDataComparatorInvalidated() {
        ((BasePreloadManager) this.target).invalidate();
    }

    /**
     * Supplies the player's current content position each time it is asked.
     */
    public long get() {
        return ((Player) this.target).getContentPosition();
    }

    public Object invoke(String str) {
        return ((UnifiedAuthenticationManager) this.target).getMobileCode(str);
    }

    /**
     * Hands each WorkInfo emission to the splash activity's result handler.
     */
    public void onNext(Object obj) {
        SplashActivity.runStartSyncWorkersResult((SplashActivity) this.target, (androidx.work.WorkInfo) obj);
    }

    public void onStreamSelected(LiveStream liveStream) {
        // Does nothing when the fragment has no Context, which covers a detached fragment.
        ChannelListFragment fragment = ((LoadResultHandler) this.target).fragment;
        Context context = fragment.getContext();
        if (context != null) {
            // Ignores repeated selections within 500 ms.
            long now = System.currentTimeMillis();
            // The timestamp moves only when playback proceeds: selections at 0, 300 and 600 ms
            // play at 0 and 600, because 300 falls within 500 ms of 0 and does not reset it.
            if (now - fragment.lastPlayAttempt < 500) {
                return;
            } else {
                fragment.lastPlayAttempt = now;
            }
            fragment.playChannel(liveStream, context);
        }
    }

    public void onTrackSelected(TrackItem trackItem) {
        ((PlayerSettingsPanel) this.target).selectAudioTrack(trackItem);
    }

    public void onVipError(String str) {
        VipCodeSaver vipCodeSaver = (VipCodeSaver) this.target;
        // Posts the handling, together with the message, to the activity's UI thread rather than
        // running it on the caller's thread.
        vipCodeSaver.activity.runOnUiThread(new TaskDispatcher(vipCodeSaver, 28, str));
    }

    public List lookup(String str) throws java.net.UnknownHostException {
        // Resolves hostnames for OkHttp through the DNS of the given Network, which is the target
        // here.
        return WireGuardVpnService.resolveThroughVpnDns((Network) this.target, str);
    }

}
