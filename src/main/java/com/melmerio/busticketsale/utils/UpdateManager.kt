/*
 * Downloads an update APK from baseUrl into external storage and installs it only if its signing
 * certificates match the running app's. showNoticeDialog asks the user to confirm,
 * showDownloadDialog opens a progress dialog that the user cannot dismiss, and downLoadApk streams
 * the file on a worker thread. The worker reports to mHandler with DOWNLOAD, DOWNLOAD_FINISH or
 * DOWNLOAD_IS_VERIFY. The handler updates the bar, installs the file, or shows an error toast.
 * progressInt and downloadCount are written by the worker and read by the handler, and
 * mProgressBar and downloadDialog must be set before any message arrives because the handler
 * dereferences them with !!.
 */
package com.melmerio.busticketsale.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.support.v4.content.FileProvider
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.constants.AppConstants

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection

/**
 * 功能：app版本更新
 */
class UpdateManager(val context: Context, val baseUrl: String) {

    private var downloadDialog: Dialog? = null
    /**
     * Message codes sent from the download thread to mHandler.
     */
    private val DOWNLOAD = 1
    private val DOWNLOAD_FINISH = 2
    private val DOWNLOAD_IS_VERIFY = 3
    /**
     * Percentage computed by the worker; the handler reads it when it handles the message, which
     * can be later than the post, so the bar may show a newer value.
     */
    private var progressInt: Int? = null//下载apk的进度
    private var cancelUpate = false
    private var savePath = ""
    private var mProgressBar: ProgressBar? = null
    /**
     * Last progress mark reported to the handler, raised in steps of 2.
     */
    var downloadCount = 0

    /**
     * Handler() binds to the looper of the thread that constructs this object, so the UI work in
     * handleMessage only runs on the main thread if UpdateManager is created there.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                DOWNLOAD ->
                    // 设置进度条
                    mProgressBar!!.progress = progressInt!!
                DOWNLOAD_FINISH -> {
                    // 安装文件
                    downloadDialog!!.dismiss()
                    installApk()
                }
                DOWNLOAD_IS_VERIFY -> {
                    downloadDialog!!.dismiss()
                    Toast.makeText(context, R.string.download_file_mistake, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 版本更新
     */
    init {
        // savePath is a directory; the APK is stored inside it under AppConstants.appName by both
        // downLoadApk and installApk.
        savePath = Environment.getExternalStorageDirectory().toString() + AppConstants.apk_file
    }

    val keyListener: DialogInterface.OnKeyListener = object : DialogInterface.OnKeyListener {
        override fun onKey(dialog:
                           DialogInterface, keyCode: Int, event: KeyEvent): Boolean { // 拦截返回键
            // Consumes only the first back-key event (repeatCount 0), so a single back press
            // cannot close the download dialog.
            return if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                true
            } else { //默认返回 false
                false
            }
        }
    }

    /**
     * 开启版本检查
     */
    fun showNoticeDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.appupdate)
        builder.setMessage(R.string.ifupdate)
        // The confirm dialog is dismissed before the download dialog opens; the negative button
        // only dismisses.
        builder.setPositiveButton(R.string.sure) { dialog, which ->
            dialog.dismiss()
            showDownloadDialog()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }
        val noticeDialog = builder.create()
        noticeDialog.show()
    }

    /**
     * 下载更新
     */
    fun showDownloadDialog() {
// 给下载对话框增加进度条
        val builder = AlertDialog.Builder(context)  //如果要改样式，就是加载自定义的AlertDialog的layout
        val inflater = LayoutInflater.from(context)
        // The layout must contain a ProgressBar with id update_progress, or the cast fails.
        val v: View = inflater.inflate(R.layout.softupdate_progress, null)
        mProgressBar = v.findViewById(R.id.update_progress) as ProgressBar
        builder.setTitle(R.string.soft_updating)
        builder.setView(v)
        downloadDialog = builder.create()
        downloadDialog?.setOnKeyListener(keyListener)
        downloadDialog?.setCanceledOnTouchOutside(false)
        // The dialog is shown and mProgressBar assigned before the download starts, so handler
        // messages find both non-null.
        downloadDialog?.show()
        downLoadApk()
    }

    /**
     * 下载更新
     */
    private fun downLoadApk() {
        // Network I/O runs on a separate thread because Android rejects it on the main thread.
        Thread(Runnable {
            try {
            val conn: URLConnection? = URL(baseUrl).openConnection()
            conn?.connect()
            val total = conn!!.contentLength
            val is1 = conn.getInputStream()
            val file1 = File(savePath)
            // mkdirs creates every missing directory on the savePath chain.
            if (!file1.exists()) {
                file1.mkdirs()
            }
            val file = File(savePath, AppConstants.appName)
            // use closes both the input and output streams even when an exception escapes the
            // loop.
            is1.use {
            FileOutputStream(file).use { fos ->
            var count = 0
            val buf = ByteArray(1024)
            while (true) {
                val numRead: Int = is1.read(buf)
                count += numRead
                // Example: 51200 bytes read of 1024000 total gives 0.05 * 100 = 5.
                progressInt = (count.toFloat() / total.toFloat() * 100).toInt()

                //每2%更新下进度
                if (downloadCount == 0) {
                    // The first chunk always posts and sets the mark to 2. After that, a post
                    // happens only when progress exceeds the mark by more than 2. Example: mark 2
                    // and progress 5 post and raise the mark to 4; progress 5 again gives 1 > 4,
                    // which is false, so nothing is posted.
                    downloadCount += 2
                    mHandler.sendEmptyMessage(DOWNLOAD)
                } else {
                    if (progressInt!! - 2 > downloadCount) {
                        downloadCount += 2
                        mHandler.sendEmptyMessage(DOWNLOAD)
                    }
                }

                // 下载完成
                if (numRead <= 0) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH)
                    break
                }
                // Only the numRead bytes actually filled are written, not the whole buffer.
                fos.write(buf, 0, numRead)
                if (cancelUpate) {
                    // This exit posts no message.
                    break
                }
            }
            }
            }
            } catch (e: Exception) {
                // Any failure in connecting, reading or writing ends in the error toast.
                mHandler.sendEmptyMessage(DOWNLOAD_IS_VERIFY)
            }
        }).start()
    }

    /**
     * 安装APK文件
     */
    fun installApk() {
        val apkfile = File(savePath, AppConstants.appName)
        // A missing file returns silently with no message to the user.
        if (!apkfile.exists()) {
            return
        }
        if (!hasSameSignature(apkfile)) {
            // A file whose signatures do not match, or cannot be read, is deleted so it cannot be
            // installed later.
            apkfile.delete()
            Toast.makeText(context, R.string.download_file_mistake, Toast.LENGTH_SHORT).show()
            return
        }
        LogUtils.i(apkfile.toString())
        val i = Intent(Intent.ACTION_INSTALL_PACKAGE)
        val data: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            FileProvider.getUriForFile(context, "com.melmerio.busticketsale.fileprovider", apkfile)
        } else {
            Uri.fromFile(apkfile)
        }
        i.setDataAndType(data, "application/vnd.android.package-archive")
        //由于没有在Activity环境下启动Activity,设置下面的标签
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(i)
    }

    /**
     * 校验apk签名是否与当前应用一致
     */
    @Suppress("DEPRECATION")
    private fun hasSameSignature(apkfile: File): Boolean {
        return try {
            val pm = context.packageManager
            // getPackageArchiveInfo returns null when the file is not a parseable package, which
            // counts as a mismatch.
            val archive = pm.getPackageArchiveInfo(apkfile.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
            val archiveSigs = archive.signatures ?: return false
            val installedSigs = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures ?: return false
            // The comparison uses sets, so order and duplicates are ignored. An empty signature
            // array from the archive never matches, and any exception yields false.
            archiveSigs.isNotEmpty() && archiveSigs.toSet() == installedSigs.toSet()
        } catch (e: Exception) {
            false
        }
    }
}
