/*
 * Builds a screen with a games grid and three image views that get focus, key and click listeners.
 * The adapter shares this fragment's gameStates map and starts with an empty list. A background
 * GamesLoaderTask thread is started with true when the view is created and with false on every
 * pause; onPause also stops the shared ExoPlayerManager.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.FootballGame;
import com.example.unitv.ui.components.players.ExoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@UnstableApi
public class MovieGamesFragment extends Fragment {

    public RecyclerView gamesGrid;
    public FootballAdapter adapter;
    /**
     * The same map instance is handed to the adapter, so clearing it in onCreateView, rather than
     * replacing it, keeps both sides looking at one map.
     */
    public final HashMap gameStates = new HashMap();
    public List<FootballGame> games = new ArrayList();

    /**
     * Does nothing before onCreateView has set gamesGrid, or while a view inside the grid already
     * holds focus; otherwise it posts a callback that runs after the current message on the grid's
     * thread.
     */
    public final void requestGridFocus() {
        RecyclerView recyclerView = this.gamesGrid;
        if (recyclerView == null || recyclerView.findFocus() != null) {
            return;
        }
        this.gamesGrid.post(new DeferredCallback(12, this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_jogos, container, false);
        View grid_to_search = inflate.findViewById(R.id.imageView14);
        // Each of these image views is wired only if the layout contains it.
        if (grid_to_search != null) {
            grid_to_search.setFocusable(true);
            grid_to_search.setFocusableInTouchMode(true);
            grid_to_search.setOnFocusChangeListener(new PosterFocusListener(3));
            grid_to_search.setOnKeyListener(new AudioGridKeyListener(0, this));
        }

        View grid_to_settings2 = inflate.findViewById(R.id.imageView18);
        if (grid_to_settings2 != null) {
            grid_to_settings2.setFocusable(true);
            grid_to_settings2.setFocusableInTouchMode(true);
            grid_to_settings2.setOnFocusChangeListener(new FocusListener(3));
            grid_to_settings2.setOnKeyListener(new ImageKeyListener(1, this));
        }

        View grid_to_others2 = inflate.findViewById(R.id.imageView19);
        if (grid_to_others2 != null) {
            grid_to_others2.setFocusable(true);
            grid_to_others2.setFocusableInTouchMode(true);
            grid_to_others2.setOnFocusChangeListener(new BottomImageFocusListener(4));
            grid_to_others2.setOnKeyListener(new ImageKeyListener(0, this));
        }

        ((ImageView) inflate.findViewById(R.id.imageView14)).setOnClickListener(new ButtonClickListener(6, this));
        View imageView18 = (ImageView) inflate.findViewById(R.id.imageView18);
        if (imageView18 != null) {
            imageView18.setOnClickListener(new ViewClickHandler(2, this));
        }
        // Clears states left from an earlier view so a recreated view starts empty.
        this.gameStates.clear();
        FootballAdapter footballAdapter = new FootballAdapter(new ArrayList(), this.gameStates, new ListenerAdapter(this));
        this.adapter = footballAdapter;
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.gamesGridView);
        this.gamesGrid = recyclerView;
        recyclerView.setAdapter(this.adapter);
        this.gamesGrid.setHasFixedSize(true);
        // Leanback settings apply only when the layout supplies a VerticalGridView; a plain
        // RecyclerView keeps its defaults.
        if (this.gamesGrid instanceof VerticalGridView) {
            VerticalGridView vgv = (VerticalGridView) this.gamesGrid;
            vgv.setNumColumns(1);
            vgv.setFocusable(true);
            vgv.setFocusScrollStrategy(0);
            vgv.setWindowAlignment(3);
        }

        // Loading runs on its own thread, so the view is returned before the loader finishes.
        new Thread(new GamesLoaderTask(0, this, true)).start();
        return inflate;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // getInstance returns a shared player manager, which is stopped and then given onStop when
        // the fragment pauses.
        ExoPlayerManager manager = ExoPlayerManager.getInstance(getContext());
        manager.stop();
        manager.onStop();
        // A new loader thread, this time with false, is started on every pause.
        new Thread(new GamesLoaderTask(0, this, false)).start();
    }
}
