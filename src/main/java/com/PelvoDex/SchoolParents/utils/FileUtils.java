/*
 * Static helpers for saving bitmaps and managing files under the external storage root. All paths
 * are built as SDPATH + WODE + a subfolder, and they are fixed once when the class loads.
 * saveBitmap calls createFile first, so parent folders exist before it writes. getCameraPath and
 * getScreenShotPath check that storage is mounted and return null or "" when it is not. Most
 * failures are logged or printed and then swallowed rather than thrown.
 */
package com.PelvoDex.SchoolParents.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static final String TAG = "FileUtils";
    public static String TOAST = "SD卡不可用";
    public static String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static String WODE = "/wode";//保存到文件夹的名称

    /**
     * Worked out once when the class loads from the SDPATH and WODE values at that moment;
     * changing either field later does not update this path or CAMERA.
     */
    public static String SCREENPATH = SDPATH + WODE + "/screenshot/";// 保存图片的路径

    public static String CAMERA = SDPATH + WODE + "/formats/";// 拍照保存的路径

    public static String PGN = ".png";// 图片名称的格式


    /**
     * 保存图片的方法，保存路径文件名称的命名
     */
    public static void saveBitmap(Bitmap bm, File f) {
        LL.e(TAG, SDPATH);
        Log.e(TAG, "保存图片");
        try {
            if (!f.exists()) {
                LL.i(TAG, f.getAbsolutePath());
                createFile(f.getAbsolutePath());
            }
            // createFile has already made any missing parent folders; without them, opening this
            // stream would throw FileNotFoundException.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
            // Always writes JPEG at quality 90 (range 0–100), whatever extension the file name
            // has.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Log.e(TAG, "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存拍照时候图片的方法，保存路径文件名称
     * 返回File
     */
    public static File getCameraPath() throws IOException {
        File fileDir = null;
        // Returns null when storage is not mounted, so callers must check for null; the folder
        // itself is not created here.
        if (sdcardIsReady()) {
            fileDir = new File(CAMERA);
        } else {
            LL.e(TAG, "sdcard can't be use");
        }
        return fileDir;
    }

    /**
     * @param fileName 要读取的文件名
     */
    private static boolean isFileExist(String fileName) {
        // The name is joined straight onto SDPATH, so it must start with a separator, e.g.
        // "/wode/a.png".
        File file = new File(SDPATH + fileName);
        file.isFile();
        return file.exists();
    }

    /**
     * @param fileName 要删除的文件名
     */
    public static void delFile(String fileName) {
        // Same joining rule as isFileExist: the name needs a leading "/". Only a regular file is
        // removed; a directory with this name is left alone.
        File file = new File(SDPATH + fileName);
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }

    /**
     * 删除sd卡根目录下的文件及目录本身；递归时传入的是要删除的子目录
     */
    public static void deleteDir(File... sub) {
        // Only the first argument is used. With no argument, the target is the storage root
        // itself.
        File dir = sub.length > 0 ? sub[0] : new File(SDPATH);
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;

        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDir(file); // 递规的方式删除文件夹
        }
        // A directory can only be deleted once it is empty; the results of all these delete calls
        // are not checked.
        dir.delete();//删除目录本身
    }


    /**
     * 根据路径判断是否存在对应的文件
     */
    private static boolean fileIsExists(String filePath) {

        // Stays false if File creation or exists() throws.
        boolean isExists = false;
        try {
            File f = new File(filePath);
            if (f.exists()) {
                isExists = true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return isExists;
    }


    /**
     * 用于创建图片的输出地址
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean createFile(String filePath) {

        File f = new File(filePath);
        // If the file already exists, nothing is touched and true is returned.
        if (!f.exists()) {
            File p = f.getParentFile();
            // 创建文件夹
            if (!p.exists()) {
                boolean b = p.mkdirs();
                // If mkdirs fails, the method returns false before trying to create the file.
                if (!b) {
                    LL.e(TAG, "创建目录失败");
                    return false;

                }
                try {
                    // 创建目的文件
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    LL.e(TAG, "创建目录失败");
                    return false;
                }
            } else {
                if (!f.exists()) {

                    try {
                        // The parent folder already exists, so only the file itself needs
                        // creating.
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        LL.e(TAG, "创建文件失败");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 判断sd卡正常加载 并且可以使用
     */
    private static boolean sdcardIsReady() {
        boolean result;

        // Only MEDIA_MOUNTED counts as ready; a read-only mount gives a different state and is
        // treated as unavailable.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 获取文件保存的路径 如果sd卡存在 返回路径 若不存在返回空字符串
     */

    public static String getScreenShotPath() {
        String s;

        if (sdcardIsReady()) {
            s = SCREENPATH;
        } else {
            LL.e(TAG, "返回文件为空!!sdcard 不可用");
            // Gives an empty string rather than null, so callers test with isEmpty().
            s = "";
        }
        return s;
    }

    public static String getScreenPath() {
        File file = new File(SCREENPATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        // File drops the trailing separator, so for SDPATH "/sdcard" this returns
        // "/sdcard/wode/screenshot". The value is returned whether or not mkdirs succeeded.
        return file.toString();
    }
}
