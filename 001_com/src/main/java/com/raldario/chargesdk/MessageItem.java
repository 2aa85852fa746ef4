/*
 * Holds one message to send: its text, target, price and index, plus a hasSent flag that starts
 * false and is the only field that can change after construction.
 */
package com.raldario.chargesdk;

public class MessageItem {
	private String message= null;
	private String target = null;
	private int price = 0;
	private int index = 0;
	private boolean hasSent = false;
	
	public MessageItem(String message, String target, int price, int index){
		this.message = message;
		this.target = target;
		this.price = price;
		this.index = index;
		setHasSent(false);
	}
	public int getIndex() {
		return index;
	}

	public String getMessage() {
		return message;
	}
	public int getPrice() {
		return price;
	}
	public String getTarget() {
		return target;
	}

	public boolean isHasSent() {
		return hasSent;
	}

	public void setHasSent(boolean hasSent) {
		this.hasSent = hasSent;
	}	
}
