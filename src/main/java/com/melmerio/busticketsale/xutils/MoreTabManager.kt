/*
 * Stores and reads MoreTabEntity rows through a DbManager the caller passes in. Reading, updating
 * the show flags and deleting all catch DbException and only print it. Adding a tab and renaming
 * titles let it reach the caller.
 */
package com.melmerio.busticketsale.xutils

import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity
import com.melmerio.busticketsale.utils.LogUtils
import org.xutils.DbManager
import org.xutils.ex.DbException

object MoreTabManager {

/**
 * 添加定制的相关类型到MoreTab表中
 *
 * @param dbManager      数据库管理器
 * @param moreTabEntity 更多页签标题实体
 */
        @Throws(DbException::class)
        fun addMoreTab(dbManager: DbManager, moreTabEntity: MoreTabEntity) {

    // Writes the row and sets the generated id on moreTabEntity, so later updates can match it.
    dbManager.saveBindingId(moreTabEntity)
}

/**
 * 从更多页签标题表中查询所有结果
 *
 * @param dbManager 数据库管理器
 * @return 更多页签标题表中的所有数据
 */

fun getAllMoreTab(dbManager: DbManager): List<MoreTabEntity> {

    try {
        val list = dbManager.findAll(MoreTabEntity::class.java)
        // An empty result and a failed query both fall through to a new empty ArrayList.
        if (list != null && list.size > 0) {
            return list
        }
    } catch (e: DbException) {
        e.printStackTrace()
    }

    return ArrayList()
}

/**
 * 更新更多页签表中的内容
 *
 * @param dbManager      数据库管理器
 * @param moreTabEntity 更多页签实体信息
 */
        fun updateMoreTab(dbManager: DbManager, moreTabEntity: MoreTabEntity) {
    try {
        // Writes only the isShow and isMainFuction columns. Other fields keep their stored values.
        dbManager.update(moreTabEntity, "isShow", "isMainFuction")
    } catch (e: DbException) {
        e.printStackTrace()
    }

}

/**
 * 更新更多页签表中每个定制对象对应的标题字段
 *
 * @param dbManager 数据库管理器
 * @param titles    新的更多页签标题数组
 */

fun updateMoreTabTitles(dbManager: DbManager, titles: Array<String>) {
    val allMoreTab = getAllMoreTab(dbManager)
    val size = allMoreTab.size

    // Titles are matched to rows by position in the order findAll returns them. titles needs at
    // least as many entries as there are rows: with 3 rows and 2 titles, i = 2 throws. Extra
    // titles are ignored. Each row is updated on its own, so a failure part-way leaves earlier
    // titles saved.
    for (i in 0 until size) {
        allMoreTab[i].title = titles[i]
        dbManager.update(allMoreTab[i], "title")
        LogUtils.d("==moreTab:" + allMoreTab[i].toString())
    }
}

/**
 * 删除定制表中的所有数据
 *
 * @param dbManager 数据库管理器
 */
fun deleteAllMoreTab(dbManager: DbManager) {
    try {
        dbManager.delete(MoreTabEntity::class.java)
    } catch (e: DbException) {
        e.printStackTrace()
    }

}

}
