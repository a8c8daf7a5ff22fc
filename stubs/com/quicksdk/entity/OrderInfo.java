// Stand-in for QuickSDK: an order as the game hands it to Payment.pay; Gson fills it by field name.
package com.quicksdk.entity;

public class OrderInfo {
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private double amount;
    private String cpOrderID;
    private String extrasParams;
    private double price;
    private int count;
    private String quantifier;
    private String callbackUrl;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setQuantifier(String quantifier) {
        this.quantifier = quantifier;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String toString() {
        return "OrderInfo{goodsID=" + goodsID + ", goodsName=" + goodsName + ", goodsDesc=" + goodsDesc
                + ", amount=" + amount + ", cpOrderID=" + cpOrderID + ", extrasParams=" + extrasParams
                + ", price=" + price + ", count=" + count + ", quantifier=" + quantifier
                + ", callbackUrl=" + callbackUrl + "}";
    }
}
