/*
 * Receives a series list from the repository and turns it into the fragment's seriesList. Filtered
 * results top up the initial series to five featured entries, and the secondary series, topped up
 * from the same results, give up to two extras. If the fragment is still attached, the featured
 * series feed the slider, the first two extras are bound to the two image views, and covers are
 * preloaded. On failure only the initial and secondary lists are used, unfiltered.
 */
package unnamed;

import android.widget.ImageView;

import com.example.unitv.model.Series;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SeriesResultCallback implements StreamRepository.ListResultCallback<Series> {

    public final ArrayList initial;
    public final ArrayList secondary;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final SeriesFragment fragment;

    public SeriesResultCallback(SeriesFragment fragment, ArrayList initial, ArrayList secondary, ImageView firstImage, ImageView secondImage) {
        this.fragment = fragment;
        this.initial = initial;
        this.secondary = secondary;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public final void onResult(List<Series> list) {
        List<Series> allSeries;
        // A null result is handled like an empty one.
        if (list == null) {
            allSeries = new ArrayList<>();
        } else {
            allSeries = list;
        }

        // Ignora séries adultas e infantis
        ArrayList<Series> filteredSeries = new ArrayList<>();
        Iterator<Series> iterator = allSeries.iterator();
        nextSeries:
        while (iterator.hasNext()) {
            Series series = iterator.next();
            if (series != null) {
                String name = series.getName();
                // Series with a null name pass the adult check and skip the keyword check, so they
                // are kept.
                if (name != null && AdultContentFilter.containsAdultKeyword(name)) {
                    continue;
                }
                String title = series.getName();
                if (title != null) {
                    // Matching is on the lowercased title, so 'Kids' also matches 'kids'; a hit on
                    // any of the ten keywords drops the series.
                    String lowerTitle = title.toLowerCase();
                    String[] keywords = {"desenho", "anime", "anim\u00e9", "animacao", "anima\u00e7\u00e3o", "crian\u00e7a",
                            "crianca", "infantil", "infantis", "kids"};
                    for (int i = 0; i < 10; i++) {
                        if (lowerTitle.contains(keywords[i]) && !AdultContentFilter.containsAdultKeyword(title)) {
                            continue nextSeries;
                        }
                    }
                }
                filteredSeries.add(series);
            }
        }

        // Sem resultados: aceita também as infantis
        if (filteredSeries.isEmpty()) {
            // Null entries and adult-flagged names are still excluded in this fallback.
            for (Series series : allSeries) {
                if (series != null) {
                    String name = series.getName();
                    if (name != null && AdultContentFilter.containsAdultKeyword(name)) {
                        continue;
                    }
                    filteredSeries.add(series);
                }
            }
        }

        // Completa o destaque até 5 séries sem repetir ids
        ArrayList<Series> featured = new ArrayList<Series>(this.initial);
        // The initial series are kept even if there are more than five, and ids are compared with
        // ==. Example: initial ids 1, 2, 3 and filtered ids 2, 4, 5, 6 give featured ids 1, 2, 3,
        // 4, 5.
        if (featured.size() < 5) {
            nextCandidate:
            for (Series series : filteredSeries) {
                if (featured.size() >= 5) {
                    break;
                }
                for (Series existing : featured) {
                    if (existing.getSeriesId() == series.getSeriesId()) {
                        continue nextCandidate;
                    }
                }
                featured.add(series);
            }
        }

        // Séries extras que não estão no destaque
        ArrayList<Series> extras = new ArrayList<>();
        // Every secondary series not already featured is kept here, not just two, and duplicates
        // within the secondary list are not removed.
        nextExtra:
        for (Object item : this.secondary) {
            Series series = (Series) item;
            for (Series existing : featured) {
                if (existing.getSeriesId() == series.getSeriesId()) {
                    continue nextExtra;
                }
            }
            extras.add(series);
        }

        // Continuing the example, secondary ids 3 and 7 leave extras holding 7. The filtered ids
        // 2, 4 and 5 are featured, so 6 is added, giving extras 7 and 6.
        if (extras.size() < 2) {
            for (Series series : filteredSeries) {
                if (extras.size() >= 2) {
                    break;
                }
                boolean inFeatured = false;
                for (Series existing : featured) {
                    if (existing.getSeriesId() == series.getSeriesId()) {
                        inFeatured = true;
                        break;
                    }
                }
                boolean inExtras = false;
                for (Series existing : extras) {
                    if (existing.getSeriesId() == series.getSeriesId()) {
                        inExtras = true;
                        break;
                    }
                }
                if (!inFeatured && !inExtras) {
                    extras.add(series);
                }
            }
        }

        ArrayList<Series> seriesList = new ArrayList<>();
        SeriesFragment fragment = this.fragment;
        // seriesList is replaced before the attachment check, so it is updated even when no UI
        // work follows; it holds the featured series plus at most two extras.
        fragment.seriesList = seriesList;
        seriesList.addAll(featured);
        fragment.seriesList.size();
        if (extras.size() > 0) {
            fragment.seriesList.add(extras.get(0));
        }
        if (extras.size() > 1) {
            fragment.seriesList.add(extras.get(1));
        }

        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded()
                && fragment.getContext() != null) {
            SeriesFragment.setupSlider(fragment, featured);
            ArrayList<Series> imagesToLoad = new ArrayList<>();
            // Only slots 5 and 6 are filled, with the first two extras; the other slots stay null,
            // and bindCoverImage gets index 5 for firstImage and 6 for secondImage.
            for (int i = 0; i < 7; i++) {
                imagesToLoad.add(null);
            }
            if (extras.size() > 0) {
                imagesToLoad.set(5, extras.get(0));
            }
            if (extras.size() > 1) {
                imagesToLoad.set(6, extras.get(1));
            }
            SeriesFragment.bindCoverImage(fragment, imagesToLoad, this.firstImage, 5);
            SeriesFragment.bindCoverImage(fragment, imagesToLoad, this.secondImage, 6);
            SeriesFragment.preloadCovers(fragment, featured);
            SeriesFragment.preloadCovers(fragment, extras);
        }
    }

    @Override
    public final void onFailure() {
        ArrayList initial = this.initial;
        boolean empty = initial.isEmpty();
        ArrayList secondary = this.secondary;
        // With nothing to fall back on, the fragment is left unchanged.
        if (empty && secondary.isEmpty()) {
            return;
        }

        ArrayList<Series> featured = new ArrayList<Series>(initial);
        ArrayList<Series> seriesList = new ArrayList<>(featured);
        SeriesFragment fragment = this.fragment;
        fragment.seriesList = seriesList;
        // Unlike onResult, the whole secondary list is appended, with no filtering, no id checks
        // and no limit of two.
        if (!secondary.isEmpty()) {
            fragment.seriesList.addAll(secondary);
        }

        // UI work only while the fragment is attached and its activity is not finishing. This
        // path has no cover preloading.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded()
                || fragment.getContext() == null) {
            return;
        }
        SeriesFragment.setupSlider(fragment, featured);
        ArrayList<Series> imagesToLoad = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            imagesToLoad.add(null);
        }
        // The first two secondary series go to slots 5 and 6 even if they are also among the
        // featured ones.
        if (secondary.size() > 0) {
            imagesToLoad.set(5, (Series) secondary.get(0));
        }
        if (secondary.size() > 1) {
            imagesToLoad.set(6, (Series) secondary.get(1));
        }
        SeriesFragment.bindCoverImage(fragment, imagesToLoad, this.firstImage, 5);
        SeriesFragment.bindCoverImage(fragment, imagesToLoad, this.secondImage, 6);
    }
}
