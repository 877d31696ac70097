/*
 * Method annotation holding a request code and a PermissionReqPolicy; runtime retention keeps both
 * readable by reflection on the annotated method.
 */
package com.branefen.baselibs.utils.permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionReq {
    /** 权限请求码 */
    int reqCode();
    /** 当权限被拒绝时，是否再次重试申请权限 */
    PermissionReqPolicy reqPolicy();
}
