package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.util.UnstableApi;
import androidx.viewpager2.widget.ViewPager2;

import com.eaigo.tv.site.R;
import com.example.unitv.model.Series;
import com.example.unitv.ui.components.PageIndicator;
import com.example.unitv.ui.components.players.ExoPlayerManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Series screen with an auto-advancing cover slider, a page indicator, two poster shortcuts and
 * four filter buttons. Auto-advance is skipped while stopped is true.
 */
@UnstableApi
public class SeriesFragment extends Fragment {
    public ViewPager2 slider;
    public PageIndicator pageIndicator; // Indicador de páginas
    // Timer para transição automática
    public Handler handler;
    public AutoScrollTask runnable;
    // Callback para mudanças de página
    public SliderPageChangeCallback pageChangeCallback;
    public ArrayList seriesList;
    // Quando verdadeiro, a transição automática não é agendada
    public boolean stopped = false;
    public boolean isFocused;

    /**
     * Builds the view and wires listeners. The slider adapter is attached later by setupSlider, so
     * the slider starts empty.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_series, container, false);
        // Configurar slider
        slider = view.findViewById(R.id.series_slider);
        pageIndicator = view.findViewById(R.id.series_page_indicator);
        // Bound to the main looper so the auto-scroll task runs on the UI thread, where the slider
        // may be touched.
        handler = new Handler(Looper.getMainLooper());

        
        // Otimizar slider para scroll suave
        slider.setOffscreenPageLimit(1); // Pré-carregar apenas 1 página de cada lado
        slider.setPageTransformer(new DepthPageTransformer());
        
        // Registrar callback para mudanças de página
        pageChangeCallback = new SliderPageChangeCallback(this);
        // Removed again in onDestroyView(), so the callback does not outlive the view.
        slider.registerOnPageChangeCallback(pageChangeCallback);
        
        // Configurar navegação do slider
        slider.setFocusable(true);
        slider.setFocusableInTouchMode(true);
        slider.setOnFocusChangeListener(new FocusChangeHandler2(6, this));
        // Listener de teclas para navegação manual
        slider.setOnKeyListener(new SliderKeyListener(0, this));
        // Runnable para transição automática
        runnable = new AutoScrollTask(1, this);
        // Executar carregamento assíncrono das imagens
        if (getContext() != null) {
            ImageView imagemFechada = view.findViewById(R.id.imageView5);
            ImageView imagemAberta = view.findViewById(R.id.imageView6);
            
            // Carregar as imagens em uma thread separada
            ImageLoadTask imageTask = new ImageLoadTask(this, imagemFechada, imagemAberta, 7);
            new Thread(imageTask).start();
        }

        // Configurar foco e clique nos botões de poster
        ConstraintLayout poster1 = view.findViewById(R.id.poster_right_1_series);
        ConstraintLayout poster2 = view.findViewById(R.id.poster_right_2);

        // Each poster and filter view is optional in the layout. A missing one is skipped rather
        // than failing.
        if (poster1 != null) {
            poster1.setFocusable(true);
            poster1.setFocusableInTouchMode(true);
            poster1.setOnFocusChangeListener(new PosterFocusListener(10, this));
            poster1.setOnClickListener(new ViewClickHandler(7, this));
        }
        
        if (poster2 != null) {
            poster2.setFocusable(true);
            poster2.setFocusableInTouchMode(true);
            poster2.setOnFocusChangeListener(new BottomImageFocusListener(8, this));
            poster2.setOnClickListener(new ButtonClickListener(10, this));
        }

        // Configurar botões de filtro
        ImageView filterGenre = view.findViewById(R.id.filter_genero_movies);
        ImageView filterYear = view.findViewById(R.id.filter_ano_movies);
        ImageView filterCinema = view.findViewById(R.id.filter_cinema_movies);
        ImageView filterAll = view.findViewById(R.id.filter_todos_movies);

        if (filterGenre != null) {
            filterGenre.setFocusable(true);
            filterGenre.setFocusableInTouchMode(true);
            filterGenre.setOnFocusChangeListener(new PosterFocusListener(11, this));
            filterGenre.setOnClickListener(new ContentTypeClickListener(4));
        }
        
        if (filterYear != null) {
            filterYear.setFocusable(true);
            filterYear.setFocusableInTouchMode(true);
            filterYear.setOnFocusChangeListener(new BottomImageFocusListener(6, this));
            filterYear.setOnClickListener(new SeriesOpenClickListener(0));
        }
        
        if (filterCinema != null) {
            filterCinema.setFocusable(true);
            filterCinema.setFocusableInTouchMode(true);
            filterCinema.setOnFocusChangeListener(new PosterFocusListener(9, this));
            filterCinema.setOnClickListener(new ContentTypeClickListener(3));
        }
        
        if (filterAll != null) {
            filterAll.setFocusable(true);
            filterAll.setFocusableInTouchMode(true);
            filterAll.setOnFocusChangeListener(new BottomImageFocusListener(7, this));
            filterAll.setOnClickListener(new SeriesOpenClickListener(1));
        }
        return view;
    }
    
    /**
     * Sends non-blank cover URLs to the preloader. Does nothing on an empty list. Null entries and
     * null or whitespace-only covers are skipped, so fewer URLs than series may be sent.
     */
    public static void preloadCovers(SeriesFragment fragment, ArrayList<Series> series) {
        if (series.isEmpty() || fragment.getContext() == null) return;
        
        // Preload das capas de séries para o slider
        ArrayList<String> coverUrls = new ArrayList<>();
        for (Series s : series) {
            if (s != null && s.getCover() != null && !s.getCover().trim().isEmpty()) {
                coverUrls.add(s.getCover());
            }
        }
        ImagePreloader.preload(fragment.getContext(), coverUrls);
        coverUrls.size();
    }
    
    /**
     * Attaches a new adapter for series, sizes the indicator to its item count and starts the 3 s
     * auto-advance. Returns without changes when the slider is null or the list is empty, so any
     * earlier adapter stays in place.
     */
    public static void setupSlider(SeriesFragment fragment, ArrayList<Series> series) {
        if (fragment.slider == null || fragment.getContext() == null) return;
        series.size();
        if (series.isEmpty()) {
            return;
        }
        for (int i = 0; i < Math.min(5, series.size()); i++) {
            Series s = series.get(i);
            if (s != null) {
                s.getName();
                if (s.getCover() != null) {
                    s.getCover().substring(0, Math.min(50, s.getCover().length()));
                }
            }
        }
        // Criar adapter
        SliderAdapter sliderAdapter = new SliderAdapter(fragment.getContext(), series);
        // Kept on the fragment so onDestroyView() can reach the adapter's context during teardown.
        fragment.adapter = sliderAdapter;
        sliderAdapter.itemListener = new ListenerAdapter(fragment);
        fragment.slider.setAdapter(sliderAdapter);
        // Configurar indicador de páginas
        PageIndicator indicator = fragment.pageIndicator;
        if (indicator != null) {
            indicator.setPageCount(fragment.adapter.getItemCount());
            fragment.adapter.getItemCount();
        }
        // Iniciar transição automática
        fragment.scheduleAutoScroll();
    }

    /**
     * Removing before posting keeps at most one pending task. Repeated calls restart the 3000 ms
     * delay instead of queuing extra advances.
     */
    public final void scheduleAutoScroll() {
        if (handler != null && runnable != null && !stopped) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 3000); // 3 segundos
        }
    }
    
    public SliderAdapter adapter;
    /**
     * Stops the shared player, then resumes auto-advance unless stopped is set.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ExoPlayerManager exoManager = ExoPlayerManager.getInstance(getContext());
        exoManager.stop();
        exoManager.onStop();
        // Retomar a transição automática se não estiver pausada
        if (!stopped) {
            scheduleAutoScroll();
        }
    }
    /**
     * Only cancels the pending auto-advance. stopped is left unchanged, so onResume() will schedule it
     * again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
    /**
     * Teardown order: cancel the pending auto-advance first, then detach the page callback and
     * adapter, and finally null the slider.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Limpar handler e callbacks
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // Limpar Glide
        if (adapter != null) {
            Context adapterContext = adapter.context;
            if (adapterContext != null) {
                try {
                    // Any exception here is swallowed so teardown still reaches the slider cleanup
                    // below.
                    com.bumptech.glide.Glide.get(adapterContext).clearMemory();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // Limpar callback de mudança de página
        if (slider != null) {
            if (pageChangeCallback != null) {
                slider.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            // After this, slider is null, so setupSlider returns early if it is called after
            // teardown.
            slider.setAdapter(null);
            slider = null;
        }
        
        // Sempre tentar limpar o Glide
        if (getContext() != null) {
            Context context = getContext();
            HashSet pending = ImagePreloader.loadedUrls;
            if (context != null) {
                com.bumptech.glide.Glide.get(context).clearMemory();
            }
        }
    }
    
    /**
     * Carrega e exibe a capa da série na posição especificada
     */
    public static void bindCoverImage(SeriesFragment f, ArrayList<Series> series, ImageView imageView, int position) {
        // position must be below series.size(). When the cover is empty or the checks on getContext() and
        // isAdded() fail, nothing is loaded and the view keeps its current image.
        if (imageView == null || position >= series.size()) {
            series.size();
            return;
        }
        
        Series serie = series.get(position);
        if (serie != null && serie.getCover() != null && !serie.getCover().isEmpty()) {
            serie.getName();
            if (f.getContext() != null && f.isAdded()) {
                Context context = f.getContext();
                String cover = serie.getCover();
                HashSet pending = ImagePreloader.loadedUrls;
                ImageLoader.loadWithCallback(context, cover, imageView, null);
            }
        } else {
            if (serie != null) serie.getCover();
        }
    }

    /**
     * Focus scales to 108% over 200 ms and brings the view to the front so the enlarged view draws
     * over its neighbours. Losing focus returns it to 100%.
     */
    public static void animateFocusScale(View v, boolean hasFocus) {
        if (v == null) return;
        if (hasFocus) {
            v.animate().scaleX(1.08f).scaleY(1.08f).setDuration(200).start();
            v.bringToFront();
        } else {
            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
        }
    }
}
