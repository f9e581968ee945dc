package com.example.unitv.api;

/**
 * Armazena os dados de configuração VPN: URL e chave da API, IP e porta do servidor.
 */
public class VpnConfigEntry {
    /**
     * Public mutable fields. A non-empty api_base_url is read by checkVpnConfig.
     */
    public String api_base_url;
    public String api_key;
    public String server_ip;
    public int server_port;

}
