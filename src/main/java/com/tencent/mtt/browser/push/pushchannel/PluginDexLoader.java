package com.tencent.mtt.browser.push.pushchannel;

import java.io.File;
import java.util.List;

// TODO skeleton
public class PluginDexLoader
{
    public static class MarshmallowDexLoader
    {
        public static void install(ClassLoader loader, List<File> files, File optimizedDir) throws Exception
        {
        }
    }

    public static class KitKatDexLoader
    {
        public static void install(ClassLoader loader, List<File> files, File optimizedDir) throws Exception
        {
        }
    }

    public static class LegacyDexLoader
    {
        public static void install(ClassLoader loader, List<File> files, File optimizedDir) throws Exception
        {
        }
    }

    public static class ElderDexLoader
    {
        public static void install(ClassLoader loader, List<File> files) throws Exception
        {
        }
    }
}
