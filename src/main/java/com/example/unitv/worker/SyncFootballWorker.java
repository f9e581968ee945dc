/*
 * Keeps the local football competition and game tables in step with a remote sports API, in the
 * background. doWork builds a Retrofit client, then runs syncCompetitions before syncGames,
 * because syncGames builds its requests from the competitions already stored. After both steps it
 * deletes rows older than one week. Both sync steps compare an MD5 of the fetched list with the
 * hash kept in the football_hashes preferences and write only when it changes. fetchGames,
 * runStartCheck and enqueue are static helpers that work without a worker instance.
 */
package com.example.unitv.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.api.FootballApi;
import com.example.unitv.db.AppDatabase;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.DatabaseProvider;
import unnamed.SportsCurationRepository;
import unnamed.StartCheckRunnable;

/**
 * Worker para sincronização de dados de futebol em background.
 *
 * - Busca competições e jogos da API 365scores.
 * - Verifica alterações via MD5 antes de persistir (evita I/O desnecessário).
 * - Remove competições e jogos antigos (> 7 dias).
 * - Salvaguarda: se nenhuma competição visível vier da API,
 *   apaga competições e jogos locais para evitar jogos sem competições (FK).
 */
public class SyncFootballWorker extends Worker {

    public SyncFootballWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Enfileira uma sincronização única de futebol.
     */
    public static void enqueue(@NonNull Context context) {
        // Each call enqueues a new one-time request without a unique-work name, so repeated calls
        // can queue several runs.
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(SyncFootballWorker.class).build());
    }

    /**
     * Verificação de inicialização do app, executada numa thread em background
     * para não interromper o app.
     */
    public static void runStartCheck(@NonNull android.content.Context context) {
        // The preferences file and the current time are passed to StartCheckRunnable, which runs
        // on its own named thread; this method returns at once.
        android.content.SharedPreferences appMeta = context.getSharedPreferences("football_app_start_check", android.content.Context.MODE_PRIVATE);

        new Thread(new StartCheckRunnable(context, appMeta, System.currentTimeMillis()), "FootballAppStartCheck").start();
    }

    /**
     * Busca e salva os jogos das competições informadas (sem competições).
     */
    public static void fetchGames(AppDatabase db, ArrayList<String> compIds) {
        try {
            // Builds its own client with the fixed base URL rather than the fallback-resolved URL
            // that doWork uses.
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://webws.365scores.com/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            FootballApi api = retrofit.create(FootballApi.class);

            java.util.ArrayList<com.example.unitv.model.FootballGame> globalGames = new java.util.ArrayList<>();

            // IDs are sent ten per request as a comma-joined list. For 23 IDs this requests
            // indices 0-9, 10-19 and 20-22, sleeping 100 ms between requests but not after the
            // last.
            for (int i = 0; i < compIds.size(); i += 10) {
                int end = Math.min(i + 10, compIds.size());
                java.util.List<String> batchIds = compIds.subList(i, end);
                StringBuilder compQueryParam = new StringBuilder();
                for (int j = 0; j < batchIds.size(); j++) {
                    if (j > 0) compQueryParam.append(",");
                    compQueryParam.append(batchIds.get(j));
                }

                retrofit2.Response<com.example.unitv.api.FootballGamesResponse> gResp = api.getGames(5, 31, "America/Sao_Paulo", 21, compQueryParam.toString()).execute();
                // A failed or empty response skips that batch and keeps the games from the other
                // batches.
                if (gResp.isSuccessful() && gResp.body() != null) {
                    if (gResp.body().getGames() != null) {
                        globalGames.addAll(gResp.body().getGames());
                    }
                }
                if (end < compIds.size()) Thread.sleep(100);
            }

            // Copies the nested competitor name, ID and score onto the game's flat fields; a null
            // competitor or score leaves the matching field as parsed.
            for (com.example.unitv.model.FootballGame g : globalGames) {
                if (g.getHomeCompetitorApi() != null) {
                    g.setHomeTeam(g.getHomeCompetitorApi().getName());
                    g.setHomeTeamId(g.getHomeCompetitorApi().getId());
                    if (g.getHomeCompetitorApi().getScore() != null)
                        g.setHomeScore(g.getHomeCompetitorApi().getScore().intValue());
                }
                if (g.getAwayCompetitorApi() != null) {
                    g.setAwayTeam(g.getAwayCompetitorApi().getName());
                    g.setAwayTeamId(g.getAwayCompetitorApi().getId());
                    if (g.getAwayCompetitorApi().getScore() != null)
                        g.setAwayScore(g.getAwayCompetitorApi().getScore().intValue());
                }
            }

            // Inserts without clearing first, and an empty result leaves the table unchanged; any
            // exception, including an interrupted sleep, is swallowed.
            if (!globalGames.isEmpty()) {
                db.footballGameDao().insertAll(globalGames);
            }
        } catch (Exception e) {
            // Erro ignorado: dados do cache local continuarão sendo exibidos
        }
    }

    /**
     * Sincroniza jogos de TODAS as competições cadastradas localmente.
     * Executado no doWork() do Worker.
     */
    public static void syncGames(FootballApi api, AppDatabase db, android.content.SharedPreferences prefs) {
        try {
            java.util.List<com.example.unitv.model.FootballCompetition> allComps = db.footballCompetitionDao().getAllCompetitions();
            // With no stored competitions there is nothing to query, so the games table and its
            // hash stay as they are.
            if (allComps.isEmpty()) return;

            java.util.ArrayList<com.example.unitv.model.FootballGame> allGames = new java.util.ArrayList<>();

            for (int i = 0; i < allComps.size(); i += 10) {
                int end = Math.min(i + 10, allComps.size());
                java.util.List<com.example.unitv.model.FootballCompetition> batch = allComps.subList(i, end);
                StringBuilder compQueryParam = new StringBuilder();
                for (int j = 0; j < batch.size(); j++) {
                    if (j > 0) compQueryParam.append(",");
                    compQueryParam.append(batch.get(j).getId());
                }

                retrofit2.Response<com.example.unitv.api.FootballGamesResponse> gResp = api.getGames(5, 31, "America/Sao_Paulo", 21, compQueryParam.toString()).execute();
                if (gResp.isSuccessful() && gResp.body() != null) {
                    if (gResp.body().getGames() != null) {
                        allGames.addAll(gResp.body().getGames());
                    }
                }
                // Unlike fetchGames, this pauses 100 ms after every batch, including the last.
                Thread.sleep(100);
            }

            for (com.example.unitv.model.FootballGame g : allGames) {
                if (g.getHomeCompetitorApi() != null) {
                    g.setHomeTeam(g.getHomeCompetitorApi().getName());
                    g.setHomeTeamId(g.getHomeCompetitorApi().getId());
                    if (g.getHomeCompetitorApi().getScore() != null) g.setHomeScore(g.getHomeCompetitorApi().getScore().intValue());
                }
                if (g.getAwayCompetitorApi() != null) {
                    g.setAwayTeam(g.getAwayCompetitorApi().getName());
                    g.setAwayTeamId(g.getAwayCompetitorApi().getId());
                    if (g.getAwayCompetitorApi().getScore() != null) g.setAwayScore(g.getAwayCompetitorApi().getScore().intValue());
                }
            }

            // The hash is taken over the list's string form before any reserved flag is set, so
            // only API data decides whether a write happens. An empty result never writes, which
            // keeps the stored games when the API returns nothing.
            String newGameHash    = md5Hex(allGames.toString());
            String oldGamesHash   = prefs.getString("hash_games", "");
            if (!newGameHash.equals(oldGamesHash) && !allGames.isEmpty()) {
                // Every new game whose ID is already stored is marked reserved, whatever flag the
                // stored copy had; the clear below then drops stored games that were not fetched
                // again.
                java.util.ArrayList<com.example.unitv.model.FootballGame> localGames = db.footballGameDao().getAll();
                java.util.HashSet<Integer> reservedIds = new java.util.HashSet<>();
                for (com.example.unitv.model.FootballGame lg : localGames) reservedIds.add(lg.getId());
                for (com.example.unitv.model.FootballGame g : allGames) {
                    if (reservedIds.contains(g.getId())) g.setReserved(true);
                }

                db.footballGameDao().clear();
                db.footballGameDao().insertAll(allGames);
                // The hash is saved only after the insert, so an exception during the write leaves
                // the old hash and the next run tries again.
                prefs.edit().putString("hash_games", newGameHash).apply();
            }

        } catch (Exception e) {
            // Erro ignorado: jogos do cache local continuarão sendo exibidos
        }
    }

    /**
     * Sincroniza competições e jogos e remove dados com mais de uma semana.
     */
    @NonNull
    @Override
    public final Result doWork() {
        Context context = getApplicationContext();
        try {
            AppDatabase db = DatabaseProvider.from(context).database;
            // Hashes live in their own preferences file, shared by syncCompetitions and syncGames
            // across runs.
            android.content.SharedPreferences prefs = context.getSharedPreferences("football_hashes", android.content.Context.MODE_PRIVATE);

            // Cria Retrofit em background (não na thread principal)
            new okhttp3.logging.HttpLoggingInterceptor()
                    .setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .build();

            // The base URL comes from ApiFallbackManager with the fixed address as its argument;
            // an invalid URL throws here, and the catch below asks WorkManager to retry.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiFallbackManager.getInstance(context).getCurationPanelUrl("https://webws.365scores.com/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            FootballApi api = retrofit.create(FootballApi.class);

            // Both sync methods catch their own exceptions, so the run still succeeds when the
            // network fails; only setup errors reach the retry below.
            syncCompetitions(api, db, prefs);
            syncGames(api, db, prefs);

            // --- Limpeza de dados obsoletos (> 1 semana = 604.800.000 ms) ---
            try {
                // The L suffixes make the multiplication long, so the cutoff is exactly one week
                // in milliseconds before now.
                long oneWeekAgo = System.currentTimeMillis() - (7L * 24L * 60L * 60L * 1000L);
                db.footballCompetitionDao().deleteOldCompetitions(oneWeekAgo);
                db.footballGameDao().deleteByTimestamp(oneWeekAgo);
                db.footballGameDao().deleteByTimestamp(oneWeekAgo);
            } catch (Exception ignored) {
                // Falha na limpeza não deve sabotar o sucesso principal do Worker
            }
            return Result.success();

        } catch (Exception e) {
            return Result.retry();
        }
    }

    /**
     * Sincroniza competições visíveis com a API 365scores.
     *
     * Regras de negócio:
     *  - Jogos NUNCA devem existir sem uma competição correspondente (FK).
     *  - Só competições da lista de IDs visíveis são salvas.
     *  - A limpeza deleta os jogos cuja competição não está na lista de IDs visíveis.
     */
    public final void syncCompetitions(FootballApi api, AppDatabase db, android.content.SharedPreferences prefs) {
        // Takes the visible IDs from SportsCurationRepository and fetches active competitions for
        // a three-day window. It keeps only visible competitions whose country appears in the
        // response. An exception or an unsuccessful response leaves the stored data as it was.
        try {
            // 1) IDs visíveis
            SportsCurationRepository cur =
                    SportsCurationRepository.getInstance(getApplicationContext());
            java.util.ArrayList<Integer> visibleIds = cur.loadVisibleCompetitionIds(false);

            // With no visible IDs, the competition and game tables are cleared and their stored
            // hashes removed.
            if (visibleIds.isEmpty()) {
                db.footballCompetitionDao().clear();
                db.footballGameDao().clear();
                // Removing both hashes makes the next sync with visible IDs write its data even if
                // it matches what was stored earlier.
                prefs.edit().remove("hash_competitions").remove("hash_games").apply();
                return;
            }

            // 2) Faixa de datas: hoje → hoje + 2 dias (jogos de hoje, amanhã e depois)
            java.text.DateFormat df = new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.getDefault());
            java.util.Calendar cal = java.util.Calendar.getInstance();
            // Calendar.add rolls over month and year ends, so a window that starts on the last day
            // of a month ends on the 2nd of the next.
            String dateFrom = df.format(cal.getTime());
            cal.add(java.util.Calendar.DATE, 2);
            String dateTo   = df.format(cal.getTime());

            // 3) Chama API com a faixa de 2 dias
            retrofit2.Response<com.example.unitv.api.FootballCompetitionsResponse> response =
                    api.getActiveCompetitions(5, 31, "America/Sao_Paulo", 21, 1, dateFrom, dateTo, false, false, false)
                           .execute();

            if (response.isSuccessful() && response.body() != null) {
                com.example.unitv.api.FootballCompetitionsResponse body = response.body();

                // 4) Constrói lista completa da API
                java.util.ArrayList<com.example.unitv.model.FootballCompetition> apiComps = new java.util.ArrayList<>();
                java.util.Map<String, String> countryMap = new java.util.HashMap<>();

                if (body.getCountries() != null) {
                    for (com.example.unitv.api.FootballCompetitionsResponse.CountryInfo c : body.getCountries()) {
                        countryMap.put(c.getId(), c.getName());
                    }
                }
                if (body.getCompetitions() != null) {
                    for (com.example.unitv.api.FootballCompetitionsResponse.CompetitionInfo c : body.getCompetitions()) {
                        // countryMap is keyed by string, so the competition's countryId goes
                        // through String.valueOf before the lookup; a competition whose country is
                        // not listed in the response is dropped.
                        String countryName = countryMap.get(String.valueOf(c.getCountryId()));
                        if (countryName != null) {
                            apiComps.add(new com.example.unitv.model.FootballCompetition(
                                    c.getId(), c.getName(), c.getCountryId(), countryName));
                        }
                    }
                }

                // 5) Filtra só competições visíveis → essas vão para o banco
                java.util.ArrayList<com.example.unitv.model.FootballCompetition> competitions = new java.util.ArrayList<>();
                for (com.example.unitv.model.FootballCompetition c : apiComps) {
                    // If the API returns none of the visible IDs, this list is empty, and the
                    // branch below clears both tables when the hash has changed.
                    if (visibleIds.contains(c.getId())) {
                        competitions.add(c);
                    }
                }

                // 6) Hash das competições visíveis — detecta mudanças
                String newHash = md5Hex(competitions.toString());
                String oldHash = prefs.getString("hash_competitions", "");

                // An unchanged hash skips every write, including the game cleanup below.
                if (!newHash.equals(oldHash)) {
                    if (!competitions.isEmpty()) {
                        db.footballCompetitionDao().clear();
                        db.footballCompetitionDao().insertAll(competitions);

                        // 7) Remove jogos cuja competição NÃO está visível
                        db.footballGameDao().updateAll(visibleIds);
                    } else {
                        // An empty visible result clears games as well as competitions, so no game
                        // is left without its competition; removing the games hash makes the next
                        // games sync write anew.
                        db.footballCompetitionDao().clear();
                        db.footballGameDao().clear();
                        prefs.edit().remove("hash_games").apply();
                    }
                    // The new hash is stored in both branches, so the same empty result does not
                    // clear the tables again on later runs.
                    prefs.edit().putString("hash_competitions", newHash).apply();
                }
            }

        } catch (Exception e) {
            // Erro ignorado: competições do cache local continuarão sendo exibidas
        }
    }

    /**
     * Returns 32 lowercase hex characters for the 16-byte MD5 digest; b & 0xff turns a negative
     * byte such as -1 into 255, printed as ff. getBytes uses the platform default charset, and if
     * MD5 is unavailable the string's hashCode in decimal is returned instead.
     */
    public static String md5Hex(String data) {
        try {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            md5.update(data.getBytes());
            byte[] digest = md5.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(data.hashCode());
        }
    }
}
