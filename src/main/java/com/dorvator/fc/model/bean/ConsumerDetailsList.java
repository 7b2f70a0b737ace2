/*
 * Holds one pay record read from JSON. Gson fills the private fields directly because there are no
 * setters, and a field missing from the JSON stays 0 or null. toString is only for logging.
 */
package com.dorvator.fc.model.bean;

/**
 * Pay record: type 1 is money in, 2 money out; payPrice is the amount.
 */
public class ConsumerDetailsList {
    public int getType() {
        return type;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public String getName() {
        return name;
    }

    public String getStrDate() {
        return strDate;
    }

    @Override
    public String toString() {
        return "ConsumerDetailsList{" +
                "type=" + type +
                ", payPrice=" + payPrice +
                ", name='" + name + '\'' +
                ", strDate='" + strDate + '\'' +
                '}';
    }

    private int type;
    private double payPrice;
    private String name;
    /**
     * The date is kept as text exactly as sent.
     */
    private String strDate;
}
