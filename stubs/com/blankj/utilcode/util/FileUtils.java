// Stand-in for Blankj AndroidUtilCode's FileUtils (no served version has the API used).
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {
    private FileUtils() {
    }

    /** True when the folder exists afterwards (made with its parents if missing). */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null || dirPath.trim().isEmpty()) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /** True when the file exists afterwards (made empty, with its folders, if missing). */
    public static boolean createOrExistsFile(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !createOrExistsDir(parent.getPath())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes everything inside the folder, keeping the folder; true when all went. */
    public static boolean deleteAllInDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                ok &= deleteRecursively(f);
            }
        }
        return ok;
    }

    /** Deletes a plain file; true when it is gone (or never existed), false for a folder. */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /** The files and folders in the folder (and, when recursive, below it); empty if none. */
    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        List<File> list = new ArrayList<>();
        if (dirPath != null) {
            collect(new File(dirPath), isRecursive, list);
        }
        return list;
    }

    private static void collect(File dir, boolean recursive, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            out.add(f);
            if (recursive && f.isDirectory()) {
                collect(f, true, out);
            }
        }
    }

    private static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!deleteRecursively(f)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }
}
