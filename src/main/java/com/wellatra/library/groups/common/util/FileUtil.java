/*
 * File helpers for the app. They turn path strings into DocumentFile handles, pick a data
 * directory, create and delete files and folders, read and write text, streams, serialized objects
 * and bitmaps, and extract zip archives. Most writers delete an existing target first and report
 * success as 1/0 or true/false rather than throwing. unzip passes each entry's path to
 * ensureInsideTarget before creating it.
 */
package com.wellatra.library.groups.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.wellatra.library.groups.common.ApplicationWrapper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public static String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static DocumentFile create(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Context context = ApplicationWrapper.getAInstance().getApplication();
        if (path.startsWith("content://")) {
            Uri uri = Uri.parse(path);
            DocumentFile pickedDir;
            if (DocumentsContract.isTreeUri(uri)) {
                pickedDir = DocumentFile.fromTreeUri(context, uri);
            } else {
                //单个文件
                pickedDir = DocumentFile.fromSingleUri(context, uri);
            }
            return pickedDir;
        }

        if (path.startsWith("file:///")) {
            path = path.replace("file://", "");
        }

        if (Build.VERSION.SDK_INT >= 30) {
            // The app's own package folder is left as a plain File. With root /storage/emulated/0,
            // "/storage/emulated/0/Android/data/x/files/" loses its trailing slash and root
            // prefix, giving "Android/data/x/files". Its slashes are then encoded to %2F and it is
            // appended after document/primary%3A.
            if (!path.contains(context.getPackageName()) && (path.endsWith("/Android/data") || path.contains("/Android/data/"))) {
                String uriPath = "/tree/primary%3AAndroid%2Fdata";
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
                path = path.replace(Environment.getExternalStorageDirectory().getPath() + "/", "");
                path = path.replace("/", "%2F");
                Uri uri = Uri.parse("content://com.android.externalstorage.documents" + uriPath + "/document/primary%3A" + path);
                //创建一个指向SD卡数据文件夹的URI  参数来自 SD卡的父文件夹
                return DocumentFile.fromTreeUri(context, uri);
            }
        }

        return DocumentFile.fromFile(new File(path));
    }

    public static InputStream getInputStream(String productKey, String configFileName) {
        try {
            Context context = ApplicationWrapper.getInstance();
            // The parts are joined without separators, so productKey must carry its own trailing
            // slash. When no such file exists, the asset with the same name is opened instead, and
            // null is returned on any error.
            File f = new File((new StringBuilder()).append(FileUtil.getDataPath()).append(productKey).append(configFileName).toString());
            if (f.exists())
                return new FileInputStream(f);
            return context.getAssets().open(configFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDataPath() {
        String path;
        String packageName = ApplicationWrapper.getAInstance().getApplication().getPackageName();
        // Either branch ends in a slash, e.g. "/data/data/pkg/", so callers can append names
        // directly.
        if (MemorySpaceCheckUtil.checkSDCard()) {
            /**判断是否存在sd卡**/
            path = SDCARD + "/Android/data/" + packageName + "/";
            /**确保应用的外部文件目录已创建**/
            ApplicationWrapper.getAInstance().getApplication().getExternalFilesDir(null);
        } else {
            path = "/data/data/" + packageName + "/";
        }
        return path;
    }

    public static File getDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // Creates missing parents too; the File is returned whatever mkdirs reported.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param dir 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        // Files and subfolders are removed depth-first. The loop stops at the first failure, so
        // the folder may be left partly emptied.
        boolean deleted = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        // listFiles returns null when the folder cannot be read.
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                deleted = deleteFile(files[i].getAbsolutePath());
                if (!deleted)
                    break;
            }
            // 删除子目录
            else {
                deleted = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!deleted)
                    break;
            }
        }
        if (!deleted)
            return false;
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    public static int createFloder(String pathName) {
        File folder = new File(pathName);
        // 0 means something already exists at the path (file or folder), 1 means it was created,
        // -1 means mkdirs failed.
        if (folder.exists()) {
            return 0;
        }
        return folder.mkdirs() ? 1 : -1;

    }

    public static boolean deleteFile(String pathName) {
        boolean flag = false;
        File file = new File(pathName);
        // A directory or a missing path returns false without any deletion.
        if (file.isFile() && file.exists()) {
            file.delete();
            flag = true;
        }
        return flag;
    }

    //读取文件内容
    public static String readerFile(String filePathAndName) {
        // Decodes UTF-8 one char at a time through a buffered reader. Any error returns null, not
        // partial text.
        StringBuffer msg = new StringBuffer();
        try {
            FileInputStream fis = new FileInputStream(filePathAndName);
            InputStreamReader sReader = new InputStreamReader(fis, "utf-8");
            BufferedReader reader = new BufferedReader(sReader);
            int i = -1;
            while ((i = reader.read()) > -1)
                msg.append((char) i);
            reader.close();
        } catch (Exception e) {
            return null;
        }
        return msg.toString();
    }

    /**
     * 将字符串写入文件，成功返回1，否则返回0
     *
     * @param fullFileName 包含文件路径的完整文件名
     * @param Msg 要写入的内容
     */
    public static int writeFile(String fullFileName, String Msg) {
        try {
            File file = new File(fullFileName);
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {

                FileOutputStream fos = new FileOutputStream(file);
                // getBytes uses the platform default charset, UTF-8 on Android, which matches
                // readerFile's decoding.
                fos.write(Msg.getBytes());
                fos.close();
                return 1;
            }

        } catch (Exception e) {


        }
        return 0;
    }

    public static int writeFile(String filePath, InputStream localInputStream) {

        // A null stream returns 0 before the target is touched. On success both streams are
        // closed, so the caller must not reuse localInputStream.
        if (localInputStream == null) {
            return 0;
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                FileOutputStream localFileOutputStream = new FileOutputStream(file);
                byte[] arrayOfByte = new byte[1024];
                int j;
                while ((j = localInputStream.read(arrayOfByte)) != -1) {
                    localFileOutputStream.write(arrayOfByte, 0, j);
                    localFileOutputStream.flush();
                }

                localFileOutputStream.close();
                localInputStream.close();
                return 1;
            }

        } catch (Exception e) {


        }
        return 0;
    }

    public static int copyStream(InputStream localInputStream, OutputStream localFileOutputStream) {
        try {
            byte[] arrayOfByte = new byte[1024];
            int j;
            // Copies up to 1024 bytes per pass. The finally closes both streams whatever happens,
            // close errors are ignored, and an IOException while copying returns 0.
            while ((j = localInputStream.read(arrayOfByte, 0, 1024)) != -1)
                localFileOutputStream.write(arrayOfByte, 0, j);

        } catch (IOException iOException) {
            return 0;
        } finally {
            try {
                localInputStream.close();
                localFileOutputStream.close();
            } catch (IOException iOException) {

            }
        }
        return 1;
    }

    //读取序列化文件
    public static Object readerObject(String filePathAndName) {
        // Java deserialization: a missing file, an unknown class or a corrupt stream all return
        // null.
        try {
            FileInputStream fis = new FileInputStream(filePathAndName);
            ObjectInputStream oReader = new ObjectInputStream(fis);
            Object obj = oReader.readObject();
            oReader.close();
            fis.close();
            return obj;
        } catch (Exception e) {

            return null;
        }

    }

    //讲序列化对象写入文件
    public static int writeObject(String fullFileName, Object object) {
        // object must be Serializable. Otherwise writeObject throws NotSerializableException,
        // which the catch turns into 0.
        try {
            File file = new File(fullFileName);
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(file);
                ObjectOutputStream localOut = new ObjectOutputStream(fos);
                localOut.writeObject(object);
                localOut.close();
                fos.close();
                return 1;
            }

        } catch (Exception e) {


        }
        return 0;

    }

    public static boolean unzip(String targetPath, File zipFile) {
        // Uses replaceSameFile true, so a failing entry is logged and skipped rather than ending
        // the extraction.
        return unzip(targetPath, zipFile, true);
    }

    /**
     * targetPath is joined directly to entry names, so it should end with a separator. With
     * replaceSameFile false the first failing entry returns false. An error opening the archive
     * returns false in either mode.
     */
    public static boolean unzip(String targetPath, File zipFile, boolean replaceSameFile) {
        boolean isSuccess = true;
        int size;
        byte[] buffer = new byte[4096];
        ZipInputStream zipIn = null;
        BufferedOutputStream bos = null;
        try {
            FileInputStream fin = new FileInputStream(zipFile);
            zipIn = new ZipInputStream(
                    new BufferedInputStream(fin));
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                try {
                    if (!entry.isDirectory()) {
                        File file = new File(targetPath
                                + entry.getName());
                        // Checked before any output is opened, so an entry such as "../x" that
                        // resolves outside the target throws, and the per-entry catch handles it.
                        ensureInsideTarget(targetPath, file);
                        File parent = new File(file.getParent());
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        bos = new BufferedOutputStream(new FileOutputStream(file),
                                buffer.length);
                        while ((size = zipIn.read(buffer, 0, buffer.length)) != -1) {
                            bos.write(buffer, 0, size);
                        }
                        bos.flush();
                    } else {
                        File file = new File(targetPath
                                + entry.getName().substring(0, entry.getName().length() - 1));
                        ensureInsideTarget(targetPath, file);
                        file.mkdir();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!replaceSameFile) {
                        return false;
                    }
                } finally {
                    if (bos != null) {
                        // Closes the entry's output file only; the zip stream stays open for the
                        // next entry.
                        bos.close();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {

            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    private static void ensureInsideTarget(String targetPath, File file) throws IOException {
        // Appending "x" and taking the canonical parent gives the folder entries really land in.
        // "/data/out/" yields "/data/out", but "/data/out" yields "/data", because names are
        // joined as "/data/outname". The separator added below keeps "/data/out2/a" from matching
        // base "/data/out".
        File base = new File(targetPath + "x").getCanonicalFile().getParentFile();
        String basePath = base == null ? File.separator : base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Zip entry outside of target directory: " + file.getPath());
        }
    }

    /**
     * bitmap转字节数组
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, and Android ignores the quality value for it.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static boolean saveBitmap(String filePath, Bitmap bitmap) {
        // Only this overload checks for null; the four-argument form expects non-null input.
        if (filePath == null || bitmap == null) {
            return false;
        }
        return saveBitmap(filePath, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    public static boolean saveBitmap(String filePath, Bitmap bitmap,
                                     Bitmap.CompressFormat format, int quality) {
        try {
            File saveFile = new File(filePath);
            if (saveFile.exists()) {
                saveFile.delete();
            }
            try {
                // A failed createNewFile is only logged. The FileOutputStream below creates or
                // opens the file anyway, and its failure returns false.
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fos = new FileOutputStream(saveFile);
            bitmap.compress(format, quality, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getExtensionName(String filename) {
        // Returns the text after the last dot: "a.tar.gz" gives "gz". Without a dot, or with a dot
        // as last char, the input comes back unchanged: "readme" and "a." stay as they are.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    public static long getTotalSizeOfFilesInDir(final File file) {
        // Sums file lengths recursively; folders add nothing themselves. A missing path gives 0,
        // since isFile is false and listFiles returns null.
        if (file.isFile()) return file.length();
        final File[] children = file.listFiles();
        long total = 0;
        if (children != null)
            for (final File child : children)
                total += getTotalSizeOfFilesInDir(child);
        return total;
    }

}
