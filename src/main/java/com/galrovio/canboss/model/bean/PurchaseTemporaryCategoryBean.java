package com.galrovio.canboss.model.bean;

import java.util.ArrayList;

/**
 * One material class of a self-purchase category; mSelectCount holds the ids of its materials
 * given a count on the picker (the class's badge).
 */
public class PurchaseTemporaryCategoryBean {
    private long typeId;
    private String typeName;
    public ArrayList<Long> mSelectCount = new ArrayList<>();

    public long getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
