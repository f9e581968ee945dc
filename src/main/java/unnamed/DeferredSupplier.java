/*
 * Wraps one deferred static call behind Supplier.get(), storing its two arguments as first and
 * second and a kind code that picks the call when get() runs.
 */
package unnamed;

import android.view.SurfaceHolder;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.Size;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;

public final class DeferredSupplier implements Supplier {
	public final Object first;
	// Selects which deferred call get() makes
	public final int kind;
	public final Object second;

	/**
	 * The player-and-state constructor fixes kind at 2, so get() calls SimpleBasePlayer.T(player,
	 * state).
	 */
	public DeferredSupplier(SimpleBasePlayer simpleBasePlayer, SimpleBasePlayer.State state) {
		this.kind = 2;
		this.first = simpleBasePlayer;
		this.second = state;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				return SimpleBasePlayer.j((SimpleBasePlayer.State) second, (Size) first);
			case 1:
				return SimpleBasePlayer.E((SimpleBasePlayer.State) second, (SurfaceHolder) first);
			case 2:
				return SimpleBasePlayer.T((SimpleBasePlayer) first, (SimpleBasePlayer.State) second);
			case 3:
				return SimpleBasePlayer.z((SimpleBasePlayer.State) second, (PlaybackParameters) first);
			// Any kind other than 0 to 3 lands here and treats second as a Supplier and first as a
			// Consumer.
			default:
				return SingleSampleMediaSource.Factory.a((Supplier) second, (Consumer) first);
		}
	}

	/**
	 * The caller must pass first and second of the types the chosen case casts to, or get() throws
	 * ClassCastException.
	 */
	public DeferredSupplier(Object second, int kind, Object first) {
		this.kind = kind;
		this.second = second;
		this.first = first;
	}
}
