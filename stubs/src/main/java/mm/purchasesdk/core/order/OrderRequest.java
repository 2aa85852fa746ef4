package mm.purchasesdk.core.order;

import mm.purchasesdk.core.protocol.Request;

/** Stand-in for the MM billing SDK's order request. */
public class OrderRequest extends Request {
}
