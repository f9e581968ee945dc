/*
 * Handles the result of a Retrofit token request for MainActivity by posting one of three tasks to
 * its UI thread: a success task that carries the token, a rejection task, or a failure task.
 */
package unnamed;

import com.example.unitv.model.TokenMobileResponse;
import com.example.unitv.ui.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listener to capture API validation status under different server responses (success, failure).
 */
public final class TokenCallback implements Callback<TokenMobileResponse> {
    public final MainActivity activity;

    public TokenCallback(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onResponse(Call<TokenMobileResponse> call, Response<TokenMobileResponse> response) {
        // Success needs an HTTP 2xx status, a non-null body and the body's own success flag, and
        // anything else counts as a rejection.
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
            final String token = response.body().getToken();
            activity.runOnUiThread(new DispatchTask3(this, 27, token));
        } else {
            response.message();
            activity.runOnUiThread(new DeferredActionTask(24, this));
        }
    }

    @Override
    public final void onFailure(Call<TokenMobileResponse> call, Throwable t) {
        activity.runOnUiThread(new TokenFailureTask(this, 0));
    }
}
