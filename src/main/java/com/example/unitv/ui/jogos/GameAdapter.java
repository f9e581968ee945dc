/*
 * Lists games in DetalhesJogoActivity as title-and-logo rows, drawing the selected row as playing
 * and styling the focused one. Each bind attaches focus, click and key listeners built from this
 * adapter and the holder, and onViewRecycled removes them. applyFocusStyle is the shared rule for
 * a row's look given its playing and focus state.
 */
package com.example.unitv.ui.jogos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;

import java.util.ArrayList;

import unnamed.ClickListenerDispatcher;
import unnamed.GameFocusListener;
import unnamed.GameKeyListener;
import unnamed.ImageLoader;

public final class GameAdapter extends RecyclerView.Adapter {
    public final DetalhesJogoActivity activity;
    public DetalhesJogoActivity.DetailsClickListener listener;
    public final ArrayList items = new ArrayList();
    /**
     * Row drawn as playing; compared with the position on each bind.
     */
    public int selectedPosition;
    /**
     * -1 means no row has focus yet.
     */
    public int focusedPosition = -1;

    public GameAdapter(DetalhesJogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_canal_troca, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder raw, int position) {
        GameViewHolder holder = (GameViewHolder) raw;
        GameItem item = (GameItem) this.items.get(position);
        boolean isPlaying = position == this.selectedPosition;
        TextView textView = holder.titleView;
        ImageView imageView = holder.logoView;
        String str = item.title;
        String str2 = item.logoUrl;
        textView.setText(str);
        // A null or empty logo address uses the built-in ball drawable instead of loading an
        // image.
        if (str2 != null && !str2.isEmpty()) {
            ImageLoader.loadGuideIcon(this.activity, str2, imageView, 80, 80);
        } else {
            imageView.setImageResource(R.drawable.aaa_ico_ball);
        }
        // Reads the row's current focus, so a view rebound while focused keeps the focus style.
        applyFocusStyle(isPlaying, holder.itemView.hasFocus(), holder.itemView);
        holder.itemView.setOnFocusChangeListener(new GameFocusListener(this, holder));
        holder.itemView.setOnClickListener(new ClickListenerDispatcher(this, 0, holder));
        holder.itemView.setOnKeyListener(new GameKeyListener(this, holder, 0));
        holder.itemView.setFocusable(true);
        // Not focusable in touch mode, so a touch does not move focus here; rows still take focus
        // from key navigation.
        holder.itemView.setFocusableInTouchMode(false);
        holder.itemView.setClickable(true);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder raw) {
        GameViewHolder holder = (GameViewHolder) raw;
        // Clears the three listeners set in onBindViewHolder, so a recycled view holds none until
        // the next bind sets new ones.
        super.onViewRecycled(holder);
        holder.itemView.setOnClickListener((View.OnClickListener) null);
        holder.itemView.setOnKeyListener((View.OnKeyListener) null);
        holder.itemView.setOnFocusChangeListener(null);
    }

    public static final class GameItem {
        public final String title;
        public final String logoUrl;

        public GameItem(String title, String logoUrl) {
            this.title = title;
            this.logoUrl = logoUrl;
        }
    }

    public static final class GameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView titleView;

        public GameViewHolder(View view) {
            super(view);
            this.logoView = (ImageView) view.findViewById(R.id.imageView44);
            this.titleView = (TextView) view.findViewById(R.id.textView58);
        }
    }

    /**
     * Focus wins over playing. Example: isPlaying true and hasFocus false give the playing
     * background at scale 1.0, while hasFocus true gives the focus background at 1.05 whatever
     * isPlaying is. Alpha is reset to 1 on every call.
     */
    public static void applyFocusStyle(boolean isPlaying, boolean hasFocus, View view) {
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.dia_epg_focus);
        } else if (isPlaying) {
            view.setBackgroundResource(R.drawable.bg_canal_troca_playing);
        } else {
            view.setBackgroundResource(android.R.color.transparent);
        }
        view.setAlpha(1.0f);
        view.setScaleX(hasFocus ? 1.05f : 1.0f);
        view.setScaleY(hasFocus ? 1.05f : 1.0f);
    }
}
