/*
 * Carries the address, uid and page of a request as plain fields with getters and setters, and a
 * toString that single-quotes both strings.
 */
package com.dorvator.fc.model.request;

/**
 * 请求单元
 * 
 */
public class RequestData {

	private String address;
	private String uid;
	private int page;

	public String getAddress() {
		return address;
	}

	public int getPage() {
		return page;
	}

	public String getUid() {
		return uid;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "RequestData{" +
				"address='" + address + '\'' +
				", uid='" + uid + '\'' +
				", page=" + page +
				'}';
	}
}
