/*
 * Holds a before price and a current price as strings, so any parsing or number formatting is left
 * to callers.
 */
package com.dorvator.fc.model.bean;

public class AccountMoney
{
    private String beforePrice;

    public String getBeforePrice()
    {
        return beforePrice;
    }

    public String getNowPrice()
    {
        return nowPrice;
    }

    public void setBeforePrice(String beforePrice)
    {
        this.beforePrice = beforePrice;
    }

    public void setNowPrice(String nowPrice)
    {
        this.nowPrice = nowPrice;
    }

    private String nowPrice;
}
