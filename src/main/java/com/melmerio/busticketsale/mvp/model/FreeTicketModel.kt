/*
 * Filters set-ticket entries by keyword inside an RxJava Observable, so the search runs only on
 * subscription and on whatever scheduler the caller chooses.
 */
package com.melmerio.busticketsale.mvp.model

import android.text.TextUtils
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class FreeTicketModel {

    /**
     * 搜索关键字
     * */
    fun searchTypeList(typeName: String, setTicketPros: ArrayList<SetTicketPro>): Observable<ArrayList<SetTicketPro>> {
        return Observable.create(ObservableOnSubscribe<ArrayList<SetTicketPro>> {
            // A null or empty keyword emits the caller's own list instance unfiltered.
            if (TextUtils.isEmpty(typeName)) {
                it.onNext(setTicketPros)
            } else {
                val setTicketPros1 = ArrayList<SetTicketPro>()
                for (setTicketProsBean in setTicketPros) {
                    val setTicketName = setTicketProsBean.setTicketName
                    // Case-sensitive substring test: keyword "Day" keeps "Day Pass" but not "day
                    // pass".
                    if (setTicketName.contains(typeName)) {
                        setTicketPros1.add(setTicketProsBean)
                    }
                }
                it.onNext(setTicketPros1)
            }
        })
    }
}
