/*
 * One Runnable carries two unrelated jobs, picked by type. Type 0 treats target as a
 * DetalhesJogoActivity and fetches the streams for the game given by first and second from
 * SportsCurationRepository on the running thread. It then passes the stream ids, the stream list
 * and a "first-second" key to an ImageLoadTask run on the UI thread. Any other type treats target
 * as an ExoPlayerManager and passes first and second to updateQualityBadge.
 */
package unnamed;

import com.example.unitv.api.GameStreamsResponse;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;

import java.util.ArrayList;
import java.util.List;

public final class GameStreamsTask implements Runnable {
    public final Object target;
    public final int first;
    public final int second;
    public final int type;

    /**
     * The argument order differs from the field order: type comes third and target comes last.
     */
    public GameStreamsTask(int i, int i2, int i3, Object obj) {
        this.type = i3;
        this.target = obj;
        this.first = i;
        this.second = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Runnable imageLoadTask;
        int i = this.type;
        Object obj = this.target;
        // type selects the task: 0 loads the game's streams, anything else updates the player badge
        switch (i) {
            case 0:
                DetalhesJogoActivity detalhesJogoActivity = (DetalhesJogoActivity) obj;
                int i2 = this.first;
                int i3 = this.second;
                int i4 = DetalhesJogoActivity.instanceCount;
                try {
                    // The key joins both ids with a dash, e.g. 12 and 34 give "12-34".
                    String str = i2 + "-" + i3;
                    GameStreamsResponse gameStreamsResponse = SportsCurationRepository.getInstance(detalhesJogoActivity).fetchStreams(i2, i3, detalhesJogoActivity.homeTeam, detalhesJogoActivity.awayTeam, detalhesJogoActivity.championship);
                    // A null, failed or empty response, or any exception thrown during the fetch,
                    // ends the task without touching the UI.
                    if (gameStreamsResponse != null && gameStreamsResponse.isSucesso() && gameStreamsResponse.getStreams() != null && !gameStreamsResponse.getStreams().isEmpty()) {
                        List<GameStreamsResponse.StreamInfo> streams = gameStreamsResponse.getStreams();
                        ArrayList arrayList = new ArrayList();
                        for (GameStreamsResponse.StreamInfo streamInfo : streams) {
                            arrayList.add(Integer.valueOf(streamInfo.getStreamId()));
                        }
                        imageLoadTask = new ImageLoadTask(detalhesJogoActivity, arrayList, streams, str);
                        detalhesJogoActivity.runOnUiThread(imageLoadTask);
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                ExoPlayerManager.updateQualityBadge((ExoPlayerManager) obj, this.first, this.second);
                return;
        }
    }
}
