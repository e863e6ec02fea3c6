/*
 * Carries a response's code and message strings, each defaulting to empty.
 */
package com.melmerio.busticketsale.bean.json

class OtherGoodsTakeConfirmBean {
    var code: String = ""
    var msg: String = ""
}
