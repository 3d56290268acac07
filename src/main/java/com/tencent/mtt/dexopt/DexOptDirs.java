/*
 * The directory is resolved when the class loads, so the application context must already be set
 * by then.
 */
package com.tencent.mtt.dexopt;

import com.tencent.mtt.ContextHolder;

import java.io.File;

/**
 * Where plugin dex files are optimized.
 */
public class DexOptDirs {

    public static File sOptimizedDir = ContextHolder.getAppContext().getDir("dexopt", 0);
}
