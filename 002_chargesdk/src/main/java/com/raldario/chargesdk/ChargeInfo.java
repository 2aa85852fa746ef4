/*
 * Mutable holder for one charge item's type, price, content, target, operator, downward, keywords
 * and reply values; nothing here validates or interprets them.
 */
package com.raldario.chargesdk;

public class ChargeInfo {

	private int type = 0;
	private int price = 0;
	private String content = null;
	private String target = null;
	private int operator = 0;
	private String downward = null;
	private String keywords = null;
	private String reply = null;

	/**
	 * Each argument goes through its public setter, so a subclass overriding a setter also runs
	 * during construction.
	 */
	public ChargeInfo(int type, int price, String content, String target,
			int operator, String downward, String keywords, String reply) {
		setType(type);
		setPrice(price);
		setContent(content);
		setTarget(target);
		setOperator(operator);
		setDownward(downward);
		setKeywords(keywords);
		setReply(reply);
	}

	public String getDownward() {
		return downward;
	}

	public void setDownward(String downward) {
		this.downward = downward;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public int getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
