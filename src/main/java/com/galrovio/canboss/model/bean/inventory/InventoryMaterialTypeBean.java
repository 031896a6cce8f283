package com.galrovio.canboss.model.bean.inventory;

import java.util.ArrayList;

/**
 * A material class: key is its id, value its name; selectCount holds the ids of the materials of
 * the class picked so far.
 */
public class InventoryMaterialTypeBean {
    private long key;
    private String value;
    public transient ArrayList<Long> selectCount = new ArrayList<>();

    public long getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
