package com.galrovio.canboss.model.bean.inventory;

import java.util.ArrayList;

/**
 * A material class in the allocation picker; selectCount holds the ids of its materials picked.
 */
public class InventoryAllocationMaterialTypeBean {
    private long id;
    private String name;
    public transient ArrayList<Long> selectCount = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
