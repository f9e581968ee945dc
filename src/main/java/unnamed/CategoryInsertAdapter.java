/*
 * Writes FootballGame or Series rows into Room with INSERT OR REPLACE, using the kind fixed at
 * construction to pick both the SQL text and the way bind fills its placeholders. Room gets the
 * query from createQuery and calls bind once per entity, so the index order in bind must match the
 * column order in that query. Nullable strings and boxed scores go through the text and number
 * helpers, which turn null into SQL NULL.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.unitv.model.FootballGame;
import com.example.unitv.model.Series;

/**
 * Insert-or-replace statements of two DAOs, as MultiEntityInsertionAdapter does for the others:
 * kind 1 FootballGame, any other kind Series.
 */
public final class CategoryInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Both createQuery and bind read kind, so one adapter handles a single entity type; passing
     * the other type makes the cast in bind fail.
     */
    public final int kind;

    public CategoryInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        if (kind == 1) {
            // 17 columns and 17 placeholders; bind fills indexes 1 to 17 in this same order, and a
            // row with an existing key is replaced rather than rejected.
            return "INSERT OR REPLACE INTO `FootballGame` (`id`,`homeTeamId`,`awayTeamId`,`homeTeam`,`awayTeam`,`startTime`,`gameTime`,`status`,`competitionId`,`homeScore`,`awayScore`,`justEnded`,`hasLineups`,`hasMissingPlayers`,`streamId`,`reserved`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
        return "INSERT OR REPLACE INTO `Series` (`num`,`name`,`seriesId`,`cover`,`plot`,`cast`,`director`,`genre`,`releaseDate`,`lastModified`,`rating`,`rating5Based`,`backdropPath`,`youtubeTrailer`,`episodeRunTime`,`categoryId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Binds SQL NULL for a missing string instead of handing null to bindString.
     */
    private static void text(SupportSQLiteStatement st, int index, String value) {
        if (value == null) {
            st.bindNull(index);
        } else {
            st.bindString(index, value);
        }
    }

    /**
     * Unboxes the Integer to a long; a null score is stored as NULL, not 0.
     */
    private static void number(SupportSQLiteStatement st, int index, Integer value) {
        if (value == null) {
            st.bindNull(index);
        } else {
            st.bindLong(index, value);
        }
    }

    @Override
    public void bind(SupportSQLiteStatement st, Object obj) {
        if (kind == 1) {
            FootballGame g = (FootballGame) obj;
            st.bindLong(1, g.getId());
            st.bindLong(2, g.getHomeTeamId());
            st.bindLong(3, g.getAwayTeamId());
            text(st, 4, g.getHomeTeam());
            text(st, 5, g.getAwayTeam());
            text(st, 6, g.getStartTime());
            text(st, 7, g.getGameTime());
            text(st, 8, g.getStatus());
            st.bindLong(9, g.getCompetitionId());
            number(st, 10, g.getHomeScore());
            number(st, 11, g.getAwayScore());
            // SQLite has no boolean type, so the flags are stored as 1 or 0.
            st.bindLong(12, g.isJustEnded() ? 1 : 0);
            st.bindLong(13, g.isHasLineups() ? 1 : 0);
            st.bindLong(14, g.isHasMissingPlayers() ? 1 : 0);
            st.bindLong(15, g.getStreamId());
            st.bindLong(16, g.isReserved() ? 1 : 0);
            st.bindLong(17, g.getLastUpdated());
            // Returning here keeps the Series binding from running on a game.
            return;
        }
        Series s = (Series) obj;
        st.bindLong(1, s.getNum());
        text(st, 2, s.getName());
        st.bindLong(3, s.getSeriesId());
        text(st, 4, s.getCover());
        text(st, 5, s.getPlot());
        text(st, 6, s.getCast());
        text(st, 7, s.getDirector());
        text(st, 8, s.getGenre());
        text(st, 9, s.getReleaseDate());
        text(st, 10, s.getLastModified());
        text(st, 11, s.getRating());
        st.bindDouble(12, s.getRating5Based());
        // The stored value is whatever BackdropPathParser.format returns for the backdrop path,
        // not the raw value.
        text(st, 13, BackdropPathParser.format(s.getBackdropPath()));
        text(st, 14, s.getYoutubeTrailer());
        text(st, 15, s.getEpisodeRunTime());
        text(st, 16, s.getCategoryId());
    }
}
