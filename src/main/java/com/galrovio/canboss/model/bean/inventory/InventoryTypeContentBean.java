package com.galrovio.canboss.model.bean.inventory;

import com.galrovio.canboss.utils.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A group of a count's expandable list: its dishes or its materials.
 */
public class InventoryTypeContentBean extends ExpandableGroup<InventoryRawBean.MaterialListBean> {
    public CharSequence titleName;
    public boolean dishInventory;
    public boolean isShowDelCheckBox;

    public InventoryTypeContentBean(String title, List<InventoryRawBean.MaterialListBean> items) {
        super(title, items);
    }

    public boolean getDishInventory() {
        return dishInventory;
    }

    /** The very list the group was made with: deletes go through it. */
    public List<InventoryRawBean.MaterialListBean> getMaterialList() {
        return getItems();
    }
}
