/*
 * Binds a list of live channels to RecyclerView rows, showing number, name, current programme
 * title, logo, archive and favourite icons, and marking the row set by setCurrentChannel as
 * selected. Programme titles and favourite flags are fetched on a three-thread pool into
 * concurrent maps that rows read on bind; titles are posted back to the UI thread only when the
 * Context is an Activity. Touch clicks go straight to the click listener, while DPAD_CENTER and
 * ENTER presses are timed on a main-looper Handler to tell a short press from a hold, with shared
 * flags dropping the extra click events. The list given to the constructor is kept and changed in
 * place by the update, append, prepend and clear methods.
 */
package com.example.unitv.ui.tvplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.R;
import unnamed.EpgEventDao;
import com.example.unitv.model.LiveStream;
import unnamed.EpgUtils;
import unnamed.FavoritesManager;
import com.example.unitv.util.GlideRetryHelper;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TvChannelAdapter extends RecyclerView.Adapter<TvChannelAdapter.ViewHolder> {
    private final List<LiveStream> channels;
    private final Context context;
    private final OnChannelClickListener clickListener;
    private final EpgEventDao epgEventDao;
    private final FavoritesManager favoriteManager;
    private final ExecutorService executorService;
    private OnChannelLongClickListener longClickListener;
    /**
     * True only after a long click that no listener consumed, so the click that follows is dropped
     * once.
     */
    private boolean isHandlingLongPress = false;
    /**
     * The channel whose key press is waiting for a click or long-click decision; null once
     * decided.
     */
    private LiveStream pendingChannel = null;
    private boolean isLongPressScheduled = false;
    /**
     * Set on key down and cleared on key up; a click arriving in between is swallowed because the
     * key listener decides the outcome itself.
     */
    private boolean isKeyPressPending = false;
    /**
     * Created on the first key press and reused for all rows.
     */
    private Handler keyPressHandler;
    /**
     * Worked timing: down at 0 ms and up at 250 ms gives a click from ACTION_UP; up at 600 ms
     * finds the runnable already fired a long click at 400 ms.
     */
    private static final long LONG_PRESS_THRESHOLD_MS = 400;

    /**
     * Fires LONG_PRESS_THRESHOLD_MS after a DPAD_CENTER/ENTER down. ACTION_DOWN always sets
     * isLongPressScheduled, so getting here with a pending channel means the key was held. It
     * reports a long click and clears isHandlingLongPress, since the consumed key events raise no
     * click to swallow.
     * Clearing pendingChannel tells ACTION_UP the press is already handled.
     */
    private final Runnable pressDecisionRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingChannel == null) return;
            if (isLongPressScheduled) {
                isHandlingLongPress = false;
                if (longClickListener != null) {
                    longClickListener.onChannelLongClick(pendingChannel);
                }
            } else {
                if (clickListener != null) {
                    clickListener.onChannelClick(pendingChannel);
                }
            }
            pendingChannel = null;
            isLongPressScheduled = false;
        }
    };

    /**
     * -1 means no current channel; otherwise a stream id compared on every bind.
     */
    private int currentChannelId = -1; // id do canal atual

    /**
     * Keyed by stream id; filled by the background preload and by on-demand lookups, and entries
     * are removed to force a fresh lookup.
     */
    private final Map<Integer, Boolean> favoritesCache = new ConcurrentHashMap<>();

    /**
     * Keyed by EPG channel id; holds either the title or the fallback text, so a failed fetch is
     * not retried until clearCaches.
     */
    private final Map<String, String> epgCache = new ConcurrentHashMap<>();
    /**
     * EPG ids with a fetch in flight, so rows sharing an id start only one load.
     */
    private final Set<String> epgLoadingSet = ConcurrentHashMap.newKeySet();
    private static final int MAX_CONCURRENT_EPG_LOADS = 5;

    public interface OnChannelClickListener { void onChannelClick(LiveStream channel); }
    public interface OnChannelLongClickListener { void onChannelLongClick(LiveStream channel); }

    public void setOnChannelLongClickListener(OnChannelLongClickListener listener) {
        this.longClickListener = listener;
    }

    public OnChannelLongClickListener getLongClickListener() { return longClickListener; }

    /**
     * The list is kept by reference; stable ids make getItemId return each stream id, which the
     * EPG callback uses to tell whether a recycled holder still shows the same stream.
     */
    public TvChannelAdapter(Context context, List<LiveStream> channels, OnChannelClickListener clickListener, EpgEventDao epgEventDao) {
        this.context = context;
        this.channels = channels;
        this.clickListener = clickListener;
        this.epgEventDao = epgEventDao;
        this.favoriteManager = new FavoritesManager(context);

        // One pool serves both EPG loads and favourite preloads.
        this.executorService = Executors.newFixedThreadPool(3);

        preloadFavoritesCache();
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_canal_fullscreen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LiveStream stream = channels.get(position);

        // Configuração básica
        holder.txtNumero.setText(String.valueOf(stream.getNum()));
        holder.txtNome.setText(stream.getName());
        loadCurrentProgramOptimized(stream, holder);

        if (holder.iconPlayback != null) {
            holder.iconPlayback.setVisibility(stream.getTvArchive() == 1 ? View.VISIBLE : View.GONE);
        }

        if (holder.iconFavorite != null) {
            // Reads the cache first; a miss triggers a synchronous lookup on this thread.
            boolean isFavorite = getFavoriteFromCache(stream.getStreamId());
            holder.iconFavorite.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
        }

        // Highlighted rows are marked with selection state, not focus.
        boolean isCurrent = (currentChannelId != -1 && stream.getStreamId() == currentChannelId);
        holder.itemView.setSelected(isCurrent);

        if (holder.imageView27 != null) holder.imageView27.setVisibility(View.GONE);

        loadChannelIconOptimized(stream, holder);

        // Click listener normal
        holder.itemView.setOnClickListener(view -> {
            // Ignore the click that follows a handled long-press
            if (isKeyPressPending) {
                // consume any pending click decision
                isKeyPressPending = false;
                return;
            }

            // Set by a long click that no listener took, so the platform's following click is
            // ignored once.
            if (isHandlingLongPress) {
                isHandlingLongPress = false;
                return;
            }
            if (clickListener != null) {
                clickListener.onChannelClick(stream);
            }
        });

        // Long click listener
        holder.itemView.setOnLongClickListener(view -> {
            // Mark that a long press happened so the subsequent click is ignored
            // isHandlingLongPress is set only when no listener consumes the long press, since
            // only then does a click follow.
            isHandlingLongPress = longClickListener == null;
            if (longClickListener != null) {
                longClickListener.onChannelLongClick(stream);
                // consume the long press event to prevent click forwarding
                return true;
            }
            return false;
        });

        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);

        // Configurar marquee
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                holder.txtNome.setSelected(true);
                holder.txtOnAir.setSelected(true);
            } else {
                holder.txtNome.setSelected(false);
                holder.txtOnAir.setSelected(false);
            }
        });

        // Detectar long-press via KeyEvent
        holder.itemView.setOnKeyListener((view, keyCode, event) -> {
            // Only these two keys are handled; returning true consumes them so the view raises no
            // click or long click of its own for them.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Auto-repeats while the key is held are swallowed so the timer is not
                    // restarted.
                    if (event.getRepeatCount() > 0) return true;
                    // Start a decision timer to differentiate click vs long-press
                    isKeyPressPending = true;
                    // Removing any earlier runnable keeps at most one decision pending across all
                    // rows.
                    if (keyPressHandler != null) keyPressHandler.removeCallbacks(pressDecisionRunnable);
                    if (keyPressHandler == null) keyPressHandler = new Handler(Looper.getMainLooper());
                    pendingChannel = stream;
                    isLongPressScheduled = true;
                    keyPressHandler.postDelayed(pressDecisionRunnable, LONG_PRESS_THRESHOLD_MS);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // If a pending decision still exists, it means it was a short press: treat as click
                    isKeyPressPending = false;
                    if (pendingChannel == null) {
                        // already handled as long press by runnable
                        return true;
                    }
                    // cancel pending long-press runnable and perform click
                    keyPressHandler.removeCallbacks(pressDecisionRunnable);
                    isLongPressScheduled = false;
                    if (clickListener != null) clickListener.onChannelClick(pendingChannel);
                    pendingChannel = null;
                    return true;
                }
            }
            // Other keys return false so D-pad focus movement still works.
            return false;
        });

         View focusedView = holder.itemView;
         // Attempt to set nextFocusLeftId using selectedCategory if available
         try {
             Context ctx = focusedView.getContext();
             Field fld = ctx.getClass().getDeclaredField("selectedCategory");
             fld.setAccessible(true);
             Object val = fld.get(ctx);
             if (val != null && ((Activity) ctx).findViewById(R.id.category_list) != null) {
                 focusedView.setNextFocusLeftId(R.id.category_list);
             } else if (((Activity) ctx).findViewById(R.id.item_list) != null) {
                 // fallback: left -> item_list
                 focusedView.setNextFocusLeftId(R.id.item_list);
             }
         } catch (Exception ignored) {}
    }

    @Override
    public int getItemCount() { return channels.size(); }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions return NO_ID; valid ones return the stream id used as the stable
        // id.
        if (position >= 0 && position < channels.size()) return channels.get(position).getStreamId();
        return RecyclerView.NO_ID;
    }

    /**
     * Replaces the contents, sorts by channel number, refreshes favourites and redraws every row.
     */
    public void updateChannels(List<LiveStream> newChannels) {
        channels.clear();
        channels.addAll(newChannels);
        orderChannels();
        preloadFavoritesCache();
        notifyDataSetChanged();
    }

    /**
     * Because the whole list is re-sorted, existing rows can move, so a full refresh is sent
     * instead of a range insert.
     */
    public void appendChannels(List<LiveStream> newChannels) {
        int start = channels.size();
        channels.addAll(newChannels);
        orderChannels();
        preloadFavoritesCache();
        notifyDataSetChanged();
    }

    public void appendChannelsInOrder(List<LiveStream> newChannels) {
        int start = channels.size();
        channels.addAll(newChannels);
        // Não re-ordena, preserva a ordem original
        preloadFavoritesCache();
        // Adding 5 channels to 10 rows reports an insert at positions 10 to 14.
        notifyItemRangeInserted(start, newChannels.size());
    }

    public void prependChannelsInOrder(List<LiveStream> newChannels) {
        // Inserir canais no início da lista, preservando a ordem original
        channels.addAll(0, newChannels);
        // Não re-ordena, preserva a ordem original
        preloadFavoritesCache();
        // Every existing row shifts down by newChannels.size() positions.
        notifyItemRangeInserted(0, newChannels.size());
    }

    private void orderChannels() {
        Collections.sort(channels, new Comparator<LiveStream>() {
            public int compare(LiveStream a, LiveStream b) {
                // Ascending by channel number.
                return a.getNum() - b.getNum();
            }
        });
    }

    /**
     * One pass finds the old and new current rows and only those two are redrawn; if a stream id
     * appears more than once, the last match is used.
     */
    public void setCurrentChannel(int channelId) {
        // encontra posições antiga e nova
        int oldIndex = -1, newIndex = -1;
        for (int i=0;i<channels.size();i++){
            if (channels.get(i).getStreamId()==currentChannelId) oldIndex=i;
            if (channels.get(i).getStreamId()==channelId) newIndex=i;
        }
        currentChannelId = channelId;
        if (oldIndex!=-1) notifyItemChanged(oldIndex);
        if (newIndex!=-1) notifyItemChanged(newIndex);
    }

    public void updateChannelFavoriteStatus(int channelId) { updateChannelFavoriteStatusOptimized(channelId); }

    /**
     * Returns the adapter's own list, so changes through it reach no notify call.
     */
    public List<LiveStream> getChannels() { return channels; }

    /**
     * Views are looked up once per inflated row; iconPlayback, iconFavorite and imageView27 are
     * null-checked on bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImg;
        TextView txtNumero;
        TextView txtNome;
        TextView txtOnAir;
        ImageView imageView27;
        ImageView iconPlayback;
        ImageView iconFavorite;

        ViewHolder(View itemView) {
            super(itemView);
            thumbImg = itemView.findViewById(R.id.imgLogoCanal);
            txtNumero = itemView.findViewById(R.id.txtNumeroCanal);
            txtNome = itemView.findViewById(R.id.txt_programa);
            txtOnAir = itemView.findViewById(R.id.txt_on_air);
            iconPlayback = itemView.findViewById(R.id.icon_playback);
            iconFavorite = itemView.findViewById(R.id.imageView31);
            imageView27 = itemView.findViewById(R.id.imageView27);
        }
    }

    private void loadCurrentProgramOptimized(LiveStream stream, ViewHolder holder) {
        // A missing or blank EPG id shows the fallback text and starts no load.
        if (stream.getEpgChannelId() == null || stream.getEpgChannelId().trim().isEmpty()) {
            holder.txtOnAir.setText("Sem informações de programa");
            return;
        }

        String epgChannelId = stream.getEpgChannelId();

        // 1. Verificar cache EPG
        if (epgCache.containsKey(epgChannelId)) {
            holder.txtOnAir.setText(epgCache.get(epgChannelId));
            return;
        }

        // 2. Mostrar placeholder imediato
        holder.txtOnAir.setText("Carregando...");

        // 3. Verificar se já está carregando
        if (epgLoadingSet.contains(epgChannelId)) {
            // Rows that return here keep the placeholder until a later bind finds the cached
            // title.
            return; // Já está sendo carregado por outro item
        }

        // 4. Verificar limite de cargas concorrentes
        if (epgLoadingSet.size() >= MAX_CONCURRENT_EPG_LOADS) {
            // Limite atingido
            holder.txtOnAir.setText("Sem informações de programa");
            return;
        }

        // 5. Carregar assincronamente
        if (epgEventDao != null) {
            // Marked before submitting so rows bound meanwhile with the same id do not start a
            // second load.
            epgLoadingSet.add(epgChannelId);

            executorService.execute(() -> {
                try {
                    String currentProgram = EpgUtils.currentProgramTitle(epgEventDao.getEventsForChannel(epgChannelId));

                    // Cache do resultado
                    epgCache.put(epgChannelId, currentProgram);

                    // Atualizar UI na thread principal
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(() -> {
                            // The holder may have been recycled for another stream by now, so the
                            // text is set only if its stable id still equals this stream id.
                            if (holder.getItemId() == stream.getStreamId()) {
                                holder.txtOnAir.setText(currentProgram);
                            }
                        });
                    }

                } catch (Exception e) {
                    // Failures are cached as the fallback text, so this id is not fetched again
                    // until clearCaches.
                    epgCache.put(epgChannelId, "Sem informações de programa");
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(() -> {
                            if (holder.getItemId() == stream.getStreamId()) {
                                holder.txtOnAir.setText("Sem informações de programa");
                            }
                        });
                    }
                } finally {
                    // Removing the id in finally keeps the set limited to loads still running,
                    // which the limit check relies on.
                    epgLoadingSet.remove(epgChannelId);
                }
            });
        } else {
            holder.txtOnAir.setText("Sem informações de programa");
        }
    }

    /**
     * Runs in the background. Rows bound before it finishes fall back to a direct FavoritesManager
     * lookup in getFavoriteFromCache. An exception stops the loop, and the remaining channels stay
     * uncached.
     */
    private void preloadFavoritesCache() {
        if (favoriteManager == null || channels.isEmpty()) {
            return;
        }

        executorService.execute(() -> {
            try {
                for (LiveStream channel : channels) {
                    boolean isFavorite = favoriteManager.isLiveFavorite(channel.getStreamId());
                    favoritesCache.put(channel.getStreamId(), isFavorite);
                }
            } catch (Exception e) {
                // Ignorado
            }
        });
    }

    /**
     * Returns the cached flag, or looks it up directly on the calling thread and caches the
     * result; with no FavoritesManager it reports false.
     */
    private boolean getFavoriteFromCache(int channelId) {
        Boolean cached = favoritesCache.get(channelId);
        if (cached != null) {
            return cached;
        }

        // Fallback direto (sem cache) e cache do resultado
        boolean isFavorite = favoriteManager != null && favoriteManager.isLiveFavorite(channelId);
        favoritesCache.put(channelId, isFavorite);
        return isFavorite;
    }

    private void loadChannelIconOptimized(LiveStream stream, ViewHolder holder) {
        // A null or blank icon URL, or an exception from the loader, both fall back to the default
        // icon.
        if (stream.getStreamIcon() != null && !stream.getStreamIcon().trim().isEmpty()) {
            try {
                GlideRetryHelper.loadChannelIconWithPlaceholder(
                    context,
                    stream.getStreamIcon(),
                    holder.thumbImg,
                    null,
                    R.drawable.live_channel_default_icon // ícone padrão
                );
            } catch (Exception e) {
                holder.thumbImg.setImageResource(R.drawable.live_channel_default_icon);
            }
        } else {
            holder.thumbImg.setImageResource(R.drawable.live_channel_default_icon);
        }
    }

    /**
     * Dropping the entry makes the next bind of each matching row call getFavoriteFromCache's
     * direct lookup; every position with this id is redrawn.
     */
    public void updateChannelFavoriteStatusOptimized(int channelId) {
        // 1. Remover do cache para forçar recarregamento
        favoritesCache.remove(channelId);

        // 2. Encontrar as posições do canal para atualização específica
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getStreamId() == channelId) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the first matching position, or -1 when absent.
     */
    public int findChannelPosition(int channelId) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getStreamId() == channelId) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsChannel(int channelId) {
        return findChannelPosition(channelId) != -1;
    }

    /**
     * After this, each row refetches its programme title and favourite flag on its next bind.
     */
    public void clearCaches() {
        favoritesCache.clear();
        epgCache.clear();
        epgLoadingSet.clear();
    }

    public void cleanup() {
        if (executorService != null && !executorService.isShutdown()) {
            // shutdown lets tasks already submitted finish but accepts no new ones.
            executorService.shutdown();
        }
        clearCaches();
    }

    /**
     * Empties the shared list and redraws, leaving the caches intact.
     */
    public void clear() { channels.clear(); notifyDataSetChanged(); }
}
