/*
 * Runnable that carries one of three deferred jobs, chosen by the kind field each constructor
 * sets; the other fields are reinterpreted per job. Kind 0 fetches game streams from
 * SportsCurationRepository and hands their ids to a UiUpdateTask on the activity's UI thread. Kind
 * 1 installs a loaded channel list into a ChannelListFragment, records the selected stream,
 * schedules a scroll task and may start playback. Any other kind reads a page of VOD streams from
 * the DAO and posts either the list or the error to the main looper. Kinds 0 and 2 deliver results
 * by posting to the main thread, while kind 1 touches views directly and so has to run on it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.api.GameStreamsResponse;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;

import java.util.ArrayList;
import java.util.List;

public final class DeferredTask implements Runnable {
    // Selects which of the three tasks run() performs
    public final int kind;
    /**
     * The object the job acts on: the activity for kind 0, the LoadResultHandler for kind 1, the
     * VodStreamRepository for kind 2.
     */
    public final Object owner;
    /**
     * Kind 0 holds the RecyclerView, kind 1 the channel list, and kind 2 the category string.
     */
    public final Object data;
    /**
     * Kind 0 passes this as the first fetchStreams argument, kind 1 uses it as the stream id to
     * select, and kind 2 as the page limit.
     */
    public final int first;
    /**
     * Kind 0 passes this as the second fetchStreams argument, kind 1 uses it as the list index to
     * scroll to and play, and kind 2 as the page offset.
     */
    public final int second;
    /**
     * Kind 0 holds the ChannelSwitcher, kind 1 the VerticalGridView, and kind 2 the
     * VodStreamCallback.
     */
    public final Object target;

    /**
     * VOD page job; in run(), a null or empty category selects the unfiltered page query.
     */
    public DeferredTask(int first, int second, VodStreamRepository.VodStreamCallback target,
            VodStreamRepository owner, String data) {
        this.kind = 2;
        this.owner = owner;
        this.data = data;
        this.first = first;
        this.second = second;
        this.target = target;
    }

    /**
     * Channel-list job; first is the stream id to select and second the index to scroll to and
     * play.
     */
    public DeferredTask(LoadResultHandler owner, List data, VerticalGridView target, int first, int second) {
        this.kind = 1;
        this.owner = owner;
        this.data = data;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 0: first is the competition id, second the game id (as SportsCurationRepository.fetchStreams
     * takes them).
     */
    public DeferredTask(DetalhesJogoActivity owner, int first, int second, RecyclerView data, ChannelSwitcher target) {
        this.kind = 0;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.data = data;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DetalhesJogoActivity activity = (DetalhesJogoActivity) this.owner;
                int gameId = this.first;
                int channelNum = this.second;
                RecyclerView recycler = (RecyclerView) this.data;
                ChannelSwitcher switcher = (ChannelSwitcher) this.target;

                try {
                    SportsCurationRepository repo = SportsCurationRepository.getInstance(activity);
                    // Blocking call that also reads the activity's current homeTeam, awayTeam and
                    // startTime fields.
                    GameStreamsResponse resp = repo.fetchStreams(gameId, channelNum, activity.homeTeam, activity.awayTeam, activity.startTime);
                    // Posts to the UI thread only for a successful response with at least one
                    // stream; otherwise nothing happens, and an exception is only logged.
                    if (resp != null && resp.isSucesso() && resp.getStreams() != null && !resp.getStreams().isEmpty()) {
                        List<GameStreamsResponse.StreamInfo> infoList = resp.getStreams();
                        // Ids are collected while iterating infoList, so UiUpdateTask receives
                        // them in the same order as the StreamInfo list.
                        ArrayList<Integer> ids = new ArrayList<>();
                        for (GameStreamsResponse.StreamInfo info : infoList) {
                            ids.add(info.getStreamId());
                        }
                        // Mode 1 of UiUpdateTask performs the view updates on the UI thread rather
                        // than on this thread.
                        activity.runOnUiThread(new UiUpdateTask(activity, ids, infoList, recycler, switcher, 1));
                    }
                } catch (Exception e) {
                    Log.e("DeferredTask", "Failed to fetch game streams", e);
                }
                break;
            }
            case 1: {
                LoadResultHandler handler = (LoadResultHandler) this.owner;
                List channelList = (List) this.data;
                VerticalGridView recyclerView = (VerticalGridView) this.target;
                ChannelListFragment fragment = handler.fragment;
                int streamIdToSelect = this.first;
                final int index = this.second;

                Context context = fragment.getContext();
                // The fragment may have been detached while the list loaded; in that case its
                // context is null or isAdded is false, and the result is dropped without changing
                // any state.
                if (context != null && fragment.isAdded()) {

                    // Replaces the list rather than appending to it: the fragment now holds
                    // exactly this page starting at index 0, so firstIndex resets and the start
                    // counts as reached.
                    fragment.channels.clear();
                    fragment.channels.addAll(channelList);
                    fragment.loadedCount = fragment.channels.size();
                    fragment.firstIndex = 0;
                    fragment.startReached = true;
                    // A page shorter than 50 entries means nothing follows. For example, 37 items
                    // set endReached to true, while exactly 50 leave it false so more can be
                    // loaded.
                    fragment.endReached = channelList.size() < 50;

                    // The adapter is created once around the fragment's own channels list, so
                    // later loads only refill that list and call notifyDataSetChanged.
                    if (fragment.adapter == null) {
                        fragment.adapter = new ChannelAdapter(
                                fragment.requireContext(),
                                fragment.channels,
                                new LoadStateCallback(handler),
                                new CompositeListener(5, handler));
                        recyclerView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }

                    fragment.currentChannelId = streamIdToSelect;
                    // The selected stream id is kept both on the fragment and in the adapter.
                    if (fragment.adapter != null) {
                        fragment.adapter.setSelectedStream(streamIdToSelect);
                    }

                    // Queued on the view with a 100 ms delay after the data change above;
                    // FetchChannelTask mode 8 receives the index.
                    recyclerView.postDelayed(new FetchChannelTask(handler, index, recyclerView, 8), 100L);

                    // Playback starts only for an index inside the list; for example, -1 or a
                    // value equal to the list size skips it.
                    if (index >= 0 && index < channelList.size()) {
                        fragment.playChannel((LiveStream) channelList.get(index), fragment.requireContext());
                    }
                }
                break;
            }
            default: {
                VodStreamRepository repository = (VodStreamRepository) this.owner;
                String category = (String) this.data;
                int limit = this.first;
                int offset = this.second;
                VodStreamRepository.VodStreamCallback callback = (VodStreamRepository.VodStreamCallback) this.target;

                try {
                    // Any failure in the DAO lookup or the queries is caught below and routed to
                    // the error runnable instead of escaping run().
                    com.example.unitv.db.VodStreamDao dao = DatabaseProvider.getInstance(repository.context).database.vodStreamDao();
                    ArrayList streams;
                    // A null category and an empty category both fall through to the unfiltered
                    // page query.
                    if (category != null && !category.isEmpty()) {
                        streams = dao.getPageByCategory(limit, offset, category);
                        streams.size();
                    } else {
                        streams = dao.getPage(limit, offset);
                        streams.size();
                    }
                    // The list is posted to the main looper through ListDeliveryRunnable mode 0
                    // instead of calling the callback on this thread.
                    new Handler(Looper.getMainLooper()).post(new ListDeliveryRunnable(callback, streams, 0));
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(callback, e, 0));
                }
                break;
            }
        }
    }
}
