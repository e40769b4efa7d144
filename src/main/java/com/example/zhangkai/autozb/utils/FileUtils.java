/*
 * Static helpers for the local file system: existence checks, reading and writing text, copying,
 * moving, renaming and deleting files and whole directory trees, measuring directory size,
 * trimming a directory by modification time, and recompressing a JPEG. Directory operations
 * recurse through the same helpers, so deletePath, deleteDirectory and limitDirectorySize all end
 * in deleteFile, and limitDirectorySize sizes entries through getFolderSize and getDirectorySize.
 * Nearly every method catches its own exceptions and prints or logs them instead of throwing, so
 * callers learn of failure only through a false or null result, or not at all for the void
 * methods.
 */
package com.example.zhangkai.autozb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FileUtils
{
    /**
     * Charset used by the String-path saveFile and readFile whenever the caller passes a null or
     * empty encoding.
     */
    private final static String sDefaultEncode = "utf-8";

    /**
     * 判断指定的文件是否存在
     */
    public static boolean existFile(String fileFullName) {
        if (TextUtils.isEmpty(fileFullName)) {
            return false;
        }
        File fullPath = new File(fileFullName);
        return fullPath.exists();
    }

    /**
     * True only for an existing regular file of at least one byte; a directory or a zero-length
     * file gives false.
     */
    public static boolean existFileAndHasData(String fileFullName) {
        if (TextUtils.isEmpty(fileFullName)) {
            return false;
        }
        File fullPath = new File(fileFullName);
        return fullPath.exists() && fullPath.isFile() && fullPath.length() > 0;
    }

    /**
     * 重命名文件
     */
    public static void renameFile(String oldFile, String newFile)
    {
        if (TextUtils.isEmpty(oldFile) || TextUtils.isEmpty(newFile))
        {
            return;
        }
        LogUtils.d("FileUtils renameFile:" + oldFile + ", to:" + newFile);
        File of = new File(oldFile);
        if (of.exists())
        {
            // The boolean result of renameTo is discarded, so callers cannot tell whether the
            // rename happened.
            of.renameTo(new File(newFile));
        }
    }

    /**
     * 删除指定路径（文件或整个目录）
     *
     * @param path 目录路径
     */
    public static int clearFolder(String path)
    {
        // The boolean from deletePath is ignored; the return value is 0 whether or not anything
        // was deleted.
        deletePath(path);
        return 0;
    }

    /**
     * 将字符串数据保存为指定文件
     *
     * @param encode 字符编码
     */
    public static void saveFile(String file, String data, String encode)
    {
        // FileOutputStream truncates an existing file, so the text replaces the old contents
        // rather than appending to them.
        try (FileOutputStream fos = new FileOutputStream(file);
             BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                    fos, !TextUtils.isEmpty(encode) ? encode : sDefaultEncode)))
        {
            bw.write(data);
            bw.flush();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Returns null on any IOException, including a missing file.
     */
    public static String readFile(String fileName, String encode)
    {
        try (FileInputStream fis = new FileInputStream(fileName);
             BufferedReader br =new BufferedReader(new InputStreamReader(
                    fis, !TextUtils.isEmpty(encode) ? encode : sDefaultEncode)))
        {
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line terminators and nothing is re-inserted, so the lines come back
            // joined with no separator between them.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch(IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将字符串数据保存为指定文件
     */
    public static void saveFile(File dstFile, String byteData)
    {
        if (dstFile == null)
        {
            return;
        }
        dstFile.delete();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dstFile);
            fos.write(byteData.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            String msg = e.toString();
            // A full disk is recognised only by the ENOSPC text in the exception message; in that
            // case a toast is shown on the current top activity before the trace is printed.
            if (msg.contains("ENOSPC"))
            {
                ToastUtils.showToast(ActivityManager.getInstance().getTopActivity(), "存储空间已满");
            }
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the stream into dstFile + "_temp" and renames it to dstFile only after the whole
     * stream has been written and flushed. If an exception stops the copy, dstFile is not touched.
     * The caller still owns the input stream; it is not closed here.
     */
    public static void saveFile(String dstFile, InputStream is)
    {
        String tmpFile = dstFile + "_temp";
        File tmpFile1 = new File(tmpFile);
        if (tmpFile1.exists())
        {
            // Removes a temp file left over from an earlier run so the new copy does not inherit
            // stale bytes.
            tmpFile1.delete();
        }

        byte[] buffer = new byte[1024];
        FileOutputStream outStream = null;
        try
        {
            LogUtils.d("saveFile() is.available():" + is.available());
            outStream = new FileOutputStream(new File(tmpFile));
            int len = 0;
            // read returns -1 at end of stream, so this loop writes every chunk, including a short
            // final one.
            while ((len = is.read(buffer)) > -1)
            {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            new File(tmpFile).renameTo(new File(dstFile));
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (outStream != null)
            {
                try
                {
                    outStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // After a successful rename the temp path no longer exists; if the copy or the rename
            // failed, the partial temp file is removed here.
            File tmpFile2 = new File(tmpFile);
            if (tmpFile2.exists())
            {
                tmpFile2.delete();
            }
        }
    }

    /**
     * 读取指定的文件并以字符串返回其内容
     */
    public static String readFile(File file)
    {
        if (file != null && file.exists())
        {
            FileInputStream fis = null;
            String string = "";
            try
            {
                fis = new FileInputStream(file);
                // The buffer is sized from available() and filled by one read call, whose return
                // count is not checked; the bytes are decoded with the platform default charset.
                byte[] bytes = new byte[fis.available()];
                fis.read(bytes);
                string = new String(bytes);
                return string;
            }catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }catch (IOException e)
            {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 移动整个目录
     */
    public static boolean moveDirectory(String oldFile, String newFile)
    {
        boolean result = false;
        LogUtils.d("FileUtils moveDirectory:" + oldFile + ", to:" + newFile);
        //目录或文件
        File of = new File(oldFile);
        if (of.exists() && of.isDirectory())
        {
            File nf = new File(newFile);
            if (!nf.exists())
            {
                nf.mkdirs();
            }
            String sourceOf;
            File[] files = of.listFiles();
            for (File f : files)
            {
                if (f.isFile())
                {
                    sourceOf = f.getAbsolutePath();
                    // moveFile treats its second argument as a directory, so the file keeps its
                    // own name inside nf.
                    moveFile(sourceOf, nf.getAbsolutePath());
                }
                else if (f.isDirectory())
                {
                    sourceOf = f.getAbsolutePath();
                    moveDirectory(sourceOf, nf.getAbsolutePath() + File.separator + f.getName());
                }
            }
            // File.delete removes only an empty directory, so this returns true only when every
            // child was actually moved out.
            result = of.delete(); //移动完成后，删除原目录
        }
        return result;
    }

    /**
     * newFile names the destination directory, not the target file. It is created if missing, and
     * the file is renamed to newFile/<original name>. Example: moveFile("/a/x.jpg", "/b") gives
     * /b/x.jpg.
     */
    public static boolean moveFile(String oldFile, String newFile)
    {
        LogUtils.d("FileUtils moveFile:" + oldFile + ", to:" + newFile);
        File of = new File(oldFile);
        if (of.exists() && of.isFile())
        {
            File nf = new File(newFile);
            if (!nf.exists())
            {
                nf.mkdirs();
            }
            return of.renameTo(new File(newFile + File.separator + of.getName()));
        }
        return false;
    }

    public static void copyFile(String oldFile, String newFile)
    {
        try
        {
            File of = new File(oldFile);
            File nf = new File(newFile);
            // The destination is deleted before the source is checked, so a missing source still
            // removes an existing target and leaves nothing in its place.
            if (nf.exists())
            {
                nf.delete();
            }
            if (of.exists())
            {
                try (InputStream inStream = new FileInputStream(oldFile);
                     FileOutputStream fs = new FileOutputStream(newFile))
                {
                    byte[] buffer = new byte[1024];
                    int len = 0, all =0;
                    while ((len = inStream.read(buffer)) != -1)
                    {
                        all += len;
                        // Prints the running byte total after each chunk.
                        System.out.println(all);
                        fs.write(buffer, 0, len);
                    }
                    inStream.close();
                }
            }
        } catch (Exception e)
        {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Creates newFolder and its parents, then copies each regular file in 5 KB chunks and recurses
     * into each subdirectory. An exception anywhere is only logged, so a failure can leave a
     * partial copy behind.
     */
    public static void copyFolder(String oldFolder, String newFolder)
    {
        LogUtils.d("FileUtils copyFolder:" + oldFolder + ", to:" + newFolder);
        try
        {
            (new File(newFolder)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
            String[] files = (new File(oldFolder)).list();
            int len = files.length;
            File temp = null;
            for (int i = 0; i < len; i++)
            {
                // Avoids a doubled separator when oldFolder already ends with one.
                if (oldFolder.endsWith(File.separator))
                {
                    temp = new File(oldFolder + files[i]);
                }
                else
                {
                    temp = new File(oldFolder + File.separator + files[i]);
                }
                if (temp.isFile())
                {
                    try (FileInputStream input = new FileInputStream(temp);
                         FileOutputStream output = new FileOutputStream(newFolder + "/" + (temp.getName()).toString()))
                    {
                        byte[] b = new byte[1024 * 5];
                        int l;
                        while ((l = input.read(b)) != -1)
                        {
                            output.write(b, 0, l);
                        }
                        output.flush();
                        output.close();
                        input.close();
                    }
                }
                if (temp.isDirectory())
                { //如果是子文件夹
                    copyFolder(oldFolder + "/" + files[i], newFolder + "/" + files[i]);
                }
            }
        } catch (Exception e)
        {
            LogUtils.d("FileUtils 复制整个文件夹内容操作出错");
            e.printStackTrace();

        }
    }

    /**
     * Decodes the image downsampled by a power of two until its longer side is at most maxLength
     * (maxLength <= 0 disables scaling), then writes it as JPEG at quality 70 to targetFile.
     * Example: 4000x3000 with maxLength 1000 gives ratio 4000, then 2000 with scale 2, then 1000
     * with scale 4; the loop stops because 1000 is not greater than 1000, so inSampleSize is 4.
     */
    public static boolean compressJpgFile(String sourceFile, String targetFile, int maxLength)
    {
        LogUtils.d("compressJpgFile:" + sourceFile + ", " + maxLength);
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions into outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            //这里传入图片的地址
            BitmapFactory.decodeFile(sourceFile, options);
            options.inJustDecodeBounds = false;
            //这里一定要将其设置回false，因为之前我们将其设置成了true
            int w = options.outWidth;
            int h = options.outHeight;
            LogUtils.d("compressJpgFile src bitmap size:" + w + "*" + h);
            int scale = 1;
            int ratio = Math.max(w, h);
            while (maxLength > 0 && ratio > maxLength)
            {
                scale *= 2;
                ratio /= 2;
            }
            options.inSampleSize = scale;
            Bitmap bitmap = BitmapFactory.decodeFile(sourceFile, options);
            LogUtils.d("compressJpgFile dst bitmap size:" + bitmap.getWidth() + "*" + bitmap.getHeight());
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, output);
            byte[] result = output.toByteArray();
            File file = new File(sourceFile);
            File file1 = new File(targetFile);
            try (FileOutputStream fileOutputStream = new FileOutputStream(file1))
            {
                fileOutputStream.write(result);
            }
            LogUtils.d("compressJpgFile: srcFile length:" + file.length() + ", dstFile length:" + file1.length());
            // Returns true after writing; any exception, including a null bitmap from an
            // undecodable source, ends in false.
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /** 按路径删除文件夹或文件*/
    public static boolean deletePath(String path)
    {
        if (TextUtils.isEmpty(path))  return false;
        LogUtils.d("------------------------FileUtils deletePath:" + path);
        boolean ret = false;
        File file = new File(path);
        try
        {
            if (!file.exists())
            {
                return false;
            }
            // A regular file goes to deleteFile; anything else goes to deleteDirectory with
            // delPath true, so the directory itself is removed along with its contents.
            ret = file.isFile() ? deleteFile(path) : deleteDirectory(path, true);
        } catch (Exception e)
        {
            LogUtils.d("------------------------FileUtils deletePath error:" + e.toString());
        }
        return ret;
    }

    /** 删除文件*/
    public static boolean deleteFile(String filename)
    {
        if (TextUtils.isEmpty(filename))  return false;
        LogUtils.d("------------------------FileUtils deleteFile:" + filename);
        boolean ret = false;
        File file = new File(filename);
        if (!file.exists())
        {
            return false;
        }
        try
        {
            // Because isFile is required, a directory path returns false here instead of being
            // deleted.
            if (file.isFile() && file.exists())
            {
                ret = file.delete();
            }
        } catch (Exception e)
        {
            LogUtils.d("------------------------FileUtils deleteFile error:" + e.toString());
        }
        return ret;
    }

    /** 删除文件夹  */
    public static boolean deleteDirectory(String path, boolean delPath)
    {
        File dirFile;
        if (!path.endsWith(File.separator))
        {
            path += File.separator;
        }
        dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory())
        {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files == null)
        {
            return false;
        }
        for (int i = 0; i < files.length; i++)
        {
            boolean deleted;
            if (files[i].isFile())
            {
                deleted = deleteFile(files[i].getAbsolutePath());
            }
            else
            {
                deleted = deleteDirectory(files[i].getAbsolutePath(), delPath);
            }
            if (flag && !deleted)
            {
                flag = false;
            }
        }
        // 仅在内容全部删除成功且需要删除目录本身时删除目录
        return flag && delPath ? dirFile.delete() : flag;
    }

    /**
     * 清除指定目录到大小
     */
    public static void limitDirectorySize(String path, long minSize, long maxSize) {
        // Orders the direct children newest first and adds up their sizes in that order. Deletion
        // starts at the first entry whose running total exceeds maxSize, and only happens once the
        // running total also exceeds minSize. Example: maxSize 100, minSize 150, sizes 60, 50, 70
        // newest first. The totals are 60, 110 (index 1 passes 100) and 180 (passes 150), so the
        // entries from index 1 onward, the two oldest, are deleted.
        long start = System.currentTimeMillis();
        LogUtils.d("------------------------FileUtils limitDirectorySize start...:" + maxSize + ", " + path);
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                List<File> list = new ArrayList<File>();
                // Insertion sort by lastModified, descending: each file goes in before the first
                // listed entry that is older than it; ties and the oldest go at the end.
                for (int i = 0; i < files.length; i++) {
                    boolean isInserted = false;
                    for (int j = 0; j < list.size(); j++) {
                        File tempFile = list.get(j);
                        if (files[i].lastModified() > tempFile.lastModified()) {
                            list.add(j, files[i]);
                            isInserted = true;
                            break;
                        }
                    }
                    if (!isInserted) {
                        list.add(files[i]);
                    }
                }

                boolean isNeedDel = false;
                long dirSize = 0;
                int delStartIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    dirSize += getFolderSize(list.get(i).getAbsolutePath());
                    if (dirSize > maxSize && delStartIndex < 0) {
                        delStartIndex = i;
                    }
                    // 当总大小大于限制大小时，需要删除部分缓存
                    if (dirSize > minSize) {
                        isNeedDel = true;
                        // Summing stops at the first entry that exceeds minSize, so any entry
                        // beyond it is never sized, and delStartIndex is only set if maxSize was
                        // crossed by this point.
                        break;
                    }
                }
                if (isNeedDel && delStartIndex >= 0) {
                    // Everything from delStartIndex to the end is removed, which covers the oldest
                    // entries, including any that were never summed.
                    for (int i = delStartIndex; i < list.size(); i++) {
                        deletePath(list.get(i).getAbsolutePath());
                    }
                }
            }
        }
        LogUtils.d("------------------------FileUtils limitDirectorySize end! use time:" + (System.currentTimeMillis() - start));
    }

    /*
    * 取得指定文件或文件夹下所有文件的大小（单位：byte）
    */
    public static long getFolderSize(String path) {
        // A missing path gives 0; a file gives its length and a directory gives the recursive
        // total of its files.
        long size = 0;
        File f = new File(path);
        if (f.exists()) {
            size = f.isFile() ? getFileDize(path) : getDirectorySize(path);
        }
        LogUtils.d("------------------------FileUtils getFolderSize:" + size + ", " + path);
        return size;
    }

    /**
     * Returns 0 for a directory or a missing path.
     */
    private static long getFileDize(String path) {
        File file = new File(path);
        return file.isFile() && file.exists() ? file.length() : 0;
    }

    public static long getDirectorySize(String path) {
        long size = 0;
        File dirFile;
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return size;
        }
        // listFiles returns null for an unreadable directory; that directory then contributes 0.
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    size += getFileDize(files[i].getAbsolutePath());
                }
                else {
                    size += getDirectorySize(files[i].getAbsolutePath());
                }
            }
        }
        return size;
    }
}
