/*
 * Shows each option in options as an item_config_rep_vod row with its display name and one of two
 * icons chosen by isSelected.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.AspectRatioOption;
import com.example.unitv.ui.player.PlayerMovieActivity;

import java.util.ArrayList;

/**
 * The player's aspect-ratio choices; the selected one shows the second icon. A click goes through
 * ViewClickAction, which marks it and applies it to the player.
 */
public final class AspectRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PlayerMovieActivity activity;
    /**
     * A raw list that onBindViewHolder casts to AspectRatioOption, so any other element type
     * throws ClassCastException.
     */
    public final ArrayList options = new ArrayList();
    public ListenerAdapter listener;

    public AspectRatioAdapter(PlayerMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_config_rep_vod, parent, false);
        // An anonymous subclass is used because ViewHolder is abstract. Nothing is cached, so each
        // bind looks its views up again.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AspectRatioOption option = (AspectRatioOption) options.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.textView18)).setText(option.getDisplayName());
        // The two icons are set in opposite ways, so exactly one is visible.
        view.findViewById(R.id.imageView36).setVisibility(option.isSelected() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.imageView37).setVisibility(option.isSelected() ? View.VISIBLE : View.GONE);
        // A new listener is built on each bind, so a recycled row sends the option now at its
        // position.
        view.setOnClickListener(new ViewClickAction(this, 0, option));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
