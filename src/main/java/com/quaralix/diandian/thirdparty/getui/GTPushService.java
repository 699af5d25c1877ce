package com.quaralix.diandian.thirdparty.getui;

import com.igexin.sdk.PushService;

/**
 * The service that Getui runs its push connection in, handed to PushManager.initialize.
 */
public class GTPushService extends PushService {
}
