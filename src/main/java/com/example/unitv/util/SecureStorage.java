package com.example.unitv.util;

import android.util.Log;

import com.github.mervick.aes_everywhere.legacy.Aes256;

/**
 * Serviço para criptografia e descriptografia de dados.
 */
public class SecureStorage {

    private static final String TAG = "SecureStorage";

    /**
     * Read once per instance, so every encrypt and decrypt on this object uses this same key.
     */
    private final String secretKey;

    public SecureStorage() {
        // Obtém a chave secreta do gerenciador de chaves
        this.secretKey = EncryptionKeyManager.getKey();
    }

    /**
     * Criptografa uma string.
     *
     * @param data A string a ser criptografada.
     * @return A string criptografada, null se a entrada for null, ou a própria entrada se a criptografia falhar.
     */
    public String encrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            return Aes256.encrypt(data, secretKey);
        } catch (Exception e) {
            // Registra o erro grave, mas continua a aplicação, armazenando o dado sem criptografia.
            Log.e(TAG, "Encryption failed for data. Storing unencrypted.", e);
            // Because this fallback stores plaintext, decrypt must accept values without the
            // encrypted-data prefix. Such values come back unchanged when decryption throws.
            return data;
        }
    }

    /**
     * Descriptografa uma string.
     *
     * @param encryptedData A string a ser descriptografada.
     * @return A string original; null se a entrada for null ou se um dado criptografado não puder ser
     *         descriptografado; o dado cru se a descriptografia falhar em um dado não criptografado.
     */
    public String decrypt(String encryptedData) {
        if (encryptedData == null) {
            return null;
        }
        try {
            String decrypted = Aes256.decrypt(encryptedData, secretKey);
            // Se a descriptografia retornar nulo/vazio, o dado provavelmente está corrompido
            if (decrypted == null || decrypted.isEmpty()) {
                // Verifica se o dado parece criptografado (começa com o prefixo de dado criptografado)
                if (encryptedData.startsWith("U2FsdGVk")) {
                    Log.w(TAG, "Decryption returned empty for encrypted data (len=" + encryptedData.length() + "). Data may be corrupted.");
                    return null;
                }
            }
            return decrypted;
        } catch (Exception e) {
            // A descriptografia falhou. Verificar se os dados parecem criptografados.
            if (encryptedData.startsWith("U2FsdGVk")) { // dado foi criptografado mas não consegue descriptografar
                Log.e(TAG, "Decryption FAILED for encrypted data (len=" + encryptedData.length() + "). Data is corrupted.", e);
                // Prefixed input that cannot be decrypted yields null instead of the ciphertext,
                // so callers never receive unreadable text as a value.
                return null;
            }
            // O dado não parece criptografado, possivelmente um valor legado. Loga o erro e retorna o dado cru.
            Log.w(TAG, "Decryption failed. Returning raw data. It might be a legacy value.", e);
            return encryptedData;
        }
    }
}
