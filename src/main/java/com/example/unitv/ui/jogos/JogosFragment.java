/*
 * Shows a list of football games loaded from the local database, with side image buttons wired for
 * D-pad navigation. onCreateView inflates the layout, sets up the images' focus and key handling,
 * attaches an initially empty adapter and a layout manager chosen by device type, then starts
 * loadGamesData. That method reads competitions and games on a new thread, sorts the games by
 * start time, finds the first game from today on, and posts the adapter update and scroll back to
 * the UI thread. Resuming the fragment stops the shared player.
 */
package com.example.unitv.ui.jogos;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.R;
import com.example.unitv.db.AppDatabase;
import unnamed.DatabaseProvider;
import unnamed.FootballAdapter;
import com.example.unitv.model.FootballCompetition;
import com.example.unitv.model.FootballGame;
import com.example.unitv.ui.JogosActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class JogosFragment extends Fragment {

    private RecyclerView recyclerView;
    private FootballAdapter gamesAdapter;
    /**
     * Replaced wholesale by the database result inside loadGamesData's background thread; the
     * UI-thread update reads it only after that assignment and the sort.
     */
    private List<FootballGame> allGames = new ArrayList<>();
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jogos, container, false);
        setupFocusableElements(view);

        // Tapping this image opens JogosActivity; its focus and D-pad behavior were already set by
        // setupFocusableElements above.
        ImageView imageView14 = view.findViewById(R.id.imageView14);
        imageView14.setOnClickListener(v ->
                startActivity(new Intent(requireContext(), JogosActivity.class))
        );

        recyclerView = view.findViewById(R.id.gamesGridView);
        // Initialize adapter
        HashMap<Integer, String> competitionNames = new HashMap<>();
        // The same competition map instance handed to the adapter here is also passed to
        // loadGamesData, which clears and refills it on the background thread; the adapter starts
        // with an empty game list.
        gamesAdapter = new FootballAdapter(new ArrayList<>(), competitionNames, null);

        recyclerView.setAdapter(gamesAdapter);
        // Declares that content changes never alter the RecyclerView's own size, so item updates
        // can skip a full relayout of the list.
        recyclerView.setHasFixedSize(true);
        
        // Configurar layout baseado no tipo de dispositivo
        if (DeviceUtils.isMobile()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
        } else {
            // A span count of 1 lays items out in a single column, like the mobile linear list,
            // but through a grid manager.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Ensure this RecyclerView is focusable
            recyclerView.setFocusable(true);
        }
        
        // Carregar dados na thread de fundo
        loadGamesData(competitionNames);

        return view;
    }

    /**
     * All database work runs off the main thread and results go back to the UI thread in a single
     * post. Any exception while loading, sorting or scheduling is caught and printed, leaving the
     * list as it was.
     */
    private void loadGamesData(Map<Integer, String> competitionNames) {
        // Carregar dados do banco na thread de fundo
        new Thread(() -> {
            try {
                AppDatabase db = DatabaseProvider.getInstance(requireContext()).getDatabase();
                
                // Load competitions into map
                List<FootballCompetition> competitions = db.footballCompetitionDao().getAllCompetitions();
                competitionNames.clear();
                for (FootballCompetition comp : competitions) {
                    competitionNames.put(comp.getId(), comp.getName());
                }

                // Competitions are loaded first, so both the name map and the game list are filled
                // before the one UI update.
                allGames = db.footballGameDao().getAll();
                
                // Ordenar jogos por data de início
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
                // A game whose start time is null or fails to parse sorts after all dated games.
                allGames.sort((game1, game2) -> {
                    // Each start time is parsed by the shared formatter, which expects ISO-8601
                    // with an offset such as +01:00 or Z; the formatter is used only on this
                    // background thread.
                    long time1 = Long.MAX_VALUE;
                    long time2 = Long.MAX_VALUE;
                    try {
                        Date date1 = sdf.parse(game1.getStartTime());
                        if (date1 != null) time1 = date1.getTime();
                    } catch (Exception e) {
                        // ignore
                    }
                    try {
                        Date date2 = sdf.parse(game2.getStartTime());
                        if (date2 != null) time2 = date2.getTime();
                    } catch (Exception e) {
                        // ignore
                    }
                    // Two undated games compare equal, and List.sort is stable, so they keep their
                    // database order at the end of the list.
                    return Long.compare(time1, time2);
                });
                
                // Calcular posição inicial (data atual ou futuro mais próximo)
                final int[] initialScrollPosition = {0};
                // Midnight at the start of today in the device time zone, so games earlier today
                // still count as today's. The position lives in a one-element array so the loop
                // can set it while the UI-thread lambda can still capture it.
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                long todayMillis = today.getTimeInMillis();

                // Because the list is sorted, the first game at or after midnight is the earliest
                // game from today onward; for example, with two games from yesterday followed by
                // one tonight, the index is 2. If every game is older, or none parses, the
                // position stays 0.
                for (int i = 0; i < allGames.size(); i++) {
                    try {
                        FootballGame g = allGames.get(i);
                        if (g.getStartTime() == null) continue;
                        Date d = sdf.parse(g.getStartTime());
                        if (d != null && d.getTime() >= todayMillis) {
                            initialScrollPosition[0] = i;
                            break;
                        }
                    } catch (Exception e) {}
                }
                
                // Atualizar UI na thread principal
                requireActivity().runOnUiThread(() -> {
                    // Atualizar adapter com todos os jogos (sem filtro)
                    gamesAdapter.updateGames(allGames);
                    
                    // Mostrar RecyclerView
                    if (!allGames.isEmpty()) {
                        // An empty result leaves the list's visibility as the layout defined it.
                        recyclerView.setVisibility(View.VISIBLE);
                        if (recyclerView.getLayoutManager() != null) {
                            // scrollToPosition only brings that game into view; it does not move
                            // focus to it.
                            recyclerView.getLayoutManager().scrollToPosition(initialScrollPosition[0]);
                        }
                    }
                });
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
    
    /**
     * Gives each of the three side images the same D-pad behavior: gaining focus scales it to 1.1
     * times over 200 ms and losing focus scales it back, and pressing right sends focus into the
     * games list. Any image missing from the layout is skipped.
     */
    private void setupFocusableElements(View view) {
        // Configurar ImageViews como focusable para D-pad
        View imageView14 = view.findViewById(R.id.imageView14);
        View imageView18 = view.findViewById(R.id.imageView18);
        View imageView19 = view.findViewById(R.id.imageView19);
        
        if (imageView14 != null) {
            imageView14.setFocusable(true);
            imageView14.setFocusableInTouchMode(true);
            
            imageView14.setOnFocusChangeListener((v, hasFocus) -> {
                // Efeito de escala suave
                float scale = hasFocus ? 1.1f : 1.0f;
                v.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
            });
            
            // Navegação para o grid de jogos
            imageView14.setOnKeyListener((v, keyCode, event) -> {
                // Only key-down is handled, so the matching key-up falls through with false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Enviar foco para o grid de jogos
                            if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                                // Focus moves to the list only when it has items; otherwise break
                                // falls through to false and the system's default focus search
                                // handles the key.
                                recyclerView.requestFocus();
                                return true;
                            }
                            break;
                    }
                }
                // Returning false for every other key lets up, down, left and select keep their
                // normal behavior.
                return false;
            });
        }
        
        if (imageView18 != null) {
            imageView18.setFocusable(true);
            imageView18.setFocusableInTouchMode(true);
            
            imageView18.setOnFocusChangeListener((v, hasFocus) -> {
                // Efeito de escala suave
                float scale = hasFocus ? 1.1f : 1.0f;
                v.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
            });
            
            // Navegação para o grid de jogos
            imageView18.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Enviar foco para o grid de jogos
                            if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                                recyclerView.requestFocus();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            });
        }
        
        if (imageView19 != null) {
            imageView19.setFocusable(true);
            imageView19.setFocusableInTouchMode(true);
            
            imageView19.setOnFocusChangeListener((v, hasFocus) -> {
                // Efeito de escala suave
                float scale = hasFocus ? 1.1f : 1.0f;
                v.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
            });
            
            // Navegação para o grid de jogos
            imageView19.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Enviar foco para o grid de jogos
                            if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                                recyclerView.requestFocus();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            });
        }
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        // Each resume stops the player instance obtained from ExoPlayerManager, first through
        // stop() and then through onStop().
        ExoPlayerManager.getInstance(getContext()).stop();
        ExoPlayerManager.getInstance(getContext()).onStop();
    }
}
