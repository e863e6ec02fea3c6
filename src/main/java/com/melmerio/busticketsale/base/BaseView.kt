package com.melmerio.busticketsale.base

/**
 * Loading and error callbacks a presenter calls on its attached view.
 */
interface BaseView {
    fun showLoading(content: String)

    fun dismissLoading()

    fun onRequestError(errorMsg: String, errorCode: Int)

}
