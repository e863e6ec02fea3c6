/*
 * Reads, writes, appends and deletes text files under the device's external storage root,
 * addressing each file by a directory string and a file name. The five methods that take a Context
 * check the read and write external storage permissions through PermissionUtil, then call the
 * unchecked helpers below. When that check fails they do nothing, or return an empty string or
 * false. Every helper builds its path by adding dirName directly to the storage root, so dirName
 * is expected to start with a slash. IOExceptions in the helpers are printed and not rethrown.
 */
package com.melmerio.busticketsale.utils

import android.Manifest
import android.content.Context
import android.os.Environment

import com.melmerio.busticketsale.permission.PermissionUtil

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader

object FileUtils {

    /**
     * Writes only when the permission check passes and otherwise returns silently, so the caller
     * cannot tell a skipped write from a successful one.
     */
    fun putStringToFile(mContext: Context, data: String, dirName: String, fileName: String) {
        if (PermissionUtil.hasPermissions(
                mContext, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        ) {
            saveStringToFile(data, dirName, fileName)
        }
    }

    /**
     * Returns an empty string when the permission check fails or the file is absent. Content comes
     * through readTxtFile, so a two-line file "a", "b" comes back as "a\r\nb\r\n".
     */
    fun getStringFromFile(
        mContext: Context,
        dirName: String,
        fileName: String
    ): String {
        if (PermissionUtil.hasPermissions(
                mContext, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        ) {
            var result: String = ""
            // With dirName "/tickets" the path becomes the storage root followed by /tickets;
            // without the leading slash the name would be joined onto the root's last segment.
            val path: String = Environment.getExternalStorageDirectory().toString() + dirName
            if (fileExists(path, fileName)) {
                result = readTxtFile(path, fileName)!!
            }
            return result
        }
        return ""
    }

    fun deleteFile(mContext: Context, dirName: String, fileName: String) {
        if (PermissionUtil.hasPermissions(
                mContext, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        ) {
            deleteStringFile(dirName, fileName)
        }
    }

    /**
     * Returns false both when the file is missing and when the permission check fails, so false
     * does not prove the file is absent.
     */
    fun fileIsExist(mContext: Context, dirName: String, fileName: String): Boolean {
        if (PermissionUtil.hasPermissions(
                mContext, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        ) {
            val path: String = Environment.getExternalStorageDirectory().toString() + dirName
            return fileExists(path, fileName)
        }
        return false
    }

    /**
     * Removes the directory named by dirName together with everything inside it, not only its
     * contents.
     */
    fun deleteAllFiles(mContext: Context, dirName: String) {
        if (PermissionUtil.hasPermissions(
                mContext, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        ) {
            val path: String = Environment.getExternalStorageDirectory().toString() + dirName
            deleteAllFile(File(path))
        }
    }

    /**
     * 判断文件是否存在
     */
    fun fileExists(path: String, fileName: String): Boolean {
        return File("$path/$fileName").exists()
    }

    /**
     * 读取文件内容
     */
    fun readStringFromFile(dirName: String, fileName: String): String {
        // Unlike readTxtFile, this decodes as UTF-8 and ends every line, the last one included,
        // with a single \n. It returns an empty string for a missing path, a directory, or an
        // IOException.
        val path: String = Environment.getExternalStorageDirectory().toString() + dirName
        val file = File("$path/$fileName")
        try {
            if (file.exists() && file.isFile) {
                val isr = InputStreamReader(
                    FileInputStream(file), "UTF-8"
                )
                // use closes the BufferedReader even on the return inside the block, and closing
                // it also closes the wrapped InputStreamReader and FileInputStream.
                BufferedReader(isr).use { bis ->
                    val sb = StringBuilder()
                    var line: String?
                    while (bis.readLine().also { line = it } != null) {
                        sb.append(line + "\n")
                    }
                    return sb.toString()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Decodes with FileReader's default charset and adds CRLF after every line read, starting from
     * an empty string. Errors while opening or reading are printed, and whatever text was gathered
     * up to that point is returned. The close calls in finally can still throw, which the Throws
     * annotation declares.
     */
    @Throws(Exception::class)
    fun readTxtFile(filePath: String, fileName: String): String? {
        var res: String? = ""
        val file = File("$filePath/$fileName")
        var fin: FileReader? = null
        var bis: BufferedReader? = null
        try {
            fin = FileReader(file)
            bis = BufferedReader(fin)
            try {
                var cur = bis.readLine()
                while (cur != null) {
                    res += cur + "\r\n"
                    cur = bis.readLine()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (bis != null) {
                bis.close()
            }
            fin?.close()
        }
        return res
    }

    /**
     * 保存内容
     */
    fun saveStringToFile(data: String, dirName: String, fileName: String) {
        // Kotlin's toByteArray encodes with UTF-8 by default, which matches the decoding in
        // readStringFromFile.
        val b = data.toByteArray()
        try {
            val path: String = Environment.getExternalStorageDirectory().toString() + dirName
            val file = File("$path/$fileName")
            // Any existing file is removed and a fresh one created, so the result holds exactly
            // data with nothing left of earlier content.
            if (file.exists() && file.isFile) {
                file.delete()
            }
            // The directory must exist before createNewFile, which throws IOException when the
            // parent is missing.
            createFileMk(dirName) // 创建文件夹
            file.createNewFile()
            FileOutputStream(file).use { outStream ->
                outStream.write(b)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 保存内容
     */
    fun saveStringToOldFile(data: String, dirName: String, fileName: String) {
        // Overwrites in place without deleting the file first and without creating the directory.
        // When the parent directory is absent, createNewFile throws, the exception is printed and
        // nothing is written.
        val b = data.toByteArray()
        try {
            val path: String = Environment.getExternalStorageDirectory().toString() + dirName
            val file = File("$path/$fileName")
            if (file.exists() && file.isFile) {
                // Truncates the existing file to zero length before the byte write below.
                val fw = FileWriter(file)
                fw.write("")
                fw.flush()
                fw.close()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            val outStream = FileOutputStream(file)
            outStream.write(b)
            outStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 保存内容
     */
    fun appendInfoToFile(data: String, dirName: String, fileName: String) {
        // FileWriter opened with append set to true adds data after the existing content, using
        // the platform default charset. A missing file is created first, but its directory is not.
        try {
            val path: String = Environment.getExternalStorageDirectory().toString() + dirName
            val file = File("$path/$fileName")
            if (!file.exists()) {
                file.createNewFile()
            }
            val fw = FileWriter(file, true)
            fw.write(data)
            fw.flush()
            fw.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun createFileMk(dirName: String) {
        val path: String = Environment.getExternalStorageDirectory().toString() + dirName
        val dir = File(path)
        // mkdirs also creates any missing parent directories, and the exists check lets repeated
        // calls pass without effect.
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    /**
     * 删除
     */
    fun deleteStringFile(dirName: String, fileName: String) {
        val path: String = Environment.getExternalStorageDirectory().toString() + dirName
        val file = File("$path/$fileName")
        // Only regular files are deleted; a directory with this name is left in place.
        if (file.exists() && file.isFile) {
            file.delete()
        }
    }

    /**
     * Deletes depth-first, removing children before their directory because File.delete fails on a
     * non-empty directory. A missing path returns at once, and a plain file is deleted directly.
     */
    fun deleteAllFile(file: File) {
        if (!file.exists()) {
            return
        }
        if (file.isDirectory) {
            val files = file.listFiles()
            for (file2: File in files) {
                deleteAllFile(file2)
            }
        }
        file.delete()
    }
}
