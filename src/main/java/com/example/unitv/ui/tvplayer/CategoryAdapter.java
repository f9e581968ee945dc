/*
 * Binds a list of Category objects into item_category_tv rows. Each row shows the name with its
 * language tag stripped, a lock icon when the name contains an adult keyword, and a highlight
 * colour when its id equals selectedCategoryId. setSelectedCategoryId stores the new id and
 * rebinds every row, so the highlight moves. Clicks and focus changes on each row go to
 * LetterKeyClickListener and MenuFocusChangeListener. Both receive this adapter and the bound
 * category, and the focus listener also gets the holder and the selection state.
 */
package com.example.unitv.ui.tvplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.Category;
import com.example.unitv.ui.movies.VodTodosActivity;

import java.util.ArrayList;

import unnamed.AdultContentFilter;
import unnamed.FullscreenActivity;
import unnamed.LetterKeyClickListener;
import unnamed.MenuFocusChangeListener;

/**
 * Adapter para o drawer de categorias compacto.
 * Mostra apenas o nome da categoria sem contadores.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {

    public VodTodosActivity vodActivity;
    public final FullscreenActivity context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so changes to this list appear only
     * after a RecyclerView notify call.
     */
    public final ArrayList categories;
    public final FullscreenActivity listener;

    public String selectedCategoryId = null;

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }

    public CategoryAdapter(FullscreenActivity context, ArrayList categories, OnCategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        // Callers must pass a FullscreenActivity as the listener, because it is cast to that type.
        this.listener = (FullscreenActivity) listener;
    }

    public final void setSelectedCategoryId(String categoryId) {
        String previous = this.selectedCategoryId;
        this.selectedCategoryId = categoryId;
        if (previous != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) viewHolder;
        Category category = (Category) this.categories.get(position);
        holder.nameView.setText(AdultContentFilter.stripLangTag(category.getCategoryName()));
        boolean isAdult = AdultContentFilter.containsAdultKeyword(category.getCategoryName());
        holder.lockView.setVisibility(isAdult ? View.VISIBLE : View.GONE);

        // The highlight depends on matching the category id, not the position; while
        // selectedCategoryId is null every row stays white.
        boolean isSelected = selectedCategoryId != null && selectedCategoryId.equals(category.getCategoryId());
        if (isSelected) {
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.menu_text_focused_white));
        } else {
            holder.nameView.setTextColor(this.context.getResources().getColor(android.R.color.white));
        }

        holder.itemView.setOnClickListener(new LetterKeyClickListener(this, 4, category));

        // isSelected is captured at bind time, so the focus listener sees the selection as it
        // stood at the last rebind.
        holder.itemView.setOnFocusChangeListener(new MenuFocusChangeListener(this, isSelected, holder, category));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_tv, parent, false);
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final ImageView lockView;

        public CategoryViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.txt_category_name);
            this.lockView = (ImageView) view.findViewById(R.id.img_adult_lock);
        }
    }
}
