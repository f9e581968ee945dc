/*
 * Receives the result of a request for a list of video streams and uses it to fill the kids screen
 * of a fragment. A non-empty list is stored on the fragment first. The rest runs only while the
 * fragment is still attached: it builds a pager adapter, updates the page indicator and restarts
 * the fragment's delayed cleanup task. Finally, it loads icons into the image views under the root
 * view and preloads every non-blank icon URL.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.components.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public final class KidsStreamsCallback implements StreamRepository.ListResultCallback<VodStream> {
    public final KidsFragment fragment;
    public final View rootView;

    public KidsStreamsCallback(KidsFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public final void onResult(List<VodStream> list) {
        KidsFragment kidsFragment = this.fragment;
        View view = this.rootView;
        // A null or empty result returns early and keeps whatever list and adapter the fragment
        // already had.
        if (list == null || list.isEmpty()) {
            return;
        }
        list.size();
        // The list is stored before the attachment check, so a detached fragment still keeps the
        // newest data.
        kidsFragment.streams = list;
        // Stops here if the fragment has no activity, the activity is finishing, or the fragment
        // is detached or has no context, since the view work below needs them.
        if (kidsFragment.getActivity() == null || kidsFragment.getActivity().isFinishing() || !kidsFragment.isAdded() || kidsFragment.getContext() == null) {
            return;
        }
        if (kidsFragment.pager != null && kidsFragment.getContext() != null) {
            VodStreamAdapter vodStreamAdapter = new VodStreamAdapter(kidsFragment.getContext(), list);
            kidsFragment.contextHolder = vodStreamAdapter;
            // Listener id 7 is passed together with the fragment.
            vodStreamAdapter.listener = new MultiListenerAdapter(7, kidsFragment);
            kidsFragment.pager.setAdapter(vodStreamAdapter);
            PageIndicator pageIndicator = kidsFragment.pageIndicator;
            if (pageIndicator != null) {
                // The page count comes from the adapter's item count rather than the list size.
                pageIndicator.setPageCount(kidsFragment.contextHolder.getItemCount());
            }
            // Restarts the 3000 ms cleanup only when the kids view is not focused, in the same way
            // as the focus handler does when focus is lost.
            if (kidsFragment.handler != null && kidsFragment.cleanupTask != null && !kidsFragment.isFocused) {
                kidsFragment.handler.removeCallbacks(kidsFragment.cleanupTask);
                kidsFragment.handler.postDelayed(kidsFragment.cleanupTask, 3000L);
            }
        }
        // Runs even when the pager is null; each call gets a list index, so the seven images here
        // use indexes 4 through 10.
        KidsFragment.loadStreamIcon(kidsFragment, list, (ImageView) view.findViewById(R.id.kids_image_2), 4);
        KidsFragment.loadStreamIcon(kidsFragment, list, (ImageView) view.findViewById(R.id.kids_image_3), 5);
        KidsFragment.loadStreamIcon(kidsFragment, list, (ImageView) view.findViewById(R.id.kids_image_4), 6);
        KidsFragment.loadStreamIcon(kidsFragment, list, (ImageView) view.findViewById(R.id.kids_image_5), 7);
        KidsFragment.loadStreamIcon(kidsFragment, list, (ImageView) view.findViewById(R.id.kids_image_6), 8);
        KidsFragment.loadStreamIcon(kidsFragment, list, (ImageView) view.findViewById(R.id.kids_image_7), 9);
        KidsFragment.loadStreamIcon(kidsFragment, list, (ImageView) view.findViewById(R.id.kids_image_8), 10);
        if (list.isEmpty() || kidsFragment.getContext() == null) {
            return;
        }
        ArrayList iconUrls = new ArrayList<>();
        for (VodStream vodStream : list) {
            // Skips null streams and icons that are null or only whitespace.
            if (vodStream != null && vodStream.getStreamIcon() != null && !vodStream.getStreamIcon().trim().isEmpty()) {
                iconUrls.add(vodStream.getStreamIcon());
            }
        }
        ImagePreloader.preload(kidsFragment.getContext(), iconUrls);
        iconUrls.size();
    }

    @Override
    public final void onFailure() {
    }
}
