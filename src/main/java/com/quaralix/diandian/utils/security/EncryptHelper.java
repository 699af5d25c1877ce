package com.quaralix.diandian.utils.security;

import com.quaralix.diandian.utils.crypto.CipherHelper;

/**
 * The same cipher as utils.crypto.CipherHelper, under the name MainHelper imports.
 */
public class EncryptHelper extends CipherHelper {
}
