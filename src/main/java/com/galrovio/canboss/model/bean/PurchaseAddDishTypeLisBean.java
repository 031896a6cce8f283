package com.galrovio.canboss.model.bean;

import java.util.ArrayList;

/**
 * A dish group or material type in the left column of the pickers; mSelectCount holds the ids
 * chosen in it (its badge).
 */
public class PurchaseAddDishTypeLisBean {
    private long dishGroupId;
    private String name;
    public ArrayList<Long> mSelectCount = new ArrayList<>();

    public long getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(long dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
