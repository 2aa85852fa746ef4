package mm.purchasesdk.core.protocol;

/** Stand-in for the MM billing SDK's copyright request. */
public class CopyrightRequest extends Request {
}
