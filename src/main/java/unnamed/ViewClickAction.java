/*
 * One click listener whose behaviour is chosen by an action code given at construction. Target and
 * argument are cast to the types that code expects. Codes 0 to 6 cover choosing an aspect ratio,
 * opening a football game, playing an episode, changing a filter query, forwarding a game click,
 * inserting a symbol into a text field and starting a search. Any other code opens a series page
 * from a slider. Callers must pass types that match the code, or the casts throw on click.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.unitv.model.AspectRatioOption;
import com.example.unitv.model.FootballGame;
import com.example.unitv.model.Series;
import com.example.unitv.model.SeriesInfo;
import com.example.unitv.ui.filter.FilterActivity;
import com.example.unitv.ui.jogos.CalendarioJogosActivity;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.example.unitv.ui.search.SearchHomeActivity;
import com.example.unitv.ui.series.SerieActivityEspecifica;

import java.util.ArrayList;

public final class ViewClickAction implements View.OnClickListener {
    public final int action;
    public final Object argument;
    public final Object target;

    public ViewClickAction(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                AspectRatioAdapter aspectRatioAdapter = (AspectRatioAdapter) this.target;
                AspectRatioOption option = (AspectRatioOption) this.argument;
                // Without a listener nothing changes, not even the selection marks.
                if (aspectRatioAdapter.listener != null) {
                    ArrayList options = aspectRatioAdapter.options;
                    int size = options.size();
                    // Every option is unmarked before the clicked one is marked, and the whole
                    // list is rebound afterwards.
                    for (int index = 0; index < size; index++) {
                        ((AspectRatioOption) options.get(index)).setSelected(false);
                    }
                    option.setSelected(true);
                    aspectRatioAdapter.notifyDataSetChanged();
                    // The listener's target is cast to PlayerMovieActivity, which applies the
                    // chosen ratio.
                    PlayerMovieActivity playerMovieActivity = (PlayerMovieActivity) aspectRatioAdapter.listener.target;
                    int i = PlayerMovieActivity.DEFAULT_INDEX;
                    option.getDisplayName();
                    playerMovieActivity.applyAspectRatio(option);
                    break;
                }
                break;
            case 1:
                GamesAdapter gamesAdapter = (GamesAdapter) this.target;
                FootballGame game = (FootballGame) this.argument;
                CalendarioJogosActivity calendarioJogosActivity = gamesAdapter.activity;
                if (calendarioJogosActivity != null) {
                    // The competition name is looked up by the game's competition id and may be
                    // null if the map has no entry; it is passed on unchanged.
                    String competitionName = (String) calendarioJogosActivity.competitionNames.get(Integer.valueOf(game.getCompetitionId()));
                    calendarioJogosActivity.startActivity(CursorHelper.buildGameIntent(calendarioJogosActivity, game, competitionName));
                    break;
                }
                break;
            case 2:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.target;
                SeriesInfo.Episode episode = (SeriesInfo.Episode) this.argument;
                SerieActivityEspecifica serieActivityEspecifica = episodeAdapter.callbackActivity;
                // Does nothing when the adapter has no activity to hand the episode to.
                if (serieActivityEspecifica != null) {
                    serieActivityEspecifica.openPlayerForEpisode(episode);
                    break;
                }
                break;
            case 3:
                FilterActivity.OptionAdapter filterAdapter = (FilterActivity.OptionAdapter) this.target;
                String category = (String) this.argument;
                FilterActivity.OptionAdapter.Listener filterListener = filterAdapter.listener;
                // The tapped category string becomes the new query; with no listener the click is
                // ignored.
                if (filterListener != null) {
                    filterListener.onQueryChanged(category);
                    break;
                }
                break;
            case 4:
                FootballAdapter footballAdapter = (FootballAdapter) this.target;
                FootballGame game2 = (FootballGame) this.argument;
                FootballAdapter.OnGameClickListener onGameClickListener = footballAdapter.listener;
                // Forwards the game to the adapter's listener only if one is set.
                if (onGameClickListener != null) {
                    onGameClickListener.onGameClick(game2);
                    break;
                }
                break;
            case 5:
                EditText editText = (EditText) this.target;
                String symbol = (String) this.argument;
                int i2 = SearchHomeActivity.defaultIndex;
                // Replaces the current selection with the symbol, or inserts it at the cursor when
                // nothing is selected. Example: text "ab", cursor at 1 and symbol "-" gives "a-b"
                // with the cursor at 2. The cursor moves one place past the start, which is just
                // after the symbol only when the symbol is one character long.
                if (editText != null) {
                    int start = editText.getSelectionStart();
                    int end = editText.getSelectionEnd();
                    String currentText = editText.getText().toString();
                    editText.setText(currentText.substring(0, start) + symbol + currentText.substring(end));
                    editText.setSelection(start + 1);
                    break;
                }
                break;
            case 6:
                SearchHomeActivity activity = (SearchHomeActivity) this.target;
                EditText searchEditText = (EditText) this.argument;
                int i3 = SearchHomeActivity.defaultIndex;
                String query = searchEditText.getText().toString().trim();
                // A query that is blank after trimming is ignored.
                if (!query.isEmpty()) {
                    AudioSelectionRunnable audioSelectionRunnable = activity.searchRunnable;
                    // Removes any pending post of the search runnable from the activity's handler
                    // before searching with the trimmed query.
                    if (audioSelectionRunnable != null) {
                        activity.handler.removeCallbacks(audioSelectionRunnable);
                    }
                    activity.startSearch(query, true);
                    break;
                }
                break;
            default:
                SliderAdapter sliderAdapter = (SliderAdapter) this.target;
                Series series = (Series) this.argument;
                ListenerAdapter listenerAdapter = sliderAdapter.itemListener;
                // Opens the series page only when an item listener exists and its fragment still
                // has a context; the series id goes in the "series_id" extra.
                if (listenerAdapter != null) {
                    SeriesFragment seriesFragment = (SeriesFragment) listenerAdapter.target;
                    series.getName();
                    series.getSeriesId();
                    Context context = seriesFragment.getContext();
                    if (context != null) {
                        Intent intent = new Intent(context, SerieActivityEspecifica.class);
                        intent.putExtra("series_id", series.getSeriesId());
                        context.startActivity(intent);
                        break;
                    }
                }
                break;
        }
    }
}
