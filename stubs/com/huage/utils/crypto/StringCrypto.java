// Stand-in for the huage framework's com.huage.utils.crypto.StringCrypto (not served): reversible
// AES string encryption, one key for values kept on the device (encrypt/decrypt) and for values
// exchanged with the server (encryptHttp/decryptHttp), so that the app's CipherHelper reads both.
package com.huage.utils.crypto;

public class StringCrypto {
    private static final StringCipher CIPHER =
            new StringCipher("com.huage.utils.crypto.key", "com.huage.utils.crypto.iv");

    public static String encrypt(String plain) {
        return CIPHER.encrypt(plain);
    }

    public static String decrypt(String text) {
        return CIPHER.decrypt(text);
    }

    public static String encryptHttp(String plain) {
        return CIPHER.encrypt(plain);
    }

    public static String decryptHttp(String text) {
        return CIPHER.decrypt(text);
    }
}
