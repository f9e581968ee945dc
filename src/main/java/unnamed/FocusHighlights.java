/*
 * Fragment showing four highlighted VOD tiles on a TV screen. onCreateView inflates the layout,
 * attaches focus and click listeners to the four tile containers and starts a background thread
 * running AudioSelectionRunnable with the inflated view. bindHighlights fills the tiles, and
 * bindHighlight loads each image either through VodTmdbRepository (third and fourth tiles) or from
 * the stream icon. onPause stops the shared player, and onDestroyView clears Glide loads on the
 * four image views; both set paused.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.util.UnstableApi;

import com.eaigo.tv.site.R;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.components.players.ExoPlayerManager;

import java.util.ArrayList;

@UnstableApi
public class FocusHighlights extends Fragment {
    public ArrayList vodList;
    public boolean paused;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Runtime runtime = Runtime.getRuntime();
        runtime.maxMemory();
        runtime.totalMemory();
        runtime.freeMemory();
        // rootView is kept so that onDestroyView can find the image views again to clear their
        // loads.
        View view = rootView = inflater.inflate(R.layout.fragment_highlights, container, false);
        ConstraintLayout left = view.findViewById(R.id.highlight_left);
        ConstraintLayout center = view.findViewById(R.id.highlight_center);
        ConstraintLayout topRight = view.findViewById(R.id.highlight_top_right);
        ConstraintLayout bottomRight = view.findViewById(R.id.highlight_bottom_right);
        if (left != null) {
            left.setOnFocusChangeListener(new FocusListener(1, this));
            left.setOnClickListener(new HighlightClickListener(this, 0));
        }
        if (center != null) {
            center.setOnFocusChangeListener(new FocusListener(2, this));
            center.setOnClickListener(new ViewClickHandler(1, this));
        }
        if (topRight != null) {
            topRight.setOnFocusChangeListener(new BottomImageFocusListener(3, this));
            topRight.setOnClickListener(new ButtonClickListener(4, this));
        }
        if (bottomRight != null) {
            bottomRight.setOnFocusChangeListener(new PosterFocusListener(2, this));
            bottomRight.setOnClickListener(new HighlightClickListener(this, 1));
        }
        ImageView iv = view.findViewById(R.id.imageView);
        ImageView iv2 = view.findViewById(R.id.imageView2);
        ImageView iv3 = view.findViewById(R.id.imageView3);
        ImageView iv4 = view.findViewById(R.id.imageView4);
        // The thread is given the root view, so anything it touches in the view tree must be
        // posted back to the main thread.
        new Thread(new AudioSelectionRunnable(this, 10, view)).start();
        return view;
    }

    /**
     * A null view is ignored; a focused tile grows to 108% over 200 ms and is brought to the front
     * so it draws over its neighbours, and losing focus restores scale 1.
     */
    public static void applyFocusScale(View view, boolean hasFocus) {
        if (view == null) return;
        if (hasFocus) {
            view.animate().scaleX(1.08F).scaleY(1.08F).setDuration(200L).start();
            view.bringToFront();
        } else {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
        }
    }

    /**
     * Fills up to four tiles. An empty list returns before anything is bound and leaves vodList
     * unchanged. vodList is stored before the attach check, so it can change even when no tile is
     * bound.
     */
    public final void bindHighlights(View root, ArrayList highlights) {
        ImageView iv = root.findViewById(R.id.imageView);
        ImageView iv2 = root.findViewById(R.id.imageView2);
        ImageView iv3 = root.findViewById(R.id.imageView3);
        ImageView iv4 = root.findViewById(R.id.imageView4);
        TextView tn1 = root.findViewById(R.id.textViewName1);
        TextView tn2 = root.findViewById(R.id.textViewName2);
        TextView tn3 = root.findViewById(R.id.textViewName3);
        TextView tn4 = root.findViewById(R.id.textViewName4);
        if (!highlights.isEmpty()) {
            highlights.size();
            this.vodList = highlights;
        } else {
            return;
        }
        // Returns without binding when the fragment is detached or its activity is finishing, so
        // no load targets views of a closing screen.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded() || getContext() == null) {
            return;
        }
        // Fewer than four items are repeated to fill the remaining slots
        if (highlights.size() >= 1) bindHighlight(highlights, iv, tn1, 0, false);
        if (highlights.size() >= 2) {
            bindHighlight(highlights, iv2, tn2, 1, false);
        } else if (highlights.size() >= 1) {
            bindHighlight(highlights, iv2, tn2, 0, false);
        }
        if (highlights.size() >= 3) {
            bindHighlight(highlights, iv3, tn3, 2, true);
        } else if (highlights.size() >= 1) {
            bindHighlight(highlights, iv3, tn3, 0, true);
        }
        // With three items the tiles get indices 0, 1, 2, 1; with two, 0, 1, 0, 1; with one, index
        // 0 everywhere.
        if (highlights.size() >= 4) {
            bindHighlight(highlights, iv4, tn4, 3, true);
            return;
        }
        if (highlights.size() >= 2) {
            bindHighlight(highlights, iv4, tn4, 1, true);
        } else if (highlights.size() >= 1) {
            bindHighlight(highlights, iv4, tn4, 0, true);
        }
    }

    public final void bindHighlight(ArrayList highlights, ImageView iv, TextView tv, int idx, boolean useTmdb) {
        // A missing image view or an out-of-range index binds nothing, the text view included.
        if (iv == null || idx >= highlights.size()) return;
        VodStream item = (VodStream) highlights.get(idx);
        if (item == null) return;
        int streamId = item.getStreamId();
        // The tag is set before any asynchronous load starts, so the tile carries its stream id
        // even while the image is pending.
        iv.setTag(Integer.valueOf(streamId));
        if (tv != null) tv.setText(item.getName());
        if (useTmdb) {
            VodTmdbRepository repo = VodTmdbRepository.getInstance(getContext());
            // The repository path is used only for a positive stream id; otherwise execution falls
            // through to the stream icon.
            if (repo != null && streamId > 0) {
                repo.requestVodTmdbId(streamId, new HighlightImageCallback(this, iv, streamId, item));
                // Returning here leaves the image to HighlightImageCallback, so the icon path is
                // skipped for this tile.
                return;
            }
        }
        if (item.getStreamIcon() != null && !item.getStreamIcon().isEmpty()) {
            // The icon load is skipped while detached, and the tile then keeps its previous image.
            if (getContext() != null && isAdded()) {
                item.getName();
                ImageLoader.loadWithCallback(getContext(), item.getStreamIcon(), iv, null);
            }
        } else {
            // An icon that is null or empty gets the placeholder drawable.
            iv.setImageResource(R.drawable.bg_head_placehoder);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
        // The manager is a shared instance fetched by context, so pausing this fragment stops
        // playback for every user of it.
        ExoPlayerManager pm = ExoPlayerManager.getInstance(getContext());
        pm.stop();
        pm.onStop();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        paused = true;
        // No clearing happens once the view, context or activity is gone, because Glide.with would
        // reject a destroyed activity.
        if (rootView == null || !isAdded() || getContext() == null || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        try {
            ImageView iv = rootView.findViewById(R.id.imageView);
            ImageView iv2 = rootView.findViewById(R.id.imageView2);
            ImageView iv3 = rootView.findViewById(R.id.imageView3);
            ImageView iv4 = rootView.findViewById(R.id.imageView4);
            if (iv != null)
                try {
                    // Each view has its own catch, so an IllegalArgumentException from Glide.with
                    // on one view does not stop the rest from being cleared.
                    com.bumptech.glide.Glide.with(getContext()).clear(iv);
                } catch (IllegalArgumentException e) {
                    e.getMessage();
                }
            if (iv2 != null)
                try {
                    com.bumptech.glide.Glide.with(getContext()).clear(iv2);
                } catch (IllegalArgumentException e2) {
                    e2.getMessage();
                }
            if (iv3 != null)
                try {
                    com.bumptech.glide.Glide.with(getContext()).clear(iv3);
                } catch (IllegalArgumentException e3) {
                    e3.getMessage();
                }
            if (iv4 != null)
                try {
                    com.bumptech.glide.Glide.with(getContext()).clear(iv4);
                } catch (IllegalArgumentException e4) {
                    e4.getMessage();
                }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
