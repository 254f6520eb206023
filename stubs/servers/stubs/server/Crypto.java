// Stand-in for the servers' side of the app's payload cipher (helper/SecurityHelper): the key
// the real back-end shares with the app, derived here from the same debug signing certificate.
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts payloads exactly as SecurityHelper does: the key and the IV are the first
 * 16 characters of the certificate digest written as upper-case hex, and the ciphertext travels as
 * Base64 without line breaks.
 */
public class Crypto {

    private final byte[] key;
    private final String transformation;
    private final String algorithm;

    /**
     * Reads the first certificate of the PKCS12 keystore (store password "android") and the cipher
     * names from the settings (transformation, algorithm, digest).
     */
    public Crypto(File keystore, Properties settings) throws Exception {
        transformation = settings.getProperty("crypto.transformation", "AES/CBC/PKCS5Padding");
        algorithm = settings.getProperty("crypto.algorithm", "AES");
        String digest = settings.getProperty("certificate.digest", "SHA-256");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, "android".toCharArray());
        }
        String alias = store.containsAlias("androiddebugkey") ? "androiddebugkey"
                : Collections.list(store.aliases()).get(0);
        Certificate certificate = store.getCertificate(alias);
        byte[] hash = MessageDigest.getInstance(digest).digest(certificate.getEncoded());
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02X", b));
        }
        key = hex.substring(0, 16).getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Returns Base64 of the encrypted UTF-8 text.
     */
    public String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE)
                    .doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the decrypted text, or null when the input is not a payload made with this key.
     */
    public String decrypt(String base64) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64.trim());
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(key, algorithm), new IvParameterSpec(key));
        return cipher;
    }
}
