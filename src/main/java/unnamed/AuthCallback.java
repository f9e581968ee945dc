package unnamed;

import android.content.Context;

import com.example.unitv.model.AuthenticationMiddleware;
import com.example.unitv.model.UserInfo;

/**
 * The login result of UnifiedAuthenticationManager: a middleware login reports onSuccess, an
 * Xtream login onUserInfo. A bare instance ignores the result (the manager saves it itself).
 */
public class AuthCallback {
    public AuthCallback() {
    }

    public AuthCallback(Context owner) {
    }

    public void onSuccess(AuthenticationMiddleware middleware) {
    }

    public void onUserInfo(UserInfo userInfo) {
    }

    public void onError(String message) {
    }

    public void onError(Throwable throwable) {
    }

    public final void onMiddlewareSuccess(AuthenticationMiddleware middleware) {
        onSuccess(middleware);
    }

    public final void onXtreamSuccess(UserInfo userInfo) {
        onUserInfo(userInfo);
    }
}
