/*
 * Click listener that opens VodTodosActivity with content_type set to series, started from the
 * clicked view's own context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.unitv.ui.movies.VodTodosActivity;

public final class SeriesOpenClickListener implements View.OnClickListener {
    public final int variant;

	public SeriesOpenClickListener(int variant) {
		this.variant = variant;
	}

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches build the same intent, so every variant value opens the same screen with
        // the same extra.
        switch (variant) {
            case 0: {
                Context context = view.getContext();
                Intent intent = new Intent(context, VodTodosActivity.class);
                intent.putExtra("content_type", "series");
                context.startActivity(intent);
                break;
            }
            default: {
                Context context2 = view.getContext();
                Intent intent2 = new Intent(context2, VodTodosActivity.class);
                intent2.putExtra("content_type", "series");
                context2.startActivity(intent2);
                break;
            }
        }
    }
}
