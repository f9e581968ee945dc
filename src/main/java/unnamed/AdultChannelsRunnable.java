/*
 * Runs one of several UI actions on an adult-channels activity, chosen by the kind fixed at
 * construction, so one Runnable class can be posted once for each case. The actions read and write
 * the activity's fields directly: moving focus to the grid, clearing programme info, playing the
 * selected channel, restoring the channel selection in the list, or showing the loading views.
 * Because they touch views, they are meant to run on the UI thread.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.leanback.widget.VerticalGridView;

import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.adult.AdultChannelsActivity;
import com.example.unitv.ui.tvplayer.ChannelListAdapter;

import java.util.ArrayList;

public final class AdultChannelsRunnable implements Runnable {
    /**
     * Selects the branch in run: values 0 to 3 each have their own action, and any other value
     * shows the loading views.
     */
    public final int kind;
    public final AdultChannelsActivity activity;

    public AdultChannelsRunnable(AdultChannelsActivity adultChannelsActivity, int i) {
        this.kind = i;
        this.activity = adultChannelsActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        AdultChannelsActivity adultChannelsActivity = this.activity;
        switch (i) {
            case 0:
                adultChannelsActivity.gridView.requestFocus();
                return;
            case 1:
                int i3 = AdultChannelsActivity.DEFAULT_SELECTION;
                adultChannelsActivity.updateEpgInfo(null, null);
                return;
            case 2:
                ArrayList<LiveStream> arrayList = adultChannelsActivity.streams;
                // A selectedChannelId of -1 means no channel is selected, and a null stream list
                // means nothing is loaded yet; in either case nothing plays.
                if (arrayList != null && adultChannelsActivity.selectedChannelId != -1) {
                    int size = arrayList.size();
                    // This is a linear search by stream id. The first stream with a matching id is
                    // played and the search stops; if no stream matches, playback is left
                    // untouched.
                    for (int i4 = 0; i4 < size; i4++) {
                        LiveStream next = arrayList.get(i4);
                        if (next.getStreamId() == adultChannelsActivity.selectedChannelId) {
                            next.getName();
                            adultChannelsActivity.playStream(next);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 3:
                // Focus moves to the list first, and then the selection is restored at the adapter
                // position of the selected stream id. A negative index, meaning the id is not in
                // the adapter, leaves the position unchanged.
                adultChannelsActivity.recyclerView.requestFocus();
                int i5 = adultChannelsActivity.selectedChannelId;
                if (i5 != -1) {
                    ChannelListAdapter channelListAdapter = adultChannelsActivity.channelAdapter;
                    if (channelListAdapter != null) {
                        int i6 = channelListAdapter.indexOfStreamId(i5);
                        if (i6 >= 0) {
                            VerticalGridView channelGridView = adultChannelsActivity.gridView;
                            // When a grid view exists the position is selected in it; otherwise
                            // the recycler view is only scrolled to that position.
                            if (channelGridView != null) {
                                channelGridView.setSelectedPosition(i6);
                                return;
                            } else {
                                adultChannelsActivity.recyclerView.scrollToPosition(i6);
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                View view = adultChannelsActivity.progressContainer;
                if (view != null) {
                    // 0 is View.VISIBLE, and each of the three loading views is shown only when it
                    // exists.
                    view.setVisibility(0);
                }
                ImageView imageView = adultChannelsActivity.loadingIcon;
                if (imageView != null) {
                    imageView.setVisibility(0);
                    // The animation starts, and is stored in loadingAnimation, only when the
                    // icon's drawable is an AnimationDrawable; any other drawable is simply shown.
                    if (adultChannelsActivity.loadingIcon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) adultChannelsActivity.loadingIcon.getDrawable();
                        adultChannelsActivity.loadingAnimation = animationDrawable;
                        animationDrawable.start();
                    }
                }
                View view2 = adultChannelsActivity.loadingText;
                if (view2 != null) {
                    view2.setVisibility(0);
                    return;
                }
                return;
        }
    }
}
