/*
 * File helpers for the app's cache directory and for plain directory listings. getCacheSubDir
 * returns a path ending in a slash and creates the folder if it is missing. The list methods
 * return the absolute paths of non-hidden subfolders, or File objects for the files directly
 * inside a folder.
 */
package com.telvarex.buyer.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils
{
    public static String getCacheSubDir(Context context, String name)
    {
        Logger.debug("FileUtils", "context.getCacheDir().getAbsolutePath()==" + context.getCacheDir().getAbsolutePath());
        String cacheDir = context.getCacheDir().getAbsolutePath();
        String parent = cacheDir + "/" + name + "/";
        File file = new File(parent);

        if (!file.exists())
        {
            file.mkdirs();
        }
        return parent;
    }

    public static List listSubDirectories(String path)
    {
        List dirs = new ArrayList();

        File myPath = new File(path);
        // A path that does not exist or is not a directory gives an empty list.
        if (myPath.isDirectory())
        {
            for (File f : myPath.listFiles())
            {
                // Names starting with a dot count as hidden and are skipped.
                if ((f.isDirectory()) && (!f.getName().startsWith(".")))
                    dirs.add(f.getAbsolutePath());
            }
        }
        return dirs;
    }

    public static List listFiles(String path)
    {
        List files = new ArrayList();

        File myPath = new File(path);
        if (myPath.isDirectory())
        {
            for (File f : myPath.listFiles())
            {
                if (f.isFile())
                    files.add(f);
                else
                    listSubDirectories(f.getAbsolutePath());
            }
        }
        return files;
    }
}
