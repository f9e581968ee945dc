/*
 * Binds a list of football games to list rows showing team names, three logos, a competition name
 * and a time or status line. onCreateViewHolder inflates a row and caches its views in
 * GameViewHolder, and onBindViewHolder rewrites most of them on each bind because rows are
 * recycled. Start times are shown in the America/Sao_Paulo zone regardless of the device zone, and
 * the status text follows a fixed priority. updateGames swaps the whole list and redraws every
 * row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.model.FootballGame;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class FootballAdapter extends RecyclerView.Adapter {
    /**
     * Both formatters share one zone and the pt-BR locale so the time and the day shown always
     * describe the same instant.
     */
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat dateFormat;

    /**
     * May be null, in which case getItemCount reports zero rows; the constructor and updateGames
     * store the caller's list itself.
     */
    public List<FootballGame> games;
    /**
     * Keyed by competition id; may be null, and then every row shows an empty competition name.
     */
    public final Map<Integer, String> competitionNames;
    public final OnGameClickListener listener;
    public FootballAdapter(ArrayList<FootballGame> jogos, HashMap<Integer, String> competitionNames, OnGameClickListener listener) {
        TimeZone timeZone = TimeZone.getTimeZone("America/Sao_Paulo");
        timeFormat = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
        timeFormat.setTimeZone(timeZone);
        dateFormat = new SimpleDateFormat("dd/MM", new Locale("pt", "BR"));
        dateFormat.setTimeZone(timeZone);

        this.games = jogos;
        this.competitionNames = competitionNames;
        this.listener = listener;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_frag_jogos, parent, false);
        return new GameViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GameViewHolder.
        GameViewHolder holder = (GameViewHolder) viewHolder;
        FootballGame jogo = games.get(position);
        
        // Equipe da casa
        if (jogo.getHomeTeam() != null) {
            // A null team name falls back to a fixed placeholder so a recycled row never keeps the
            // previous game's name.
            holder.homeTeamText.setText(jogo.getHomeTeam());
        } else {
            holder.homeTeamText.setText("TIME 1");
        }
        
        // Equipe visitante
        if (jogo.getAwayTeam() != null) {
            holder.awayTeamText.setText(jogo.getAwayTeam());
        } else {
            holder.awayTeamText.setText("TIME 2");
        }
        
        // Logo da equipe da casa
        if (jogo.getHomeTeamId() != 0) {
            // The base URL comes from the fallback manager, given the image-cache address as
            // default, followed by a fixed size and format path and the team id; an id of 0 means
            // no logo.
            String homeLogoUrl = ApiFallbackManager.getInstance(holder.homeLogo.getContext()).getCurationPanelUrl("https://imagecache.365scores.com/") + "image/upload/f_png,w_68,h_68,c_limit,q_auto:eco,dpr_2/v1/Competitors/" + jogo.getHomeTeamId();
            ImageLoader.loadGuideIcon(holder.homeLogo.getContext(), homeLogoUrl, holder.homeLogo, 68, 68);
        } else {
            // Cleared so a recycled row does not show another team's logo.
            holder.homeLogo.setImageDrawable(null);
        }
        
        // Logo da equipe visitante
        if (jogo.getAwayTeamId() != 0) {
            String awayLogoUrl = ApiFallbackManager.getInstance(holder.awayLogo.getContext()).getCurationPanelUrl("https://imagecache.365scores.com/") + "image/upload/f_png,w_68,h_68,c_limit,q_auto:eco,dpr_2/v1/Competitors/" + jogo.getAwayTeamId();
            ImageLoader.loadGuideIcon(holder.awayLogo.getContext(), awayLogoUrl, holder.awayLogo, 68, 68);
        } else {
            holder.awayLogo.setImageDrawable(null);
        }
        
        // Logo da competição
        if (jogo.getCompetitionId() != 0) {
            // There is no else branch: with a competition id of 0 the view keeps whatever image it
            // last had.
            String competitionLogoUrl = ApiFallbackManager.getInstance(holder.competitionLogo.getContext()).getCurationPanelUrl("https://imagecache.365scores.com/") + "image/upload/f_png,w_68,h_68,c_limit,q_auto:eco,dpr_2,d_Countries:Round:21.png/v6/Competitions/" + jogo.getCompetitionId();
            ImageLoader.loadGuideIcon(holder.competitionLogo.getContext(), competitionLogoUrl, holder.competitionLogo, 68, 68);
        }
         
        // Resetar estados visuais (reciclagem de views)
        ImageView clockIcon = holder.clockIcon;
        TextView competitionName = holder.competitionName;
        TextView dateText = holder.dateText;
        TextView timeText = holder.timeText;
        
        // Made visible on every bind because only the finished branches below hide it.
        if (clockIcon != null) clockIcon.setVisibility(View.VISIBLE);
        
        // 1. Prioridade: Partidas Ao Vivo
        if (jogo.getStatus() != null && (jogo.getStatus().equals("live") || jogo.getStatus().equals("playing"))) {
             if (jogo.getHomeScore() != null && jogo.getAwayScore() != null) {
                 timeText.setText(jogo.getHomeScore() + " x " + jogo.getAwayScore());
            } else {
                 timeText.setText("LIVE");
            }
            if (dateText != null) dateText.setText("");
        }
        // 2. Encerrado
        else if (jogo.getStatus() != null && jogo.getStatus().equalsIgnoreCase("Fim")) {
             if (jogo.getHomeScore() != null && jogo.getAwayScore() != null) {
                 timeText.setText(jogo.getHomeScore() + " x " + jogo.getAwayScore());
            } else {
                timeText.setText("Encerrado");
            }
            
            if (dateText != null) dateText.setText("Encerrado");
            if (clockIcon != null) clockIcon.setVisibility(View.INVISIBLE);
        }
        // 3. Agendado (ou expirado com hora anterior)
        else if (jogo.getStartTime() != null) {
            // parseDate may return null, which leads to the raw start string being shown further
            // down.
            Date dateObj = TimeUtil.parseDate(jogo.getStartTime());
            // A start more than 2 minutes before now counts as past: a game at 20:00 still shows
            // 20:00 at 20:01 but not at 20:03. A past start on the current day reads as in
            // progress, one on an earlier day as finished.
            long now = System.currentTimeMillis();
            
            // Tolerância de 2 minutos (120000 ms)
            if (dateObj != null && dateObj.getTime() < (now - 120000)) {
                // Jogo passou do horário
                if (TimeUtil.isToday(dateObj)) {
                    // Se for hoje, assume que está acontecendo agora
                    timeText.setText("Acontecendo\nAgora");
                    if (dateText != null) dateText.setText("");
                } else {
                    // Caso contrário, considera encerrado
                    timeText.setText("Encerrado");
                    if (dateText != null) dateText.setText("Encerrado");
                    if (clockIcon != null) clockIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Jogo ainda não começou
                if (dateObj != null) {
                    // Reached for future starts and those inside the 2-minute tolerance.
                    timeText.setText(timeFormat.format(dateObj));
                    if (dateText != null) {
                        dateText.setText(dateFormat.format(dateObj));
                    }
                } else {
                     // An unparsable start string is shown as-is, with a placeholder date.
                     timeText.setText(jogo.getStartTime());
                    if (dateText != null) dateText.setText("--/--");
                }
            }
        }
        // 4. Sem horário definido
        else {
            timeText.setText("--:--");
            if (dateText != null) dateText.setText("--/--");
        }
        
        // Nome da competição
        String competitionNameText = competitionNames != null ? competitionNames.get(jogo.getCompetitionId()) : null;
        // A missing or empty name clears the text so a recycled row does not keep the previous
        // competition.
        if (competitionNameText != null && !competitionNameText.isEmpty()) {
            competitionName.setText(competitionNameText);
        } else {
            competitionName.setText("");
        }
        
        // A new click listener capturing this row's game is attached on every bind, replacing the
        // one from its previous game.
        holder.itemView.setOnClickListener(new ViewClickAction(this, 4, jogo));
        
        // Garantir que o item seja focável para navegação por D-Pad
        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);
        
        // Margins are reapplied from dimension resources on every bind; getDimension returns
        // pixels as a float, and the cast truncates, e.g. 12.6 becomes 12. The cast to
        // MarginLayoutParams requires the parent layout to supply margin parameters.
        android.view.View innerLayout = holder.itemView.findViewById(R.id.linearLayout6);
        if (innerLayout != null) {
            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) innerLayout.getLayoutParams();
            android.content.Context context = innerLayout.getContext();
            params.setMarginStart((int) context.getResources().getDimension(R.dimen.item_frag_jogos_margin_start));
            params.setMarginEnd((int) context.getResources().getDimension(R.dimen.item_frag_jogos_margin_end));
            innerLayout.setLayoutParams(params);
            // Replaces any focus listener left from an earlier bind of this recycled view.
            innerLayout.setOnFocusChangeListener(new FocusChangeHandler2(2, context));
        }
    }
    
    /**
     * Shows games in place of the current list.
     */
    public void updateGames(List<FootballGame> games) {
        // Accepts null, which shows an empty list; every row is rebound because no change details
        // are given.
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return games != null ? games.size() : 0;
    }

    /**
     * Looks up each row's views once at creation; dateText and clockIcon are null-checked when
     * bound, while timeText and competitionName are used without checks and must exist in the
     * layout.
     */
    public static final class GameViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final TextView dateText;
        public final TextView homeTeamText;
        public final TextView awayTeamText;

        public final TextView competitionName;
        public final ImageView homeLogo;
        public final ImageView awayLogo;
        public final ImageView competitionLogo;
        public final ImageView clockIcon;

        public GameViewHolder(View itemView) {
            super(itemView);
            homeTeamText = itemView.findViewById(R.id.textView20);
            awayTeamText = itemView.findViewById(R.id.time2_label);
            
            timeText = itemView.findViewById(R.id.hora_do_jogo);
            dateText = itemView.findViewById(R.id.textView23);
            
            competitionName = itemView.findViewById(R.id.textView19);
            homeLogo = itemView.findViewById(R.id.imageView23);
            awayLogo = itemView.findViewById(R.id.time2_img);
            competitionLogo = itemView.findViewById(R.id.imageView22);
            clockIcon = itemView.findViewById(R.id.clock_icon);
        }
    }

    public interface OnGameClickListener {
        void onGameClick(FootballGame game);
    }
}
