/*
 * Two policy values for the reqPolicy element of PermissionReq.
 */
package com.branefen.baselibs.utils.permissions;

public enum PermissionReqPolicy {
    POLICY_RETRY,
    POLICY_INTERCEPT;
}
