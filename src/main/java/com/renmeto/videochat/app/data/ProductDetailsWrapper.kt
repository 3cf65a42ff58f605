/*
 * Wraps a Google Play Billing ProductDetails and flattens it into plain strings and numbers that
 * never return null. Every getter reads the current productDetails through the companion helpers,
 * which fall back to "", "--" or 0. For subscriptions, the helpers choose a pricing phase by how
 * many phases the first offer has. constructOriginJson snapshots those getters into
 * OriginJsonObject and serializes it with Gson. Parcelable support carries only a marker int, not
 * the wrapped details.
 */
package com.renmeto.videochat.app.data

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.ProductDetails
import com.google.gson.annotations.SerializedName
import app.util.GsonUtils

/**
 * 手动包装一层 Google Play Billing 库查询后的商品数据
 */
class ProductDetailsWrapper() : Parcelable {

    /**
     * Stays null until a caller sets it; while null, every derived property returns its fallback
     * value.
     */
    var productDetails: ProductDetails? = null

    val type: String
        get() = productDetails?.productType ?: ""

    val title: String
        get() = productDetails?.title ?: ""

    val name: String
        get() = productDetails?.name ?: ""

    val description: String
        get() = productDetails?.description ?: ""

    val productId: String
        get() = getWrapperProductId(productDetails)

    val price: String
        get() = getWrapperPrice(productDetails)

    val priceAmountMicros: Long
        get() = getWrapperPriceAmount(productDetails)

    val priceCurrencyCode: String
        get() = getWrapperPriceCurrencyCode(productDetails)

    /**
     * Creates a fresh OriginJsonObject on each call, so the JSON reflects whatever productDetails
     * holds at that moment.
     */
    fun constructOriginJson(): String {
        val originJsonObject = OriginJsonObject()
        return GsonUtils.toJson(originJsonObject)
    }

    /**
     * Each field copies the outer getter once, when the object is constructed; the SerializedName
     * values become the JSON keys.
     */
    inner class OriginJsonObject {

        /**
         * 手动拼装谷歌商品信息 JSON 字符串的模版
         */
        @SerializedName(value = "productId")
        var productId = this@ProductDetailsWrapper.productId

        @SerializedName(value = "type")
        var type = this@ProductDetailsWrapper.type

        @SerializedName(value = "title")
        var title = this@ProductDetailsWrapper.title

        @SerializedName(value = "name")
        var name = this@ProductDetailsWrapper.name

        @SerializedName(value = "description")
        var description = this@ProductDetailsWrapper.description

        @SerializedName(value = "price")
        var price = this@ProductDetailsWrapper.price

        @SerializedName(value = "price_amount_micros")
        var priceAmountMicros = this@ProductDetailsWrapper.priceAmountMicros

        @SerializedName(value = "price_currency_code")
        var priceCurrencyCode = this@ProductDetailsWrapper.priceCurrencyCode
    }

    /**
     * Only one int is written and productDetails is not, so a wrapper rebuilt through CREATOR has
     * null productDetails and fallback values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmStatic
        fun getWrapperProductId(wrapper: ProductDetailsWrapper?): String {
            if (wrapper == null) {
                return ""
            }
            return getWrapperProductId(wrapper.productDetails)
        }

        @JvmStatic
        fun getWrapperProductId(details: ProductDetails?): String {
            return details?.productId ?: ""
        }

        @JvmStatic
        fun getWrapperPrice(wrapper: ProductDetailsWrapper?): String {
            if (wrapper == null) {
                return "--"
            }
            return getWrapperPrice(wrapper.productDetails)
        }

        @JvmStatic
        fun getWrapperPrice(details: ProductDetails?): String {
            var priceStr = "--"
            if (null == details) {
                return priceStr
            }
            if (details.subscriptionOfferDetails != null) {
                val subPrice = details.subscriptionOfferDetails!![0]
                val offerSize = subPrice?.pricingPhases?.pricingPhaseList?.size ?: 0
                priceStr = if (offerSize > 1) {
                    details.subscriptionOfferDetails!![0]?.pricingPhases?.pricingPhaseList?.get(offerSize - 1)?.formattedPrice ?: priceStr
                } else {
                    details.subscriptionOfferDetails!![0]?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: priceStr
                }
            } else if (details.oneTimePurchaseOfferDetails != null) {
                priceStr = details.oneTimePurchaseOfferDetails!!.formattedPrice
            }
            return priceStr
        }

        /**
         * 获取订阅类型商品的折扣价
         */
        @JvmStatic
        fun getSubscriptionDiscountPrice(details: ProductDetails?): String {
            var priceStr = ""
            if (null == details) {
                return priceStr
            }
            if (details.subscriptionOfferDetails != null) {
                val subPrice = details.subscriptionOfferDetails!![0]
                val offerSize = subPrice?.pricingPhases?.pricingPhaseList?.size ?: 0
                //如果偏移大于一，视作存在折扣费用
                if (offerSize > 1) {
                    priceStr = details.subscriptionOfferDetails!![0]?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: priceStr
                }
            }
            return priceStr
        }

        @JvmStatic
        fun getWrapperPriceAmount(details: ProductDetails?): Long {
            var priceAmount: Long = 0
            if (null == details) {
                return priceAmount
            }
            if (details.subscriptionOfferDetails != null) {
                val subPrice = details.subscriptionOfferDetails!![0]
                val offerSize = subPrice?.pricingPhases?.pricingPhaseList?.size ?: 0
                priceAmount = if (offerSize > 1) {
                    details.subscriptionOfferDetails!![0]?.pricingPhases?.pricingPhaseList?.get(offerSize - 1)?.priceAmountMicros ?: priceAmount
                } else {
                    details.subscriptionOfferDetails!![0]?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros ?: priceAmount
                }
            } else if (details.oneTimePurchaseOfferDetails != null) {
                priceAmount = details.oneTimePurchaseOfferDetails!!.priceAmountMicros
            }
            return priceAmount
        }


        @JvmStatic
        fun getWrapperPriceCurrencyCode(details: ProductDetails?): String {
            var priceCurrencyCode = "--"
            if (null == details) {
                return priceCurrencyCode
            }
            if (details.oneTimePurchaseOfferDetails != null) {
                priceCurrencyCode = details.oneTimePurchaseOfferDetails!!.priceCurrencyCode
            } else if (details.subscriptionOfferDetails != null) {
                priceCurrencyCode = details.subscriptionOfferDetails!![0]?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode ?: priceCurrencyCode
            }
            return priceCurrencyCode
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductDetailsWrapper> {
            override fun createFromParcel(parcel: Parcel): ProductDetailsWrapper {
                parcel.readInt()
                return ProductDetailsWrapper()
            }

            override fun newArray(size: Int): Array<ProductDetailsWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

}
