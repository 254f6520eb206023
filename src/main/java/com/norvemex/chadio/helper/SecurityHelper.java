/*
 * Encrypts and decrypts stored preference text with a key derived from the app's own signing
 * certificate, and also offers a standalone SHA-256 Base64 helper. On the first getInstance call
 * the constructor reads the first package signature, parses it as a certificate and digests it. It
 * formats the digest as colon-separated upper-case hex, and the first 16 characters without colons
 * become the key bytes. On each call, encrypt and decrypt build a cipher from the configured
 * algorithm and transformation and exchange the ciphertext as Base64 text; any failure returns
 * null. The one-argument overloads pass the key bytes as the initialization vector as well.
 */
package com.norvemex.chadio.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.norvemex.chadio.constant.ProjectSettings;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityHelper
{

    private static SecurityHelper instance;

    private String certificateAlgorithm = ProjectSettings.CRYPTO_CERTIFICATE_ALGORITHM;

    private String certificateFactoryType = ProjectSettings.CRYPTO_CERTIFICATE_FACTORY_TYPE;

    private String cryptoAlgorithm = ProjectSettings.CRYPTO_ALGORITHM;

    private String cryptoTransformation = ProjectSettings.CRYPTO_TRANSFORMATION_TYPE;

    /**
     * 16 ASCII bytes taken from the hex fingerprint. Stored values can be read back only while the
     * signing certificate, and therefore this key, stays the same.
     */
    private byte[] keyBytes;

    private Context context;

    private SecurityHelper(Context context)
    {
        this.context = context;

        String hash = buildSignatureHash();
        // Example: a fingerprint "AB:CD:EF:01:..." becomes "ABCDEF01...", and its first 16
        // characters are kept, so the digest must be at least 8 bytes long.
        hash = hash.replace(":", "");
        hash = hash.substring(0, 16);
        // Hex digits are single-byte characters in the default charset, so this always yields 16
        // bytes.
        keyBytes = hash.getBytes();
    }

    // region Public Methods

    public static SecurityHelper getInstance(Context context)
    {
        // Created once; later calls ignore their Context.
        if (instance == null)
        {
            instance = new SecurityHelper(context);
        }
        return instance;
    }

    /**
     * Static and independent of keyBytes: hashes the UTF-8 bytes of str and returns Base64, or
     * null if SHA-256 or UTF-8 is unavailable.
     */
    public static String toSHA256(String str)
    {
        String ret = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(str.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            ret = Base64.encodeToString(hash, Base64.DEFAULT);
            // Base64.DEFAULT ends its output with a newline. A 32-byte hash encodes to 44
            // characters on a single line, so dropping the last character leaves no line break.
            if (ret.endsWith("\n"))
            {
                int newLength = ret.length() - 1;
                ret = ret.substring(0, newLength);
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return ret;
    }

    public String decrypt(String crypted)
    {
        return decrypt(crypted, keyBytes);
    }

    public String encrypt(String original)
    {
        return encrypt(original, keyBytes);
    }

    /**
     * vector is used only as the IV, and the key is always keyBytes. Any exception, including a
     * Base64 or cipher failure, is logged and becomes a null result.
     */
    public String decrypt(String crypted, byte[] vector)
    {
        String original;

        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, cryptoAlgorithm);
            IvParameterSpec initVector = new IvParameterSpec(vector);

            Cipher cipher = Cipher.getInstance(cryptoTransformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, initVector);
            byte[] encrypted = Base64.decode(crypted, Base64.DEFAULT);

            byte[] originalBytes = cipher.doFinal(encrypted);
            // Decodes with the platform default charset while encrypt uses UTF-8; on Android both
            // are UTF-8.
            original = new String(originalBytes);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            original = null;
        }

        return original;
    }

    public String encrypt(String original, byte[] vector)
    {
        String crypted;

        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, cryptoAlgorithm);
            IvParameterSpec initVector = new IvParameterSpec(vector);

            Cipher cipher = Cipher.getInstance(cryptoTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, initVector);
            // A null original throws here and is caught, so encrypt(null) returns null.
            byte[] encrypted = cipher.doFinal(original.getBytes("UTF-8"));

            crypted = Base64.encodeToString(encrypted, Base64.DEFAULT);
            // Removes the line breaks that Base64.DEFAULT inserts, so the stored value is one
            // line; Base64.decode in decrypt accepts input without them.
            crypted = crypted.replace("\n", "");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            crypted = null;
        }

        return crypted;
    }

    // endregion Public Methods

    // region Private Methods

    private String buildSignatureHash()
    {
        String fingerprint = null;

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try
        {
            packageInfo = pm.getPackageInfo(packageName, flags);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Only the first signature is hashed.
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory certificateFactory = null;
        try
        {
            certificateFactory = CertificateFactory.getInstance(certificateFactoryType);
        }
        catch (CertificateException e)
        {
            e.printStackTrace();
        }
        X509Certificate x509Certificate = null;
        try
        {
            x509Certificate = (X509Certificate) certificateFactory.generateCertificate(input);
        }
        catch (CertificateException e)
        {
            e.printStackTrace();
        }
        MessageDigest messageDigest = null;
        try
        {
            // certificateAlgorithm sets the digest length, and the constructor's 16-character cut
            // needs at least 8 digest bytes.
            messageDigest = MessageDigest.getInstance(certificateAlgorithm);
            byte[] certificateDigest = messageDigest.digest(x509Certificate.getEncoded());
            fingerprint = toHexString(certificateDigest);
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (CertificateEncodingException e)
        {
            e.printStackTrace();
        }

        return fingerprint;
    }

    /**
     * Turns each byte into two upper-case hex digits and joins them with colons, with none after
     * the last byte.
     */
    private String toHexString(byte[] bytes)
    {
        StringBuilder stringBuilder = new StringBuilder(2 * bytes.length);

        for (int index = 0; index < bytes.length; index++)
        {
            // Integer.toHexString sign-extends negative bytes, so (byte)0xAB gives "ffffffab" and
            // only its last two characters are kept; 0x0A gives "a" and is padded to "0a".
            String hexString = Integer.toHexString(bytes[index]);
            int length = hexString.length();

            if (length == 1)
            {
                hexString = "0" + hexString;
            }

            if (length > 2)
            {
                hexString = hexString.substring(length - 2, length);
            }

            stringBuilder.append(hexString.toUpperCase());

            if (index < bytes.length - 1)
            {
                stringBuilder.append(':');
            }
        }

        return stringBuilder.toString();
    }

    // endregion Private Methods
}
