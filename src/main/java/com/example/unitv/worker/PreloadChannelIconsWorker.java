package com.example.unitv.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.LiveStream;

import java.util.List;

import unnamed.DatabaseProvider;
import unnamed.ImageLoader;

/**
 * Worker que pré-carrega os ícones dos canais no cache do Glide.
 *
 * Respeita o lifecycle do Worker (interrompe quando cancelado).
 */
public class PreloadChannelIconsWorker extends Worker {

    // Tamanho dos ícones de canais pré-carregados
    private static final int ICON_SIZE = 200;

    public PreloadChannelIconsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * doWork() com pré-carregamento de ícones de canais.
     */
    @NonNull
    @Override
    public final Result doWork() {
        try {
            List<LiveStream> allChannels = getAllChannels();

            // An empty channel table counts as success, so a first run before any sync does not
            // report failure.
            if (allChannels.isEmpty()) {
                return Result.success();
            }

            if (!preloadIconsEfficiently(allChannels)) {
                return Result.failure();
            }

            return Result.success();

        } catch (Exception e) {
            return Result.failure();
        }
    }

    /**
     * Pré-carrega os ícones no cache do Glide.
     * Retorna false se o worker for cancelado durante o processo.
     */
    private boolean preloadIconsEfficiently(@NonNull List<LiveStream> channels) {
        // Para workers, usamos o contexto da aplicação
        Context context = getApplicationContext();
        RequestManager requestManager = Glide.with(context);

        // Cancellation is checked before each channel, so a stopped worker finishes the current
        // request and then returns false, which doWork reports as failure.
        for (LiveStream channel : channels) {
            // Verificar se o worker foi cancelado
            if (isStopped()) {
                return false;
            }

            String originalUrl = channel.getStreamIcon();
            // Null, empty or whitespace-only icon URLs are skipped without counting as errors.
            if (originalUrl == null || originalUrl.trim().isEmpty()) {
                continue;
            }

            // A failure on one icon is swallowed so the remaining channels are still queued. Only
            // cancellation makes this method return false.
            try {
                // Every icon is requested at ICON_SIZE by ICON_SIZE, which is 200 by 200 pixels.
                RequestBuilder<?> request = requestManager
                    .load(ImageLoader.getFallbackUrl(originalUrl))
                    .override(ICON_SIZE, ICON_SIZE);

                // Carrega apenas para o cache, sem exibir a imagem
                request.preload();

            } catch (Exception e) {
                // Ignora o erro e continua processando
                channel.getName();
                e.getMessage();
            }
        }
        return true;
    }

    /**
     * Obtém todos os canais do banco de dados via DatabaseProvider.
     */
    private List<LiveStream> getAllChannels() {
        AppDatabase db = DatabaseProvider.from(getApplicationContext()).database;
        return db.liveStreamDao().getAllStreams();
    }
}
