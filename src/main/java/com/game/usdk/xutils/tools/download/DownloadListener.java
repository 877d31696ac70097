/*
 * Callback contract for Downloader's progress, pause, failure and completion events. The integer
 * constants are error and update codes that none of these methods takes as an argument.
 */
package com.game.usdk.xutils.tools.download;

public abstract class DownloadListener {
	public static final int UNKNOW_ERROR = 100;
	public static final int EXIST_FULL_APK = 101;
	public static final int GET_APK_SIZE_FAIL = 102;
	public static final int CREATE_APK_FILE_FAIL = 103;
	public static final int NETWORK_UNAVAILABLE_ERROR = 104;
	public static final int UPDATE = 1;
	
	public abstract void	onStart();
	public abstract void 	onError();
	public abstract void  	onPause();		//	下载暂停
	public abstract void	onUpdate(long downloadSize, long totalSize);
	public abstract void 	onComplete();	//	下载完成
}
