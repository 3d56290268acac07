package com.tencent.mtt.dexopt;

import java.io.File;

// TODO skeleton
public class DexOptDirs {

    public static File sOptimizedDir;
}
