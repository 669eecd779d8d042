// Stand-in for Google Play Billing (com.android.billingclient): there is no Play store here, so nothing is paid unless a test sets a purchase.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    final String productId;

    private BillingFlowParams(String productId) {
        this.productId = productId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }

    public static final class Builder {
        private String productId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            if (list != null && !list.isEmpty() && list.get(0).productDetails != null) productId = list.get(0).productDetails.getProductId();
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            productId = skuDetails.getSku();
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productId);
        }
    }
}
