/*
 * Handles one page of live channels for a ChannelListFragment. When a saved channel id is given
 * but missing from the page, it hands off to fetchChannelById. Otherwise it replaces the
 * fragment's channel list, saves the first channel as default when none is stored, creates or
 * refreshes the adapter, queues DispatchRunnable2 code 15 on the repository executor to fill the
 * cache, and schedules the scroll and playback. A null or empty result, or a failure, calls
 * reloadChannels instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.leanback.widget.VerticalGridView;

import com.example.unitv.model.LiveStream;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Recebe o resultado do carregamento de canais ao vivo e atualiza a lista do fragmento.
 */
public final class LiveStreamLoadCallback implements StreamRepository.ListResultCallback<LiveStream> {
    public final ChannelListFragment fragment;
    public final int lastChannelId;
    public final VerticalGridView gridView;

    public LiveStreamLoadCallback(int lastChannelId, ChannelListFragment fragment, VerticalGridView gridView) {
        this.fragment = fragment;
        this.lastChannelId = lastChannelId;
        this.gridView = gridView;
    }

    @Override
    public final void onResult(List<LiveStream> result) {
        if (result != null && !result.isEmpty()) {
            boolean containsFound = false;
            int seriesPosition = 0;
            // After the loop, seriesPosition holds the matching index. Example: id 55 at index 3
            // gives 3. With no saved id (-1) it stays 0, so the scroll goes to the top.
            if ( this.lastChannelId != -1 ) {
                for (; seriesPosition < result.size(); seriesPosition++) {
                    if ( result.get(seriesPosition).getStreamId() == this.lastChannelId) {
                        containsFound = true;
                        break;
                    }
                }
                if ( !containsFound ) {
                    // Canal salvo não está nesta página: busca pelo id
                    this.fragment.loading = false;
                    this.fragment.fetchChannelById(this.lastChannelId, gridView);
                    return;
                }
            }

            List<LiveStream> outList = fragment.channels;
            fragment.loading = false;
            fragment.refreshing = false;
            fragment.hideListLoading();
            if (!result.isEmpty()) {
                // Substituir a lista
                outList.clear();
                outList.addAll(result);

                // verificar se tem canal salvo
                if (outList.size() >= 1) {
                    // commit() writes synchronously, and only when nothing is saved yet, so an
                    // existing choice is never overwritten.
                    SharedPreferences prefs = fragment.requireContext().getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                    int savedChannelId = prefs.getInt("last_channel_id", -1);
                    // Se não houver canal salvo, salvar o primeiro canal como padrão
                    if (savedChannelId == -1) {
                        int firstChannelId = outList.get(0).getStreamId();
                        prefs.edit().putInt("last_channel_id", firstChannelId).commit();
                    }
                }

                if (this.fragment.adapter == null) {
                    // The adapter is built over fragment.channels itself, so later edits to that
                    // list reach it through notifyDataSetChanged.
                    this.fragment.adapter = new ChannelAdapter(this.fragment.requireContext(), this.fragment.channels,
                            new LoadingStateCallback(this.fragment), new ListenerAdapter(this.fragment));
                    gridView.setAdapter(this.fragment.adapter);
                } else {
                    this.fragment.adapter.notifyDataSetChanged();
                }

                Context ctx7 = this.fragment.getContext();
                if (ctx7 != null && !result.isEmpty()) {
                    StreamRepository repoC63 = StreamRepository.getInstance(ctx7);
                    ExecutorService executorC63 = repoC63.executor;
                    // The cache fill is skipped once the executor is shut down, which avoids a
                    // RejectedExecutionException.
                    if (!result.isEmpty() && !executorC63.isShutdown() && !executorC63.isTerminated()) {
                        executorC63.execute(new DispatchRunnable2(repoC63, 15, result));
                    }
                }

                this.fragment.loadedCount = result.size();
                // Fewer than 100 results marks the end of the list. Example: 80 gives true and 100
                // gives false.
                this.fragment.endReached = result.size() < 100;

                if (seriesPosition >= 0 && seriesPosition < outList.size()) {
                    // Posta um runnable para rolar após o RecyclerView computar o layout
                    gridView.post(new ScrollToChannelRunnable(gridView, seriesPosition, containsFound));
                }
                // Autoplay of the first channel happens only when no player manager exists yet.
                if (this.fragment.playerManager == null) {
                    this.fragment.autoPlayFirstChannel();
                }
                this.fragment.scheduleInitialLoad();
            } else {
                this.fragment.reloadChannels(gridView);
            }
        } else {
            this.fragment.reloadChannels( gridView);
        }
    }

    @Override
    public final void onFailure() {
        // A failure takes the same reload path as an empty result.
        this.fragment.reloadChannels(this.gridView);
    }
}
