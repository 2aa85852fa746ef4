/*
 * Mutable holder for one charge option: type, price and operator as ints, and content, target,
 * downward, keywords and reply as strings. The constructor sets all eight fields through their
 * setters, which store values unchecked, so any string may be null and every field can be changed
 * later.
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
	 * Three arguments are ints and five are Strings, so swapping two Strings compiles silently;
	 * keep the order in step with the fields.
	 */
	public ChargeInfo(int type, int price, String content, String target,
			int operator, String downward, String keywords, String reply) {
		super();
		setType(type);
		setPrice(price);
		setContent(content);
		setTarget(target);
		setOperator(operator);
		setDownward(downward);
		setKeywords(keywords);
		setReply(reply);
	}

	public String getContent() {
		return content;
	}

	public String getDownward() {
		return downward;
	}

	public String getKeywords() {
		return keywords;
	}

	public int getOperator() {
		return operator;
	}

	public int getPrice() {
		return price;
	}

	public String getReply() {
		return reply;
	}

	public String getTarget() {
		return target;
	}

	public int getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDownward(String downward) {
		this.downward = downward;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setType(int type) {
		this.type = type;
	}

}
