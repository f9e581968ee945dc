/*
 * Fills in a game-streams response whose stream list is missing by building one from the game's
 * stream ids, and keeps the total count consistent with the list.
 */
package unnamed;

import com.example.unitv.api.GameStreamsResponse;


import java.util.ArrayList;
import java.util.TimeZone;

public final class GameStreamsUtil {
    public static final TimeZone saoPauloTimeZone = TimeZone.getTimeZone("America/Sao_Paulo");

    public static GameStreamsResponse normalizeStreams(GameStreamsResponse response) {
        // A null or unsuccessful response is returned untouched.
        if (response == null || !response.isSucesso()) {
            return response;
        }
        if (response.getStreams() == null || response.getStreams().isEmpty()) {
            GameStreamsResponse.GameInfo jogo = response.getJogo();
            // With no game info or no ids, the response is returned as is; ids that are null or
            // not positive are dropped, e.g. ids [5, 0, null, 7] give two StreamInfo entries and a
            // total of 2.
            if (jogo != null && jogo.getStreamIds() != null && !jogo.getStreamIds().isEmpty()) {
                ArrayList arrayList = new ArrayList();
                for (Integer stream_id : jogo.getStreamIds()) {
                    if (stream_id != null && stream_id > 0) {
                        GameStreamsResponse.StreamInfo streamInfo = new GameStreamsResponse.StreamInfo();
                        streamInfo.setStreamId(stream_id);
                        arrayList.add(streamInfo);
                    }
                }
                response.setStreams(arrayList);
                response.setTotal(arrayList.size());
            }
        } else if (response.getTotal() <= 0) {
            // Reached only when streams exist and the total is zero or negative; e.g. a total of 0
            // with three streams becomes 3.
            response.setTotal(response.getStreams().size());
        }
        return response;
    }
}
