/*
 * Holds one message text and its target, with the charge price and index; the sent flag starts
 * false and is the only field that can change after construction.
 */
package com.raldario.chargesdk;

public class MessageItem {

	private String message = null;
	private String target = null;
	private boolean hasSent;

	// 以下为计费相关信息
	private int price;
	private int index;

	public MessageItem(String message, String target, int price, int index) {
		this.message = message;
		this.target = target;
		this.price = price;
		this.index = index;
		setHasSent(false);
	}

	public String getMessage() {
		return message;
	}

	public String getTarget() {
		return target;
	}

	public int getPrice() {
		return price;
	}

	public boolean isHasSent() {
		return hasSent;
	}

	public void setHasSent(boolean hasSent) {
		this.hasSent = hasSent;
	}

	public int getIndex() {
		return index;
	}

}
