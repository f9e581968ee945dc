/*
 * Routes a click to one of eleven behaviours, chosen by the integer kind and acting on the stored
 * target, which each branch casts to the type that kind expects. Kinds 0, 1 and 7 open a detail
 * screen for one list entry, 2 opens a games calendar, 3 hides a modal and opens the player, 4
 * seeks a player backwards, 5 and 6 edit text input, 8 and 9 hand the click to the target, and any
 * other kind opens a filter screen for a result. Kind and target are fixed at construction, so a
 * target of the wrong type for its kind fails with ClassCastException only when the view is
 * clicked.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.filter.FilterActivity;
import com.example.unitv.ui.jogos.CalendarioJogosActivity;
import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.example.unitv.ui.search.SearchHomeActivity;
import com.example.unitv.ui.series.SerieActivityEspecifica;

public final class ViewClickHandler implements View.OnClickListener {
    public final Object target;
    /**
     * Values 0 to 9 pick a case; any other value falls into the default branch, which casts the
     * target to VodTodosActivity.
     */
    public final int kind;

    public ViewClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                FocusEffects focusEffects = (FocusEffects) target;
                Intent intentOne = new Intent(focusEffects.getActivity(), SerieActivityEspecifica.class);
                // Prefers the second series over the first: with three series the id of index 1 is
                // sent, with one series index 0, and with a null or empty list the screen opens
                // without series_id.
                if (focusEffects.seriesList != null && focusEffects.seriesList.size() >= 2) {
                    intentOne.putExtra("series_id", focusEffects.seriesList.get(1).getSeriesId());
                } else if (focusEffects.seriesList != null && !focusEffects.seriesList.isEmpty()) {
                    intentOne.putExtra("series_id", focusEffects.seriesList.get(0).getSeriesId());
                }
                focusEffects.startActivity(intentOne);
                return;

            case 1:
                FocusHighlights focusHighlights = (FocusHighlights) target;
                Context ctxTwo = v.getContext();
                // The intent is built and started from the clicked view's context rather than from
                // the target.
                Intent intentTwo = new Intent(ctxTwo, MovieActivityEspecifica.class);
                // Same choice as kind 0: the second stream if there are at least two, else the
                // first, else no stream_id extra.
                if (focusHighlights.vodList != null && focusHighlights.vodList.size() >= 2) {
                    intentTwo.putExtra("stream_id", ((VodStream) focusHighlights.vodList.get(1)).getStreamId());
                } else if (focusHighlights.vodList != null && !focusHighlights.vodList.isEmpty()) {
                    intentTwo.putExtra("stream_id", ((VodStream) focusHighlights.vodList.get(0)).getStreamId());
                }
                ctxTwo.startActivity(intentTwo);
                return;

            case 2:
                MovieGamesFragment fragment = (MovieGamesFragment) target;
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                fragment.startActivity(new Intent(fragment.requireContext(), CalendarioJogosActivity.class));
                return;

            case 3:
                MovieActivityEspecifica self1 = (MovieActivityEspecifica) target;
                // Any exception while hiding the modal is swallowed so that openPlayer still runs.
                try {
                    if (self1.continueModal != null)
                        self1.continueModal.setVisibility(android.view.View.GONE);
                } catch (Exception ignored) {
                }
                self1.openPlayer();
                return;

            case 4:
                PlayerMovieActivity self2 = (PlayerMovieActivity) target;
                HideControlsRunnable resetRun = self2.seekResetRunnable;
                Handler handler = self2.seekHandler;

                // Without a player manager the click does nothing, and the pending reset keeps its
                // old schedule.
                if (self2.playerManager != null) {
                    // Removing and then reposting seekResetRunnable pushes its run to 15 s after
                    // the latest click, so rewindCount keeps growing only across clicks that
                    // arrive within that window.
                    handler.removeCallbacks(resetRun);
                    self2.forwardCount = 0;
                    self2.rewindCount++;

                    // The first four rewinds step back 10 s and the fifth onward 60 s; from 25000
                    // ms a first click lands on 15000 ms, and Math.max clamps any result below
                    // zero to 0.
                    long inc = (self2.rewindCount >= 5) ? 60000L : 10000L;
                    long newPos = Math.max(0, self2.playerManager.getCurrentPosition() - inc);

                    self2.showSeekProgress(newPos);
                    self2.playerManager.seekTo(newPos);
                    PlayerMovieActivity.setSeekOffsetText(self2.seekBackwardText, -inc);
                    self2.progressHandler.postDelayed(new ShowControlsRunnable(self2, 1), 100L);
                    handler.postDelayed(resetRun, 15000L);
                }
                return;

            case 5:
                EditText editText = (EditText) target;
                int defaultIndex = SearchHomeActivity.defaultIndex;
                // Selection start may exceed end when the selection was made backwards, so both
                // are ordered; for "abcd" with selection 3 to 1 the text becomes "a d" with the
                // cursor at 2.
                int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
                int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
                String txt = editText.getText().toString();
                editText.setText(txt.substring(0, start) + " " + txt.substring(end));
                editText.setSelection(start + 1);
                return;

            case 6:
                KeyboardHelper keyboardHelper = (KeyboardHelper) target;
                int id = v.getId();
                String character = null;

                // Maps the pressed key's view id to the character it types; backspace and trash
                // act directly below and leave character null, so the insertion step is skipped
                // for them.
                if (id == R.id.a_btn_tv) character = "a";
                else if (id == R.id.b_btn_tv) character = "b";
                else if (id == R.id.c_btn_tv) character = "c";
                else if (id == R.id.d_btn_tv) character = "d";
                else if (id == R.id.e_btn_tv) character = "e";
                else if (id == R.id.f_btn_tv) character = "f";
                else if (id == R.id.g_btn_tv) character = "g";
                else if (id == R.id.h_btn_tv) character = "h";
                else if (id == R.id.i_btn_tv) character = "i";
                else if (id == R.id.j_btn_tv) character = "j";
                else if (id == R.id.k_btn_tv) character = "k";
                else if (id == R.id.l_btn_tv) character = "l";
                else if (id == R.id.m_btn_tv) character = "m";
                else if (id == R.id.n_btn_tv) character = "n";
                else if (id == R.id.o_btn_tv) character = "o";
                else if (id == R.id.p_btn_tv) character = "p";
                else if (id == R.id.q_btn_tv) character = "q";
                else if (id == R.id.r_btn_tv) character = "r";
                else if (id == R.id.s_btn_tv) character = "s";
                else if (id == R.id.t_btn_tv) character = "t";
                else if (id == R.id.u_btn_tv) character = "u";
                else if (id == R.id.v_btn_tv) character = "v";
                else if (id == R.id.w_btn_tv) character = "w";
                else if (id == R.id.x_btn_tv) character = "x";
                else if (id == R.id.y_btn_tv) character = "y";
                else if (id == R.id.z_btn_tv) character = "z";
                else if (id == R.id.one_btn_tv) character = "1";
                else if (id == R.id.two_btn_tv) character = "2";
                else if (id == R.id.three_btn_tv) character = "3";
                else if (id == R.id.four_btn_tv) character = "4";
                else if (id == R.id.five_btn_tv) character = "5";
                else if (id == R.id.six_btn_tv) character = "6";
                else if (id == R.id.seven_btn_tv) character = "7";
                else if (id == R.id.eight_btn_tv) character = "8";
                else if (id == R.id.nine_btn_tv) character = "9";
                else if (id == R.id.zero_btn_tv) character = "0";
                else if (id == R.id.space_btn_tv) character = " ";
                else if (id == R.id.backspace_btn_tv) {
                    TextView tv = keyboardHelper.inputText;
                    if (tv != null) {
                        int start2 = tv.getSelectionStart();
                        int end2 = keyboardHelper.inputText.getSelectionEnd();
                        // A non-empty selection is deleted as a whole; otherwise the single
                        // character before the cursor is removed, and at position 0 nothing
                        // changes.
                        if (start2 != end2) {
                            keyboardHelper.inputText.getText().delete(Math.min(start2, end2), Math.max(start2, end2));
                        } else if (start2 > 0) {
                            keyboardHelper.inputText.getText().delete(start2 - 1, start2);
                        }
                    }
                } else if (id == R.id.trash_btn_tv) {
                    TextView tv = keyboardHelper.inputText;
                    if (tv != null) {
                        tv.setText("");
                    }
                }

                if (character != null) {
                    TextView tv = keyboardHelper.inputText;
                    if (tv != null) {
                        int start2 = tv.getSelectionStart();
                        int end2 = keyboardHelper.inputText.getSelectionEnd();
                        String txt2 = keyboardHelper.inputText.getText().toString();

                        // The typed character replaces the ordered selection range, or is inserted
                        // at the cursor when the range is empty; for "tv" with the cursor at 2,
                        // pressing a gives "tva" with the cursor at 3.
                        StringBuilder sb = new StringBuilder(txt2);
                        sb.replace(Math.min(start2, end2), Math.max(start2, end2), character);

                        // The whole text is set again, so the cursor must be restored afterwards
                        // with setSelection.
                        keyboardHelper.inputText.setText(sb.toString());
                        keyboardHelper.inputText.setSelection(Math.min(start2, end2) + character.length());
                    }
                }
                return;

            case 7:
                SeriesFragment fragment7 = (SeriesFragment) target;
                Context ctx7 = v.getContext();
                Intent intent7 = new Intent(ctx7, SerieActivityEspecifica.class);
                // The first highlight follows the slider's series in seriesList; without one the
                // screen opens without series_id.
                int highlight7 = fragment7.adapter != null ? fragment7.adapter.series.size() : 0;
                // The index is the adapter's series count: with three series in the adapter,
                // seriesList must hold at least four entries and the one at index 3 is sent.
                if (fragment7.seriesList != null && fragment7.seriesList.size() > highlight7) {
                    intent7.putExtra("series_id", ((Series) fragment7.seriesList.get(highlight7)).getSeriesId());
                }
                ctx7.startActivity(intent7);
                return;

            case 8:
                // The click and its view are handed to a static method of SplashActivity together
                // with the activity.
                SplashActivity.runInitializeViewsConfirmClick((SplashActivity) target, v);
                return;

            case 9:
                VipCodeSaver codeSaver = (VipCodeSaver) target;
                // The target does all the work; this branch only forwards the click.
                codeSaver.saveVipCode();
                return;

            default:
                VodTodosActivity vodTodos = (VodTodosActivity) target;
                int idx;
                String tipoLabel;
                // Only "series" and "kids" lead to their own labels below; "vod", "adult" and any
                // unknown type all end up with the movies label.
                switch (vodTodos.contentType) {
                    case "series":
                        idx = 0;
                        break;
                    case "vod":
                        idx = 1;
                        break;
                    case "kids":
                        idx = 2;
                        break;
                    case "adult":
                        idx = 3;
                        break;
                    default:
                        idx = -1;
                        break;
                }

                if (idx != 0) {
                    // idx 2 (kids) gets the kids label; idx 1, 3 and -1 get the movies label.
                    tipoLabel = (idx == 2) ?
                            vodTodos.getString(R.string.vod_label_kids) :
                            vodTodos.getString(R.string.vod_label_movies);
                } else {
                    tipoLabel = vodTodos.getString(R.string.vod_label_series);
                }
                Intent intent8 = new Intent(vodTodos, FilterActivity.class);
                intent8.putExtra("extra_tipo", tipoLabel);
                // The filter screen is started for a result, and 1001 is the request code the
                // activity's result callback will receive with it.
                vodTodos.startActivityForResult(intent8, 1001);
        }
    }
}
