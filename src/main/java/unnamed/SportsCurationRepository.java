/*
 * Shared access point for a curation web service that lists sports competitions, highlights,
 * sliders and per-game streams. getInstance lazily creates one repository holding the application
 * context, the app database and the last competition sync time stored in SharedPreferences. Each
 * fetch method builds a URL from getSportsCurationBaseUrl, downloads text through fetchBody and
 * parses it with Gson. Network errors, parse errors and unsuccessful responses become an empty
 * list or null instead of an exception. Competition ids are the only cached result:
 * fetchCompetitionIds replaces the visible championship table and records the sync time, and
 * loadVisibleCompetitionIds serves that table for 30 minutes and as a fallback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.api.GameStreamsResponse;
import com.example.unitv.api.SportsCurationCompetitionsResponse;
import com.example.unitv.api.SportsCurationDestaquesResponse;
import com.example.unitv.api.SportsCurationMovieHighlightsResponse;
import com.example.unitv.api.SportsCurationMovieSlidersResponse;
import com.example.unitv.api.SportsCurationSeriesHighlightsResponse;
import com.example.unitv.api.SportsCurationSeriesSlidersResponse;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.VisibleChampionship;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SportsCurationRepository {
    /**
     * Set only by getInstance, which is synchronized so that concurrent first calls create a
     * single instance.
     */
    public static SportsCurationRepository instance;
    public final Context context;
    public final AppDatabase database;
    /**
     * Wall-clock milliseconds of the last successful competition fetch, or 0 when none is stored.
     * It is read back from preferences, so the cache age carries across restarts.
     */
    public long lastSyncTimestamp = 0;

    public SportsCurationRepository(Context context) {
        // The application context is kept rather than the caller's, so the static instance never
        // holds on to an activity.
        this.context = context.getApplicationContext();
        this.database = DatabaseProvider.get(this.context).database;
        SharedPreferences prefs = this.context.getSharedPreferences("sports_curation_prefs", 0);
        this.lastSyncTimestamp = prefs.getLong("last_sync_timestamp", 0L);
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();
        Gson gson = new GsonBuilder().setLenient().create();
        // The Retrofit instance is built but not kept
        new Retrofit.Builder().baseUrl("http://203.0.113.10:8080/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    /**
     * The first caller's context creates the instance; contexts passed in later calls are ignored.
     */
    public static synchronized SportsCurationRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SportsCurationRepository(context);
        }
        return instance;
    }

    public final String getSportsCurationBaseUrl() {
        // The configured panel URL takes priority. The built-in default serves as the fallback
        // argument and replaces a null or blank result.
        String panelUrl = ApiFallbackManager.getInstance(this.context).getCurationPanelUrl("http://203.0.113.10:8080/");
        if (panelUrl == null || panelUrl.trim().isEmpty()) {
            panelUrl = "http://203.0.113.10:8080/";
        }
        String baseUrl = panelUrl.trim();
        // A trailing slash is guaranteed, so callers append paths such as api/public/destaques
        // directly.
        if (!baseUrl.endsWith("/")) {
            return baseUrl + "/";
        }
        return baseUrl;
    }

    public final String fetchBody(String fullUrl) throws IOException {
        String raw = HttpClientHelper.fetchString(this.context, fullUrl, 15, 15);
        // A null result becomes an IOException carrying the URL, so callers never receive null. An
        // empty string is still returned as is, which is why callers test isEmpty.
        if (raw == null) {
            throw new IOException("Resposta vazia ou HTTP erro: " + fullUrl);
        }
        return raw;
    }

    /**
     * Returns the parsed streams for one game, or null when neither lookup produced a response.
     */
    public final GameStreamsResponse fetchStreams(int competitionId, int fixtureId, String homeTeam, String awayTeam, String kickoff) {
        String baseUrl = getSportsCurationBaseUrl();
        GameStreamsResponse gameResponse = null;
        String fixtureUrl = null;
        // First look the game up by competition, teams and kickoff time
        if (competitionId > 0 && homeTeam != null && !homeTeam.trim().isEmpty() && awayTeam != null && !awayTeam.trim().isEmpty()) {
            StringBuilder builder = new StringBuilder(!baseUrl.endsWith("/") ? baseUrl.concat("/") : baseUrl);
            builder.append("api/public/games/by-fixture/streams?competitionId=");
            builder.append(competitionId);
            builder.append("&timeCasa=");
            // Names are trimmed and encoded as form parameters, so for example "Team A" is
            // appended as Team+A. If encoding throws, the trimmed text is used unencoded.
            String home = homeTeam.trim();
            try {
                home = URLEncoder.encode(home, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            builder.append(home);
            builder.append("&timeVisitante=");
            String away = awayTeam.trim();
            try {
                away = URLEncoder.encode(away, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            builder.append(away);
            String formattedDate = null;
            // kickoff is optional. TimeUtil.parseDate reads it, and it is rewritten without an
            // offset in the time zone held by GameStreamsUtil. A blank or unparsable value just
            // leaves out dataHora.
            if (kickoff != null && !kickoff.trim().isEmpty()) {
                Date date = TimeUtil.parseDate(kickoff.trim());
                if (date != null) {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                    format.setTimeZone(GameStreamsUtil.saoPauloTimeZone);
                    formattedDate = format.format(date);
                }
            }
            if (formattedDate != null) {
                builder.append("&dataHora=");
                try {
                    formattedDate = URLEncoder.encode(formattedDate, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                builder.append(formattedDate);
            }
            fixtureUrl = builder.toString();
        }
        GameStreamsResponse fixtureResponse = null;
        if (fixtureUrl != null) {
            try {
                String body = fetchBody(fixtureUrl);
                // An empty body leaves fixtureResponse null, the same as a fetch or parse failure.
                if (!body.isEmpty()) {
                    fixtureResponse = GameStreamsUtil.normalizeStreams(new Gson().fromJson(body, GameStreamsResponse.class));
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Fall back to the game id endpoint when the fixture lookup gave no streams
        if ((fixtureResponse == null || !fixtureResponse.isSucesso() || fixtureResponse.getStreams() == null
                || fixtureResponse.getStreams().isEmpty()) && fixtureId > 0 && competitionId > 0) {
            // The id joins both numbers with a dash; for example, 12 and 345 request
            // api/public/games/12-345/streams.
            String gameId = competitionId + "-" + fixtureId;
            try {
                String body = fetchBody(getSportsCurationBaseUrl() + "api/public/games/" + gameId + "/streams");
                if (!body.isEmpty()) {
                    gameResponse = GameStreamsUtil.normalizeStreams(new Gson().fromJson(body, GameStreamsResponse.class));
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // The fallback result is returned when it has streams, or when there was no fixture
            // response at all, in which case it may be null. Otherwise the fixture response is
            // kept even though it has no streams.
            if ((gameResponse != null && gameResponse.isSucesso() && gameResponse.getStreams() != null
                    && !gameResponse.getStreams().isEmpty()) || fixtureResponse == null) {
                return gameResponse;
            }
        }
        // Reached when the fixture response had streams, or when a non-positive id skipped the
        // fallback. Also reached when the fallback found no streams while a fixture response
        // existed.
        return fixtureResponse;
    }

    public final ArrayList<Integer> fetchCompetitionIds() {
        AppDatabase db = this.database;
        try {
            // limit=100 is sent to the server as the page size.
            String jsonStr = fetchBody(getSportsCurationBaseUrl() + "api/public/competitions?limit=100");
            Gson gson = new Gson();
            SportsCurationCompetitionsResponse response = gson.fromJson(jsonStr, SportsCurationCompetitionsResponse.class);
            if (response != null && response.isSuccess() && response.getData() != null) {
                List<SportsCurationCompetitionsResponse.VisibleCompetition> competitions = response.getData().getCompetitions();
                if (competitions != null && !competitions.isEmpty()) {
                    ArrayList<VisibleChampionship> entities = new ArrayList<>();
                    ArrayList<Integer> ids = new ArrayList<>();
                    for (SportsCurationCompetitionsResponse.VisibleCompetition competition : competitions) {
                        // Each competition yields one cached row and one id, in the order the
                        // server sent them.
                        entities.add(new VisibleChampionship(competition.getCompetitionId(), competition.getName(), competition.getCountry()));
                        ids.add(Integer.valueOf(competition.getCompetitionId()));
                    }
                    // The table is cleared and refilled only after a successful response with a
                    // non-empty list. Any error or empty list leaves the old rows and the sync
                    // time unchanged and returns an empty list.
                    db.visibleChampionshipDao().clear();
                    db.visibleChampionshipDao().insertAll(entities);
                    saveSyncTimestamp();
                    return ids;
                }
            }
        } catch (IOException e) {
            e.getMessage();
        } catch (Exception e2) {
            e2.getMessage();
        }
        return new ArrayList<>();
    }

    /**
     * Updates the field and the preference together. apply writes asynchronously, so the field is
     * the value read within this process.
     */
    public final void saveSyncTimestamp() {
        this.lastSyncTimestamp = System.currentTimeMillis();
        this.context.getSharedPreferences("sports_curation_prefs", 0).edit().putLong("last_sync_timestamp", this.lastSyncTimestamp).apply();
    }

    public final List<SportsCurationDestaquesResponse.SportsCurationDestaque> fetchHighlights() {
        try {
            String fullUrl = getSportsCurationBaseUrl() + "api/public/destaques";
            String jsonStr = fetchBody(fullUrl);
            Gson gson = new Gson();
            SportsCurationDestaquesResponse response = gson.fromJson(jsonStr, SportsCurationDestaquesResponse.class);
            // Both the success flag and data are required, and a null list is returned as an empty
            // one.
            if (response != null && response.isSuccess() && response.getData() != null) {
                List<SportsCurationDestaquesResponse.SportsCurationDestaque> highlights = response.getData().getHighlights();
                if (highlights != null) {
                    return highlights;
                }
                return new ArrayList();
            }
            return new ArrayList();
        } catch (Exception e) {
            e.getMessage();
            return new ArrayList();
        }
    }

    public final List<SportsCurationSeriesHighlightsResponse.SeriesHighlight> fetchSeriesHighlights() {
        try {
            String fullUrl = getSportsCurationBaseUrl() + "api/public/series-highlights";
            String jsonStr = fetchBody(fullUrl);
            Gson gson = new Gson();
            SportsCurationSeriesHighlightsResponse response = gson.fromJson(jsonStr, SportsCurationSeriesHighlightsResponse.class);
            if (response != null && response.isSuccess() && response.getData() != null) {
                // The list is returned without a null check, so data without highlights yields
                // null rather than an empty list.
                return response.getData().getHighlights();
            }
            return new ArrayList();
        } catch (Exception e) {
            e.getMessage();
            return new ArrayList();
        }
    }

    public final List<SportsCurationSeriesSlidersResponse.SeriesSlider> fetchSeriesSliders() {
        try {
            String fullUrl = getSportsCurationBaseUrl() + "api/public/series-sliders";
            String jsonStr = fetchBody(fullUrl);
            Gson gson = new Gson();
            SportsCurationSeriesSlidersResponse response = gson.fromJson(jsonStr, SportsCurationSeriesSlidersResponse.class);
            if (response != null && response.isSuccess() && response.getData() != null) {
                // As with series highlights, a null sliders list is passed through as null.
                return response.getData().getSliders();
            }
            return new ArrayList();
        } catch (Exception e) {
            e.getMessage();
            return new ArrayList();
        }
    }

    public final List<SportsCurationMovieHighlightsResponse.MovieHighlight> fetchMovieHighlights() {
        try {
            String fullUrl = getSportsCurationBaseUrl() + "api/public/movie-highlights";
            String jsonStr = fetchBody(fullUrl);
            Gson gson = new Gson();
            SportsCurationMovieHighlightsResponse response = gson.fromJson(jsonStr, SportsCurationMovieHighlightsResponse.class);
            if (response != null && response.isSuccess() && response.getData() != null) {
                List<SportsCurationMovieHighlightsResponse.MovieHighlight> highlights = response.getData().getHighlights();
                if (highlights != null) {
                    return highlights;
                }
                return new ArrayList();
            }
            return new ArrayList();
        } catch (Exception e) {
            e.getMessage();
            return new ArrayList();
        }
    }

    public final List<SportsCurationMovieSlidersResponse.MovieSlider> fetchMovieSliders() {
        try {
            String fullUrl = getSportsCurationBaseUrl() + "api/public/movie-sliders";
            String jsonStr = fetchBody(fullUrl);
            Gson gson = new Gson();
            SportsCurationMovieSlidersResponse response = gson.fromJson(jsonStr, SportsCurationMovieSlidersResponse.class);
            if (response != null && response.isSuccess() && response.getData() != null) {
                List<SportsCurationMovieSlidersResponse.MovieSlider> sliders = response.getData().getSliders();
                if (sliders != null) {
                    return sliders;
                }
                return new ArrayList();
            }
            return new ArrayList();
        } catch (Exception e) {
            e.getMessage();
            return new ArrayList();
        }
    }

    public final ArrayList<Integer> loadVisibleCompetitionIds(boolean forceRefresh) {
        AppDatabase db = this.database;
        try {
            // Without forceRefresh, stored rows are used when the last sync is under 1,800,000 ms
            // (30 minutes) old and the table is not empty. For example, a sync ten minutes ago
            // returns the stored ids with no network call. A stored time of 0 is always too old.
            if (!forceRefresh) {
                long timeSinceLastSync = System.currentTimeMillis() - this.lastSyncTimestamp;
                if (timeSinceLastSync < 1800000) {
                    List<VisibleChampionship> cachedEntities = db.visibleChampionshipDao().getAllVisibleChampionships();
                    if (!cachedEntities.isEmpty()) {
                        ArrayList<Integer> ids = new ArrayList<>();
                        for (VisibleChampionship entity : cachedEntities) {
                            ids.add(Integer.valueOf(entity.getCompetitionId()));
                        }
                        return ids;
                    }
                }
            }
            // fetchCompetitionIds catches its own errors. An empty result therefore falls back to
            // the cached rows below.
            ArrayList<Integer> fetchedIds = fetchCompetitionIds();
            if (fetchedIds.isEmpty()) {
                throw new IOException("Lista de competicoes vazia");
            }
            return fetchedIds;
        } catch (Exception e) {
            e.getMessage();
            try {
                // This fallback ignores the 30-minute age and forceRefresh: any stored rows,
                // however old, are returned. A database error here yields an empty list.
                List<VisibleChampionship> cachedEntities2 = db.visibleChampionshipDao().getAllVisibleChampionships();
                if (!cachedEntities2.isEmpty()) {
                    ArrayList<Integer> ids2 = new ArrayList<>();
                    for (VisibleChampionship entity2 : cachedEntities2) {
                        ids2.add(Integer.valueOf(entity2.getCompetitionId()));
                    }
                    return ids2;
                }
            } catch (Exception e2) {
                e2.getMessage();
            }
            return new ArrayList<>();
        }
    }
}
