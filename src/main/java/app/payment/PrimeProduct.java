/*
 * Holds one purchasable store item built from a server product entry, plus the billing library's
 * ProductDetails used to show the local price. fromList maps each server entry through
 * fromProduct, which copies every field once. Afterwards only the selection flag, product id,
 * store price and billing details can change.
 */
package app.payment;

import com.android.billingclient.api.ProductDetails;
import com.renmeto.videochat.app.data.ProductDetailsWrapper;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * gp inapp product
 */

public class PrimeProduct {
	private String productId;
	private String title;
	private String priceUsd;
	private int duration;
	private String discount;
	private String storePrice;
	private int days;
	private int firstCoin;
	private int type;
	private ProductDetails productDetails;
	private boolean selected;

	/**
	 * A null input gives an empty list, never null; entries keep their order.
	 */
	public static List<PrimeProduct> fromList(List<PrimeDetailResponse.Products> primeProducts) {
		List<PrimeProduct> primeProductList = new ArrayList<>();
		if (primeProducts != null) {
			for (PrimeDetailResponse.Products product : primeProducts) {
				primeProductList.add(fromProduct(product));
			}
		}
		return primeProductList;
	}

	public static PrimeProduct fromProduct(PrimeDetailResponse.Products product) {
		PrimeProduct primeProduct = new PrimeProduct();
		primeProduct.productId = product.getProductId();
		primeProduct.title = product.getTitle();
		primeProduct.priceUsd = product.getPriceUsd();
		primeProduct.duration = product.getDuration();
		primeProduct.discount = product.getDiscount();
		primeProduct.storePrice = product.getStorePrice();
		primeProduct.productDetails = product.getProductDetails();
		// Initial selection comes from the server flag; setSelected can change it later.
		primeProduct.selected = product.isIs_select();
		primeProduct.days = product.getDays();
		primeProduct.firstCoin = product.getFirstCoin();
		primeProduct.type = product.getType();
		return primeProduct;
	}

	public int getDays() {
		return days;
	}

	public String getDiscount() {
		return discount;
	}

	public int getDuration() {
		return duration;
	}

	public int getFirstCoin() {
		return firstCoin;
	}

  /**
   * The displayed price comes from the attached ProductDetails through ProductDetailsWrapper, not
   * from priceUsd, so it follows whatever details were set last by fromProduct or
   * setProductDetails.
   */
  public String getPrice() {
    return ProductDetailsWrapper.getWrapperPrice(productDetails);
  }

  public String getPriceUsd() {
    return priceUsd;
  }

  public ProductDetails getProductDetails() {
		return productDetails;
	}

	public String getProductId() {
		return productId;
	}

	public String getStorePrice() {
		return storePrice;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setProductDetails(ProductDetails productDetails) {
		this.productDetails = productDetails;
	}

  public void setProductId(String productId) {
    this.productId = productId;
  }

	/**
	 * The single argument becomes storePrice; the product id is left unchanged.
	 */
	public void setStorePrice(String productId) {
		this.storePrice = productId;
	}

}
