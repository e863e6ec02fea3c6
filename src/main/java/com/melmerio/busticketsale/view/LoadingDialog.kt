/*
 * Builds a modal loading dialog from the dialog_loading layout that back press and outside touches
 * cannot dismiss; both constructors run the same setup.
 */
package com.melmerio.busticketsale.view

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.melmerio.busticketsale.R

class LoadingDialog : Dialog {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init()
    }

    private fun init(){
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setContent(msg:String){
        // An empty message leaves the layout's existing text in place.
        if (msg.isNotEmpty()){
            val tv_loading_dialog = findViewById<TextView>(R.id.tv_loading_dialog)
            tv_loading_dialog.text = msg
        }
    }
}
