/*
 * Example callers of ApiManager, showing three ways to use it. The progress-dialog methods take
 * callbacks that toast, navigate or offer a retry. The blocking authenticateWithFallback can run
 * on the caller's thread or on a thread the example starts itself. compareMethods starts several
 * of these at once. Messages reach the screen through showToast, which posts to the main looper,
 * so callbacks and worker threads can both report to the user.
 */
package com.example.unitv.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.unitv.model.AuthenticationMiddleware;

import retrofit2.Response;

import unnamed.ApiTaskRunnable;
import unnamed.DispatchRunnable2;
import unnamed.DispatchTask3;

public class ApiWithProgressDialogExample {
    private static final String TAG = "ApiProgressDialogExample";

	/**
	 * Runs the blocking authentication on the caller's thread, so calling it from the UI thread
	 * freezes the UI until every URL has been tried. Both the result and any error are discarded.
	 */
	public static void authenticateQuietly(Context context, String username, String password, String url) {
        authenticateQuietlyInternal(username, password, url, context);
    }

	/**
	 * On error, the same username, password and URL are handed to offerRetry, so a retry reuses
	 * exactly the input that failed.
	 */
	public static void authenticateWithProgress(Context context, String username, String password, String url) {

        ApiManager.authenticateWithProgress(username, password, url, context, new ApiManager.AuthCallback() {
            @Override
            public void onSuccess(AuthenticationMiddleware authResponse) {

                showMessage(context, "Autenticação realizada com sucesso!");

                openMainActivity(context, authResponse);
            }

            @Override
            public void onError(String error) {

                showMessage(context, "Falha na autenticação: " + error);

                offerRetry(context, username, password, url);
            }
        });
    }

	public static void displayToast(Context context, String message) {

        makeToast(context, message);
    }

	public static void openMainActivity(Context context, AuthenticationMiddleware authResponse) {
        navigateToMainActivity(context, authResponse);
    }

	public static void refreshUrlsManually(Context context) {

        ApiManager.refreshUrlsWithProgress(context, new ApiManager.RefreshCallback() {
            @Override
            public void onSuccess() {
                showMessage(context, "URLs atualizadas com sucesso!");
            }

            @Override
            public void onError(String error) {
                showMessage(context, "Falha ao atualizar URLs: " + error);
            }
        });
    }

	/**
	 * Starts three operations at once: a progress login, a plain thread with ApiTaskRunnable, and
	 * a progress URL refresh. Both progress methods share ApiManager's single dialog field, so the
	 * later dialog replaces the earlier one there. The empty callbacks ignore both outcomes.
	 */
	public static void compareMethods(Context context, String username, String password, String url) {
        ApiManager.authenticateWithProgress(username, password, url, context, new ApiManager.AuthCallback() {
			@Override
			public void onSuccess(AuthenticationMiddleware authResponse) {

			}

			@Override
			public void onError(String error) {

			}
        });

        new Thread(new ApiTaskRunnable(context, username, password, url)).start();

        ApiManager.refreshUrlsWithProgress(context, new ApiManager.RefreshCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(String error) {

			}
        });
    }

    /**
     * Uses fixed sample credentials and URL. On success it stores the credentials before
     * navigating, then asks for the fallback status but ignores the returned string.
     */
    public static void completeExampleInActivity(Context context) {
        String username = "test_user";
        String password = "test_pass";
        String url = "https://api.example.com";

        ApiManager.authenticateWithProgress(username, password, url, context, new ApiManager.AuthCallback() {
            @Override
            public void onSuccess(AuthenticationMiddleware authResponse) {

                storeCredentials(context, username, password);

                openMainActivity(context, authResponse);

                ApiManager.getFallbackStatus(context);
            }

            @Override
            public void onError(String error) {
                presentOptions(context, error, username, password, url);
            }
        });
    }
	public static void storeCredentials(Context context, String username, String password) {

        saveCredentials(context, username, password);
    }

	public static void presentOptions(Context context, String error, String username, String password, String url) {
        showOptionsToUser(context, error, username, password, url);
    }

	public static void offerRetry(Context context, String username, String password, String url) {

        showRetryOption(context, username, password, url);
    }

	public static void showMessage(Context context, String message) {

        showToast(context, message);
    }
	/**
	 * Shows blocking authentication on its own thread. The static runBackgroundAuth lets code
	 * outside the instance reach the private blocking method.
	 */
	public static class BackgroundServiceExample {

        public void authenticateInBackground(Context context) {

            new Thread(new DispatchRunnable2(this, 4, context)).start();
        }

        public static void runBackgroundAuth(BackgroundServiceExample example, Context context) {
            example.authenticateInBackgroundNow(context);
        }

        /**
         * Catching Exception sends everything to scheduleRetry, including the IOException thrown
         * when all URLs fail and any runtime error from parsing.
         */
        private void authenticateInBackgroundNow(Context context) {
            try {
                Response<AuthenticationMiddleware> response =
                        ApiManager.authenticateWithFallback("user", "pass", "https://api.example.com", context);

                if (response.isSuccessful()) {
                    handleAuthenticationSuccess(response.body());
                } else {
                    scheduleRetry();
                }
            } catch (Exception e) {
                e.getMessage();
                scheduleRetry();
            }
        }

        private void handleAuthenticationSuccess(AuthenticationMiddleware authResponse) {
        }

        private void scheduleRetry() {
        }
    }
	/**
	 * The callbacks reach the outer instance through static helpers that take
	 * LoginActivityExample.this explicitly.
	 */
	public static class LoginActivityExample {

        public void performLogin(Context context, String username, String password) {
            String url = "https://api.example.com";

            ApiManager.authenticateWithProgress(username, password, url, context, new ApiManager.AuthCallback() {
                @Override
                public void onSuccess(AuthenticationMiddleware authResponse) {
                    goToHome(LoginActivityExample.this, context, authResponse);
                }

                @Override
                public void onError(String error) {
                    showLoginError(LoginActivityExample.this, context, error);
                }
            });
        }

        public static void goToHome(LoginActivityExample example, Context context, AuthenticationMiddleware authResponse) {
            example.navigateToHome(context, authResponse);
        }

        public static void showLoginError(LoginActivityExample example, Context context, String error) {
            example.showErrorDialog(context, error);
        }

        private void navigateToHome(Context context, AuthenticationMiddleware authResponse) {
        }

        private void showErrorDialog(Context context, String error) {
        }
    }
	private static void authenticateQuietlyInternal(String username, String password, String url, Context context) {
        try {
            Response<AuthenticationMiddleware> response =
                    ApiManager.authenticateWithFallback(username, password, url, context);

            if (response.isSuccessful()) {

            } else {
                response.code();

            }
        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * LENGTH_LONG is used, and Toast.makeText needs a thread with a Looper, which showToast
     * provides by posting to the main looper.
     */
    private static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private static void navigateToMainActivity(Context context, AuthenticationMiddleware authResponse) {

    }

    private static void saveCredentials(Context context, String username, String password) {
    }

    private static void showOptionsToUser(Context context, String error, String username, String password, String url) {

    }

    private static void showRetryOption(Context context, String username, String password, String url) {

    }

    /**
     * A new Handler on the main looper is created for each call, and the toast task is posted to
     * it instead of being shown here. This lets showMessage be called from callbacks or worker
     * threads.
     */
    private static void showToast(Context context, String message) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask3(context, 2, message));
    }
}
