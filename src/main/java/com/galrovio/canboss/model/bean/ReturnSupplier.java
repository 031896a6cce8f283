/*
 * Holds a supplier for the return history filter, with equality decided by id alone.
 */
package com.galrovio.canboss.model.bean;

/**
 * A supplier of the return history filter.
 */
public class ReturnSupplier {
    private Long supplierId;
    private String supplierName;

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReturnSupplier && java.util.Objects.equals(supplierId, ((ReturnSupplier) o).supplierId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(supplierId);
    }
}
