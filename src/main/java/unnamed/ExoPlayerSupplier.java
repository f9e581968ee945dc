/*
 * Supplies an ExoPlayer-related object from a stored renderers factory. kind 0 calls Builder.a and
 * any other kind calls Builder.q, each with the same factory.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;

public final class ExoPlayerSupplier implements Supplier {
    public final RenderersFactory renderersFactory;
    public final int kind;
    public ExoPlayerSupplier(RenderersFactory renderersFactory, int i) {
        this.kind = i;
        this.renderersFactory = renderersFactory;
    }
    @Override
    public final Object get() {
        switch (kind){
            case 0:
                return ExoPlayer.Builder.a(renderersFactory);
            default:
                    return ExoPlayer.Builder.q(renderersFactory);
        }
        
    }

}
