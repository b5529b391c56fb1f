/*
 * Reads a file's byte count, and turns a byte count into text with a B, K, M or G suffix using
 * 1024-based steps.
 */
package com.zalsavan.xuexinbao.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileSizeUtil {

    /**
     *
     * 获取文件大小
     *
     */

    public static long getFileSize(File f) throws IOException
    {

        long size = 0;

        if (f.exists()) {

            FileInputStream fis = null;

            fis = new FileInputStream(f);

            // On a freshly opened local file, available() gives the full length as an int.
            size = fis.available();
            fis.close();

        } else {

            // A missing file is created empty, and 0 is returned.
            f.createNewFile();

            System.out.println("文件夹不存在");

        }

        return size;

    }

    /**
     *
     * 转换文件大小
     *
     */

    public static String formatFileSize(long fileS) {

        DecimalFormat df = new DecimalFormat("#.00");

        String fileSizeString = "";

        if (fileS < 1024) {

            // The pattern #.00 keeps two decimals and drops a leading zero: 512 gives 512.00B, 0
            // gives .00B, and 1536 falls to the K branch as 1.50K.
            fileSizeString = df.format((double) fileS) + "B";

        } else if (fileS < 1048576) {

            fileSizeString = df.format((double) fileS/1024) + "K";

        } else if (fileS < 1073741824) {

            fileSizeString = df.format((double) fileS/1048576) + "M";

        } else {

            fileSizeString = df.format((double) fileS/1073741824) + "G";

        }

        return fileSizeString;

    }
}
