// Stand-in for Google Play's billing service (IInAppBillingService), which anjlab's
// BillingProcessor binds to: it answers unpaid. It lists the subscription (price, currency, a
// trial), owns no purchase and refuses every purchase request, so the library reports a billing
// error. Only markBought, called by a test itself, records a bought subscription.
package devicehost;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlayBillingStandIn extends IInAppBillingService.Stub {
    private static final int RESULT_OK = 0;
    private static final int RESULT_ERROR = 6;

    private final String subscriptionId;
    private final ArrayList<String> ownedIds = new ArrayList<>();
    private final ArrayList<String> ownedData = new ArrayList<>();

    public PlayBillingStandIn(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /** For a test's own call only: records the subscription as bought. */
    public void markBought() throws JSONException {
        ownedIds.add(subscriptionId);
        ownedData.add(new JSONObject().put("productId", subscriptionId).put("orderId", "test-order")
                .put("purchaseToken", "test-token").put("purchaseState", 0).put("autoRenewing", true).toString());
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Every API version and billing type is accepted here, whereas Play answers an error code
        // for versions it does not support.
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        if ("subs".equals(type) && skus.getStringArrayList("ITEM_ID_LIST").contains(subscriptionId)) {
            try {
                details.add(new JSONObject().put("productId", subscriptionId).put("type", "subs")
                        .put("title", "Premium").put("description", "All content, no ads")
                        .put("price", "1.99 €").put("price_amount_micros", 1990000)
                        .put("price_currency_code", "EUR").put("subscriptionPeriod", "P1W")
                        .put("freeTrialPeriod", "P3D").toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle answer = result(RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        return result(RESULT_ERROR);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
        Bundle answer = result(RESULT_OK);
        boolean subs = "subs".equals(type);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", subs ? ownedIds : new ArrayList<String>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", subs ? ownedData : new ArrayList<String>());
        // The signature list stays empty even when purchases are owned, while Play returns one
        // signature for each entry of the data list.
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String token) {
        return RESULT_ERROR;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String payload) {
        return result(RESULT_ERROR);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extras) {
        return result(RESULT_ERROR);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String token, Bundle extras) {
        // History here is just the current purchases, whereas Play's history also lists consumed
        // and expired ones.
        return getPurchases(apiVersion, packageName, type, token);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extras) {
        return RESULT_OK;
    }

    private static Bundle result(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
