/*
 * Reports free space in bytes on internal data storage or primary external storage through StatFs,
 * multiplying block size by the count of available blocks. getAvailableBytes prefers external
 * storage whenever it is mounted.
 */
package com.evvevex.a.list;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 读取内置本地存储可以使用空间
	 */
	public static long getInternalAvailableBytes() {
		long blockSize = 0;
		File rootfsDirectory = Environment.getDataDirectory();
		StatFs sf = new StatFs(rootfsDirectory.getPath());
		blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		// blockSize is a long, so the product does not overflow int; for example, 4096-byte blocks
		// times 1,000,000 blocks gives 4,096,000,000.
		return blockSize * availCount;// 内置磁盘可用大小
	}

	/**
	 * 读取扩充存储可以使用空间，未挂载时返回-1
	 */
	public static long getExternalAvailableBytes() {
		long blockSize = -1;
		if (isExternalStorageMounted()) {
			File storageDirectory = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(storageDirectory.getPath());
			blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			// 外存SD卡可用大小
			return blockSize * availCount;
		}
		// Reached only when storage is unmounted, so the initial -1 is the result.
		return blockSize;
	}

	public static long getAvailableBytes() {
		if (isExternalStorageMounted()) {
			return getExternalAvailableBytes();
		}
		return getInternalAvailableBytes();
	}
}
