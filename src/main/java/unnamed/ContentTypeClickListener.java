/*
 * Opens VodTodosActivity from the clicked view's context, with a content_type extra chosen by
 * kind. Kind 0 sends kids, kinds 1 and 2 send vod, and kind 3 or any other value sends series.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.unitv.ui.movies.VodTodosActivity;

public final class ContentTypeClickListener implements View.OnClickListener {
    public final int kind;

    public ContentTypeClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Context context = v.getContext();
                // Only this branch checks the context for null, and in that case it starts
                // nothing.
                if (context != null) {
                    Intent intent = new Intent(context, VodTodosActivity.class);
                    intent.putExtra("content_type", "kids");
                    context.startActivity(intent);
                    return;
                }
                return;
            case 1:
                Context context2 = v.getContext();
                // Kinds 1 and 2 build identical intents, so either value gives the vod list.
                Intent intent2 = new Intent(context2, VodTodosActivity.class);
                intent2.putExtra("content_type", "vod");
                context2.startActivity(intent2);
                return;
            case 2:
                Context context3 = v.getContext();
                Intent intent3 = new Intent(context3, VodTodosActivity.class);
                intent3.putExtra("content_type", "vod");
                context3.startActivity(intent3);
                return;
            case 3:
                Context context4 = v.getContext();
                Intent intent4 = new Intent(context4, VodTodosActivity.class);
                intent4.putExtra("content_type", "series");
                context4.startActivity(intent4);
                return;
            // Any kind not listed above falls through to series, the same as kind 3.
            default:
                Context context5 = v.getContext();
                Intent intent5 = new Intent(context5, VodTodosActivity.class);
                intent5.putExtra("content_type", "series");
                context5.startActivity(intent5);
                return;
        }
    }
}
