/*
 * Builds the kids screen, with a paged slider of streams, a page indicator and a fixed set of
 * poster cards. It also asks the stream repository for the kids list and tears the screen down
 * again. The fragment wires its own state into listener objects such as the page listener, the key
 * and focus handlers and the cleanup task, and those objects read and change its public fields.
 * When it is paused or its view is destroyed, it stops the shared player, drops pending cleanup
 * work and clears cached images. Posters load through the image loader, one list index per call.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.common.util.UnstableApi;
import androidx.viewpager2.widget.ViewPager2;

import com.eaigo.tv.site.R;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.components.PageIndicator;
import com.example.unitv.ui.components.players.ExoPlayerManager;

import java.util.HashSet;
import java.util.List;

@UnstableApi
public class KidsFragment extends Fragment {

    /**
     * Slider of stream pages; the pause and teardown code uses it only when it is non-null.
     */
    public ViewPager2 pager;
    public List<VodStream> streams;
    public boolean loaded = false;
    public Handler handler;

    public PageIndicator pageIndicator;

    /**
     * Adapter whose context is used during teardown to clear Glide's memory cache; it stays null
     * until the adapter is set.
     */
    public VodStreamAdapter contextHolder;
    /**
     * Pending work posted on handler; onDestroyView removes it so it cannot run after the view is
     * gone.
     */
    public NotificationRunnable cleanupTask;
    public boolean isFocused;
    public PageIndicatorPageListener pageListener;
    /**
     * Set on pause and on view destruction; listeners can read it to stop work for a screen that
     * is no longer shown.
     */
    public boolean destroyed;

    /**
     * Loads the icon of the stream at index i into imageView and returns silently when the view or
     * list is null, when the index is past the end, when the stream has no icon or an empty icon,
     * or when the fragment is not attached.
     */
    public static void loadStreamIcon(KidsFragment fragment, List list, ImageView imageView, int i) {
        if (imageView == null || list == null || i >= list.size()) return;
        VodStream streamAt = (VodStream) list.get(i);
        if (streamAt == null || streamAt.getStreamIcon() == null || streamAt.getStreamIcon().isEmpty()) return;
        if (fragment.getContext() == null || !fragment.isAdded()) return;
        Context context = fragment.getContext();
        String streamIcon = streamAt.getStreamIcon();
        HashSet keys = ImagePreloader.loadedUrls;
        ImageLoader.loadWithCallback(context, streamIcon, imageView, null);
    }

    /**
     * Zooms a focused view to 108% over 200 ms and brings it to the front so the enlarged card
     * draws above its neighbours; losing focus scales it back to 100% over the same time.
     */
    public static void scaleOnFocus(View view, boolean z) {
        final float SCALE = 1.08f;
        final long DURATION = 200L;
        if (view == null) return;
        if (z) {
            view.animate().scaleX(SCALE).scaleY(SCALE).setDuration(DURATION).start();
            view.bringToFront();
        } else {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(DURATION).start();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kids, container, false);
        pager = view.findViewById(R.id.kids_slider);
        pageIndicator = view.findViewById(R.id.kids_page_indicator);
        handler = new Handler(Looper.getMainLooper());
        // Keeps one page on each side of the current page alive, so adjacent pages are ready
        // before the user swipes.
        pager.setOffscreenPageLimit(1);

        pageListener = new PageIndicatorPageListener(this);
        pager.registerOnPageChangeCallback(pageListener);

        pager.setOnFocusChangeListener(new FocusChangeHandler2(4, this));
        pager.setOnKeyListener(new AudioGridKeyListener(1, this));

        cleanupTask = new NotificationRunnable(0, this);

        // Poster cards focus/click
        FrameLayout[] cards = {
            view.findViewById(R.id.kids_poster_2), view.findViewById(R.id.kids_poster_3), view.findViewById(R.id.kids_poster_4),
            view.findViewById(R.id.kids_poster_5), view.findViewById(R.id.kids_poster_6), view.findViewById(R.id.kids_poster_7),
            view.findViewById(R.id.kids_poster_8)
        };
        // kids_poster_2 opens the content type chooser, and every other card gets the movie
        // listener with its array index plus 5; for example, kids_poster_3 at index 1 gets 6 and
        // kids_poster_8 at index 6 gets 11.
        for (int i = 0; i < cards.length; i++) {
            if (cards[i] != null) {
                cards[i].setOnFocusChangeListener(new PosterFocusListener(4, this));
                if (cards[i].getId() == R.id.kids_poster_2) {
                    cards[i].setOnClickListener(new ContentTypeClickListener(0));
                } else {
                    cards[i].setOnClickListener(new KidsMovieClickListener(this, i + 5));
                }
            }
        }

        // A detached fragment has no context for the repository, so the view is returned without
        // requesting any streams.
        if (getContext() == null) return view;
        // The callback receives this fragment and the inflated view, so it can fill the slider and
        // posters from the loaded list.
        StreamRepository.getInstance(getContext()).loadKidsStreams(new KidsStreamsCallback(this, view));
        return view;
    }

    /**
     * Marks the screen as gone and stops the shared player instance; stop is called before onStop.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.destroyed = true;
        ExoPlayerManager manager = ExoPlayerManager.getInstance(getContext());
        manager.stop();
        manager.onStop();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.destroyed = true;
        // Removes the posted cleanup task so it cannot touch views after they are destroyed.
        if (this.handler != null && this.cleanupTask != null) this.handler.removeCallbacks(this.cleanupTask);

        if (this.contextHolder != null && this.contextHolder.context != null) {
            try {
                // Failures while clearing the image cache are swallowed so the rest of teardown
                // still runs.
                com.bumptech.glide.Glide.get(this.contextHolder.context).clearMemory();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // Unregisters the page callback so the pager no longer calls into this fragment.
        if (this.pager != null && this.pageListener != null) this.pager.unregisterOnPageChangeCallback(this.pageListener);

        // Clear poster images from Glide targets
        if (getView() == null || !this.isAdded() || getContext() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        try {
            ImageView[] glideTrackable = {
                (ImageView) getView().findViewById(R.id.kids_image_2), (ImageView) getView().findViewById(R.id.kids_image_3),
                (ImageView) getView().findViewById(R.id.kids_image_4), (ImageView) getView().findViewById(R.id.kids_image_5),
                (ImageView) getView().findViewById(R.id.kids_image_6), (ImageView) getView().findViewById(R.id.kids_image_7),
                (ImageView) getView().findViewById(R.id.kids_image_8)
            };
            // Clears each poster's Glide target so the view releases its bitmap; an
            // IllegalArgumentException from one view is swallowed and the loop moves on.
            for (ImageView iv : glideTrackable) {
                if (iv != null) {
                    try {
                        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(getContext());
                        requestManager.clear(iv);
                    } catch (IllegalArgumentException e) {
                        e.getMessage();
                    }
                }
            }

            Context context = getContext();
            HashSet keys = ImagePreloader.loadedUrls;
            if (context != null) com.bumptech.glide.Glide.get(context).clearMemory();

        } catch (Exception e2) {
            e2.getMessage();
        }
    }
}
