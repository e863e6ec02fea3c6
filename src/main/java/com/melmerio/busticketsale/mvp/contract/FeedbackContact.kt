/*
 * Pairs getResponse2097, which takes a title, content and proposer, with a view callback that
 * receives the res2097 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2097.Root

interface FeedbackContact {
    interface View : BaseView {
        fun onResponse2097(root2097: Root)
    }

    interface Presenter {
        fun getResponse2097(proposalTitle: String, proposalContent: String, proposer: String)
    }
}
