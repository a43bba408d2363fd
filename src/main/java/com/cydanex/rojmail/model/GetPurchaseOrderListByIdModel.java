/*
 * Gson target for one purchase order looked up by ID, holding order, customer, supplier and
 * transport keys, rate, quantity, unit, remarks, date, image and order type. Each field is filled
 * from the JSON key named in its @SerializedName. Gson matches by that name, not by where the
 * field sits, so the fields declared between the accessors map the same way. Values are kept as
 * the server sends them; nothing is parsed or checked here.
 */
package com.cydanex.rojmail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPurchaseOrderListByIdModel {
    /**
     * A primitive int: an absent key leaves 0, a quoted number such as "7" is parsed to 7, and a
     * non-numeric string makes Gson throw JsonSyntaxException.
     */
    @SerializedName("created_by")
    @Expose
    private int created_by;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    /**
     * Foreign-key IDs are kept as Strings; Gson reads a JSON number like 42 into the String "42".
     */
    @SerializedName("customer_id_FK")
    @Expose
    private String customerIdFK;
    @SerializedName("supplier_id_FK")
    @Expose
    private String supplierIdFK;
    @SerializedName("transport_id_FK")
    @Expose
    private String transportIdFK;
    @SerializedName("transport_name")
    @Expose
    private String transportName;
    /**
     * Rate and, further down, purchaseQty are Strings too, so any arithmetic needs parsing first,
     * e.g. "12.5" through Double.parseDouble.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    /**
     * The date text is stored unparsed, so its format is whatever the server sends.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("purchase_order_number")
    @Expose
    private String purchaseOrderNumber;
    /**
     * Typed Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a number
     * becomes a Double (5 becomes 5.0), an object becomes a LinkedTreeMap and null stays null.
     * Callers must check the type before casting.
     */
    @SerializedName("customer_name")
    @Expose
    private Object customerName;
    @SerializedName("customer_group")
    @Expose
    private Object customerGroup;
    @SerializedName("supplier_group")
    @Expose
    private Object supplierGroup;
    @SerializedName("supplier_name")
    @Expose
    private Object supplierName;
    @SerializedName("purchaseQty")
    @Expose
    private String purchaseQty;
    @SerializedName("system_order")
    @Expose
    private String systemOrder;
    @SerializedName("unit")
    @Expose
    private String unit;

    public int getCreated_by() {
        return created_by;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    @SerializedName("order_type")
    @Expose
    private String orderType;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @SerializedName("image")
    @Expose
    private String image;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomerIdFK() {
        return customerIdFK;
    }

    public void setCustomerIdFK(String customerIdFK) {
        this.customerIdFK = customerIdFK;
    }

    public String getSupplierIdFK() {
        return supplierIdFK;
    }

    public void setSupplierIdFK(String supplierIdFK) {
        this.supplierIdFK = supplierIdFK;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public Object getCustomerName() {
        return customerName;
    }

    public void setCustomerName(Object customerName) {
        this.customerName = customerName;
    }

    public Object getCustomerGroup() {
        return customerGroup;
    }

    public void setCustomerGroup(Object customerGroup) {
        this.customerGroup = customerGroup;
    }

    public Object getSupplierGroup() {
        return supplierGroup;
    }

    public void setSupplierGroup(Object supplierGroup) {
        this.supplierGroup = supplierGroup;
    }

    public Object getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(Object supplierName) {
        this.supplierName = supplierName;
    }

    public String getPurchaseQty() {
        return purchaseQty;
    }

    public void setPurchaseQty(String purchaseQty) {
        this.purchaseQty = purchaseQty;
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

    public String getTransportIdFK() {
        return transportIdFK;
    }

    public void setTransportIdFK(String transportIdFK) {
        this.transportIdFK = transportIdFK;
    }

    public String getTransportName() {
        return transportName;
    }

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }
}
