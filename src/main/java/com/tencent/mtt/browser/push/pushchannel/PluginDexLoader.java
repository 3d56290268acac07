/*
 * Appends extra dex or jar files to an existing class loader by editing its private fields through
 * reflection, with one installer per range of API levels. The three newer installers share
 * addElements, which calls DexPathList's static element maker and appends the result to
 * pathList.dexElements. The oldest installer extends four parallel arrays directly. Every
 * installer puts the new files after the existing entries, so classes already on the loader are
 * found before the added ones.
 */
package com.tencent.mtt.browser.push.pushchannel;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Adds dex or jar files to an app class loader by reflection, the way each Android version keeps
 * its dex path. Any failure throws.
 */
public class PluginDexLoader
{
    /** API 23 and later: DexPathList.makePathElements(List, File, List). */
    public static class MarshmallowDexLoader
    {
        public static void install(ClassLoader loader, List<File> files, File optimizedDir) throws Exception
        {
            addElements(loader, "makePathElements", List.class, files, optimizedDir);
        }
    }

    /** API 19 to 22: DexPathList.makeDexElements(ArrayList, File, ArrayList). */
    public static class KitKatDexLoader
    {
        public static void install(ClassLoader loader, List<File> files, File optimizedDir) throws Exception
        {
            addElements(loader, "makeDexElements", ArrayList.class, files, optimizedDir);
        }
    }

    /** API 14 to 18: DexPathList.makeDexElements(ArrayList, File). */
    public static class LegacyDexLoader
    {
        public static void install(ClassLoader loader, List<File> files, File optimizedDir) throws Exception
        {
            addElements(loader, "makeDexElements", null, files, optimizedDir);
        }
    }

    /** Below API 14: the loader keeps a path string and arrays of paths, files, zips and dex files. */
    public static class ElderDexLoader
    {
        public static void install(ClassLoader loader, List<File> files) throws Exception
        {
            int n = files.size();
            // The old path is read before any file opens, and the fields are written only after
            // the loop. A file that fails to open therefore leaves the loader unchanged.
            StringBuilder path = new StringBuilder((String) field(loader, "path").get(loader));
            String[] paths = new String[n];
            ZipFile[] zips = new ZipFile[n];
            DexFile[] dexs = new DexFile[n];
            for (int i = 0; i < n; i++)
            {
                paths[i] = files.get(i).getAbsolutePath();
                // Paths are joined with ':'; for path "/a.apk" and one file "/p.jar" the result is
                // "/a.apk:/p.jar".
                path.append(':').append(paths[i]);
                zips[i] = new ZipFile(paths[i]);
                // The optimized dex is written next to its source, at the source path plus ".dex".
                dexs[i] = DexFile.loadDex(paths[i], paths[i] + ".dex", 0);
            }
            field(loader, "path").set(loader, path.toString());
            // The four arrays grow by the same n entries at matching indexes, which keeps them
            // parallel.
            expand(loader, "mPaths", paths);
            expand(loader, "mFiles", files.toArray(new File[n]));
            expand(loader, "mZips", zips);
            expand(loader, "mDexs", dexs);
        }
    }

    /**
     * Extends pathList.dexElements with what DexPathList's maker gives for the files. listType is
     * the type of the maker's lists, or null when it takes no list of exceptions.
     */
    private static void addElements(ClassLoader loader, String maker, Class<?> listType, List<File> files,
            File optimizedDir) throws Exception
    {
        Object pathList = field(loader, "pathList").get(loader);
        ArrayList<IOException> errors = new ArrayList<IOException>();
        // The two-argument form takes an ArrayList and a File. In the three-argument form, the
        // last list collects IOExceptions instead of throwing them.
        Method m = listType == null
                ? pathList.getClass().getDeclaredMethod(maker, ArrayList.class, File.class)
                : pathList.getClass().getDeclaredMethod(maker, listType, File.class, listType);
        m.setAccessible(true);
        // Invoked with a null receiver because the maker is static. The files are copied into a
        // new ArrayList to match the declared parameter type.
        Object elements = listType == null
                ? m.invoke(null, new ArrayList<File>(files), optimizedDir)
                : m.invoke(null, new ArrayList<File>(files), optimizedDir, errors);
        // Only the first collected IOException is thrown, and before dexElements changes, so a
        // partial failure adds nothing.
        if (!errors.isEmpty())
        {
            throw errors.get(0);
        }
        expand(pathList, "dexElements", (Object[]) elements);
    }

    private static void expand(Object owner, String name, Object[] extra) throws Exception
    {
        Field f = field(owner, name);
        Object[] old = (Object[]) f.get(owner);
        // The new array takes the old one's element type, because setting a plain Object[] into a
        // typed array field would fail.
        Object[] all = (Object[]) Array.newInstance(old.getClass().getComponentType(), old.length + extra.length);
        System.arraycopy(old, 0, all, 0, old.length);
        // Old entries come first, then the extras: for 2 old entries and 1 extra, all holds old0,
        // old1, extra0.
        System.arraycopy(extra, 0, all, old.length, extra.length);
        f.set(owner, all);
    }

    /** The field of that name declared by the owner's class or a superclass. */
    private static Field field(Object owner, String name) throws NoSuchFieldException
    {
        // getDeclaredField looks in only one class, so the walk climbs superclasses until one
        // declares the name.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            }
            catch (NoSuchFieldException e)
            {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
