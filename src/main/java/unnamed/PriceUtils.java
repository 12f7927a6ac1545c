package unnamed;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;

import java.util.Currency;
import java.util.List;

/**
 * Prices and discounts of the purchase sheet's plans, from the product details BillingManager
 * holds. Plan codes as in the sheet: 5 week, 1 month, 2 six months, 3 twelve months.
 */
public final class PriceUtils {
    private PriceUtils() {
    }

    /** The recurring price of the subscription's base plan, or null when the store gave none. */
    public static ProductDetails.PricingPhase getSubsPriceDetails(Activity activity, String productId, String tag) {
        ProductDetails details = (ProductDetails) BillingManager.getInstance().productDetailsMap.get(productId);
        if (details != null && details.getSubscriptionOfferDetails() != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
                List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
                if (offer.getOfferId() == null && !phases.isEmpty()) {
                    return phases.get(phases.size() - 1);
                }
            }
        }
        if (details != null) {
            AppUtils2.recordPurchaseFailure(activity, tag + "> getSubsPriceDetails() \n > Product Id:" + productId + "\n > Product Details:" + details + "\n ");
        }
        return null;
    }

    public static String priceOrDefault(String defaultPrice, String formattedPrice) {
        return formattedPrice != null && !formattedPrice.isEmpty() ? formattedPrice : defaultPrice;
    }

    public static String getCurrencySymbol(ProductDetails.PricingPhase phase, String defaultSymbol) {
        try {
            return Currency.getInstance(phase.getPriceCurrencyCode()).getSymbol();
        } catch (IllegalArgumentException | NullPointerException e) {
            return defaultSymbol;
        }
    }

    /** Percent saved by offerPriceMicros against baselineMicros; 0 when there is no saving. */
    public static int getDiscountPercent(long baselineMicros, long offerPriceMicros) {
        if (baselineMicros <= 0 || offerPriceMicros >= baselineMicros) {
            return 0;
        }
        return (int) ((baselineMicros - offerPriceMicros) * 100 / baselineMicros);
    }

    /** Discount of plan planCode against buying the plan smallPlanCode for the same length. */
    public static int getPlanDiscount(int smallPlanCode, int planCode, long smallestPriceMicros, long priceMicros) {
        return getDiscountPercent((long) (smallestPriceMicros * (weeks(planCode) / weeks(smallPlanCode))), priceMicros);
    }

    // Plan length in weeks: 4.34524 weeks in an average month, 52.1429 in a year.
    private static double weeks(int planCode) {
        switch (planCode) {
            case 1:
                return 4.34524;
            case 2:
                return 26.07145;
            case 3:
                return 52.1429;
            default:
                return 1.0;
        }
    }
}
