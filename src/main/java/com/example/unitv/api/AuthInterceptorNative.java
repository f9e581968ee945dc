/*
 * An OkHttp interceptor that hands each request chain to the native library unitv-native. The
 * constructor initialises native state with the application context and records whether that
 * worked. intercept uses the native path only after a successful init, and in every other case it
 * proceeds with the unmodified request: failed init, a null native result, or any Throwable.
 * finalize releases native state once nativePtr is non-zero.
 */
package com.example.unitv.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import unnamed.UsedByNative;

@UsedByNative
public class AuthInterceptorNative implements Interceptor {
    /**
     * Nothing in Java sets this except the reset to 0 in finalize, so a non-zero value can only
     * come from the native side.
     */
    private long nativePtr;
    private boolean isInitialized = false;
    
    static {
        // A load failure is rethrown, so class initialisation fails and no instance can be built.
        // The constructor's UnsatisfiedLinkError catch therefore only covers initNative.
        try {
            System.loadLibrary("unitv-native");
        } catch (UnsatisfiedLinkError e) {
            throw new RuntimeException("Falha ao carregar biblioteca nativa unitv-native", e);
        }
    }
    
    // Construtor
    public AuthInterceptorNative(Context context) {
        try {
            initNative(context.getApplicationContext());
            isInitialized = true;
        } catch (UnsatisfiedLinkError e) {
            isInitialized = false;
        } catch (Exception e) {

            isInitialized = false;
        } catch (Throwable e) {

            isInitialized = false;
        }
    }
    
    @Override
    public void finalize() throws Throwable {
        try {
            // The pointer is zeroed after cleanup, so a second finalize does not call
            // cleanupNative again.
            if (nativePtr != 0) {
                cleanupNative();
                nativePtr = 0;
            }
        } finally {
            super.finalize();
        }
    }
    
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Verificar se a biblioteca foi inicializada corretamente
        if (!isInitialized) {

            return chain.proceed(chain.request());
        }
        
        try {
            // Tentar usar implementação nativa
            Response response = interceptNative(chain);
            // A null from native code means it did not produce a response, so the request goes
            // down the chain as is.
            if (response != null) {
                return response;
            }

            // Fallback para o chain se null for retornado
            return chain.proceed(chain.request());
            
        } catch (UnsatisfiedLinkError e) {

            return chain.proceed(chain.request());
        } catch (Exception e) {

            return chain.proceed(chain.request());
        } catch (Throwable e) {

            return chain.proceed(chain.request());
        }
    }
    
    // Métodos nativos
    private native void initNative(Context context);
    private native Response interceptNative(Interceptor.Chain chain);
    private native void cleanupNative();
}
