/*
 * Computes a message digest over a file's whole contents and returns it as a hex string, or an
 * empty string when the file is missing, is not a regular file, is empty, or any step throws.
 * computeFileDigest streams the file in chunks into the digest, then passes the result through
 * toHexString, encodeHex and appendHexByte, which turn each byte into two characters from
 * HEX_CHARS.
 */
package com.melrinex.phtt.utils

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * 文件摘要计算工具
 */
object FileDigest {

    private val HEX_CHARS = "".toCharArray()

    /**
     * 计算文件的摘要
     * @param file 要计算摘要的文件
     * @return 摘要的十六进制字符串；文件无效或出错时返回空字符串
     */
    fun computeFileDigest(file: File): String {
        // A zero-length file also returns the empty result, so an empty string can mean either no
        // file or no content.
        if (!file.exists() || !file.isFile || file.length() <= 0) {
            return ""
        }

        var inputStream: FileInputStream? = null
        try {
            val digest = MessageDigest.getInstance("")
            inputStream = FileInputStream(file)
            val buffer = ByteArray(4096)
            // read returns -1 at end of stream, and only the first read bytes of buffer go into
            // the digest because the last chunk is usually shorter than 4096.
            var read = inputStream.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = inputStream.read(buffer)
            }
            inputStream.close()
            val md5bytes = digest.digest()
            if (md5bytes != null) {
                return toHexString(md5bytes)
            }
        } catch (t: Throwable) {
            // Any Throwable, including a rejected algorithm name, is only printed and falls
            // through to the empty-string return.
            t.printStackTrace()
        } finally {
            try {
                // Closing again here covers exceptions thrown before the earlier close, and a
                // failure while closing is only printed.
                inputStream?.close()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return ""
    }

    /**
     * 将字节数组转换为十六进制字符串
     */
    private fun toHexString(bytes: ByteArray): String {
        return encodeHex(bytes, 0, bytes.size)
    }

    /**
     * 对字节数组进行十六进制编码
     */
    private fun encodeHex(data: ByteArray, offset: Int, len: Int): String {
        val buffer = StringBuffer(len * 2)
        val end = offset + len
        var i = offset
        while (i < end) {
            appendHexByte(data[i], buffer)
            i++
        }
        return buffer.toString()
    }

    /**
     * 将单个字节追加为两个十六进制字符
     */
    private fun appendHexByte(`val`: Byte, buffer: StringBuffer) {
        // Masking with 240 keeps the top four bits and ushr 4 moves them to 0..15, while masking
        // with 15 keeps the low four. For byte 0xAB, toInt gives -85, -85 and 240 is 160, and 160
        // ushr 4 is 10; the low index is 11.
        val high = HEX_CHARS[(`val`.toInt() and 240) ushr 4]
        val low = HEX_CHARS[`val`.toInt() and 15]
        buffer.append(high)
        buffer.append(low)
    }
}
