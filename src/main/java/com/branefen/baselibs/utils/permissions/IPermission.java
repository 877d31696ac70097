/*
 * Distinct integer codes held as interface constants, grouped by range: 10000 and 10001, then
 * 10100, then 10300 to 10304.
 */
package com.branefen.baselibs.utils.permissions;

public interface IPermission {
    /**
     * 10000 + 0x00 is 10000 and 10000 + 0x01 is 10001.
     */
    int PERMISSION_REQUEST_CODE_INIT                    = 10000 + 0x00;
    int PERMISSION_REQUEST_CODE_GET_IMEI                = 10000 + 0x01;

    int PERMISSION_REQUEST_CODE_SETTING                 = 10100;

    int PERMISSION_REQUEST_CODE_READ_ACCOUNT_FILE       = 10300;
    int PERMISSION_REQUEST_CODE_SAVE_ACCOUNT_FILE       = 10301;
    int PERMISSION_REQUEST_CODE_SAVE_ACCOUNT_BITMAP     = 10302;
    int PERMISSION_REQUEST_CODE_CAMERA_UPLOAD           = 10303;
    int PERMISSION_REQUEST_CODE_SELECT_PIC_UPLOAD       = 10304;
}
