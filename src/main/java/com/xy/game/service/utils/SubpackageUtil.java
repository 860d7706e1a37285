/*
 * Rewrites the ZIP comment at the end of an APK so that it carries a custom channel string, then
 * asks the download manager to install the file. writeApk reads the old comment through ZipFile
 * and patches the end of the file in place with RandomAccessFile. Each 16-bit length is encoded
 * little-endian through short2Stream.
 */
package com.xy.game.service.utils;

import com.xy.game.service.manager.DownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipFile;

public class SubpackageUtil {

    // 修改apk包的自定义信息
    public static void writeApk(File f, String s) {
        RandomAccessFile raf = null;
        ZipFile zipFile = null;
        ByteArrayOutputStream bao = null;
        try {
            System.out.println(System.currentTimeMillis() + "=");
            zipFile = new ZipFile(f);  // 获取到该zip包

            raf = new RandomAccessFile(f, "rw"); // 获取随机读写权限

            String comment = zipFile.getComment();   // 获取源渠道号字符串
            int commentLen = 0;
            if (comment != null) {
                commentLen = comment.getBytes("UTF-8").length;
                // A ZIP file ends with a 2-byte comment length followed by the comment, so this
                // offset is that length field when the comment fills the last commentLen bytes.
                raf.seek(f.length() - commentLen - 2); // 设置当前读写的位置
                byte[] fillcontent = new byte[commentLen];
                raf.writeBytes(new String(fillcontent)); // 填充整个源渠道号的长度为0
            }

            // 写入自定渠道号长度
            byte[] cChannel = s.getBytes();

            bao = new ByteArrayOutputStream();
            bao.write(cChannel); // 获取字节流
            // The new comment is the channel bytes followed by their own 2-byte length, so the
            // file ends with that length; for "abc" the result is 61 62 63 03 00.
            bao.write(short2Stream((short) cChannel.length)); // 需要写入的自定义渠道号长度

            byte[] result = bao.toByteArray();

            // 写入长度
            if (commentLen > 0) {
                // The comment-length field receives result.length, which is 5 in that example, and
                // the next write puts result directly after it, over the old comment bytes.
                raf.seek(f.length() - commentLen - 2);
                raf.write(short2Stream((short) result.length));
            } else {
                raf.seek(f.length() - 2);
                raf.write(short2Stream((short) result.length));
            }

            // 写入自定义渠道号
            raf.write(result);
            raf.setLength(raf.getFilePointer());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
                if (bao != null) {
                    bao.close();
                }
                if (raf != null) {
                    raf.close();
                }
                System.out.println("" + System.currentTimeMillis());
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // Because this call is in finally, installation is requested even when writing failed.
            DownloadManager.getInstance().installApk(f.getPath());
        }
    }

    /**
     * The cast keeps only the low 16 bits, so 5 becomes {0x05, 0x00}; array() returns the whole
     * backing array, so flip does not change the result.
     */
    public static byte[] short2Stream(short s) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort(s);
        bb.flip();
        return bb.array();
    }

}
