package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * A return to apply for: the material, department, supplier, reason, quantity and photos.
 */
public class ReturnReq {
    public long materialId;
    public long departmentId;
    public long reasonId;
    public long supplierId;
    public long receiptDetailId;
    public long receiptId;
    public String returnNote;
    public String returnNum;
    public List<String> pictureList;
}
