package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * A stall's return: the materials sent and returned.
 */
public class DeliverReturnDetail {
    public List<DeliverMaterial> materialList;
}
