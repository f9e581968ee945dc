package com.example.unitv.api;

/**
 * Listener para eventos de inicialização do Tor.
 */
public interface TorInitListener {
    /**
     * Chamado quando o Tor estiver pronto para uso.
     */
    void onTorReady();

    /**
     * Chamado quando ocorrer erro na inicialização do Tor.
     *
     * @param e Exception que causou o erro.
     */
    void onTorError(Exception e);
}
