/*
 * Starts an activity from the fragment when a header icon is clicked: kind 3 starts the search
 * screen, and every other kind starts the filter screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.unitv.ui.filter.FilterActivity;
import com.example.unitv.ui.search.SearchHomeActivity;

/** Header icons of the TV tab: kind 3 opens the search screen, kind 5 the filter screen. */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final ChannelListFragment fragment;

    public ViewClickListener(int kind, ChannelListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.getContext();
        // The context is null once the fragment is detached, so a late click does nothing.
        if (context == null) {
            return;
        }
        fragment.startActivity(new Intent(context, kind == 3 ? SearchHomeActivity.class : FilterActivity.class));
    }
}
