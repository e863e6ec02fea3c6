package com.melmerio.busticketsale.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {

    /** Shows the text in a short toast. */
    @JvmStatic
    fun showToast(context: Context?, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
