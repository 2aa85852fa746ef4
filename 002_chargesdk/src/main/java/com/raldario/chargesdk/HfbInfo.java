/*
 * Mutable holder for a price, merId and goodsId; the constructor routes each argument through its
 * setter, and nothing here validates or interprets the values.
 */
package com.raldario.chargesdk;

public class HfbInfo {

    private int price = 0;
    private String merId = null;
    private String goodsId = null;

    public HfbInfo(int price, String merId, String goodsId) {
        setPrice(price);
        setMerid(merId);
        setGoodsid(goodsId);
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getMerid() {
        return merId;
    }

    public void setMerid(String merId) {
        this.merId = merId;
    }

    public String getGoodsid() {
        return goodsId;
    }

    public void setGoodsid(String goodsId) {
        this.goodsId = goodsId;
    }
}
