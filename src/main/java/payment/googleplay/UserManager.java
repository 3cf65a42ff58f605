package payment.googleplay;

import android.text.TextUtils;

import app.util.GsonUtils;
import app.util.PrefsManager;

import com.renmeto.videochat.app.data.TransactionBill;

/**
 * The purchases started with the backend and not yet consumed, one per product, kept across
 * restarts so a purchase finished later can still be sent to the backend.
 */
public class UserManager {

    private static final String KEY = "TRANSACTION_BILL_";

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The bill for the product, or null when there is none or it is too old. */
    public TransactionBill getTransactionBill(String productId) {
        String json = PrefsManager.getInstance().getString(KEY + productId);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        TransactionBill bill = GsonUtils.fromJson(json, TransactionBill.class);
        return bill == null || bill.isOverdue() ? null : bill;
    }

    public void saveTransactionBill(TransactionBill bill) {
        PrefsManager.getInstance().putString(KEY + bill.getProductId(), GsonUtils.toJson(bill));
    }

    public void onConsumed(String productId) {
        PrefsManager.getInstance().remove(KEY + productId);
    }
}
