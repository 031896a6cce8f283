/*
 * Pairs a supplier id with its uploaded certificate paths; the getter returns the stored list
 * itself, so additions made through it change this bean.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * A supplier's inspection certificates: the uploaded paths.
 */
public class ReceiptPapersRequestBean {
    private long supplierId;
    private List<String> paperPath;

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public List<String> getPaperPath() {
        return paperPath;
    }

    public void setPaperPath(List<String> paperPath) {
        this.paperPath = paperPath;
    }
}
