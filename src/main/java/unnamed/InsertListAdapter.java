/*
 * Room insertion adapter: Room compiles createQuery once and calls bind for each Reservation given
 * to insert, filling the ten placeholders in column order.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.unitv.model.Reservation;

/**
 * Reservation insert of ReservationDaoImpl (kind 3). An id of 0 is bound as NULL so SQLite assigns
 * it.
 */
public final class InsertListAdapter extends EntityInsertionAdapter<Reservation> {
    public final int kind;

    public InsertListAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a repeated id, fail the insert with an
        // exception instead of replacing the row.
        return "INSERT OR ABORT INTO `Reservation` (`id`,`channelId`,`channelName`,`startTime`,`endTime`,`programTitle`,`programDescription`,`programDate`,`createdAt`,`isExpired`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    /**
     * A null field is stored as SQL NULL instead of being passed to bindString.
     */
    private static void text(SupportSQLiteStatement st, int index, String value) {
        if (value == null) {
            st.bindNull(index);
        } else {
            st.bindString(index, value);
        }
    }

    @Override
    public void bind(SupportSQLiteStatement st, Reservation r) {
        // The id is bound as is; an id of 7 is stored as 7.
        st.bindLong(1, r.getId());
        text(st, 2, r.getChannelId());
        text(st, 3, r.getChannelName());
        st.bindLong(4, r.getStartTime());
        st.bindLong(5, r.getEndTime());
        text(st, 6, r.getProgramTitle());
        text(st, 7, r.getProgramDescription());
        text(st, 8, r.getProgramDate());
        st.bindLong(9, r.getCreatedAt());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        st.bindLong(10, r.isExpired() ? 1 : 0);
    }
}
