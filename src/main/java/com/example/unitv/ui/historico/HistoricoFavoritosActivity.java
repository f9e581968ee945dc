/*
 * Shows the watch-history and favourite lists in a six-column grid and opens the matching movie,
 * series or live-channel screen when an item is clicked. Chosen actions are gated behind a
 * four-digit parental PIN modal. showParentalModal stores the action and resets the PIN flow.
 * handlePinSubmit then either checks the entry against the saved PIN or, when none exists yet,
 * asks for it twice before saving it, and on success runs the stored action. Lists load on
 * background threads behind a progress overlay, and dispatchKeyEvent links D-pad focus between the
 * favourite button and the grid's top row.
 */
package com.example.unitv.ui.historico;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.util.UnstableApi;

import com.eaigo.tv.site.R;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.movies.MovieAdapter;
import com.example.unitv.ui.series.SerieActivityEspecifica;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

import unnamed.HistoricoRunnable;
import unnamed.FavoritesClickListener;
import unnamed.WatchHistoryRepository;
import unnamed.PinKeyListener;
import unnamed.FocusChangeHandler2;
import unnamed.ParentalStore;
import unnamed.FetchChannelTask;
import unnamed.FavoritesManager;
import unnamed.ListenerAdapter;
import unnamed.TextWatcherAdapter;
import unnamed.DebouncedClickListener;
import unnamed.AgendaFocusListener;
import unnamed.FocusListener2;
import unnamed.FullscreenActivity;
import unnamed.HistoricoClickListener;
import unnamed.HistoricoTask;
import unnamed.HistoryLoaderTask;

@UnstableApi
public class HistoricoFavoritosActivity extends FullscreenActivity implements MovieAdapter.MovieClickListener {
    public MovieAdapter adapter;
    public TextView agendaLabel1;
    public TextView agendaLabel2;
    public TextView agendaLabel3;
    public TextView agendaLabel4;
    public TextView agendaLabel5;
    public TextView cancelButton;
    public TextView confirmButton;
    public EditText pinDigit1;
    public EditText pinDigit2;
    public EditText pinDigit3;
    public EditText pinDigit4;
    public TextView pinMessage;
    public ParentalStore parentalStore;
    public View parentalModal;
    public ImageView sortButton;
    public VerticalGridView gridView;
    public ImageView favoriteButton;
    public ImageView imageView;
    public ImageView iconView;
    public ConstraintLayout progressContainer;
    public WatchHistoryRepository mainHelper;
    public FavoritesManager secondaryHelper;
    /**
     * First PIN typed while creating a new one, compared with the repeat entry. It is reset to
     * empty whenever the modal opens or closes, and when the two entries differ.
     */
    public String pinFirstEntry = "";
    /**
     * True after the first entry of a new PIN, meaning the next full submission is the
     * confirmation.
     */
    public boolean pinConfirming = false;
    public boolean pendingUnlock = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The runnable posted by scheduleDelayed that is still waiting, kept so it can be removed from
     * mainHandler.
     */
    public Runnable scheduledRunnable = null;
    /**
     * Action to run once the PIN is accepted. It is set by showParentalModal and cleared by
     * hideParentalModal.
     */
    public Runnable pendingAction;
    public static final int initialValue;
    /**
     * Set once a PIN is accepted. From then on, scheduleDelayed posts nothing.
     */
    public boolean unlocked = false;

    static {
        initialValue = 0;
    }

    /**
     * Fewer than four characters only moves focus to the first empty field; for example, digits 1,
     * 2, empty, empty focus pinDigit3. With a saved PIN, the entry is checked against it. Without
     * one, the first full entry is kept and the second must match it before savePin is called.
     */
    public final void handlePinSubmit() {
        String enteredPin = getEnteredPin();
        if (enteredPin.length() != 4) {
            EditText[] editTextArr = {pinDigit1, pinDigit2, pinDigit3, pinDigit4};
            for (int i = 0; i < 4; i++) {
                EditText editText = editTextArr[i];
                if (editText != null && editText.getText().toString().isEmpty()) {
                    editText.requestFocus();
                    return;
                }
            }
            return;
        }
        if (parentalStore.hasPin()) {
            // Compare against the PIN saved in the parental preferences
            boolean matches = false;
            if (enteredPin.length() == 4) {
                // Read directly from the store's preferences under "parental_pin". A missing value
                // never matches.
                String savedPin = parentalStore.prefs.getString("parental_pin", null);
                if (savedPin != null) {
                    matches = savedPin.equals(enteredPin);
                }
            }
            if (matches) {
                unlocked = true;
                // Copied before hideParentalModal, because that call sets pendingAction to null.
                Runnable runnable = pendingAction;
                hideParentalModal();
                if (runnable != null) {
                    runnable.run();
                }
                // Posted 100 ms later on the main thread, after the modal is already hidden and
                // the stored action has run.
                mainHandler.postDelayed(new HistoricoRunnable(this, 1), 100L);
                return;
            }
            // On a wrong PIN, the modal stays open, the fields are emptied and focus returns to
            // the first digit for another try.
            pinMessage.setText("Senha incorreta:");
            pinMessage.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            clearPinFields();
            if (pinDigit1 != null) {
                pinDigit1.requestFocus();
                return;
            }
            return;
        }
        // With no PIN saved yet, the first full entry is kept and the prompt asks for it again.
        if (!pinConfirming) {
            pinFirstEntry = enteredPin;
            pinConfirming = true;
            pinMessage.setText("Repita o PIN:");
            pinMessage.setTextColor(getResources().getColor(android.R.color.white));
            clearPinFields();
            if (pinDigit1 != null) {
                pinDigit1.requestFocus();
                return;
            }
            return;
        }
        // A matching repeat saves the new PIN, then unlocks and runs the stored action exactly as
        // a correct existing PIN does.
        if (pinFirstEntry.equals(enteredPin)) {
            parentalStore.savePin(enteredPin);
            unlocked = true;
            Runnable runnable2 = pendingAction;
            hideParentalModal();
            if (runnable2 != null) {
                runnable2.run();
            }
            mainHandler.postDelayed(new HistoricoRunnable(this, 1), 100L);
            return;
        }
        // A mismatched repeat restarts creation from the first entry.
        pinFirstEntry = "";
        pinConfirming = false;
        pinMessage.setText("PINs não coincidem. Cadastre um PIN de acesso adulto:");
        pinMessage.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        clearPinFields();
        if (pinDigit1 != null) {
            pinDigit1.requestFocus();
        }
    }

    /**
     * Joins the four fields in order, skipping any field the layout lacks.
     */
    public final String getEnteredPin() {
        StringBuilder sb = new StringBuilder();
        if (pinDigit1 != null) {
            sb.append(pinDigit1.getText().toString());
        }
        if (pinDigit2 != null) {
            sb.append(pinDigit2.getText().toString());
        }
        if (pinDigit3 != null) {
            sb.append(pinDigit3.getText().toString());
        }
        if (pinDigit4 != null) {
            sb.append(pinDigit4.getText().toString());
        }
        return sb.toString();
    }

    public final void clearPinFields() {
        if (pinDigit1 != null) {
            pinDigit1.setText("");
        }
        if (pinDigit2 != null) {
            pinDigit2.setText("");
        }
        if (pinDigit3 != null) {
            pinDigit3.setText("");
        }
        if (pinDigit4 != null) {
            pinDigit4.setText("");
        }
    }

    /**
     * Hides the modal (8 is View.GONE) and drops all PIN-flow state, including the pending action,
     * so the next showParentalModal starts fresh.
     */
    public final void hideParentalModal() {
        if (parentalModal != null) {
            parentalModal.setVisibility(8);
        }
        pinConfirming = false;
        pinFirstEntry = "";
        pendingAction = null;
        clearPinFields();
    }

    /**
     * Posts r after 500 ms unless a PIN was already accepted. Any earlier runnable still waiting
     * is removed first, so at most one is pending.
     */
    public final void scheduleDelayed(Runnable r) {
        if (unlocked) {
            return;
        }
        cancelPendingAction();
        scheduledRunnable = r;
        mainHandler.postDelayed(r, 500L);
    }

    /**
     * Removes only the runnable posted by scheduleDelayed; pendingAction is left untouched.
     */
    public final void cancelPendingAction() {
        if (scheduledRunnable != null) {
            mainHandler.removeCallbacks(scheduledRunnable);
            scheduledRunnable = null;
        }
    }

    public final void setHeaderTitle(int index, String title) {
        // Hands title and index to FetchChannelTask through runOnUiThread, which runs it at once
        // on the main thread or posts it there from any other thread.
        runOnUiThread(new FetchChannelTask(this, title, index, 3));
    }

    /**
     * Does nothing unless the overlay is currently VISIBLE (0). The alpha animation alone leaves
     * the view in place, so the listener sets it to GONE (8) when the 300 ms fade ends.
     */
    public final void fadeOutProgress() {
        if (progressContainer == null || progressContainer.getVisibility() != 0) {
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(300L);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                progressContainer.setVisibility(8);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        progressContainer.startAnimation(fadeOut);
    }

    /**
     * The same flag drives the button's selected state and the adapter's loading field, and the
     * grid is redrawn afterwards.
     */
    public final void setFavoriteSelected(boolean selected) {
        if (favoriteButton != null) {
            favoriteButton.setSelected(selected);
        }
        if (adapter != null) {
            adapter.loading = selected;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_historico_favoritos);
        mainHelper = new WatchHistoryRepository(this);
        secondaryHelper = new FavoritesManager(this);
        parentalStore = new ParentalStore(this);
        gridView = (VerticalGridView) findViewById(R.id.history_grid_view);
        progressContainer = (ConstraintLayout) findViewById(R.id.progress_container_agenda);
        agendaLabel1 = (TextView) findViewById(R.id.textView15_agenda);
        agendaLabel2 = (TextView) findViewById(R.id.textView16_agenda);
        agendaLabel3 = (TextView) findViewById(R.id.textView18_agenda);
        agendaLabel4 = (TextView) findViewById(R.id.textView12_agenda);
        agendaLabel5 = (TextView) findViewById(R.id.textView31);
        favoriteButton = (ImageView) findViewById(R.id.imageView34);
        sortButton = (ImageView) findViewById(R.id.imageView35);
        adapter = new MovieAdapter(this);
        adapter.host = this;
        adapter.clickHandler = new ListenerAdapter(this);
        if (gridView != null) {
            gridView.setAdapter(adapter);
            // Six columns here matches the top-row check in dispatchKeyEvent, which treats
            // positions 0 to 5 as the first row.
            gridView.setNumColumns(6);
            gridView.setHorizontalSpacing(12);
            gridView.setVerticalSpacing(16);
            gridView.setItemAnimator(null);
            gridView.setHasFixedSize(true);
            gridView.setFocusable(true);
            gridView.setFocusableInTouchMode(true);
        }
        if (favoriteButton != null) {
            favoriteButton.setFocusable(true);
            favoriteButton.setFocusableInTouchMode(true);
            favoriteButton.setOnClickListener(new FavoritesClickListener(this, 0));
            setFavoriteSelected(false);
        }
        if (sortButton != null) {
            sortButton.setFocusable(true);
            sortButton.setFocusableInTouchMode(true);
            sortButton.setOnClickListener(new HistoricoClickListener(this, 1));
        }
        // Only the first three labels get focus and click listeners; agendaLabel4 and agendaLabel5
        // are only looked up.
        agendaLabel1.setOnFocusChangeListener(new FocusListener2(1, this));
        agendaLabel1.setOnClickListener(new HistoricoClickListener(this, 3));
        agendaLabel2.setOnFocusChangeListener(new FocusChangeHandler2(3, this));
        agendaLabel2.setOnClickListener(new DebouncedClickListener(2, this));
        agendaLabel3.setOnFocusChangeListener(new AgendaFocusListener(2, this));
        agendaLabel3.setOnClickListener(new HistoricoClickListener(this, 0));
        parentalModal = findViewById(R.id.modal_parental);
        pinMessage = (TextView) findViewById(R.id.textView30);
        pinDigit1 = (EditText) findViewById(R.id.editTextText3);
        pinDigit2 = (EditText) findViewById(R.id.editTextText4);
        pinDigit3 = (EditText) findViewById(R.id.editTextText5);
        pinDigit4 = (EditText) findViewById(R.id.editTextText2);
        confirmButton = (TextView) findViewById(R.id.btn_sim_modal_parental);
        cancelButton = (TextView) findViewById(R.id.btn_nao_modal_parental);
        // The PIN modal starts hidden until showParentalModal opens it.
        if (parentalModal != null) {
            parentalModal.setVisibility(8);
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new HistoricoClickListener(this, 2));
            confirmButton.setFocusable(true);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new FavoritesClickListener(this, 1));
            cancelButton.setFocusable(true);
        }
        // Each field's text and key listeners receive its index and the shared array, so they can
        // reach neighbouring fields.
        EditText[] editTextArr = {pinDigit1, pinDigit2, pinDigit3, pinDigit4};
        for (int i = 0; i < 4; i++) {
            EditText editText = editTextArr[i];
            if (editText != null) {
                editText.addTextChangedListener(new TextWatcherAdapter(this, editText, i, editTextArr));
                editText.setOnKeyListener(new PinKeyListener(editText, i, editTextArr, 0));
            }
        }
        // The progress overlay is shown before the history load starts on its own thread.
        if (progressContainer != null) {
            progressContainer.setVisibility(0);
        }
        setHeaderTitle(0, "Histórico");
        new Thread(new HistoryLoaderTask(this, 0)).start();
    }

    @Override
    public final void onVodClicked(VodStream vodStream) {
        // Extra keys must match what each target screen reads: "stream_id" for movies, "series_id"
        // for series and "channel_id" for live channels.
        Intent intent = new Intent(this, MovieActivityEspecifica.class);
        intent.putExtra("stream_id", vodStream.getStreamId());
        startActivity(intent);
    }

    @Override
    public final void onSeriesClicked(Series series) {
        Intent intent = new Intent(this, SerieActivityEspecifica.class);
        intent.putExtra("series_id", series.getSeriesId());
        startActivity(intent);
    }

    @Override
    public final void onLiveClicked(LiveStream liveStream) {
        Intent intent = new Intent(this, TvPlayerActivity.class);
        intent.putExtra("channel_id", liveStream.getStreamId());
        startActivity(intent);
    }

    // Moves focus between the favorite button and the first row of the grid
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only key-down events (action 0) are handled. Key codes 20 and 19 are D-pad down and up.
        if (keyEvent.getAction() == 0) {
            boolean insideGrid = false;
            View currentFocus = getCurrentFocus();
            if (currentFocus != gridView) {
                if (currentFocus != null && gridView != null) {
                    // Climbs the parent chain from the focused view. It stops at the grid, or at
                    // the first parent that is not a View, because the next step casts to View.
                    for (ViewParent parent = currentFocus.getParent(); parent != null; parent = ((View) parent).getParent()) {
                        if (parent == gridView) {
                            insideGrid = true;
                            break;
                        }
                        if (!(parent instanceof View)) {
                            break;
                        }
                    }
                }
                // D-pad down on the favourite button moves into the grid and selects the first
                // item when the list is not empty. The event is consumed either way.
                if (!insideGrid && currentFocus == favoriteButton && keyEvent.getKeyCode() == 20 && gridView != null && gridView.isFocusable()) {
                    gridView.requestFocus();
                    if (adapter != null && adapter.items.size() > 0) {
                        gridView.setSelectedPosition(0);
                    }
                    return true;
                }
            } else {
                insideGrid = true;
            }
            if (insideGrid && keyEvent.getKeyCode() == 19) {
                int selectedPosition = gridView.getSelectedPosition();
                // With six columns, positions 0 to 5 form the top row. Up from position 4 jumps to
                // the favourite button, while up from position 8 falls through to normal handling.
                if (selectedPosition >= 0 && selectedPosition < 6 && favoriteButton != null && favoriteButton.isFocusable()) {
                    favoriteButton.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onBackPressed() {
        // Back closes a visible PIN modal instead of leaving the screen.
        if (parentalModal != null && parentalModal.getVisibility() == 0) {
            hideParentalModal();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Stops the shared player instance every time this screen comes back to the foreground.
        ExoPlayerManager exoPlayerManagerSingleton = ExoPlayerManager.getInstance(this);
        exoPlayerManagerSingleton.stop();
        exoPlayerManagerSingleton.onStop();
    }

    @Override
    public final void onDestroy() {
        // Removes a still-waiting scheduleDelayed runnable so it cannot run after the activity is
        // gone.
        cancelPendingAction();
        super.onDestroy();
    }

    /**
     * Reloads the list whose title is label (the text of agendaLabel4). The lists are not paged,
     * so page is always 0.
     */
    public final void loadItems(int page, String label) {
        // Picks the loader by exact label text; null or any other text loads through
        // HistoricoTask. DebouncedClickListener is used here as the thread's runnable.
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
        if ("Meus Favoritos".equals(label)) {
            new Thread(new DebouncedClickListener(2, this)).start();
        } else if ("Favoritos Adultos".equals(label)) {
            new Thread(new HistoryLoaderTask(this, 2)).start();
        } else {
            new Thread(new HistoricoTask(this, 0)).start();
        }
    }

    public final void showParentalModal(Runnable runnable) {
        // Without the modal in the layout, nothing is stored and the action never runs.
        if (parentalModal == null) {
            return;
        }
        pendingAction = runnable;
        pinConfirming = false;
        pinFirstEntry = "";
        clearPinFields();
        // The prompt asks for the existing PIN or for a new one, matching the branch
        // handlePinSubmit will take.
        if (parentalStore.hasPin()) {
            pinMessage.setText("Senha:");
            pinMessage.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            pinMessage.setText("Cadastre um PIN de acesso adulto:");
            pinMessage.setTextColor(getResources().getColor(android.R.color.white));
        }
        parentalModal.setVisibility(0);
        // Raised above its siblings so the grid cannot cover it; focus then goes to the first
        // digit.
        parentalModal.bringToFront();
        if (pinDigit1 != null) {
            pinDigit1.requestFocus();
        }
    }
}
