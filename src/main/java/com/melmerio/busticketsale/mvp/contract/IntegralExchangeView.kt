/*
 * A single view interface with seven callbacks. Each takes the Root of a differently numbered
 * response package: 0101, 0102, 2011, 2015, 4005, 4016 and 4018.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res0101.Root

import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException

interface IntegralExchangeView : BaseView {

    fun onResponse0101(root0101 : Root)

    fun onResponse0102(root0102 : com.melmerio.busticketsale.bean.res.res0102.Root)

    fun onResponse2011(root2011 : com.melmerio.busticketsale.bean.res.res2011.Root)

    /**
     * Declared to throw the JDK encoding and hashing exceptions, so an implementation may encode
     * or digest inside it, and Java callers must handle both.
     */
    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    fun onResponse2015(root2015 : com.melmerio.busticketsale.bean.res.res2015.Root)

    fun onResponse4005(root4005 : com.melmerio.busticketsale.bean.res.res4005.Root)

    fun onResponse4016(root4016 : com.melmerio.busticketsale.bean.res.res4016.Root)

    fun onResponse4018(root4018 : com.melmerio.busticketsale.bean.res.res4018.Root)
}
