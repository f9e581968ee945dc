/*
 * Shows four highlight tiles that open MovieActivityEspecifica with a stream_id. When the view is
 * created, focus zoom and click handlers are attached first. A new thread then fetches public
 * highlights from SportsCurationService and converts up to four of them into VodStream objects. If
 * fewer than four arrive, it asks HomeContentRepository on the UI thread for more and appends ones
 * not already present, up to four; otherwise it posts the API list directly.
 * updateUIWithHighlights stores the final list in loadedHighlights and fills the tiles, and the
 * click handlers read that field when clicked. onDestroyView clears Glide loads, and onResume
 * stops the ExoPlayerManager player.
 */
package com.example.unitv.ui.highlights;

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
import com.example.unitv.model.VodStream;
import com.example.unitv.repository.HomeContentRepository;
import com.example.unitv.util.GlideRetryHelper;

import java.util.ArrayList;
import java.util.List;

public class HighlightsFragment extends Fragment {

    private static final String TAG = "HighlightsFragment";
    /**
     * Used as both the width and the height bound for every highlight image load.
     */
    private static final int MAX_IMAGE_SIZE = 512;
    /**
     * Assigned only in updateUIWithHighlights and null until a non-empty list arrives; clicks made
     * earlier start the movie screen with no stream_id extra.
     */
    private List<VodStream> loadedHighlights;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        Log.d(TAG, "Creating HighlightsFragment view - Memory available: " + getAvailableMemoryMB() + "MB");
        View fragmentView = inflater.inflate(R.layout.fragment_highlights, container, false);
        
        // Handlers are attached before loading starts, so they exist immediately and pick up
        // loadedHighlights whenever it is set.
        setupFocusListeners(fragmentView);

        loadRandomHighlightsIntoImageViews(fragmentView);

        return fragmentView;
    }

    private void loadRandomHighlightsIntoImageViews(View fragmentView) {
        ImageView imageView = fragmentView.findViewById(R.id.imageView);
        ImageView imageView2 = fragmentView.findViewById(R.id.imageView2);
        ImageView imageView3 = fragmentView.findViewById(R.id.imageView3);
        ImageView imageView4 = fragmentView.findViewById(R.id.imageView4);

        // getPublicHighlights returns its list directly, so it runs on this separate thread, and
        // all view work is handed back with runOnUiThread.
        new Thread(() -> {
            // Filled only on this thread before being posted; its reference never changes, so the
            // lambdas below can capture it.
            List<VodStream> finalApiHighlights = new ArrayList<>();
            
            try {
                com.example.unitv.service.SportsCurationService service = 
                    com.example.unitv.service.SportsCurationService.getInstance(getContext());
                List<com.example.unitv.api.SportsCurationDestaquesResponse.SportsCurationDestaque> apiList = 
                    service.getPublicHighlights();
                
                if (apiList != null) {
                    for (com.example.unitv.api.SportsCurationDestaquesResponse.SportsCurationDestaque d : apiList) {
                        VodStream stream = new VodStream();
                        stream.setName(d.getTitle());
                        stream.setStreamIcon(d.getImageUrl());
                        // A null or empty referenceId leaves the stream id unset, and a
                        // non-numeric one logs a warning; in both cases the stream is still added.
                        // For example "123" becomes id 123.
                        try {
                            if (d.getReferenceId() != null && !d.getReferenceId().isEmpty()) {
                                stream.setStreamId(Integer.parseInt(d.getReferenceId()));
                            }
                        } catch (NumberFormatException e) {
                            Log.w(TAG, "Invalid referenceId for highlight: " + d.getReferenceId());
                        }
                        finalApiHighlights.add(stream);
                        // Stops after four entries, one for each tile.
                        if (finalApiHighlights.size() >= 4) break;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error fetching API highlights", e);
            }

            // Fewer than four API entries, including none after an error, triggers a repository
            // request to fill the rest.
            if (finalApiHighlights.size() < 4) {
                android.app.Activity activity = getActivity();
                // Without an activity, nothing is posted and the tiles are never filled.
                if (activity != null) {
                    activity.runOnUiThread(() -> HomeContentRepository.getInstance(getContext()).getHighlights(
                        new HomeContentRepository.HomeContentCallback<VodStream>() {
                            @Override
                            public void onSuccess(List<VodStream> repoHighlights) {
                                // Works on a copy, so finalApiHighlights stays as it was for the
                                // onError path.
                                List<VodStream> combinedHighlights = new ArrayList<>(finalApiHighlights);
                                
                                if (repoHighlights != null) {
                                    for (VodStream repoStream : repoHighlights) {
                                        // Checked before each repository entry, so the combined
                                        // list never goes past four.
                                        if (combinedHighlights.size() >= 4) break;
                                        
                                        boolean exists = false;
                                        for (VodStream apiStream : combinedHighlights) {
                                            // Duplicates are matched by stream id, and an id of 0
                                            // never counts as a match. For example API ids 5 and 7
                                            // plus repository ids 7, 0 and 9 give 5, 7, 0, 9.
                                            if (apiStream.getStreamId() == repoStream.getStreamId() && repoStream.getStreamId() != 0) {
                                                exists = true;
                                                break;
                                            }
                                        }
                                        
                                        if (!exists) {
                                            combinedHighlights.add(repoStream);
                                        }
                                    }
                                }
                                updateUIWithHighlights(fragmentView, combinedHighlights);
                            }

                            @Override
                            public void onError(Exception e) {
                                Log.e(TAG, "Error loading repository highlights", e);
                                // If the repository fails, only the API entries are shown, which
                                // may be none.
                                updateUIWithHighlights(fragmentView, finalApiHighlights);
                            }
                        }
                    ));
                }
            } else {
                android.app.Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> updateUIWithHighlights(fragmentView, finalApiHighlights));
                }
            }
        }).start();
    }
    
    /**
     * Looks the tiles up again from fragmentView and maps list indexes onto the four slots,
     * reusing earlier entries when the list is short. Two highlights fill the slots with 0, 1, 0,
     * 1, and three fill them with 0, 1, 2, 1. An empty or null list only logs an error and leaves
     * loadedHighlights unchanged.
     */
    private void updateUIWithHighlights(View fragmentView, List<VodStream> highlights) {
        ImageView imageView = fragmentView.findViewById(R.id.imageView);
        ImageView imageView2 = fragmentView.findViewById(R.id.imageView2);
        ImageView imageView3 = fragmentView.findViewById(R.id.imageView3);
        ImageView imageView4 = fragmentView.findViewById(R.id.imageView4);

        if (highlights != null && !highlights.isEmpty()) {
            Log.d(TAG, "Loaded " + highlights.size() + " highlights (API + Repo)");
            // Stored before the attachment check, so clicks send the right ids even if image
            // loading is skipped.
            loadedHighlights = highlights;

            // Images load only while the fragment is attached and the activity is not finishing,
            // since this can run after the screen has gone.
            if (getActivity() != null && !getActivity().isFinishing() && isAdded() && getContext() != null) {
                if (highlights.size() >= 1) {
                    loadHighlightIntoImageView(highlights, imageView, 0);
                }
                if (highlights.size() >= 2) {
                    loadHighlightIntoImageView(highlights, imageView2, 1);
                } else if (highlights.size() >= 1) {
                    loadHighlightIntoImageView(highlights, imageView2, 0);
                }
                if (highlights.size() >= 3) {
                    loadHighlightIntoImageView(highlights, imageView3, 2);
                } else if (highlights.size() >= 1) {
                    loadHighlightIntoImageView(highlights, imageView3, 0);
                }
                if (highlights.size() >= 4) {
                    loadHighlightIntoImageView(highlights, imageView4, 3);
                } else if (highlights.size() >= 2) {
                    loadHighlightIntoImageView(highlights, imageView4, 1);
                } else if (highlights.size() >= 1) {
                    loadHighlightIntoImageView(highlights, imageView4, 0);
                }
            }
        } else {
            Log.e(TAG, "No VOD streams found for highlights");
        }
    }

    /**
     * Does nothing for a null view or list or an index past the end. A missing or empty icon sets
     * the placeholder at once, while a real icon is requested only when a context exists and the
     * fragment is attached.
     */
    private void loadHighlightIntoImageView(List<VodStream> highlights, ImageView imageView, int index) {
        if (imageView != null && highlights != null && index < highlights.size()) {
            VodStream stream = highlights.get(index);
            
            if (stream != null && stream.getStreamIcon() != null && !stream.getStreamIcon().isEmpty()) {
                if (getContext() != null && isAdded()) {
                    Log.d(TAG, "Loading highlight image for: " + stream.getName() + " at index " + index);
                    GlideRetryHelper.loadImageWithSize(getContext(), stream.getStreamIcon(), imageView, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE, null);
                }
            } else {
                Log.w(TAG, "Highlight at index " + index + " has no icon, setting placeholder");
                imageView.setImageResource(R.drawable.bg_head_placehoder);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // Cleanup is skipped whenever the view, context or activity is missing, the fragment is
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
        
        // Each clear is wrapped separately, so an IllegalArgumentException on one view does not
        // stop the others; the outer catch logs anything else.
        try {
            ImageView imageView = getView().findViewById(R.id.imageView);
            ImageView imageView2 = getView().findViewById(R.id.imageView2);
            ImageView imageView3 = getView().findViewById(R.id.imageView3);
            ImageView imageView4 = getView().findViewById(R.id.imageView4);

            if (imageView != null) {
                try {
                    Glide.with(getContext()).clear(imageView);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Context destroyed during Glide cleanup - ignoring: " + e.getMessage());
                }
            }
            if (imageView2 != null) {
                try {
                    Glide.with(getContext()).clear(imageView2);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Context destroyed during Glide cleanup - ignoring: " + e.getMessage());
                }
            }
            if (imageView3 != null) {
                try {
                    Glide.with(getContext()).clear(imageView3);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Context destroyed during Glide cleanup - ignoring: " + e.getMessage());
                }
            }
            if (imageView4 != null) {
                try {
                    Glide.with(getContext()).clear(imageView4);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Context destroyed during Glide cleanup - ignoring: " + e.getMessage());
                }
            }

        } catch (Exception e) {
            Log.w(TAG, "Error during HighlightsFragment cleanup: " + e.getMessage());
        }
    }

    /**
     * On focus, the tile scales to 1.08 over 200 ms and bringToFront makes it draw above
     * neighbouring tiles; when focus is lost, it returns to 1.0. A null card is ignored.
     */
    private void applyFocusZoomEffect(View card, boolean hasFocus) {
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
     * Attaches zoom and click handling to the four highlight containers, skipping any the layout
     * lacks. Each click maps to the same list index that updateUIWithHighlights used for that
     * tile's image.
     */
    private void setupFocusListeners(View fragmentView) {
        ConstraintLayout highlightLeft = fragmentView.findViewById(R.id.highlight_left);
        ConstraintLayout highlightCenter = fragmentView.findViewById(R.id.highlight_center);
        ConstraintLayout highlightTopRight = fragmentView.findViewById(R.id.highlight_top_right);
        ConstraintLayout highlightBottomRight = fragmentView.findViewById(R.id.highlight_bottom_right);

        if (highlightLeft != null) {
            highlightLeft.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            highlightLeft.setOnClickListener(v -> {
                // The intent is built from the clicked view's context, and that context starts the
                // activity.
                android.content.Context context = v.getContext();
                android.content.Intent intent = new android.content.Intent(context, 
                    com.example.unitv.ui.movies.MovieActivityEspecifica.class);
                if (loadedHighlights != null && !loadedHighlights.isEmpty()) {
                    intent.putExtra("stream_id", loadedHighlights.get(0).getStreamId());
                }
                context.startActivity(intent);
            });
        }

        if (highlightCenter != null) {
            highlightCenter.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            highlightCenter.setOnClickListener(v -> {
                android.content.Context context = v.getContext();
                android.content.Intent intent = new android.content.Intent(context, 
                    com.example.unitv.ui.movies.MovieActivityEspecifica.class);
                // The centre tile falls back to index 0 when only one highlight is loaded.
                if (loadedHighlights != null && loadedHighlights.size() >= 2) {
                    intent.putExtra("stream_id", loadedHighlights.get(1).getStreamId());
                } else if (loadedHighlights != null && !loadedHighlights.isEmpty()) {
                    intent.putExtra("stream_id", loadedHighlights.get(0).getStreamId());
                }
                context.startActivity(intent);
            });
        }

        if (highlightTopRight != null) {
            highlightTopRight.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            highlightTopRight.setOnClickListener(v -> {
                android.content.Context context = v.getContext();
                android.content.Intent intent = new android.content.Intent(context, 
                    com.example.unitv.ui.movies.MovieActivityEspecifica.class);
                // The top-right tile uses index 2 when three highlights are loaded and otherwise
                // index 0.
                if (loadedHighlights != null && loadedHighlights.size() >= 3) {
                    intent.putExtra("stream_id", loadedHighlights.get(2).getStreamId());
                } else if (loadedHighlights != null && !loadedHighlights.isEmpty()) {
                    intent.putExtra("stream_id", loadedHighlights.get(0).getStreamId());
                }
                context.startActivity(intent);
            });
        }

        if (highlightBottomRight != null) {
            highlightBottomRight.setOnFocusChangeListener((v, hasFocus) -> applyFocusZoomEffect(v, hasFocus));
            highlightBottomRight.setOnClickListener(v -> {
                android.content.Context context = v.getContext();
                android.content.Intent intent = new android.content.Intent(context, 
                    com.example.unitv.ui.movies.MovieActivityEspecifica.class);
                // The fallback order 3, then 1, then 0 matches the fourth image slot; for example
                // with three highlights both the image and the click use index 1.
                if (loadedHighlights != null && loadedHighlights.size() >= 4) {
                    intent.putExtra("stream_id", loadedHighlights.get(3).getStreamId());
                } else if (loadedHighlights != null && loadedHighlights.size() >= 2) {
                    intent.putExtra("stream_id", loadedHighlights.get(1).getStreamId());
                } else if (loadedHighlights != null && !loadedHighlights.isEmpty()) {
                    intent.putExtra("stream_id", loadedHighlights.get(0).getStreamId());
                }
                context.startActivity(intent);
            });
        }
    }

    /**
     * Free heap estimate: the maximum heap minus the used memory (total minus free), floored to
     * whole MiB; for example 512 MiB maximum with 200 MiB used gives 312.
     */
    private long getAvailableMemoryMB() {
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();
        long availableMemory = maxMemory - usedMemory;
        return availableMemory / (1024 * 1024);
    }

    /**
     * On every resume, calls stop and then onStop on the ExoPlayerManager instance from
     * getInstance, halting its playback while this screen is shown.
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
