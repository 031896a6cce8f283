package com.galrovio.canboss.model.bean.smart

/**
 * One type of document modification of a message (1 receipt, 2 return, 3 pricing, 4 supplement):
 * the change of amount, the number of records and the id its detail is asked by.
 */
data class ModifySummary(val typeId: Int, val amount: String, val number: String, val id: Long)

/** The modification records of a message, one group a type. */
data class ModifyNotifyRecordSummary(val receipObj: ModifyNotifyRecordGroup?, val returnObj: ModifyNotifyRecordGroup?,
                                     val priceObj: ModifyNotifyRecordGroup?, val addReceiptObj: ModifyNotifyRecordGroup?)

/** The records of one type with their change of amount; tID is the type it was picked for. */
data class ModifyNotifyRecordGroup(val amount: String, var tID: Int, val records: List<ModifyNotifyRecord>?)

/** One material of a modified document: the values before and after. */
data class ModifyNotifyRecord(val documentsDate: String?, val operatorName: String?, val supplierName: String?,
                              val materialName: String?, val unitName: String?, val oldQuantity: String?,
                              val newQuantity: String?, val oldPrice: String?, val newPrice: String?,
                              val oldAmount: String?, val newAmount: String?, val reason: String?)
