/*
 * Singleton that keeps the visible-championship IDs in the local database, synced from a curation
 * backend, and fetches public highlight and slider lists that are returned without being stored.
 * Championship IDs come from the database while the last sync is under 30 minutes old. Otherwise
 * the backend is queried, the table is replaced, and the sync time is written to the field and
 * SharedPreferences. If the backend fails or returns nothing, the stale table is served, and an
 * empty list is the last resort. Each public fetch is a blocking HttpURLConnection GET parsed with
 * Gson, so Android requires callers to run off the main thread.
 */
package com.example.unitv.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.unitv.db.AppDatabase;
import unnamed.DatabaseProvider;
import com.example.unitv.model.VisibleChampionship;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serviço Singleton para sincronização e gerenciamento de dados de curadoria.
 *
 * RESPONSABILIDADE:
 * - Sincronizar campeonatos visíveis do backend SportsCuration com o banco local
 * - Fornecer dados de destaques e sliders obtidos da API pública
 */
public class SportsCurationService {
    private static final String TAG = "SportsCurationService";
    private static final String PREFS_NAME = "sports_curation_prefs";
    private static final String KEY_LAST_SYNC = "last_sync_timestamp";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which fits in int arithmetic before widening to long.
     */
    private static final long CACHE_VALIDITY_MS = 30 * 60 * 1000; // 30 minutos
    private final String SPORTS_CURATION_BASE_URL;

    /**
     * Created once, under the synchronized getInstance.
     */
    private static SportsCurationService instance;
    private Context context;
    private AppDatabase database;
    private Retrofit retrofit;
    /**
     * A value of 0 means never synced, which makes isCacheValid false because the elapsed time is
     * then the whole epoch.
     */
    private long lastSyncTimestamp = 0;

    private SportsCurationService(Context context) {
        this.context = context.getApplicationContext();
        // The literal address is only the default argument handed to ApiFallbackManager, and its
        // result is fixed for this instance's lifetime.
        this.SPORTS_CURATION_BASE_URL = com.example.unitv.api.ApiFallbackManager.getInstance(this.context).getCurationPanelUrl("http://203.0.113.10:8080/");
        this.database = DatabaseProvider.getInstance(this.context).getDatabase();
        this.lastSyncTimestamp = loadLastSyncTime();

        // Configurar Retrofit para API SportsCuration
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // The lenient Gson serves only the Retrofit converter; the fetch methods below each build
        // their own default Gson.
        Gson gson = new GsonBuilder().setLenient().create();

        // Retrofit rejects a base URL that does not end in "/", so a malformed panel URL makes
        // construction throw.
        retrofit = new Retrofit.Builder()
                .baseUrl(com.example.unitv.api.ApiFallbackManager.getInstance(this.context).getCurationPanelUrl(SPORTS_CURATION_BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Synchronization ensures concurrent first calls create one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized SportsCurationService getInstance(Context context) {
        if (instance == null) {
            instance = new SportsCurationService(context);
        }
        return instance;
    }

    /**
     * Obtém a lista de IDs de campeonatos visíveis.
     *
     * Estratégia:
     * 1. Verifica se cache é válido
     * 2. Se inválido ou vazio, sincroniza com backend
     * 3. Retorna IDs de campeonatos visíveis
     *
     * @return Lista de IDs de campeonatos visíveis
     */
    public List<Integer> getVisibleChampionshipIds() {
        // Non-forced form: a fresh, non-empty cache is used before the backend.
        return getVisibleChampionshipIds(false);
    }

    /**
     * Obtém a lista de IDs de campeonatos visíveis com opção de forçar sincronização.
     *
     * @param forceRefresh Se true, força nova sincronização mesmo com cache válido
     * @return Lista de IDs de campeonatos visíveis
     */
    public List<Integer> getVisibleChampionshipIds(boolean forceRefresh) {
        // Returns IDs from one of three sources in order: fresh cache, backend, stale cache. It
        // never returns null.
        try {
            // Verificar se cache é válido
            if (!forceRefresh && isCacheValid()) {
                // A fresh timestamp with an empty table still falls through to the backend.
                List<VisibleChampionship> cached = database.visibleChampionshipDao().getAllVisibleChampionships();
                if (!cached.isEmpty()) {
                    List<Integer> ids = new ArrayList<>();
                    for (VisibleChampionship champ : cached) {
                        ids.add(champ.getCompetitionId());
                    }
                    Log.d(TAG, "Retornando " + ids.size() + " IDs de campeonatos visíveis do cache");
                    return ids;
                }
            }

            // Cache inválido ou vazio, buscar do backend
            Log.d(TAG, "Buscando do backend SportsCuration (forceRefresh=" + forceRefresh + ")");
            // The fetch catches its own failures and returns an empty list. An empty result is
            // thrown so that the catch below serves the stale cache.
            List<Integer> fetched = fetchVisibleChampionshipsFromBackend();
            if (fetched.isEmpty()) {
                throw new IllegalStateException("Backend não retornou campeonatos visíveis");
            }
            return fetched;

        } catch (Exception e) {
            Log.e(TAG, "Erro ao obter IDs de campeonatos visíveis: " + e.getMessage(), e);
            // Em caso de erro, tentar retornar do cache mesmo que inválido
            try {
                // Runs for any exception above, including the empty-fetch throw and database
                // errors. It reads the table regardless of age, and a second failure is only
                // logged.
                List<VisibleChampionship> cached = database.visibleChampionshipDao().getAllVisibleChampionships();
                if (!cached.isEmpty()) {
                    List<Integer> ids = new ArrayList<>();
                    for (VisibleChampionship champ : cached) {
                        ids.add(champ.getCompetitionId());
                    }
                    Log.w(TAG, "Retornando IDs de campeonatos visíveis do cache (erro na sincronização)");
                    return ids;
                }
            } catch (Exception e2) {
                Log.e(TAG, "Erro ao acessar cache: " + e2.getMessage(), e2);
            }
            // Empty means no backend data and no cached rows.
            return new ArrayList<>();
        }
    }

    /**
     * Busca campeonatos visíveis diretamente do backend SportsCuration.
     * Usa chamada HTTP via HttpURLConnection.
     */
    private List<Integer> fetchVisibleChampionshipsFromBackend() {
        // Returns IDs in backend order and replaces the table only when the response is HTTP 200,
        // has success set, and holds a non-empty competition list. Every other outcome returns an
        // empty list.
        try {
            java.net.HttpURLConnection conn = null;

            // The limit parameter caps the request at 100 competitions; the logged URL omits the
            // query.
            java.net.URL url = new java.net.URL(SPORTS_CURATION_BASE_URL + "api/public/competitions?limit=100");
            Log.d(TAG, "Fazendo requisição para: " + SPORTS_CURATION_BASE_URL + "api/public/competitions");

            conn = (java.net.HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Accept", "application/json");

            // Blocks until the status line arrives; connect or read failures throw IOException,
            // which goes to the first catch.
            int responseCode = conn.getResponseCode();

            if (responseCode == java.net.HttpURLConnection.HTTP_OK) {
                // Ler resposta
                java.util.Scanner scanner = new java.util.Scanner(conn.getInputStream());
                StringBuilder response = new StringBuilder();
                // nextLine drops line breaks, so the body is joined on one line. That is harmless
                // for JSON, since raw breaks only occur as whitespace between tokens.
                while (scanner.hasNextLine()) {
                    response.append(scanner.nextLine());
                }
                scanner.close();

                // Math.min keeps substring in range, so a 50-character body logs all 50 and a
                // 5,000-character one logs 200.
                Log.d(TAG, "Resposta recebida do backend: " + response.substring(0, Math.min(200, response.length())));

                // Parse JSON manual com GSON
                Gson gson = new com.google.gson.Gson();
                com.example.unitv.api.SportsCurationCompetitionsResponse responseObj =
                        gson.fromJson(response.toString(), com.example.unitv.api.SportsCurationCompetitionsResponse.class);

                // Gson yields null for an empty body, so the null check also covers that case.
                if (responseObj != null && responseObj.isSuccess() && responseObj.getData() != null) {
                    List<com.example.unitv.api.SportsCurationCompetitionsResponse.VisibleCompetition> competitions =
                            responseObj.getData().getCompetitions();

                    if (competitions != null && !competitions.isEmpty()) {
                        // Converter para entidades do banco e salvar
                        List<VisibleChampionship> championships = new ArrayList<>();
                        List<Integer> ids = new ArrayList<>();

                        // Each competition becomes an entity and an ID at the same index, keeping
                        // both lists in response order.
                        for (com.example.unitv.api.SportsCurationCompetitionsResponse.VisibleCompetition comp : competitions) {
                            VisibleChampionship champ = new VisibleChampionship(
                                    comp.getCompetitionId(),
                                    comp.getName(),
                                    comp.getCountry()
                            );
                            championships.add(champ);
                            ids.add(comp.getCompetitionId());
                        }

                        // Limpar tabela antiga e inserir novos dados
                        database.visibleChampionshipDao().clear();
                        // Clearing first leaves only this response's set in the table. The sync
                        // time updates only after both calls succeed; an exception from either
                        // skips it and ends in the empty-list return.
                        database.visibleChampionshipDao().insertAll(championships);

                        // Atualizar timestamp de sincronização
                        updateLastSyncTime();

                        Log.i(TAG, "Sincronização bem-sucedida: " + championships.size() + " campeonatos visíveis encontrados");
                        return ids;
                    } else {
                        Log.w(TAG, "Backend retornou lista vazia de campeonatos visíveis");
                    }
                } else {
                    Log.w(TAG, "Resposta inválida do backend SportsCuration");
                }
            } else {
                Log.e(TAG, "Erro HTTP ao buscar campeonatos visíveis: " + responseCode);
            }

            if (conn != null) {
                conn.disconnect();
            }

        } catch (java.io.IOException e) {
            Log.e(TAG, "Erro de rede ao buscar campeonatos visíveis: " + e.getMessage(), e);
        } catch (Exception e) {
            Log.e(TAG, "Erro inesperado ao buscar campeonatos visíveis: " + e.getMessage(), e);
        }
        // getVisibleChampionshipIds treats this empty result as a failure and falls back to the
        // cache.
        return new ArrayList<>();
    }

    /**
     * Busca destaques diretamente da API pública (não salva no banco).
     *
     * @return Lista de destaques
     */
    public List<com.example.unitv.api.SportsCurationDestaquesResponse.SportsCurationDestaque> getPublicHighlights() {
        // Fetches live highlights on every call, with no caching. It returns the parsed list, or
        // an empty list on HTTP error, an invalid body or an exception, and never null.
        try {
            java.net.HttpURLConnection conn = null;

            java.net.URL url = new java.net.URL(SPORTS_CURATION_BASE_URL + "api/public/destaques");
            Log.d(TAG, "Fazendo requisição para: " + url.toString());

            conn = (java.net.HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Accept", "application/json");

            int responseCode = conn.getResponseCode();

            if (responseCode == java.net.HttpURLConnection.HTTP_OK) {
                java.util.Scanner scanner = new java.util.Scanner(conn.getInputStream());
                StringBuilder response = new StringBuilder();
                while (scanner.hasNextLine()) {
                    response.append(scanner.nextLine());
                }
                scanner.close();

                Log.d(TAG, "Resposta recebida do backend (Destaques): " +
                        response.substring(0, Math.min(200, response.length())));

                // Parse JSON
                Gson gson = new com.google.gson.Gson();
                com.example.unitv.api.SportsCurationDestaquesResponse responseObj =
                        gson.fromJson(response.toString(), com.example.unitv.api.SportsCurationDestaquesResponse.class);

                if (responseObj != null && responseObj.isSuccess() && responseObj.getData() != null) {
                    List<com.example.unitv.api.SportsCurationDestaquesResponse.SportsCurationDestaque> destaques =
                            responseObj.getData().getHighlights();

                    Log.i(TAG, "Encontrados " + (destaques != null ? destaques.size() : 0) + " destaques na API");
                    // A missing highlights array becomes an empty list rather than null.
                    return destaques != null ? destaques : new ArrayList<>();
                }
                Log.w(TAG, "Resposta inválida ou sem dados para destaques");
            } else {
                Log.e(TAG, "Erro HTTP ao buscar destaques: " + responseCode);
            }

            if (conn != null) {
                conn.disconnect();
            }

        } catch (Exception e) {
            Log.e(TAG, "Erro ao buscar destaques: " + e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    /**
     * Busca destaques de filmes diretamente da API pública.
     *
     * @return Lista de movie highlights
     */
    public List<com.example.unitv.api.SportsCurationMovieHighlightsResponse.MovieHighlight> getPublicMovieHighlights() {
        // Same request pattern as getPublicHighlights, without logging the body; a missing array
        // also becomes an empty list.
        try {
            java.net.HttpURLConnection conn = null;

            java.net.URL url = new java.net.URL(SPORTS_CURATION_BASE_URL + "api/public/movie-highlights");
            Log.d(TAG, "Fazendo requisição para: " + url.toString());

            conn = (java.net.HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Accept", "application/json");

            int responseCode = conn.getResponseCode();

            if (responseCode == java.net.HttpURLConnection.HTTP_OK) {
                java.util.Scanner scanner = new java.util.Scanner(conn.getInputStream());
                StringBuilder response = new StringBuilder();
                while (scanner.hasNextLine()) {
                    response.append(scanner.nextLine());
                }
                scanner.close();

                // Parse JSON
                Gson gson = new com.google.gson.Gson();
                com.example.unitv.api.SportsCurationMovieHighlightsResponse responseObj =
                        gson.fromJson(response.toString(), com.example.unitv.api.SportsCurationMovieHighlightsResponse.class);

                if (responseObj != null && responseObj.isSuccess() && responseObj.getData() != null) {
                    List<com.example.unitv.api.SportsCurationMovieHighlightsResponse.MovieHighlight> highlights =
                            responseObj.getData().getHighlights();
                    // Null from the parser is replaced with an empty list, so callers need no null
                    // check.
                    return highlights != null ? highlights : new ArrayList<>();
                }
            } else {
                Log.e(TAG, "Erro HTTP ao buscar destaques de filmes: " + responseCode);
            }

            if (conn != null) {
                conn.disconnect();
            }

        } catch (Exception e) {
            Log.e(TAG, "Erro ao buscar destaques de filmes: " + e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    /**
     * Busca sliders de filmes diretamente da API pública.
     *
     * @return Lista de movie sliders
     */
    public List<com.example.unitv.api.SportsCurationMovieSlidersResponse.MovieSlider> getPublicMovieSliders() {
        // Fetches movie sliders the same way, returning an empty list on any failure and never
        // null.
        try {
            java.net.HttpURLConnection conn = null;

            java.net.URL url = new java.net.URL(SPORTS_CURATION_BASE_URL + "api/public/movie-sliders");
            Log.d(TAG, "Fazendo requisição para: " + url.toString());

            conn = (java.net.HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Accept", "application/json");

            int responseCode = conn.getResponseCode();

            if (responseCode == java.net.HttpURLConnection.HTTP_OK) {
                java.util.Scanner scanner = new java.util.Scanner(conn.getInputStream());
                StringBuilder response = new StringBuilder();
                while (scanner.hasNextLine()) {
                    response.append(scanner.nextLine());
                }
                scanner.close();

                // Parse JSON
                Gson gson = new com.google.gson.Gson();
                com.example.unitv.api.SportsCurationMovieSlidersResponse responseObj =
                        gson.fromJson(response.toString(), com.example.unitv.api.SportsCurationMovieSlidersResponse.class);

                if (responseObj != null && responseObj.isSuccess() && responseObj.getData() != null) {
                    List<com.example.unitv.api.SportsCurationMovieSlidersResponse.MovieSlider> sliders =
                            responseObj.getData().getSliders();
                    // A missing sliders array becomes an empty list.
                    return sliders != null ? sliders : new ArrayList<>();
                }
            } else {
                Log.e(TAG, "Erro HTTP ao buscar sliders de filmes: " + responseCode);
            }

            if (conn != null) {
                conn.disconnect();
            }

        } catch (Exception e) {
            Log.e(TAG, "Erro ao buscar sliders de filmes: " + e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    /**
     * Busca destaques de séries públicos (endpoint: /api/public/series-highlights).
     *
     * @return Lista de destaques de séries curados
     */
    public List<com.example.unitv.api.SportsCurationSeriesHighlightsResponse.SeriesHighlight> getPublicSeriesHighlights() {
        // Fetches series highlights the same way, but on a valid response it returns the parsed
        // list as is, which is null when the data has no highlights array.
        try {
            java.net.HttpURLConnection conn = null;

            java.net.URL url = new java.net.URL(SPORTS_CURATION_BASE_URL + "api/public/series-highlights");
            Log.d(TAG, "Fazendo requisição para: " + url.toString());

            conn = (java.net.HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Accept", "application/json");

            int responseCode = conn.getResponseCode();

            if (responseCode == java.net.HttpURLConnection.HTTP_OK) {
                java.util.Scanner scanner = new java.util.Scanner(conn.getInputStream());
                StringBuilder response = new StringBuilder();
                while (scanner.hasNextLine()) {
                    response.append(scanner.nextLine());
                }
                scanner.close();

                // Parse JSON
                Gson gson = new com.google.gson.Gson();
                com.example.unitv.api.SportsCurationSeriesHighlightsResponse responseObj =
                        gson.fromJson(response.toString(), com.example.unitv.api.SportsCurationSeriesHighlightsResponse.class);

                if (responseObj != null && responseObj.isSuccess() && responseObj.getData() != null) {
                    List<com.example.unitv.api.SportsCurationSeriesHighlightsResponse.SeriesHighlight> highlights =
                            responseObj.getData().getHighlights();
                    Log.d(TAG, "Recebidos " + (highlights != null ? highlights.size() : 0) + " destaques de séries");
                    // Returned without substituting an empty list, so callers must handle null
                    // here.
                    return highlights;
                }
            } else {
                Log.e(TAG, "Erro HTTP ao buscar destaques de séries: " + responseCode);
            }

            if (conn != null) {
                conn.disconnect();
            }

        } catch (Exception e) {
            Log.e(TAG, "Erro ao buscar destaques de séries: " + e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    /**
     * Busca sliders de séries públicos (endpoint: /api/public/series-sliders).
     *
     * @return Lista de sliders de séries curados
     */
    public List<com.example.unitv.api.SportsCurationSeriesSlidersResponse.SeriesSlider> getPublicSeriesSliders() {
        // Fetches series sliders the same way; like series highlights, a valid response without a
        // sliders array yields null rather than an empty list.
        try {
            java.net.HttpURLConnection conn = null;

            java.net.URL url = new java.net.URL(SPORTS_CURATION_BASE_URL + "api/public/series-sliders");
            Log.d(TAG, "Fazendo requisição para: " + url.toString());

            conn = (java.net.HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Accept", "application/json");

            int responseCode = conn.getResponseCode();

            if (responseCode == java.net.HttpURLConnection.HTTP_OK) {
                java.util.Scanner scanner = new java.util.Scanner(conn.getInputStream());
                StringBuilder response = new StringBuilder();
                while (scanner.hasNextLine()) {
                    response.append(scanner.nextLine());
                }
                scanner.close();

                // Parse JSON
                Gson gson = new com.google.gson.Gson();
                com.example.unitv.api.SportsCurationSeriesSlidersResponse responseObj =
                        gson.fromJson(response.toString(), com.example.unitv.api.SportsCurationSeriesSlidersResponse.class);

                if (responseObj != null && responseObj.isSuccess() && responseObj.getData() != null) {
                    List<com.example.unitv.api.SportsCurationSeriesSlidersResponse.SeriesSlider> sliders =
                            responseObj.getData().getSliders();
                    Log.d(TAG, "Recebidos " + (sliders != null ? sliders.size() : 0) + " sliders de séries");
                    // May be null when data carries no sliders array.
                    return sliders;
                }
            } else {
                Log.e(TAG, "Erro HTTP ao buscar sliders de séries: " + responseCode);
            }

            if (conn != null) {
                conn.disconnect();
            }

        } catch (Exception e) {
            Log.e(TAG, "Erro ao buscar sliders de séries: " + e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    /**
     * Verifica se o cache de campeonatos visíveis é válido.
     */
    private boolean isCacheValid() {
        // Uses the in-memory timestamp, not SharedPreferences.
        long now = System.currentTimeMillis();
        long elapsed = now - lastSyncTimestamp;
        // Synced 29 minutes ago gives 1,740,000 ms, which is valid; 31 minutes gives 1,860,000,
        // which is invalid. A clock set back before the last sync makes elapsed negative, so the
        // cache counts as valid.
        boolean valid = elapsed < CACHE_VALIDITY_MS;
        // Integer division truncates, so 125,000 ms logs as 2 minutes.
        Log.d(TAG, "Cache válido: " + valid + " (última sync: " + (elapsed / 1000 / 60) + " minutos atrás)");
        return valid;
    }

    /**
     * Força uma atualização da lista de campeonatos visíveis.
     */
    public void refreshVisibleChampionships() {
        // Blocks on the network like any forced fetch and discards the returned IDs; on failure
        // the stale table is left as it is.
        Log.d(TAG, "Forçando atualização da lista de campeonatos visíveis");
        // The forced call skips the cache and queries the backend. The timestamp is updated only
        // after a successful sync.
        getVisibleChampionshipIds(true);
    }

    /**
     * Obtém informações sobre o status da sincronização.
     */
    public SyncInfo getSyncInfo() {
        // The timestamp is read from SharedPreferences while isCacheValid uses the field. These
        // agree after a sync, because apply updates the in-memory preferences at once.
        long timestamp = loadLastSyncTime();
        int cachedCount = database.visibleChampionshipDao().getCount();
        return new SyncInfo(
                timestamp > 0,
                timestamp,
                cachedCount,
                isCacheValid()
        );
    }

    // ==================== PRIVATE METHODS ====================

    private long loadLastSyncTime() {
        // Returns 0 when no sync has been stored yet.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_LAST_SYNC, 0);
    }

    private void updateLastSyncTime() {
        // The field changes first, so isCacheValid sees the new time at once, while apply writes
        // to disk in the background.
        lastSyncTimestamp = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_LAST_SYNC, lastSyncTimestamp).apply();
        Log.d(TAG, "Timestamp de sincronização atualizado: " + lastSyncTimestamp);
    }

    /**
     * Classe modelo para informação de sincronização.
     */
    public static class SyncInfo {
        /**
         * An immutable snapshot taken when built; only getLastSyncFormatted reads the clock again.
         */
        private final boolean hasEverSynced;
        private final long lastSyncTimestamp;
        private final int cachedCount;
        private final boolean cacheValid;

        public SyncInfo(boolean hasEverSynced, long lastSyncTimestamp, int cachedCount, boolean cacheValid) {
            this.hasEverSynced = hasEverSynced;
            this.lastSyncTimestamp = lastSyncTimestamp;
            this.cachedCount = cachedCount;
            this.cacheValid = cacheValid;
        }

        public boolean hasEverSynced() {
            return hasEverSynced;
        }

        public long getLastSyncTimestamp() {
            return lastSyncTimestamp;
        }

        public int getCachedCount() {
            return cachedCount;
        }

        public boolean isCacheValid() {
            return cacheValid;
        }

        /**
         * Truncates to the largest whole unit: 45 minutes gives "45 minutos atrás", 150 minutes
         * gives "2 horas atrás", and 3,000 minutes is 50 hours, which gives "2 dias atrás".
         */
        public String getLastSyncFormatted() {
            if (!hasEverSynced) return "Nunca";
            // Measured from now, so the text changes with each call even though the snapshot
            // fields do not.
            long minutes = (System.currentTimeMillis() - lastSyncTimestamp) / 1000 / 60;
            if (minutes < 60) return minutes + " minutos atrás";
            long hours = minutes / 60;
            if (hours < 24) return hours + " horas atrás";
            long days = hours / 24;
            return days + " dias atrás";
        }
    }
}
