/*
 * Shows a browsable movie, series, adult or kids catalog on a D-pad-driven TV screen, with a
 * category column on the left and a vertically paged grid of cards on the right. onCreate reads
 * the content type from the intent and the stored server address, then starts loaders on separate
 * threads whose listeners fill one shared state object; the matching launch…IfReady method starts
 * processing once every flag it checks is set. Picking a category either fetches a first page from
 * the repository (vod and series) or filters allItems in memory into filteredItems, which
 * applyAllItems or applyFilteredItems copies into pagerAdapter. onKeyDown moves focus between the
 * search and filter buttons, the category list and the grid, and turns pages at the grid's top and
 * bottom edges. switchPage makes everything but the pager unfocusable while a page changes, and
 * moveFocus calls restoreFocusable once focus has landed inside the pager.
 */
package com.example.unitv.ui.movies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eaigo.tv.site.R;
import com.example.unitv.model.Category;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.adult.AdultChannelsActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.series.SerieActivityEspecifica;
import com.example.unitv.ui.tvplayer.CategoryAdapter;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.example.unitv.util.NativeSecurityManager;
import com.example.unitv.util.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DispatchRunnable;
import unnamed.StreamListLoader;
import unnamed.TaskDispatcher;
import unnamed.VodPageFetchTask;
import unnamed.CompositeListener;
import unnamed.VodStreamRepository;
import unnamed.LoadingAnimationTask;
import unnamed.VodFocusListener;
import unnamed.DispatchTask2;
import unnamed.CodeCipher;
import unnamed.LiveStreamSync;
import unnamed.VodActivityTask;
import unnamed.ActionRunnable;
import unnamed.PageFocusRetryTask;
import unnamed.BooleanDispatchTask;
import unnamed.FocusTask;
import unnamed.CategoryLoader;
import unnamed.XtreamSession;
import unnamed.AdultContentFilter;
import unnamed.ViewTask;
import unnamed.DelayedFocusTask;
import unnamed.VodTodosLoadTask;
import unnamed.DebouncedClickListener;
import unnamed.ViewClickHandler;
import unnamed.Preconditions;
import unnamed.VodLoadTask;
import unnamed.VodStreamsCallback;
import unnamed.FocusListener2;
import unnamed.MoveFocusTask;
import unnamed.VodSeriesCallback;
import unnamed.VodCategoryLoader;
import unnamed.TaskRunnable2;
import unnamed.FocusRequester;
import unnamed.VodPageChangeListener;
import unnamed.FullscreenActivity;
import unnamed.StreamListTask;
import unnamed.DispatchRunnable2;
import unnamed.ListUpdateTask;
import unnamed.DbQueryTask;

@UnstableApi
public class VodTodosActivity extends FullscreenActivity implements CategoryAdapter.OnCategoryClickListener, MovieAdapter.MovieClickListener {

    /**
     * Server address read from preferences in onCreate; it is the empty string when nothing usable
     * was stored, and in that case no loader is started and only a toast is shown.
     */
    public String serverUrl;
    /**
     * A null extra becomes "vod", and any value other than series, adult or kids loads as VOD.
     * Throughout the class, "vod" and "series" mean paging from the repository, while every other
     * type is filtered in memory from allItems.
     */
    public String contentType; // "vod", "series", "adult", "kids", etc.
    /**
     * loading is set in filterByCategory before a fetch thread starts and cleared by
     * onVodPageLoaded or onSeriesPageLoaded. hasMore is recomputed there from the size of each
     * returned page.
     */
    public boolean loading = false;
    public boolean hasMore = true;

    /**
     * Receives a copy of filteredItems on every apply; its item count is the page count that
     * onKeyDown checks before switching pages.
     */
    public PageAdapter pagerAdapter;

    /**
     * Walks parents upward from v's parent, so it returns true only when pager is a strict
     * ancestor. Passing the pager itself gives false, as does a view already detached from the
     * hierarchy.
     */
    public static boolean isInPager(View v, ViewPager2 pager) {
        if (v == null || pager == null) return false;

        ViewParent p = v.getParent();
        while (p != null) {
            if (p == pager) return true;
            p = p.getParent();
        }
        return false;
    }
    /**
     * Set by switchPage while a page change is moving focus. It is cleared in moveFocusAfterPage
     * when the pager is missing, and in moveFocus once focus is inside the pager.
     */
    public boolean navigating = false;

    /**
     * Number of items fetched so far for the current filter. A first page replaces it and later
     * pages add to it (see onVodPageLoaded).
     */
    public int loadedCount = 0;
    /**
     * Passed as the limit of the first-page fetch in filterByCategory, starting at offset 0.
     */
    private static final int PAGE_SIZE = 120; // tamanho do bloco de itens vindos do DB
    /**
     * updatePageIndicator multiplies the page index by this value. Grid index math elsewhere
     * hard-codes 6 columns, so 12 corresponds to two full rows.
     */
    private static final int PAGE_ITEMS = 12;  // cards por tela (2 linhas x 6 colunas)
    // estado atual da paginação/filtro
    public String currentFilter = "todos";
    /**
     * Only used by updatePageIndicator, and only for vod and series when it is above zero.
     * Otherwise the size of filteredItems is shown as the total.
     */
    public int totalCount = 0;
    /**
     * Added to the page-based position in updatePageIndicator. Example: page index 1, offset 0
     * gives 1*12+0+1 = 13.
     */
    public int pageOffset = 0; // offset global de cards dentro da query
    public static final int DEFAULT_INDEX = 0; // índice padrão para "Todos"

    /**
     * Receives the "position/total" text built by updatePageIndicator.
     */
    public TextView count;

    public final void addTodosCategory(String cType) {
        Category todosCategory = new Category();
        todosCategory.setCategoryId("todos");
        todosCategory.setCategoryName(getString(R.string.todos));
        todosCategory.setType(cType);
        categoryItems.add(todosCategory);
    }

    /** The category list: "Todos" of this type, then the given categories. */
    public final void showCategories(String cType, List categories) {
        categoryItems.clear();
        addTodosCategory(cType);
        categoryItems.addAll(categories);
        // The whole backing list was replaced, so the adapter is told to rebind everything rather
        // than individual positions.
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Bound to the main looper so posted tasks touch views on the UI thread. pendingFocusTask is
     * cancelled through it, and onDestroy drops everything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // UI Elements
    public VerticalGridView categoryList;
    /**
     * onCreate assigns the same view to categoryGrid and categoryList, so either name can be used
     * for selection or focus calls.
     */
    public VerticalGridView categoryGrid;
    /**
     * Each page is expected to contain a LinearLayout with id page_grid_view whose children are
     * rows of up to six card views. countVisibleItems, getGridIndex and focusGridItem all read
     * this structure.
     */
    public ViewPager2 resultsPager;

    public TextView titleView;
    public View loadingContainer;
    public ImageView loadingImage;

    public String currentCategoryId = "todos";
    public String currentCategoryName;
    public ArrayList<Category> categoryItems;
    /**
     * allItems is the full in-memory set used by non-paged types. filteredItems is the subset
     * currently shown; pagerAdapter gets a copy of it, so later changes do not reach the pager
     * until the items are applied again.
     */
    public ArrayList<Object> allItems;
    public ArrayList<Object> filteredItems;
    public CategoryAdapter channelAdapter;
    /**
     * Consulted by onLiveClicked to send adult-category channels to AdultChannelsActivity instead
     * of the TV player.
     */
    public ArrayList<String> adultCategoryIds;
    /**
     * Stored by onCategoryClick through findCategoryIndex. focusSelectedCategory clamps it to the
     * adapter's size before selecting.
     */
    public int currentCategoryIndex = DEFAULT_INDEX;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_todos);

        // Buscar o tipo de conteúdo da intent (vod, series, adult, kids, etc.)
        Intent intent = getIntent();
        contentType = intent.getStringExtra("content_type");
        
        // Se for null, assumir que é VOD (filmes)
        if (contentType == null) {
            contentType = "vod";
        }
        
        // Nome inicial da categoria
        currentCategoryName = getString(R.string.todos);

        // Preferences shared with the other screens. onLiveClicked reads the server address from
        // the same "server_url" key again.
        android.content.SharedPreferences p = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
        p.edit();
        String m = Preconditions.getSecretKey();
        NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();
        String s = p.getString("server_url", null); // tenta string
        String url = null;
        // The stored value goes through CodeCipher.decrypt with the key from Preconditions. When
        // the stored value has the prefix tested here, an empty result or an exception yields no
        // URL. Otherwise an exception falls back to the raw stored text, and a successful
        // decryption is used as returned.
        if (s != null) {
            try {
                String d = CodeCipher.decrypt(s, m);
                if (d.isEmpty() && s.startsWith("U2FsdGVk")) {
                    url = null;
                } else {
                    url = d;
                }
            } catch (Exception e) {
                if (s.startsWith("U2FsdGVk")) {
                    url = null;
                } else {
                    url = s;
                }
            }
        }
        serverUrl = url;
        // Normalised to empty so the later check and string building never see null.
        if (serverUrl == null) serverUrl = "";

        // === Botao de busca ===
        View searchBtn = findViewById(R.id.search_btn_todos);
        if (searchBtn != null) {
            searchBtn.setOnClickListener(new DebouncedClickListener(11, this));
            searchBtn.setOnFocusChangeListener(new VodFocusListener(this, 1));
        }

        // === Botao de filtro ===
        View filtroBtn = findViewById(R.id.btn_filtro_filmes);
        if (filtroBtn != null) {
            filtroBtn.setOnClickListener(new ViewClickHandler(10, this));

            filtroBtn.setOnFocusChangeListener(new FocusListener2(5, this));
        }

        // === Categorias ===
        categoryGrid = findViewById(R.id.categories_list_container);
        // Column count is set again after the adapter is attached. The grid behaves as a single
        // vertical list of categories.
        categoryGrid.setNumColumns(1);
        categoryList = categoryGrid;

        resultsPager = findViewById(R.id.category_results_container);

        titleView = findViewById(R.id.textView12);
        count = findViewById(R.id.textView11);
        loadingContainer = findViewById(R.id.progress_container);
        loadingImage = findViewById(R.id.imageView29);
        // titleView must be looked up before this call, because updateTitle dereferences it
        // without a null check.
        updateTitle(getString(R.string.todos));

        // Garantir que o loading sempre fique visível na inicialização da tela
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
        }

        // Mostrar loading após garantir que a imagem está configurada
        showLoading();

        categoryItems = new ArrayList<>();

        // The activity is both the click listener that receives onCategoryClick and the
        // vodActivity back-reference. showCategories mutates categoryItems and then notifies this
        // adapter.
        channelAdapter = new CategoryAdapter(this, categoryItems, this);
        channelAdapter.vodActivity = this;
        categoryList.setAdapter(channelAdapter);
        // Configurar comportamento da lista de categorias
        categoryGrid.setNumColumns(1);
        categoryGrid.setVerticalSpacing(0);
        categoryGrid.setItemSpacing(0);
        // Aligned scrolling keeps the selected category at a fixed place as focus moves. With no
        // item animator, rows are not animated when notifyDataSetChanged runs.
        categoryGrid.setFocusScrollStrategy(VerticalGridView.FOCUS_SCROLL_ALIGNED);
        categoryGrid.setItemAnimator(null);
        categoryGrid.setHasFixedSize(true);
        categoryGrid.setFocusable(true);
        categoryGrid.setFocusableInTouchMode(true);
        // Lets the grid itself take focus only when none of its category rows can.
        categoryGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        
        // Listener de foco da lista de categorias
        categoryGrid.setOnFocusChangeListener(new VodFocusListener(this, 0));

        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();
        adultCategoryIds = new ArrayList<>();

        pagerAdapter = new PageAdapter(this);
        pagerAdapter.activity = this;
        // The pager adapter gets the activity back-reference plus a CompositeListener for card
        // clicks.
        pagerAdapter.listener = new CompositeListener(16, this);
        resultsPager.setAdapter(pagerAdapter);
        // Vertical para navegação por setas para cima/baixo, mas desabilitamos swipe
        resultsPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Desabilita troca por swipe; navegação somente via teclado (UP/DOWN)
        resultsPager.setUserInputEnabled(false);
        resultsPager.registerOnPageChangeCallback(new VodPageChangeListener(this));

        // The pager stays unfocusable so D-pad focus goes to the card views inside it. switchPage
        // and requestPagerFocus make it focusable only while moving focus into a new page.
        if (resultsPager != null) {
            // O próprio ViewPager não recebe foco
            resultsPager.setFocusable(false);
            resultsPager.setFocusableInTouchMode(false);
            resultsPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        // Each branch starts its loaders on separate threads. A shared state object joins their
        // results, and the matching launchXxxIfReady method runs once all of them have reported.
        if (serverUrl != null && !serverUrl.isEmpty()) {
            // Carregar conteúdo baseado no tipo
            if (contentType.equals("series")) {
                loadSeriesContent();
            } else if (contentType.equals("adult")) {
                loadAdultContent();
            } else if (contentType.equals("kids")) {
                loadKidsContent();
            } else {
                // VOD padrão (Movies)
                loadVodContent();
            }
        } else {
            // Shown when no server address could be read. Nothing is loaded and the loading
            // indicator stays up.
            Toast.makeText(this, getString(R.string.vod_invalid_configuration), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Carrega conteúdo de séries
     */
    private void loadSeriesContent() {
        // Two loaders, one for series categories and one for the series list, run in parallel.
        CategoryLoader seriesCategoryLoader = new CategoryLoader(serverUrl, this);
        StreamListLoader seriesStreamLoader = new StreamListLoader(this, serverUrl);
        // One SeriesLoadState is shared by both listeners. launchSeriesIfReady reads it to
        // decide when both halves are done.
        SeriesLoadState state = new SeriesLoadState();

        // Carregar categorias de séries
        SeriesCategoryListener categoryListener = new SeriesCategoryListener(this, state);
        // Each loader runs on its own plain thread. The listener records its result in state and
        // then calls launchSeriesIfReady.
        new Thread(new TaskRunnable2(seriesCategoryLoader, 1, categoryListener)).start();

        // Carregar séries
        SeriesLoadListener seriesListener = new SeriesLoadListener(this, state);
        new Thread(new DispatchRunnable(seriesStreamLoader, 15, seriesListener)).start();
    }
    
    /**
     * Carrega conteúdo adulto
     */
    private void loadAdultContent() {
        // Four sources are needed for the adult view: VOD categories, live categories, VOD streams
        // and live streams, each on its own thread.
        VodCategoryLoader vodLoader = new VodCategoryLoader(serverUrl, this);
        XtreamSession liveLoader = new XtreamSession(serverUrl, this);
        VodStreamRepository vodLoader2 = new VodStreamRepository(this, serverUrl);
        LiveStreamSync vodLoader3 = new LiveStreamSync(serverUrl, this);
        // The four loaders below share this state. Processing starts only after all the flags that
        // launchAdultIfReady checks are set.
        LoadState state = new LoadState();

        // Carregar categorias de VOD
        CategoryOnlyListener categoryListener = new CategoryOnlyListener(this, state);
        new Thread(new TaskDispatcher(vodLoader, 29, categoryListener)).start();

        // Carregar categorias de Live Streams
        VodLoadErrorHandler liveCategoryListener = new VodLoadErrorHandler(this, state);
        new Thread(new DispatchRunnable2(liveLoader, 9, liveCategoryListener)).start();

        // Carregar conteúdo VOD (Movies)
        VodStreamCallback vodListener = new VodStreamCallback(this, state);
        new Thread(new TaskRunnable2(vodLoader2, 20, vodListener)).start();

        // Carregar streams de live
        VodErrorHandler liveListener = new VodErrorHandler(this, state);
        new Thread(new DispatchRunnable2(vodLoader3, 24, liveListener)).start();
    }
    
    /**
     * Carrega conteúdo infantil
     */
    private void loadKidsContent() {
        VodCategoryLoader vodCategoryLoader = new VodCategoryLoader(serverUrl, this);
        CategoryLoader seriesCategoryLoader = new CategoryLoader(serverUrl, this);
        VodStreamRepository vodLoader2 = new VodStreamRepository(this, serverUrl);
        StreamListLoader seriesStreamLoader = new StreamListLoader(this, serverUrl);
        // Kids mode combines VOD and series sources. launchKidsIfReady waits for four flags on
        // this state before processing starts.
        KidsLoadState state = new KidsLoadState();

        // Carregar categorias de VOD
        KidsCategoryCallback vodCategoryCallback = new KidsCategoryCallback(this, state);
        new Thread(new TaskDispatcher(vodCategoryLoader, 29, vodCategoryCallback)).start();
        
        // Carregar categorias de séries
        VodCategoryFetchCallback seriesCategoryHandler = new VodCategoryFetchCallback(this, state);
        new Thread(new TaskRunnable2(seriesCategoryLoader, 1, seriesCategoryHandler)).start();
        
        // Carregar conteúdo VOD
        VodStreamListener vodListener = new VodStreamListener(this, state);
        new Thread(new TaskRunnable2(vodLoader2, 20, vodListener)).start();
        
        // Carregar séries
        SeriesStreamListener seriesListener = new SeriesStreamListener(this, state);
        new Thread(new StreamListTask(seriesStreamLoader, seriesListener, 1)).start();
    }

    private void loadVodContent() {
        // Carrega categorias de VOD e conteúdo VOD em paralelo
        VodCategoryLoader vodCategoryLoader = new VodCategoryLoader(serverUrl, this);
        VodStreamRepository vodStreamRepository = new VodStreamRepository(this, serverUrl);
        // VOD mode needs only the category list and the stream list. launchVodIfReady waits for
        // categoriesDone and extraDone.
        VodLoadState state = new VodLoadState();

        VodCategoryListener categoryHandler = new VodCategoryListener(this, state);
        new Thread(new TaskDispatcher(vodCategoryLoader, 29, categoryHandler)).start();
        VodStreamLoadListener streamListener = new VodStreamLoadListener(this, state);
        new Thread(new TaskRunnable2(vodStreamRepository, 21, streamListener)).start();
    }


    @Override
    public final void onCategoryClick(Category category) {
        // Remove pending focus task
        if (pendingFocusTask != null) {
            mainHandler.removeCallbacks(pendingFocusTask);
            pendingFocusTask = null;
        }

        // Selecting the category that is already current does nothing, which prevents a refetch or
        // refilter on a repeated press.
        if (!category.getCategoryId().equals(currentCategoryId)) {
            currentCategoryId = category.getCategoryId();
            // The name shown in the title passes through AdultContentFilter.stripLangTag, while
            // the id stays untouched for filtering.
            currentCategoryName = AdultContentFilter.stripLangTag(category.getCategoryName());
            // Stored so focusSelectedCategory can return to this row when focus later comes back
            // from the grid.
            currentCategoryIndex = findCategoryIndex(currentCategoryId);
            updateTitle(currentCategoryName);

            channelAdapter.setSelectedCategoryId(currentCategoryId);
            filterByCategory(currentCategoryId);
            // For vod and series, the pager is refreshed by the page callbacks once the fetch
            // finishes. For other types, filterByCategory has already filled filteredItems
            // synchronously, so the pager is updated right away.
            if (!"vod".equals(contentType) && !"series".equals(contentType)) {
                applyFilteredItems();
            }
        }
    }

    /**
     * Repository-backed types start background fetches and return at once. Other types rebuild
     * filteredItems from allItems on the calling thread.
     */
    public final void filterByCategory(String categoryId) {
        if ("vod".equals(contentType) || "series".equals(contentType)) {
            // Refetches only when the category changed or nothing is shown yet. Re-selecting the
            // current filter with items present keeps the existing results.
            if (!categoryId.equals(currentFilter) || filteredItems.isEmpty()) {
                currentFilter = categoryId;
                // Paging state is reset before the fetch, so onVodPageLoaded or onSeriesPageLoaded
                // with resetCount starts counting from the new page.
                loadedCount = 0;
                hasMore = true;
                loading = true;
                if ("vod".equals(contentType) || "series".equals(contentType)) {
                    new Thread(new VodLoadTask(this, 3, categoryId)).start();
                } else {
                    totalCount = filteredItems.size();
                    runOnUiThread(new ViewTask(this, 3));
                }
                String categoryParam = "todos".equals(categoryId) ? "" : categoryId;
                if ("vod".equals(contentType)) {
                    VodStreamRepository repo = new VodStreamRepository(this, serverUrl);
                    VodStreamsCallback callback = new VodStreamsCallback(this, categoryId);
                    // First block at offset 0 with up to PAGE_SIZE (120) rows. VodStreamsCallback
                    // carries the category id it was requested for.
                    new Thread(new VodPageFetchTask(0, PAGE_SIZE, callback, repo, categoryParam)).start();
                } else if ("series".equals(contentType)) {
                    StreamListLoader rep = new StreamListLoader(this, serverUrl);
                    VodSeriesCallback callback = new VodSeriesCallback(this, categoryId);
                    // The series query takes the same category parameter, with offset 0 and limit
                    // PAGE_SIZE, in the argument order DbQueryTask expects.
                    new Thread(new DbQueryTask(rep, categoryParam, callback, 0, PAGE_SIZE)).start();
                }
            }
        } else {
            if (categoryId.equals("todos")) {
                filteredItems.clear();
                filteredItems.addAll(allItems);
            } else {
                filteredItems.clear();
                for (Object i : allItems) {
                    boolean inCategory = false;
                    // Only VodStream, Series and LiveStream items can match. An item of any other
                    // type is never added for a specific category.
                    if (i instanceof VodStream s) inCategory = categoryId.equals(s.getCategoryId());
                    else if (i instanceof Series s) inCategory = categoryId.equals(s.getCategoryId());
                    else if (i instanceof LiveStream l) inCategory = categoryId.equals(l.getCategoryId());

                    if (inCategory) filteredItems.add(i);
                }
            }
        }
    }

    public final int findCategoryIndex(String categoryId) {
        if (categoryItems != null) {
            for (int i = 0; i < categoryItems.size(); i++) {
                Category c = categoryItems.get(i);
                if (c.getCategoryId().equals(categoryId)) {
                    String categoryName = c.getCategoryName();
                    return i;
                }
            }
        }
        return DEFAULT_INDEX;
    }

    /**
     * Converte datas em vários formatos (ou timestamp numérico) para Date.
     */
    public static Date parseDate(String value) {
        // Returns null for null, blank or unparseable input.
        if (value != null && !value.trim().isEmpty()) {
            String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy",
                    "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy", "timestamp"};
            if (value.matches("\\d+")) {
                try {
                    long parsed = Long.parseLong(value);
                    // valores abaixo de 2100-01-01 em segundos são tratados como segundos Unix
                    long millis = parsed < 4102444800L ? parsed * 1000L : parsed;
                    return new Date(millis);
                } catch (NumberFormatException ignored) {}
            }
            // Patterns are tried in order with strict parsing, and the first that parses wins. A
            // value holding only year-month-day fails the first pattern and parses with the
            // second. Month names and parsing follow the device locale.
            for (String format : formats) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                    sdf.setLenient(false);
                    return sdf.parse(value);
                } catch (ParseException | IllegalArgumentException ignored) {}
            }
        }
        return null;
    }

    /**
     * Ordena por data decrescente; valores nulos ou inválidos vão para o fim.
     */
    public static int compareDates(VodTodosActivity activity, String first, String second) {
        try {
            if (first == null && second == null) return 0;
            if (first == null) return 1;
            if (second == null) return -1;
            Date firstDate = parseDate(first);
            Date secondDate = parseDate(second);
            if (firstDate == null && secondDate == null) return 0;
            if (firstDate == null) return 1;
            if (secondDate == null) return -1;
            return secondDate.compareTo(firstDate);
        } catch (Exception e) {
            return second.compareTo(first);
        }
    }

    /**
     * Called with a fetched page. Example: loadedCount 120 plus a page of 80 gives 200 with
     * hasMore true; a page of 30 sets hasMore false. The fields are written on the caller's
     * thread, and only the list update is posted to the UI thread.
     */
    public static void onVodPageLoaded(VodTodosActivity activity, List list, boolean firstPage, boolean resetCount) {
        activity.loading = false;
        if (resetCount) {
            activity.loadedCount = list.size();
        } else {
            activity.loadedCount = list.size() + activity.loadedCount;
        }
        activity.hasMore = list.size() >= 60;
        activity.runOnUiThread(new ListUpdateTask(activity, firstPage, list));
    }

    /**
     * Same bookkeeping as onVodPageLoaded, but the UI update goes through DispatchTask2 instead of
     * ListUpdateTask.
     */
    public static void onSeriesPageLoaded(VodTodosActivity activity, List list, boolean firstPage, boolean resetCount) {
        activity.loading = false;
        if (resetCount) {
            activity.loadedCount = list.size();
        } else {
            activity.loadedCount = list.size() + activity.loadedCount;
        }
        activity.hasMore = list.size() >= 60;
        activity.runOnUiThread(new DispatchTask2(activity, firstPage, list, 4));
    }

    // Inicia o processamento apenas uma vez, quando todas as partes terminaram
    public static void launchAdultIfReady(VodTodosActivity activity, LoadState state) {
        // The check-and-set happens under the state's lock, so the listener threads calling this
        // concurrently start processing at most once, and only after all four flags are true. The
        // thread is started outside the lock.
        synchronized (state) {
            if (state.started || !state.categoriesDone || !state.vodDone || !state.liveDone || !state.seriesDone) {
                return;
            }
            state.started = true;
        }
        new Thread(new TaskRunnable2(activity, 22, state)).start();
    }

    /**
     * Kids processing needs categories, VOD, series and the extra flag, and is started once under
     * the same locking pattern as the adult path.
     */
    public static void launchKidsIfReady(VodTodosActivity activity, KidsLoadState state) {
        synchronized (state) {
            if (state.started || !state.categoriesDone || !state.vodDone || !state.seriesDone || !state.extraDone) {
                return;
            }
            state.started = true;
        }
        new Thread(new VodLoadTask(activity, 4, state)).start();
    }

    public static void launchSeriesIfReady(VodTodosActivity activity, SeriesLoadState state) {
        synchronized (state) {
            if (state.started || !state.categoriesDone || !state.seriesDone) {
                return;
            }
            state.started = true;
        }
        // Results and errors are read after the flag is set and handed to VodTodosLoadTask with
        // mode 1. A failed half arrives as a non-null error alongside a possibly null list.
        List<Category> categories = state.categories;
        List<Series> series = state.series;
        Throwable categoriesError = state.categoriesError;
        Throwable seriesError = state.seriesError;
        new Thread(new VodTodosLoadTask(activity, series, categories, categoriesError, seriesError, 1)).start();
    }

    public static void launchVodIfReady(VodTodosActivity activity, VodLoadState state) {
        synchronized (state) {
            if (state.started || !state.categoriesDone || !state.extraDone) {
                return;
            }
            state.started = true;
        }
        // Same pattern as the series path: the lists and errors gathered in state go to
        // VodTodosLoadTask, here with mode 0.
        List<Category> categories = state.categories;
        List<VodStream> vodStreams = state.vodStreams;
        Throwable categoriesError = state.categoriesError;
        Throwable streamsError = state.streamsError;
        new Thread(new VodTodosLoadTask(activity, vodStreams, categories, categoriesError, streamsError, 0)).start();
    }


    public final void updatePageIndicator() {

        // Example: page index 2 with pageOffset 0 gives 2*12+0+1 = 25, shown as "25/30" for a
        // total of 30. With a total of 20 it is capped to "20/20". With a total of 0 there is no
        // cap, so page 0 shows "1/0".
        int total = ("vod".equals(contentType) || "series".equals(contentType)) && totalCount > 0 ?
                totalCount : filteredItems.size();

        int displayPg = (resultsPager != null ? resultsPager.getCurrentItem() : 0);
        int displayCount = (displayPg * PAGE_ITEMS) + pageOffset + 1;
        if (total > 0) displayCount = Math.min(displayCount, total);
        count.setText(displayCount + "/" + total);
    }

    public boolean showAll = true;

    /**
     * Hides the pager behind the loader, swaps in a snapshot of filteredItems, jumps to page 0
     * without animation, then runs VodActivityTask 300 ms later after the new pages have had time
     * to bind.
     */
    public final void applyAllItems() {
        showLoading();
        showAll = true;
        pagerAdapter.items = new ArrayList<>(filteredItems);
        pagerAdapter.notifyDataSetChanged();
        resultsPager.setCurrentItem(0, false);
        updatePageIndicator();
        resultsPager.postDelayed(new VodActivityTask(this, 3), 300);
    }

    /**
     * Same as applyAllItems except showAll becomes false and a FocusTask is what runs after 300
     * ms.
     */
    public final void applyFilteredItems() {
        showLoading();
        showAll = false;
        pagerAdapter.items = new ArrayList<>(filteredItems);
        pagerAdapter.notifyDataSetChanged();
        resultsPager.setCurrentItem(0, false);
        updatePageIndicator();
        resultsPager.postDelayed(new FocusTask(this, 2, (byte) 0), 300);
    }

    /**
     * The pager must be made focusable before requestFocus can succeed. The FocusTask posted 200
     * ms later runs after the page content is laid out.
     */
    public final void requestPagerFocus() {
        resultsPager.setFocusable(true);
        resultsPager.setFocusableInTouchMode(true);
        resultsPager.requestFocus();
        resultsPager.postDelayed(new FocusTask(this, 5, (byte) 0), 200);
    }

    public final void switchPage(int newPage, boolean goingDown) {

        // Search, filter and category list become unfocusable so the system's focus search cannot
        // jump out of the grid while the page changes. restoreFocusable undoes this.
        navigating = true;

        View btnSearch = findViewById(R.id.search_btn_todos);
        if (btnSearch != null) {
            btnSearch.setFocusable(false);
            btnSearch.setFocusableInTouchMode(false);
        }


        View btnFiltro = findViewById(R.id.btn_filtro_filmes);
        if (btnFiltro != null) {
            btnFiltro.setFocusable(false);
            btnFiltro.setFocusableInTouchMode(false);
        }


        if (categoryList != null) {
            categoryList.setFocusable(false);
            categoryList.setFocusableInTouchMode(false);
            // Blocking descendants keeps category rows from taking focus even though the grid view
            // object itself stays in the hierarchy.
            categoryList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        resultsPager.setFocusable(true);
        resultsPager.setFocusableInTouchMode(true);
        resultsPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        resultsPager.requestFocus();

        // The overlay keeps the pager visible, unlike showLoading, so the new page can be focused
        // while the indicator runs.
        showLoadingOverlay();

        resultsPager.setCurrentItem(newPage, false);

        // The 120 ms delay lets the new page bind before BooleanDispatchTask runs with the
        // direction of travel.
        resultsPager.postDelayed(new BooleanDispatchTask(2, this, goingDown), 120);

    }

    public final void moveFocusAfterPage(int position, boolean goingDown) {
        if (resultsPager == null) {
            navigating = false;
            return;
        }

        // Going down targets the first card. Going up targets min(6, visible - 1): with 12 visible
        // cards that is index 6, the first card of the second row; with 4 visible it is index 3.
        int index = goingDown ? 0 : Math.max(0, Math.min(6, countVisibleItems() - 1));
        // tenta focar só a grade
        boolean moved = focusGridItem(index);

        View focused = getCurrentFocus();
        boolean insidePager = isInPager(focused, resultsPager);

        // Success in either form is handed to moveFocus, which fades the loader and restores
        // focusability.
        if (moved || insidePager) {
            moveFocus(0, goingDown);
            return;
        }

        // fallback: tenta novamente algumas vezes
        if (position < 12) {
            resultsPager.postDelayed(new PageFocusRetryTask(this, goingDown, position, 1), 90);
            return;
        }

        // último recurso: força foco na primeira/última, e ainda assim chama moveFocus
        if (goingDown) {
            focusFirstItemForward();
        } else {
            focusFirstItemBackward();
        }
        moveFocus(0, goingDown);
    }

    /**
     * Tries the first card now. If that fails, eight DelayedFocusTasks are posted at 100, 200 and
     * so on up to 800 ms, so a late-binding page still gets focused.
     */
    public final void focusFirstItemForward() {
        resultsPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        if (!tryFocusFirst()) {
            for (int i = 1; i <= 8; i++) {
                resultsPager.postDelayed(new DelayedFocusTask(this, i, 1), 100 * i);
            }
        }
    }

    /**
     * Mirror of focusFirstItemForward for upward moves: it tries the last-row target, then posts
     * the same eight delayed attempts with direction flag 0.
     */
    public final void focusFirstItemBackward() {
        resultsPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        if (!tryFocusLast()) {
            for (int i = 1; i <= 8; i++) {
                resultsPager.postDelayed(new DelayedFocusTask(this, i, 0), 100 * i);
            }
        }


    }

    /**
     * Tries the first visible card, then asks the pager for focus and targets index 0 again. Any
     * exception is reported as false.
     */
    public final boolean tryFocusFirst() {
        try {
            if (focusFirstVisibleItem()) return true;

            resultsPager.requestFocus();
            if (focusGridItem(0)) return true;
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * The first attempt focuses min(6, n - 1) directly. The second repeats it after giving the
     * pager focus, which can succeed when the page has just bound. It returns false when no card
     * is visible.
     */
    public final boolean tryFocusLast() {
        boolean ok = false;

        try {
            int n = countVisibleItems();
            if (n > 0) {
                ok = focusGridItem(Math.min(6, n - 1));
            }
        } catch (Exception ignored) {}

        if (!ok) {
            try {
                int n = countVisibleItems();
                if (n > 0) {
                    int alvo = Math.min(6, n - 1);

                    resultsPager.requestFocus();

                    if (focusGridItem(alvo)) {
                        return true;
                    }


                }
            } catch (Exception ignored) {}
            return false;

        }

        return true;
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 with a successful result is handled. The three extras are
        // formatted into a toast as given, so absent extras show as null.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            String tipo = data.getStringExtra("extra_tipo");
            String genero = data.getStringExtra("extra_genero");
            String ano = data.getStringExtra("extra_ano");

            Toast.makeText(this,
                    getString(R.string.vod_filters_applied, tipo, genero, ano),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // Estado do carregamento paralelo de séries
    public static final class SeriesLoadState {
        public boolean categoriesDone;
        public boolean seriesDone;
        public boolean started;
        public List<Category> categories;
        public List<Series> series;
        public Throwable categoriesError;
        public Throwable seriesError;
    }
    
    // Estado do carregamento paralelo de conteúdo adulto
    public static final class LoadState {
        public boolean categoriesDone;
        public boolean vodDone;
        public boolean liveDone;
        public boolean seriesDone;
        public boolean started;
        public List<Category> categories;
        public List<VodStream> vodStreams;
        public List<LiveStream> liveStreams;
        public List<Category> seriesCategories;
        public Throwable categoriesError;
        public Throwable streamsError;
    }
    
    // Estado do carregamento paralelo de conteúdo infantil
    public static final class KidsLoadState {
        public boolean categoriesDone;
        public boolean vodDone;
        public boolean seriesDone;
        public boolean started;
        public boolean extraDone;
        public List<Category> categories;
        public List<VodStream> vodStreams;
        public List<Series> series;
        public List<Category> seriesCategories;
        public Throwable categoriesError;
        public Throwable streamsError;
    }

    // Estado do carregamento paralelo de VOD
    public static final class VodLoadState {
        public boolean categoriesDone;
        public boolean extraDone;
        public boolean started;
        public List<Category> categories;
        public List<VodStream> vodStreams;
        public Throwable categoriesError;
        public Throwable streamsError;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Resetting the throttle means a key press is not locked out when the screen returns. A
        // queued focus task is cancelled so it cannot move focus while another activity is in
        // front.
        throttled = false;
        lastActionTime = 0;
        if (pendingFocusTask != null) {
            mainHandler.removeCallbacks(pendingFocusTask);
            pendingFocusTask = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        throttled = false;
        lastActionTime = 0;
        if (pendingFocusTask != null) {
            mainHandler.removeCallbacks(pendingFocusTask);
            pendingFocusTask = null;
        }

        if (mainHandler != null) {
            // Drops every callback still queued on mainHandler, not just pendingFocusTask.
            mainHandler.removeCallbacksAndMessages(null);
        }

        // Detaching the adapters releases their views and bindings along with the activity.
        if (resultsPager != null) resultsPager.setAdapter(null);
        if (categoryList != null) categoryList.setAdapter(null);
    }
    @Override
    public final void onResume() {
        super.onResume();
        // The shared player is stopped whenever this screen comes to the front, for example on
        // returning from a player screen.
        ExoPlayerManager exoplayermanager = ExoPlayerManager.getInstance(this);
        exoplayermanager.stop();
        exoplayermanager.onStop();
    }

    /**
     * Does nothing when the container is missing. The pager becomes INVISIBLE rather than GONE, so
     * its layout size is kept while hidden.
     */
    public final void showLoading () {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            resetLoadingAnimation();
            if (resultsPager != null) {
                resultsPager.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void showLoadingOverlay() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);

            // The container stays semi-transparent over the visible grid. fadeOutLoading later
            // animates this alpha to zero.
            loadingContainer.setAlpha(0.8f);
            // Mostrar loading sem esconder a lista
            resetLoadingAnimation();
            // Garantir que o ViewPager esteja visível
            if (resultsPager != null && resultsPager.getVisibility() != View.VISIBLE) {
                resultsPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The drawable is stopped, cleared and re-set from the resource so the animation begins again
     * from its first frame. Starting it is posted through LoadingAnimationTask so it runs after
     * the image view is attached and laid out.
     */
    public final void resetLoadingAnimation() {
        if (loadingImage != null) {
            if (loadingImage.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
                if (drawable.isRunning()) {
                    drawable.stop();
                }
            }
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.clearAnimation();
            loadingImage.setImageDrawable(null);
            loadingImage.setImageResource(R.drawable.loading_animation);
            loadingImage.post(new LoadingAnimationTask(this, 1, 0));
        }
    }

    public final void hideLoading () {
        if (loadingContainer != null) {
            // The pager is made visible again only inside this branch, so it stays hidden when the
            // container is missing.
            loadingContainer.setVisibility(View.GONE);
            if (loadingImage != null) {
                AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
                if (drawable != null) {
                    drawable.stop();
                }
            }
            if (resultsPager != null) {
                resultsPager.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void fadeOutLoading() {
        if (loadingContainer != null) {
            // A 200 ms alpha fade ends with ViewTask mode 4. VodActivityTask mode 1 is posted 250
            // ms later, after the fade should have finished.
            loadingContainer.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(new ViewTask(this, 4))
                    .start();

            long delay = 250;
            if (loadingImage != null) {
                loadingImage.postDelayed(new VodActivityTask(this, 1), delay);

            }
        }
    }

    /**
     * The label chosen here follows the same content-type mapping as onCreate, where anything
     * unknown counts as movies. It is combined with the category name through the vod_title_format
     * string.
     */
    public final void updateTitle(String categoryName) {
        String tipo;
        if ("series".equals(contentType)) {
            tipo = getString(R.string.vod_label_series);
        } else if ("adult".equals(contentType)) {
            tipo = getString(R.string.vod_label_adult);
        } else if ("kids".equals(contentType)) {
            tipo = getString(R.string.vod_label_kids);
        } else {
            tipo = getString(R.string.vod_label_movies);
        }
        
        titleView.setText(getString(R.string.vod_title_format, tipo, categoryName));
    }

    /**
     * Spacing of focusResultsFromRight's retries, which run at 100, 200 and 300 ms.
     */
    private static final long PAGE_FOCUS_DELAY_MS = 100L;
    /**
     * Cancelled through mainHandler on category clicks, onPause and onDestroy so it cannot move
     * focus at the wrong moment.
     */
    public ActionRunnable pendingFocusTask = null;

    /**
     * Case-insensitive substring match against the keyword list, lowercased with the default
     * locale. A keyword found inside a longer word also counts.
     */
    public static boolean isKidsTitle(String t) {
        if (t == null) return false;
        String s = t.toLowerCase();
        String[] palavrasChaveInfantis = { "desenho", "anime", "animé", "animacao", "animação", "criança", "crianca", "infantil", "infantis", "kids" };
        for (String p : palavrasChaveInfantis) {
            if (s.contains(p)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Same keywords and matching as isKidsTitle, except a null argument throws
     * NullPointerException instead of returning false.
     */
    public static boolean isKidsTitleStrict(String t) {
        String s = t.toLowerCase();
        String[] palavrasChaveInfantis = {"desenho", "anime", "animé", "animacao", "animação", "criança", "crianca", "infantil", "infantis", "kids"};
        for (String p : palavrasChaveInfantis) {
            if (s.contains(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Substring match, so a title containing any listed keyword anywhere is flagged.
     * isRestrictedTitle checks a larger list that also includes these words.
     */
    public static boolean isAdultTitle(String t) {
        if (t == null) return false;
        String s = t.toLowerCase();
        String[] adultKeywords = {"adulto", "adult", "xxx", "+18", "porno", "porn", "sexy", "playboy", "gay", "lésbica", "lesbian", "transsexual","sexual", "sex", "brasileirinhas", "mofos", "hustler", "brazzers", "venus", "erotic"};
        for (String keyword : adultKeywords) {
            if (s.contains(keyword)) return true;
        }
        return false;
    }


    public final boolean focusSelectedCategory () {
        try {
            if (categoryList != null && channelAdapter != null) {
                if (channelAdapter.categories.size() > 0) {


                    // Clamps the stored index to the last row in case the category list shrank. A
                    // smooth selection that throws falls back to an immediate one.
                    int indiceSelecionado = Math.min(currentCategoryIndex, channelAdapter.categories.size() - 1);

                    if (categoryGrid != null) {
                        try {
                            categoryGrid.setSelectedPositionSmooth(indiceSelecionado);
                        } catch (Throwable t) {
                            categoryGrid.setSelectedPosition(indiceSelecionado);
                        }

                    }

                    // The returned value reflects the list's requestFocus, not whether the
                    // selected row view was found; the row is focused only when its view holder is
                    // currently bound.
                    boolean foiFoco = categoryList.requestFocus();

                    RecyclerView.ViewHolder vh = categoryList.findViewHolderForAdapterPosition(indiceSelecionado);
                    if (vh != null) {
                        View filho = vh.itemView;
                        if (filho != null && filho.isFocusable()) {
                            filho.requestFocus();
                        }
                    }
                    return foiFoco;

                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    public final boolean focusFirstVisibleItem () {
        try {
            int total = countVisibleItems();

            // Zero visible cards means the current page is missing or empty, so nothing is
            // focused.
            if (total <= 0) return false;

            int alvo = 0;

            boolean moved = focusGridItem(alvo);
            return moved;

        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Counts VISIBLE cells across all row layouts of the current page. Example: a page whose last
     * four of twelve cells are GONE or INVISIBLE counts 8. Children that are not LinearLayouts are
     * skipped.
     */
    public final int countVisibleItems() {
        View page = getCurrentPage();
        if (page == null) return 0;

        LinearLayout gridLevel = page.findViewById(R.id.page_grid_view);
        if (gridLevel == null) return 0;

        int count = 0;

        int rows = gridLevel.getChildCount();

        for (int r = 0; r < rows; r++) {
            View rowView = gridLevel.getChildAt(r);

            if (!(rowView instanceof LinearLayout)) continue;

            LinearLayout row = (LinearLayout) rowView;
            int columns = row.getChildCount();
            for (int c = 0; c < columns; c++) {
                View item = row.getChildAt(c);
                if (item == null) continue;
                if (item.getVisibility() == View.VISIBLE) count++;
            }
        }
        return count;
    }

    /**
     * ViewPager2 holds a RecyclerView as a child. The page whose adapter position equals the
     * current item is returned; otherwise the first attached child is returned, which can be a
     * neighbouring page during a transition.
     */
    public final View getCurrentPage() {
        if (resultsPager == null) return null;
        RecyclerView innerPager = null;
        int innerPagerCount = resultsPager.getChildCount();
        for (int i = 0; i < innerPagerCount; i++) {
            View child = resultsPager.getChildAt(i);
            if (child instanceof RecyclerView) {
                innerPager = (RecyclerView) child;
                break;
            }
        }
        if (innerPager == null || innerPager.getChildCount() == 0) return null;

        int current = resultsPager.getCurrentItem();
        int count = innerPager.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = innerPager.getChildAt(i);
            int position = innerPager.getChildAdapterPosition(child);
            if (position == current) return child;
        }
        return innerPager.getChildAt(0);
    }

    /**
     * Climbs from the focused view until it reaches one of the grid cells, so a focused descendant
     * inside a card still resolves. Example: row 1, column 2 gives 1*6+2 = 8. It returns -1 when
     * the view is not on the current page.
     */
    public final int getGridIndex(View item) {
        View page = getCurrentPage();
        if (page == null) return -1;

        LinearLayout gridLevel = page.findViewById(R.id.page_grid_view);
        if (gridLevel == null) return -1;

        int row = gridLevel.getChildCount();
        for (int r = 0; r < row; r++) {
            View rowView = gridLevel.getChildAt(r);
            if (!(rowView instanceof LinearLayout)) continue;
            LinearLayout linearLayout = (LinearLayout) rowView;
            int columns = linearLayout.getChildCount();
            for (int c = 0; c < columns; c++) {
                View cell = linearLayout.getChildAt(c);
                if (cell == null) continue;
                View atual = item;
                while (atual != null) {
                    if (atual == cell) {
                        return r * 6 + c;
                    }
                    Object parent = atual.getParent();
                    atual = (parent instanceof View) ? (View) parent : null;
                }
            }
        }
        return -1;
    }

    public final boolean focusGridItem(int index) {
        View page = getCurrentPage();
        if (page == null) return false;

        LinearLayout gridLayout = page.findViewById(R.id.page_grid_view);
        if (gridLayout == null) return false;

        // Example: index 7 maps to row 1, column 1. An index beyond the existing rows or columns
        // leaves alvo null and returns false.
        int row = index / 6;
        int col = index % 6;

        View alvo = null;

        if (row >= 0 && row < gridLayout.getChildCount()) {
            View rowvw = gridLayout.getChildAt(row);
            if (rowvw instanceof LinearLayout) {
                LinearLayout linha = (LinearLayout) rowvw;
                if (col >= 0 && col < linha.getChildCount()) {
                    alvo = linha.getChildAt(col);
                }
            }
        }

        if (alvo == null || alvo.getVisibility() != View.VISIBLE || !alvo.isFocusable()) return false;

        resultsPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        boolean foiFoco = alvo.requestFocus();
        // A failed request is retried once on the next frame through FocusRequester. The method
        // still reports false unless the cell already has focus.
        if (!foiFoco) {
            alvo.post(new FocusRequester(alvo, 0));
        }

        if (foiFoco || alvo.hasFocus()) return true;

        return false;
    }

    /**
     * throttled blocks every later throttledRun call while it is true. onPause and onDestroy reset
     * both fields.
     */
    public boolean throttled = false;
    public long lastActionTime = 0;
    private static final long ACTION_THROTTLE_MS = 500;

    /**
     * An action is dropped when throttled is set or fewer than 500 ms have passed. Example: a run
     * at t=1000 makes a call at t=1400 return immediately. The FocusTask in finally is posted even
     * when the action throws, and such exceptions are swallowed.
     */
    public final void throttledRun(Runnable action) {
        if (resultsPager == null || throttled) return;

        long now = System.currentTimeMillis();
        if (now - lastActionTime <= ACTION_THROTTLE_MS) return;

        throttled = true;
        lastActionTime = now;

        try {
            action.run();
        } catch (Exception e) {
            // Silencioso
        } finally {
            resultsPager.postDelayed(new FocusTask(this, 0, (byte) 0), 150);
        }


    }

    public final void focusCategoryList () {
        if (categoryList != null) {
            categoryList.setFocusable(true);
            categoryList.setFocusableInTouchMode(true);
            // When the category row cannot take focus yet, VodActivityTask mode 2 is posted 100 ms
            // later.
            if (!focusSelectedCategory()) {
                categoryList.postDelayed(new VodActivityTask(this, 2), 100);
            }
        }
    }

    public final void focusResultsFromRight() {
        if (resultsPager == null) return;

        // Focuses the first card right away when possible. Otherwise FocusTasks 1 to 3 are posted
        // at 100, 200 and 300 ms.
        if (focusFirstVisibleItem()) return;

        for (int i = 1; i <= 3; i++) {
            resultsPager.postDelayed(new FocusTask(this, i), PAGE_FOCUS_DELAY_MS * i);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        View currentFocus = getCurrentFocus();
        // Without a focused view there is nothing to route, so the default handling applies.
        if (currentFocus == null) return super.onKeyDown(keyCode, event);

        // Setinha da DIREITA: foco do FILTRO → vai pro grid
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                currentFocus.getId() == R.id.btn_filtro_filmes) {
            focusResultsFromRight();
            return true;
        }

        // Setinha da DIREITA: foco da BUSCA → vai pro grid
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                currentFocus.getId() == R.id.search_btn_todos) {
            focusResultsFromRight();
            return true;
        }

        // Qualquer item da ESQUERDA + seta DIREITA -> vai pro grid
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && categoryList != null) {
            ViewParent parent = currentFocus.getParent();
            while (parent != null) {
                if (parent == categoryList) {
                    focusResultsFromRight();
                    return true;
                }
                parent = parent.getParent();
            }
        }

        // DPAD_DOWN na BUSCA
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                currentFocus.getId() == R.id.search_btn_todos) {
            throttledRun(new ViewTask(this, 1));
            return true;
        }

        // DPAD_DOWN: FILTRO -> CATEGORIAS
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                currentFocus.getId() == R.id.btn_filtro_filmes) {
            focusCategoryList();
            return true;
        }

        // DPAD_UP no FILTRO
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                currentFocus.getId() == R.id.btn_filtro_filmes) {
            throttledRun(new ViewTask(this, 6));
            return true;
        }

        // DPAD_UP na 1a categoria
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && categoryList != null) {
            ViewParent parent = currentFocus.getParent();
            boolean da_lista = false;
            while (parent != null) {
                if (parent == categoryList) {
                    da_lista = true;
                    break;
                }
                parent = parent.getParent();
            }
            if (da_lista) {
                int pos = (categoryGrid != null) ? categoryGrid.getSelectedPosition() : 0;
                if (pos == 0) {
                    throttledRun(new ViewTask(this, 1));
                    return true;
                }
            }
        }

        // Navegação dentro da grade de resultados
        if (isInPager(currentFocus, resultsPager)) {
            try {
                // Seta para baixo (20) e seta para cima (19): troca de página nas bordas
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    ViewPager2 pager = resultsPager;
                    if (pager != null && pagerAdapter != null) {
                        int currentPage = pager.getCurrentItem();
                        int totalPages = pagerAdapter.getItemCount();

                        // Calcular posição no grid ANTES de verificar as bordas
                        View focused = getCurrentFocus();
                        if (focused != null)  {
                            int currentIndex = getGridIndex(focused);
                            if (currentIndex >= 0) {
                                // With two rows per page, any row of 1 or more counts as the
                                // bottom row. Example: index 8 on page 2 of 5 with DOWN calls
                                // switchPage(3, true); on the last page the key is not consumed.
                                int currentRow = currentIndex / 6; // Linha atual (0-1)

                                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && currentRow >= 1) {
                                    // Na última linha com seta para baixo -> vai para próxima página
                                    if (currentPage < totalPages - 1) {
                                        switchPage(currentPage + 1, true); // goingDown = true
                                        return true;
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && currentRow == 0) {
                                    // Na primeira linha com seta para cima -> vai para página anterior
                                    if (currentPage > 0) {
                                        switchPage(currentPage - 1, false); // goingDown = false
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    // Returning false leaves the key to the system, which moves focus within the
                    // page.
                    return false; // não intercepta - deixa o ViewPager2 navegar normalmente
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // borda direita -> volta para o primeiro item da página
                    View focused = getCurrentFocus();
                    if (focused != null) {
                        int currentIndex = getGridIndex(focused);
                        // From the last column (index 5 or 11) RIGHT wraps to the first card,
                        // index 0. The result of focusGridItem decides whether the key is
                        // consumed.
                        if (currentIndex >= 0 && (currentIndex % 6) == 5) {
                            return focusGridItem(0);
                        }
                    }
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    int currentIndex = getGridIndex(currentFocus);
                    // LEFT from the first column (index 0 or 6) returns to the selected category.
                    // Other columns let the system move focus left within the grid.
                    if (currentIndex >= 0 && (currentIndex % 6) == 0) {
                        focusCategoryList();
                        return true;
                    }
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counterpart of switchPage: search, filter and category list become focusable again and
     * category rows may take focus. The pager itself keeps the focusable flag switchPage gave it.
     */
    public final void restoreFocusable() {

        View btnsearch = findViewById(R.id.search_btn_todos);
        if (btnsearch != null) {
            btnsearch.setFocusable(true);
            btnsearch.setFocusableInTouchMode(true);
        }

        View btnFiltro = findViewById(R.id.btn_filtro_filmes);
        if (btnFiltro != null) {
            btnFiltro.setFocusable(true);
            btnFiltro.setFocusableInTouchMode(true);
        }


        if (categoryList != null) {
            categoryList.setFocusable(true);
            categoryList.setFocusableInTouchMode(true);
            categoryList.setDescendantFocusability(VerticalGridView.FOCUS_AFTER_DESCENDANTS);
        }


        resultsPager.setDescendantFocusability(VerticalGridView.FOCUS_AFTER_DESCENDANTS);
    }
    /**
     * index counts attempts. While focus is outside the pager and index is below 5, MoveFocusTask
     * retries after 100 ms. From 5 on, the forced first or last focus runs and FocusTask mode 3 is
     * posted after 250 ms.
     */
    public final void moveFocus(int index, boolean goingDown) {
        fadeOutLoading();

        View focused = getCurrentFocus();
        boolean insidePager = isInPager(focused, resultsPager);


        if (!insidePager) {
            if (goingDown) {
                focusFirstVisibleItem();
            } else {
                try {
                    int n = countVisibleItems();
                    if (n > 0) {
                        int last = Math.min(6, n - 1);
                        focusGridItem(last);
                    }
                } catch (Exception ignored) {}
            }
            focused = getCurrentFocus();
            insidePager = isInPager(focused, resultsPager);
        }

        // Only after focus is confirmed inside the pager are the other targets made focusable
        // again and navigating cleared, so focus cannot escape during the move.
        if (insidePager) {
            restoreFocusable();
            navigating = false;
            return;
        }

        if (index < 5) {
            resultsPager.postDelayed(new MoveFocusTask(this, goingDown, index), 100);
        } else {
            if (goingDown) {
                focusFirstItemForward();
            } else {
                focusFirstItemBackward();
            }
            resultsPager.postDelayed(new FocusTask(this, 3, (byte) 0), 250);
        }
    }

    // --- MovieAdapter.MovieClickListener Implementation ---
    @Override
    public final void onVodClicked(VodStream vodStream) {
        // The detail screen receives only the stream id and is expected to load the rest itself.
        Intent intent = new Intent(this, MovieActivityEspecifica.class);
        intent.putExtra("stream_id", vodStream.getStreamId());
        startActivity(intent);
    }

    @Override
    public final void onSeriesClicked(Series series) {
        // The detail screen receives only the series id, as with movies.
        Intent intent = new Intent(this, SerieActivityEspecifica.class);
        intent.putExtra("series_id", series.getSeriesId());
        startActivity(intent);
    }

    @Override
    public final void onLiveClicked(LiveStream liveStream) {
        if (liveStream != null) {
            String categoryId = liveStream.getCategoryId();
            if (categoryId != null && adultCategoryIds != null) {
                adultCategoryIds.contains(categoryId);
            }
        }

        // The redirect applies only in adult mode and only for channels whose category id is in
        // adultCategoryIds. Other channels fall through to the direct player.
        boolean isAdultContent = contentType.equals("adult");
        if (isAdultContent && liveStream != null) {
            // Verificar se o canal pertence a uma categoria adulta
            String categId = liveStream.getCategoryId();
            if (categId != null && adultCategoryIds != null && adultCategoryIds.contains(categId)) {
                // Se for adulto, redireciona para a tela de canais adultos
                String cname = liveStream.getName();
                int cid = liveStream.getStreamId();

                // Abrir atividade de canais adultos
                Intent intent = new Intent(this, AdultChannelsActivity.class);
                // Only the stream id is passed; the name and id read just above are not sent.
                intent.putExtra("selected_channel_id", liveStream.getStreamId());
                startActivity(intent);
                return;
            }
        }

        SharedPreferences prfs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);

        // Descriptografar a URL do servidor salva
        SharedPreferences.Editor editor = prfs.edit();
        String secretKey = Preconditions.getSecretKey();

        NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();
        String obfuscatedUrl = prfs.getString("server_url", null);

        String servidor = null;
        // Decodes the server address with the same rules as onCreate, reading it again from
        // preferences instead of using serverUrl.
        if (obfuscatedUrl != null) {
            try {
                String decrypted = CodeCipher.decrypt(obfuscatedUrl, secretKey);
                if (decrypted.isEmpty() && obfuscatedUrl.startsWith("U2FsdGVk")) {
                    servidor = null;
                } else {
                    servidor = decrypted;
                }
            } catch (Exception e) {
                if (obfuscatedUrl.startsWith("U2FsdGVk")) {
                    servidor = null;
                } else {
                    servidor = obfuscatedUrl;
                }
            }
        }

        // Get credentials using native method
        String username;
        // A null or failing credential lookup becomes an empty string, so the URL is always built.
        try {
            username = NativeUtils.getUsername(this);
            if (username == null) username = "";
        } catch (Exception e) {
            username = "";
        }

        String password;
        try {
            password = NativeUtils.getPassword(this);
            if (password == null) password = "";
        } catch (Exception e) {
            password = "";
        }

        if (servidor == null) servidor = "";
        int channelId = liveStream.getStreamId();
        // Example: server text S, user U, password P and stream 42 give S/live/U/P/42.ts. With an
        // empty server the URL starts with "/live/".
        String url = servidor + "/live/" + username + "/" + password + "/" + channelId + ".ts";
        String nome = liveStream.getName();

        // Abrir player de TV em tela cheia direto
        Intent tvIntent = new Intent(this, TvPlayerActivity.class);
        tvIntent.putExtra("stream_url", url);
        tvIntent.putExtra("channel_id", liveStream.getStreamId()); // ID do canal
        tvIntent.putExtra("is_adult_content", true); // Marcar como conteúdo adulto

        // Adicionar informações da categoria original
        String originalCategoryId = liveStream.getCategoryId();
        tvIntent.putExtra("source_category_id", originalCategoryId);

        // Obter o nome da categoria original
        String originalCategoryName = null;
        // The category name is looked up by id among the loaded categories and stays null when no
        // entry matches.
        if (originalCategoryId != null && categoryItems != null) {
            for (Category cat : categoryItems) {
                if (originalCategoryId.equals(cat.getCategoryId())) {
                    originalCategoryName = cat.getCategoryName();
                    break;
                }
            }
        }
        tvIntent.putExtra("source_category_name", originalCategoryName);

        startActivity(tvIntent);
    }

    /**
     * Substring match against a wider list than isAdultTitle: the adult terms plus horror,
     * violence, war, crime and drug words. Lowercasing uses the default locale, and a keyword
     * found inside a longer word also counts.
     */
    public static boolean isRestrictedTitle(String t) {
        if (t == null) return false;
        String s = t.toLowerCase();
        String[] restrictive = {
            // Conteúdo adulto
            "adulto", "adult", "xxx", "+18", "18+", "porno", "porn", "sexy", "playboy", "gay", "lésbica", "lesbian", "transsexual", "sexual", "sex", "nude", "naked",
            // Produtoras e termos adultos
            "brasileirinhas", "mofos", "hustler", "brazzers", "venus", "erotic", "sensual",
            // Conteúdo de terror/medo
            "horror", "terror", "scary", "medo", "violência", "violence", "sangue", "blood",
            // Conteúdo de guerra/crime
            "guerra", "war", "crime", "máfia", "mafia", "assassin", "kill", "morte", "death",
            // Conteúdo de drogas/álcool
            "drogas", "drugs", "álcool", "alcohol", "bebida", "drunk", "cigarette", "tabaco"
        };
        for (String r : restrictive) if (s.contains(r)) return true;
        return false;
    }
}
