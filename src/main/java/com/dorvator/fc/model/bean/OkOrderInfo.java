/*
 * Holds one order line: cartId, stuId, a type code, itemName, buyCount, price, buyPrice and
 * creDate. Values are stored as set; nothing computes buyPrice from price and buyCount or checks
 * them against each other.
 */
package com.dorvator.fc.model.bean;

public class OkOrderInfo
{
	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public void setBuyPrice(double buyPrice) {
		this.buyPrice = buyPrice;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public void setCreDate(String creDate) {
		this.creDate = creDate;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStuId(int stuId) {
		this.stuId = stuId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBuyCount() {

		return buyCount;
	}

	public double getBuyPrice() {
		return buyPrice;
	}

	public String getCartId() {
		return cartId;
	}

	public String getCreDate() {
		return creDate;
	}

	public String getItemName() {
		return itemName;
	}

	public double getPrice() {
		return price;
	}

	public int getStuId() {
		return stuId;
	}

	public int getType() {
		return type;
	}

	/**
	 * Declared apart from the other fields; its position has no effect, and toString lists cartId
	 * first.
	 */
	private String cartId;

	@Override
	public String toString() {
		return "OkOrderInfo{" +
				"cartId='" + cartId + '\'' +
				", stuId=" + stuId +
				", type=" + type +
				", itemName='" + itemName + '\'' +
				", buyCount=" + buyCount +
				", price=" + price +
				", buyPrice=" + buyPrice +
				", creDate='" + creDate + '\'' +
				'}';
	}

	private int stuId;
	private int type;
	private String itemName;
	private int buyCount;
	/**
	 * price and buyPrice are doubles, so sums of them can carry binary rounding error; for
	 * example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double price;
	private double buyPrice;
	private String creDate;
}
