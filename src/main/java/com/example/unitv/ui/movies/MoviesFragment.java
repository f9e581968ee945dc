/*
 * Builds the movies home screen for a D-pad driven TV layout: a paged banner slider and two
 * highlight posters, with filter buttons that open a full catalogue. onCreateView starts
 * placeholder animations, wires the slider and listeners, then starts loading. A worker thread
 * fetches curated sliders and highlights from SportsCurationService, and the result is merged with
 * filtered recent movies from HomeContentRepository to fill up to five slider pages and two
 * posters. The merged list is kept in loadedMovies so that key presses and poster clicks can map
 * back to stream ids. Auto-sliding runs on a main-looper Handler and pauses while the slider has
 * focus, while the fragment is paused and when its view is destroyed.
 */
package com.example.unitv.ui.movies;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.example.unitv.R;
import com.example.unitv.api.SportsCurationMovieHighlightsResponse;
import com.example.unitv.api.SportsCurationMovieSlidersResponse;
import com.example.unitv.model.VodStream;
import com.example.unitv.repository.HomeContentRepository;
import com.example.unitv.service.SportsCurationService;
import com.example.unitv.ui.components.PageIndicator;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.util.ContentFilter;
import com.example.unitv.util.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

public class MoviesFragment extends Fragment {
    private static final String TAG = "MoviesFragment";
    /**
     * Delay in milliseconds, used both for the first post in startAutoSlide and for each re-post
     * inside autoSlideRunnable, so pages advance every 3 seconds.
     */
    private static final long AUTO_SLIDE_DELAY = 3000; // 3 seconds
    
    private ViewPager2 movieSlider;
    private MovieSliderAdapter sliderAdapter;
    /**
     * Bound to the main looper, so autoSlideRunnable runs on the UI thread, where the ViewPager2
     * may be changed.
     */
    private Handler autoSlideHandler;
    private Runnable autoSlideRunnable;
    private ImageView loadingAnimationBanner;
    private ImageView loadingAnimationPoster1;
    private ImageView loadingAnimationPoster2;
    /**
     * Set only by the slider's focus listener; autoSlideRunnable and startAutoSlide both check it,
     * so no page change is scheduled while the user is on the slider.
     */
    private boolean isSliderFocused = false;
    private PageIndicator pageIndicator;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Slider movies come first, in page order, followed by at most two highlights. Slider page N
     * therefore maps to index N.
     */
    private List<VodStream> loadedMovies; // Store movies for click handling
    /**
     * Index in loadedMovies where the highlights start. With 5 slider movies and 2 highlights,
     * loadedMovies has 7 entries and the posters read indexes 5 and 6.
     */
    private int loadedSliderCount; // Number of slider movies at the start of loadedMovies
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching to the container. The steps after it must keep
        // their order: the slider fields and autoSlideRunnable have to exist before loading
        // finishes, because setupSliderWithMovies uses them.
        View view = inflater.inflate(R.layout.fragment_movies, container, false);
        
        // Initialize loading animations
        initializeLoadingAnimations(view);
        
        // Initialize slider
        initializeSlider(view);
        
        // Setup focus listeners
        setupFocusListeners(view);
        
        // Load recent movies into ImageView elements and setup slider
        loadRecentMoviesIntoImageViews(view);
        
        return view;
    }
    
    /**
     * Looks up the three placeholder image views and starts their animations right away, so they
     * show until the slider and posters have content.
     */
    private void initializeLoadingAnimations(View view) {
        loadingAnimationBanner = view.findViewById(R.id.loading_animation_banner);
        loadingAnimationPoster1 = view.findViewById(R.id.loading_animation_poster1);
        loadingAnimationPoster2 = view.findViewById(R.id.loading_animation_poster2);
        
        // Start loading animations
        startLoadingAnimations();
    }
    
    private void startLoadingAnimations() {
        startLoadingAnimation(loadingAnimationBanner);
        startLoadingAnimation(loadingAnimationPoster1);
        startLoadingAnimation(loadingAnimationPoster2);
    }
    
    private void stopLoadingAnimations() {
        stopLoadingAnimation(loadingAnimationBanner);
        stopLoadingAnimation(loadingAnimationPoster1);
        stopLoadingAnimation(loadingAnimationPoster2);
    }
    
    /**
     * Makes the placeholder visible and starts its drawable only when it is an AnimationDrawable.
     * A null view, left by a failed lookup or by onDestroyView, is ignored.
     */
    private void startLoadingAnimation(ImageView imageView) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }
    
    /**
     * Hides the placeholder and stops its animation. Calling it again on a view that is already
     * hidden only sets GONE once more, so the many callers below can overlap safely.
     */
    private void stopLoadingAnimation(ImageView imageView) {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
    
    private void initializeSlider(View view) {
        movieSlider = view.findViewById(R.id.movie_slider);
        pageIndicator = view.findViewById(R.id.movie_page_indicator);
        autoSlideHandler = new Handler(Looper.getMainLooper());
        
        // Configure ViewPager2 for notebook effect
        movieSlider.setOffscreenPageLimit(1); // Keep adjacent pages for smooth transitions
        movieSlider.setPageTransformer(new unnamed.DepthPageTransformer());
        
        // Setup page change callback for synchronizing indicator
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Update page indicator when page changes
                if (pageIndicator != null) {
                    // The indicator's page index is the slider position as given, so it needs the
                    // same page count that setupSliderWithMovies sets from the adapter.
                    pageIndicator.setCurrentPage(position);
                }
            }
        };
        
        // The same callback instance is kept in a field because onDestroyView must pass that exact
        // object to unregisterOnPageChangeCallback.
        movieSlider.registerOnPageChangeCallback(pageChangeCallback);
        
        // Make slider focusable for TV navigation
        movieSlider.setFocusable(true);
        // Focusable in touch mode as well, so the slider can take D-pad focus as a whole and
        // receive the key events handled below.
        movieSlider.setFocusableInTouchMode(true);
        
        // Setup focus listener
        movieSlider.setOnFocusChangeListener((v, hasFocus) -> {
            // Focus pauses auto-sliding and zooms the slider. Losing focus restarts the timer from
            // a full delay and scales the slider back down.
            isSliderFocused = hasFocus;
            if (hasFocus) {
                // Stop auto-slide when focused
                stopAutoSlide();
                applyFocusZoomEffect(v, true);
            } else {
                // Resume auto-slide when unfocused
                startAutoSlide();
                applyFocusZoomEffect(v, false);
            }
        });
        
        // Setup key listener for OK button to open movie details
        movieSlider.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN is acted on, so one press of center or enter opens the detail
            // screen once and not again on key-up.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Get current item and start MovieActivityEspecifica
                    if (sliderAdapter != null && sliderAdapter.getItemCount() > 0) {
                        int currentItem = movieSlider.getCurrentItem();
                        if (currentItem >= 0 && currentItem < sliderAdapter.getItemCount()) {
                            // Get movie data from stored list
                            if (loadedMovies != null && currentItem < loadedMovies.size()) {
                                // The current page is used directly as an index into loadedMovies.
                                // This works because the slider movies sit at its start, in the
                                // same order the adapter received them.
                                VodStream movie = loadedMovies.get(currentItem);
                                if (movie != null && getContext() != null) {
                                    Intent intent = new Intent(getContext(), MovieActivityEspecifica.class);
                                    intent.putExtra("stream_id", movie.getStreamId());
                                    getContext().startActivity(intent);
                                    // Returning true consumes the key so nothing else reacts to
                                    // the same press.
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // Every other key, and any press with no movie to open, returns false so normal D-pad
            // focus movement still works.
            return false;
        });
        
        // Setup auto-slide runnable
        autoSlideRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable re-posts itself only while the slider and adapter exist and the
                // slider is unfocused. When these conditions fail, the chain stops until
                // startAutoSlide posts it again.
                if (movieSlider != null && sliderAdapter != null && !isSliderFocused) {
                    int currentItem = movieSlider.getCurrentItem();
                    // Wraps past the last page, e.g. with 5 pages, current 4 gives (4 + 1) % 5 =
                    // 0. setupSliderWithMovies creates an adapter only for a non-empty list.
                    int nextItem = (currentItem + 1) % sliderAdapter.getItemCount();
                    // Uses a smooth scroll so the page transformer animates the change.
                    movieSlider.setCurrentItem(nextItem, true);
                    
                    // Schedule next slide
                    autoSlideHandler.postDelayed(this, AUTO_SLIDE_DELAY);
                }
            }
        };
    }
    
    /**
     * Fetches curated movies off the main thread, then asks the repository for recent movies and
     * merges both into the slider and posters. A missing view or context aborts early and leaves
     * the placeholders running.
     */
    private void loadRecentMoviesIntoImageViews(View view) {
        if (view == null || getContext() == null) {
            Log.e(TAG, "View or Context is null, cannot load movies");
            return;
        }
        
        ImageView imageView5 = view.findViewById(R.id.imageView5);
        ImageView imageView6 = view.findViewById(R.id.imageView6);

        Log.d(TAG, "Starting to load movies (API + Local fallback)");
        
        // Run on background thread to fetch API data first
        new Thread(() -> {
            // These lists are created once and filled only inside the try block, so the callbacks
            // below can capture them. After any failure they hold whatever was added before it.
            List<VodStream> finalApiHighlights = new ArrayList<>();
            List<VodStream> finalApiSliders = new ArrayList<>();
            
            try {
                // Fetch Highlights
                List<SportsCurationMovieHighlightsResponse.MovieHighlight> highlights = 
                    SportsCurationService.getInstance(getContext()).getPublicMovieHighlights();
                // Each highlight becomes a minimal VodStream with id, name and cover. A
                // non-numeric id skips the entry. A null id keeps the item with VodStream's
                // default id.
                if (highlights != null) {
                    for (SportsCurationMovieHighlightsResponse.MovieHighlight h : highlights) {
                        VodStream m = new VodStream();
                        if (h.getMovieId() != null) {
                            try { m.setStreamId(Integer.parseInt(h.getMovieId())); } catch (NumberFormatException e) { continue; }
                        }
                        if (h.getMovieInfo() != null) {
                            m.setName(h.getMovieInfo().getName());
                            m.setStreamIcon(h.getMovieInfo().getCover());
                        }
                        finalApiHighlights.add(m);
                        // At most two highlights are kept, one per poster.
                        if (finalApiHighlights.size() >= 2) break;
                    }
                }
                
                // Fetch Sliders
                List<SportsCurationMovieSlidersResponse.MovieSlider> sliders = 
                    SportsCurationService.getInstance(getContext()).getPublicMovieSliders();
                if (sliders != null) {
                    // Slider entries are built the same way but without a cap, so every parsable
                    // API slider is kept.
                    for (SportsCurationMovieSlidersResponse.MovieSlider b : sliders) {
                        VodStream m = new VodStream();
                        if (b.getMovieId() != null) {
                            try { m.setStreamId(Integer.parseInt(b.getMovieId())); } catch (NumberFormatException e) { continue; }
                        }
                        if (b.getMovie() != null) {
                            m.setName(b.getMovie().getName());
                            m.setStreamIcon(b.getMovie().getCover());
                        }
                        finalApiSliders.add(m);
                    }
                }
            } catch (Exception e) {
                // Any failure in either fetch is only logged. Loading then goes on with the lists
                // as they stand, and the repository can still fill the gaps.
                Log.e(TAG, "Error fetching API movies", e);
            }

            // If the fragment has no activity by this point, nothing is posted and the screen
            // keeps its placeholders.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // The repository callback receives the API lists captured from the worker
                    // thread and decides how they combine with local movies.
                    HomeContentRepository.getInstance(getContext()).getRecentMovies(new HomeContentRepository.HomeContentCallback<VodStream>() {
                        @Override
                        public void onSuccess(List<VodStream> movies) {
                            // A null result is treated as an empty list, so the merge below runs
                            // with only API content.
                            if (movies == null) {
                                movies = new ArrayList<>();
                            }

                            // Filter adult and kids content
                            List<VodStream> standardMovies = new ArrayList<>();
                            for (VodStream m : movies) {
                                // First pass keeps non-null movies that are neither adult nor kids
                                // content by name.
                                if (m != null && !isAdultContent(m) && !isKidsContent(m)) {
                                    standardMovies.add(m);
                                }
                            }
                            
                            // If standard filtered empty, take all non-adult
                            if (standardMovies.isEmpty()) {
                                // Fallback pass, used only when the first pass found nothing:
                                // keeps every non-adult movie, including kids titles, so the
                                // screen is not left empty.
                                for (VodStream m : movies) {
                                    if (m != null && !isAdultContent(m)) {
                                        standardMovies.add(m);
                                    }
                                }
                            }

                            // 1. Merge Sliders (API first, then Local to fill 5)
                            List<VodStream> usedSliders = new ArrayList<>();
                            if (finalApiSliders != null) {
                                // API sliders always come first and are never trimmed, so an API
                                // list longer than five keeps all its entries.
                                usedSliders.addAll(finalApiSliders);
                            }
                            
                            // Fill from local if needed
                            if (usedSliders.size() < 5) {
                                for (VodStream local : standardMovies) {
                                    if (usedSliders.size() >= 5) break;
                                    boolean alreadyUsed = false;
                                    for (VodStream m : usedSliders) {
                                        // Local movies are skipped when their stream id already
                                        // appears in the slider list. API entries are not compared
                                        // with each other.
                                        if (m.getStreamId() == local.getStreamId()) { alreadyUsed = true; break; }
                                    }
                                    if (!alreadyUsed) usedSliders.add(local);
                                }
                            }
                            
                            // 2. Merge Highlights (API first, then Local to fill 2)
                            List<VodStream> usedHighlights = new ArrayList<>();
                            if (finalApiHighlights != null) {
                                // API highlights come first. Local movies fill up to two,
                                // excluding any id already in the slider or already a highlight,
                                // so a poster never repeats a banner.
                                usedHighlights.addAll(finalApiHighlights);
                            }
                            
                            // Fill from local if needed
                            if (usedHighlights.size() < 2) {
                                for (VodStream local : standardMovies) {
                                    if (usedHighlights.size() >= 2) break;
                                    boolean inSlider = false;
                                    // The loop scans the whole slider list even after a match; the
                                    // flag only records that a match was found.
                                    for (VodStream m : usedSliders) if (m.getStreamId() == local.getStreamId()) inSlider = true;
                                    boolean inHighlight = false;
                                    for (VodStream m : usedHighlights) if (m.getStreamId() == local.getStreamId()) inHighlight = true;
                                    
                                    if (!inSlider && !inHighlight) {
                                        usedHighlights.add(local);
                                    }
                                }
                            }
                            
                            // 3. Update Adapter for Slider (use usedSliders)
                            loadedMovies = new ArrayList<>();
                            // loadedMovies is rebuilt here in the layout the key and click
                            // handlers expect. For example, 3 API sliders plus 2 local movies give
                            // 5 slider entries, and the two highlights land at indexes 5 and 6.
                            loadedMovies.addAll(usedSliders);
                            
                            // Recorded before the highlights are appended, so it marks exactly
                            // where they start.
                            loadedSliderCount = usedSliders.size();
                            if (usedHighlights.size() > 0) loadedMovies.add(usedHighlights.get(0)); // Index 0 is Poster 5
                            if (usedHighlights.size() > 1) loadedMovies.add(usedHighlights.get(1)); // Index 1 is Poster 6
                            
                            // The merge above runs regardless, but views are touched only while
                            // the fragment is still attached and its activity is not finishing.
                            if (getActivity() != null && !getActivity().isFinishing() && isAdded() && getContext() != null) {
                                // Also starts auto-sliding and stops the banner placeholder.
                                setupSliderWithMovies(usedSliders);
                                
                                // Prepare usage list for ImageViews (highlights at positions 5 and 6)
                                List<VodStream> usedMovies = new ArrayList<>();
                                // A seven-slot list filled with nulls lets loadMovieIntoImageView
                                // use indexes 5 and 6, which are also how it picks the placeholder
                                // to stop. An empty slot takes the no-image branch and still hides
                                // its placeholder.
                                for(int i=0; i<7; i++) usedMovies.add(null);
                                 
                                if (usedHighlights.size() > 0) usedMovies.set(5, usedHighlights.get(0));
                                if (usedHighlights.size() > 1) usedMovies.set(6, usedHighlights.get(1));
                                
                                // Load movies into ImageView elements
                                loadMovieIntoImageView(usedMovies, imageView5, 5);
                                loadMovieIntoImageView(usedMovies, imageView6, 6);
                                
                                // Preload remaining movie images in background
                                preloadMovieImages(usedSliders);
                                // Preloading starts after the visible images have begun loading,
                                // and only for icons not yet cached.
                                preloadMovieImages(usedHighlights);
                            }
                        }
                        
                        @Override
                        public void onError(Exception e) {
                            // Without repository data, all placeholders are stopped first. Only
                            // API content is shown, and nothing is shown if both API lists are
                            // empty.
                            Log.e(TAG, "Error loading movies from repository", e);
                            // Hide loading animations on error
                            stopLoadingAnimations();
                            
                            // If we have at least API content, try to show it
                            if (!finalApiSliders.isEmpty() || !finalApiHighlights.isEmpty()) {
                                // Sliders
                                List<VodStream> usedSliders = new ArrayList<>(finalApiSliders);
                                // Keeps the same sliders-then-highlights layout as the success
                                // path. Highlights are appended as they are, at most two because
                                // of the cap in the fetch loop.
                                loadedMovies = new ArrayList<>(usedSliders);
                                loadedSliderCount = usedSliders.size();
                                if (!finalApiHighlights.isEmpty()) {
                                    loadedMovies.addAll(finalApiHighlights);
                                }
                                
                                // The view is not re-checked on this path before
                                // setupSliderWithMovies, which does its own null check on the
                                // slider and context.
                                setupSliderWithMovies(usedSliders);
                                
                                // Prepare usage lists for ImageViews
                                List<VodStream> usedMovies = new ArrayList<>();
                                for(int i=0; i<7; i++) usedMovies.add(null);
                                
                                // Highlights
                                if (finalApiHighlights.size() > 0) usedMovies.set(5, finalApiHighlights.get(0));
                                if (finalApiHighlights.size() > 1) usedMovies.set(6, finalApiHighlights.get(1));
                                
                                loadMovieIntoImageView(usedMovies, imageView5, 5);
                                loadMovieIntoImageView(usedMovies, imageView6, 6);
                            }
                        }
                    });
                });
            }
        }).start();
    }
    
    /**
     * Check if movie is adult content using ContentFilter
     */
    private boolean isAdultContent(VodStream movie) {
        // Delegates to ContentFilter on the name only. A null movie or a null name counts as not
        // adult.
        if (movie == null) return false;
        
        String movieName = movie.getName();
        if (movieName != null && ContentFilter.isAdultContent(movieName)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Check if movie is likely a kids/cartoon movie that shouldn't be in Movies
     */
    private boolean isKidsContent(VodStream movie) {
        // Lower-cases the name and looks for any keyword from a fixed list as a substring. For
        // example, a name containing the "kids" keyword matches unless ContentFilter also flags it
        // as adult.
        if (movie == null) return false;
        
        String movieName = movie.getName();
        if (movieName == null) return false;
        
        String lowerName = movieName.toLowerCase();
        String[] kidsKeywords = {"desenho", "anime", "animé", "animacao", "animação", "criança", "crianca", "infantil", "infantis", "kids"};
        
        for (String kw : kidsKeywords) {
            if (lowerName.contains(kw)) {
                // Conteúdo adulto não é tratado como infantil
                if (!ContentFilter.isAdultContent(movieName)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    
    /**
     * Setup the movie slider with the given movies
     */
    private void setupSliderWithMovies(List<VodStream> movies) {
        // Needs the slider view and a context. Without them, nothing is set up and the banner
        // placeholder keeps animating.
        if (movieSlider == null || getContext() == null) {
            Log.e(TAG, "Cannot setup slider - movieSlider=" + (movieSlider != null) + ", context=" + (getContext() != null));
            return;
        }
        
        Log.d(TAG, "Setting up movie slider with " + (movies != null ? movies.size() : 0) + " movies");
        
        if (movies != null && !movies.isEmpty()) {
            // Debug: log first few movies
            for (int i = 0; i < Math.min(5, movies.size()); i++) {
                VodStream movie = movies.get(i);
                if (movie != null) {
                    // Logs at most the first five entries, with icon URLs cut to 50 characters so
                    // the log stays short.
                    Log.d(TAG, "Slider Movie[" + i + "]: " + movie.getName() + " | Icon: " + 
                        (movie.getStreamIcon() != null ? movie.getStreamIcon().substring(0, Math.min(50, movie.getStreamIcon().length())) + "..." : "null"));
                } else {
                    Log.w(TAG, "Slider Movie[" + i + "] is null");
                }
            }
            
            // Check if first image is cached and stop animation immediately
            if (movies.get(0) != null && movies.get(0).getStreamIcon() != null && 
                ImageCacheManager.isImageCached(movies.get(0).getStreamIcon())) {
                // When the first banner image is already cached, the placeholder is hidden before
                // the adapter is built. It is hidden again further down in any case.
                stopLoadingAnimation(loadingAnimationBanner);
                Log.d(TAG, "First slider image is cached, stopping animation immediately");
            }
            
            // Create adapter and set to ViewPager2
            sliderAdapter = new MovieSliderAdapter(getContext(), movies);
            // The adapter's click listener reads the clicked movie directly, unlike the key
            // listener, which maps the page index through loadedMovies.
            sliderAdapter.setOnItemClickListener(movie -> {
                Log.d(TAG, "Movie clicked in slider: " + movie.getName() + " (ID: " + movie.getStreamId() + ")");
                Context ctx = getContext();
                if (ctx != null) {
                    Intent intent = new Intent(ctx, MovieActivityEspecifica.class);
                    intent.putExtra("stream_id", movie.getStreamId());
                    ctx.startActivity(intent);
                }
            });
            // Replacing the adapter drops any earlier one held by the slider.
            movieSlider.setAdapter(sliderAdapter);
            
            // Setup page indicator
            if (pageIndicator != null) {
                // The page count comes from the adapter, keeping it in step with the positions
                // onPageSelected reports.
                pageIndicator.setPageCount(sliderAdapter.getItemCount());
                Log.d(TAG, "Page indicator set to " + sliderAdapter.getItemCount() + " pages");
            }
            
            // Stop loading animation - slider setup is complete
            stopLoadingAnimation(loadingAnimationBanner);
            
            Log.d(TAG, "Movie slider setup completed successfully");
            
            // Start auto-slide
            startAutoSlide();
        } else {
            // An empty or null list creates no adapter and starts no auto-slide. The banner
            // placeholder is still hidden, so the space does not keep animating.
            Log.e(TAG, "No movies available for slider");
            // Hide loading animation even if no movies
            stopLoadingAnimation(loadingAnimationBanner);
        }
    }
    
    /**
     * Start automatic sliding
     */
    private void startAutoSlide() {
        // Does nothing while focused, or after onDestroyView has cleared the handler and runnable.
        // Removing pending posts first keeps at most one scheduled slide, whichever path calls
        // this.
        if (autoSlideHandler != null && autoSlideRunnable != null && !isSliderFocused) {
            stopAutoSlide(); // Remove any existing callbacks
            autoSlideHandler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DELAY);
        }
    }
    
    /**
     * Stop automatic sliding
     */
    private void stopAutoSlide() {
        // Removes only this runnable's pending posts. Other messages on the main looper are left
        // alone.
        if (autoSlideHandler != null && autoSlideRunnable != null) {
            autoSlideHandler.removeCallbacks(autoSlideRunnable);
        }
    }
    
    /**
     * Load a movie's poster image into the given ImageView
     */
    private void loadMovieIntoImageView(List<VodStream> movies, ImageView imageView, int index) {
        // Index 5 maps to the first poster placeholder and 6 to the second. Any other index stops
        // no placeholder. A null view or a list too short for the index only hides that poster's
        // placeholder and logs.
        if (imageView == null || movies == null || index >= movies.size()) {
            // Hide loading animation for the specific poster that failed
            if (index == 5) {
                stopLoadingAnimation(loadingAnimationPoster1);
            } else if (index == 6) {
                stopLoadingAnimation(loadingAnimationPoster2);
            }
            Log.w(TAG, "Cannot load movie into ImageView - imageView=" + (imageView != null) + 
                ", movies size=" + (movies != null ? movies.size() : 0) + ", index=" + index);
            return;
        }
        
        // A null entry or an empty icon URL goes to the else branch, which hides the placeholder
        // without loading anything.
        VodStream movie = movies.get(index);
        if (movie != null && movie.getStreamIcon() != null && !movie.getStreamIcon().isEmpty()) {
            Log.d(TAG, "Loading movie image[" + index + "]: " + movie.getName());
            
            // Safety check - make sure context is valid
            if (getContext() == null || !isAdded()) {
                // A detached fragment returns here without stopping the placeholder, since its
                // views are no longer in use.
                return;
            }
            
            // Check if image is already cached before making the call
            boolean isAlreadyCached = ImageCacheManager.isImageCached(movie.getStreamIcon());
            // The cache check happens before the load, so a cached poster drops its placeholder at
            // once instead of waiting for the callback.
            if (isAlreadyCached) {
                // If already cached, stop animation immediately
                if (index == 5) {
                    stopLoadingAnimation(loadingAnimationPoster1);
                } else if (index == 6) {
                    stopLoadingAnimation(loadingAnimationPoster2);
                }
            }
            
            // Loading is handed to ImageCacheManager with this fragment's context. Its callbacks
            // stop the matching placeholder whether the load succeeds or fails.
            ImageCacheManager.loadFragmentImage(getContext(), movie.getStreamIcon(), imageView, new ImageCacheManager.LoadCallback() {
                @Override
                public void onLoadStart() {
                }
                
                @Override
                public void onLoadSuccess() {
                    // Stop loading animation for the specific poster
                    if (index == 5) {
                        // Success hides the placeholder so the loaded poster shows through.
                        stopLoadingAnimation(loadingAnimationPoster1);
                    } else if (index == 6) {
                        stopLoadingAnimation(loadingAnimationPoster2);
                    }
                    // Image loaded successfully in ImageView
                }
                
                @Override
                public void onLoadFailed() {
                    // Stop loading animation for the specific poster (even on failure)
                    if (index == 5) {
                        // Failure also hides the placeholder, so a broken URL does not leave an
                        // endless animation.
                        stopLoadingAnimation(loadingAnimationPoster1);
                    } else if (index == 6) {
                        stopLoadingAnimation(loadingAnimationPoster2);
                    }
                }
            });
        } else {
            // Hide loading animation if no image
            if (index == 5) {
                // No icon means nothing can be loaded, so the placeholder is removed straight
                // away.
                stopLoadingAnimation(loadingAnimationPoster1);
            } else if (index == 6) {
                stopLoadingAnimation(loadingAnimationPoster2);
            }
            Log.w(TAG, "Movie[" + index + "] has no icon image - movie=" + (movie != null) + 
                ", icon=" + (movie != null && movie.getStreamIcon() != null ? "exists but empty" : "null"));
        }
    }
    
    /**
     * Check if main images (first banner, posters 5 and 6) are already cached
     */
    private boolean checkIfMainImagesAreCached(List<VodStream> movies) {
        // Returns true only if each of slot 0, slot 5 and slot 6 is either missing, null, has a
        // null icon, or is cached. Any known icon that is not cached gives false. An empty or null
        // list gives false.
        if (movies == null || movies.isEmpty()) {
            return false;
        }
        
        // Check first movie for banner image
        if (movies.size() > 0 && movies.get(0) != null && movies.get(0).getStreamIcon() != null) {
            if (!ImageCacheManager.isImageCached(movies.get(0).getStreamIcon())) {
                return false;
            }
        }
        
        // Check poster 5 (movies.get(5))
        if (movies.size() > 5 && movies.get(5) != null && movies.get(5).getStreamIcon() != null) {
            if (!ImageCacheManager.isImageCached(movies.get(5).getStreamIcon())) {
                return false;
            }
        }
        
        // Check poster 6 (movies.get(6))
        if (movies.size() > 6 && movies.get(6) != null && movies.get(6).getStreamIcon() != null) {
            if (!ImageCacheManager.isImageCached(movies.get(6).getStreamIcon())) {
                return false;
            }
        }
        
        // Slots that were missing or had no icon count as cached here.
        return true; // All main images are cached
    }
    
    
    /**
     * Preload movie images
     */
    private void preloadMovieImages(List<VodStream> movies) {
        // Skips null, empty and blank icon URLs. It hands only uncached URLs to ImageCacheManager
        // and counts the rest just for the log.
        if (movies != null && !movies.isEmpty() && getContext() != null) {
            java.util.List<String> imagesToPreload = new java.util.ArrayList<>();
            
            int alreadyCachedCount = 0;
            
            for (VodStream movie : movies) {
                if (movie != null && 
                    movie.getStreamIcon() != null && 
                    !movie.getStreamIcon().trim().isEmpty()) {
                    
                    // Check if already cached before adding to preload list
                    if (!ImageCacheManager.isImageCached(movie.getStreamIcon())) {
                        imagesToPreload.add(movie.getStreamIcon());
                    } else {
                        alreadyCachedCount++;
                    }
                }
            }
            
            // Only preload if there are new images
            if (!imagesToPreload.isEmpty()) {
                // Preloading is requested only when at least one uncached URL remains.
                ImageCacheManager.preloadImages(getContext(), imagesToPreload);
                Log.d(TAG, "Started preloading " + imagesToPreload.size() + " movie images (" + alreadyCachedCount + " already cached)");
            } else {
                Log.d(TAG, "All " + alreadyCachedCount + " movie images are already cached - no preloading needed");
            }
        }
    }
    
    @Override
    public void onDestroyView() {
        // Stops pending slides first, so the runnable cannot fire against a slider that is being
        // torn down.
        super.onDestroyView();
        
        // Stop auto-slide
        stopAutoSlide();
        
        // Clean up adapter
        if (sliderAdapter != null) {
            // The adapter's images are cleared before the reference is dropped. A later load would
            // build a new adapter.
            sliderAdapter.clearImages();
            sliderAdapter = null;
        }
        
        // Clean up slider
        if (movieSlider != null) {
            if (pageChangeCallback != null) {
                // Unregistering the stored callback and removing the adapter release the slider's
                // links to this fragment before the field is cleared.
                movieSlider.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            movieSlider.setAdapter(null);
            movieSlider = null;
        }
        
        // Clear handler
        autoSlideHandler = null;
        // With both handler and runnable null, startAutoSlide and stopAutoSlide become no-ops
        // until the view is created again.
        autoSlideRunnable = null;
        
        // Clear loading animations references
        loadingAnimationBanner = null;
        // Nulling these makes later start or stop calls on them do nothing, since both helpers
        // check for null.
        loadingAnimationPoster1 = null;
        loadingAnimationPoster2 = null;
        
        // Clear other ImageViews with Glide (only if Fragment is still attached and context is valid)
        if (getView() != null && isAdded() && getContext() != null && 
            getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // Glide cleanup runs only when the view, the context and a live, non-finishing
            // activity are all present. Otherwise it is skipped and logged.
            try {
                ImageView imageView5 = getView().findViewById(R.id.imageView5);
                ImageView imageView6 = getView().findViewById(R.id.imageView6);
                
                // Clear Glide targets to prevent memory leaks
                if (imageView5 != null) {
                    try {
                        // Each clear is wrapped separately, so an IllegalArgumentException from
                        // Glide for one view does not skip the other.
                        Glide.with(getContext()).clear(imageView5);
                    } catch (IllegalArgumentException e) {
                        Log.w(TAG, "Context destroyed during Glide cleanup - ignoring: " + e.getMessage());
                    }
                }
                if (imageView6 != null) {
                    try {
                        Glide.with(getContext()).clear(imageView6);
                    } catch (IllegalArgumentException e) {
                        Log.w(TAG, "Context destroyed during Glide cleanup - ignoring: " + e.getMessage());
                    }
                }
                
                // Clear memory cache when fragment is destroyed
                ImageCacheManager.clearMemoryCache(getContext());
            } catch (Exception e) {
                // Any other failure during cleanup, including clearing the memory cache, is logged
                // and ignored so teardown always completes.
                Log.w(TAG, "Error during MoviesFragment cleanup: " + e.getMessage());
            }
        } else {
            // Nothing is cleared with Glide on this path; only the log records the skip.
            Log.d(TAG, "Skipping Glide cleanup - Fragment/Activity already destroyed");
        }
    }
    
    @Override
    public void onPause() {
        // Pausing removes the pending slide. onResume starts it again.
        super.onPause();
        // Stop auto-slide when fragment is paused
        stopAutoSlide();
    }
    
    @Override
    public void onResume() {
        // Returning to this screen stops and releases the shared ExoPlayerManager player before
        // auto-sliding resumes.
        super.onResume();
        // Stop any active player before resuming the auto-slide
        ExoPlayerManager playerManager = ExoPlayerManager.getInstance(getContext());
        playerManager.stop();
        playerManager.onStop();
        
        // Resumes the timer only when the slider is not focused, matching the rule in the focus
        // listener.
        if (!isSliderFocused) {
            startAutoSlide();
        }
    }
    
    /**
     * Apply zoom effect when a view receives/loses focus
     */
    private void applyFocusZoomEffect(View view, boolean hasFocus) {
        // Focus scales the view to 108% over 200 ms and brings it to the front of its parent so it
        // is not drawn beneath neighbours. Losing focus animates it back to 100%.
        if (view == null) return;
        
        if (hasFocus) {
            view.animate()
                .scaleX(1.08f)
                .scaleY(1.08f)
                .setDuration(200)
                .start();
            view.bringToFront();
        } else {
            view.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(200)
                .start();
        }
    }
    
    /**
     * Setup focus and click listeners for posters and filters in MoviesFragment
     */
    private void setupFocusListeners(View view) {
        // Wires zoom-on-focus and click behaviour for the two highlight posters and four filter
        // images.
        ConstraintLayout posterRight1 = view.findViewById(R.id.poster_right_1_movies);
        ConstraintLayout posterRight2 = view.findViewById(R.id.poster_right_2);
        
        if (posterRight1 != null) {
            posterRight1.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            posterRight1.setOnClickListener(v -> {
                Context context = v.getContext();
                Intent intent = new Intent(context, MovieActivityEspecifica.class);
                // Primeiro destaque, logo após os sliders em loadedMovies
                if (loadedMovies != null && loadedMovies.size() > loadedSliderCount) {
                    // The first poster opens the highlight stored right after the slider movies.
                    // If loading has not filled loadedMovies yet, the intent is started without a
                    // stream_id extra.
                    intent.putExtra("stream_id", loadedMovies.get(loadedSliderCount).getStreamId());
                }
                // The detail activity is started in every case, with or without an id.
                context.startActivity(intent);
            });
        }
        if (posterRight2 != null) {
            posterRight2.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            posterRight2.setOnClickListener(v -> {
                Context context = v.getContext();
                Intent intent = new Intent(context, MovieActivityEspecifica.class);
                // Segundo destaque, logo após o primeiro em loadedMovies
                if (loadedMovies != null && loadedMovies.size() > loadedSliderCount + 1) {
                    // The second poster reads the entry one past the first highlight, under the
                    // same rule when it is missing.
                    intent.putExtra("stream_id", loadedMovies.get(loadedSliderCount + 1).getStreamId());
                }
                context.startActivity(intent);
            });
        }
        
        // Filtros em forma de ImageView
        ImageView filterGenero = view.findViewById(R.id.filter_genero_movies);
        ImageView filterAno = view.findViewById(R.id.filter_ano_movies);
        ImageView filterCinema = view.findViewById(R.id.filter_cinema_movies);
        ImageView filterTodos = view.findViewById(R.id.filter_todos_movies);
        
        if (filterGenero != null) {
            filterGenero.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            filterGenero.setOnClickListener(v -> {
                Context context = v.getContext();
                // All four filter images open the same VodTodosActivity with content_type "vod";
                // none of them passes a genre, year or other filter value.
                Intent intent = new Intent(context, VodTodosActivity.class);
                intent.putExtra("content_type", "vod");
                context.startActivity(intent);
            });
        }
        if (filterAno != null) {
            filterAno.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            filterAno.setOnClickListener(v -> {
                Context context = v.getContext();
                Intent intent = new Intent(context, VodTodosActivity.class);
                intent.putExtra("content_type", "vod");
                context.startActivity(intent);
            });
        }
        if (filterCinema != null) {
            filterCinema.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            filterCinema.setOnClickListener(v -> {
                Context context = v.getContext();
                Intent intent = new Intent(context, VodTodosActivity.class);
                intent.putExtra("content_type", "vod");
                context.startActivity(intent);
            });
        }
        if (filterTodos != null) {
            filterTodos.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            filterTodos.setOnClickListener(v -> {
                Context context = v.getContext();
                Intent intent = new Intent(context, VodTodosActivity.class);
                intent.putExtra("content_type", "vod");
                context.startActivity(intent);
            });
        }
    }
}
