package unnamed;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

/**
 * One Runnable for several small jobs picked by kind; kind selects the types of target, first and
 * second. Kind 3 shows a list's title and item count on the history screen; kind 11 records in
 * the watch history that item second of type first ("live", "vod", "series") was watched; kind 23
 * removes the watch history of type first.
 */
public final class FetchChannelTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public FetchChannelTask(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                HistoricoFavoritosActivity activity = (HistoricoFavoritosActivity) this.target;
                if (activity.agendaLabel4 != null) {
                    activity.agendaLabel4.setText((String) this.first);
                }
                if (activity.agendaLabel5 != null) {
                    activity.agendaLabel5.setText(String.valueOf(this.second));
                }
                return;
            }
            case 11:
                ((WatchHistoryRepository) this.target).dao.updateTitle((Integer) this.second, (String) this.first);
                return;
            case 23:
                ((WatchHistoryRepository) this.target).dao.removeByTitle((String) this.first);
                return;
            default:
                return;
        }
    }
}
