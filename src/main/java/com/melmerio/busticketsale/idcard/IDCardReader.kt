/*
 * Starts a read of an ID card on whichever reader the configured POS type supports, and reports
 * the start, the card message, an error or a timeout through the caller's OnSearchListener. The
 * type is read from the BaseApplication instance on each call, so a change to posType takes effect
 * on the next read.
 */
package com.melmerio.busticketsale.idcard

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.idcard.a90comm.IDCardApi
import com.melmerio.busticketsale.idcard.api.OnSearchListener
import com.melmerio.busticketsale.idcard.icbc.ReadCardAction
import com.melmerio.busticketsale.idcard.model.IDCardMessage
import com.melmerio.busticketsale.pos.PosConstants

/**
 * 身份证读卡器
 */
class IDCardReader {

    companion object {

        /**
         * For COMM_A90_POS, an anonymous listener passes each of the four callbacks to the
         * caller's listener unchanged. For ICBC_A90_POS, the caller's listener goes straight to
         * ReadCardAction.
         */
        fun readCard(context: Context, listener: OnSearchListener) {
            val type = BaseApplication.getInstance().posType
            if (type == PosConstants.COMM_A90_POS) {
                IDCardApi(context).searchCard(object : OnSearchListener {
                    override fun start() {
                        listener.start()
                    }

                    override fun onSuccess(idCardMessage: IDCardMessage) {
                        listener.onSuccess(idCardMessage)
                    }

                    override fun onError(error: Int, message: String) {
                        listener.onError(error, message)
                    }

                    override fun onTimeOut() {
                        listener.onTimeOut()
                    }
                })
            } else if (type == PosConstants.ICBC_A90_POS) {
                ReadCardAction.readCard(listener)
            } else {
                // Any other POS type fails at once with code -1, inside this call, and start() is
                // never invoked.
                listener.onError(-1, "读卡失败！")
            }
        }
    }

}
