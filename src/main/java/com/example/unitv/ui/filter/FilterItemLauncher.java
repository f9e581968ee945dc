/*
 * Opens the detail screen for a chosen filter result, started from the held FilterActivity.
 * VOD_STREAM items go to the movie screen with their id as "stream_id". Every other type goes to
 * the series screen with the id as "series_id".
 */
package com.example.unitv.ui.filter;

import android.content.Intent;

import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.series.SerieActivityEspecifica;

public final class FilterItemLauncher {
    public final FilterActivity activity;

    public FilterItemLauncher(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    public final void launchItem(FilterActivity.FilterItem item) {
        Intent intent;
        int state = FilterActivity.initialState;
        FilterActivity.FilterItem.Type type = item.type;
        int id = item.id;
        if (type == FilterActivity.FilterItem.Type.VOD_STREAM) {
            intent = new Intent(this.activity, MovieActivityEspecifica.class);
            intent.putExtra("stream_id", id);
        } else {
            intent = new Intent(this.activity, SerieActivityEspecifica.class);
            intent.putExtra("series_id", id);
        }
        this.activity.startActivity(intent);
    }
}
