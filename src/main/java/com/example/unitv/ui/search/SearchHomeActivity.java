/*
 * Search screen driven by an on-screen keyboard: letter, digit and other key buttons feed an
 * EditText whose system soft keyboard is turned off, and matches are listed in a five-column grid
 * backed by SearchResultAdapter. The filterType read from the launching intent decides which DAO
 * queries searchAll runs and how updateSearchTitle words the heading. startSearch clears the grid
 * on the calling thread and starts a background thread running DispatchTask2. Only the latest
 * thread is kept, and stopSearchThread interrupts it on a new search and in onDestroy. Kids and
 * adult modes narrow DAO results by keyword matching on lower-cased names.
 */
package com.example.unitv.ui.search;

import com.eaigo.tv.site.R;

import unnamed.AudioSelectionRunnable;
import unnamed.ButtonClickListener;
import unnamed.DatabaseProvider;
import unnamed.DispatchTask2;
import unnamed.EditTextClickListener;
import unnamed.FullscreenActivity;
import unnamed.KeyboardToggleListener;
import unnamed.LetterKeyClickListener;
import unnamed.MediaFactoryAdapter;
import unnamed.SearchResultAdapter;
import unnamed.SearchCallback;
import unnamed.SearchTouchListener;
import unnamed.ViewClickAction;
import unnamed.ViewClickHandler;

@androidx.media3.common.util.UnstableApi
public class SearchHomeActivity extends FullscreenActivity {
    public static final int defaultIndex = 0;
    /**
     * Column count for both the leanback grid and the GridLayoutManager fallback in onCreate.
     */
    private static final int RESULT_COLUMNS = 5;
    /**
     * Created in onCreate only when results_container exists; startSearch clears its items before
     * each search.
     */
    public SearchResultAdapter adapter;
    public com.example.unitv.db.AppDatabase database;
    public androidx.recyclerview.widget.RecyclerView resultsView;
    public android.os.Handler handler;
    /**
     * Set only when results_container is a VerticalGridView. Otherwise it stays null and
     * resultsView is used with a GridLayoutManager.
     */
    public androidx.leanback.widget.VerticalGridView gridView;
    /**
     * Pending runnable that onDestroy removes from handler.
     */
    public AudioSelectionRunnable searchRunnable;
    /**
     * Thread running DispatchTask2, or null after stopSearchThread has stopped a live one.
     */
    public java.lang.Thread searchThread;
    /**
     * Set at the start of startSearch and cleared by stopSearchThread.
     */
    public boolean searching;
    public java.lang.String filterType;

    /**
     * Same defaults that onCreate falls back to when the intent carries no filter.
     */
    public SearchHomeActivity() {
        this.searching = false;
        this.filterType = "all";
    }

    // Expects a lower-case name; matches adult-content keywords
    public static boolean isAdultName(java.lang.String name) {
        // A null name returns false. Matching is a plain substring test, so a keyword anywhere in
        // the text counts: for "sexta-feira" the keyword "sex" is found at the start and the
        // method returns true. The loop stops at the first hit.
        if (name != null) {
            java.lang.String[] keywords = {"adulto", "adult", "xxx", "+18", "porno", "porn", "sexy", "playboy", "gay",
                    "l\u00e9sbica", "lesbica", "lesbian", "transsexual", "sexual", "sex", "brasileirinhas", "mofos",
                    "hustler", "brazzers", "sex prive", "venus", "sexy hot", "sextreme", "sexprive", "anal", "buceta",
                    "erotic"};
            for (java.lang.String keyword : keywords) {
                if (name.contains(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null series or null name returns false. The lower-cased name must contain a kids keyword
     * and must not match isAdultName; because the adult test runs on the whole name, keyword order
     * does not matter. Example: "Anime Adulto" becomes "anime adulto" and hits "anime", then
     * isAdultName finds "adulto", so the result is false.
     */
    public static boolean isKidsSeries(com.example.unitv.model.Series s) {
        if (s == null) {
            return false;
        }
        java.lang.String name;
        if (s.getName() == null) {
            return false;
        } else {
            // Lower-casing is required here because both keyword lists and isAdultName match only
            // lower-case text.
            name = s.getName().toLowerCase();
        }
        java.lang.String[] keywords = {"desenho", "anime", "anim\u00e9", "animacao", "anima\u00e7\u00e3o",
                "crian\u00e7a", "crianca", "infantil", "infantis", "kids"};
        for (java.lang.String keyword : keywords) {
            java.lang.String kw = keyword;
            if (name.contains(kw)) {
                if (isAdultName(name)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule and keyword list as isKidsSeries, applied to a VodStream name; a change to one
     * list has to be repeated in the other.
     */
    public static boolean isKidsStream(com.example.unitv.model.VodStream v) {
        if (v == null) {
            return false;
        }
        java.lang.String name;
        if (v.getName() == null) {
            return false;
        } else {
            name = v.getName().toLowerCase();
        }
        java.lang.String[] keywords = {"desenho", "anime", "anim\u00e9", "animacao", "anima\u00e7\u00e3o",
                "crian\u00e7a", "crianca", "infantil", "infantis", "kids"};
        for (java.lang.String keyword : keywords) {
            java.lang.String kw = keyword;
            if (name.contains(kw)) {
                if (isAdultName(name)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * interrupt() only sets the thread's interrupt flag and does not wait for the thread to end. A
     * thread that has already finished stays referenced in searchThread until startSearch replaces
     * it. searching is reset to false whether or not a thread was stopped.
     */
    public final void stopSearchThread() {
        if (this.searchThread != null && this.searchThread.isAlive()) {
            this.searchThread.interrupt();
            this.searchThread = null;
        }
        this.searching = false;
    }

    public final void updateSearchTitle(java.lang.String query) {
        android.widget.TextView titleView = findViewById(R.id.textView12);
        if (titleView != null) {
            java.lang.String title;
            // An empty query shows the typing prompt instead; for example, filterType "kids" gives
            // "Digite para pesquisar em Kids" in quotes.
            if (query.isEmpty()) {
                    if ("all".equals(filterType)) {
                        title = "\"Digite para pesquisar\"";
                    } else {
                        java.lang.String typeLabel;
                        java.lang.String s = filterType;
                        switch (s) {
                            case "vod": typeLabel = "Filmes"; break;
                            case "series": typeLabel = "Séries"; break;
                            case "kids": typeLabel = "Kids"; break;
                            case "adult": typeLabel = "Adulto"; break;
                            default: typeLabel = "Todos"; break;
                        }
                        title = "\"Digite para pesquisar em " + typeLabel + "\"";
                    }
            } else {
                if ("all".equals(filterType)) {
                    title = "\"" + query + "\"";
                } else {
                    java.lang.String typeLabel;
                    java.lang.String s = filterType;
                    switch (s) {
                        case "vod": typeLabel = "Filmes"; break;
                        case "series": typeLabel = "Séries"; break;
                        case "kids": typeLabel = "Kids"; break;
                        case "adult": typeLabel = "Adulto"; break;
                        default: typeLabel = "Todos"; break;
                    }
                    title = "\"" + query + "\" em " + typeLabel;
                }
            }
            titleView.setText(title);
        }
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home);

        // filterType is read before updateSearchTitle runs, so the first prompt already names the
        // filter. Without the search_filter_type extra, "all" mode is used.
        android.content.Intent intent = getIntent();
        if (intent != null && intent.hasExtra("search_filter_type")) {
            filterType = intent.getStringExtra("search_filter_type");
        } else {
            filterType = "all";
        }

        database = DatabaseProvider.getInstance(getApplicationContext()).database;
        // Handler bound to the main looper; onDestroy uses it to drop a pending searchRunnable.
        handler = new android.os.Handler(android.os.Looper.getMainLooper());
        resultsView = findViewById(R.id.results_container);
        // startSearch needs the adapter created here, so the layout must contain
        // results_container.
        if (resultsView != null) {
            adapter = new SearchResultAdapter(this);
            // The adapter also gets a direct reference to this activity through its activity
            // field.
            adapter.activity = this;
            // A leanback VerticalGridView takes the column count itself and is made focusable. Any
            // other RecyclerView gets a GridLayoutManager with the same RESULT_COLUMNS.
            if (resultsView instanceof androidx.leanback.widget.VerticalGridView) {
                gridView = (androidx.leanback.widget.VerticalGridView) resultsView;
                gridView.setNumColumns(RESULT_COLUMNS);
                gridView.setFocusable(true);
                gridView.setFocusableInTouchMode(true);
                gridView.setAdapter(adapter);
            } else {
                resultsView.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(this, RESULT_COLUMNS));
                resultsView.setAdapter(adapter);
            }
        }

        // Shows the empty-query prompt for the current filter before anything is typed.
        updateSearchTitle("");

        android.view.View letterA = findViewById(R.id.a_btn);
        if (letterA != null) {
            // Focus on the A key is posted rather than requested at once, so it runs from the
            // message queue after onCreate has finished.
            letterA.post(new FocusRunnable(letterA));
        }

        android.widget.EditText searchInput = findViewById(R.id.editTextText);
        if (searchInput != null) {
            // The system keyboard is kept from opening on focus; the on-screen key buttons below
            // are given this same EditText instead.
            searchInput.setShowSoftInputOnFocus(false);
            searchInput.setOnTouchListener(new SearchTouchListener());
            searchInput.addTextChangedListener(new SearchCallback(this));
        }

        int[] letterIds = {R.id.a_btn, R.id.b_btn, R.id.c_btn, R.id.d_btn, R.id.e_btn, R.id.f_btn, R.id.g_btn,
                R.id.h_btn, R.id.i_btn, R.id.j_btn, R.id.k_btn, R.id.l_btn, R.id.m_btn, R.id.n_btn, R.id.o_btn,
                R.id.p_btn, R.id.q_btn, R.id.r_btn, R.id.s_btn, R.id.t_btn, R.id.u_btn, R.id.v_btn, R.id.w_btn,
                R.id.x_btn, R.id.y_btn, R.id.z_btn};
        // The loop bound 26 has to match the length of letterIds. Each key's character is the
        // upper-cased first letter of its resource entry name, so R.id.a_btn yields "A"; renaming
        // an id changes the character passed to its listener.
        for (int i = 0; i < 26; i++) {
            int id = letterIds[i];
            android.view.View button = findViewById(id);
            if (button != null) {
                java.lang.String letter = getResources().getResourceEntryName(id).substring(0, 1).toUpperCase();
                button.setOnClickListener(new ViewClickAction(searchInput, 5, letter));
            }
        }

        int[] numberIds = {R.id.one_btn, R.id.two_btn, R.id.three_btn, R.id.four_btn, R.id.five_btn, R.id.six_btn,
                R.id.seven_btn, R.id.eight_btn, R.id.nine_btn, R.id.zero_btn};
        for (int i = 0; i < 10; i++) {
            int id = numberIds[i];
            android.view.View btn = findViewById(id);
            // zero_btn sits at index 9, so the digits run 1 to 9 and then 0; for i = 4 the digit
            // is "5".
            java.lang.String digit = (i == 9) ? "0" : String.valueOf(i + 1);
            if (btn != null) {
                btn.setOnClickListener(new LetterKeyClickListener(searchInput, 3, digit));
            }
        }

        android.view.View trashBtn = findViewById(R.id.trash_btn);
        if (trashBtn != null && searchInput != null) {
            trashBtn.setOnClickListener(new EditTextClickListener(searchInput, 0));
        }

        android.view.View backspaceBtn = findViewById(R.id.backspace_btn);
        if (backspaceBtn != null && searchInput != null) {
            backspaceBtn.setOnClickListener(new ButtonClickListener(9, searchInput));
        }

        android.view.View lettersKeyboard = findViewById(R.id.letters_keyboard);
        android.view.View numbersKeyboard = findViewById(R.id.numbers_keyboard);
        // The letters keyboard starts visible and the numbers keyboard hidden. Both views are
        // handed to KeyboardToggleListener at the end of onCreate.
        if (lettersKeyboard != null && numbersKeyboard != null) {
            lettersKeyboard.setVisibility(android.view.View.VISIBLE);
            numbersKeyboard.setVisibility(android.view.View.GONE);
        }

        android.view.View spaceBtn = findViewById(R.id.space_btn);
        if (spaceBtn != null && searchInput != null) {
            spaceBtn.setOnClickListener(new ViewClickHandler(5, searchInput));
        }

        android.view.View spaceNumbersBtn = findViewById(R.id.space_numbers_btn);
        if (spaceNumbersBtn != null && searchInput != null) {
            spaceNumbersBtn.setOnClickListener(new EditTextClickListener(searchInput, 1));
        }

        android.view.View buscarBtn = findViewById(R.id.buscar_btn);
        if (buscarBtn != null && searchInput != null) {
            buscarBtn.setOnClickListener(new ViewClickAction(this, 6, searchInput));
        }

        android.view.View charBtn = findViewById(R.id.char_btn);
        android.widget.ImageView keyboardIcon = findViewById(R.id.icon_keyboard_changer);
        // The toggle is wired only when the button, both keyboards and the icon all exist.
        if (charBtn != null && lettersKeyboard != null && numbersKeyboard != null && keyboardIcon != null) {
            charBtn.setOnClickListener(new KeyboardToggleListener(lettersKeyboard, numbersKeyboard, keyboardIcon));
        }
    }

    /**
     * Stops a running search thread and removes any pending searchRunnable from the main-thread
     * handler, so a queued searchRunnable cannot run after destruction.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopSearchThread();
        if (handler != null && searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    /**
     * Each time the screen returns to the foreground, the shared ExoPlayerManager instance gets
     * stop() and then onStop().
     */
    @Override
    public final void onResume() {
        super.onResume();
        com.example.unitv.ui.components.players.ExoPlayerManager pm = com.example.unitv.ui.components.players.ExoPlayerManager.getInstance(this);
        pm.stop();
        pm.onStop();
    }

    // Clears the current results and runs the search on a background thread
    public final void startSearch(java.lang.String query, boolean fullList) {
        // The flag rejects a call made while this one is still setting up. stopSearchThread below
        // resets it to false, so once the new thread has started, a further call is accepted and
        // replaces that thread.
        if (searching) return;
        searching = true;

        updateSearchTitle(query);
        // Clearing and notifying the adapter happen on the calling thread, so startSearch has to
        // be called on the UI thread, as RecyclerView adapters require.
        adapter.items.clear();
        adapter.notifyDataSetChanged();

        stopSearchThread();
        // The previous thread is interrupted before the new one is stored, so searchThread refers
        // to the latest search.
        searchThread = new java.lang.Thread(new DispatchTask2(this, query, fullList));
        searchThread.start();
    }

    /**
     * Collects results for the current filterType in order. "all" and any unrecognised value give
     * live, then VOD, then series items, while "kids" and "adult" use the filtered helpers. The
     * query is wrapped with "%" on both sides through MediaFactoryAdapter.concat and passed to
     * each DAO searchByName call. Each helper catches its own exceptions, so one failing source
     * keeps the other sources' items. The outer catch covers a null filterType, whose switch
     * throws, and then returns an empty list.
     */
    public final java.util.ArrayList searchAll(java.lang.String query) {
        java.util.ArrayList results = new java.util.ArrayList();
        java.lang.String pattern = MediaFactoryAdapter.concat("%", query, "%");
        java.lang.String st = filterType;
        try {
            switch (st) {
                case "all": addLiveResults(pattern, results); addVodResults(pattern, results); addSeriesResults(pattern, results); break;
                case "vod": addVodResults(pattern, results); break;
                case "series": addSeriesResults(pattern, results); break;
                case "kids": addKidsResults(pattern, results); break;
                case "adult": addAdultResults(pattern, results); break;
                default: addLiveResults(pattern, results); addVodResults(pattern, results); addSeriesResults(pattern, results); break;
            }
        } catch (java.lang.Exception ignored) {
        }
        return results;
    }

    /**
     * Adds one SearchResultItem per matching live stream. Any exception from the DAO or the loop
     * is swallowed, and the items added before it are kept.
     */
    public final void addLiveResults(java.lang.String pattern, java.util.ArrayList results) {
        try {
            java.util.ArrayList<com.example.unitv.model.LiveStream> liveList = database.liveStreamDao().searchByName(pattern);
            for (com.example.unitv.model.LiveStream liveStream : liveList) {
                results.add(new com.example.unitv.model.SearchResultItem(liveStream));
            }
        } catch (java.lang.Exception ignored) {
        }
    }

    /**
     * Same pattern as addLiveResults, for VOD streams.
     */
    public final void addVodResults(java.lang.String pattern, java.util.ArrayList results) {
        try {
            java.util.ArrayList<com.example.unitv.model.VodStream> vodList = database.vodStreamDao().searchByName(pattern);
            for (com.example.unitv.model.VodStream vodStream : vodList) {
                results.add(new com.example.unitv.model.SearchResultItem(vodStream));
            }
        } catch (java.lang.Exception ignored) {
        }
    }

    /**
     * Same pattern as addLiveResults, for series.
     */
    public final void addSeriesResults(java.lang.String pattern, java.util.ArrayList results) {
        try {
            java.util.ArrayList<com.example.unitv.model.Series> seriesList = database.seriesDao().searchByName(pattern);
            for (com.example.unitv.model.Series series : seriesList) {
                results.add(new com.example.unitv.model.SearchResultItem(series));
            }
        } catch (java.lang.Exception ignored) {
        }
    }

    /**
     * VOD matches are kept only if isKidsStream accepts them, then series matches only if
     * isKidsSeries does. Both queries share one try block, so an exception in the VOD part also
     * skips the series query.
     */
    public final void addKidsResults(java.lang.String pattern, java.util.ArrayList results) {
        try {
            java.util.ArrayList<com.example.unitv.model.VodStream> vodList = database.vodStreamDao().searchByName(pattern);
            for (com.example.unitv.model.VodStream vodStream : vodList) {
                if (isKidsStream(vodStream)) {
                    results.add(new com.example.unitv.model.SearchResultItem(vodStream));
                }
            }

            java.util.ArrayList<com.example.unitv.model.Series> seriesList = database.seriesDao().searchByName(pattern);
            for (com.example.unitv.model.Series search : seriesList) {
                if (isKidsSeries(search)) {
                    results.add(new com.example.unitv.model.SearchResultItem(search));
                }
            }
        } catch (java.lang.Exception ignored) {
        }
    }

    /**
     * Adult mode checks VOD and live streams but not series, keeping items whose lower-cased name
     * passes isAdultName. Both queries share one try block, so a VOD failure also skips the live
     * query.
     */
    public final void addAdultResults(java.lang.String pattern, java.util.ArrayList results) {
        try {
            java.util.ArrayList<com.example.unitv.model.VodStream> vodList = database.vodStreamDao().searchByName(pattern);
            for (com.example.unitv.model.VodStream vodStream : vodList) {
                if (vodStream != null) {
                    vodStream.getCategoryId();
                }
                // A null stream is skipped, and a null name is tested as an empty string, which
                // never matches.
                if (vodStream != null && isAdultName(vodStream.getName() != null ? vodStream.getName().toLowerCase() : "")) {
                    results.add(new com.example.unitv.model.SearchResultItem(vodStream));
                }
            }

            java.util.ArrayList<com.example.unitv.model.LiveStream> liveList = database.liveStreamDao().searchByName(pattern);
            for (com.example.unitv.model.LiveStream liveStream : liveList) {
                if (liveStream != null) {
                    liveStream.getCategoryId();
                }
                if (liveStream != null && isAdultName(liveStream.getName() != null ? liveStream.getName().toLowerCase() : "")) {
                    results.add(new com.example.unitv.model.SearchResultItem(liveStream));
                }
            }
        } catch (java.lang.Exception ignored) {
        }
    }
}
