package com.galrovio.canboss.view.reimbursement

/** The message the reimbursement page was opened for: its kind, the document and the message id. */
class Msg {
    var type: String? = null
    var id: Long = 0
    var msgId: Long = 0
}
