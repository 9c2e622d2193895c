/*
 * Serves Volley's ImageLoader from a memory LRU first and from PNG files on disk second, and
 * copies every disk hit into memory. putBitmap writes to both levels on the caller's thread,
 * including the compression and the file write. The instance is created lazily under the class
 * lock and keeps only the application context.
 */
package com.dalbevio.family.volleywrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Two-level image cache: bitmaps in a memory LRU, and as files under the app's cache folder (which the settings
 * screen clears). One instance per process.
 */
public class L2ImageCache implements ImageLoader.ImageCache {

	private static L2ImageCache instance = null;

	private final LruCache<String, Bitmap> memoryCache;

	private final File diskCacheDir;

	public static synchronized L2ImageCache createDefaultInstance(Context context) {
		if (instance == null) {
			instance = new L2ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	private L2ImageCache(Context appContext) {
		// an eighth of the heap for decoded bitmaps
		memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Entries are weighed in bytes, so the limit is a byte budget: a 256 MB heap
				// allows up to 32 MB of pixel data.
				return bitmap.getByteCount();
			}
		};
		diskCacheDir = new File(appContext.getCacheDir(), "images");
		diskCacheDir.mkdirs();
	}

	private File fileOf(String url) {
		// The file name is the URL's hash code in hex plus its length, so a 40-character URL with
		// hash 255 maps to "ff_40".
		return new File(diskCacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			File file = fileOf(url);
			// A file that exists but fails to decode returns null, which ImageLoader treats as a
			// miss.
			if (file.exists() && (bitmap = BitmapFactory.decodeFile(file.getPath())) != null) {
				memoryCache.put(url, bitmap);
			}
		}
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		memoryCache.put(url, bitmap);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileOf(url));
			// PNG is lossless, so the quality value is ignored; a write error is only printed, and
			// the memory entry stays in place.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ignore) {
			}
		}
	}
}
