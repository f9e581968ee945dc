/*
 * Runnable for the history and favourites screen whose action code picks the job. Action 1 shows
 * the progress container and starts action 0 on a new thread. Action 0 deduplicates the
 * watch-history entries, loads each as a Series or VodStream from the database, drops any whose
 * category name contains an adult keyword and posts the list to the UI thread in a
 * HistoricoUpdateTask. Action 2 clears history, favourites or adult favourites according to the
 * screen's label text and posts the outcome in a DispatchTask2; any other action clears the
 * activity's unlocked flag.
 */
package unnamed;

import android.view.View;

import com.example.unitv.model.Category;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.model.WatchHistoryEntry;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class HistoricoTask implements Runnable {
    public final int action;
    public final HistoricoFavoritosActivity activity;

    public HistoricoTask(HistoricoFavoritosActivity historicoFavoritosActivity, int i) {
        this.action = i;
        this.activity = historicoFavoritosActivity;
    }

    @Override
    public final void run() {
        HistoricoFavoritosActivity historicoFavoritosActivity = this.activity;
        switch (this.action) {
            case 0: {
                // LinkedHashMap keeps the DAO's order, so the displayed list follows the order the
                // entries were returned in.
                LinkedHashMap uniqueEntries = new LinkedHashMap();
                // One entry per type and item id, first occurrence wins.
                Iterator it = historicoFavoritosActivity.mainHelper.dao.getEntries().iterator();
                while (it.hasNext()) {
                    WatchHistoryEntry watchHistoryEntry = (WatchHistoryEntry) it.next();
                    // Key example: type vod with item id 42 gives vod_42, so the same id under
                    // series and under vod stays as two entries.
                    String str = watchHistoryEntry.getType() + "_" + watchHistoryEntry.getItemId();
                    if (!uniqueEntries.containsKey(str)) {
                        uniqueEntries.put(str, watchHistoryEntry);
                    }
                }
                ArrayList items = new ArrayList();
                DatabaseProvider holder = DatabaseProvider.getInstance(historicoFavoritosActivity);
                Iterator it2 = uniqueEntries.values().iterator();
                while (it2.hasNext()) {
                    WatchHistoryEntry entry = (WatchHistoryEntry) it2.next();
                    String type = entry.getType();
                    // A null type throws NullPointerException here, ending the task before
                    // anything is posted.
                    type.getClass();
                    if (type.equals("series")) {
                        Series seriesById = holder.database.seriesDao().getBySeriesId(entry.getItemId());
                        if (seriesById != null) {
                            // An item with a null or blank category id skips the adult check and
                            // is kept.
                            if (seriesById.getCategoryId() != null && !seriesById.getCategoryId().trim().isEmpty()) {
                                Category categoryById = holder.database.categoryDao().getCategoryById(seriesById.getCategoryId());
                                // A category id that matches no stored category also keeps the
                                // item.
                                if (categoryById != null && AdultContentFilter.containsAdultKeyword(categoryById.getCategoryName())) {
                                    continue;
                                }
                            }
                            items.add(seriesById);
                        }
                    } else if (type.equals("vod")) {
                        VodStream vodStreamById = holder.database.vodStreamDao().getByStreamId(entry.getItemId());
                        if (vodStreamById != null) {
                            if (vodStreamById.getCategoryId() != null && !vodStreamById.getCategoryId().trim().isEmpty()) {
                                Category vodCategory = holder.database.categoryDao().getCategoryById(vodStreamById.getCategoryId());
                                if (vodCategory != null && AdultContentFilter.containsAdultKeyword(vodCategory.getCategoryName())) {
                                    continue;
                                }
                            }
                            items.add(vodStreamById);
                        }
                    }
                }
                historicoFavoritosActivity.runOnUiThread(new HistoricoUpdateTask(historicoFavoritosActivity, items, 0));
                return;
            }
            case 1: {
                View view = historicoFavoritosActivity.progressContainer;
                if (view != null) {
                    // 0 is View.VISIBLE.
                    view.setVisibility(0);
                }
                new Thread(new HistoricoTask(historicoFavoritosActivity, 0)).start();
                return;
            }
            case 2: {
                // The label text decides what is cleared; the comparisons are exact, so a label
                // with other wording or case reports failure.
                String label = historicoFavoritosActivity.agendaLabel4.getText().toString();
                boolean success;
                try {
                    success = true;
                    if (label.equals("Histórico")) {
                        WatchHistoryRepository watchHistoryRepository = historicoFavoritosActivity.mainHelper;
                        watchHistoryRepository.getClass();
                        // History is deleted by two separate FetchChannelTask threads with code
                        // 23, one per type; they are not awaited, so success is reported once they
                        // are started, not when they finish.
                        new Thread(new FetchChannelTask(watchHistoryRepository, "vod", null, 23)).start();
                        WatchHistoryRepository watchHistoryRepository2 = historicoFavoritosActivity.mainHelper;
                        watchHistoryRepository2.getClass();
                        new Thread(new FetchChannelTask(watchHistoryRepository2, "series", null, 23)).start();
                    } else if (label.equals("Meus Favoritos")) {
                        historicoFavoritosActivity.secondaryHelper.removeAllFavoritesByType("vod");
                        historicoFavoritosActivity.secondaryHelper.removeAllFavoritesByType("series");
                    } else if (label.equals("Favoritos Adultos")) {
                        // Adult favourites are removed by clearing every key in that preferences
                        // file.
                        historicoFavoritosActivity.secondaryHelper.preferences.edit().clear().apply();
                    } else {
                        success = false;
                    }
                } catch (Exception unused) {
                    // An exception from any branch reports failure along with the label.
                    success = false;
                }
                historicoFavoritosActivity.runOnUiThread(new DispatchTask2(historicoFavoritosActivity, success, label, 0));
                return;
            }
            default:
                // Every action code other than 0, 1 and 2 lands here.
                historicoFavoritosActivity.unlocked = false;
                return;
        }
    }
}
