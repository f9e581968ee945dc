/*
 * Pairs a TextView with a TextClassifier; the nested factory asks the view's context for the
 * system classifier.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextClassifierHolder {
    public TextView textView;
    public TextClassifier textClassifier;

    public static final class TextClassifierFactory {
        public static TextClassifier forView(TextView view) {
            TextClassificationManager tcm =
                    view.getContext().getSystemService(TextClassificationManager.class);
            if (tcm != null) {
                return tcm.getTextClassifier();
            }
            // Falls back to the no-op classifier when the system service is unavailable, so this
            // path never returns null.
            return TextClassifier.NO_OP;
        }
    }
}
