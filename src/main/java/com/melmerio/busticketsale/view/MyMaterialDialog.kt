/*
 * Extends MaterialDialog so its action buttons get chosen text sizes. Positive and neutral sizes
 * are kept in fields and applied in show(), while the four-argument constructor sets the negative
 * button's size immediately.
 */
package com.melmerio.busticketsale.view

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class MyMaterialDialog:MaterialDialog{

    /**
     * 18f is the default for any size a constructor does not supply.
     */
    private var  positiveSize = 18f
    private var  neutralSize = 18f
    constructor(builder: Builder?) : super(builder) {
    }

    constructor(builder: Builder?, positiveSize: Float) : super(builder) {
        this.positiveSize = positiveSize
    }

    constructor(builder: Builder?, positiveSize: Float, neutralSize: Float) : super(builder) {
        this.positiveSize = positiveSize
        this.neutralSize = neutralSize
    }

    constructor(builder: Builder?, positiveSize: Float, neutralSize: Float, negativeSize: Float) : super(builder) {
        this.positiveSize = positiveSize
        this.neutralSize = neutralSize
        val actionButton = getActionButton(DialogAction.NEGATIVE)
        actionButton.textSize = negativeSize
    }

    override fun show() {
        super.show()
        // These sizes are set after super.show(), so they are applied again on every show.
        val actionButton = getActionButton(DialogAction.POSITIVE)
        actionButton.textSize = positiveSize
        val actionButton1 = getActionButton(DialogAction.NEUTRAL)
        actionButton1.textSize = neutralSize
    }
}
