/*
 * Turns the byte counts of DeviceMemoryInfo into megabytes and a used percentage.
 */
package com.mirilio.booster.junkcleaner.memoryinformation;

/**
 * Internal storage figures in MB and percent, for the storage donut.
 */
public class DeviceMemory {

    private static final float MB = 1024f * 1024f;

    public static float getInternalStorageSpace() {
        return DeviceMemoryInfo.getTotalInternalMemorySize() / MB;
    }

    public static float getInternalUsedSpace() {
        return (DeviceMemoryInfo.getTotalInternalMemorySize() - DeviceMemoryInfo.getAvailableInternalMemorySize()) / MB;
    }

    public static float getInternalUsedSpacepercnt() {
        // E.g. 16000 MB used of 64000 MB gives 25; a total of 0 gives NaN.
        return getInternalUsedSpace() * 100f / getInternalStorageSpace();
    }
}
