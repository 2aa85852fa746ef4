/*
 * Callback for a charge's outcome, reporting payment type, amount and order number for failure,
 * success or cancellation.
 */
package com.raldario.chargesdk;

public interface ChargeListener {

	 void chargeFailed(int paytype, int money, String orderno);
	 void chargeSuccess(int paytype, int money, String orderno);
	 void chargeCancle(int paytype, int money, String orderno);

}
