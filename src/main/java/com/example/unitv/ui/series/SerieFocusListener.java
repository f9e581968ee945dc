/*
 * Closes the season dropdown of SerieActivityEspecifica once focus has left both the season
 * selector and every option in seasonOptions. When the selector loses focus while the options are
 * showing, it waits 100 ms so focus can settle on an option. It then compares the activity's
 * current focus with the selector and with each child of seasonOptions, and calls
 * closeSeasonOptions only if none of them holds focus.
 */
package com.example.unitv.ui.series;

import android.view.View;

/**
 * Listener para perda de foco do seleector de temporada.
 * Fecha o dropdown automaticamente quando o foco sai dele totalmente.
 */
public final class SerieFocusListener implements View.OnFocusChangeListener {

    public final SerieActivityEspecifica activity;

    public SerieFocusListener(SerieActivityEspecifica activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && activity.seasonOptionsVisible) {
            // Pequeno delay para permitir que o foco se mova para seasonOptions primeiro
            activity.seasonSelector.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again after the delay because the dropdown may have been closed by
                    // another path while this task was waiting.
                    if (activity.seasonOptionsVisible) {
                        View currentFocus = activity.getCurrentFocus();
                        boolean stillInDropdown = (currentFocus == activity.seasonSelector);

                        // Only direct children of seasonOptions are compared, so focus on a view
                        // nested inside an option counts as outside and closes the list.
                        if (!stillInDropdown
                                && activity.seasonOptions != null
                                && activity.seasonOptions.getVisibility() == View.VISIBLE) {
                            int childCount = activity.seasonOptions.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                if (currentFocus == activity.seasonOptions.getChildAt(i)) {
                                    stillInDropdown = true;
                                    break;
                                }
                            }
                        }

                        if (!stillInDropdown) {
                            activity.closeSeasonOptions();
                        }
                    }
                }
            }, 100);
        }
    }
}
