/*
 * Gives the app one shared object whose encrypt and decrypt pass the text straight to StringCrypto
 * and return its result unchanged.
 */
package com.quaralix.diandian.utils.crypto;

import com.huage.utils.crypto.StringCrypto;

/**
 * The app's reversible cipher for phone numbers and other personal fields, stored or sent. It is
 * StringCrypto's, so either can read what the other wrote.
 */
public class CipherHelper {
    private static final CipherHelper INSTANCE = new CipherHelper();

    /**
     * Protected so EncryptHelper can extend it; getInstance still returns only the CipherHelper
     * instance.
     */
    protected CipherHelper() {
    }

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public String encrypt(String text) {
        return StringCrypto.encrypt(text);
    }

    public String decrypt(String text) {
        return StringCrypto.decrypt(text);
    }
}
