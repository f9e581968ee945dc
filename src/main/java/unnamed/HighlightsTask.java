package unnamed;

import android.view.View;

import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.List;

/**
 * UI-thread end of the highlights fetch: binds the fetched streams to the fragment's tiles. The
 * two constructors differ only in argument order (fewer than four streams, or a full set).
 */
public final class HighlightsTask implements Runnable {
    public final FocusHighlights fragment;
    public final View root;
    public final List<VodStream> highlights;

    public HighlightsTask(FocusHighlights fragment, List<VodStream> highlights, View root) {
        this.fragment = fragment;
        this.highlights = highlights;
        this.root = root;
    }

    public HighlightsTask(FocusHighlights fragment, View root, List<VodStream> highlights) {
        this(fragment, highlights, root);
    }

    @Override
    public final void run() {
        fragment.bindHighlights(root, new ArrayList<>(highlights));
    }
}
