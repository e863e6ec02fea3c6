/*
 * Adds, updates, deletes and queries KouAnBusUploadInfo rows through LoginActivity.dbManager. That
 * shared manager is forced with !!, so it must exist before any call here.
 */
package com.melmerio.busticketsale.xutils

import com.melmerio.busticketsale.ui.activity.LoginActivity
import org.xutils.ex.DbException

object KouAnBusUploadInfoManager {

/**
 * 添加一条数据到bus的表中
 */

fun addKouAnBusUploadInfo(busUploadInfo: KouAnBusUploadInfo): Boolean {
    return try {
        // Saving also binds the generated id onto busUploadInfo. A DbException is caught and
        // reported as false.
        LoginActivity.dbManager!!.saveBindingId(busUploadInfo)
    } catch (e: DbException) {
        false
    }
}

/**
 * 更新智能包车上传信息的表
 */

@Throws(DbException::class)
fun updateKouAnBusUploadInfo(busUploadInfo: KouAnBusUploadInfo) {
    LoginActivity.dbManager!!.update(busUploadInfo)
}

/**
 * 根据Id删除智能包车上传信息表中的一条数据
 */

@Throws(DbException::class)
fun deleteKouAnBusUploadInfo(id: Int) {
    LoginActivity.dbManager!!.deleteById(KouAnBusUploadInfo::class.java, id)
}

/**
 * 删除智能包车上传信息表中的所有数据
 */

fun deleteAllKouAnBusUploadInfo() {
    // Clears the whole table. A DbException is not caught here.
    LoginActivity.dbManager!!.delete(KouAnBusUploadInfo::class.java)
}

/**
 * 查询智能包车所有信息数据
 */

fun queryKouAnBusUploadInfoList(): ArrayList<KouAnBusUploadInfo> {

    val list = LoginActivity.dbManager!!.selector(KouAnBusUploadInfo::class.java).findAll()
    // Callers always get a list: a null or empty result becomes a fresh ArrayList.
    return if (list != null && list.size > 0) {
        list as ArrayList<KouAnBusUploadInfo>
    } else {
        ArrayList()
    }
}

/**
 * 根据id查询智能包车上传信息
 */

@Throws(DbException::class)
fun queryKouAnBusUploadInfoById(id: Int): KouAnBusUploadInfo {

    // A missing id gives a null result, which this cast turns into an exception.
    return LoginActivity.dbManager!!.findById(KouAnBusUploadInfo::class.java, id) as KouAnBusUploadInfo

}

  }
