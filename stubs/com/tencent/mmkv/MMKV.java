/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv). The served AAR carries only Android native
 * libraries, which cannot load in a JVM under Robolectric. Only the member the app calls:
 * initialize(Context), which prepares and returns the storage root folder.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
