// Stand-in for the huage framework's string cipher core (not served): AES/CBC/PKCS5Padding with a
// key and IV derived from two constant strings, Base64 text. Uses only javax.crypto and
// java.util, so a plain-JVM server can decrypt what the app sends.
package com.huage.utils.crypto;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StringCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    /** Key: first 16 bytes of SHA-256(keySeed); IV: MD5(ivSeed). */
    public StringCipher(String keySeed, String ivSeed) {
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest(keySeed.getBytes(StandardCharsets.UTF_8));
            byte[] v = MessageDigest.getInstance("MD5").digest(ivSeed.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOf(k, 16), "AES");
            iv = new IvParameterSpec(v);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 (no line breaks) of the AES ciphertext of the UTF-8 text; null stays null. */
    public String encrypt(String plain) {
        if (plain == null) return null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plain text of a value made by {@link #encrypt}; a value that is not such ciphertext
     * (a plain stored value, or made with another key) is returned unchanged.
     */
    public String decrypt(String text) {
        if (text == null || text.isEmpty()) return text;
        try {
            byte[] data = Base64.getDecoder().decode(text);
            if (data.length == 0 || data.length % 16 != 0) return text;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] plain = cipher.doFinal(data);
            return StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(plain)).toString();
        } catch (IllegalArgumentException | GeneralSecurityException | CharacterCodingException e) {
            return text;
        }
    }
}
