package com.galrovio.canboss.view.reimbursement

/** A spoken expense split into its subject (with the subject's initials) and amount. */
class Result {
    var subject: String? = null
    var pinyin: String? = null
    var amount: String? = null
}
