/*
 * Loads bitmaps by URL from three tiers: an in-memory LRU cache, files kept by FileUtils, then an
 * HTTP download on a pool of two threads. Each tier is keyed by the MD5 of the URL, so one string
 * names both the memory entry and the disk file. load tries the tiers in that order. A download
 * decodes the response, saves it to disk, reports it through a Handler and then fills the memory
 * cache. One shared instance holds the cache, the file helper and the lazily built pool.
 */
package com.game.usdk.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DigestUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownLoader {
	private static final String TAG = ImageDownLoader.class.getSimpleName();
	private static volatile ImageDownLoader instance = null;
	private ExecutorService mImageThreadPool = null;
	private FileUtils fileUtils;
	private LruCache<String, Bitmap> mMemoryCache;
	private ImageDownLoader(Context context) {
		if (context == null) {
			return;
		}
		// The budget is one eighth of the maximum heap in bytes. With a 256 MB heap the cache
		// holds up to 32 MB of pixels before it evicts the least recently used entry.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int cacheSize =  maxMemory / 8;

		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

			// Row bytes times height measures the pixel buffer, so 100 rows of 400 bytes count as
			// 40,000; without this each entry would count as 1.
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// 重写此方法来衡量每张图片的大小，默认返回图片数量。
				return value.getRowBytes() * value.getHeight();
			}
		};

		fileUtils = new FileUtils(context);
	}

	/**
	 * The context matters only on the first call; later calls ignore it.
	 */
	public static ImageDownLoader getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageDownLoader.class) {
				if (instance == null) {
					instance = new ImageDownLoader(context);
				}
			}
		}
		return instance;
	}

	/**
	 * With two worker threads, at most two downloads run at once and the rest wait in the queue.
	 * After cancelTask clears the field, the next call builds a new pool.
	 */
	public ExecutorService getThreadPool() {
		if (mImageThreadPool == null) {
			synchronized (ExecutorService.class) {
				if (mImageThreadPool == null) {
					mImageThreadPool = Executors.newFixedThreadPool(2);
				}
			}
		}
		return mImageThreadPool;
	}

	/**
	 * The key must already be hashed by getKey. An existing entry is kept, and a null bitmap from
	 * a failed download is dropped.
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (mMemoryCache.get(key) == null) {
			if (bitmap != null) {
				mMemoryCache.put(key, bitmap);
			}
		}
	}

	public Bitmap getBitmapFromMemCache(String url) {
		String md5Key = getKey(url);
		Log.i(TAG, String.format("getBitmapFromMemCache url: %s, md5Key：%s",url,md5Key));
		return mMemoryCache.get(md5Key);
	}
	/*  联网 url 获取到文件名
	 *	@param url
	 *	@return
	 */
	private String getKey(String url) {
		return DigestUtil.md5(url);
	}
	/*  图片下载
	 *	@param url
	 *	@param listener
	 *	@return
	 */
	public Bitmap downloadImage(final String url, final OnImageLoaderListener listener) {
		//md5转换url为文件名，因为文件名字不能包含"/"
		final String md5File = getKey(url);
		//通过Handler进行图片回调
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (listener != null) {
					//此方法在ui线程中执行,返回bitmap,文件全路径（保存失败时为空）
					listener.onImageLoaded((Bitmap) msg.obj, msg.getData().getString("filePath"));
				}
			}
		};

		// The Handler above uses the calling thread's Looper, so the listener runs on that thread.
		// This method returns null at once, and the bitmap arrives only through the listener.
		getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = getBitmapFromUrl(url);      //获取bitmap
				// The path stays empty if saving throws. A failed download still reaches the
				// listener, with a null bitmap.
				String filePath = "";
				try {
					Log.i(TAG, "下载完成，缓存文件名字："+md5File);
					filePath =fileUtils.saveBitmap(md5File, bitmap);    //保存bitmap 返回文件全路径，重命名
					Log.i(TAG, "下载完成，缓存文件全路径："+filePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage();
				msg.obj = bitmap;
				msg.getData().putString("filePath", filePath);
				handler.sendMessage(msg);
				addBitmapToMemoryCache(md5File, bitmap);
			}
		});

		return null;
	}

	public Bitmap load(String url) {
		return load(url, null);
	}
	//开始位图获取  流程
	public Bitmap load(final String url, final OnImageLoaderListener listener) {
		if(TextUtils.isEmpty(url)){
			return null;
		}
		//优先考虑取出缓存  效率高
		Bitmap bitmap = getBitmapFromMemCache(url);
		// On a memory or disk hit, the listener runs synchronously with an empty path, not with
		// the file path.
		if (bitmap != null) {
			Log.i(TAG, "getBitmapFromMemCache,缓存命中");
			if (listener != null) {
				listener.onImageLoaded(bitmap, "");
			}
			return bitmap;
		}

		// A zero-length file counts as a miss, so it is downloaded again.
		if (fileUtils.isFileExists(getKey(url))  && fileUtils.getFileSize(getKey(url)) != 0) {
			bitmap = fileUtils.getBitmap(getKey(url));   //获取到bitmap
			Log.i(TAG, "getBitmapFromDisk,命中本地存储文件");
			addBitmapToMemoryCache(getKey(url), bitmap);    //此时存入到内存
			if (listener != null) {
				listener.onImageLoaded(bitmap, "");
			}
			return bitmap;
		}
		Log.i(TAG, "getBitmapFromNetWork,未命中缓存，下载");
		return downloadImage(url, listener);
	}

	/**
	 * Returns null for a non-2xx status, for data that cannot be decoded, or for any exception,
	 * including a 10-second connect or read timeout.
	 */
	private Bitmap getBitmapFromUrl(String url) {
		Bitmap bitmap = null;
		HttpURLConnection con = null;
		try {
			URL mImageUrl = new URL(url);
			con = (HttpURLConnection) mImageUrl.openConnection();
			con.setConnectTimeout(10 * 1000);
			con.setReadTimeout(10 * 1000);
			con.setDoInput(true);
			con.setInstanceFollowRedirects(true);
			con.setRequestMethod("GET");
			LoggerU.i("url:"+url+", getResponseCode:"+con.getResponseCode());
			if(con.getResponseCode()>=200 && con.getResponseCode()<300){
				bitmap = BitmapFactory.decodeStream(con.getInputStream());
			}else{
				LoggerU.i("url:"+url+", getResponseCode:"+con.getResponseCode()+",content:"+convertToString(con.getErrorStream()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * 取消正在下载的任务
	 */
	public synchronized void cancelTask() {
		// shutdownNow drops queued downloads, whose listeners then never run.
		if (mImageThreadPool != null) {
			mImageThreadPool.shutdownNow();
			mImageThreadPool = null;
		}
	}

	public interface OnImageLoaderListener {
		void onImageLoaded(Bitmap bitmap, String filePath);
	}

	/**
	 * Returns "NULL" when there is no stream. Otherwise it decodes the stream in chunks of 4096
	 * bytes with the default charset and closes it.
	 */
	private String convertToString(InputStream inputStream){
		if(inputStream==null){
			return "NULL";
		}
		StringBuilder result = new StringBuilder();
		try {
			byte[] b = new byte[4096];
			for(int n; (n = inputStream.read(b))!=-1;){
				result.append(new String(b, 0, n));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result.toString();
	}

}
