// Stand-in for the in-app billing service, which this build leaves out: the service answers,
// but no purchase is ever made through it.
package billing;

import android.app.Activity;
import android.content.Context;

public class BillingProcessor {

    /** Hears purchases and billing errors. */
    public interface Handler {
        void onProductPurchased(String productId);

        void onBillingError(String productId, String reason);
    }

    /** Whether the billing service answers; a test may set it false. */
    public boolean serviceAvailable = true;

    private final Handler handler;

    public BillingProcessor(Context context, Handler handler) {
        this.handler = handler;
    }

    /** The billing service answers. */
    public boolean c() {
        return serviceAvailable;
    }

    /** Asks to buy productId: the answer is always unpaid. */
    public void a(Activity activity, String productId) {
        if (handler != null) {
            handler.onBillingError(productId, "not purchased");
        }
    }
}
