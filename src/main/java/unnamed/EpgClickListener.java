/*
 * Handles a tap on one programme row of the EPG list in one of two ways, chosen by the flags
 * captured at construction. A future programme on a channel that has an EPG id takes the
 * reservation path: a ReservationIconBinder for the row either goes to a BackgroundTask on a new
 * thread or is posted to the manager's handler. A past programme with archive support is played
 * from the archive through the player activity's current stream, its channel id is saved to
 * preferences, and the info bar is refilled with the programme's details.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.example.unitv.util.PlaybackHelper;

import java.util.Date;

public final class EpgClickListener implements View.OnClickListener {
    public final EpgAdapter adapter;
    /**
     * Picks the reservation branch in onClick; false picks the archive branch.
     */
    public final boolean isFuture;
    public final EpgEvent event;
    public final EpgAdapter.ProgramViewHolder holder;
    /**
     * Read only on the archive branch; when it is false, a non-future click does nothing.
     */
    public final boolean hasArchive;

    public EpgClickListener(EpgAdapter epgAdapter, boolean z, EpgEvent epgEvent, EpgAdapter.ProgramViewHolder programViewHolder, boolean z2) {
        this.adapter = epgAdapter;
        this.isFuture = z;
        this.event = epgEvent;
        this.holder = programViewHolder;
        this.hasArchive = z2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TvPlayerActivity tvPlayerActivity;
        LiveStream currentStream;
        EpgAdapter epgAdapter = this.adapter;
        boolean z = this.isFuture;
        EpgEvent epgEvent2 = this.event;
        // A future click whose channel is null or has no EPG channel id skips this block and then
        // fails the !z test below, so nothing happens.
        if (z) {
            LiveStream liveStream = epgAdapter.channel;
            if (liveStream != null && liveStream.getEpgChannelId() != null) {
                // The display name falls back to "Canal " plus the EPG id, e.g. EPG id 42 gives
                // "Canal 42".
                String str = epgAdapter.channel.getName() != null ? epgAdapter.channel.getName() : "Canal " + epgAdapter.channel.getEpgChannelId();
                ReservationManager epgFetcherHolder = epgAdapter.epgFetcher;
                ReservationIconBinder reservationIconBinder = new ReservationIconBinder(this.holder, epgEvent2);
                // Without a channel or a start time no thread is started; the binder is wrapped in
                // a CallbackTask and posted to the manager's handler instead.
                if (epgEvent2.channel != null && epgEvent2.start != null) {
                    new Thread(new BackgroundTask(epgFetcherHolder, epgEvent2, reservationIconBinder, str, 4)).start();
                    return;
                }
                epgFetcherHolder.handler.post(new CallbackTask(reservationIconBinder));
                return;
            }
        }
        // Needs the player activity and its current stream, because both the playback URL and the
        // saved channel id come from that stream.
        if (!z && this.hasArchive && (tvPlayerActivity = epgAdapter.playerActivity) != null && (currentStream = tvPlayerActivity.currentStream) != null) {
            // A programme outside the stream's archive gets no date, which skips playback but
            // still allows the info-bar update below.
            Date date = PlaybackHelper.isInArchive(epgEvent2, currentStream) ? EpgUtils.parseEpgDate(epgEvent2.start) : null;
            (date != null ? date : "null").toString();
            if (date != null) {
                // The URL is built from the current stream's id, turned into a string, and the
                // programme's parsed start date.
                String strBuildPlaybackUrl = PlaybackHelper.buildPlaybackUrl(tvPlayerActivity, String.valueOf(tvPlayerActivity.currentStream.getStreamId()), date, 9999);
                if (strBuildPlaybackUrl != null) {
                    strBuildPlaybackUrl.isEmpty();
                }
                // A null or empty URL leaves the current playback, the saved channel and the side
                // menu as they were.
                if (strBuildPlaybackUrl != null && !strBuildPlaybackUrl.isEmpty()) {
                    tvPlayerActivity.currentChannelId = tvPlayerActivity.currentStream.getStreamId();
                    // Adult and regular modes save the channel under separate preference files and
                    // keys, so each mode keeps its own last channel.
                    if (tvPlayerActivity.isAdult) {
                        tvPlayerActivity.getSharedPreferences("adult_prefs", 0).edit().putInt("last_adult_channel_id", tvPlayerActivity.currentChannelId).apply();
                    } else {
                        tvPlayerActivity.getSharedPreferences("unitv_prefs", 0).edit().putInt("last_channel_id", tvPlayerActivity.currentChannelId).apply();
                    }
                    tvPlayerActivity.playStream(strBuildPlaybackUrl, tvPlayerActivity.currentStream);
                    tvPlayerActivity.hideSideMenu();
                }
            }
            // Runs whether or not playback started, as long as the info bar exists; each view is
            // checked for null before it is used.
            View view2 = tvPlayerActivity.infoBar;
            if (view2 != null) {
                TextView textView = (TextView) view2.findViewById(R.id.atual_program_title);
                TextView textView2 = (TextView) tvPlayerActivity.infoBar.findViewById(R.id.atual_program_time);
                TextView textView3 = (TextView) tvPlayerActivity.infoBar.findViewById(R.id.proximo_program_title);
                TextView textView4 = (TextView) tvPlayerActivity.infoBar.findViewById(R.id.proximo_program_time);
                TextView textView5 = (TextView) tvPlayerActivity.infoBar.findViewById(R.id.data4);
                ProgressBar progressBar = (ProgressBar) tvPlayerActivity.infoBar.findViewById(R.id.progressBar);
                if (textView != null && epgEvent2.title != null) {
                    textView.setText(epgEvent2.title);
                }
                // Two different formatters fill the two time views: TvPlayerActivity's for
                // atual_program_time and EpgUtils' for data4.
                String strFormatTimeRange = TvPlayerActivity.formatTimeRange(epgEvent2.start, epgEvent2.stop);
                if (textView2 != null) {
                    textView2.setText(strFormatTimeRange);
                }
                if (textView5 != null) {
                    textView5.setText(EpgUtils.formatTimeRange(epgEvent2.start, epgEvent2.stop));
                }
                if (progressBar != null) {
                    // 8 is View.GONE, so the progress bar is removed from the layout and not just
                    // hidden.
                    progressBar.setVisibility(8);
                }
                // The next-programme row gets fixed placeholder text rather than data from a
                // lookup.
                if (textView3 != null) {
                    textView3.setText("Próximo programa");
                }
                if (textView4 != null) {
                    textView4.setText("--:--");
                }
            }
        }
    }
}
