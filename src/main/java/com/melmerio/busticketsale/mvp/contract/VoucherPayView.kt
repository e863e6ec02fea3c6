/*
 * Callbacks a voucher-payment screen implements to receive the parsed 2006, 2013 and 2011 response
 * roots, each Root class coming from its own numbered package.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2006.Root

interface VoucherPayView :BaseView{
    fun onResponse2006(root2006: Root)
    fun onResponse2013(root2013: com.melmerio.busticketsale.bean.res.res2013.Root)
    fun onResponse2011(root2011: com.melmerio.busticketsale.bean.res.res2011.Root)
}
