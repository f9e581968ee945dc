/*
 * Delivers an authentication result to an AuthCallback when run. The two-argument constructor sets
 * kind 0, which hands the result to UnifiedAuthenticationManager.deliverResult. The three-argument
 * constructor sets kind 1, which routes by the result's runtime type to onSuccess or onUserInfo.
 */
package unnamed;

import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.model.AuthenticationMiddleware;
import com.example.unitv.model.UserInfo;

public final class AuthCallbackRunnable implements Runnable {
    public final int kind;
    public final Object result;
    public final AuthCallback callback;

    public AuthCallbackRunnable(Object result, AuthCallback callback) {
        this.kind = 0;
        this.result = result;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 casts result to AuthResult, so any other type here throws
                // ClassCastException on run.
                UnifiedAuthenticationManager.deliverResult(this.callback, (UnifiedAuthenticationManager.AuthResult) this.result);
                break;
            default:
                Object middleware = this.result;
                AuthCallback callback = this.callback;
                if (middleware instanceof AuthenticationMiddleware) {
                    callback.onSuccess((AuthenticationMiddleware) middleware);
                    break;
                } else if (middleware instanceof UserInfo) {
                    callback.onUserInfo((UserInfo) middleware);
                    break;
                } else {
                    // Results of any other type, null included, are dropped without calling the
                    // callback.
                    break;
                }
        }
    }

    /**
     * The label argument is accepted but never stored.
     */
    public AuthCallbackRunnable(Object result, String label, AuthCallback callback) {
        this.kind = 1;
        this.result = result;
        this.callback = callback;
    }
}
