package com.example.unitv.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor customizado para o OkHttp que implementa uma lógica de retentativa (retry)
 * com backoff exponencial.
 */
public class RetryInterceptor implements Interceptor {

    private static final String TAG = "RetryInterceptor";
    private final int maxRetries;
    private final long initialBackoffMs;

    /**
     * Construtor para o interceptor de retentativa.
     *
     * @param maxRetries O número máximo de tentativas (ex: 3).
     */
    public RetryInterceptor(int maxRetries) {
        this(maxRetries, 1000L); // 1 segundo como backoff inicial por padrão
    }

    /**
     * Construtor para o interceptor de retentativa com backoff customizado.
     *
     * @param maxRetries         O número máximo de tentativas.
     * @param initialBackoffMs O tempo de espera inicial em milissegundos entre as tentativas (ex: 1000ms).
     */
    public RetryInterceptor(int maxRetries, long initialBackoffMs) {
        this.maxRetries = maxRetries;
        this.initialBackoffMs = initialBackoffMs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        IOException lastException = null;

        // A partir da segunda tentativa (i=1) aplica o backoff exponencial
        for (int i = 0; i < maxRetries; i++) {
            try {
                if (i > 0) {
                    // Attempt i waits initialBackoffMs × 2^(i−1). With the default 1000 ms,
                    // attempts 1, 2 and 3 wait 1000, 2000 and 4000 ms. maxRetries counts every
                    // call, including the first, so maxRetries = 3 means three calls and 3000 ms
                    // of waiting in total.
                    long backoffTime = initialBackoffMs * (long) Math.pow(2, i - 1);
                    Log.d(TAG, "Retry attempt " + i + " for " + request.url() + ", waiting " + backoffTime + "ms");
                    try {
                        Thread.sleep(backoffTime);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that sleep cleared, so code further up can
                        // still see it. The wrap is needed because intercept may only throw
                        // IOException.
                        Thread.currentThread().interrupt();
                        throw new IOException("Retry interrupted", e);
                    }
                }

                response = chain.proceed(request);
                lastException = null;
                if (response.isSuccessful()) {
                    return response;
                }
                
                // Se a resposta não foi bem-sucedida, log e fecha para a próxima tentativa.
                if (response != null) {
                    Log.d(TAG, "Request failed with code: " + response.code() + " for " + request.url() + ", attempt: " + (i + 1) + "/" + maxRetries);
                    // Closing releases the body and its connection before proceed is called again
                    // on the same chain.
                    if (i < maxRetries - 1) {
                        response.close();
                    }
                }

            } catch (IOException e) {
                lastException = e;
                Log.d(TAG, "Request failed with exception: " + e.getMessage() + " for " + request.url() + ", attempt: " + (i + 1) + "/" + maxRetries);
                // Garante que qualquer resposta anterior seja fechada antes da próxima tentativa
                if (response != null) {
                    response.close();
                }
            }
        }

        // Se houve alguma exceção, lança a última
        if (lastException != null) {
            throw lastException;
        }

        // Retorna a última resposta (provavelmente com erro)
        return response;
    }
}
