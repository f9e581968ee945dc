/*
 * Builds the movies screen: a ViewPager2 banner slider that advances by itself, two side posters
 * and four filter buttons, each wired to a listener that receives this fragment. onCreateView
 * inflates the views, starts the loading animations and launches a background thread. The static
 * helpers populateSlider, preloadIcons and loadPoster later receive lists of VodStream items and
 * hide the matching animations. Auto-advance is a main-looper Handler posting slideRunnable after
 * 3000 ms; the lifecycle methods cancel or re-post it, and onDestroyView drops its view references
 * and clears Glide's memory cache.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.eaigo.tv.site.R;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.components.PageIndicator;
import com.example.unitv.ui.components.players.ExoPlayerManager;

import java.util.ArrayList;
import java.util.HashSet;

public class MoviesFragment extends Fragment {
    
    public ViewPager2 slider;
    public SliderAdapter2 adapter;
    public Handler handler;
    public SlideRunnable slideRunnable;
    public ArrayList items;
    public ImageView loadingBanner;
    public ImageView loadingPoster1;
    public ImageView loadingPoster2;
    public PageIndicator pageIndicator;
    public PageChangeCallback pageChangeListener;
    /**
     * scheduleSlide returns early while this is true, so no slide is queued.
     */
    public boolean paused = false;
    
    @Override
    public final View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View fragmentMovies = inflater.inflate(R.layout.fragment_movies, container, false);
        
        loadingBanner = fragmentMovies.findViewById(R.id.loading_animation_banner);
        loadingPoster1 = fragmentMovies.findViewById(R.id.loading_animation_poster1);
        loadingPoster2 = fragmentMovies.findViewById(R.id.loading_animation_poster2);
        // All three animations run from the start; populateSlider hides the banner one and
        // loadPoster hides the poster ones at indices 5 and 6.
        startLoadingAnimation(loadingBanner);
        startLoadingAnimation(loadingPoster1);
        startLoadingAnimation(loadingPoster2);
        
        slider = fragmentMovies.findViewById(R.id.movie_slider);
        pageIndicator = fragmentMovies.findViewById(R.id.movie_page_indicator);
        // Bound to the main looper so slideRunnable runs on the UI thread, where the pager can be
        // changed.
        handler = new Handler(Looper.getMainLooper());
        // One neighbouring page on each side stays laid out, so the depth transformer has adjacent
        // pages to animate.
        slider.setOffscreenPageLimit(1);
        slider.setPageTransformer(new DepthPageTransformer());
        
        pageChangeListener = new PageChangeCallback(this);
        slider.registerOnPageChangeCallback(pageChangeListener);
        
        // The pager must be able to hold focus for its key listener to receive key events.
        slider.setFocusable(true);
        slider.setFocusableInTouchMode(true);
        slider.setOnFocusChangeListener(new SliderFocusListener(3, this));
        
        slider.setOnKeyListener(new AudioGridKeyListener(3, this));
        slideRunnable = new SlideRunnable(2, this);
        
        ConstraintLayout poster1 = fragmentMovies.findViewById(R.id.poster_right_1_movies);
        ConstraintLayout poster2 = fragmentMovies.findViewById(R.id.poster_right_2);
        
        // Each poster and filter view is looked up with a null check, so a layout without one of
        // these ids skips that view's listeners.
        if (poster1 != null) {
            poster1.setOnFocusChangeListener(new FocusListener(5, this));
            poster1.setOnClickListener(new ButtonClickListener(8, this));
        }
        
        if (poster2 != null) {
            poster2.setOnFocusChangeListener(new PosterFocusListener(8, this));
            poster2.setOnClickListener(new DebouncedClickListener(4, this));
        }
        
        ImageView filterGenero = fragmentMovies.findViewById(R.id.filter_genero_movies);
        ImageView filterAno = fragmentMovies.findViewById(R.id.filter_ano_movies);
        ImageView filterCinema = fragmentMovies.findViewById(R.id.filter_cinema_movies);
        ImageView filterTodos = fragmentMovies.findViewById(R.id.filter_todos_movies);
        
        if (filterGenero != null) {
            filterGenero.setOnFocusChangeListener(new FocusListener(6, this));
            filterGenero.setOnClickListener(new FilterClickListener(1));
        }
        
        if (filterAno != null) {
            filterAno.setOnFocusChangeListener(new PosterFocusListener(6, this));
            filterAno.setOnClickListener(new ContentTypeClickListener(1));
        }
        
        if (filterCinema != null) {
            filterCinema.setOnFocusChangeListener(new FocusListener(4, this));
            filterCinema.setOnClickListener(new FilterClickListener(0));
        }
        
        if (filterTodos != null) {
            filterTodos.setOnFocusChangeListener(new PosterFocusListener(7, this));
            filterTodos.setOnClickListener(new ContentTypeClickListener(2));
        }
        
        Context ctx = getContext();
        // A detached fragment returns the inflated view without starting the background thread.
        if (ctx == null) return fragmentMovies;
        
        ImageView imageView5 = fragmentMovies.findViewById(R.id.imageView5);
        ImageView imageView6 = fragmentMovies.findViewById(R.id.imageView6);
        
        // The work for imageView5 and imageView6 runs on a new thread started on each call to
        // onCreateView.
        new Thread(new SwitchRunnable(this, imageView5, imageView6, 11)).start();
        return fragmentMovies;
    }
    
    /**
     * Puts a new SliderAdapter2 over bannerItems and starts auto-advance. It returns early without
     * a slider or context, and an empty list only hides the banner loading animation.
     */
    public static void populateSlider(MoviesFragment fragment, ArrayList bannerItems) {
        if (fragment.slider == null || fragment.getContext() == null) return;
        
        bannerItems.size();
        if (bannerItems.isEmpty()) {
            stopLoadingAnimation(fragment.loadingBanner);
            return;
        }
        
        int maxLogCount = Math.min(5, bannerItems.size());
        for (int i = 0; i < maxLogCount; i++) {
            VodStream item = (VodStream) bannerItems.get(i);
            if (item != null) {
                item.getName();
                String icon = item.getStreamIcon();
                if (icon != null) {
                    icon.substring(0, Math.min(50, icon.length()));
                }
            }
        }
        
        // If the first icon is already in the preloader's set, the banner animation is hidden
        // before the adapter is built. The call after setAdapter hides it for every other
        // non-empty list.
        VodStream first = (VodStream) bannerItems.get(0);
        if (first != null && first.getStreamIcon() != null
                && ImagePreloader.loadedUrls.contains(first.getStreamIcon())) {
            stopLoadingAnimation(fragment.loadingBanner);
        }
        
        SliderAdapter2 adapter = new SliderAdapter2(fragment.getContext(), bannerItems);
        fragment.adapter = adapter;
        // Item events from the adapter are routed back to this fragment through the composite
        // listener.
        adapter.itemListener = new CompositeListener(8, fragment);
        fragment.slider.setAdapter(adapter);
        
        if (fragment.pageIndicator != null) {
            // The indicator gets one dot per adapter item, so it matches what the slider shows.
            fragment.pageIndicator.setPageCount(fragment.adapter.getItemCount());
            fragment.adapter.getItemCount();
        }
        
        stopLoadingAnimation(fragment.loadingBanner);
        // Starts the 3000 ms cycle and replaces any post from an earlier population.
        fragment.scheduleSlide();
    }
    
    /**
     * Gathers icon URLs that are non-null, not blank and not yet in ImagePreloader.loadedUrls,
     * then passes them to ImagePreloader.preload in one batch. Repeats are kept: icons a, a, b
     * with b already loaded give [a, a].
     */
    public static void preloadIcons(MoviesFragment fragment, ArrayList icons) {
        if (icons.isEmpty() || fragment.getContext() == null) return;
        
        ArrayList iconUrls = new ArrayList();
        for (Object object : icons) {
            VodStream item = (VodStream) object;
            if (item != null && item.getStreamIcon() != null) {
                String icon = item.getStreamIcon();
                if (!icon.trim().isEmpty()) {
                    if (!ImagePreloader.loadedUrls.contains(icon)) iconUrls.add(icon);
                }
            }
        }
        
        if (!iconUrls.isEmpty()) {
            ImagePreloader.preload(fragment.getContext(), iconUrls);
            iconUrls.size();
        }
    }
    
    /**
     * Loads the icon of list[index] into view. Index 5 pairs with loadingPoster1 and index 6 with
     * loadingPoster2; other indices have no animation to hide. A null view or an out-of-range
     * index hides the matching animation and returns.
     */
    public static void loadPoster(MoviesFragment fragment, ArrayList list, ImageView view, int index) {
        if (view == null || index >= list.size()) {
            if (index == 5) stopLoadingAnimation(fragment.loadingPoster1);
            if (index == 6) stopLoadingAnimation(fragment.loadingPoster2);
            list.size();
            return;
        }
        
        VodStream item = (VodStream) list.get(index);
        String url =
            item != null && item.getStreamIcon() != null && !item.getStreamIcon().isEmpty() ?
            item.getStreamIcon() :
            null;
        
        // A null item or a missing or empty icon URL also hides the matching animation and returns
        // without loading.
        if (item == null || url == null || url.isEmpty()) {
            if (item != null) {
                item.getStreamIcon();
            }
            if (index == 5) stopLoadingAnimation(fragment.loadingPoster1);
            if (index == 6) stopLoadingAnimation(fragment.loadingPoster2);
            return;
        }
        
        item.getName();
        
        // Loading runs only while the fragment has a context and is added; otherwise the animation
        // keeps running.
        if (fragment.getContext() != null && fragment.isAdded()) {
            // A URL already preloaded hides the animation at once, but the load below still runs
            // so the image is set into view.
            if (ImagePreloader.loadedUrls.contains(url)) {
                if (index == 5) stopLoadingAnimation(fragment.loadingPoster1);
                if (index == 6) stopLoadingAnimation(fragment.loadingPoster2);
            }
            
            // The callback holds the fragment, the index and the URL, so the result can be matched
            // to the right poster.
            ImageLoader.loadWithCallback(
                fragment.getContext(), url, view, new PosterLoadCallback(
                    new FragmentAction(fragment, index), url
                )
            );
        }
    }
    
    /**
     * Removes any pending post before re-posting, so at most one slideRunnable is queued and each
     * call moves the next slide to 3000 ms after the latest call.
     */
    public final void scheduleSlide() {
        if (handler == null || slideRunnable == null || paused) return;
        
        if (handler != null && slideRunnable != null) {
            handler.removeCallbacks(slideRunnable);
        }
        handler.postDelayed(slideRunnable, 3000);
    }
    
    /**
     * Focus scales the view to 1.08 over 200 ms and brings it to the front so it draws above its
     * siblings; losing focus returns it to 1.0.
     */
    public static void animateFocus(View view, boolean hasFocus) {
        if (view == null) return;
        
        if (hasFocus) {
            float scale = 1.08f;
            view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
            view.bringToFront();
        } else {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
        }
    }
    
    public static void startLoadingAnimation(ImageView view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            Drawable d = view.getDrawable();
            // Only an AnimationDrawable is started; any other drawable is just made visible.
            if (d instanceof AnimationDrawable) ((AnimationDrawable) d).start();
        }
    }
    
    public static void stopLoadingAnimation(ImageView view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the hidden animation takes no layout space.
            view.setVisibility(View.GONE);
            Drawable d = view.getDrawable();
            if (d instanceof AnimationDrawable) ((AnimationDrawable) d).stop();
        }
    }
    
    @Override
    public final void onStop() {
        super.onStop();
        // Stops the shared player whenever the fragment leaves the screen, then cancels the
        // pending slide as onPause does.
        ExoPlayerManager mgr = ExoPlayerManager.getInstance(getContext());
        mgr.stop();
        mgr.onStop();
        if (handler != null && slideRunnable != null) handler.removeCallbacks(slideRunnable);
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // Restarts auto-advance once an adapter is in place.
        if (adapter != null) scheduleSlide();
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Cancels auto-advance while paused; onResume posts it again if an adapter exists.
        if (handler != null && slideRunnable != null) handler.removeCallbacks(slideRunnable);
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The pending slide is cancelled first so it cannot fire after the slider and handler are
        // set to null below.
        if (handler != null && slideRunnable != null) {
            handler.removeCallbacks(slideRunnable);
        }
        if (adapter != null) {
            Context ctx = adapter.context;
            if (ctx != null) {
                try {
                    com.bumptech.glide.Glide.get(ctx).clearMemory();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            adapter = null;
        }
        if (slider != null) {
            // The page callback is unregistered before the adapter is detached and the pager
            // reference dropped.
            if (pageChangeListener != null) {
                slider.unregisterOnPageChangeCallback(pageChangeListener);
            }
            slider.setAdapter(null);
            slider = null;
        }
        handler = null;
        slideRunnable = null;
        loadingBanner = null;
        loadingPoster1 = null;
        loadingPoster2 = null;
        
        // The rest runs only with a view present, the fragment added and its activity neither
        // finishing nor destroyed, because Glide.with throws IllegalArgumentException for a
        // destroyed activity; each call is wrapped for that exception.
        if (getView() != null && isAdded()) {
            Context ctx = getContext();
            if (ctx != null) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        ImageView imageView5 = getView().findViewById(
                            R.id.imageView5
                        );
                        ImageView imageView6 = getView().findViewById(
                            R.id.imageView6
                        );
                        if (imageView5 != null) {
                            try {
                                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(getContext());
                                requestManager.clear(imageView5);
                            } catch (IllegalArgumentException e) {
                                e.getMessage();
                            }
                        }
                        if (imageView6 != null) {
                            try {
                                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(getContext());
                                requestManager.clear(imageView6);
                            } catch (IllegalArgumentException e2) {
                                e2.getMessage();
                            }
                        }
                        
                        Context context2 = getContext();
                        HashSet hashSet = ImagePreloader.loadedUrls;
                        if (context2 != null) {
                            com.bumptech.glide.Glide.get(context2).clearMemory();
                        }
                    } catch (Exception e2) {
                        e2.getMessage();
                    }
                }
            }
        }
    }
    
}
