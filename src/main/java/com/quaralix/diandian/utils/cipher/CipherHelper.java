package com.quaralix.diandian.utils.cipher;

/**
 * The same cipher as utils.crypto.CipherHelper, under the name some screens import.
 */
public class CipherHelper extends com.quaralix.diandian.utils.crypto.CipherHelper {
}
