/*
 * Mutable holder for the VIP subscription page: product id, price strings, descriptions, gem
 * total, country and region values, trial flags and product lists. Values are filled through
 * setters and printed by toString, and the setters keep the references they receive without
 * copying or validating them.
 */
package app.vip;

import com.renmeto.videochat.app.data.FreePopProduct;
import com.renmeto.videochat.app.data.VIPDescription;
import com.renmeto.videochat.app.data.response.VIPDetailsResponse;

import java.util.Arrays;
import java.util.List;

public class VipSubsInfo {
	private String productId;
	private String price;
	private VIPDescription[] descriptions;
	private int totalGems;
	private String headerText;
	private String[] countryList;
	private String currentRegion;
	private String dollarPrice;
	private boolean hasFreeTrial;
	private boolean canFreeTrial;
	private String primeDiscount;
	private String productDes;
	private String buttonBuy;
	private boolean showFreePop;
	private FreePopProduct freePopProduct;
	/**
	 * Printed through the list's own toString, so the output depends on the element type.
	 */
	private List<VIPDetailsResponse.Product> multiProducts;
	private String storePrimeProductId;
	private String storePrimeProductPrice;

	@Override
	public String toString() {
		// Labels some fields in snake_case and names the type VIPSubsInfo. Arrays go through
		// Arrays.toString so their contents show, while a null array or field prints as null.
		return "VIPSubsInfo{" +
				"product_id='" + productId + '\'' +
				", price='" + price + '\'' +
				", descriptions=" + Arrays.toString(descriptions) +
				", total_gems=" + totalGems +
				", header_text='" + headerText + '\'' +
				", country_list=" + Arrays.toString(countryList) +
				", current_region='" + currentRegion + '\'' +
				", dollarPrice='" + dollarPrice + '\'' +
				", hasFreeTrial=" + hasFreeTrial +
				", canFreeTrial=" + canFreeTrial +
				", primeDiscount='" + primeDiscount + '\'' +
				", product_des='" + productDes + '\'' +
				", button_buy='" + buttonBuy + '\'' +
				", showFreePop=" + showFreePop +
				", freePopProduct=" + freePopProduct +
				", multiProducts=" + multiProducts +
				", storePrimeProductId='" + storePrimeProductId + '\'' +
				", storePrimeProductPrice='" + storePrimeProductPrice + '\'' +
				'}';
	}

	public void setButtonBuy(String buttonBuy) {
		this.buttonBuy = buttonBuy;
	}

	public void setCanFreeTrial(boolean canFreeTrial) {
		this.canFreeTrial = canFreeTrial;
	}

	public void setCountryList(String[] countryList) {
		// The caller's array is kept as it is, so later changes to it show up in toString.
		this.countryList = countryList;
	}

	public void setCurrentRegion(String currentRegion) {
		this.currentRegion = currentRegion;
	}

	public void setDescriptions(VIPDescription[] descriptions) {
		this.descriptions = descriptions;
	}

	public void setDollarPrice(String dollarPrice) {
		this.dollarPrice = dollarPrice;
	}

	public void setFreePopProduct(FreePopProduct freePopProduct) {
		this.freePopProduct = freePopProduct;
	}

	public void setHasFreeTrial(boolean hasFreeTrial) {
		this.hasFreeTrial = hasFreeTrial;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public void setMultiProducts(List<VIPDetailsResponse.Product> multiProducts) {
		// The same holds for the list: it is kept, not copied.
		this.multiProducts = multiProducts;
	}

	public void setPrimeDiscount(String primeDiscount) {
		this.primeDiscount = primeDiscount;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
	}

	/**
	 * The snake_case parameter name matches the label that toString uses for this field.
	 */
	public void setProductId(String product_id) {
		this.productId = product_id;
	}

	public void setShowFreePop(boolean showFreePop) {
		this.showFreePop = showFreePop;
	}

	public void setStorePrimeProductId(String storePrimeProductId) {
		this.storePrimeProductId = storePrimeProductId;
	}

	/**
	 * As in setProductId, the snake_case parameter mirrors the toString label total_gems.
	 */
	public void setTotalGems(int total_gems) {
		this.totalGems = total_gems;
	}
}
