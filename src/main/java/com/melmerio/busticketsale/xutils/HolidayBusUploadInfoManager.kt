/*
 * Runs add, update, delete and query calls for the HolidayBusUploadInfo table through the xUtils
 * DbManager kept on LoginActivity. Every call dereferences LoginActivity.dbManager with !!, so it
 * must be set before any method here runs. Otherwise the call throws a NullPointerException.
 */
package com.melmerio.busticketsale.xutils

import com.melmerio.busticketsale.ui.activity.LoginActivity
import org.xutils.ex.DbException

object HolidayBusUploadInfoManager {

/**
 添加一条数据到bus的表中
 */
fun addHolidayBusUploadInfo(busUploadInfo: HolidayBusUploadInfo): Boolean {
    return try {
        // Returns whether the row was saved, with its generated id bound to the object. A
        // DbException becomes false instead of propagating.
        LoginActivity.dbManager!!.saveBindingId(busUploadInfo)
    } catch (e: DbException) {
        false
    }
}

/**
 * 更新智能包车上传信息的表
 */

@Throws(DbException::class)
fun updateHolidayBusUploadInfo(busUploadInfo: HolidayBusUploadInfo) {
    LoginActivity.dbManager!!.update(busUploadInfo)
}

/**
 * 根据Id删除智能包车上传信息表中的一条数据
 */

@Throws(DbException::class)
fun deleteHolidayBusUploadInfo(id: Int) {
    LoginActivity.dbManager!!.deleteById(HolidayBusUploadInfo::class.java, id)
}

/**
 * 删除智能包车上传信息表中的所有数据
 */

fun deleteAllHolidayBusUploadInfo() {
    // Any DbException from the delete propagates to the caller.
    LoginActivity.dbManager!!.delete(HolidayBusUploadInfo::class.java)
}

/**
 * 查询智能包车所有信息数据
 */

fun queryHolidayBusUploadInfoList(): ArrayList<HolidayBusUploadInfo> {

    val list = LoginActivity.dbManager!!.selector(HolidayBusUploadInfo::class.java).findAll()
    // A null or empty result both become a new empty list, so callers never get null.
    return if (list != null && list.size > 0) {
        list as ArrayList<HolidayBusUploadInfo>
    } else {
        ArrayList()
    }
}

/**
 * 根据id查询智能包车上传信息
 */

@Throws(DbException::class)
fun queryHolidayBusUploadInfoById(id: Int): HolidayBusUploadInfo {

    // If no row has this id, findById yields null and this cast throws instead of returning null.
    return LoginActivity.dbManager!!.findById(HolidayBusUploadInfo::class.java, id) as HolidayBusUploadInfo

}

}
