/*
 * Resolves the app's working folders and handles file housekeeping: sizing, formatting, clearing
 * caches and copying. The download, temp and cache getters each take a base path from
 * getRootFilePath, which prefers a folder on mounted external storage and otherwise uses one
 * inside the app's private getDir directory. Each getter then creates its subfolder on demand, and
 * returns null when there is no base path or mkdirs fails. getFolderSize feeds getFormatFolderSize
 * and getTotalCacheSize, which pass the byte total through formatFileSize; clearAllCache removes
 * the context's cache directories through the recursive deleteDir.
 */
package com.garlatix.almanac.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    //内置存储和外置存储的 用户目录
    protected static final String INTERNAL_FILES_PATH = "files";
    /**
     * Each folder constant starts with a slash so it can be appended straight onto an absolute
     * path; the user folder sits under either root, and the other three sit under the user folder.
     */
    protected static final String FILE_FOLDER = "/zcnengyuan"; //用户目录名
    protected static final String FILE_DOWNLOAD = "/download"; //下载路径
    protected static final String FILE_TEMP = "/temp";          //临时路径
    protected static final String FILE_CACHE = "/cache";        //缓存目录

    /**
     * 优先返回外部存储下的用户目录，否则返回app的私有目录下的用户目录
     */
    private static String getRootFilePath(Context context) {
        // External storage wins while it is mounted and getExternalStorageDirectory returns a
        // File; otherwise the private dir is used.
        String rootFilePath = isSDMounted() ? getExternalFilePath() : null;
        if (!TextUtils.isEmpty(rootFilePath)) {
            return rootFilePath;
        }

        // Reached when external storage is unmounted or its root is null; only the path string is
        // built here, and the user folder is created later by the callers' mkdirs.
        rootFilePath = getInternalDir(context);
        if (!TextUtils.isEmpty(rootFilePath)) {
            return rootFilePath;
        }

        return null;
    }

    /**
     * 外部路径
     */
    private static String getExternalFilePath() {
        File root = Environment.getExternalStorageDirectory();
        if (root == null) {
            return null;
        }

        StringBuilder b = new StringBuilder();
        b.append(root.getAbsolutePath());
        b.append(FILE_FOLDER);
        return b.toString();
    }

    /**
     * 获取app的私有目录
     */
    private static String getInternalDir(Context context) {
        File rootFilePath = context.getDir(INTERNAL_FILES_PATH, Context.MODE_PRIVATE);
        if (rootFilePath == null) {
            return null;
        }

        StringBuilder b = new StringBuilder();
        b.append(rootFilePath.getAbsolutePath());
        b.append(FILE_FOLDER);
        return b.toString();
    }

    /**
     * 下载目录
     */
    public static File getDownloadDir(Context context) {
        String rootFilePath = getRootFilePath(context);
        if (TextUtils.isEmpty(rootFilePath)) {
            return null;
        }

        // mkdirs also creates a missing user folder above it; a false result returns null rather
        // than a File for a folder that doesn't exist.
        File downloadFile = new File(rootFilePath + FILE_DOWNLOAD);
        if (!downloadFile.exists()) {
            boolean ret = downloadFile.mkdirs();
            if (!ret) {
                return null;
            }
        }

        return downloadFile;
    }

    /**
     * 临时文件
     */
    public static File getTempDir(Context context) {
        String rootFilePath = getRootFilePath(context);
        if (TextUtils.isEmpty(rootFilePath)) {
            return null;
        }

        // Same create-on-demand pattern as the download folder, under the temp subfolder.
        File downloadFile = new File(rootFilePath + FILE_TEMP);
        if (!downloadFile.exists()) {
            boolean ret = downloadFile.mkdirs();
            if (!ret) {
                return null;
            }
        }

        return downloadFile;
    }

    /**
     * 生成临时图片文件名
     */
    public static String generateTempImageFileName() {
        long curTime = System.currentTimeMillis();
        Date date = new Date(curTime);
        // The quoted IMG is literal text and SSS adds milliseconds, so names are distinct only
        // between calls in different milliseconds; Locale.US keeps the digits ASCII whatever the
        // device locale.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_SSS", Locale.US);
        String fileName = format.format(date);

        fileName = fileName + ".jpg";
        return fileName;
    }

    /**
     * 生成一个临时文件
     */
    public static String generateTempFileName() {
        long curTime = System.currentTimeMillis();
        Date date = new Date(curTime);
        // Same timestamp pattern with a FILE prefix and no extension.
        SimpleDateFormat format = new SimpleDateFormat("'FILE'_yyyyMMdd_HHmmss_SSS", Locale.US);
        String fileName =  format.format(date);
        return fileName;
    }

    public static String generateTempVideoName(){
        long curTime = System.currentTimeMillis();
        Date date = new Date(curTime);
        SimpleDateFormat format = new SimpleDateFormat("'MP4'_yyyyMMdd_HHmmss_SSS", Locale.US);
        String fileName =  format.format(date);
        fileName = fileName + ".mp4";
        return fileName;
    }

    /**
     * 获取缓存路径
     */
    public static File getCacheDir(Context context) {
        String rootFilePath = getRootFilePath(context);
        if (TextUtils.isEmpty(rootFilePath)) {
            return null;
        }

        File downloadFile = new File(rootFilePath + FILE_CACHE);
        if (!downloadFile.exists()) {
            boolean ret = downloadFile.mkdirs();
            if (!ret) {
                return null;
            }
        }

        return downloadFile;
    }

    /**
     * 是否存在sd卡
     */
    public static boolean isSDMounted(){
        // Only MEDIA_MOUNTED counts; read-only and every other state are treated as no card.
        return  Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 获取目录大小
     */
    public final static String getFormatFolderSize(File file){
        long size=getFolderSize(file);
        return formatFileSize(size);
    }


    /**
     * 转换文件大小
     *   */
    public final static String formatFileSize(long fileS) {
        // "#.00" always prints two decimals, so 1536 bytes gives 1536/1024 = 1.5 and formats as
        // "1.50KB"; zero and negative sizes give an empty string rather than "0B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS <= 0) {
            fileSizeString = "";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            // From 1073741824 bytes up the unit is G, e.g. 3221225472 gives "3.00G".
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }


    /**
     * 获取目录大小
     * */
    public final static long getFolderSize(File file){
        // A null file counts as zero, which lets getTotalCacheSize pass getExternalCacheDir
        // straight in; a path that is neither file nor directory also ends at 0.
        if(file==null){
            return 0;
        }
        long size=0;
        if(file.isFile()){
            return file.length();
        }
        if(file.isDirectory()){
            File[]  files=file.listFiles();
            for(File f:files){
                if(f.isFile()){
                    size+=f.length();
                }else if(f.isDirectory()){
                    size+=f.length();
                    size+=getFolderSize(f);
                }
            }
        }

        return size;

    }

    /**
     * 获取总缓存
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The internal cache is always counted; the external cache is counted only while storage
        // is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatFileSize(cacheSize);
    }


    /**
     * 清除所有缓存
     */
    public static void clearAllCache(Context context) {
        // deleteDir removes the cache directories themselves along with their contents.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }


    /**
     * Deletes depth first so each directory is empty before its own delete; the first child that
     * can't be deleted stops the walk and returns false, leaving the rest. Null returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[]  children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }


    /**
     * 复制] 超大文件 高性能 简单的 文件复制  NIO
     */
    public static void copyFile(File source, File target) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(source).getChannel();
            // FileOutputStream truncates an existing target, then the whole source length is
            // handed to transferFrom in one call.
            out = new FileOutputStream(target).getChannel();

            out.transferFrom(in, 0, in.size());
        } catch (Exception pE) {
            // Failures are only printed, so callers get no signal that the copy didn't happen.
            pE.printStackTrace();
        } finally {
            // Each channel is closed in its own try, so an error closing the input still lets the
            // output close.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException pE) {
                pE.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException pE) {
                pE.printStackTrace();
            }
        }
    }



}
