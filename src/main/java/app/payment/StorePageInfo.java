/*
 * Flattens the server's store page response into description items, PrimeProduct entries and the
 * user's current membership state. fromResponse is the only builder. The state fields keep their
 * defaults (0, false, null) when the response has no current state. purchasable and reclaimed can
 * be changed later through setters.
 */
package app.payment;

import com.renmeto.videochat.app.data.response.PrimeDetailResponse;

import java.util.List;

/**
 * store info
 */
public class StorePageInfo {

	// 描述信息
	private List<PrimeDetailResponse.Description> description;
	// 内购商品列表
	private List<PrimeProduct> products;
	// 到期时间戳
	private long vipEndAt;
	private boolean remindMe;
	private String button;
	private boolean reclaimed;
	private int costType;
	private int amount;
	private boolean purchasable;

	public static StorePageInfo fromResponse(PrimeDetailResponse response) {
		StorePageInfo storePageInfo = new StorePageInfo();
		storePageInfo.description = response.getDescription();
		// The product list is never null, since PrimeProduct.fromList returns an empty list for a
		// missing one; description is passed through as is and may be null.
		storePageInfo.products = PrimeProduct.fromList(response.getProducts());
		if (response.getCurrentState() != null) {
			storePageInfo.vipEndAt = response.getCurrentState().getVipEndAt();
			storePageInfo.remindMe = response.getCurrentState().getRemindMe();
			storePageInfo.button = response.getCurrentState().getButton();
			storePageInfo.reclaimed = response.getCurrentState().getReclaimed();
			storePageInfo.costType = response.getCurrentState().getCostType();
			storePageInfo.amount = response.getCurrentState().getAmount();
		}
		return  storePageInfo;
	}

	public int getAmount() {
		return amount;
	}

	public String getButton() {
		return button;
	}

	public List<PrimeDetailResponse.Description> getDescription() {
		return description;
	}

	public List<PrimeProduct> getProducts() {
		return products;
	}

	public long getVipEndAt() {
		return vipEndAt;
	}

	public boolean isReclaimed() {
		return reclaimed;
	}

	public void setPurchasable(boolean purchasable) {
		this.purchasable = purchasable;
	}

	public void setReclaimed(boolean reclaimed) {
		this.reclaimed = reclaimed;
	}

	/**
	 * amount is not part of this text.
	 */
	@Override
	public String toString() {
		return "StorePageInfo{" +
				"description=" + description +
				", products=" + products +
				", vipEndAt=" + vipEndAt +
				", remindMe=" + remindMe +
				", button='" + button  +
				"', reclaimed=" + reclaimed +
				", costType=" + costType +
				", purchasable=" + purchasable +
				'}';
	}
}
