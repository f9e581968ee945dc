/*
 * Builds an explore screen with three series cover tiles and a fourth tile that opens a parental
 * modal. When the view is created, it first attaches focus zoom and click handlers, then asks
 * HomeContentRepository for series. The success callback stores the list in loadedSeries and loads
 * covers through GlideRetryHelper, reusing the first series when fewer than three arrive. Click
 * handlers read loadedSeries only when clicked, so a click before any result starts
 * SerieActivityEspecifica with no series_id extra. onDestroyView clears pending Glide loads, and
 * onResume stops the player held by ExoPlayerManager.
 */
package com.example.unitv.ui.explorar;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.unitv.R;
import com.example.unitv.model.Series;
import com.example.unitv.repository.HomeContentRepository;
import com.example.unitv.util.GlideRetryHelper;

import java.util.List;

public class ExplorarFragment extends Fragment {

    private static final String TAG = "ExplorarFragment";
    /**
     * Used as both the width and the height bound for every cover load.
     */
    private static final int MAX_IMAGE_SIZE = 512;
    /**
     * Null until the repository reports a non-empty list; the click handlers use it to choose the
     * series_id they send.
     */
    private List<Series> loadedSeries;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // Logs the estimate from getAvailableMemoryMB when the view is built.
        Log.d(TAG, "Creating ExplorarFragment view - Memory available: " + getAvailableMemoryMB() + "MB");
        View fragmentView = inflater.inflate(R.layout.fragment_explorar, container, false);
        
        // Handlers are attached before the data request, so they exist at once and read
        // loadedSeries lazily when clicked.
        setupFocusListeners(fragmentView);

        loadRandomSeriesIntoImageViews(fragmentView);

        return fragmentView;
    }

    private void loadRandomSeriesIntoImageViews(View fragmentView) {
        ImageView imageView111 = fragmentView.findViewById(R.id.imageView111);
        ImageView imageView222 = fragmentView.findViewById(R.id.imageView222);
        ImageView imageView = fragmentView.findViewById(R.id.imageView);

        HomeContentRepository.getInstance(getContext()).getExplorarSeries(
            new HomeContentRepository.HomeContentCallback<Series>() {
                @Override
                public void onSuccess(List<Series> series) {
                    if (series != null && !series.isEmpty()) {
                        Log.d(TAG, "Carregadas " + series.size() + " séries do cache do repository");
                        
                        // Logs details for at most the first three series, even when more arrive.
                        for (int i = 0; i < Math.min(3, series.size()); i++) {
                            Series debugSeries = series.get(i);
                            Log.d(TAG, "Série " + i + ": " + debugSeries.getName() + " (ID: " + debugSeries.getSeriesId() + ", Cover: " + (debugSeries.getCover() != null ? "SIM" : "NÃO") + ")");
                        }

                        // Stored before the attachment check, so clicks still send the right
                        // series_id even if image loading below is skipped.
                        loadedSeries = series;

                        // Image loading runs only while the fragment is attached and its activity
                        // is not finishing, so a result that arrives after the screen has gone
                        // touches no views.
                        if (getActivity() != null && !getActivity().isFinishing() && isAdded() && getContext() != null) {
                            // With fewer than three series, the missing tiles reuse index 0; for
                            // example two series fill the tiles with indexes 0, 1, 0, and one
                            // series fills all three with index 0.
                            if (series.size() >= 1) {
                                loadSerieIntoImageView(series, imageView111, 0);
                            }
                            if (series.size() >= 2) {
                                loadSerieIntoImageView(series, imageView222, 1);
                            } else if (series.size() >= 1) {
                                loadSerieIntoImageView(series, imageView222, 0);
                            }
                            if (series.size() >= 3) {
                                loadSerieIntoImageView(series, imageView, 2);
                            } else if (series.size() >= 1) {
                                loadSerieIntoImageView(series, imageView, 0);
                            }
                        }
                    } else {
                        Log.e(TAG, "Nenhuma série encontrada para explorar");
                    }
                }

                @Override
                public void onError(Exception e) {
                    Log.e(TAG, "Erro carregando séries do repository", e);
                }
            }
        );
    }

    /**
     * Does nothing when the view or list is null or the index is past the end. An empty or null
     * cover sets the placeholder straight away, while a real cover is requested only if the
     * fragment still has a context and is attached.
     */
    protected void loadSerieIntoImageView(List<Series> seriesList, ImageView imageView, int index) {
        if (imageView != null && seriesList != null && index < seriesList.size()) {
            Series series = seriesList.get(index);
            
            if (series != null && series.getCover() != null && !series.getCover().isEmpty()) {
                if (getContext() != null && isAdded()) {
                    Log.d(TAG, "Loading series image for: " + series.getName() + " at index " + index);
                    GlideRetryHelper.loadImageWithSize(getContext(), series.getCover(), imageView, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE,null);
                }
            } else {
                Log.w(TAG, "Series at index " + index + " has no cover, setting placeholder");
                imageView.setImageResource(R.drawable.bg_head_placehoder);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // Cleanup is skipped when the view, context or activity is missing, the fragment is
        // detached, or the activity is finishing or destroyed.
        if (getView() == null || 
            !isAdded() || 
            getContext() == null || 
            getActivity() == null || 
            getActivity().isFinishing() || 
            getActivity().isDestroyed()) {
            
            Log.d(TAG, "Skipping Glide cleanup - Fragment/Activity already destroyed");
            return;
        }
        
        // Each clear has its own try, so one IllegalArgumentException does not skip the remaining
        // views; the outer catch logs any other failure.
        try {
            ImageView imageView111 = getView().findViewById(R.id.imageView111);
            ImageView imageView222 = getView().findViewById(R.id.imageView222);
            ImageView imageView = getView().findViewById(R.id.imageView);

            if (imageView111 != null) {
                try {
                Glide.with(getContext()).clear(imageView111);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Context destroyed during Glide cleanup - ignoring: " + e.getMessage());
                }
            }
            if (imageView222 != null) {
                try {
                    Glide.with(getContext()).clear(imageView222);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Context destroyed during Glide cleanup - ignoring: " + e.getMessage());
                }
            }
            if (imageView != null) {
                try {
                    Glide.with(getContext()).clear(imageView);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Context destroyed during Glide cleanup - ignoring: " + e.getMessage());
                }
            }


        } catch (Exception e) {
            Log.w(TAG, "Error during ExplorarFragment cleanup: " + e.getMessage());
        }
    }

    /**
     * On focus, the card scales to 1.08 over 200 ms and bringToFront makes it draw above its
     * siblings so the enlarged card is not hidden. When focus is lost, it scales back to 1.0. A
     * null card is ignored.
     */
    protected static void applyFocusZoomEffect(View card, boolean hasFocus) {
        if (card == null) return;
        
        if (hasFocus) {
            card.animate()
                .scaleX(1.08f)
                .scaleY(1.08f)
                .setDuration(200)
                .start();
            
            card.bringToFront();
        } else {
            card.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(200)
                .start();
        }
    }
    
    /**
     * Wires four tiles; any container the layout lacks is skipped. The first three open a series
     * screen, and the fourth asks the host activity for the parental modal.
     */
    private void setupFocusListeners(View fragmentView) {
        ConstraintLayout explorarLeft1 = fragmentView.findViewById(R.id.explorar_left_1);
        ConstraintLayout explorarRight1 = fragmentView.findViewById(R.id.explorar_right_1);
        ConstraintLayout explorarLeft333 = fragmentView.findViewById(R.id.explorar_left_333);
        ConstraintLayout explorarRight2 = fragmentView.findViewById(R.id.explorar_right_2);

        if (explorarLeft1 != null) {
            explorarLeft1.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            explorarLeft1.setOnClickListener(v -> {
                android.content.Intent intent = new android.content.Intent(getContext(), 
                    com.example.unitv.ui.series.SerieActivityEspecifica.class);
                // With no loaded series, the activity starts without a series_id extra.
                if (loadedSeries != null && !loadedSeries.isEmpty()) {
                    intent.putExtra("series_id", loadedSeries.get(0).getSeriesId());
                }
                startActivity(intent);
            });
        }

        if (explorarRight1 != null) {
            explorarRight1.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            explorarRight1.setOnClickListener(v -> {
                android.content.Intent intent = new android.content.Intent(getContext(), 
                    com.example.unitv.ui.series.SerieActivityEspecifica.class);
                // This tile falls back to series 0 when only one is loaded, matching the image it
                // shows.
                if (loadedSeries != null && loadedSeries.size() >= 2) {
                    intent.putExtra("series_id", loadedSeries.get(1).getSeriesId());
                } else if (loadedSeries != null && !loadedSeries.isEmpty()) {
                    intent.putExtra("series_id", loadedSeries.get(0).getSeriesId());
                }
                startActivity(intent);
            });
        }

        if (explorarLeft333 != null) {
            explorarLeft333.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            explorarLeft333.setOnClickListener(v -> {
                android.content.Intent intent = new android.content.Intent(getContext(), 
                    com.example.unitv.ui.series.SerieActivityEspecifica.class);
                // This tile uses index 2 when three series are loaded and otherwise index 0, the
                // same choice made when its image was loaded.
                if (loadedSeries != null && loadedSeries.size() >= 3) {
                    intent.putExtra("series_id", loadedSeries.get(2).getSeriesId());
                } else if (loadedSeries != null && !loadedSeries.isEmpty()) {
                    intent.putExtra("series_id", loadedSeries.get(0).getSeriesId());
                }
                startActivity(intent);
            });
        }

        if (explorarRight2 != null) {
            explorarRight2.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            explorarRight2.setOnClickListener(v -> {
                // The modal is shown only when the host is MainActivity; any other host only logs
                // an error.
                if (getActivity() instanceof com.example.unitv.ui.MainActivity) {
                    com.example.unitv.ui.MainActivity mainActivity = (com.example.unitv.ui.MainActivity) getActivity();
                    mainActivity.showParentalModal();
                } else {
                    Log.e(TAG, "Unable to show parental modal - activity is not MainActivity");
                }
            });
        }
    }

    /**
     * Free heap estimate: the maximum heap minus the currently used memory (total minus free),
     * floored to whole MiB; for example a 256 MiB maximum with 100 MiB used gives 156.
     */
    private long getAvailableMemoryMB() {
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();
        long availableMemory = maxMemory - usedMemory;
        return availableMemory / (1024 * 1024);
    }

    /**
     * Every time this screen resumes, calls stop and then onStop on the ExoPlayerManager instance
     * from getInstance, in that order, so its playback halts.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        com.example.unitv.ui.components.players.ExoPlayerManager playerManager =
                com.example.unitv.ui.components.players.ExoPlayerManager.getInstance(getContext());
        playerManager.stop();
        playerManager.onStop();
    }

}
