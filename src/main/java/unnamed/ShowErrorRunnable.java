package unnamed;

import android.widget.Toast;

import com.example.unitv.UniTvApplication;

/**
 * Posted to the UI thread when a load fails and no screen is at hand: shows a short error message
 * through the application context. Kind 2: the live categories could not be read.
 */
public final class ShowErrorRunnable implements Runnable {
    public final int kind;

    public ShowErrorRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            Toast.makeText(UniTvApplication.getAppContext(), "Erro ao carregar categorias", Toast.LENGTH_SHORT).show();
        }
    }
}
