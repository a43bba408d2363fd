/*
 * Gson target for one row of a purchase order list, also usable through Java serialization. Every
 * instance field is a String, so serialVersionUID is the only extra thing serialization depends
 * on, and changing it makes previously serialized forms unreadable. Quantities, dates and names
 * stay as text. Callers that compute with quantity, rem_quantity or remainingPcs must parse them
 * and handle null or empty values, which Integer.parseInt rejects with NumberFormatException.
 */
package com.cydanex.rojmail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetPurchaseOrderListModel implements Serializable {
    private final static long serialVersionUID = 3692188598844309143L;

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("purchaserName")
    @Expose
    private String purchaserName;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("purchase_order_number")
    @Expose
    private String purchaseOrderNumber;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("customer_group")
    @Expose
    private String customerGroup;
    @SerializedName("supplier_group")
    @Expose
    private String supplierGroup;

    @SerializedName("quantity")
    @Expose
    private String quantity;
    /**
     * Sent only in a saved order's detail, beside quantity.
     */
    @SerializedName("purchaseQty")
    @Expose
    private String purchaseQty;
    /**
     * rem_quantity and remainingPcs are separate keys with separate fields; nothing here derives
     * one from the other or from quantity.
     */
    @SerializedName("rem_quantity")
    @Expose
    private String remQuantity;

    @SerializedName("system_order")
    @Expose
    private String systemOrder;


    @SerializedName("unit")
    @Expose
    private String unit;
    /**
     * The key has a capital C, and matching is case-sensitive, so a reply sending "customer_city"
     * would leave this field null.
     */
    @SerializedName("customer_City")
    @Expose
    private String customerCity;

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Declared after its accessors; Gson still maps it by the "supplier_name" key.
     */
    @SerializedName("supplier_name")
    @Expose
    private String supplierName;
    public String getCustomerCity() {
        return customerCity;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerGroup() {
        return customerGroup;
    }

    public void setCustomerGroup(String customerGroup) {
        this.customerGroup = customerGroup;
    }

    public String getSupplierGroup() {
        return supplierGroup;
    }

    public void setSupplierGroup(String supplierGroup) {
        this.supplierGroup = supplierGroup;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * purchaseQty has no setter; Gson writes the field by reflection, so this getter returns null
     * for rows whose JSON lacks the key.
     */
    public String getPurchaseQty() {
        return purchaseQty;
    }

    public String getRemQuantity() {
        return remQuantity;
    }

    public void setRemQuantity(String remQuantity) {
        this.remQuantity = remQuantity;
    }

    public String getSystemOrder() {
        return systemOrder;
    }

    public void setSystemOrder(String systemOrder) {
        this.systemOrder = systemOrder;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRemainingPcs() {
        return remainingPcs;
    }

    public void setRemainingPcs(String remainingPcs) {
        this.remainingPcs = remainingPcs;
    }

    @SerializedName("remainingPcs")
    @Expose
    private String remainingPcs;

}
