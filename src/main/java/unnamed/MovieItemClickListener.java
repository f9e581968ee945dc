/*
 * Handles a click on one adapter row in two modes chosen by the adapter's loading flag. In delete
 * mode it builds a confirmation dialog that names the item and its history kind, and hands the
 * item and position to FavoritosDialogClickListener for the confirm button. Otherwise it forwards
 * the item to the adapter's host through the callback matching its type.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;
import com.example.unitv.ui.movies.MovieAdapter;

public final class MovieItemClickListener implements View.OnClickListener {
    public final MovieAdapter owner;
    public final Object item;
    public final int position;

    public MovieItemClickListener(MovieAdapter owner, Object item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MovieAdapter adapter = this.owner;

        // When loading is true, a click asks for deletion instead of opening the item.
        if (adapter.loading) {
            // Modo exclusão
            ListenerAdapter handler = adapter.clickHandler;
            if (handler == null) return;
            // The handler's target must be a HistoricoFavoritosActivity; any other target throws
            // ClassCastException.
            HistoricoFavoritosActivity act = (HistoricoFavoritosActivity) handler.target;

            // The deletion prompt only appears while the activity's pendingUnlock flag is set and
            // the row has an item.
            if (!act.pendingUnlock || this.item == null) return;

            // Detecta o tipo de objeto
            String nome = "Item";
            String sufixo = "";

            if (this.item instanceof VodStream) {
                VodStream vodStream = (VodStream) item;
                nome = vodStream.getName();
                sufixo = "do hist\u00f3rico de filmes";
            } else if (this.item instanceof Series) {
                Series series = (Series) item;
                nome = series.getName();
                sufixo = "do hist\u00f3rico de s\u00e9ries";
            } else if (this.item instanceof LiveStream) {
                LiveStream liveStream = (LiveStream) item;
                nome = liveStream.getName();
                sufixo = "do hist\u00f3rico de canais";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(act)
                    .setTitle("Confirmar Exclus\u00e3o");

            String msg = "Deseja realmente excluir " + "\"" + nome + "\" " + sufixo + "?";
            builder.setMessage(msg);

            // Passar o objeto correto
            FavoritosDialogClickListener posClick = new FavoritosDialogClickListener(act, (Object) this.item, this.position);
            builder.setPositiveButton("Sim", posClick);

            DismissClickListener negClick = new DismissClickListener();
            builder.setNegativeButton("N\u00e3o", negClick);

            // With cancel disabled, back presses and outside touches do not close the dialog; the
            // user must pick one of the two buttons.
            builder.setCancelable(false);
            builder.create().show();

        } else {
            // Modo normal: abrir item
            FullscreenActivity listener = adapter.host;
            // Without a host, the click is dropped silently.
            if (listener == null) return;

            // The host must implement MovieClickListener or the cast throws. Items of other types
            // are ignored.
            if (this.item instanceof VodStream) {
                ((MovieAdapter.MovieClickListener) listener).onVodClicked((VodStream) this.item);
            } else if (this.item instanceof Series) {
                ((MovieAdapter.MovieClickListener) listener).onSeriesClicked((Series) this.item);
            } else if (this.item instanceof LiveStream) {
                ((MovieAdapter.MovieClickListener) listener).onLiveClicked((LiveStream) this.item);
            }
        }
    }

}
