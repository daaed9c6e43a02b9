/*
 * Measures the data partition with StatFs and returns its total and free sizes in bytes.
 */
package com.mirilio.booster.junkcleaner.memoryinformation;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the internal storage (the data partition), in bytes.
 */
public class DeviceMemoryInfo {

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Block count times block size, as longs, e.g. 1000000 blocks of 4096 bytes give
        // 4096000000.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
