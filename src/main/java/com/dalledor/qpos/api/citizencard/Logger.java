package com.dalledor.qpos.api.citizencard;

/**
 * The citizen-card API's log: the SDK's {@link com.dalledor.qpos.sdk.unionpay.utils.Logger}.
 */
public class Logger extends com.dalledor.qpos.sdk.unionpay.utils.Logger {
}
