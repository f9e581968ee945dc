/*
 * Gson model of a games list: a success flag and summaries that each hold a game id and the home
 * and visiting team names.
 */
package com.example.unitv.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SportsCurationGamesListResponse {

    @SerializedName("sucesso")
    private boolean sucesso;

    @SerializedName("jogos")
    private List<GameSummary> jogos;

    public boolean isSucesso() {
        return sucesso;
    }

    public List<GameSummary> getJogos() {
        // Returns a new empty list when the key is missing or null, so callers can iterate without
        // a null check; that list is not kept in the object.
        return jogos != null ? jogos : new ArrayList<>();
    }

    public static class GameSummary {
        @SerializedName("id")
        private String id;

        @SerializedName("timeCasa")
        private String timeCasa;

        @SerializedName("timeVisitante")
        private String timeVisitante;

        public String getId() {
            return id;
        }

        public String getTimeCasa() {
            return timeCasa;
        }

        public String getTimeVisitante() {
            return timeVisitante;
        }
    }
}
