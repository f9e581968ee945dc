package unnamed;

import com.example.unitv.model.EpgEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Storage access for the XMLTV guide (EpgEvent rows); a channel's events come in start order.
 */
public interface EpgEventDao {
    void insertAll(List<EpgEvent> events);

    ArrayList<EpgEvent> getEventsForChannel(String channel);

    int getCount();

    void clear();
}
