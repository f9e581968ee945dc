/*
 * Shows a list of LiveStream rows for the fullscreen player: channel number, name, current
 * programme text, an archive icon, a favorite icon and a logo. The constructor stores the caller's
 * list as `streams`; replaceStreams clears and refills it, sorts it by name or by number, queues
 * EPG preloading and redraws every row. Programme text is read from epgCache. Background tasks run
 * on a three-thread pool, and pendingEpgRequests stops new lookups once five are pending. Favorite
 * flags are cached in favoriteStatus until onFavoriteChanged drops them. selectedStreamId marks
 * one row as selected, and item ids are stream ids, so they stay stable.
 */
package com.example.unitv.ui.tvplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.LiveStream;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ChildPositionComparator;
import unnamed.EpgEventDao;
import unnamed.FavoritesManager;
import unnamed.FocusHighlightListener;
import unnamed.FullscreenActivity;
import unnamed.ImageLoadTask;
import unnamed.ImageLoader;
import unnamed.LetterKeyClickListener;
import unnamed.SelectKeyListener;
import unnamed.StreamLongClickListener;
import unnamed.StreamNumberKey;
import unnamed.VodErrorRunnable;

public final class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ChannelViewHolder> {
    /**
     * Not set by this class and may be null; pendingDispatch checks it before use.
     */
    public TvPlayerActivity activity;
    /**
     * Holds the ChannelSelectListener given to the constructor, stored under its
     * FullscreenActivity type; pendingDispatch casts it back to call onChannelSelected.
     */
    public final FullscreenActivity channelListener;
    public final EpgEventDao epgRepository;
    public final ExecutorService executor;
    public final FavoritesManager favoriteChecker;
    public final FullscreenActivity imageContext;
    public boolean paused = false;
    public boolean playStarted = false;
    public boolean playbackActive = false;
    public boolean playPending = false;
    public LiveStream pendingStream = null;
    public Handler handler;
    /**
     * Runs one deferred selection. When playPending is set, it marks playback as started and
     * passes the stream to activity.toggleFavorite; otherwise it notifies the channel listener.
     * Afterwards it clears pendingStream and playPending, so running it again without a new stream
     * does nothing.
     */
    public final Runnable pendingDispatch = new Runnable() {
        @Override
        public final void run() {
            LiveStream liveStream = ChannelListAdapter.this.pendingStream;
            // No stream is queued, so nothing is dispatched and the flags are left untouched.
            if (liveStream == null) {
                return;
            }
            if (ChannelListAdapter.this.playPending) {
                ChannelListAdapter.this.playStarted = true;
                ChannelListAdapter.this.playbackActive = true;
                if (ChannelListAdapter.this.activity != null) {
                    ChannelListAdapter.this.activity.toggleFavorite(liveStream);
                }
            } else if (ChannelListAdapter.this.channelListener != null) {
                ((ChannelSelectListener) ChannelListAdapter.this.channelListener).onChannelSelected(liveStream);
            }
            ChannelListAdapter.this.pendingStream = null;
            ChannelListAdapter.this.playPending = false;
        }
    };
    /**
     * Raw list of LiveStream that is shared with the caller, so changes made by replaceStreams are
     * also visible through the caller's reference.
     */
    public final ArrayList streams;
    /**
     * -1 means no row is selected; onBindViewHolder and setSelectedStream both rely on this
     * sentinel.
     */
    public int selectedStreamId = -1;
    public ChannelSortMode.SortMode sortMode = ChannelSortMode.SortMode.BY_CHANNEL_NUMBER;
    /**
     * Stream id (Integer) mapped to a Boolean favorite flag, filled lazily on first bind.
     */
    public final ConcurrentHashMap favoriteStatus = new ConcurrentHashMap();
    /**
     * EPG channel id mapped to the text shown in the on-air view; a present key means the row is
     * never marked as loading again.
     */
    public final ConcurrentHashMap epgCache = new ConcurrentHashMap();
    /**
     * EPG channel ids whose lookup has been queued; this prevents duplicate tasks for one id and
     * caps how many are queued at once.
     */
    public final ConcurrentHashMap.KeySetView pendingEpgRequests = ConcurrentHashMap.newKeySet();

    /**
     * Linear scan that returns the first position holding streamId, or -1 when no row has it; the
     * cost grows with list size on each call.
     */
    public final int indexOfStreamId(int streamId) {
        for (int index = 0; index < this.streams.size(); index++) {
            if (((LiveStream) this.streams.get(index)).getStreamId() == streamId) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Positions are found by the linear scan of indexOfStreamId, so there is no index to rebuild
     * when LiveChannelLoader adds a page.
     */
    public final void rebuildIndex() {
    }

    /**
     * Does nothing without a repository or with an empty list; otherwise it queues a single
     * VodErrorRunnable on the shared pool, which receives this adapter.
     */
    public final void preloadEpg() {
        if (this.epgRepository == null || this.streams.isEmpty()) {
            return;
        }
        this.executor.execute(new VodErrorRunnable(7, this));
    }

    /**
     * One pass finds both the old and the new row. Example: if the selection is stream 10 at index
     * 2 and the new id 42 is at index 5, rows 2 and 5 are rebound. An id that is not in the list
     * only clears the old row.
     */
    public final void setSelectedStream(int streamId) {
        int previousIndex = -1;
        int newIndex = -1;
        for (int index = 0; index < this.streams.size(); index++) {
            if (((LiveStream) this.streams.get(index)).getStreamId() == this.selectedStreamId) {
                previousIndex = index;
            }
            if (((LiveStream) this.streams.get(index)).getStreamId() == streamId) {
                newIndex = index;
            }
        }
        // Updated before notifying, so the rebinds that follow already read the new selection.
        this.selectedStreamId = streamId;
        if (previousIndex != -1) {
            notifyItemChanged(previousIndex);
        }
        if (newIndex != -1) {
            notifyItemChanged(newIndex);
        }
    }

    @Override
    public final int getItemCount() {
        return this.streams.size();
    }

    @Override
    public final long getItemId(int position) {
        // Returns the stream id as a stable id, as setHasStableIds(true) in the constructor
        // requires; out-of-range positions give -1.
        return (position < 0 || position >= this.streams.size()) ? -1L : ((LiveStream) this.streams.get(position)).getStreamId();
    }

    @Override
    public final void onBindViewHolder(ChannelViewHolder channelViewHolder, int position) {
        final LiveStream liveStream = (LiveStream) this.streams.get(position);
        channelViewHolder.numberView.setText(String.valueOf(liveStream.getNum()));
        channelViewHolder.programView.setText(liveStream.getName());
        // With a null or blank EPG id no lookup is attempted, and a fixed no-information text is
        // shown.
        if (liveStream.getEpgChannelId() == null || liveStream.getEpgChannelId().trim().isEmpty()) {
            channelViewHolder.onAirView.setText("Sem informações de programa");
        } else {
            final String epgChannelId = liveStream.getEpgChannelId();
            if (this.epgCache.containsKey(epgChannelId)) {
                channelViewHolder.onAirView.setText((CharSequence) this.epgCache.get(epgChannelId));
            } else {
                // Loading text stays until a task updates the view or a later bind finds the id in
                // epgCache.
                channelViewHolder.onAirView.setText("Carregando...");
                // If a lookup for this id is already queued, the row keeps the loading text and no
                // second task starts.
                if (!this.pendingEpgRequests.contains(epgChannelId)) {
                    // With five lookups pending, the row shows the no-information text and queues
                    // nothing. It is retried only on a later bind. Example: scrolling past eight
                    // uncached channels queues five lookups and gives the other three the
                    // no-information text.
                    if (this.pendingEpgRequests.size() >= 5) {
                        channelViewHolder.onAirView.setText("Sem informações de programa");
                    } else if (this.epgRepository != null) {
                        // The id is marked before the task is queued, so a rebind that happens
                        // before the task runs cannot queue it twice.
                        this.pendingEpgRequests.add(epgChannelId);
                        final ChannelViewHolder channelViewHolder2 = channelViewHolder;
                        this.executor.execute(new ImageLoadTask(this, epgChannelId, channelViewHolder2, 10));
                    } else {
                        channelViewHolder.onAirView.setText("Sem informações de programa");
                    }
                }
            }
        }
        if (channelViewHolder.playbackIcon != null) {
            // 0 and 8 are View.VISIBLE and View.GONE; only a tv-archive value of exactly 1 shows
            // the playback icon.
            channelViewHolder.playbackIcon.setVisibility(liveStream.getTvArchive() == 1 ? 0 : 8);
        }
        // The favorite flag is read from favoriteStatus. On the first bind of a stream it is asked
        // from FavoritesManager, or cached as false when there is no checker, and reused until
        // onFavoriteChanged removes it.
        if (channelViewHolder.lockIcon != null) {
            int streamId = liveStream.getStreamId();
            Integer valueOf = Integer.valueOf(streamId);
            ConcurrentHashMap concurrentHashMap = this.favoriteStatus;
            Boolean bool = (Boolean) concurrentHashMap.get(valueOf);
            if (bool == null) {
                bool = Boolean.valueOf(this.favoriteChecker != null && this.favoriteChecker.isFavorite(streamId));
                concurrentHashMap.put(valueOf, bool);
            }
            channelViewHolder.lockIcon.setVisibility(bool.booleanValue() ? 0 : 8);
        }
        // A row is selected only when a selection exists and this row's stream id equals it.
        channelViewHolder.itemView.setSelected((this.selectedStreamId == -1 || liveStream.getStreamId() != this.selectedStreamId) ? false : true);
        if (channelViewHolder.extraIcon != null) {
            // This icon is hidden on every bind.
            channelViewHolder.extraIcon.setVisibility(8);
        }
        // The logo loads with a 300x450 target and the default channel drawable; a blank URL or
        // any exception from the loader sets that same drawable directly.
        if (liveStream.getStreamIcon() != null && !liveStream.getStreamIcon().trim().isEmpty()) {
            try {
                ImageLoader.loadImage(this.imageContext, liveStream.getStreamIcon(), channelViewHolder.logoView, 300, 450, true, null, R.drawable.live_channel_default_icon);
            } catch (Exception unused) {
                channelViewHolder.logoView.setImageResource(R.drawable.live_channel_default_icon);
            }
        } else {
            channelViewHolder.logoView.setImageResource(R.drawable.live_channel_default_icon);
        }
        // Listeners are rebuilt on each bind because they capture this row's stream; a recycled
        // view would otherwise act on the stream it showed before.
        channelViewHolder.itemView.setOnClickListener(new LetterKeyClickListener(this, 5, liveStream));
        channelViewHolder.itemView.setOnLongClickListener(new StreamLongClickListener(this, liveStream, 1));
        channelViewHolder.itemView.setFocusable(true);
        channelViewHolder.itemView.setClickable(true);
        channelViewHolder.itemView.setOnFocusChangeListener(new FocusHighlightListener(4, channelViewHolder));
        channelViewHolder.itemView.setOnKeyListener(new SelectKeyListener(this, liveStream, 2));
        // Send left focus to the category list when the host activity has a selected category, else to the item list
        try {
            View view = channelViewHolder.itemView;
            Context context = view.getContext();
            // getDeclaredField looks only at fields declared on the context's own class. If there
            // is no such field, or the context is not an Activity, the exception lands in the
            // empty catch and the left-focus target is left as it was.
            Field declaredField = context.getClass().getDeclaredField("selectedCategory");
            declaredField.setAccessible(true);
            if (declaredField.get(context) != null && ((Activity) context).findViewById(R.id.category_list) != null) {
                view.setNextFocusLeftId(R.id.category_list);
            } else if (((Activity) context).findViewById(R.id.item_list) != null) {
                view.setNextFocusLeftId(R.id.item_list);
            }
        } catch (Exception unused2) {
        }
    }

    @Override
    public final ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ChannelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_canal_fullscreen, viewGroup, false));
    }

    /**
     * Removing the cached flag makes the next bind ask FavoritesManager again. Every row carrying
     * the id is rebound, including duplicates.
     */
    public final void onFavoriteChanged(int streamId) {
        this.favoriteStatus.remove(Integer.valueOf(streamId));
        for (int index = 0; index < this.streams.size(); index++) {
            if (((LiveStream) this.streams.get(index)).getStreamId() == streamId) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Items are copied into the held list. sortMode must be set before this call, because it picks
     * either ChildPositionComparator(5) or an integer key from StreamNumberKey. epgCache,
     * favoriteStatus and selectedStreamId are kept across replacements.
     */
    public final void replaceStreams(List<LiveStream> list) {
        this.streams.clear();
        this.streams.addAll(list);
        if (this.sortMode == ChannelSortMode.SortMode.BY_NAME_ALPHABETICAL) {
            this.streams.sort(new ChildPositionComparator(5));
        } else {
            this.streams.sort(java.util.Comparator.comparingInt(new StreamNumberKey()));
        }
        preloadEpg();
        notifyDataSetChanged();
    }

    /**
     * The listener must also be a FullscreenActivity, or the cast below throws ClassCastException.
     * arrayList becomes the adapter's live list.
     */
    public ChannelListAdapter(FullscreenActivity imageContext, ArrayList arrayList, ChannelSelectListener channelSelectListener, EpgEventDao epgRepository) {
        this.imageContext = imageContext;
        this.streams = arrayList;
        this.channelListener = (FullscreenActivity) channelSelectListener;
        this.epgRepository = epgRepository;
        this.favoriteChecker = new FavoritesManager(imageContext);
        // Three worker threads are shared by EPG preloading and per-row lookups.
        // Idle threads exit after a minute, so the pool holds nothing once the screen is gone.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets even the three core threads stop after 60 idle seconds.
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
        // Preloads only if the given list is already non-empty; otherwise preloading waits for
        // replaceStreams.
        preloadEpg();
        setHasStableIds(true);
    }

    /**
     * Callback that pendingDispatch uses when a stream is chosen without a pending play.
     */
    public interface ChannelSelectListener {
        void onChannelSelected(LiveStream liveStream);
    }

    /**
     * Finds each row's views once. playbackIcon, lockIcon and extraIcon can be null when the
     * layout lacks them, and onBindViewHolder checks them for null.
     */
    public static final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView numberView;
        public final TextView programView;
        public final TextView onAirView;
        public final ImageView playbackIcon;
        public final ImageView lockIcon;
        public final ImageView extraIcon;

        public ChannelViewHolder(View view) {
            super(view);
            this.logoView = (ImageView) view.findViewById(R.id.imgLogoCanal);
            // If the primary id is not in the layout, the number view is looked up by resource
            // name at runtime; getIdentifier returns 0 when the name is unknown, so that lookup is
            // skipped.
            TextView textView = (TextView) view.findViewById(R.id.campeonato222);
            if (textView == null) {
                int identifier = view.getResources().getIdentifier("txtNumeroCanal", "id", view.getContext().getPackageName());
                if (identifier != 0) {
                    textView = (TextView) view.findViewById(identifier);
                }
            }
            this.numberView = textView;
            this.programView = (TextView) view.findViewById(R.id.txt_programa);
            this.onAirView = (TextView) view.findViewById(R.id.txt_on_air);
            this.playbackIcon = (ImageView) view.findViewById(R.id.icon_playback);
            this.lockIcon = (ImageView) view.findViewById(R.id.imageView31);
            this.extraIcon = (ImageView) view.findViewById(R.id.imageView27);
        }
    }
}
