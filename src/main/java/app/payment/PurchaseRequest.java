/*
 * Wraps a chosen PrimeProduct together with where the purchase started, extra purchase parameters
 * and a JSON string of backend parameters. It serves them to the Google Play purchase flow through
 * PurchaseInfo. Price and billing details are read through the product, with empty or null
 * fallbacks when the product is null.
 */
package app.payment;

import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.renmeto.videochat.app.data.BackendStoreParamsBean;
import com.google.gson.Gson;

import payment.googleplay.PurchaseInfo;

public class PurchaseRequest implements PurchaseInfo {

	// used to load product detail
	private PrimeProduct product;
	// 商品来源
	private String enterSource;
	// 商品购买额外参数
	private String extraInfo;
	// 商品购买后台上报数据
	private String backendStoreParams;


	public PurchaseRequest(
			PrimeProduct product,
			String enterSource,
			String extraInfo,
			String backendStoreParams) {
		this.product = product;
		this.enterSource = enterSource;
		this.extraInfo = extraInfo;
		this.backendStoreParams = backendStoreParams;
	}

	/**
	 * Parses the USD price string; an empty or non-numeric price, such as the empty string from a
	 * null product, yields 0.
	 */
	public double getPriceValue() {
		try {
			return Double.parseDouble(getPrice());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public String getConvId() {
		// Reads convo_id from the backend JSON; empty or unparsable JSON gives an empty string.
		if (!TextUtils.isEmpty(backendStoreParams)) {
			try {
				BackendStoreParamsBean backendStoreParamsBean = new Gson().fromJson(backendStoreParams, BackendStoreParamsBean.class);
				return backendStoreParamsBean.getConvo_id();
			} catch (Exception e) {
				return "";
			}
		} else {
			return "";
		}
	}

	public String getPrice() {
		if (product != null) {
			return product.getPriceUsd();
		} else {
			return "";
		}
	}

	public String getExtraInfo() {
		return extraInfo;
	}


	public PrimeProduct getProduct() {
		return product;
	}

	@Override
	public String getProductId() {
		return product.getProductId();
	}

	public ProductDetails getBillingDetails() {
		if (product != null) {
			return product.getProductDetails();
		} else {
			return null;
		}
	}

	@Override
	public String getBackendStoreSourceParams() {
		return backendStoreParams;
	}


	@Override
	public String getEnterSource() {
		return enterSource;
	}

	@Override
	public String getOrderId() {
		return "";
	}
}
