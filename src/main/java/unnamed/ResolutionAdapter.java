/*
 * Binds each ResolutionOption in the options list to an inflated row, setting its display name and
 * showing one of two icons by its selected flag. Nothing here fills the list, so the caller adds
 * the options and getItemCount simply follows its size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.ResolutionOption;
import com.example.unitv.ui.player.PlayerMovieActivity;

import java.util.ArrayList;

/**
 * The player's resolution choices; the selected one shows the second icon. A click marks it and
 * stores its name as preferred_resolution, which the player reads when it opens.
 */
public final class ResolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PlayerMovieActivity activity;
    public final ArrayList options = new ArrayList();
    public ListenerAdapter listener;

    public ResolutionAdapter(PlayerMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_config_rep_vod, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; the row's
        // child views are looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResolutionOption option = (ResolutionOption) options.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.textView18)).setText(option.getDisplayName());
        view.findViewById(R.id.imageView36).setVisibility(option.isSelected() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.imageView37).setVisibility(option.isSelected() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            // Without a listener the click is ignored, as for the aspect-ratio choices.
            if (listener == null) return;
            for (Object o : options) ((ResolutionOption) o).setSelected(false);
            option.setSelected(true);
            // Rebinds all rows, because the previously selected row must switch its icons back
            // too.
            notifyDataSetChanged();
            // apply writes the preference file in the background and does not report whether the
            // write succeeded.
            activity.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).edit()
                    .putString("preferred_resolution", option.getDisplayName()).apply();
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
