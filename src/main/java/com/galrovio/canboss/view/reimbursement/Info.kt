package com.galrovio.canboss.view.reimbursement

import com.galrovio.canboss.model.bean.LoginBean

/**
 * What the reimbursement page gets from platform.info(): the session, store, tenant, user, the
 * file path for its uploads, the department, the stores and the message it was opened for.
 */
class Info {
    var sessionId: String? = null
    var storeId: Long? = null
    var tenantId: Long = 0
    var userId: Long = 0
    var qiniuPath: String? = null
    var departmentId: Long = 0
    var piStoreList: List<LoginBean.PiStoreListBean>? = null
    var msg: Msg? = null
}
