/*
 * The constructor reads the activity's search panel and channel grid, finds the text field inside
 * the panel, and gives every key it finds the same ViewClickHandler, built with kind 6 and this
 * helper.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.tvplayer.ChannelListAdapter;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * The live player's search: the keypad panel, the channel grid that lists the results and its
 * adapter. Each keypad key types into the search field through ViewClickHandler kind 6.
 */
public final class KeyboardHelper {
    /**
     * 39 ids: the letters a to z, the digits zero to nine, then space, backspace and trash. Since
     * every key gets the same listener, their order does not affect the wiring.
     */
    public static final int[] KEY_IDS = {
            R.id.a_btn_tv, R.id.b_btn_tv, R.id.c_btn_tv, R.id.d_btn_tv, R.id.e_btn_tv, R.id.f_btn_tv,
            R.id.g_btn_tv, R.id.h_btn_tv, R.id.i_btn_tv, R.id.j_btn_tv, R.id.k_btn_tv, R.id.l_btn_tv,
            R.id.m_btn_tv, R.id.n_btn_tv, R.id.o_btn_tv, R.id.p_btn_tv, R.id.q_btn_tv, R.id.r_btn_tv,
            R.id.s_btn_tv, R.id.t_btn_tv, R.id.u_btn_tv, R.id.v_btn_tv, R.id.w_btn_tv, R.id.x_btn_tv,
            R.id.y_btn_tv, R.id.z_btn_tv, R.id.zero_btn_tv, R.id.one_btn_tv, R.id.two_btn_tv,
            R.id.three_btn_tv, R.id.four_btn_tv, R.id.five_btn_tv, R.id.six_btn_tv, R.id.seven_btn_tv,
            R.id.eight_btn_tv, R.id.nine_btn_tv, R.id.space_btn_tv, R.id.backspace_btn_tv, R.id.trash_btn_tv};

    public final View searchView;
    public final View resultsView;
    public final ChannelListAdapter resultsAdapter;
    /**
     * Not final because it is set only after the panel check; it stays null when there is no
     * panel.
     */
    public EditText inputText;

    public KeyboardHelper(TvPlayerActivity activity, ChannelListAdapter resultsAdapter) {
        this.searchView = activity.searchPanel;
        this.resultsView = activity.channelGrid;
        this.resultsAdapter = resultsAdapter;
        // Without a search panel the constructor stops here, so no key gets a listener and
        // inputText stays null.
        if (this.searchView == null) {
            return;
        }
        this.inputText = this.searchView.findViewById(R.id.editTextText_tv);
        // A single listener instance serves every key.
        ViewClickHandler keyListener = new ViewClickHandler(6, this);
        for (int id : KEY_IDS) {
            View key = this.searchView.findViewById(id);
            // An id that is not in the panel's layout is skipped instead of failing.
            if (key != null) {
                key.setOnClickListener(keyListener);
            }
        }
    }
}
