// Stands in for the store's billing SDK (buy a product, restore purchases); it answers unpaid unless a test calls setPaid.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Billing {
    public interface Listener {
        void onAnswer(HashMap<String, String> result);
    }

    private static boolean paid;

    /** For tests only: makes the following answers paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * A purchase or restore of sku. Answers on the main looper with "success" ("1" only when
     * paid), "sku" and "value".
     */
    public static void request(String sku, String value, final Listener listener) {
        final HashMap<String, String> result = new HashMap<>();
        result.put("success", paid ? "1" : "0");
        result.put("sku", sku);
        result.put("value", value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAnswer(result);
            }
        });
    }
}
