/*
 * Turns a fetched list of VOD streams into the featured content of the movies screen. onResult
 * drops adult titles and children's titles. It tops up the caller's pinned list to five and the
 * secondary list to two without repeating stream ids. It stores pinned plus secondary in the
 * fragment's items. If the fragment is still attached, it then fills the slider, loads two side
 * posters from slots 5 and 6, and preloads icons. onFailure stops the three loading animations and
 * shows whatever pinned and secondary streams were passed in.
 */
package unnamed;

import android.widget.ImageView;

import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.List;

public final class VodStreamFilterCallback implements StreamRepository.ListResultCallback<VodStream> {
    public final MoviesFragment fragment;
    /**
     * These are the caller's pre-chosen streams. Both lists are only copied, never modified, and
     * serve as the base that the backfill tops up.
     */
    public final ArrayList pinned;
    public final ArrayList secondary;

    public final ImageView firstImage;
    public final ImageView secondImage;

    public VodStreamFilterCallback(MoviesFragment fragment,
                                   ArrayList pinned,
                                   ArrayList secondary,
                                   ImageView src,
                                   ImageView dest) {
        this.fragment = fragment;
        this.pinned = pinned;
        this.secondary = secondary;
        this.firstImage = src;
        this.secondImage = dest;
    }

    @Override
    public final void onResult(List<VodStream> vodStreams) {
        // A null result is treated as empty, so the code below still runs and only the caller's
        // own streams end up in items.
        if (vodStreams == null) vodStreams = new ArrayList<>();
        ArrayList nonAdultStreams = new ArrayList();

        MoviesFragment frag = this.fragment;

        // Drops adult titles and titles matching a children's keyword
        for (VodStream vodStream : vodStreams) {
            if (vodStream != null) {
                String name = vodStream.getName();
                // A stream with a null name skips this adult check and also skips the child check
                // below, so it is kept.
                if (name != null && AdultContentFilter.containsAdultKeyword(name)) continue;

                String title = vodStream.getName();
                boolean isChildContent = false;

                if (title != null) {
                    String titleLower = title.toLowerCase();

                    String[] childKeywords = {
                            "desenho", "anime", "animé", "animacao",
                            "animação", "criança", "crianca", "infantil",
                            "infantis", "kids"
                    };

                    for (String keyword : childKeywords) {
                        // Matching is a substring test on the lowercased title, so both "Kids
                        // Club" and "Animes" count. toLowerCase uses the default locale.
                        if (titleLower.contains(keyword) && !AdultContentFilter.containsAdultKeyword(title)) {
                            isChildContent = true;
                            break;
                        }
                    }
                }

                if (!isChildContent) {
                    nonAdultStreams.add(vodStream);
                }
            }
        }

        // Fallback when every stream was filtered out: only drop adult titles
        if (nonAdultStreams.isEmpty()) {
            // Example: if the list holds only cartoons, the first pass keeps nothing, and this
            // pass keeps them all except adult titles.
            for (VodStream vodStream : vodStreams) {
                if (vodStream != null) {
                    String name = vodStream.getName();
                    if (name != null && AdultContentFilter.containsAdultKeyword(name)) continue;
                    nonAdultStreams.add(vodStream);
                }
            }
        }

        // Pinned list backfill (up to 5)
        ArrayList filteredPinned = new ArrayList(this.pinned);

        // Example: with 3 pinned, the first 2 filtered streams whose ids are not already pinned
        // are appended, giving 5. With 5 or more pinned, nothing is added and any extras stay.
        if (filteredPinned.size() < 5) {
            for (VodStream vodStream : (List<VodStream>) nonAdultStreams) {
                if (filteredPinned.size() >= 5) break;

                boolean alreadyIn = false;

                for (VodStream vodStream1 : (List<VodStream>) filteredPinned) {
                    // Duplicates are judged by stream id alone. filteredPinned grows as streams
                    // are added, so a repeated id further down the filtered list is rejected too.
                    if (vodStream1.getStreamId() == vodStream.getStreamId()) {
                        alreadyIn = true;
                        break;
                    }
                }

                if (!alreadyIn) {
                    filteredPinned.add(vodStream);
                }
            }
        }

        // Secondary backfill (up to 2)
        ArrayList filteredSecondary = new ArrayList(this.secondary);

        if (filteredSecondary.size() < 2) {
            for (VodStream vodStream : (List<VodStream>) nonAdultStreams) {
                if (filteredSecondary.size() >= 2) break;

                boolean alreadyIn = false;

                // The check runs against the already topped-up pinned list, so a stream added here
                // is never also in pinned.
                for (VodStream vodStream1 : (List<VodStream>) filteredPinned) {
                    if (vodStream1.getStreamId() == vodStream.getStreamId()) {
                        alreadyIn = true;
                        break;
                    }
                }

                for (VodStream vodStream1 : (List<VodStream>) filteredSecondary) {
                    if (vodStream1.getStreamId() == vodStream.getStreamId()) {
                        alreadyIn = true;
                        break;
                    }
                }

                if (!alreadyIn) {
                    filteredSecondary.add(vodStream);
                }
            }
        }

        // Assembles items = pinned + up to 2 secondary
        frag.items = new ArrayList();
        frag.items.addAll(filteredPinned);

        frag.items.size();

        // Only the first two secondary entries reach items, even if the caller passed more.
        if (filteredSecondary.size() > 0) {
            frag.items.add((VodStream) filteredSecondary.get(0));
        }

        if (filteredSecondary.size() > 1) {
            frag.items.add((VodStream) filteredSecondary.get(1));
        }

        // Skip UI updates when the host is gone or the fragment is not ready
        if (frag.getActivity() == null || frag.getActivity().isFinishing()) return;
        if (!frag.isAdded()) return;
        if (frag.getContext() == null) return;

        // items has already been replaced above, so a detached fragment still gets the new data
        // and only the visual steps below are skipped.
        MoviesFragment.populateSlider(frag, filteredPinned);

        // The two direct ImageView side-slides (indices 5/6)
        ArrayList sideStreams = new ArrayList();

        // Seven null placeholders make indices 5 and 6 valid for set; slots 0 to 4 stay null.
        for (int idx = 0; idx < 7; idx++) {
            sideStreams.add(null);
        }

        if (filteredSecondary.size() > 0) {
            // With fewer than two secondary streams, the unused slot stays null.
            sideStreams.set(5, filteredSecondary.get(0));
        }

        if (filteredSecondary.size() > 1) {
            sideStreams.set(6, filteredSecondary.get(1));
        }

        MoviesFragment.loadPoster(frag, sideStreams, this.firstImage, 5);
        MoviesFragment.loadPoster(frag, sideStreams, this.secondImage, 6);

        // Caches icons of both pinned and secondary
        MoviesFragment.preloadIcons(frag, filteredPinned);
        MoviesFragment.preloadIcons(frag, filteredSecondary);
    }

    @Override
    public final void onFailure() {
        MoviesFragment frag = this.fragment;
        // The animations are stopped before the empty check, so they end even when nothing is
        // shown.
        MoviesFragment.stopLoadingAnimation(frag.loadingBanner);
        MoviesFragment.stopLoadingAnimation(frag.loadingPoster1);
        MoviesFragment.stopLoadingAnimation(frag.loadingPoster2);

        // With no streams passed in, items and the views are left as they were.
        if (this.pinned.isEmpty() && this.secondary.isEmpty()) return;

        ArrayList pinnedCopy = new ArrayList(this.pinned);

        // Unlike onResult, there is no filtering, no backfill and no two-item cap: every secondary
        // stream is added to items.
        frag.items = new ArrayList(pinnedCopy);

        if (!this.secondary.isEmpty()) {
            frag.items.addAll(this.secondary);
        }

        // No activity or isAdded check comes before these UI calls, and this path preloads no
        // icons.
        MoviesFragment.populateSlider(frag, pinnedCopy);

        ArrayList sideStreams = new ArrayList();

        for (int idx = 0; idx < 7; idx++) {
            sideStreams.add(null);
        }

        if (this.secondary.size() > 0) {
            sideStreams.set(5, this.secondary.get(0));
        }

        if (this.secondary.size() > 1) {
            sideStreams.set(6, this.secondary.get(1));
        }

        MoviesFragment.loadPoster(frag, sideStreams, this.firstImage, 5);
        MoviesFragment.loadPoster(frag, sideStreams, this.secondImage, 6);
    }
}
