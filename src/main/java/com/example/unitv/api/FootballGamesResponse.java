package com.example.unitv.api;

import com.example.unitv.model.FootballGame;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of web/games/current/: the games of the requested competitions.
 */
public class FootballGamesResponse {

    @SerializedName("games")
    private List<FootballGame> games;

    public List<FootballGame> getGames() {
        return games;
    }
}
