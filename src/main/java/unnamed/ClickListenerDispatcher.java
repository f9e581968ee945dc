package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.unitv.model.SearchResultItem;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.jogos.GameAdapter;
import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.series.SerieActivityEspecifica;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * One click listener for several adapters; kind selects the types of target and argument. Kind 0:
 * a channel row of a game's screen. Kind 4: the player settings' modal background closes the
 * panel. Kind 7: a movie of the movies tab's slider opens its details. Kind 8:
 * a search result opens its channel, movie or series screen. Kind 9: a related-series card opens
 * that series. Kind 12: a symbol key of the live TV search keypad (" " types a space, null
 * deletes the character before the cursor, "" clears the field).
 */
public final class ClickListenerDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object argument;

    public ClickListenerDispatcher(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                GameAdapter adapter = (GameAdapter) this.target;
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(((GameAdapter.GameViewHolder) this.argument).getBindingAdapterPosition());
                }
                return;
            }
            case 4: {
                PlayerSettingsPanel panel = (PlayerSettingsPanel) this.target;
                if (panel.isClickAllowed()) {
                    panel.hide();
                }
                return;
            }
            case 7: {
                VodStream stream = (VodStream) this.argument;
                Context context = ((SliderAdapter2) this.target).context;
                context.startActivity(new Intent(context, MovieActivityEspecifica.class).putExtra("stream_id", stream.getStreamId()));
                return;
            }
            case 8: {
                SearchResultItem item = (SearchResultItem) this.argument;
                Context context = ((SearchResultAdapter) this.target).context;
                Intent intent;
                switch (item.getType()) {
                    case LIVE_STREAM:
                        intent = new Intent(context, TvPlayerActivity.class).putExtra("channel_id", item.getId());
                        break;
                    case VOD_STREAM:
                        intent = new Intent(context, MovieActivityEspecifica.class).putExtra("stream_id", item.getId());
                        break;
                    default:
                        intent = new Intent(context, SerieActivityEspecifica.class).putExtra("series_id", item.getId());
                        break;
                }
                context.startActivity(intent);
                return;
            }
            case 9: {
                Series series = (Series) this.argument;
                Context context = ((SeriesAdapter) this.target).activity;
                context.startActivity(new Intent(context, SerieActivityEspecifica.class).putExtra("series_id", series.getSeriesId()));
                return;
            }
            case 12: {
                TvPlayerActivity activity = (TvPlayerActivity) this.target;
                String symbol = (String) this.argument;
                if (symbol != null && !symbol.isEmpty()) {
                    activity.insertSearchText(symbol);
                } else if (activity.searchInput != null) {
                    if (symbol != null) {
                        activity.searchInput.setText("");
                    } else {
                        int cursor = activity.searchInput.getSelectionStart();
                        if (cursor > 0) {
                            activity.searchInput.getText().delete(cursor - 1, cursor);
                        }
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
