/*
 * Abstract callback for download progress: onStart, onUpdate, onPause, onComplete and onError,
 * plus integer status codes that the methods here never take as arguments.
 */
package com.branefen.baselibs.network.download;

public abstract class DownloadListener {
    //正在下载更新
    public static final int UPDATE = 1;
    //直接使用已经下载好的安装包
    public static final int EXIST_FULL_APK = 101;
    //获取apk大小失败
    public static final int GET_APK_SIZE_FAIL = 102;
    //创建apk下载文件失败，请确保读写存储权限已打开
    public static final int CREATE_APK_FILE_FAIL = 103;
    //非2g/3g下载失败，请确保已连接网络
    public static final int NETWORK_UNAVAILABLE_ERROR = 104;
    //未知错误
    public static final int UNKNOW_ERROR = 100;


    public abstract void onStart();


    /**
     * Both values are longs, so byte counts past the int range still fit.
     */
    public abstract void onUpdate(long downloadSize, long totalSize);

    public abstract void onPause();

    public abstract void onComplete();

    public abstract void onError();
}
