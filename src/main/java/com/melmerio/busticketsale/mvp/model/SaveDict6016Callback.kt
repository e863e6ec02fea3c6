/*
 * Saves the 6016 dictionary to local storage without an Rx stream: a successful response stores
 * the parsed Root in the shared reference, writes its dictionary list to a file, then records
 * today's date in shared preferences.
 */
package com.melmerio.busticketsale.mvp.model

import android.content.Context
import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6016.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.SpUtils
import kotlin.jvm.internal.Ref
import okhttp3.Call

class SaveDict6016Callback(private val dict6016: Ref.ObjectRef<Root>, context: Context, bean: Bean?) : CallBackUtil.CallBackBean(bean) {
    private val context: Context = context

    /**
     * A network failure is only logged, and no date is recorded.
     */
    override fun onFailure(call: Call, e: Exception) {
        LogUtils.i("写入字典数据失败！")
    }

    override fun onResponse(response: Bean?) {
        // A null reply, a non-success code or a null body ends here with nothing written.
        response?.let {
            dict6016.element = it as Root
            if (AppConstants.RSP_CODE != dict6016.element.head.rspCode) {
                return
            } else {
                dict6016.element.body?.let { body ->
                    val dictList = body.rsP6016.sysDataDictList
                    FileDataUtils.saveDictToFile(context, dictList)
                    // The date, formatted yyyyMMdd, is written only after saveDictToFile returns.
                    SpUtils.putSharedPreferences(AppConstants.dictData, DateUtils.getCurDate("yyyyMMdd"))
                }
            }
        }
    }

}
