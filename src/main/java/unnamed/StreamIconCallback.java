/*
 * Receives the outcome of a lookup for one VOD item and loads an image into a list row's icon
 * view. The adapter, holder and position are captured when the request is made. Each callback
 * first checks that the holder is still bound to that position, because the row may have been
 * reused for another item by the time the answer arrives. A found URL is loaded directly; a miss
 * falls back to the stream's own icon.
 */
package unnamed;

import com.example.unitv.model.VodStream;

public final class StreamIconCallback implements VodTmdbRepository.VodTmdbCallback {
        public final VodStream stream;
        public final VodStreamAdapter.VodStreamHolder holder;
        public final int position;

        public final VodStreamAdapter adapter;
    
        public StreamIconCallback(VodStreamAdapter vodStreamAdapter, VodStreamAdapter.VodStreamHolder vodStreamHolder, int position, VodStream vodStream) {
            this.adapter = vodStreamAdapter;
            this.holder = vodStreamHolder;
            this.position = position;
            this.stream = vodStream;
        }
    
        @Override
        public void onMissing() {
            // Falls back to the stream's own icon; does nothing when the holder is not bound to this
            // position or the icon is null or empty.
            if (holder.boundItem == null || !VodStreamAdapter.isBoundTo(holder, position)) {
                return;
            }
            if (stream.getStreamIcon() == null || stream.getStreamIcon().isEmpty()) {
                return;
            }
            ImageLoader.loadDefault(adapter.context, stream.getStreamIcon(), holder.iconView);
        }
    
        @Override
        public void onFound(String url) {
            // Unlike onMissing, boundItem is not checked here and the URL is passed on even when
            // empty.
            if (!VodStreamAdapter.isBoundTo(holder, position)) {
                return;
            }
            ImageLoader.loadDefault(adapter.context, url, holder.iconView);
        }
    }
