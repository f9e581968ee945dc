package com.example.unitv.ui.series;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.unitv.R;
import com.example.unitv.model.Series;
import com.example.unitv.repository.HomeContentRepository;
import com.example.unitv.ui.components.PageIndicator;
import unnamed.DepthPageTransformer;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.util.ImageCacheManager;

/**
 * Series home screen: an auto-advancing slider, two highlight posters and four filter buttons, all
 * focusable for D-pad navigation.
 */
public class SeriesFragment extends Fragment {
    private static final String TAG = "SeriesFragment";
    /**
     * Delay in milliseconds between automatic page changes.
     */
    private static final long AUTO_SLIDE_DELAY = 3000; // 3 seconds
    
    private ViewPager2 seriesSlider;
    private SeriesSliderAdapter sliderAdapter;
    private PageIndicator pageIndicator;
    private Handler autoSlideHandler;
    private Runnable autoSlideRunnable;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Shared between the focus listener and the runnable. Both run on the main thread.
     */
    private boolean isSliderFocused = false;
    
    // Lista de series cargadas para navegación directa
    // Orden: series del slider seguidas de los dos highlights (poster_right_1_series, poster_right_2)
    private java.util.List<Series> loadedSeries;
    // Número de series del slider al inicio de loadedSeries; los highlights empiezan en este índice
    private int sliderSeriesCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_series, container, false);

        // Initialize slider
        initializeSlider(view);
        
        // Load recent series into ImageViews fallback
        loadRecentSeriesIntoImageViews(view);
        
        // Setup focus listeners for series cards and filters
        setupFocusListeners(view);

        return view;
    }
    
    /**
     * Aplica efecto de zoom cuando el elemento recibe foco
     */
    private void applyFocusZoomEffect(View view, boolean hasFocus) {
        if (view == null) return;
        
        // bringToFront changes the drawing order within the parent so the scaled view is not
        // covered by its neighbours.
        if (hasFocus) {
            // Zoom in cuando recibe foco
            view.animate()
                .scaleX(1.08f)
                .scaleY(1.08f)
                .setDuration(200)
                .start();
            // Traer al frente para que se vea por encima de otros elementos
            view.bringToFront();
        } else {
            // Volver al tamaño normal cuando pierde foco
            view.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(200)
                .start();
        }
    }
    
    /**
     * Configura los listeners de foco para las series destacadas y filtros
     */
    private void setupFocusListeners(View view) {
        // Series destacadas
        androidx.constraintlayout.widget.ConstraintLayout posterRight1 = view.findViewById(R.id.poster_right_1_series);
        ConstraintLayout posterRight2 = view.findViewById(R.id.poster_right_2);
        
        if (posterRight1 != null) {
            posterRight1.setFocusable(true);
            posterRight1.setFocusableInTouchMode(true);
            posterRight1.setOnFocusChangeListener((v, hasFocus) -> {
                applyFocusZoomEffect(v, hasFocus);
            });
            
            // Configurar click listener para navegar a detalle de serie
            posterRight1.setOnClickListener(v -> {
                android.content.Context context = v.getContext();
                Intent intent = new Intent(context, SerieActivityEspecifica.class);
                // Usar el primer highlight, situado justo después de las series del slider
                if (loadedSeries != null && loadedSeries.size() > sliderSeriesCount) {
                    intent.putExtra("series_id", loadedSeries.get(sliderSeriesCount).getSeriesId());
                }
                context.startActivity(intent);
            });
        }
        
        if (posterRight2 != null) {
            posterRight2.setFocusable(true);
            posterRight2.setFocusableInTouchMode(true);
            posterRight2.setOnFocusChangeListener((v, hasFocus) -> {
                applyFocusZoomEffect(v, hasFocus);
            });
            
            // Configurar click listener para navegar a detalle de serie
            posterRight2.setOnClickListener(v -> {
                android.content.Context context = v.getContext();
                Intent intent = new Intent(context, SerieActivityEspecifica.class);
                // Usar el segundo highlight, situado tras el primero
                if (loadedSeries != null && loadedSeries.size() > sliderSeriesCount + 1) {
                    intent.putExtra("series_id", loadedSeries.get(sliderSeriesCount + 1).getSeriesId());
                }
                context.startActivity(intent);
            });
        }
        
        // Filtros (usando los mismos IDs del layout de películas)
        android.widget.ImageView filterGenero = view.findViewById(R.id.filter_genero_movies);
        android.widget.ImageView filterAno = view.findViewById(R.id.filter_ano_movies);
        android.widget.ImageView filterCinema = view.findViewById(R.id.filter_cinema_movies);
        android.widget.ImageView filterTodos = view.findViewById(R.id.filter_todos_movies);
        
        if (filterGenero != null) {
            filterGenero.setFocusable(true);
            filterGenero.setFocusableInTouchMode(true);
            filterGenero.setOnFocusChangeListener((v, hasFocus) -> {
                applyFocusZoomEffect(v, hasFocus);
            });
            // Navegar a VodTodosActivity cuando se hace click
            filterGenero.setOnClickListener(v -> {
                android.content.Context context = v.getContext();
                Intent intent = new Intent(context, VodTodosActivity.class);
                // All four filters open the same screen, with only content_type set.
                intent.putExtra("content_type", "series");
                context.startActivity(intent);
            });
        }
        
        if (filterAno != null) {
            filterAno.setFocusable(true);
            filterAno.setFocusableInTouchMode(true);
            filterAno.setOnFocusChangeListener((v, hasFocus) -> {
                applyFocusZoomEffect(v, hasFocus);
            });
            // Navegar a VodTodosActivity cuando se hace click
            filterAno.setOnClickListener(v -> {
                android.content.Context context = v.getContext();
                Intent intent = new Intent(context, VodTodosActivity.class);
                intent.putExtra("content_type", "series");
                context.startActivity(intent);
            });
        }
        
        if (filterCinema != null) {
            filterCinema.setFocusable(true);
            filterCinema.setFocusableInTouchMode(true);
            filterCinema.setOnFocusChangeListener((v, hasFocus) -> {
                applyFocusZoomEffect(v, hasFocus);
            });
            // Navegar a VodTodosActivity cuando se hace click
            filterCinema.setOnClickListener(v -> {
                android.content.Context context = v.getContext();
                Intent intent = new Intent(context, VodTodosActivity.class);
                intent.putExtra("content_type", "series");
                context.startActivity(intent);
            });
        }
        
        if (filterTodos != null) {
            filterTodos.setFocusable(true);
            filterTodos.setFocusableInTouchMode(true);
            filterTodos.setOnFocusChangeListener((v, hasFocus) -> {
                applyFocusZoomEffect(v, hasFocus);
            });
            // Navegar a VodTodosActivity cuando se hace click
            filterTodos.setOnClickListener(v -> {
                android.content.Context context = v.getContext();
                Intent intent = new Intent(context, VodTodosActivity.class);
                intent.putExtra("content_type", "series");
                context.startActivity(intent);
            });
        }
    }
    
    /**
     * Inicializa el slider de series
     */
    private void initializeSlider(View view) {
        seriesSlider = view.findViewById(R.id.series_slider);
        pageIndicator = view.findViewById(R.id.series_page_indicator);
        // Bound to the main looper so the runnable can move the ViewPager2 on the UI thread.
        autoSlideHandler = new Handler(Looper.getMainLooper());
        
        // Configure ViewPager2
        seriesSlider.setOffscreenPageLimit(1); // Limit off-screen pages
        
        // Apply notebook animation transformer for smooth transitions
        seriesSlider.setPageTransformer(new DepthPageTransformer());
        
        // Setup page change callback
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Fires for both manual and automatic page changes, so the indicator follows
                // either.
                super.onPageSelected(position);
                // Update page indicator
                if (pageIndicator != null) {
                    pageIndicator.setCurrentPage(position);
                }
            }
        };
        
        seriesSlider.registerOnPageChangeCallback(pageChangeCallback);
        
        // Make the slider focusable for Android TV
        seriesSlider.setFocusable(true);
        seriesSlider.setFocusableInTouchMode(true);
        
        // Handle focus changes to pause/resume auto-slide
        seriesSlider.setOnFocusChangeListener((v, hasFocus) -> {
            // Set the flag before stopping or starting. startAutoSlide refuses to post while the
            // flag is true, so on focus loss it must already be false.
            isSliderFocused = hasFocus;
            if (hasFocus) {
                // Pause auto-slide when focused
                stopAutoSlide();
                // Apply zoom effect
                applyFocusZoomEffect(v, true);
            } else {
                // Resume auto-slide when focus is lost
                startAutoSlide();
                // Remove zoom effect
                applyFocusZoomEffect(v, false);
            }
        });
        
        // Handle clicks and center button (DPAD_CENTER) when focused
        seriesSlider.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down is handled. Returning true consumes the press, and key-up and other
            // keys fall through to false.
            if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || 
                    keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                    // Handle slider item click
                    if (sliderAdapter != null && sliderAdapter.getItemCount() > 0) {
                        int currentPosition = seriesSlider.getCurrentItem();
                        if (currentPosition >= 0 && currentPosition < sliderAdapter.getItemCount()) {
                            // The slider position indexes loadedSeries directly. This works
                            // because the slider items occupy the front of that list in the same
                            // order as the adapter.
                            if (loadedSeries != null && currentPosition < loadedSeries.size()) {
                                Series selectedSeries = loadedSeries.get(currentPosition);
                                if (selectedSeries != null) {
                                    // Navigate to SerieActivityEspecifica
                                    if (getContext() != null) {
                                        Intent intent = new Intent(getContext(), SerieActivityEspecifica.class);
                                        intent.putExtra("series_id", selectedSeries.getSeriesId());
                                        getContext().startActivity(intent);
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        });
        
        // Setup auto-slide runnable
        autoSlideRunnable = new Runnable() {
            @Override
            public void run() {
                // Only auto-slide if slider is not focused
                if (seriesSlider != null && sliderAdapter != null && !isSliderFocused) {
                    int currentItem = seriesSlider.getCurrentItem();
                    // Wraps to the first page; with 5 items, position 4 goes to 0. getItemCount()
                    // must be non-zero, and an adapter is only created for a non-empty list.
                    int nextItem = (currentItem + 1) % sliderAdapter.getItemCount();
                    seriesSlider.setCurrentItem(nextItem, true);
                    
                    // Schedule next auto-slide
                    autoSlideHandler.postDelayed(this, AUTO_SLIDE_DELAY);
                }
            }
        };
    }
    
    /**
     * Loads recent series into poster_right_1_series ImageView and slider
     */
    private void loadRecentSeriesIntoImageViews(View view) {
        if (view == null || getContext() == null) {
            Log.e(TAG, "View or Context is null, cannot load series");
            return;
        }
        
        // Encontrar los ImageViews
        ImageView imageView5 = view.findViewById(R.id.imageView5); // Para poster_right_1_series
        ImageView imageView6 = view.findViewById(R.id.imageView6); // Para poster_right_2
        
        Log.d(TAG, "Starting to load series (API + Local fallback)");
        
        // ESTRATEGIA HÍBRIDA: Cargar de API en background thread pero actualizar UI en main thread
        new Thread(() -> {
            java.util.List<com.example.unitv.model.Series> apiHighlights = new java.util.ArrayList<>();
            java.util.List<com.example.unitv.model.Series> apiSliders = new java.util.ArrayList<>();
            
            try {
                // Cargar highlights de API
                java.util.List<com.example.unitv.api.SportsCurationSeriesHighlightsResponse.SeriesHighlight> highlights = 
                        com.example.unitv.service.SportsCurationService.getInstance(getContext()).getPublicSeriesHighlights();
                if (highlights != null) {
                    for (com.example.unitv.api.SportsCurationSeriesHighlightsResponse.SeriesHighlight highlight : highlights) {
                        com.example.unitv.model.Series series = new com.example.unitv.model.Series();
                        if (highlight.getSeriesId() != null) {
                            try {
                                series.setSeriesId(Integer.parseInt(highlight.getSeriesId()));
                            } catch (NumberFormatException e) {
                                // Drop an entry whose id is not numeric so it does not take one of
                                // the two highlight slots.
                                continue;
                            }
                        }
                        if (highlight.getSeriesInfo() != null) {
                            series.setName(highlight.getSeriesInfo().getName());
                            series.setCover(highlight.getSeriesInfo().getCover());
                        }
                        apiHighlights.add(series);
                        // Keep at most two highlights. An entry whose id is null is still added,
                        // with the id left unset.
                        if (apiHighlights.size() >= 2) break;
                    }
                }
                
                // Cargar sliders de API
                java.util.List<com.example.unitv.api.SportsCurationSeriesSlidersResponse.SeriesSlider> sliders = 
                        com.example.unitv.service.SportsCurationService.getInstance(getContext()).getPublicSeriesSliders();
                if (sliders != null) {
                    for (com.example.unitv.api.SportsCurationSeriesSlidersResponse.SeriesSlider slider : sliders) {
                        com.example.unitv.model.Series series = new com.example.unitv.model.Series();
                        if (slider.getSeriesId() != null) {
                            try {
                                series.setSeriesId(Integer.parseInt(slider.getSeriesId()));
                            } catch (NumberFormatException e) {
                                // Sliders with a non-numeric id are dropped, but those with a null
                                // id are kept.
                                continue;
                            }
                        }
                        // Entries without series info are still added, with name and cover left
                        // unset.
                        if (slider.getSeries() != null) {
                            series.setName(slider.getSeries().getName());
                            series.setCover(slider.getSeries().getCover());
                        }
                        apiSliders.add(series);
                        // No limitar sliders - cargar todos los disponibles
                    }
                }
            } catch (Exception e) {
                android.util.Log.e(TAG, "Error fetching API series", e);
            }
            
            // Declarar variables como final para usarlas en el lambda
            final java.util.List<com.example.unitv.model.Series> finalApiHighlights = apiHighlights;
            final java.util.List<com.example.unitv.model.Series> finalApiSliders = apiSliders;
            
            // If the fragment has lost its activity by the time the fetch ends, neither the
            // repository nor the views are used.
            if (getActivity() != null) {
                // Actualizar UI en main thread
                getActivity().runOnUiThread(() -> {
        // The repository is queried from the main thread, and its callback combines the results
        // with the API lists captured above.
        HomeContentRepository repository = HomeContentRepository.getInstance(getContext());
            repository.getRecentSeries(new HomeContentRepository.HomeContentCallback<Series>() {
                @Override
                public void onSuccess(java.util.List<Series> seriesList) {
                    // Handle null series list
                    if (seriesList == null) {
                        seriesList = new java.util.ArrayList<>();
                    }
                    
                    // Filtrar series: excluir adultos y contenido infantil/animación
                    java.util.List<Series> filteredSeries = new java.util.ArrayList<>();
                    for (Series series : seriesList) {
                        if (series != null) {
                            // Excluir siempre contenido adulto
                            if (isAdultContent(series)) {
                                continue;
                            }
                            // Excluir animación y contenido infantil
                            if (isKidsContent(series)) {
                                continue;
                            }
                            filteredSeries.add(series);
                        }
                    }
                    
                    // Si después del filtrado no hay suficientes, usar todas las disponibles excepto adultos
                    if (filteredSeries.isEmpty()) {
                        for (Series series : seriesList) {
                            if (series != null && !isAdultContent(series)) {
                                filteredSeries.add(series);
                            }
                        }
                    }
                    
                    // From here on, every local fill draws from the filtered list.
                    seriesList = filteredSeries;
                    
                    // Combinar API sliders con repository series local hasta tener 5 para el slider
                    java.util.List<com.example.unitv.model.Series> finalSeriesForSlider = new java.util.ArrayList<>(finalApiSliders);
                    
                    // Si API no tiene suficientes, completar con series locales (excluyendo adultos)
                    if (finalSeriesForSlider.size() < 5) {
                        for (com.example.unitv.model.Series localSeries : seriesList) {
                            if (finalSeriesForSlider.size() >= 5) break;
                            boolean exists = false;
                            for (com.example.unitv.model.Series apiSeries : finalSeriesForSlider) {
                                // Duplicates are detected by series id alone, so a local series
                                // already shown from the API is not added twice.
                                if (apiSeries.getSeriesId() == localSeries.getSeriesId()) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                finalSeriesForSlider.add(localSeries);
                            }
                        }
                    }
                    
                    // Combinar API highlights con repository series ONLY si API tiene menos de 2
                    java.util.List<com.example.unitv.model.Series> finalHighlightsToUse = new java.util.ArrayList<>(finalApiHighlights);
                    
                    // OBLIGATORIO: Si API highlights está vacío o tiene menos de 2, NECESITAMOS series locales
                    if (finalHighlightsToUse.size() < 2) {
                        // Agregar series locales que NO estén en el slider
                        for (com.example.unitv.model.Series localSeries : seriesList) {
                            if (finalHighlightsToUse.size() >= 2) break;
                            boolean existsInSlider = false;
                            for (com.example.unitv.model.Series sliderSeries : finalSeriesForSlider) {
                                if (sliderSeries.getSeriesId() == localSeries.getSeriesId()) {
                                    existsInSlider = true;
                                    break;
                                }
                            }
                            if (!existsInSlider) {
                                boolean alreadyAdded = false;
                                for (com.example.unitv.model.Series highlightSeries : finalHighlightsToUse) {
                                    if (highlightSeries.getSeriesId() == localSeries.getSeriesId()) {
                                        alreadyAdded = true;
                                        break;
                                    }
                                }
                                if (!alreadyAdded) {
                                    finalHighlightsToUse.add(localSeries);
                                }
                            }
                        }
                    }
                    
                    // Guardar lista de series para navegación (usar listas finales combinadas)
                    // Orden: series del slider seguidas de los highlights
                    loadedSeries = new java.util.ArrayList<>();
                    // Añadir las series del slider
                    loadedSeries.addAll(finalSeriesForSlider);
                    sliderSeriesCount = finalSeriesForSlider.size();
                    // Añadir highlights a continuación
                    if (finalHighlightsToUse.size() > 0) {
                        loadedSeries.add(finalHighlightsToUse.get(0));
                    }
                    if (finalHighlightsToUse.size() > 1) {
                        loadedSeries.add(finalHighlightsToUse.get(1));
                    }
                    // loadedSeries is assigned before this check, so navigation data is updated
                    // even when the fragment is no longer in a state to touch views.
                    if (getActivity() == null || getActivity().isFinishing() || !isAdded() || getContext() == null) {
                        return; // Fragment not in valid state, skip UI updates
                    }
                    
                            // SIEMPRE configurar slider
                            setupSliderWithSeries(finalSeriesForSlider);
                    
                    // Preparar seriesList para imageView5 y imageView6 (índices 5 y 6)
                    // Pre-llenar con las posiciones correctas para que imageView5 y imageView6 carguen correctamente
                    java.util.List<Series> rightSeriesList = new java.util.ArrayList<>();
                    // Llenar 7 posiciones (5 para el slider + 2 para las derechas)
                    for (int i = 0; i < 7; i++) {
                        rightSeriesList.add(null);
                    }
                    // Posición 5 = poster_right_1_series (imageView5) - usar highlight #1
                    if (finalHighlightsToUse.size() > 0) {
                        rightSeriesList.set(5, finalHighlightsToUse.get(0));
                    }
                    // Posición 6 = poster_right_2 (imageView6) - usar highlight #2
                    if (finalHighlightsToUse.size() > 1) {
                        rightSeriesList.set(6, finalHighlightsToUse.get(1));
                    }
                    
                    // Cargar en los ImageViews (main thread, ya estamos en él)
                    loadSeriesIntoImageView(rightSeriesList, imageView5, 5);
                    loadSeriesIntoImageView(rightSeriesList, imageView6, 6);
                    
                    // Pre-cargar imágenes de las ultimas series
                    preloadSeriesImages(finalSeriesForSlider);
                    preloadSeriesImages(finalHighlightsToUse);
                }
                
                @Override
                public void onError(Exception e) {
                    Log.e(TAG, "Error loading series from repository", e);
                    
                    // FALLBACK: Si repository falla pero tenemos datos de API, usarlos
                    if (!finalApiSliders.isEmpty() || !finalApiHighlights.isEmpty()) {
                        java.util.List<com.example.unitv.model.Series> fallbackSliders = new java.util.ArrayList<>(finalApiSliders);
                        
                        // Configurar loadedSeries con lo que tenemos
                        loadedSeries = new java.util.ArrayList<>(fallbackSliders);
                        sliderSeriesCount = fallbackSliders.size();
                        if (!finalApiHighlights.isEmpty()) {
                            loadedSeries.addAll(finalApiHighlights);
                        }
                        
                        // SIEMPRE configurar slider con datos de API
                        setupSliderWithSeries(fallbackSliders);
                        
                        // Preparar y cargar highlights
                        java.util.List<Series> rightSeriesList = new java.util.ArrayList<>();
                        for (int i = 0; i < 7; i++) {
                            rightSeriesList.add(null);
                        }
                        if (finalApiHighlights.size() > 0) {
                            rightSeriesList.set(5, finalApiHighlights.get(0));
                        }
                        if (finalApiHighlights.size() > 1) {
                            rightSeriesList.set(6, finalApiHighlights.get(1));
                        }
                        
                        loadSeriesIntoImageView(rightSeriesList, imageView5, 5);
                        loadSeriesIntoImageView(rightSeriesList, imageView6, 6);
                    }
                }
            });
                });
            }
        }).start();
    }
    
    /**
     * Sets up the slider with recent series
     */
    private void setupSliderWithSeries(java.util.List<Series> seriesList) {
        if (seriesSlider == null || getContext() == null) {
            Log.e(TAG, "Cannot setup slider - seriesSlider=" + (seriesSlider != null) + ", context=" + (getContext() != null));
            return;
        }
        
        Log.d(TAG, "Setting up series slider with " + (seriesList != null ? seriesList.size() : 0) + " series");
        
        // Log series info para debugging
        if (seriesList != null && !seriesList.isEmpty()) {
            for (int i = 0; i < Math.min(5, seriesList.size()); i++) {
                com.example.unitv.model.Series series = seriesList.get(i);
                if (series != null) {
                    Log.d(TAG, "Slider Series[" + i + "]: " + series.getName() + " | Cover: " + 
                        (series.getCover() != null ? series.getCover().substring(0, Math.min(50, series.getCover().length())) + "..." : "null"));
                } else {
                    Log.w(TAG, "Slider Series[" + i + "] is null");
                }
            }
        } else {
            Log.e(TAG, "No series available for slider");
            // An empty or null list returns before setAdapter, so the slider keeps any previous
            // adapter and auto-slide is not restarted.
            return;
        }
        
        // A new adapter is built on every call and replaces the one held in sliderAdapter.
        sliderAdapter = new SeriesSliderAdapter(getContext(), seriesList);
        
        // Set up slider click listener
        sliderAdapter.setOnSeriesClickListener(series -> {
            if (series != null) {
                Log.d(TAG, "Series clicked in slider: " + series.getName() + " (ID: " + series.getSeriesId() + ")");
                // Navigate to series detail activity
                android.content.Context context = getContext();
                if (context != null) {
                    Intent intent = new Intent(context, SerieActivityEspecifica.class);
                    intent.putExtra("series_id", series.getSeriesId());
                    context.startActivity(intent);
                }
            }
        });
        
        seriesSlider.setAdapter(sliderAdapter);
        
        // Initialize page indicator
        if (pageIndicator != null) {
            int itemCount = sliderAdapter.getItemCount();
            pageIndicator.setPageCount(itemCount);
            Log.d(TAG, "Page indicator set to " + itemCount + " pages");
        }
        
        Log.d(TAG, "Series slider setup completed successfully");
        
        // Start auto-slide
        startAutoSlide();
    }
    
    /**
     * Starts the auto-slide functionality
     */
    private void startAutoSlide() {
        if (autoSlideHandler != null && autoSlideRunnable != null && !isSliderFocused) {
            // Remove any pending run first so that repeated calls from setup, focus loss and
            // onResume never stack parallel slide chains.
            stopAutoSlide(); // Stop any existing auto-slide
            autoSlideHandler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DELAY);
        }
    }
    
    /**
     * Stops the auto-slide functionality
     */
    private void stopAutoSlide() {
        if (autoSlideHandler != null && autoSlideRunnable != null) {
            autoSlideHandler.removeCallbacks(autoSlideRunnable);
        }
    }
    
    /**
     * Carga una serie desde seriesList en el ImageView especificado
     * Usado para imageView5 (índice 5) e imageView6 (índice 6)
     */
    private void loadSeriesIntoImageView(java.util.List<Series> seriesList, ImageView imageView, int index) {
        // The index must lie inside the list. Callers pass the seven-slot list, so 5 and 6 are
        // valid.
        if (imageView == null || seriesList == null || index >= seriesList.size()) {
            Log.w(TAG, "Cannot load series into ImageView - imageView=" + (imageView != null) + 
                ", series size=" + (seriesList != null ? seriesList.size() : 0) + ", index=" + index);
            return;
        }
        
        Series series = seriesList.get(index);
        // A null or empty cover leaves the ImageView with whatever it already shows.
        if (series == null || series.getCover() == null || series.getCover().isEmpty()) {
            Log.w(TAG, "Series[" + index + "] has no cover image - serie=" + (series != null) + 
                ", cover=" + (series != null && series.getCover() != null ? "exists but empty" : "null"));
            return;
        }
        
        Log.d(TAG, "Loading series image[" + index + "]: " + series.getName());
        
        // SIEMPRE usar ImageCacheManager para consistencia
        // Verificar que Fragment esté adjunto antes de cargar imagen
        if (getContext() != null && isAdded()) {
            ImageCacheManager.loadFragmentImage(getContext(), series.getCover(), imageView, null);
        }
    }
    
    /**
     * Pre-carga las imágenes de las series en el cache
     */
    private void preloadSeriesImages(java.util.List<Series> seriesList) {
        if (seriesList == null || seriesList.isEmpty() || getContext() == null) {
            return;
        }
        
        java.util.List<String> imageUrls = new java.util.ArrayList<>();
        for (Series series : seriesList) {
            // Blank covers are dropped after trimming, which is stricter than the isEmpty check in
            // loadSeriesIntoImageView.
            if (series != null && series.getCover() != null && !series.getCover().trim().isEmpty()) {
                imageUrls.add(series.getCover());
            }
        }
        
        ImageCacheManager.preloadImages(getContext(), imageUrls);
        Log.d(TAG, "Started preloading " + imageUrls.size() + " series images for cache");
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop auto-slide and clean up
        stopAutoSlide();
        if (sliderAdapter != null) {
            sliderAdapter.clearImages();
        }
        if (seriesSlider != null) {
            if (pageChangeCallback != null) {
                // Unregister before the slider is dropped so the callback no longer updates the
                // indicator.
                seriesSlider.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            seriesSlider.setAdapter(null);
            // Once this is null, a runnable that still fires skips its work because of its null
            // check.
            seriesSlider = null;
        }
        
        // Clear in-memory image cache
        if (getContext() != null) {
            com.example.unitv.util.ImageCacheManager.clearMemoryCache(getContext());
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // No paging happens while the fragment is not resumed.
        stopAutoSlide();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Stop and release any existing video player
        com.example.unitv.ui.components.players.ExoPlayerManager playerManager = 
                com.example.unitv.ui.components.players.ExoPlayerManager.getInstance(getContext());
        // Stops the shared player each time this screen comes back to the foreground.
        playerManager.stop();
        playerManager.onStop();
        
        // Resume auto-slide only if slider is not focused
        if (!isSliderFocused) {
            startAutoSlide();
        }
    }
    
    /**
     * Verifica si el contenido es para adultos
     */
    private boolean isAdultContent(Series series) {
        if (series == null) return false;
        
        // Verificar por nombre
        String name = series.getName();
        // Only the name is checked, so a series with a null name is never treated as adult.
        if (name != null && com.example.unitv.util.ContentFilter.isAdultContent(name)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Verifica si el título contiene palabras clave de animación o contenido infantil (sin contenido adulto)
     */
    private boolean isKidsContent(Series series) {
        if (series == null) return false;
        
        String name = series.getName();
        if (name == null) return false;
        
        // Convertir a minúsculas para búsqueda case-insensitive
        String nameLower = name.toLowerCase();
        
        // Palabras clave de animación y contenido infantil
        String[] animationKeywords = {"desenho", "anime", "animé", "animacao", "animação", 
                                     "criança", "crianca", "infantil", "infantis", "kids"};
        
        // Verificar si el título contiene palabras clave de animación
        boolean hasAnimationKeyword = false;
        for (String keyword : animationKeywords) {
            // Substring match on the lowercased name, so a keyword inside a longer word also
            // counts.
            if (nameLower.contains(keyword)) {
                hasAnimationKeyword = true;
                break;
            }
        }
        
        if (!hasAnimationKeyword) {
            return false; // No es animación
        }
        
        // Si tiene palabras clave de adulto, no se considera infantil
        if (com.example.unitv.util.ContentFilter.isAdultContent(name)) {
            return false; // Ya está siendo filtrado como adulto
        }
        
        return true; // Es animación SIN contenido adulto
    }
}
