/*
 * Drives an on-screen TV keyboard that types into a search field. The constructor looks up the
 * search panel, the channel grid and each key button inside the Activity's controls view, then
 * attaches one click handler to every key it finds. A click maps the key's view id to a character
 * and splices it into the EditText at the cursor, while the backspace and trash keys edit the
 * field themselves during that lookup. showSearchOnly reveals the panel and grid and empties the
 * adapter; showSearchLayout only forwards to the registered listener.
 */
package com.example.unitv.ui.tvplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.leanback.widget.VerticalGridView;

import com.example.unitv.R;

import java.util.ArrayList;
import java.util.List;

public class SearchManager {
    private Context mContext;
    private TvChannelAdapter mAdapter;
    private View mSearchRoot;
    private VerticalGridView mChannelList;
    /**
     * Holds only the key buttons present in the layout; ids with no matching view are skipped, so
     * it can hold fewer than the 39 ids listed.
     */
    private final List<View> mKeyViews = new ArrayList<>();
    private EditText mSearchEditText;
    private SearchListener mSearchListener;

    public interface SearchListener {
        void onSearchLayoutShown();
    }

    /**
     * The context must be an Activity whose layout already contains tv_controls_view, because
     * getViews casts it and resolves every view once, here.
     */
    public SearchManager(Context context, TvChannelAdapter adapter) {
        mContext = context;
        mAdapter = adapter;
        getViews();
    }

    private void getViews() {
        View root = ((Activity) mContext).findViewById(R.id.tv_controls_view);
        View search = root.findViewById(R.id.include_search);
        View channels = root.findViewById(R.id.include_channels);
        mSearchRoot = search;
        mChannelList = channels.findViewById(R.id.recycler_lista_canais_fullscreen);
        mSearchEditText = search.findViewById(R.id.editTextText_tv);
        // popular key views
        mKeyViews.clear();
        // The order of this array is the order of mKeyViews, which getKeyViews hands to callers.
        int[] ids = new int[]{
                R.id.trash_btn_tv, R.id.backspace_btn_tv,
                R.id.a_btn_tv, R.id.b_btn_tv, R.id.c_btn_tv, R.id.d_btn_tv, R.id.e_btn_tv, R.id.f_btn_tv,
                R.id.g_btn_tv, R.id.h_btn_tv, R.id.i_btn_tv, R.id.j_btn_tv, R.id.k_btn_tv, R.id.l_btn_tv,
                R.id.m_btn_tv, R.id.n_btn_tv, R.id.o_btn_tv, R.id.p_btn_tv, R.id.q_btn_tv, R.id.r_btn_tv,
                R.id.s_btn_tv, R.id.t_btn_tv, R.id.u_btn_tv, R.id.v_btn_tv, R.id.w_btn_tv, R.id.x_btn_tv,
                R.id.y_btn_tv, R.id.z_btn_tv, R.id.one_btn_tv, R.id.two_btn_tv, R.id.three_btn_tv,
                R.id.zero_btn_tv, R.id.four_btn_tv, R.id.five_btn_tv, R.id.six_btn_tv, R.id.seven_btn_tv,
                R.id.eight_btn_tv, R.id.nine_btn_tv, R.id.space_btn_tv
        };
        for (int id : ids) {
            View v = search.findViewById(id);
            if (v != null) mKeyViews.add(v);
        }
        // wire TV key clicks to write into the search EditText
        for (View v : mKeyViews) {
            // Each handler asks getKeySymbolForView for the text to insert; backspace and trash do
            // their edit inside that call and return null, so nothing is inserted for them.
            v.setOnClickListener(view -> {
                String key = getKeySymbolForView(view.getId());
                if (key == null) return;
                EditText et = mSearchEditText;
                if (et != null) {
                    int start = et.getSelectionStart();
                    int end = et.getSelectionEnd();
                    String curr = et.getText().toString();
                    StringBuilder sb = new StringBuilder(curr);
                    // Min and max are used because a selection made backwards has start after end;
                    // the selected range, or the empty range at the cursor, is replaced by the
                    // key.
                    sb.replace(Math.min(start, end), Math.max(start, end), key);
                    et.setText(sb.toString());
                    // setText resets the cursor, so it is put back just after the inserted key:
                    // "abc" with "b" selected (1,2) plus "x" gives "axc" with the cursor at 2.
                    et.setSelection(Math.min(start, end) + key.length());
                }
            });
        }
    }

    // Mapear view id -> símbolo a escrever
    private String getKeySymbolForView(int viewId) {
        // Letters return lowercase, digits and space return one-character strings; any id not
        // matched here returns null.
        if (viewId == R.id.a_btn_tv) { return "a"; }
        if (viewId == R.id.b_btn_tv) { return "b"; }
        if (viewId == R.id.c_btn_tv) { return "c"; }
        if (viewId == R.id.d_btn_tv) { return "d"; }
        if (viewId == R.id.e_btn_tv) { return "e"; }
        if (viewId == R.id.f_btn_tv) { return "f"; }
        if (viewId == R.id.g_btn_tv) { return "g"; }
        if (viewId == R.id.h_btn_tv) { return "h"; }
        if (viewId == R.id.i_btn_tv) { return "i"; }
        if (viewId == R.id.j_btn_tv) { return "j"; }
        if (viewId == R.id.k_btn_tv) { return "k"; }
        if (viewId == R.id.l_btn_tv) { return "l"; }
        if (viewId == R.id.m_btn_tv) { return "m"; }
        if (viewId == R.id.n_btn_tv) { return "n"; }
        if (viewId == R.id.o_btn_tv) { return "o"; }
        if (viewId == R.id.p_btn_tv) { return "p"; }
        if (viewId == R.id.q_btn_tv) { return "q"; }
        if (viewId == R.id.r_btn_tv) { return "r"; }
        if (viewId == R.id.s_btn_tv) { return "s"; }
        if (viewId == R.id.t_btn_tv) { return "t"; }
        if (viewId == R.id.u_btn_tv) { return "u"; }
        if (viewId == R.id.v_btn_tv) { return "v"; }
        if (viewId == R.id.w_btn_tv) { return "w"; }
        if (viewId == R.id.x_btn_tv) { return "x"; }
        if (viewId == R.id.y_btn_tv) { return "y"; }
        if (viewId == R.id.z_btn_tv) { return "z"; }
        if (viewId == R.id.one_btn_tv) { return "1"; }
        if (viewId == R.id.two_btn_tv) { return "2"; }
        if (viewId == R.id.three_btn_tv) { return "3"; }
        if (viewId == R.id.four_btn_tv) { return "4"; }
        if (viewId == R.id.five_btn_tv) { return "5"; }
        if (viewId == R.id.six_btn_tv) { return "6"; }
        if (viewId == R.id.seven_btn_tv) { return "7"; }
        if (viewId == R.id.eight_btn_tv) { return "8"; }
        if (viewId == R.id.nine_btn_tv) { return "9"; }
        if (viewId == R.id.zero_btn_tv) { return "0"; }
        if (viewId == R.id.space_btn_tv) { return " "; }
        // special handling for backspace/trash
        if (viewId == R.id.backspace_btn_tv) {
            EditText et = mSearchEditText;
            if (et != null) {
                int start = et.getSelectionStart();
                int end = et.getSelectionEnd();
                // A non-empty selection is deleted as a whole; otherwise the character before the
                // cursor is removed, and at position 0 nothing changes.
                if (start != end) {
                    et.getText().delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    et.getText().delete(start - 1, start);
                }
            }
            return null; // já tratado
        }
        if (viewId == R.id.trash_btn_tv) {
            EditText et = mSearchEditText;
            // Trash empties the field and then reaches the final return null like any unknown id.
            if (et != null) et.setText("");
        }
        return null;
    }

    /**
     * Only notifies the listener; it changes no visibility itself.
     */
    public void showSearchLayout() {
        if (mSearchListener != null) mSearchListener.onSearchLayoutShown();
    }

    /**
     * Shows the panel and channel grid together and empties the adapter's list, so the grid starts
     * blank until results are added.
     */
    public void showSearchOnly() {
        if (mSearchRoot != null) mSearchRoot.setVisibility(View.VISIBLE);
        if (mChannelList != null) mChannelList.setVisibility(View.VISIBLE);
        if (mAdapter != null) mAdapter.clear();
    }

    public List<View> getKeyViews() { return mKeyViews; }
    public EditText getSearchEditText() { return mSearchEditText; }
    public void setSearchListener(SearchListener listener) { mSearchListener = listener; }
}
