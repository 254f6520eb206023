/*
 * Encrypts a JSON string through SecurityHelper and checks the result three ways: it differs from
 * the input, the helper decrypts it back, and a separate AES/CBC decryption keyed from the SHA-256
 * of Host.certificate() recovers it as well. Text that is not cipher text must decrypt to null
 * instead of throwing.
 */
package com.norvemex.chadio.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.norvemex.chadio.App;
import com.norvemex.chadio.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class SecurityHelperTest {

    @Test
    public void encryptsWithTheKeyOfTheInstalledCertificate() throws Exception {
        SecurityHelper securityHelper = SecurityHelper.getInstance(App.getInstance());
        // The non-ASCII letters make the round trip depend on the text encoding at both ends; the
        // reference decryption below decodes as UTF-8.
        String text = "{\"name\":\"Şarkı\"}";

        String crypted = securityHelper.encrypt(text);

        assertNotEquals(text, crypted);
        assertEquals(text, securityHelper.decrypt(crypted));
        assertEquals(text, decryptWithCertificateKey(crypted));
        assertNull(securityHelper.decrypt("not a cipher text"));
    }

    /**
     * The key that the stand-in servers derive: the certificate's SHA-256 in upper-case hex, its
     * first 16 characters, as both key and IV.
     */
    private static String decryptWithCertificateKey(String crypted) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each digest byte becomes two upper-case hex digits through %02X, so the 32-byte digest
        // gives 64 characters.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(Host.certificate())) {
            hex.append(String.format("%02X", b));
        }
        // Sixteen ASCII characters give sixteen bytes, which is the AES-128 key length and also
        // the AES block size that a CBC IV needs.
        byte[] key = hex.substring(0, 16).getBytes("US-ASCII");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        // The cipher text arrives as standard Base64, so it is decoded before the cipher runs.
        return new String(cipher.doFinal(Base64.getDecoder().decode(crypted)), "UTF-8");
    }
}
