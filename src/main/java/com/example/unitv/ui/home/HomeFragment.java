/*
 * Runs the home screen: a list of non-adult live channels beside a small player, kept in sync
 * through the "last_channel_id" entry in the "unitv_prefs" preferences. On view creation the list
 * is loaded from the local database in one pass, or through the repository. If a step fails,
 * loading falls through repository caches, a search for the saved channel and finally a paged
 * database window around it. Selecting the channel that is already playing, or clicking the
 * player, starts TvPlayerActivity. Selecting any other channel recreates playback through the
 * shared ExoPlayerManager, which reports buffering and ready states back here. Flags such as
 * isLoading, isLoadingPrevious, isInitializingPlayer and isTransitioningToFullscreen keep loads
 * and player creation from overlapping, and the lifecycle callbacks save the channel and reset
 * these flags.
 */
package com.example.unitv.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.R;
import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.db.AppDatabase;
import unnamed.DatabaseProvider;
import com.example.unitv.model.Category;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.repository.ChannelLoadCallback;
import com.example.unitv.repository.HomeContentRepository;
import com.example.unitv.ui.MainActivityCallbacks;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import unnamed.PlaybackCallbacks;
import com.example.unitv.ui.filter.FilterActivity;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;
import com.example.unitv.ui.search.SearchHomeActivity;
import com.example.unitv.util.DeviceUtils;
import com.example.unitv.util.GlideRetryHelper;
import com.example.unitv.util.IptvSettings;
import com.example.unitv.util.PersistentCacheManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives the player state callbacks through PlaybackCallbacks: buffering, ready and ended drive
 * the playback spinner, and errors are only logged. The other callbacks do nothing. Most state
 * lives in plain fields touched from main-thread callbacks and posted runnables.
 */
public class HomeFragment extends Fragment implements PlaybackCallbacks {

    /**
     * On TV this refers to the same VerticalGridView as verticalGridView. onViewCreated looks it
     * up again by the same id, so both assignments point to one view.
     */
    private RecyclerView recyclerCanais;
    private VerticalGridView verticalGridView;
    /**
     * Built over the canais list itself, so every clear, addAll or insert on canais must be
     * followed by a notify call on this adapter before the list is laid out again.
     */
    private LiveStreamAdapter adapter;
    /**
     * Obtained from ExoPlayerManager.getInstance. A null value means no manager is attached yet:
     * ensurePlayerInitialized and initializePlayer only create playback while it is null, and
     * forceStopPlayer sets it back to null.
     */
    private ExoPlayerManager exoPlayerManager;
    private ImageView progressLoadingHome; // Loading da reprodução
    private ImageView loadingListaCanais; // Loading da lista
    private FrameLayout tvPlayerNavigationLoading; // Loading do TvPlayer navigation
    private ImageView tvPlayerNavigationLoadingAnimation; // Animação do loading do TvPlayer
    private View menuSuperior; // Menu superior que deve ficar na frente do player

    private static final String TAG = "HomeFragment";
    /**
     * Read only when the saved channel has been found by loadChannelsWithTargetFocus. A result
     * shorter than this marks the list as its last page.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Size of the default page that loadInitialChannels fetches when no saved channel is known or
     * it is absent. The same value is the threshold for isLastPage in that method.
     */
    private static final int INITIAL_PAGE_SIZE = 20; // Carregar primeira página rapidamente
    /**
     * retryPlayerWithAlternativeExtension uses this limit. Attempts 1 to 10 wait 1 second,
     * attempts 11 to 15 wait 5 seconds, and the 16th resets the counter.
     */
    private static final int MAX_RETRY_ATTEMPTS = 10; // Máximo de 10 tentativas
    /**
     * Position in the full non-adult channel order just past the last loaded row. After a complete
     * load it equals the list size, and after a paged window it equals the window start plus the
     * requested page size.
     */
    private int currentOffset = 0;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Set to false only when the complete channel list has been loaded in one pass.
     */
    private boolean hasMorePages = true;

    // Variáveis para carregamento bidirecional
    private boolean isLoadingPrevious = false; // Flag para carregamento para trás
    /**
     * True when the loaded window starts at database offset 0. Because it starts as false,
     * handleUpKeyPressed treats an unknown state as "earlier rows may exist" until a load sets it.
     */
    private boolean isFirstPage = false; // Flag para primeira página
    /**
     * Database offset of canais.get(0). loadPreviousPage lowers it by up to 50 each time it
     * prepends rows.
     */
    private int currentStartOffset = 0; // Offset inicial da página atual

    // Lista de canais
    private List<LiveStream> canais = new ArrayList<>();

    // Anti-spam para carregamento de páginas
    private long lastPageLoadTime = 0;
    /**
     * Minimum gap between two previous-page fetches. A call made 40 ms after the last fetch is
     * reposted to run 110 ms later instead of being dropped.
     */
    private static final long PAGINATION_DELAY_MS = 150;

    // Variáveis para o modo fullscreen
    private boolean isFullscreen = false;

    // Debounce para loadInitialChannels
    private boolean isLoadingChannelList = false;
    /**
     * Together with the 300 ms constant, this rejects a second list load that starts too soon. It
     * stores the start time of the last accepted load, not its finish.
     */
    private long lastChannelListLoadTime = 0;
    private static final long CHANNEL_LIST_LOAD_DEBOUNCE_MS = 300;

    // Variáveis para smart cache
    private static long lastCacheInitTime = 0; // Controle estático para throttle
    /**
     * The throttle time is static, so two initializeSmartCache calls less than 2000 ms apart are
     * collapsed even across fragment instances. For example, calls at t=0 and t=1500 run once, and
     * a call at t=2100 runs again.
     */
    private static final long CACHE_INIT_THROTTLE_MS = 2000; // 2 segundos de throttle

    // Controle de transição para fullscreen para evitar para streaming
    private boolean isTransitioningToFullscreen = false;

    /**
     * -1 means nothing is playing. Click handlers compare the clicked stream id with this value:
     * equal opens fullscreen, different switches playback. stopPlayer keeps the value while a
     * fullscreen transition is under way.
     */
    private int currentlyPlayingChannelId = -1;
    /**
     * Blocks channel clicks while set. createAndStartPlayer sets it at its start and clears it on
     * every exit path. checkAndFixFlags treats it as stuck after 2 seconds.
     */
    private boolean isInitializingPlayer = false;
    /**
     * Time of the last accepted channel click. Clicks compare against it with a 500 ms window, and
     * ensurePlayerInitialized uses it to delay player creation for the rest of that window.
     */
    private long lastChannelChangeTime = 0;
    /**
     * Stays 0 whenever no initialization is in progress. checkAndFixFlags measures elapsed time
     * from it and treats 0 with the flag set as stuck.
     */
    private long initializationStartTime = 0;

    // Para verificar troca rápida de canais
    private long lastChannelSwitchTime = 0;

    // Retry logic
    private int currentRetryCount = 0;

    // URL extension tracking
    private boolean useM3u8Extension = false;
    /**
     * Holds the last URL that a scheduled retry managed to hand to the player.
     */
    private String lastAttemptedUrl = "";

    // Handlers
    private Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs deferred initializePlayer calls. pendingPlayerInit keeps the queued runnable so that
     * ensurePlayerInitialized, onPause and onDestroy can remove it.
     */
    private Handler playerInitHandler = new Handler(Looper.getMainLooper());
    private Runnable pendingPlayerInit = null;

    /**
     * Passed to each adapter built here. It is null when the fragment was created through the
     * no-argument constructor.
     */
    private MainActivityCallbacks mainActivityCallbacks;
    private static final long INITIALIZATION_DEBOUNCE_MS = 500; // 0.5 segundos de debounce

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * exist. In that case mainActivityCallbacks stays null.
     */
    public HomeFragment() {
        // fragment vazio
    }

    public HomeFragment(MainActivityCallbacks mainActivityCallbacks) {
        this.mainActivityCallbacks = mainActivityCallbacks;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);


        // Both branches look up the same view id. The mobile branch gives it a linear layout
        // manager, and the TV branch treats it as a single-column VerticalGridView.
        if (DeviceUtils.isMobile()) {
            recyclerCanais = rootView.findViewById(R.id.recyclerCanais);
            recyclerCanais.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            verticalGridView = rootView.findViewById(R.id.recyclerCanais);
            verticalGridView.setNumColumns(1);
            // From here on, code that calls methods only RecyclerView has uses recyclerCanais.
            // Calls that need the grid type test instanceof or look the view up again.
            recyclerCanais = verticalGridView; // para manter compatibilidade no resto do código
        }


        progressLoadingHome = rootView.findViewById(R.id.progressLoadingHome);
        loadingListaCanais = rootView.findViewById(R.id.loadingListaCanais);
        tvPlayerNavigationLoading = rootView.findViewById(R.id.tvPlayerNavigationLoading);
        tvPlayerNavigationLoadingAnimation = rootView.findViewById(R.id.tvPlayerNavigationLoadingAnimation);

        // Inicializar ou atualizar o adapter
        adapter = new LiveStreamAdapter(
                requireContext(),
                canais,
                new LiveStreamAdapter.OnRequestNextPageListener() {
                    // Pagination hooks for the adapter. Reporting isLoading as true while either
                    // direction is loading keeps the adapter from asking for a next page during a
                    // previous-page load.
                    @Override
                    public boolean isLastPage() {
                        return isLastPage;
                    }

                    @Override
                    public boolean isLoading() {
                        return isLoading || isLoadingPrevious;
                    }

                    @Override
                    public void onRequestNextPage() {
                        // loadNextPage only clears the loading flags, since the list is loaded
                        // whole. This guard just avoids calling it while another load runs.
                        if (!isLoading && !isLastPage && !isLoadingPrevious) {
                            loadNextPage();
                        }
                    }
                },
                liveStream -> {
                    // ✅ CLICK SIMPLIFICADO - Sem verificações complexas de estado
                    Context context = getContext();
                    // Clicks are ignored while a player is being created, so a second channel
                    // cannot start in the middle of createAndStartPlayer.
                    if (context != null && !isInitializingPlayer) { // ✅ Apenas verifica se não está inicializando

                        // 🔧 DEBOUNCE APENAS PARA CLICKS MUITO RÁPIDOS
                        long currentTime = System.currentTimeMillis();
                        // Only accepted clicks move lastChannelChangeTime. With clicks at t=1000,
                        // 1300 and 1600, the second is dropped (300 ms) and the third is accepted
                        // (600 ms after 1000).
                        if (currentTime - lastChannelChangeTime < 500) { // 500ms
                            return;
                        }
                        lastChannelChangeTime = currentTime;

                        // Constrói URL completa do stream
                        IptvSettings settings = new IptvSettings(context);
                        String baseUrl = settings.getServerUrl();
                        String username = settings.getUsername();
                        String password = settings.getPassword();

                        // Missing settings become empty strings, so the URL is always built. For
                        // stream id 42 its shape is server + "/live/" + user + "/" + password +
                        // "/42.ts".
                        String safeServerUrl = baseUrl != null ? baseUrl : "";
                        String safeUsername = username != null ? username : "";
                        String safePassword = password != null ? password : "";
                        String streamUrl = safeServerUrl + "/live/" + safeUsername + "/" + safePassword + "/" + liveStream.getStreamId() + ".ts";

                        SharedPreferences prefs = context.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("last_channel_id", liveStream.getStreamId());
                        editor.putString("last_stream_url", streamUrl);
                        // commit writes synchronously. The saved channel and URL are therefore on
                        // disk before TvPlayerActivity starts or before the delayed player
                        // creation reads the preferences again.
                        boolean success = editor.commit();

                        Log.d(TAG, "Saved channel " + liveStream.getStreamId() + " and URL: " + success);

                        // ✅ LÓGICA SIMPLIFICADA
                        if (currentlyPlayingChannelId == liveStream.getStreamId()) {
                            // A second selection of the channel that is already playing means
                            // "open fullscreen". The overlay is shown first so the screen is
                            // covered until the new activity appears, and onResume hides it again.
                            Log.d(TAG, "Same channel playing, navigating to TvPlayerActivity with channel: " + liveStream.getStreamId());

                            showTvPlayerNavigationLoading();

                            // Playback here is cancelled before the fullscreen activity starts, so
                            // the two screens do not both drive the shared player.
                            if (exoPlayerManager != null) {
                                exoPlayerManager.cancelLifecycle(true);
                            }

                            // Set before the activity starts so that a stopPlayer call during the
                            // transition keeps currentlyPlayingChannelId. onResume clears it when
                            // the user returns.
                            isTransitioningToFullscreen = true;
                            android.content.Intent intent = new android.content.Intent(context, com.example.unitv.ui.tvplayer.TvPlayerActivity.class);

                            // ✅ ENVIA O CANAL CORRETO selecionado
                            intent.putExtra("stream_url", streamUrl);
                            intent.putExtra("channel_id", liveStream.getStreamId());

                            startActivity(intent);
                        } else {
                            // ✅ NOVO CANAL - APENAS RECRIA PLAYER
                            Log.d(TAG, "Switching to different channel - from " + currentlyPlayingChannelId + " to " + liveStream.getStreamId());

                            // Calls the public stopPlayer, which pauses playback, clears the
                            // playing id and the init flags, and hides the spinner before the new
                            // channel is created.
                            stopPlayer(); // Liberação normal, sem force

                            // Aguarda um pouco antes de criar novo player
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // Creation runs on a later pass of the main loop, 50 ms after the
                                // pause. createAndStartPlayer repeats its own checks at that time,
                                // because the fragment may have lost its view by then.
                                createAndStartPlayer(liveStream, context);
                            }, 50); // 50ms

                            // The highlight moves at once. currentlyPlayingChannelId itself is
                            // only updated when the delayed createAndStartPlayer runs.
                            adapter.setCurrentlyPlayingChannel(liveStream.getStreamId());
                        }
                    }
                },
                this.mainActivityCallbacks
        );

        recyclerCanais.setAdapter(adapter);

        // Corrigir foco após canais serem carregados
        recyclerCanais.post(() -> {
            // Runs after the first layout pass. It focuses row 0 only on a first launch with no
            // saved channel and an already filled adapter. Any failure, such as a detached
            // fragment in requireContext, is swallowed.
            try {
                Context ctx = requireContext();
                SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                int lastId = prefs.getInt("last_channel_id", -1);

                if (lastId == -1 && adapter.getItemCount() > 0) {
                    // Primeiro acesso: foca no primeiro canal
                    View firstItem = recyclerCanais.getLayoutManager().findViewByPosition(0);
                    if (firstItem != null) {
                        firstItem.requestFocus();
                    }
                }
            } catch (Exception ignored) {
            }
        });

        // Carrega canais iniciais
        loadInitialChannelsFromCache(recyclerCanais);

        // Configurar clique no player para abrir fullscreen
        FrameLayout playerContainer = rootView.findViewById(R.id.playerContainer);

        // On mobile the player container takes no focus, so touch and focus navigation stay on the
        // list. The click listener below still opens fullscreen.
        if (DeviceUtils.isMobile()) {
            playerContainer.setFocusable(false);
            playerContainer.setFocusableInTouchMode(false);
        }
        // The fullscreen target is the saved channel, looked up only among rows already loaded. If
        // it is not loaded, the intent carries an empty stream_url and no channel_id.
        playerContainer.setOnClickListener(v -> {
            if(getContext() == null ) return;
            Context ctx = getContext();
            SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
            int lastId = prefs.getInt("last_channel_id", -1);
            LiveStream selectedChannel = null;
            if (lastId != -1) {
                for (LiveStream ch : canais) {
                    if (ch.getStreamId() == lastId) {
                        selectedChannel = ch;
                        break;
                    }
                }
            }

            // The URL is built with the same rules as the list click handler. It stays empty when
            // no matching channel is loaded.
            String streamUrl = "";
            if (selectedChannel != null) {
                IptvSettings settings = new IptvSettings(ctx);
                String baseUrl = settings.getServerUrl();
                String username = settings.getUsername();
                String password = settings.getPassword();
                baseUrl = baseUrl != null ? baseUrl : "";
                username = username != null ? username : "";
                password = password != null ? password : "";
                streamUrl = baseUrl + "/live/" + username + "/" + password + "/" + selectedChannel.getStreamId() + ".ts";
            }



            if (exoPlayerManager != null) {
                // Playback is fully cancelled before leaving, matching the list click path to
                // fullscreen.
                exoPlayerManager.cancelLifecycle(true); // ✅ Força cancelamento total
            }

            isTransitioningToFullscreen = true;
            android.content.Intent intent = new android.content.Intent(ctx, com.example.unitv.ui.tvplayer.TvPlayerActivity.class);
            intent.putExtra("stream_url", streamUrl);
            if (selectedChannel != null) {
                intent.putExtra("channel_id", selectedChannel.getStreamId());
            }
            startActivity(intent);
        });

        // Configurar ícones do menu superior
        ImageView searchIconHome = requireActivity().findViewById(R.id.search_icon_home);
        // The top-menu icons belong to the activity layout, so they are found through
        // requireActivity. Each listener is attached only when its icon exists.
        if (searchIconHome != null) {
            searchIconHome.setOnClickListener(v -> {
                Context ctx = getContext();
                if (ctx == null) return;
                android.content.Intent intent = new android.content.Intent(ctx, SearchHomeActivity.class);
                startActivity(intent);
            });
        }

        ImageView filtersIconHome = requireActivity().findViewById(R.id.filter_icon_home);
        if (filtersIconHome != null) {
            filtersIconHome.setOnClickListener(v -> {
                Context ctx = getContext();
                if (ctx == null) return;
                android.content.Intent intent = new android.content.Intent(ctx, FilterActivity.class);
                startActivity(intent);
            });
        }

        // This icon id opens the history and favourites screen. Each of the three icon listeners
        // rechecks the context at click time, since a click can arrive after the fragment is
        // detached.
        ImageView historicoIconHome = requireActivity().findViewById(R.id.filter_icon_home2);
        if (historicoIconHome != null) {
            historicoIconHome.setOnClickListener(v -> {
                Context ctx = getContext();
                if (ctx == null) return;
                android.content.Intent intent = new android.content.Intent(ctx, HistoricoFavoritosActivity.class);
                startActivity(intent);
            });
        }

        return rootView;
    }

    /**
     * Método chamado quando seta para cima é pressionada
     * Com nextFocusUp configurado no XML, não é mais necessário gerenciar foco manualmente
     * Apenas gerencia carregamento de dados quando necessário
     */
    public boolean handleUpKeyPressed() {
        // Returns true only when it consumed the key by starting a previous-page load. Every false
        // return lets the normal focus search move the focus.
        Log.d(TAG, "handleUpKeyPressed called - nextFocusUp handles first item navigation");

        // Verifica se o foco está na lista de canais
        if (recyclerCanais != null && hasRecyclerViewFocus() && recyclerCanais.getLayoutManager() != null) {
            View focusedChild = recyclerCanais.getFocusedChild();
            if (focusedChild != null) {
                int position = recyclerCanais.getChildAdapterPosition(focusedChild);

                // The load starts one row before the top, at position 1. This leaves position 0 as
                // the row that focus lands on while earlier rows are prepended.
                if (position == 1) {
                    Log.d(TAG, "handleUpKeyPressed - position 1, checking if can load previous");

                    // Verifica se pode carregar itens para cima
                    boolean canLoadPrevious = (currentStartOffset > 0) || !isFirstPage;

                    // canLoadPrevious is true while the window starts above 0 or isFirstPage is
                    // still false. For example, currentStartOffset 85 loads more rows, while 0
                    // with isFirstPage true lets focus move to row 0.
                    if (canLoadPrevious && !isLoadingPrevious) {
                        Log.d(TAG, "handleUpKeyPressed - loading previous page from pos 1");
                        loadPreviousPage();
                        return true;
                    } else {
                        Log.d(TAG, "handleUpKeyPressed - pos 1, allowing natural navigation to pos 0");
                        // Permite navegação natural para position 0
                        return false;
                    }
                }
            }
        }

        // Para todos os outros casos, permite navegação normal
        return false;
    }


    /**
     * Checks only the children that are currently attached, so a focused row that was scrolled out
     * and recycled is not counted. It returns false for an empty list.
     */
    private boolean hasRecyclerViewFocus() {
        if (recyclerCanais == null) return false;

        // Verifica se qualquer item filho tem foco
        for (int i = 0; i < recyclerCanais.getChildCount(); i++) {
            View child = recyclerCanais.getChildAt(i);
            if (child.hasFocus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inicializa o cache completo com todos os canais para navegação mais rápida
     */
    private void initializeSmartCache() {
        // Starts a background preload of the full channel cache in the repository, at most once
        // per 2000 ms across all instances. Returns at once when the fragment has no context.
        Context context = getContext();
        if (context == null) return;

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCacheInitTime < CACHE_INIT_THROTTLE_MS) {
            Log.d(TAG, "⏭️ Cache initialization throttled (last init " + (currentTime - lastCacheInitTime) + "ms ago)");
            return;
        }
        // The timestamp is stored before the thread starts, so a failed preload still blocks
        // retries for the throttle window.
        lastCacheInitTime = currentTime;

        HomeContentRepository repository = HomeContentRepository.getInstance(context);

        // Carrega todos os canais para cache completo
        Log.d(TAG, "🚀 Initializing full cache with ALL channels for faster navigation");

        new Thread(() -> {
            try {
                // The areChannelsInCache result is not used; only its side effect in the
                // repository matters. The logged time covers only that call.
                long startTime = System.currentTimeMillis();

                // Força o carregamento completo do cache através do repository
                repository.areChannelsInCache(0, 1); // Trigger do carregamento completo

                long loadTime = System.currentTimeMillis() - startTime;
                Log.d(TAG, "✅ Full cache initialization triggered (took " + loadTime + "ms)");

            } catch (Exception e) {
                Log.e(TAG, "❌ Error initializing full cache", e);
            }
        }).start();
    }

    /**
     * Adiciona canais carregados ao cache completo
     */
    private void addChannelsToSmartCache(List<LiveStream> channels, int offset) {
        Context context = getContext();
        // Nothing is added for a null or empty batch. The offset is the database position of
        // channels.get(0), so the repository can place each row at offset + index.
        if (context == null || channels == null || channels.isEmpty()) return;

        HomeContentRepository repository = HomeContentRepository.getInstance(context);
        repository.addChannelsToCache(channels, offset);

        Log.d(TAG, "Added " + channels.size() + " channels to full cache starting at position " + offset);
    }

    /**
     * 🎬 INICIALIZE PLAYER - Toca o último canal salvo ou o primeiro da lista
     */
    private void initializePlayer() {
        // Plays the saved channel if it is among the loaded rows, or row 0 otherwise. It does
        // nothing without a context, with an empty list, while another initialization runs, or
        // when a manager already exists.
        Log.d(TAG, "🎬 initializePlayer() called");

        // ✅ VERIFICAÇÕES BÁSICAS
        if (getContext() == null || canais == null || canais.isEmpty()) {
            Log.w(TAG, "❌ initializePlayer failed - missing context or channels");
            return;
        }

        // ✅ BLOQUEIO SIMPLES contra múltiplas inicializações
        if (isInitializingPlayer) {
            Log.w(TAG, "❌ initializePlayer failed - already initializing");
            return;
        }

        // ✅ VERIFICA SE PLAYER JÁ EXISTE
        if (exoPlayerManager != null) {
            // onResume always fetches the manager, so after a resume this check usually returns
            // here. restoreChannelStateOnFragmentReturn and onResume then handle playback instead.
            Log.d(TAG, "✅ initializePlayer skipped - player already exists");
            return;
        }

        // createAndStartPlayer clears and sets this flag itself. Setting it here mainly blocks
        // reentry for the length of this synchronous call.
        isInitializingPlayer = true;
        initializationStartTime = System.currentTimeMillis();

        // The application context lives longer than this fragment, and this is the context handed
        // to the player manager.
        Context ctx = requireContext().getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
        int lastId = prefs.getInt("last_channel_id", -1);

        LiveStream lastChannel = null;

        // Saved ids are matched against stream ids in the loaded window only. A channel outside
        // the window falls back to row 0 below.
        if (lastId != -1) {
            for (LiveStream c : canais) {
                if (c.getStreamId() == lastId) {
                    lastChannel = c;
                    break;
                }
            }
        }

        // Se não achar o último canal, pega o primeiro da lista
        if (lastChannel == null && !canais.isEmpty()) {
            lastChannel = canais.get(0);
        }

        if (lastChannel != null) {
            Log.d(TAG, "🎵 Creating player for channel: " + lastChannel.getName() + " (ID: " + lastChannel.getStreamId() + ")");

            final LiveStream finalChannel = lastChannel;
            final Context finalContext = ctx;

            createAndStartPlayer(finalChannel, finalContext);
        } else {
            Log.w(TAG, "❌ No channel found to play");
        }

        // The flags are cleared even when no channel was found, so a failed attempt cannot block
        // later calls.
        isInitializingPlayer = false;
        initializationStartTime = 0;
    }

    /**
     * Safe entry point for creating the player. It cancels any queued attempt, returns when
     * playback already exists, clears a leftover init flag, and delays creation while a recent
     * click's 500 ms window is still open.
     */
    private void ensurePlayerInitialized() {
        Log.d(TAG, "🎯 ensurePlayerInitialized() called - exoPlayerManager: " + (exoPlayerManager != null ? "EXISTS" : "NULL"));
        Log.d(TAG, "🎯 canais size: " + (canais != null ? canais.size() : "NULL"));
        Log.d(TAG, "🎯 isInitializingPlayer: " + isInitializingPlayer);

        // ✅ CANCELA QUALQUER INICIALIZAÇÃO PENDENTE
        if (pendingPlayerInit != null) {
            // Only one deferred initialization is kept. Each call replaces the queued runnable
            // instead of stacking another one.
            playerInitHandler.removeCallbacks(pendingPlayerInit);
            pendingPlayerInit = null;
        }

        // ✅ VERIFICAÇÕES BÁSICAS
        if (getContext() == null || canais == null || canais.isEmpty()) {
            Log.w(TAG, "❌ ensurePlayerInitialized failed - missing context or channels");
            return;
        }

        // ✅ SE PLAYER JÁ EXISTE, NÃO FAZ NADA
        if (exoPlayerManager != null) {
            Log.d(TAG, "✅ Player already exists, skipping initialization");
            return;
        }

        // ✅ PROTEÇÃO CONTRA ESTADO INCONSISTENTE
        if (isInitializingPlayer) {
            // Reaching this point means no manager exists but the flag is still set. Clearing it
            // lets initializePlayer pass its own reentry check.
            Log.w(TAG, "🔄 Resetting stuck initialization flag");
            isInitializingPlayer = false;
            initializationStartTime = 0;
        }

        long currentTime = System.currentTimeMillis();

        // ✅ DEBOUNCE SIMPLES
        if (currentTime - lastChannelChangeTime < 500 && lastChannelChangeTime > 0) {
            // Waits only for the rest of the window. With a click at t=1000 and this call at
            // t=1200, initializePlayer is posted 300 ms later. The lastChannelChangeTime > 0 test
            // skips the wait when no click has happened yet.
            long remainingTime = 500 - (currentTime - lastChannelChangeTime);
            Log.d(TAG, "⏱️ Applying debounce delay: " + remainingTime + "ms");

            pendingPlayerInit = this::initializePlayer;
            playerInitHandler.postDelayed(pendingPlayerInit, remainingTime);
            return;
        }

        Log.d(TAG, "🚀 Calling initializePlayer() now");
        initializePlayer();
    }


    // Cria o player para o canal, atualiza a UI e notifica o servidor da troca de canal
    private void createAndStartPlayer(LiveStream canal, Context context) {
        // Replaces playback with the given channel. It stops the current playback, records and
        // highlights the channel, binds the shared manager to this view's PlayerView, starts the
        // stream, reports the change to the server, then updates the name, the EPG and the list
        // focus. Every early exit clears the init flags.
        Log.d(TAG, "🎬 CREATING PLAYER for channel: " + (canal != null ? canal.getName() + " (ID: " + canal.getStreamId() + ")" : "NULL"));
        Log.d(TAG, "🎬 Current exoPlayerManager: " + (exoPlayerManager != null ? "EXISTS" : "NULL"));

        if (canal == null || context == null) {
            Log.e(TAG, "❌ createAndStartPlayer: canal ou context é null");
            return;
        }

        // The caller's context may outlive the fragment, for example in the 50 ms delayed call, so
        // attachment and view are checked again here.
        if (getContext() == null) {
            isInitializingPlayer = false;
            initializationStartTime = 0;
            return;
        }

        View currentView = getView();
        if (currentView == null) {
            isInitializingPlayer = false;
            initializationStartTime = 0;
            return;
        }

        // Clears any flag left by an earlier attempt so that this call starts fresh, with a new
        // start time for checkAndFixFlags.
        if (isInitializingPlayer) {
            isInitializingPlayer = false;
            initializationStartTime = 0;
        }

        isInitializingPlayer = true;
        initializationStartTime = System.currentTimeMillis();

        // false keeps the init flag that was just set. stopPlayer may reset
        // currentlyPlayingChannelId to -1, so the new id is assigned only after this call.
        stopPlayer(false); // LIMPEZA NORMAL

        // ✅ CORREÇÃO CRÍTICA: Atualizar currentlyPlayingChannelId ANTES de criar o player
        currentlyPlayingChannelId = canal.getStreamId();
        Log.d(TAG, "Setting currentlyPlayingChannelId to: " + currentlyPlayingChannelId + " BEFORE creating player");

        SharedPreferences prefs = context.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);

        // ✅ NOVA VERIFICAÇÃO: Verificar se o canal atual é realmente diferente do último salvo
        int lastSavedChannelId = prefs.getInt("last_channel_id", -1);
        // When the saved id already equals this channel, nothing is written. This covers a return
        // from TvPlayerActivity, which may have saved its own last selection.
        if (lastSavedChannelId != canal.getStreamId()) {
            // Só salvar se for realmente um novo canal (não é retorno do TvPlayerActivity)
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("last_channel_id", canal.getStreamId());
            boolean success = editor.commit();
            Log.d(TAG, "NEW CHANNEL: Saved channel " + canal.getStreamId() + " before player creation: " + success + " (was: " + lastSavedChannelId + ")");
        } else {
            Log.d(TAG, "SYNC RECREATION: Not saving channel " + canal.getStreamId() + " as it's already saved (preserving TvPlayerActivity selection)");
        }

        // ✅ ATUALIZAR ADAPTER IMEDIATAMENTE
        if (adapter != null) {
            adapter.setCurrentlyPlayingChannel(currentlyPlayingChannelId);
            Log.d(TAG, "Updated adapter with currentlyPlayingChannelId: " + currentlyPlayingChannelId);
        }

        // 🔧 USANDO CURRENTVIEW - VARIÁVEL JÁ FOI DECLARADA E VERIFICADA ACIMA
        PlayerView playerView = currentView.findViewById(R.id.exoPlayerView);
        final boolean hasPlayerView = playerView != null;

        if (hasPlayerView) {
            Log.d(TAG, "✅ PlayerView found, initializing ExoPlayerManager");
            try {
                // The manager is a shared instance. Rebinding the view and the listener makes its
                // surface and callbacks point at this fragment again after another screen has used
                // it.
                exoPlayerManager = ExoPlayerManager.getInstance(context);
                Log.d(TAG, "✅ ExoPlayerManager created: " + (exoPlayerManager != null ? "SUCCESS" : "FAILED"));
                exoPlayerManager.setPlayerView(playerView);
                exoPlayerManager.setPlayerListener(this);

                Log.d(TAG, "🎵 Starting playback for channel " + canal.getStreamId());
                // Playback is requested by stream id with "ts" and "live" arguments, not with the
                // URL built in the click handlers. That URL is only saved and passed to
                // TvPlayerActivity.
                exoPlayerManager.play(canal.getStreamId(), "ts", "live",  false);
                // The server call runs on its own thread, and its failures are only logged, so
                // playback does not wait for it.
                callChangeChannelApi(canal.getStreamId());
            } catch (Exception e) {
                // An exception from getInstance, setup or play leaves the flags cleared and skips
                // the UI updates below, but exoPlayerManager may already hold the instance.
                Log.e(TAG, "❌ Error creating ExoPlayerManager", e);
                isInitializingPlayer = false;
                initializationStartTime = 0;
                return;
            }
        } else {
            Log.e(TAG, "❌ PlayerView not found in layout");
            isInitializingPlayer = false;
            initializationStartTime = 0;
            return;
        }

        // Atualizar nome do canal na UI - USANDO currentView que já temos
        TextView channelNameHome = currentView.findViewById(R.id.channelName);
        // The layout may lack these views, and each one is updated only if found.
        if (channelNameHome != null) {
            channelNameHome.setText(canal.getName());
        }

        // Carregar EPG
        loadEpgForChannelAsync(canal);

        // Configurar foco
        RecyclerView recyclerCanais = currentView.findViewById(R.id.recyclerCanais);
        // indexOf gives -1 when the channel is not among the loaded rows. In that case neither
        // scroll nor focus changes.
        int pos = canais.indexOf(canal);
        if (pos >= 0) {
            recyclerCanais.scrollToPosition(pos);
            // The row's view exists only after the scroll has been laid out, so the lookup is
            // posted to run after that pass.
            recyclerCanais.post(() -> {
                View itemView = recyclerCanais.getLayoutManager().findViewByPosition(pos);
                if (itemView != null) {
                    itemView.requestFocus();
                }
            });
        }

        // ✅ FINALIZAR INICIALIZAÇÃO
        isInitializingPlayer = false;
        initializationStartTime = 0;
    }

    @Override
    public void onResume() {
        // Runs at every return to this screen, including the return from TvPlayerActivity. It
        // hides the overlays, reattaches the shared manager to this view, and 250 ms later resumes
        // the saved channel and restores focus.
        super.onResume();

        hideTvPlayerNavigationLoading();
        // 🔧 GARANTIR que loading está oculto sempre
        stopLoadingAnimation();

        // After this block exoPlayerManager is never null for the rest of the resume. Later code
        // here dereferences it without checking.
        if (exoPlayerManager == null) {
            exoPlayerManager = ExoPlayerManager.getInstance(requireContext());
            exoPlayerManager.setPlayerListener(this);
        }

        // Leaving the transition state here means the next stopPlayer clears
        // currentlyPlayingChannelId again.
        isTransitioningToFullscreen = false;

        View rootView = getView();
        if (rootView != null) {
            PlayerView playerView = rootView.findViewById(R.id.exoPlayerView);
            exoPlayerManager.setPlayerView(playerView);
        }

        // ✅ CORREÇÃO: RESTAURAR ESTADO COM DELAY CONTROLADO
        View v = getView();
        if (v != null) {
            RecyclerView recyclerCanais = v.findViewById(R.id.recyclerCanais);
            if (recyclerCanais != null) {
                // The delay gives the list and the player time to settle after the resume. The
                // fragment is checked again when it runs because the user may have left within 250
                // ms.
                recyclerCanais.postDelayed(() -> {
                    if (getContext() == null || getView() == null) return;

                    Context ctx = requireContext();
                    SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                    int lastId = prefs.getInt("last_channel_id", -1);
                    String lastUrl = prefs.getString("last_stream_url", null);

                    // A saved id wins over whatever this fragment last played, so a channel picked
                    // in fullscreen becomes the highlighted and playing one here.
                    if (lastId != -1) {
                        // ✅ ATUALIZA O CANAL ATUAL TOCANDO - CRÍTICO!
                        currentlyPlayingChannelId = lastId;
                        if (adapter != null) {
                            adapter.setCurrentlyPlayingChannel(currentlyPlayingChannelId);
                        }

                        // ✅ ENCONTRA O CANAL CORRETO NA LISTA
                        LiveStream targetChannel = null;
                        // The lookup covers only the loaded window. A saved channel outside it
                        // still gets the highlight id, but name and EPG are not updated.
                        for (int i = 0; i < canais.size(); i++) {
                            if (canais.get(i).getStreamId() == lastId) {
                                targetChannel = canais.get(i);
                                break;
                            }
                        }

                        // ✅ VERIFICA SE O PLAYER JÁ TEM ESTE CANAL TOCANDO
                        if (exoPlayerManager != null) {
                            PlayerView playerView = v.findViewById(R.id.exoPlayerView);
                            if (playerView != null) {
                                if (exoPlayerManager != null) {
                                    exoPlayerManager.setPlayerView(playerView);
                                    Log.d(TAG, "PlayerView reconnected to existing ExoPlayerManager for channel: " + lastId);
                                }
                            }

                            if (targetChannel != null) {
                                TextView channelNameHome = v.findViewById(R.id.channelName);
                                if (channelNameHome != null) {
                                    channelNameHome.setText(targetChannel.getName());
                                    Log.d(TAG, "Updated channel name to: " + targetChannel.getName());
                                }
                                loadEpgForChannelAsync(targetChannel);
                                Log.d(TAG, "Loading EPG for channel: " + targetChannel.getName());
                            }

                            // ✅ SOLUÇÃO: SÓ RECRIA SE REALMENTE NECESSÁRIO
                            if (!exoPlayerManager.isPlaying()) {
                                // Playback is rebuilt only when the manager reports it is not
                                // playing. A loaded channel goes through full creation, and one
                                // not in the list is played directly by id without UI updates.
                                Log.d(TAG, "Player not playing - resuming channel: " + lastId);
                                if (targetChannel != null) {
                                    createAndStartPlayer(targetChannel, requireContext());
                                } else {
                                    exoPlayerManager.play(lastId, "ts", "live", false);
                                }
                            } else {
                                Log.d(TAG, "Player already playing - continuing channel: " + lastId);
                            }
                        }

                        // ✅ POSICIONA E FOCA CORRETAMENTE NO ÚLTIMO CANAL
                        recyclerCanais.postDelayed(() -> {
                            // Focus is restored 100 ms after the playback decision. This runs only
                            // when the view is a VerticalGridView, so a plain RecyclerView keeps
                            // its current focus.
                            if (getContext() == null || getView() == null) return;

                            Log.d(TAG, "CORREÇÃO: Restaurando foco para canal " + lastId + " após retorno do TvPlayerActivity");
                            if (recyclerCanais instanceof VerticalGridView) {
                                restoreFocusToLastChannel((VerticalGridView) recyclerCanais);
                            }
                        }, 100);

                    } else {
                        // ✅ FALLBACK APENAS SE NENHUM CANAL ESTIVER SALVO
                        Log.d(TAG, "No last channel ID found, using default behavior");
                        // With no saved channel the first loaded row starts playing. An empty list
                        // leaves the player idle.
                        if (canais != null && !canais.isEmpty()) {
                            createAndStartPlayer(canais.get(0), requireContext());
                        }
                    }
                }, 250);
            }
        }

        // Runs synchronously before the delayed block above. It uses the manager guaranteed
        // non-null at the top of this method.
        exoPlayerManager.cancelLifecycle(false);
    }

    @Override
    public void onPause() {
        // Pauses the shared player, saves the playing channel, drops any queued initialization and
        // clears the busy flags. Clearing them keeps a load that never reported back from blocking
        // the next resume.
        super.onPause();
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }

        // ✅ SALVA O CANAL SEMPRE QUE PAUSAR
        saveCurrentPlayingChannelToPrefs();

        // 🔧 VERIFICA SE PRECISA CANCELAR HANDLERS PENDENTES
        if (playerInitHandler != null && pendingPlayerInit != null) {
            playerInitHandler.removeCallbacks(pendingPlayerInit);
            pendingPlayerInit = null;
        }

        isInitializingPlayer = false;
        initializationStartTime = 0;
        isLoadingPrevious = false;
        isLoading = false;
    }

    @Override
    public void onStop() {
        // Forwards the stop to the shared manager. Pausing and saving have already happened in
        // onPause.
        super.onStop();
        if (exoPlayerManager != null) {
            exoPlayerManager.onStop();
        }
    }

    private void releasePlayer() {
        // Kept as a named alias for stopping with the init flags cleared.
        stopPlayer();
    }

    @Override
    public void onDestroy() {
        // The channel is saved before the state is cleared; otherwise currentlyPlayingChannelId
        // would be lost. Then all queued retries are removed, the list is emptied and the paging
        // state returns to the values set at construction.
        super.onDestroy();

        // ✅ SALVA O CANAL ANTES DE DESTRUIR
        saveCurrentPlayingChannelToPrefs();

        // 🔧 LIMPEZA COMPLETA DE TODOS OS HANDLERS
        if (playerInitHandler != null) {
            if (pendingPlayerInit != null) {
                playerInitHandler.removeCallbacks(pendingPlayerInit);
                pendingPlayerInit = null;
            }
        }

        // 🔧 LIMPEZA DO RETRY HANDLER
        if (retryHandler != null) {
            // Passing null removes every callback and message on this handler, including any
            // player retry that is already scheduled.
            retryHandler.removeCallbacksAndMessages(null);
        }

        // 🔧 LIMPEZA DO ADAPTER
        if (adapter != null) {
            adapter.setCurrentlyPlayingChannel(-1);
        }

        // 🔧 LIMPEZA DA LISTA DE CANAIS
        if (canais != null) {
            // The adapter shares this list, so after this clear it reports no rows even though it
            // is not notified.
            canais.clear();
        }

        // 🔧 RESET DE TODOS OS ESTADOS
        isInitializingPlayer = false;
        initializationStartTime = 0;
        lastChannelChangeTime = 0;
        currentRetryCount = 0;
        isLoadingPrevious = false;
        isLoading = false;
        isFirstPage = false;
        isLastPage = false;
        currentStartOffset = 0;
        currentOffset = 0;

        // Resets the image-loading retry counters kept by the helper, so the next fragment starts
        // without earlier failures counted.
        GlideRetryHelper.clearRetryCounters();
    }

    /**
     * Runs 500 ms later and brings the saved channel back into view. It highlights the channel,
     * scrolls to it and focuses it. It starts playback only when no manager exists or the current
     * one is not playing. A saved id outside the loaded window is ignored.
     */
    private void restoreChannelStateOnFragmentReturn() {
        Context context = getContext();
        if (context == null) return;

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The list is checked when the runnable runs, not when it is scheduled. An early call
            // made before any rows arrive therefore does nothing.
            if (getContext() == null || canais == null || canais.isEmpty()) return;

            // Uses the context captured when the call was made. getContext() is checked again
            // first so that a detached fragment stops here.
            SharedPreferences prefs = context.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
            int lastChannelId = prefs.getInt("last_channel_id", -1);

            if (lastChannelId != -1) {
                LiveStream channelToRestore = null;
                int position = -1;

                // Encontra a posição do último canal tocado
                for (int i = 0; i < canais.size(); i++) {
                    if (canais.get(i).getStreamId() == lastChannelId) {
                        channelToRestore = canais.get(i);
                        position = i;
                        break;
                    }
                }

                if (channelToRestore != null) {
                    Log.d(TAG, "Restoring channel state: " + channelToRestore.getName() + " (ID: " + lastChannelId + ")");

                    // ATUALIZA O canal sendo tocado
                    currentlyPlayingChannelId = lastChannelId;
                    if (adapter != null) {
                        adapter.setCurrentlyPlayingChannel(lastChannelId);
                    }

                    // POSICIONA O FOCO na lista
                    if (recyclerCanais != null && position >= 0) {
                        // Scrolling first makes the layout create the row, and the posted runnable
                        // then finds its view to focus.
                        recyclerCanais.scrollToPosition(position);

                        final int finalPosition = position;
                        recyclerCanais.post(() -> {
                            View targetView = recyclerCanais.getLayoutManager().findViewByPosition(finalPosition);
                            if (targetView != null) {
                                targetView.requestFocus();
                            }
                        });
                    }

                    // GARANTE que o player esteja com o canal correto
                    if (exoPlayerManager == null || !exoPlayerManager.isPlaying()) {
                        // When the saved channel is already playing, playback is not rebuilt and
                        // no stall occurs when the user returns.
                        createAndStartPlayer(channelToRestore, context);
                    }
                }
            }
        }, 500); // Delay de 500ms
    }

    /**
     * Public teardown for leaving the home screen for another fragment. Unlike
     * pausePlayerForFragmentChange, it forgets the playing channel and releases the shared player.
     * The manager field is set to null, so the next ensurePlayerInitialized creates playback anew.
     */
    public void forceStopPlayer() {
        // Reseta TODOS os estados
        isInitializingPlayer = false;
        initializationStartTime = 0;
        lastChannelChangeTime = 0;
        isLoadingPrevious = false;
        isLoading = false;

        // The saved preference is not touched. Only the in-memory id and the highlight are
        // cleared, so a later load still finds the last channel.
        currentlyPlayingChannelId = -1;
        if (adapter != null) {
            adapter.setCurrentlyPlayingChannel(-1);
        }

        if (exoPlayerManager != null) {
            Log.d(TAG, "Force releasing ExoPlayerManager - leaving HomeFragment for another fragment");
            exoPlayerManager.forceReleasePlayer(); // ✅ FORCE release agressivo
            exoPlayerManager = null;
        }
    }

    /**
     * Public soft stop for a fragment switch. It saves the channel and pauses the shared player,
     * but keeps the manager and currentlyPlayingChannelId so that a return can resume the same
     * channel.
     */
    public void pausePlayerForFragmentChange() {
        Log.d(TAG, "Pausing player for fragment change, preserving channel state");

        // Salva o canal atual nas preferências antes de pausar
        saveCurrentPlayingChannelToPrefs();

        if (exoPlayerManager != null) {
            try {
                exoPlayerManager.pause(); // Apenas pausa, não destrói
                // MANTÉM o currentlyPlayingChannelId
                // NÃO reseta currentlyPlayingChannelId
                // NÃO para o player completamente

                Log.d(TAG, "Player paused successfully, currentlyPlayingChannelId preserved: " + currentlyPlayingChannelId);
            } catch (Exception e) {
                Log.e(TAG, "Error pausing player for fragment change", e);
            }
        }

        // Para loading animations
        stopLoadingAnimation();
    }


    /**
     * Mostra o loading do TvPlayer navigation
     */
    private void showTvPlayerNavigationLoading() {
        // bringToFront puts the overlay above the player surface inside their shared parent. The
        // frame animation starts only if the view's drawable is an AnimationDrawable.
        if (tvPlayerNavigationLoading != null) {
            tvPlayerNavigationLoading.setVisibility(View.VISIBLE);
            tvPlayerNavigationLoading.bringToFront();
            if (tvPlayerNavigationLoadingAnimation != null) {
                Drawable animDrawable = tvPlayerNavigationLoadingAnimation.getDrawable();
                if (animDrawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) animDrawable).start();
                }
            }
            Log.d(TAG, "✅ TvPlayer navigation loading shown");
        }
    }

    /**
     * Esconde o loading do TvPlayer navigation
     */
    private void hideTvPlayerNavigationLoading() {
        // Also stops the frame animation, so a hidden overlay does not keep animating.
        if (tvPlayerNavigationLoading != null) {
            tvPlayerNavigationLoading.setVisibility(View.GONE);

            // 🔧 PARA A ANIMAÇÃO TAMBÉM
            if (tvPlayerNavigationLoadingAnimation != null) {
                Drawable animDrawable = tvPlayerNavigationLoadingAnimation.getDrawable();
                if (animDrawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) animDrawable).stop();
                }
            }

            Log.d(TAG, "✅ TvPlayer navigation loading hidden");
        }
    }


    /**
     * Método para verificar e forçar reset de flags
     */
    public void checkAndFixFlags() {
        // Public watchdog for a stuck initialization. A flag set for more than 2000 ms, or set
        // with no start time, is cleared and creation is retried. For example, a start 2500 ms ago
        // triggers ensurePlayerInitialized, while 1500 ms ago does nothing.
        if (isInitializingPlayer) {
            long stuckTime = initializationStartTime > 0 ? (System.currentTimeMillis() - initializationStartTime) : 0;
            if (stuckTime > 2000 || initializationStartTime == 0) { // 2 segundos para detectar stuck
                isInitializingPlayer = false;
                initializationStartTime = 0;
                // Tenta inicializar novamente se não tem player
                ensurePlayerInitialized();
            }
        }
    }

    /**
     * Restaura o foco para a lista de canais no último canal acessado
     * ✅ OTIMIZADO: Sempre tenta carregar a lista completa se necessário
     */
    private void restoreFocusToLastChannel(VerticalGridView recyclerView) {
        // Focuses the saved channel when it is in the loaded list, or row 0 when no channel is
        // saved. If a saved channel is not loaded, the method hands off to
        // loadChannelsWithTargetFocus and returns. On any exception it scrolls to row 0 and
        // focuses it after 100 ms.
        try {
            Context ctx = requireContext();
            SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
            int lastId = prefs.getInt("last_channel_id", -1);

            Log.d(TAG, "Attempting to restore focus to last channel ID: " + lastId + " among " + canais.size() + " loaded channels");

            int targetPosition = 0;
            boolean found = false;

            // Encontrar a posição do último canal tocado APENAS na lista carregada
            if (lastId != -1) {
                for (int i = 0; i < canais.size(); i++) {
                    if (canais.get(i).getStreamId() == lastId) {
                        targetPosition = i;
                        found = true;
                        Log.d(TAG, "Found last channel at position: " + i);
                        break;
                    }
                }

                // Se não encontrou o canal na lista carregada, usar posição 0
                if (!found) {
                    Log.w(TAG, "Last channel ID " + lastId + " not found in loaded channels, using position 0");
                    targetPosition = 0;

                    // ✅ TENTA CARREGAR A LISTA AUTOMATICAMENTE se não tem canais suficientes
                    if (canais.size() > 0) {
                        // The search is only attempted when some rows are loaded. With an empty
                        // list the code falls through and focuses position 0.
                        Log.d(TAG, "Attempting to reload channels with focus on target channel " + lastId);
                        // loadChannelsWithTargetFocus returns at once while isLoading is set, so
                        // during a running load this call changes nothing.
                        loadChannelsWithTargetFocus(lastId, recyclerView);
                        return;
                    }
                }
            } else {
                Log.d(TAG, "No last channel ID found, using position 0");
            }

            // Aplicar o foco na posição encontrada
            recyclerView.scrollToPosition(targetPosition);
            int finalPosition = targetPosition;
            // The 150 ms wait lets the scroll settle before the view for the position is looked
            // up.
            recyclerView.postDelayed(() -> {
                View itemView = recyclerView.getLayoutManager().findViewByPosition(finalPosition);
                if (itemView != null) {
                    itemView.requestFocus();
                    Log.d(TAG, "Successfully restored focus to position " + finalPosition);
                } else {
                    Log.w(TAG, "Could not find view at position " + finalPosition + ", trying first visible item");
                    // Se não achar a posição alvo, tenta focar no primeiro visível
                    for (int i = 0; i < Math.min(3, canais.size()); i++) {
                        // If the target row has no view yet, the first of rows 0 to 2 that has a
                        // laid-out view receives focus.
                        View firstView = recyclerView.getLayoutManager().findViewByPosition(i);
                        if (firstView != null) {
                            firstView.requestFocus();
                            Log.d(TAG, "Fallback focus to position " + i);
                            break;
                        }
                    }
                }
            }, 150);

        } catch (Exception e) {
            Log.e(TAG, "Error restoring focus to last channel", e);
            // Fallback seguro: posição 0
            recyclerView.scrollToPosition(0);
            recyclerView.postDelayed(() -> {
                View firstView = recyclerView.getLayoutManager().findViewByPosition(0);
                if (firstView != null) {
                    firstView.requestFocus();
                }
            }, 100);
        }
    }


    /**
     * Restaura o player para modo miniatura
     */
    public void restorePlayerToMini() {
        // Returns the player container to its small embedded layout and shows the list, the top
        // menu and the channel name again. The cast requires the container's parent to be a
        // ConstraintLayout.
        View v = getView();
        if (v == null) return;

        FrameLayout playerContainer = v.findViewById(R.id.playerContainer);

        // Restaura dimensões originais
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerContainer.getLayoutParams();
        // In ConstraintLayout a size of 0 means match constraints. The container then takes its
        // size from the margins and constraints set in the layout instead of a fixed value.
        params.width = 0; // 0dp com margens para mostrar no tamanho miniatura
        params.height = 0; // 0dp com dimensionRatio para manter proporção
        params.setMargins(
                getResources().getDimensionPixelSize(R.dimen.player_margin),
                0,
                getResources().getDimensionPixelSize(R.dimen.player_margin),
                getResources().getDimensionPixelSize(R.dimen.player_margin_bottom)
        );
        playerContainer.setLayoutParams(params);

        // Mostra a lista de canais novamente
        VerticalGridView recyclerCanais = v.findViewById(R.id.recyclerCanais);
        if (recyclerCanais != null) {
            recyclerCanais.setVisibility(View.VISIBLE);
        }

        // Mostra o menu superior novamente
        if (menuSuperior != null) {
            menuSuperior.setVisibility(View.VISIBLE);
        }

        // Mostra o nome do canal novamente
        TextView channelNameHome = v.findViewById(R.id.channelName);
        if (channelNameHome != null) {
            channelNameHome.setVisibility(View.VISIBLE);
        }

        isFullscreen = false;
    }

    /**
     * Retorna o estado atual do player (fullscreen ou não)
     */
    public boolean isFullscreen() {
        // Reflects only this fragment's flag. restorePlayerToMini is the only shown code that
        // writes it.
        return isFullscreen;
    }

    /**
     * Método para focar na lista de canais sem reiniciar o player
     * Também faz scroll para o último canal tocado
     */
    public void focusOnChannelList() {
        // Focuses the saved channel without restarting playback. It first runs
        // restoreFocusToLastChannel, then a posted pass searches again with a wider fallback. If
        // the target at 10 has no view, the fallback tries 9, 11, 8, 12, 7 and 13, then row 0.
        View v = getView();
        if (v == null) return;

        VerticalGridView recyclerCanais = v.findViewById(R.id.recyclerCanais);
        if (recyclerCanais != null) {
            if (canais != null && !canais.isEmpty()) {
                restoreFocusToLastChannel(recyclerCanais);
                recyclerCanais.post(() -> {
                    try {
                        Context ctx = requireContext();
                        SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                        int lastId = prefs.getInt("last_channel_id", -1);
                        Log.d(TAG, "focusOnChannelList - searching for last channel ID: " + lastId);
                        int targetPosition = 0;
                        boolean found = false;
                        if (lastId != -1) {
                            for (int i = 0; i < canais.size(); i++) {
                                if (canais.get(i).getStreamId() == lastId) {
                                    targetPosition = i;
                                    found = true;
                                    Log.d(TAG, "focusOnChannelList - found channel at position: " + i);
                                    break;
                                }
                            }
                            // When the saved channel is not in the list, the posted pass also
                            // hands off to the target search. That search returns early if the
                            // call in restoreFocusToLastChannel already started it.
                            if (!found) {
                                Log.w(TAG, "focusOnChannelList - last channel not found, trying to reload with target focus");
                                loadChannelsWithTargetFocus(lastId, recyclerCanais);
                                return;
                            }
                        }
                        // Move para posição e foca
                        recyclerCanais.scrollToPosition(targetPosition);
                        int finalPosition = targetPosition;
                        recyclerCanais.postDelayed(() -> {
                            View view = recyclerCanais.getLayoutManager().findViewByPosition(finalPosition);
                            if (view != null) {
                                view.requestFocus();
                                Log.d(TAG, "focusOnChannelList - focused on position: " + finalPosition);
                            } else {
                                Log.w(TAG, "focusOnChannelList - view not found at position " + finalPosition + ", trying alternatives");
                                // Fallback ultra seguro
                                for (int i = 1; i <= 3; i++) {
                                    // pos1 and pos2 step outward one row at a time on both sides.
                                    // Checking pos1 first favours the row above the target at each
                                    // distance.
                                    int pos1 = finalPosition - i;
                                    int pos2 = finalPosition + i;
                                    if (pos1 >= 0 && pos1 < canais.size()) {
                                        View altView = recyclerCanais.getLayoutManager().findViewByPosition(pos1);
                                        if (altView != null) {
                                            altView.requestFocus();
                                            Log.d(TAG, "focusOnChannelList - alternative focus on position: " + pos1);
                                            return;
                                        }
                                    }
                                    if (pos2 >= 0 && pos2 < canais.size()) {
                                        View altView = recyclerCanais.getLayoutManager().findViewByPosition(pos2);
                                        if (altView != null) {
                                            altView.requestFocus();
                                            Log.d(TAG, "focusOnChannelList - alternative focus on position: " + pos2);
                                            return;
                                        }
                                    }
                                }
                                // Último recurso: primeiro item visível
                                View firstView = recyclerCanais.getLayoutManager().findViewByPosition(0);
                                if (firstView != null) {
                                    firstView.requestFocus();
                                    Log.d(TAG, "focusOnChannelList - ultimate fallback to first visible item");
                                }
                            }
                        }, 150);
                    } catch (Exception e) {
                        // The recovery path only focuses row 0 after 100 ms. A missing context or
                        // a failed lookup lands here.
                        Log.e(TAG, "Error in focusOnChannelList", e);
                        recyclerCanais.postDelayed(() -> {
                            View firstView = recyclerCanais.getLayoutManager().findViewByPosition(0);
                            if (firstView != null) {
                                firstView.requestFocus();
                            }
                        }, 100);
                    }
                });
            }
        }
    }


    /**
     * Carrega canais iniciais do cache (otimizado para primeira página)
     */

    private void loadInitialChannelsFromCache(View recyclerView) {
        // Verifica o tipo de view e chama o método apropriado
        if (recyclerView instanceof VerticalGridView) {
            // The path is chosen by the runtime type of the view, not by DeviceUtils. A
            // VerticalGridView takes the complete-load path, and any other RecyclerView takes the
            // repository path.
            loadInitialChannelsFromCacheTV((VerticalGridView) recyclerView);
        } else {
            loadCompleteChannelListMobile((RecyclerView) recyclerView);
        }
    }

    /**
     * Carrega canais iniciais do cache para versão TV (VerticalGridView)
     */
    private void loadInitialChannelsFromCacheTV(VerticalGridView recyclerView) {
        // Rejects a call while a list load is running or less than 300 ms after the last one
        // started. A call 100 ms after the first is dropped. isLoadingChannelList is cleared only
        // when the complete load finishes or fails.
        long currentTime = System.currentTimeMillis();

        if (isLoadingChannelList || (currentTime - lastChannelListLoadTime) < CHANNEL_LIST_LOAD_DEBOUNCE_MS) {
            Log.d(TAG, "loadInitialChannelsFromCache called too quickly, debouncing...");
            return;
        }
        isLoadingChannelList = true;
        lastChannelListLoadTime = currentTime;
        // The paging state is reset before the background work starts, so the adapter sees
        // isLoading during the load.
        startLoadingListaCanais();
        isLoading = true;
        currentOffset = 0;
        isLastPage = false;
        isLoadingPrevious = false;
        isFirstPage = false;
        currentStartOffset = 0;

        Log.d(TAG, "🚀 Loading ALL channels using complete loading strategy (TV)");

        Context ctx = requireContext().getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
        int targetChannelId = prefs.getInt("last_channel_id", -1);

        Log.d(TAG, "Target channel ID: " + targetChannelId);

        // Chama o método unificado com tipo específico
        loadCompleteChannelList(recyclerView, targetChannelId);
    }

    /**
     * Método unificado para carregar lista completa de canais
     */
    private void loadCompleteChannelList(View recyclerView, int targetChannelId) {
        // Reads every non-adult channel on a background thread in batches of 1000. With 2500 rows
        // the offsets are 0, 1000 and 2000, and the last batch returns 500. An empty batch ends
        // the loop early even if the count said more.
        new Thread(() -> {
            try {
                // Carrega todos os canais não-adulto do banco de dados
                Context ctx = requireContext().getApplicationContext();
                // requireContext runs on the worker thread. If the fragment is detached it throws,
                // and the catch below takes the recovery path, which itself checks attachment.
                AppDatabase db = DatabaseProvider.getInstance(ctx).getDatabase();

                List<LiveStream> allChannels = new ArrayList<>();

                // Carregar todos os canais em lotes para evitar problemas de memória
                int totalCount = db.liveStreamDao().getCountNonAdult();
                int batchSize = 1000; // Canais por lote

                for (int offset = 0; offset < totalCount; offset += batchSize) {
                    List<LiveStream> batch = db.liveStreamDao().getPageNonAdult(batchSize, offset);
                    if (batch != null && !batch.isEmpty()) {
                        allChannels.addAll(batch);
                    } else {
                        break; // Não há mais canais
                    }
                }

                // The list, the adapter and the views may only be touched on the main thread, so
                // the whole result is applied in one posted block.
                new Handler(Looper.getMainLooper()).post(() -> {
                    isLoading = false;
                    isLoadingChannelList = false;
                    stopLoadingListaCanais();

                    if (allChannels != null && !allChannels.isEmpty()) {
                        canais.clear();
                        canais.addAll(allChannels);

                        // Marca como última página para evitar paginação
                        isLastPage = true;
                        // Marking the list complete makes the adapter's next-page requests return
                        // without loading.
                        hasMorePages = false;
                        currentOffset = allChannels.size();

                        // Notifica o adapter
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        // Encontra a posição do canal target
                        int targetPosition = 0;
                        // The saved channel's index in the full list decides the scroll. If it is
                        // not found, the target stays at row 0.
                        if (targetChannelId != -1) {
                            for (int i = 0; i < allChannels.size(); i++) {
                                if (allChannels.get(i).getStreamId() == targetChannelId) {
                                    targetPosition = i;
                                    break;
                                }
                            }
                        }

                        int finalPosition = targetPosition;

                        // Posiciona o foco no canal target
                        ((VerticalGridView)recyclerView).post(() -> {
                            ((VerticalGridView)recyclerView).scrollToPosition(finalPosition);
                            ((VerticalGridView)recyclerView).postDelayed(() -> {
                                View itemView = ((VerticalGridView)recyclerView).getLayoutManager().findViewByPosition(finalPosition);
                                if (itemView != null) {
                                    itemView.requestFocus();
                                }
                            }, 100);
                        });

                        // Salva primeiro canal como padrão se não houver
                        if (targetChannelId == -1 && !allChannels.isEmpty()) {
                            // On a first launch the first row becomes the saved channel. Later
                            // player initialization and focus restoring then have an id to use.
                            SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                            prefs.edit().putInt("last_channel_id", allChannels.get(0).getStreamId()).commit();
                        }

                        // The state restore runs 500 ms later and ensurePlayerInitialized runs 150
                        // ms later. ensurePlayerInitialized does nothing when onResume already
                        // fetched the manager, so the restore is what normally starts playback.
                        restoreChannelStateOnFragmentReturn();

                        if (!isInitializingPlayer) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                ensurePlayerInitialized();
                            }, 150);
                        }

                        Log.d(TAG, "✅ CORREÇÃO LOADING: Lista completa carregada - " + allChannels.size() + " canais disponíveis (sem paginação)");

                    } else {
                        Log.e(TAG, "❌ Erro: Lista completa de canais está vazia");
                    }
                });

            } catch (Exception e) {
                // A failed database read falls back to the repository's first pages. Both busy
                // flags are cleared first, so that path is not rejected as busy.
                Log.e(TAG, "❌ Erro ao carregar lista completa de canais", e);
                new Handler(Looper.getMainLooper()).post(() -> {
                    isLoading = false;
                    isLoadingChannelList = false;
                    stopLoadingListaCanais();
                    // Fallback para cache antigo se der erro
                    if (getContext() == null || !isAdded()) return;
                    HomeContentRepository repository = HomeContentRepository.getInstance(requireContext());
                    loadFromStandardCache(recyclerView, repository, targetChannelId);
                });
            }
        }).start();
    }

    /**
     * Carrega canal direto do cache com verificação adicional
     */
    private void loadChannelDirectFromCache(int targetChannelId, VerticalGridView recyclerView, HomeContentRepository repository) {
        // Asks the repository where the saved channel sits and loads a 40-row window starting 15
        // rows before it. Position 100 gives start 85 and list index 15, and position 5 gives
        // start 0 and index 5. A miss or an error falls back to loadFromStandardCache.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            Log.d(TAG, "🔍 Cache status: " + repository.getDynamicCacheInfo());

            repository.getChannelPositionFromCache(targetChannelId, new HomeContentRepository.ChannelPositionCallback() {
                @Override
                public void onPositionFound(int position) {
                    // Each repository callback checks attachment first, because the fragment may
                    // be gone by the time a result arrives.
                    if (getContext() == null || !isAdded()) {
                        Log.w(TAG, "Fragment destroyed during onPositionFound callback, skipping getChannelsWithSmartCache");
                        return;
                    }

                    Log.d(TAG, "✅ CACHE HIT: Channel " + targetChannelId + " found at position " + position + " - loading window");

                    int startOffset = Math.max(0, position - 15);
                    repository.getChannelsWithSmartCache(startOffset, 40, new HomeContentRepository.HomeContentCallback<LiveStream>() {
                        @Override
                        public void onSuccess(List<LiveStream> channels) {
                            // ✅ VERIFICAÇÃO ADICIONAL antes de processar resultado
                            if (getContext() == null || !isAdded()) {
                                Log.w(TAG, "Fragment destroyed during getChannelsWithSmartCache onSuccess, skipping UI update");
                                return;
                            }
                            // The index passed is the position inside the window. With a start
                            // above 0, handleCacheSuccess appends these rows instead of replacing
                            // the list.
                            handleCacheSuccess(channels, startOffset, position - startOffset, recyclerView, targetChannelId, true);
                        }

                        @Override
                        public void onError(Exception error) {
                            if (getContext() == null || !isAdded()) {
                                Log.w(TAG, "Fragment destroyed during getChannelsWithSmartCache onError, skipping fallback");
                                return;
                            }
                            Log.w(TAG, "⚠️ Cache window failed, using fallback", error);
                            loadFromStandardCache(recyclerView, repository, targetChannelId);
                        }
                    });
                }

                @Override
                public void onPositionNotFound() {
                    if (getContext() == null || !isAdded()) {
                        Log.w(TAG, "Fragment destroyed during onPositionNotFound callback, skipping fallback");
                        return;
                    }

                    Log.w(TAG, "❌ CACHE MISS: Channel " + targetChannelId + " not in cache, using standard loading");
                    loadFromStandardCache(recyclerView, repository, targetChannelId);
                }

                @Override
                public void onError(Exception error) {
                    if (getContext() == null || !isAdded()) {
                        Log.w(TAG, "Fragment destroyed during onError callback, skipping fallback");
                        return;
                    }

                    Log.e(TAG, "❌ Cache position lookup failed", error);
                    loadFromStandardCache(recyclerView, repository, targetChannelId);
                }
            });

        }, 100);
    }

    /**
     * Método de fallback para cache padrão
     */
    private void loadFromStandardCache(View recyclerView, HomeContentRepository repository, int targetChannelId) {
        // Chama o método apropriado baseado no tipo de view
        if (recyclerView instanceof VerticalGridView) {
            // Like loadInitialChannelsFromCache, this chooses the TV or mobile handler from the
            // runtime type of the view.
            loadFromStandardCacheTV((VerticalGridView) recyclerView, repository, targetChannelId);
        } else {
            loadFromStandardCacheMobile((RecyclerView) recyclerView, repository, targetChannelId);
        }
    }

    /**
     * Método de fallback para cache padrão - versão TV
     */
    private void loadFromStandardCacheTV(VerticalGridView recyclerView, HomeContentRepository repository, int targetChannelId) {
        // Takes the repository's first pages. If a saved channel is not among them, it hands off
        // to the target search instead of showing these rows. An empty result or an error goes to
        // handleCacheError.
        Log.d(TAG, "📦 Loading from standard cache (first 100 channels)");

        repository.getChannelsFirstPages(new HomeContentRepository.HomeContentCallback<LiveStream>() {
            @Override
            public void onSuccess(List<LiveStream> channels) {
                if (channels != null && !channels.isEmpty()) {
                    // Verifica se o canal alvo está na lista carregada
                    boolean channelFound = false;
                    int targetPosition = 0;

                    if (targetChannelId != -1) {
                        for (int i = 0; i < channels.size(); i++) {
                            if (channels.get(i).getStreamId() == targetChannelId) {
                                channelFound = true;
                                targetPosition = i;
                                Log.d(TAG, "✅ Target channel " + targetChannelId + " found in first 100 at position " + i);
                                break;
                            }
                        }

                        // The search is only started for a real saved id. With no saved channel,
                        // these rows are shown with focus on row 0.
                        if (!channelFound) {
                            Log.w(TAG, "🔍 Channel " + targetChannelId + " not in first 100, trying loadChannelsWithTargetFocus");
                            loadChannelsWithTargetFocus(targetChannelId, recyclerView);
                            return; // Sai aqui para não executar o resto
                        }
                    }

                    handleCacheSuccess(channels, 0, targetPosition, recyclerView, targetChannelId, channelFound);
                } else {
                    Log.w(TAG, "❌ Standard cache returned empty");
                    handleCacheError(recyclerView);
                }
            }

            @Override
            public void onError(Exception error) {
                Log.e(TAG, "❌ Standard cache failed", error);
                handleCacheError(recyclerView);
            }
        });
    }

    /**
     * Processa sucesso do cache - versão TV
     */
    private void handleCacheSuccess(List<LiveStream> channels, int startOffset, int targetPosition, VerticalGridView recyclerView, int targetChannelId, boolean cacheHit) {
        // Applies a loaded batch. Offset 0 replaces the list and any other offset appends. It
        // stores a default channel on first use, feeds the repository cache, focuses the target
        // and makes sure playback starts. A null or empty batch goes to handleCacheError.
        isLoading = false;
        stopLoadingListaCanais();

        if (channels != null && !channels.isEmpty()) {
            if (startOffset == 0) {
                canais.clear();
            }

            canais.addAll(channels);

            // A default channel is saved only on a fresh list from offset 0, and an existing saved
            // choice is never overwritten.
            if (canais.size() >= 1 && startOffset == 0) {
                Context ctx = requireContext();
                SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);

                int existingLastChannel = prefs.getInt("last_channel_id", -1);
                if (existingLastChannel == -1) {
                    int firstChannelId = canais.get(0).getStreamId();
                    prefs.edit().putInt("last_channel_id", firstChannelId).commit();
                    Log.d(TAG, "💾 Saved first channel as default (no existing): " + firstChannelId);
                } else {
                    Log.d(TAG, "↩️ Keeping existing last_channel_id: " + existingLastChannel);
                }
            }

            // Atualiza adapter
            if (adapter == null) {
                // Normally onCreateView has already created the adapter. This rebuild applies the
                // same paging hooks and click rules when it is missing, though it logs nothing and
                // does not move the highlight on a switch.
                adapter = new LiveStreamAdapter(
                        requireContext(),
                        canais,
                        new LiveStreamAdapter.OnRequestNextPageListener() {
                            @Override
                            public boolean isLastPage() { return isLastPage; }

                            @Override
                            public boolean isLoading() { return isLoading || isLoadingPrevious; }

                            @Override
                            public void onRequestNextPage() {
                                if (!isLoading && !isLastPage && !isLoadingPrevious) {
                                    loadNextPage();
                                }
                            }
                        },
                        liveStream -> {
                            Context context = getContext();
                            if (context != null && !isInitializingPlayer) {
                                long currentTime = System.currentTimeMillis();
                                // The same 500 ms debounce as in onCreateView, written as an
                                // accept condition: only clicks at least 500 ms apart pass.
                                if (currentTime - lastChannelChangeTime >= 500) {
                                    lastChannelChangeTime = currentTime;

                                    IptvSettings settings = new IptvSettings(context);
                                    String baseUrl = settings.getServerUrl();
                                    String username = settings.getUsername();
                                    String password = settings.getPassword();

                                    String safeServerUrl = baseUrl != null ? baseUrl : "";
                                    String safeUsername = username != null ? username : "";
                                    String safePassword = password != null ? password : "";
                                    String streamUrl = safeServerUrl + "/live/" + safeUsername + "/" + safePassword + "/" + liveStream.getStreamId() + ".ts";

                                    SharedPreferences prefs = context.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putInt("last_channel_id", liveStream.getStreamId());
                                    editor.putString("last_stream_url", streamUrl);
                                    editor.commit();

                                    if (currentlyPlayingChannelId == liveStream.getStreamId()) {
                                        showTvPlayerNavigationLoading();

                                        if (exoPlayerManager != null) {
                                            exoPlayerManager.cancelLifecycle(true);
                                        }

                                        isTransitioningToFullscreen = true;
                                        android.content.Intent intent = new android.content.Intent(context, com.example.unitv.ui.tvplayer.TvPlayerActivity.class);
                                        intent.putExtra("stream_url", streamUrl);
                                        intent.putExtra("channel_id", liveStream.getStreamId());
                                        startActivity(intent);
                                    } else {
                                        // A different channel is played 50 ms later without an
                                        // explicit stopPlayer, since createAndStartPlayer stops
                                        // the previous playback itself.
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> createAndStartPlayer(liveStream, context), 50);
                                    }
                                }
                            }
                        },
                        mainActivityCallbacks
                );
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // The batch goes to the repository cache under the same start offset that was used to
            // place it in canais.
            addChannelsToSmartCache(channels, startOffset);

            // Only a fresh load from offset 0 resets currentOffset. Appended windows leave it as
            // it was.
            if (startOffset == 0) {
                currentOffset = channels.size();
                Log.d(TAG, "🔄 Updated currentOffset after initial load: " + currentOffset + " (loaded " + channels.size() + " channels)");
            }

            // Foca no canal alvo
            if (targetPosition >= 0 && targetPosition < canais.size()) {
                // Focus is applied on a later pass: scroll first, then look up the row's view 100
                // ms later, when the layout has produced it.
                recyclerView.post(() -> {
                    try {
                        recyclerView.scrollToPosition(targetPosition);

                        recyclerView.postDelayed(() -> {
                            View targetView = recyclerView.getLayoutManager().findViewByPosition(targetPosition);

                            if (targetView != null) {
                                targetView.requestFocus();
                                Log.d(TAG, "🎯 Focused on position " + targetPosition + " (" + (cacheHit ? "CACHE HIT" : "STANDARD") + ")");
                            }
                        }, 100);
                    } catch (Exception e) {
                        Log.e(TAG, "Error focusing on target position", e);
                    }
                });
            }

            if (exoPlayerManager == null) {
                // If onResume has already set the manager, this call is skipped, and the state
                // restore below decides about playback.
                ensurePlayerInitialized();
            }
            restoreChannelStateOnFragmentReturn();

            String cacheType = cacheHit ? "CACHE HIT" : "STANDARD CACHE";
            Log.d(TAG, "📦 " + cacheType + ": Loaded " + channels.size() + " channels from " + (startOffset == 0 ? "first pages" : "offset " + startOffset));

        } else {
            Log.w(TAG, "❌ No channels loaded from cache");
            handleCacheError(recyclerView);
        }
    }

    /**
     * Mobile version of handleCacheSuccess. Whatever the offset, it always replaces the list. It
     * only scrolls, putting the target row at the top, without requesting focus. The adapter must
     * already exist, since it is notified without a null check.
     */
    private void handleCacheSuccessMobile(List<LiveStream> channels, int startOffset, int targetPosition,
                                          RecyclerView recyclerView, int targetChannelId, boolean cacheHit) {
        isLoading = false;
        stopLoadingListaCanais();

        // ✅ ATUALIZAR A FLAG ISLOADINGCHANNELLIST
        isLoadingChannelList = false;

        // startOffset and cacheHit are not used in this method, and the list is always replaced as
        // a whole.
        canais.clear();
        canais.addAll(channels);
        adapter.notifyDataSetChanged();

        Log.d(TAG, "📱 Mobile: Loaded " + channels.size() + " channels, target position: " + targetPosition);

        // Posted so the scroll runs after the adapter change has been applied. Any failure, such
        // as a layout manager that is not linear, is only logged.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (targetChannelId != -1 && targetPosition >= 0 && targetPosition < canais.size()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(targetPosition, 0);
                    Log.d(TAG, "📱 Mobile: Scrolled to position " + targetPosition);
                } else {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPosition(0);
                }
            } catch (Exception e) {
                Log.e(TAG, "❌ Error focusing channel", e);
            }
        });
    }

    /**
     * Mobile path that loads the whole list through the repository and scrolls to the saved
     * channel, or to row 0 if it is absent. Unlike the TV path it has no debounce of its own.
     */
    private void loadCompleteChannelListMobile(View recyclerView) {
        if (!(recyclerView instanceof RecyclerView)) {
            Log.e(TAG, "loadCompleteChannelListMobile called with non-RecyclerView");
            return;
        }

        RecyclerView mobileRecyclerView = (RecyclerView) recyclerView;

        Context ctx = requireContext().getApplicationContext();
        HomeContentRepository repository = HomeContentRepository.getInstance(ctx);
        SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
        int targetChannelId = prefs.getInt("last_channel_id", -1);

        // Callbacks are handed to handleCacheSuccessMobile or handleCacheError. An empty result
        // counts as a failure.
        repository.getAllChannels(new HomeContentRepository.HomeContentCallback<LiveStream>() {
            @Override
            public void onSuccess(List<LiveStream> channels) {
                if (channels != null && !channels.isEmpty()) {
                    int targetPosition = 0;
                    if (targetChannelId != -1) {
                        for (int i = 0; i < channels.size(); i++) {
                            if (channels.get(i).getStreamId() == targetChannelId) {
                                targetPosition = i;
                                Log.d(TAG, "✅ Mobile: Target channel " + targetChannelId + " found at position " + targetPosition);
                                break;
                            }
                        }
                    }
                    handleCacheSuccessMobile(channels, 0, targetPosition, mobileRecyclerView, targetChannelId, true);
                } else {
                    handleCacheError(mobileRecyclerView);
                }
            }

            @Override
            public void onError(Exception error) {
                Log.e(TAG, "❌ Mobile: Error loading channels from cache", error);
                handleCacheError(mobileRecyclerView);
            }
        });
    }

    /**
     * Versão do loadFromStandardCache para mobile
     */
    private void loadFromStandardCacheMobile(RecyclerView recyclerView, HomeContentRepository repository, int targetChannelId) {
        // Same as the TV version, except that a saved channel missing from the first pages does
        // not start a search: the list is shown and scrolled to row 0.
        Log.d(TAG, "📦 Mobile: Loading from standard cache (first 100 channels)");

        repository.getChannelsFirstPages(new HomeContentRepository.HomeContentCallback<LiveStream>() {
            @Override
            public void onSuccess(List<LiveStream> channels) {
                if (channels != null && !channels.isEmpty()) {
                    // Verifica se o canal alvo está na lista carregada
                    boolean channelFound = false;
                    int targetPosition = 0;

                    if (targetChannelId != -1) {
                        for (int i = 0; i < channels.size(); i++) {
                            if (channels.get(i).getStreamId() == targetChannelId) {
                                channelFound = true;
                                targetPosition = i;
                                Log.d(TAG, "✅ Mobile: Target channel " + targetChannelId + " found in first 100 at position " + i);
                                break;
                            }
                        }
                    }

                    // IMPORTANTE: Chama handleCacheSuccessMobile em vez de handleCacheSuccess
                    handleCacheSuccessMobile(channels, 0, targetPosition, recyclerView, targetChannelId, channelFound);
                } else {
                    Log.w(TAG, "❌ Mobile: Standard cache returned empty");
                    handleCacheError(recyclerView);
                }
            }

            @Override
            public void onError(Exception error) {
                Log.e(TAG, "❌ Mobile: Error loading from standard cache", error);
                handleCacheError(recyclerView);
            }
        });
    }

    /**
     * Last step of the chain. It clears the busy flags so the next loader can run, then posts the
     * paged database loader for the grid or the plain loader for other views.
     */
    private void handleCacheError(View recyclerView) {
        isLoading = false;
        isLoadingChannelList = false;
        stopLoadingListaCanais();
        Log.e(TAG, "❌ All cache methods failed, using original loadInitialChannels");

        new Handler(Looper.getMainLooper()).post(() -> {
            if (recyclerView instanceof VerticalGridView) {
                loadInitialChannels((VerticalGridView) recyclerView);
            } else {
                loadInitialChannelsMobile((RecyclerView) recyclerView);
            }
        });
    }

    /**
     * Loads the whole list through the repository and scrolls to the top. It is rejected while
     * another list load runs or within 300 ms of the last accepted start, so a recovery that
     * follows a failure quickly can be dropped.
     */
    private void loadInitialChannelsMobile(RecyclerView recyclerView) {
        long currentTime = System.currentTimeMillis();

        if (isLoadingChannelList || (currentTime - lastChannelListLoadTime) < CHANNEL_LIST_LOAD_DEBOUNCE_MS) {
            Log.d(TAG, "loadInitialChannelsMobile called too quickly, debouncing...");
            return;
        }
        isLoadingChannelList = true;
        lastChannelListLoadTime = currentTime;
        startLoadingListaCanais();
        isLoading = true;

        // ✅ SIMPLIFICADO: Carrega todos os canais usando o método existente
        HomeContentRepository repository = HomeContentRepository.getInstance(requireContext().getApplicationContext());
        repository.getAllChannels(new HomeContentRepository.HomeContentCallback<LiveStream>() {
            @Override
            public void onSuccess(List<LiveStream> channels) {
                if (channels != null && !channels.isEmpty()) {
                    canais.clear();
                    canais.addAll(channels);
                    adapter.notifyDataSetChanged();

                    // Scroll para o topo
                    new Handler(Looper.getMainLooper()).post(() -> {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPosition(0);
                    });
                }
                // The flags and the overlay are cleared even when the result is empty, so the
                // screen is never left in a loading state.
                isLoading = false;
                isLoadingChannelList = false;
                stopLoadingListaCanais();
            }

            @Override
            public void onError(Exception error) {
                Log.e(TAG, "❌ Error loading all channels", error);
                isLoading = false;
                isLoadingChannelList = false;
                stopLoadingListaCanais();
            }
        });
    }

    /**
     * Carrega canais até encontrar o canal alvo, considerando todas as páginas
     */
    private void loadChannelsWithTargetFocus(int targetChannelId, VerticalGridView recyclerView) {
        // Starts the search for a saved channel. isRetry is only written to the log.
        loadChannelsWithTargetFocus(targetChannelId, recyclerView, false);
    }

    /**
     * Método interno com controle de tentativas
     */
    private void loadChannelsWithTargetFocus(int targetChannelId, VerticalGridView recyclerView, boolean isRetry) {
        // Skips while any load is running, so a second search cannot overlap the first. A missing
        // saved id skips it too.
        if (isLoading || targetChannelId == -1) {
            Log.d(TAG, "loadChannelsWithTargetFocus skipped - isLoading: " + isLoading + ", targetChannelId: " + targetChannelId);
            return;
        }

        Log.d(TAG, "loadChannelsWithTargetFocus starting search for channel: " + targetChannelId + " (isRetry: " + isRetry + ")");

        startLoadingListaCanais();
        isLoading = true;

        // ✅ USAR O SISTEMA INTELIGENTE QUE JÁ EXISTE NO PROJETO
        HomeContentRepository repository = HomeContentRepository.getInstance(requireContext());
        // The repository loads rows until it reaches the target. All UI work is posted to the main
        // looper, so it runs there whichever thread delivers the callback.
        repository.loadChannelsUntilTarget(targetChannelId, new ChannelLoadCallback() {
            @Override
            public void onProgress(int currentPage, int totalPages) {
                Log.d(TAG, "Loading progress: page " + currentPage + " of " + totalPages);
                // Progress callback - pode ser usado para updates da UI se necessário
            }

            @Override
            public void onChannelFound(List<LiveStream> channels, int targetPosition) {
                if (getContext() == null || !isAdded()) {
                    Log.w(TAG, "Fragment destroyed during loadChannelsUntilTarget callback, skipping UI update");
                    return;
                }

                isLoading = false;
                stopLoadingListaCanais();

                Log.d(TAG, "Target channel found at position " + targetPosition + " in " + channels.size() + " channels");

                // Processa a lista carregada na UI thread
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (getContext() == null || !isAdded()) return;

                    // Substitui completamente a lista atual
                    canais.clear();
                    // The returned rows replace the list, with the target at targetPosition
                    // counted from the first row.
                    canais.addAll(channels);

                    // ✅ CONFIGURAR VARIÁVEIS PARA PAGINAÇÃO FUTURA
                    currentStartOffset = 0;
                    // The window starts at offset 0, so loadPreviousPage will not prepend rows.
                    // Fewer than 50 rows (say 30) marks the last page, and 120 rows does not.
                    isFirstPage = true;
                    isLastPage = channels.size() < PAGE_SIZE; // Pode ser que já tenha todos

                    // Atualiza o adapter
                    if (adapter == null) {
                        // This adapter is built only when none exists. Its click handler always
                        // recreates playback, even for the channel already playing, and it does
                        // not open fullscreen.
                        adapter = new LiveStreamAdapter(
                                requireContext(),
                                canais,
                                new LiveStreamAdapter.OnRequestNextPageListener() {
                                    @Override
                                    public boolean isLastPage() {
                                        return isLastPage;
                                    }

                                    @Override
                                    public boolean isLoading() {
                                        return isLoading || isLoadingPrevious;
                                    }

                                    @Override
                                    public void onRequestNextPage() {
                                        if (!isLoading && !isLastPage && !isLoadingPrevious) {
                                            loadNextPage();
                                        }
                                    }
                                },
                                // ✅ LISTENER PARA CLIQUES
                                (liveStream) -> {
                                    Context ctx = getContext();
                                    if (ctx != null) {
                                        long currentTimeClick = System.currentTimeMillis();
                                        if (currentTimeClick - lastChannelChangeTime >= 500) {
                                            lastChannelChangeTime = currentTimeClick;
                                            createAndStartPlayer(liveStream, ctx);
                                        }
                                    }
                                },
                                mainActivityCallbacks
                        );
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // ✅ CONFIGURAR CANAL ATUALMENTE TOCANDO
                    currentlyPlayingChannelId = targetChannelId;
                    // The highlight is set to the target before its playback is created a few
                    // lines below.
                    if (adapter != null) {
                        adapter.setCurrentlyPlayingChannel(targetChannelId);
                    }

                    // ✅ FAZ SCROLL E FOCO NO CANAL ENCONTRADO
                    recyclerView.postDelayed(() -> {
                        // Smooth scroll first, then setSelectedPosition on the grid after 100 ms,
                        // so the grid's own selection matches the row that receives focus.
                        if (targetPosition >= 0 && targetPosition < canais.size()) {
                            // Scroll suave até o canal
                            recyclerView.smoothScrollToPosition(targetPosition);

                            // Foca no canal após scroll
                            recyclerView.postDelayed(() -> {
                                recyclerView.setSelectedPosition(targetPosition);
                                // Give focus to the item at target position
                                View targetView = recyclerView.getLayoutManager().findViewByPosition(targetPosition);
                                if (targetView != null) {
                                    targetView.requestFocus();
                                    Log.d(TAG, "Successfully focused on target channel at position " + targetPosition);
                                }
                            }, 100);
                        }
                    }, 100);

                    // ✅ ATUALIZA O MINI-PLAYER COM O CANAL CORRETO
                    if (targetPosition >= 0 && targetPosition < channels.size()) {
                        // The target is started in the mini player even if it is already playing
                        // there.
                        LiveStream targetChannel = channels.get(targetPosition);
                        createAndStartPlayer(targetChannel, requireContext());
                        Log.d(TAG, "Updated mini-player for target channel: " + targetChannel.getName());
                    }
                });
            }

            @Override
            public void onChannelNotFound() {
                if (getContext() == null || !isAdded()) {
                    Log.w(TAG, "Fragment destroyed during loadChannelsUntilTarget onChannelNotFound, skipping fallback");
                    return;
                }

                Log.w(TAG, "Target channel " + targetChannelId + " not found, falling back to standard loading");
                isLoading = false;
                stopLoadingListaCanais();

                // Se não encontrou o canal alvo, carrega a lista padrão
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (getContext() == null || !isAdded()) return;
                    // Both the not-found and the error callbacks end in the paged database loader.
                    // Because isLoading was cleared first, that loader can start right away.
                    loadInitialChannels(recyclerView);
                });
            }

            @Override
            public void onError(Exception error) {
                if (getContext() == null || !isAdded()) {
                    Log.w(TAG, "Fragment destroyed during loadChannelsUntilTarget onError, skipping fallback");
                    return;
                }

                Log.e(TAG, "Error in intelligent loading system", error);
                isLoading = false;
                stopLoadingListaCanais();

                // Em caso de erro, carrega a lista padrão
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (getContext() == null || !isAdded()) return;
                    loadInitialChannels(recyclerView);
                });
            }
        });
    }

    /**
     * Fallback usado quando o cache ou a busca do canal específico falham
     */
    private void loadInitialChannels(VerticalGridView recyclerView) {
        // Last-resort paged load from the database. It loads a window around the saved channel, or
        // the first 20 rows, then focuses the channel, stores a default and starts playback. The
        // offset fields are written on the worker thread before the result is posted.
        startLoadingListaCanais();
        isLoading = true;
        currentOffset = 0;
        isLastPage = false;
        isLoadingPrevious = false;
        isFirstPage = false;
        currentStartOffset = 0;

        Context ctx = requireContext().getApplicationContext();

        new Thread(() -> {
            try {
                AppDatabase db = DatabaseProvider.getInstance(ctx).getDatabase();

                SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                int lastChannelId = prefs.getInt("last_channel_id", -1);
                Log.d(TAG, "Loading initial channels with last channel ID: " + lastChannelId);

                List<LiveStream> tempCanais;
                int targetPosition = 0;

                if (lastChannelId != -1) {
                    // The position is the saved channel's index in the non-adult order, and a
                    // negative value means it is absent.
                    int channelPosition = db.liveStreamDao().getChannelPositionNonAdult(lastChannelId);
                    Log.d(TAG, "Last channel " + lastChannelId + " found at position: " + channelPosition);

                    if (channelPosition >= 0) {
                        int pageSize = 40;
                        int paddingBefore = 15;
                        int startOffset = Math.max(0, channelPosition - paddingBefore);
                        // Since the channel is at most 15 rows past the start, the first term is
                        // at most 40, so the window is always 40 rows. Position 100 loads rows 85
                        // to 124 with the target at index 15, and position 10 loads rows 0 to 39
                        // with the target at 10.
                        int desiredPageSize = Math.max(channelPosition - startOffset + 25, pageSize);
                        int finalPageSize = Math.min(desiredPageSize, pageSize * 2);
                        tempCanais = db.liveStreamDao().getPageNonAdult(finalPageSize, startOffset);

                        // currentOffset moves by the requested size, even when fewer rows come
                        // back.
                        currentOffset = startOffset + finalPageSize;
                        currentStartOffset = startOffset;
                        targetPosition = channelPosition - startOffset;
                        isFirstPage = startOffset == 0;

                        Log.d(TAG, "Loading channels from " + startOffset + " to " + currentOffset + ", target position in list: " + targetPosition);
                    } else {
                        Log.w(TAG, "Last channel " + lastChannelId + " not found in database, loading default page");
                        // A saved id that is absent from the database gets the default first page
                        // of 20, with focus on row 0.
                        tempCanais = db.liveStreamDao().getPageNonAdult(INITIAL_PAGE_SIZE, 0);
                        currentOffset = INITIAL_PAGE_SIZE;
                        currentStartOffset = 0;
                        isFirstPage = true;
                    }
                } else {
                    tempCanais = db.liveStreamDao().getPageNonAdult(INITIAL_PAGE_SIZE, 0);
                    currentOffset = INITIAL_PAGE_SIZE;
                    currentStartOffset = 0;
                    isFirstPage = true;
                }
                // Copies the results into effectively final locals so the posted lambda can
                // capture them.
                List<LiveStream> canaisToDisplay = tempCanais;
                int foundPosition = targetPosition;
                new Handler(Looper.getMainLooper()).post(() -> {
                    isLoading = false;
                    stopLoadingListaCanais();
                    if (canaisToDisplay != null && !canaisToDisplay.isEmpty()) {
                        canais.clear();
                        canais.addAll(canaisToDisplay);
                        adapter.notifyDataSetChanged();
                        // This test uses the 20-row constant for both branches. A 40-row window
                        // that returned 25 rows is not marked as the last page.
                        isLastPage = canaisToDisplay.size() < INITIAL_PAGE_SIZE;
                        recyclerView.post(() -> {
                            boolean channelFound = false;
                            // The index is clamped to the list, then checked against the saved id.
                            // If the row there differs, a linear search looks for the id, and when
                            // it is still absent focus goes to row 0.
                            int correctPosition = Math.min(foundPosition, canaisToDisplay.size() - 1);
                            if (lastChannelId != -1 && correctPosition < canaisToDisplay.size()) {
                                if (canaisToDisplay.get(correctPosition).getStreamId() == lastChannelId) {
                                    channelFound = true;
                                    Log.d(TAG, "Target channel " + lastChannelId + " found at correct position " + correctPosition);
                                } else {
                                    for (int i = 0; i < canaisToDisplay.size(); i++) {
                                        if (canaisToDisplay.get(i).getStreamId() == lastChannelId) {
                                            correctPosition = i;
                                            channelFound = true;
                                            Log.d(TAG, "Target channel " + lastChannelId + " found at different position " + i);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!channelFound && lastChannelId != -1) {
                                Log.w(TAG, "Target channel " + lastChannelId + " not found in loaded list, using position 0");
                                correctPosition = 0;
                            }
                            // The same scroll-then-focus sequence as elsewhere. If the row has no
                            // view, rows at distances 1 to 3 are tried, the upper one first, then
                            // row 0.
                            recyclerView.scrollToPosition(correctPosition);
                            int finalPosition = correctPosition;
                            recyclerView.postDelayed(() -> {
                                View itemView = recyclerView.getLayoutManager().findViewByPosition(finalPosition);
                                if (itemView != null) {
                                    itemView.requestFocus();
                                    Log.d(TAG, "Successfully focused on position " + finalPosition);
                                } else {
                                    Log.w(TAG, "Could not find view at position " + finalPosition + ", trying alternative focus");
                                    for (int i = 1; i <= 3; i++) {
                                        int altPos1 = finalPosition - i;
                                        int altPos2 = finalPosition + i;
                                        if (altPos1 >= 0 && altPos1 < canaisToDisplay.size()) {
                                            View altView = recyclerView.getLayoutManager().findViewByPosition(altPos1);
                                            if (altView != null) {
                                                altView.requestFocus();
                                                Log.d(TAG, "Fallback focus on position " + altPos1);
                                                return;
                                            }
                                        }
                                        if (altPos2 >= 0 && altPos2 < canaisToDisplay.size()) {
                                            View altView = recyclerView.getLayoutManager().findViewByPosition(altPos2);
                                            if (altView != null) {
                                                altView.requestFocus();
                                                Log.d(TAG, "Fallback focus on position " + altPos2);
                                                return;
                                            }
                                        }
                                    }
                                    View firstView = recyclerView.getLayoutManager().findViewByPosition(0);
                                    if (firstView != null) {
                                        firstView.requestFocus();
                                        Log.d(TAG, "Fallback focus on first visible item");
                                    }
                                }
                            }, 100);
                        });
                        // A first launch stores row 0 as the saved channel, using the preferences
                        // object opened on the worker thread.
                        if (lastChannelId == -1 && !canaisToDisplay.isEmpty()) {
                            LiveStream firstChannel = canaisToDisplay.get(0);
                            boolean success = prefs.edit()
                                    .putInt("last_channel_id", firstChannel.getStreamId())
                                    .commit();
                            Log.d(TAG, "No last channel found, saved first channel as default: " +
                                    firstChannel.getStreamId() + ", success: " + success);
                        }
                        // Playback is started 50 ms later unless an initialization is running. The
                        // 500 ms state restore may also start it if nothing is playing then.
                        if (!isInitializingPlayer) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                ensurePlayerInitialized();
                            }, 50);
                        }
                        restoreChannelStateOnFragmentReturn();
                    } else {
                        Log.e(TAG, "No channels loaded!");
                    }
                });
            } catch (Exception e) {
                // On failure only the busy flag and the overlay are cleared. The list keeps its
                // previous contents and nothing is retried.
                Log.e(TAG, "Error loading initial channels", e);
                new Handler(Looper.getMainLooper()).post(() -> {
                    isLoading = false;
                    stopLoadingListaCanais();
                });
            }
        }).start();
    }

    /**
     * Carrega página anterior com cache completo - MANTÉM FOCO
     */
    private void loadPreviousPage() {
        // Prepends up to 50 earlier rows from the repository while keeping the focused row in
        // place. It skips when a load in either direction is running or the window already starts
        // at 0.
        if (isLoadingPrevious || isFirstPage || isLoading) {
            return;
        }

        // Lógica de cache: verifica se já temos os itens necessários na memória
        if (currentStartOffset <= 0) {
            isFirstPage = true;
            return;
        }

        // ✅ CAPTURAR POSIÇÃO DO FOCO ANTES DE LIMPAR VIEWS
        View currentView = getView();
        // The focused position is read before new rows are inserted, because insertion shifts
        // every adapter position.
        VerticalGridView recyclerCanais = null;
        int lastFocusedPosition = -1;

        if (currentView != null) {
            recyclerCanais = currentView.findViewById(R.id.recyclerCanais);
            if (recyclerCanais != null) {
                View focusedChild = recyclerCanais.getFocusedChild();
                if (focusedChild != null) {
                    lastFocusedPosition = recyclerCanais.getChildAdapterPosition(focusedChild);
                }
            }
        }

        // Anti-spam
        long currentTime = System.currentTimeMillis();
        // Early calls are rescheduled instead of dropped. A call 40 ms after the last fetch runs
        // again 110 ms later and checks every guard anew.
        if (currentTime - lastPageLoadTime < PAGINATION_DELAY_MS) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                loadPreviousPage();
            }, PAGINATION_DELAY_MS - (currentTime - lastPageLoadTime));
            return;
        }
        lastPageLoadTime = currentTime;
        isLoadingPrevious = true;
        startLoadingListaCanais();

        Context ctx = getContext();
        if (ctx == null) {
            isLoadingPrevious = false;
            return;
        }

        // Calcula quantos itens devemos tentar carregar para trás (máximo 50)
        int pageSize = 50;
        // The window moves up by at most 50. A start of 85 fetches rows 35 to 84, and a start of
        // 30 fetches rows 0 to 29.
        int newStartOffset = Math.max(0, currentStartOffset - pageSize);
        int actualPageSize = currentStartOffset - newStartOffset;

        if (actualPageSize <= 0) {
            isLoadingPrevious = false;
            isFirstPage = true;
            stopLoadingListaCanais();
            return;
        }

        // Usa o método com cache completo
        HomeContentRepository repository = HomeContentRepository.getInstance(ctx);
        int finalLastFocusedPosition = lastFocusedPosition;

        // The callback checks the view as well as attachment, because it looks up the grid to move
        // focus.
        repository.getChannelsWithSmartCache(newStartOffset, actualPageSize, new HomeContentRepository.HomeContentCallback<LiveStream>() {
            @Override
            public void onSuccess(List<LiveStream> previousPage) {
                // ✅ VERIFICAÇÃO CRÍTICA: Fragment ainda está ativo?
                if (getView() == null || getContext() == null || !isAdded()) {
                    Log.w(TAG, "Fragment destroyed during loadPreviousPage callback, skipping UI update");
                    isLoadingPrevious = false;
                    return;
                }

                if (previousPage != null && !previousPage.isEmpty()) {
                    // Adiciona a página anterior no início da lista
                    canais.addAll(0, previousPage);
                    // Inserting a range, instead of a full refresh, keeps the existing rows bound
                    // and shifts them down by the page size.
                    adapter.notifyItemRangeInserted(0, previousPage.size());

                    // Atualiza os offsets
                    currentStartOffset = newStartOffset;
                    // Reaching offset 0 stops further prepends.
                    isFirstPage = (currentStartOffset == 0);

                    // ✅ CORREÇÃO: MANTER O FOCO VISUAL APÓS CARREGAR PÁGINA ANTERIOR
                    View v = getView();
                    if (v != null) {
                        VerticalGridView recyclerCanais = v.findViewById(R.id.recyclerCanais);
                        // The old focus is moved by the number of inserted rows: focus at 1 with
                        // 50 new rows goes to 51. With no focused row the old value is -1, so
                        // focus goes to 49.
                        if (recyclerCanais != null) {
                            // Calcula a nova posição do foco antes do scroll
                            int newFocusPosition = finalLastFocusedPosition + previousPage.size();

                            // CORREÇÃO: LÓGICA PARA VOLTAR AO ÚLTIMO ÍNDICE ATINGIDO
                            recyclerCanais.scrollToPosition(newFocusPosition);
                            // Posted after the scroll so the view exists. The layout manager is
                            // checked because the view may have been detached in the meantime.
                            recyclerCanais.post(() -> {
                                // 🔧 VERIFICAR SE LAYOUTMANAGER AINDA EXISTE
                                if (recyclerCanais.getLayoutManager() != null) {
                                    View itemView = recyclerCanais.getLayoutManager().findViewByPosition(newFocusPosition);
                                    if (itemView != null) {
                                        itemView.requestFocus();
                                    }
                                }
                            });
                        }
                    }

                    Log.d(TAG, "✅ Loaded previous page with full cache. " + repository.getDynamicCacheInfo());
                } else {
                    // Não há mais páginas para trás
                    isFirstPage = true;
                }

                // The busy flag is cleared on both the data and the empty result. The error
                // callback below clears it only while the fragment is attached.
                isLoadingPrevious = false;
                stopLoadingListaCanais();
            }

            @Override
            public void onError(Exception error) {
                // ✅ VERIFICAÇÃO CRÍTICA: Fragment ainda está ativo?
                if (getContext() == null || !isAdded()) {
                    Log.w(TAG, "Fragment destroyed during loadPreviousPage onError, skipping error handling");
                    return;
                }

                Log.e(TAG, "Error loading previous page with full cache", error);
                isLoadingPrevious = false;
                stopLoadingListaCanais();
            }
        });
    }

    /**
     * Carrega próxima página de canais
     * ✅ DESABILITADO - A lista completa é carregada de uma vez
     */
    private void loadNextPage() {
        // Called by the adapter's next-page hook. It only clears isLoading and the overlay, since
        // the list is loaded whole and nothing follows.
        Log.d(TAG, "loadNextPage() called but complete list already loaded - ignoring");
        // Método desabilitado pois carregamos toda a lista no início
        // Apenas resetar flags para evitar bloqueios
        isLoading = false;
        stopLoadingListaCanais();
    }

    /**
     * Método para validar a progressão do offset e evitar regressões
     */
    private void validateAndUpdateCurrentOffset(int newOffset, String source) {
        // Moves currentOffset forward only. With rows loaded, a request to go from 120 back to 80
        // is logged and ignored. With an empty list any value is accepted.
        int oldOffset = currentOffset;

        // ✅ VALIDAÇÃO CRÍTICA: Nunca permitir que o offset retroceda durante uso normal
        if (!canais.isEmpty() && newOffset < currentOffset) {
            Log.w(TAG, "⚠️ " + source + " tentou retroceder offset de " + currentOffset + " para " + newOffset + " - mantendo offset atual");
            return;
        }

        // ✅ ATUALIZAR OFFSET APENAS SE NÃO RETROCEDER
        currentOffset = newOffset;

        // ✅ LOG PARA MONITORAMENTO
        Log.d(TAG, "✅ " + source + " atualizou offset: " + oldOffset + " → " + currentOffset + " (lista size: " + canais.size() + ")");
    }

    /**
     * Public stop that also clears the init flags, and the one used before a channel switch.
     */
    public void stopPlayer() {
        stopPlayer(true);
    }


    /**
     * Para o player com controle de resets
     */
    private void stopPlayer(boolean clearInitFlags) {
        // Only pauses the shared player and does not release it. The playing id and highlight are
        // cleared unless a fullscreen transition is in progress. The init flags are cleared only
        // on request.
        if (exoPlayerManager != null) {
            try {
                exoPlayerManager.pause();
            } catch (Exception e) {
                // Handle error silently
            }
        }

        // ✅ NÃO RESETA currentlyPlayingChannelId se está indo para fullscreen
        if (exoPlayerManager == null || !isGoingToFullscreen()) {
            // With no manager at all the id is always cleared, whatever the transition flag says.
            currentlyPlayingChannelId = -1;
            if (adapter != null) {
                adapter.setCurrentlyPlayingChannel(-1);
            }
        }

        stopLoadingAnimation();

        if (clearInitFlags) {
            isInitializingPlayer = false;
            initializationStartTime = 0;
        }
    }


    /**
     * Set before starting TvPlayerActivity and cleared in onResume. While it is set, stopPlayer
     * keeps the playing channel id.
     */
    private boolean isGoingToFullscreen() {
        return isTransitioningToFullscreen;
    }



    /**
     * Verifica e corrige o filtro de conteúdo adulto se necessário
     */
    private void checkAndFixAdultContentFilter() {
        // Runs once per install, guarded by a boolean preference. It marks each category adult or
        // not from its lowercased name, forces the category with id "20" to adult, clears the
        // repository and persistent caches, then reloads the list on the UI thread. When the flag
        // is already set, it only reloads.
        if (getContext() == null) return;

        // Verifica se já foi corrigido usando SharedPreferences
        SharedPreferences prefs = getContext().getSharedPreferences("adult_filter_prefs", Context.MODE_PRIVATE);
        boolean hasBeenFixed = prefs.getBoolean("adult_filter_fixed_v6", false);

        if (!hasBeenFixed) {
            Log.d(TAG, "Applying adult content filter correction...");

            // Executa a correção em background
            new Thread(() -> {
                try {
                    AppDatabase db = DatabaseProvider.getInstance(getContext()).getDatabase();

                    // Apenas atualiza as categorias baseado no nome
                    List<Category> categories = db.categoryDao().getAll();
                    for (Category category : categories) {
                        if (category.getCategoryName() != null) {
                            String name = category.getCategoryName().toLowerCase();
                            // Substring matching, so a name containing any of these terms anywhere
                            // counts as adult. Names without them are set back to non-adult.
                            boolean isAdult = name.contains("adulto") || name.contains("adult") ||
                                    name.contains("xxx") || name.contains("+18") ||
                                    name.contains("porno") || name.contains("porn") ||
                                    name.contains("sexy") || name.contains("sex");

                            // Only categories whose stored flag differs from the name test are
                            // updated, so a repeated pass writes nothing.
                            if (isAdult && !category.isAdult()) {
                                db.categoryDao().updateIsAdult(category.getCategoryId(), true);
                            } else if (!isAdult && category.isAdult()) {
                                db.categoryDao().updateIsAdult(category.getCategoryId(), false);
                            }
                        }
                    }

                    // CORREÇÃO ESPECÍFICA PARA CATEGORIA 20
                    try {
                        // Runs after the name pass, so this category ends as adult whatever its
                        // name is. The id is compared as a string.
                        Category cat20 = null;
                        for (Category cat : categories) {
                            if ("20".equals(cat.getCategoryId())) {
                                cat20 = cat;
                                break;
                            }
                        }
                        if (cat20 != null && !cat20.isAdult()) {
                            db.categoryDao().updateIsAdult("20", true);
                        }
                    } catch (Exception e) {
                        // Ignora se der erro
                        Log.e(TAG, "Error updating category 20", e);
                    }

                    // Marca como corrigido
                    prefs.edit().putBoolean("adult_filter_fixed_v6", true).apply();

                    // Limpar o Smart Cache para forçar reload dos canais
                    try {
                        // The done flag is stored before the caches are cleared, so a failure
                        // while clearing is not attempted again on a later start.
                        HomeContentRepository repository = HomeContentRepository.getInstance(getContext());
                        repository.forceAdultContentFilterFix();

                        // Também limpa diretamente o PersistentCacheManager
                        PersistentCacheManager cacheManager = new PersistentCacheManager(getContext());
                        cacheManager.clearAllCache();
                    } catch (Exception e) {
                        Log.e(TAG, "Error clearing cache", e);
                    }

                    // Both the success and error paths reload the list, so the screen is filled
                    // even if the category update failed.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (recyclerCanais != null) {
                                loadInitialChannelsFromCache(recyclerCanais);
                            }
                        });
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Error in adult content filter correction", e);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (recyclerCanais != null) {
                                loadInitialChannelsFromCache(recyclerCanais);
                            }
                        });
                    }
                }
            }).start();
        } else {
            // Já foi corrigido anteriormente, carrega normalmente
            if (recyclerCanais != null) {
                // onCreateView has already started a list load by now. On the grid path,
                // isLoadingChannelList makes this second call return at once, while the mobile
                // repository path loads again.
                loadInitialChannelsFromCache(recyclerCanais);
            }
        }
    }


    /**
     * Carrega informações EPG para o canal atual de forma assíncrona
     */
    private void loadEpgForChannelAsync(LiveStream channel) {
        // A channel without an EPG id gets empty EPG views. While a list load is running the
        // method returns without a lookup and leaves the views as they are.
        if (channel == null || channel.getEpgChannelId() == null || channel.getEpgChannelId().trim().isEmpty()) {
            updateEpgViews(null);
            return;
        }

        // 🔧 THROTTLE: Evita múltiplas chamadas rápidas
        if (isLoading) return;

        // The database is read on a low-priority thread named after the stream id, so EPG lookups
        // stay out of the way of list loading and playback.
        Thread epgThread = new Thread(() -> {
            try {
                // ✅ VERIFICAÇÃO DE SEGURANÇA: Context válido?
                Context ctx = getContext();
                if (ctx == null) return;

                AppDatabase db = DatabaseProvider.getInstance(ctx.getApplicationContext()).getDatabase();

                // Procura o evento em exibição agora
                EpgEvent currentEvent = null;
                long currentTime = System.currentTimeMillis();

                // The EPG id is trimmed before the query, matching the blank test above.
                List<EpgEvent> events = db.epgEventDao().getEventsForChannel(channel.getEpgChannelId().trim());
                if (events != null && !events.isEmpty()) {
                    for (EpgEvent evt : events) {
                        if (evt.start != null && evt.stop != null) {
                            try {
                                long startTime = unnamed.EpgUtils.parseEpgTimeMillis(evt.start);
                                long stopTime = unnamed.EpgUtils.parseEpgTimeMillis(evt.stop);

                                // The first event whose start and stop both enclose the current
                                // time wins, with both ends inclusive. An event parsed as 20:00 to
                                // 21:00 matches at exactly 21:00 too. Events that fail to parse
                                // are skipped.
                                if (currentTime >= startTime && currentTime <= stopTime) {
                                    currentEvent = evt;
                                    break;
                                }
                            } catch (Exception e) {
                                continue; // Ignora eventos com parse inválido
                            }
                        }
                    }
                }

                // ✅ ATUALIZAÇÃO SEGURA: Verificar se fragment ainda está ativo
                final EpgEvent finalEvent = currentEvent;
                // The result is posted to the main thread and applied only if the fragment still
                // has its view.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (getContext() != null && getView() != null) {
                        updateEpgViews(finalEvent);
                    }
                });

            } catch (Exception e) {
                // Ignora erros de EPG para não impactar a experiência do usuário
            }
        });

        // ✅ PRIORIDADE BAIXA: Não concorre com outras operações
        epgThread.setPriority(Thread.MIN_PRIORITY);
        epgThread.setName("epg-loader-" + channel.getStreamId());
        epgThread.start();
    }


    /**
     * Atualiza informações EPG para o canal atual de forma assíncrona
     */
    private void updateEpgInfoForChannel(LiveStream channel) {
        // Same lookup as loadEpgForChannelAsync, with three differences: no isLoading throttle, an
        // untrimmed id in the query, and errors clear the views instead of being ignored.
        if (channel == null) {
            updateEpgViews(null);
            return;
        }

        new Thread(() -> {
            try {
                Context ctx = getContext();
                if (ctx == null) return;

                AppDatabase db = DatabaseProvider.getInstance(ctx.getApplicationContext()).getDatabase();
                EpgEvent currentEvent = null;

                if (channel.getEpgChannelId() != null && !channel.getEpgChannelId().trim().isEmpty()) {
                    List<EpgEvent> events = db.epgEventDao().getEventsForChannel(channel.getEpgChannelId());
                    if (events != null && !events.isEmpty()) {
                        long currentTime = System.currentTimeMillis();
                        for (EpgEvent evt : events) {
                            if (evt.start != null && evt.stop != null) {
                                try {
                                    long startTime = unnamed.EpgUtils.parseEpgTimeMillis(evt.start);
                                    long stopTime = unnamed.EpgUtils.parseEpgTimeMillis(evt.stop);
                                    if (currentTime >= startTime && currentTime <= stopTime) {
                                        currentEvent = evt;
                                        break;
                                    }
                                } catch (Exception e) {
                                    // Ignora erro de parse
                                }
                            }
                        }
                    }
                }

                final EpgEvent finalEvent = currentEvent;
                new Handler(Looper.getMainLooper()).post(() -> updateEpgViews(finalEvent));
            } catch (Exception e) {
                // Em caso de erro, não mostra informações EPG
                new Handler(Looper.getMainLooper()).post(() -> updateEpgViews(null));
            }
        }).start();
    }

    /**
     * Atualiza os TextViews do EPG na UI
     */
    private void updateEpgViews(EpgEvent currentEvent) {
        // null clears both texts. An event with a blank title shows the "Programa atual"
        // placeholder instead of an empty line.
        View v = getView();
        if (v == null) return;

        TextView horarioProgAtualHome = v.findViewById(R.id.horario_prog_atual_home);
        TextView progAtualHome = v.findViewById(R.id.prog_atual_home);

        if (currentEvent != null) {
            // Se tem informação EPG, exibe normalmente
            if (progAtualHome != null) {
                String title = (currentEvent.title != null && !currentEvent.title.trim().isEmpty())
                        ? currentEvent.title
                        : "Programa atual";
                progAtualHome.setText(title);
            }

            if (horarioProgAtualHome != null) {
                // An empty string comes back when either time cannot be shown, so the time line is
                // blanked rather than half filled.
                String timeRange = formatEpgTimeRange(currentEvent.start, currentEvent.stop);
                horarioProgAtualHome.setText(timeRange);
            }
        } else {
            // Se não tem informação EPG, deixa os campos vazios
            if (progAtualHome != null) {
                progAtualHome.setText("");
            }
            if (horarioProgAtualHome != null) {
                horarioProgAtualHome.setText("");
            }
        }
    }

    /**
     * Formata o intervalo de tempo do EPG para exibição
     */
    private String formatEpgTimeRange(String startString, String stopString) {
        // Joins the two formatted times with a dash, for example "20:00" and "21:30" give
        // "20:00-21:30". If either side formats to "--:--", or formatting throws, the result is
        // empty.
        if (startString == null || stopString == null) return "";
        try {
            String startFormatted = unnamed.EpgUtils.formatTime(startString);
            String stopFormatted = unnamed.EpgUtils.formatTime(stopString);
            if ("--:--".equals(startFormatted) || "--:--".equals(stopFormatted)) return "";
            return startFormatted + "-" + stopFormatted;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Inicia animação de loading
     */
    private void startLoadingAnimation() {
        // The playback spinner is driven by onBuffering and hidden by onReady, onEnded, stopPlayer
        // and onResume.
        if (progressLoadingHome != null) {
            progressLoadingHome.setVisibility(View.VISIBLE);
            Drawable d = progressLoadingHome.getDrawable();
            if (d instanceof AnimationDrawable) ((AnimationDrawable)d).start();
        }
    }

    /**
     * Para animação de loading
     */
    private void stopLoadingAnimation() {
        if (progressLoadingHome != null) {
            progressLoadingHome.setVisibility(View.GONE);
            Drawable d = progressLoadingHome.getDrawable();
            if (d instanceof AnimationDrawable) ((AnimationDrawable)d).stop();
        }
    }

    /**
     * Inicia animação de loading para a lista de canais
     */
    private void startLoadingListaCanais() {
        // The list-loading overlay is shown by every loader. Each success, empty and failure path
        // calls the matching stop.
        if (loadingListaCanais != null) {
            loadingListaCanais.setVisibility(View.VISIBLE);
            Drawable d = loadingListaCanais.getDrawable();
            if (d instanceof AnimationDrawable) ((AnimationDrawable)d).start();
        }
    }

    /**
     * Para animação de loading da lista de canais
     */
    private void stopLoadingListaCanais() {
        if (loadingListaCanais != null) {
            loadingListaCanais.setVisibility(View.GONE);
            Drawable d = loadingListaCanais.getDrawable();
            if (d instanceof AnimationDrawable) ((AnimationDrawable)d).stop();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs right after onCreateView on the same view. The adult-category pass comes first and
        // leads to another list load request. Then the views are looked up again, the list takes
        // focus and the saved channel state is restored.
        super.onViewCreated(view, savedInstanceState);

        // Inicializa os componentes após a view ter sido criada
        // Verifica e corrige o filtro de conteúdo adulto antes de carregar os canais
        checkAndFixAdultContentFilter();

        progressLoadingHome = view.findViewById(R.id.progressLoadingHome);
        loadingListaCanais = view.findViewById(R.id.loadingListaCanais);
        // Reassigns the field from the same id, so it refers to the view already set up in
        // onCreateView.
        recyclerCanais = view.findViewById(R.id.recyclerCanais);
        menuSuperior = view.findViewById(R.id.menuSuperior);

        // ✅ GARANTIR QUE LISTAVIEW TENHA FOCUS APÓS CRIAR
        if (recyclerCanais != null) {
            // Making the list focusable in touch mode lets requestFocus succeed on touch devices
            // as well as with a D-pad.
            recyclerCanais.setFocusable(true);
            recyclerCanais.setFocusableInTouchMode(true);
            recyclerCanais.requestFocus();
        }

        // RESTAURAR FOCUS E ESTADO SEMPRE QUE VOLTAR PARA O HOME
        restoreChannelStateOnFragmentReturn();
    }



    @Override
    public void onBuffering() {
        // Buffering shows the playback spinner above the player.
        startLoadingAnimation();
    }

    @Override
    public void onReady() {
        // A successful start resets the retry counter and goes back to the .ts extension, so the
        // next failure begins a fresh retry cycle.
        stopLoadingAnimation();
        // LIMPA os contadores de retry quando o vídeo carrega com sucesso
        currentRetryCount = 0;
        useM3u8Extension = false; // Volta para .ts como padrão
    }

    @Override
    public void onEnded() {
        stopLoadingAnimation();
    }

    /**
     * Errors are only logged. The retry counter and the extension toggle are not touched here, and
     * playback stays failed until another channel is chosen.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        // ✅ LOG SIMPLES SEM RETRY COMPLEXO
        Log.e(TAG, "Player error: " + error.getMessage());
        // Deixa o erro ser tratado pela próxima troca de canal
    }

    // Métodos do PlayerListener não utilizados
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Não é utilizado no HomeFragment
    }

    @Override
    public void onIdle() {
        // Não é utilizado no HomeFragment
    }

    @Override
    public void onBandwidthChanged(long bitrateEstimate) {
        // Não é utilizado no HomeFragment
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // Não é utilizado no HomeFragment
    }


    /**
     * Removes one trailing ".ts" or ".m3u8" and appends the chosen extension. A URL ending in
     * "/42.ts" becomes "/42.m3u8" when useHls is true. A null or empty URL is returned unchanged.
     */
    private String getUrlWithExtension(String baseUrl, boolean useHls) {
        if (baseUrl == null || baseUrl.isEmpty()) return baseUrl;

        // Remove extensões existentes
        String cleanUrl = baseUrl;
        if (cleanUrl.endsWith(".ts")) {
            cleanUrl = cleanUrl.substring(0, cleanUrl.length() - 3);
        } else if (cleanUrl.endsWith(".m3u8")) {
            cleanUrl = cleanUrl.substring(0, cleanUrl.length() - 5);
        }

        // Adiciona a extensão apropriada
        return cleanUrl + (useHls ? ".m3u8" : ".ts");
    }


    /**
     * Writes the in-memory playing channel synchronously. With -1 (nothing playing) the preference
     * is left alone, so a stopped player never erases the saved channel.
     */
    private void saveCurrentPlayingChannelToPrefs() {
        if (currentlyPlayingChannelId != -1) {
            try {
                Context ctx = getContext();
                if (ctx != null) {
                    SharedPreferences prefs = ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("last_channel_id", currentlyPlayingChannelId);

                    boolean success = editor.commit();

                    if (success) {
                        Log.d(TAG, "Successfully saved currently playing channel " + currentlyPlayingChannelId + " to preferences");
                    } else {
                        Log.w(TAG, "Failed to save currently playing channel " + currentlyPlayingChannelId + " to preferences");
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error saving currently playing channel to preferences", e);
            }
        }
    }



    /**
     * Schedules another play attempt with the other stream extension. Each call flips between .ts
     * and .m3u8 and waits according to the attempt count. The retry runs only if the manager,
     * context and view all still exist when it fires.
     */
    private void retryPlayerWithAlternativeExtension(LiveStream canal, Context ctx, String originalUrl) {
        if (canal == null || ctx == null || originalUrl == null) return;

        // Incrementa o contador de tentativas
        currentRetryCount++;

        // Determina o delay baseado no número de tentativas
        long retryDelay;
        // The counter is raised before this test. Calls 1 to 10 wait 1000 ms, calls 11 to 15 wait
        // 5000 ms, and call 16 sets the counter back to 0 and waits 5000 ms.
        if (currentRetryCount <= MAX_RETRY_ATTEMPTS) {
            retryDelay = 1000; // 1 segundo
        } else if (currentRetryCount <= 15) {
            retryDelay = 5000; // 5 segundos
        } else {
            // Após 15 tentativas, reinicia o ciclo
            currentRetryCount = 0;
            retryDelay = 5000; // 5 segundos para o novo ciclo
        }

        // Alterna a extensão para tentar na próxima vez
        useM3u8Extension = !useM3u8Extension;

        // Monta a nova URL com a extensão alternativa
        String newUrl = getUrlWithExtension(originalUrl, useM3u8Extension);

        // Log detalhado da tentativa
        Log.d(TAG, "Retrying player (attempt " + currentRetryCount + ") with " +
                (useM3u8Extension ? ".m3u8" : ".ts") + " extension");

        // Agenda a nova tentativa usando Handler
        retryHandler.postDelayed(() -> {
            // onDestroy removes every pending retry from this handler, so none runs after the
            // fragment is destroyed.
            if (exoPlayerManager != null && getContext() != null && getView() != null) {
                try {
                    // Tenta reproduzir com a nova URL
                    exoPlayerManager.play(newUrl);
                    lastAttemptedUrl = newUrl;
                } catch (Exception retryException) {
                    Log.e(TAG, "Error during player retry", retryException);
                }
            }
        }, retryDelay); // Usa o delay calculado baseado na lógica acima
    }



    /**
     * Chamada para changeChannel (executada em thread)
     */
    private void callChangeChannelApi(int streamId) {
        // Reports the newly played stream to the server on a background thread. It takes the
        // middleware auth parameters, adds "stream", reduces the server URL to scheme and
        // authority, and calls the JNI engine. Every failure is only logged.
        Context ctx = getContext();
        if (ctx == null) return;

        new Thread(() -> {
            // The auth manager is created on the worker thread with the context captured before
            // the thread starts.
            UnifiedAuthenticationManager authManager = new UnifiedAuthenticationManager(ctx);

            try {
                // Pega os dados de autenticação do middleware
                Map<String, String> allParams = authManager.getMiddlewareAuthData();

                // Adiciona o ID do stream atual (parâmetro 'stream')
                allParams.put("stream", String.valueOf(streamId));

                // Sanitiza URL retirando path (apenas protocolo + host + porta)
                IptvSettings settings = new IptvSettings(ctx);
                String baseUrl = settings.getServerUrl();
                String username = settings.getUsername();
                String password = settings.getPassword();

                // The call is skipped when any stored setting is missing. An empty username or
                // password still passes, since only null is tested for them.
                if (baseUrl == null || baseUrl.isEmpty() || username == null || password == null) return;

                try {
                    // Keeps only scheme and authority, so a server URL with a path and port keeps
                    // its host and port and loses the path. If URI.create rejects the string, only
                    // one trailing slash is removed.
                    URI uri = URI.create(baseUrl);
                    String scheme = uri.getScheme();
                    String authority = uri.getAuthority();
                    if (scheme != null && authority != null) {
                        baseUrl = scheme + "://" + authority;
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Failed to sanitize URL: " + e.getMessage());
                    // fallback: remove trailing slash
                    if (baseUrl.endsWith("/")) {
                        baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                    }
                }

                // Chama o método changeChannel da API via engine JNI (em thread para não travar UI)
                XtreamApiNative xtreamEngine = new XtreamApiNative();
                // release runs in finally, so the native engine is freed even if init or
                // changeChannel throws.
                try {
                    xtreamEngine.init(ctx);
                    xtreamEngine.changeChannel(baseUrl, username, password, allParams);
                } finally {
                    xtreamEngine.release();
                }

            } catch (Exception e) {
                Log.e(TAG, "Error calling changeChannel API", e);
            }
        }).start();
    }

}
