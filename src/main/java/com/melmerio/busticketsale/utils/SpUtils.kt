/*
 * Stores and reads primitive and String values in one private SharedPreferences file named by
 * AppConstants.spFileName, which is opened from the application context the first time any method
 * runs. Writes pick the typed Editor setter from the value's runtime type, and reads pick the
 * typed getter from the default's runtime type, so the put and the get for a key must use the same
 * type. Removal and clearing go through a nested helper that looks up Editor.apply once by
 * reflection and falls back to a synchronous commit when it is missing or its call fails.
 */
package com.melmerio.busticketsale.utils

import android.content.Context
import android.content.SharedPreferences
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.constants.AppConstants
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object SpUtils {
    /**
     * BaseApplication.context must already be set when the first method of this object is called,
     * because the file is opened on that first access.
     */
    private val prefs by lazy {
        BaseApplication.context.getSharedPreferences(AppConstants.spFileName, Context.MODE_PRIVATE)
    }

    /**
     * 保存数据到SharedPreferences
     * @param name 保存的key
     * @param any 保存的值
     */
    fun putSharedPreferences(name: String, any: Any) {
        val edit = prefs.edit()
        // The when has no else branch, so any other type, such as Double, writes nothing and the
        // apply below commits an empty edit.
        when (any) {
            is Long -> edit.putLong(name, any)
            is String -> edit.putString(name, any)
            is Int -> edit.putInt(name, any)
            is Boolean -> edit.putBoolean(name, any)
            is Float -> edit.putFloat(name, any)
        }
        edit.apply()
    }

    /**
     * 获取保存在SharedPreferences的值
     * @param name key
     * @param defaultObject 默认值
     */
    fun getSharedPreferences(name: String, defaultObject: Any): Any? {
        // The default's runtime type picks the getter, so reading a key stored as Int with a
        // String default makes SharedPreferences throw ClassCastException. Unsupported default
        // types return null without reading.
        return when (defaultObject) {
            is String -> prefs.getString(name, defaultObject)
            is Int -> prefs.getInt(name, defaultObject)
            is Boolean -> prefs.getBoolean(name, defaultObject)
            is Float -> prefs.getFloat(name, defaultObject)
            is Long -> prefs.getLong(name, defaultObject)
            else -> null
        }
    }

    /**
     * 移除指定key的对应值
     * @param key key
     */
    fun remove(key: String) {
        val edit = prefs.edit()
        edit.remove(key)
        SharedPreferencesCompat.apply(edit)
    }

    /**
     * 清空SharedPreferences数据
     */
    fun clear() {
        val edit = prefs.edit()
        edit.clear()
        SharedPreferencesCompat.apply(edit)
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private object SharedPreferencesCompat {
        /**
         * Resolved once, when this object is first used by remove or clear, and reused by every
         * later call.
         */
        private val sApplyMethod = findApplyMethod()

        /**
         * 反射查找apply的方法
         * @return
         */
        private fun findApplyMethod(): Method? {
            return try {
                val cls = SharedPreferences.Editor::class.java
                cls.getMethod("apply")
            } catch (e: NoSuchMethodException) {
                null
            }

        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        fun apply(editor: SharedPreferences.Editor) {
            try {
                if (sApplyMethod != null) {
                    // When the invoke throws one of the caught exceptions, control falls through
                    // to commit, so the edit is still saved.
                    sApplyMethod.invoke(editor)
                    return
                }
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
            editor.commit()
        }
    }
}
