/*
 * Callbacks for a charge's outcome (success, failure or cancel), each given the item index, price
 * and order id.
 */
package com.raldario.chargesdk;

public interface ChargeListener {
	public void chargeSuccess(int index, int price, String orderId);

	public void chargeFailed(int index, int price, String orderId);

	public void chargeCancle(int index, int price, String orderId);
}
