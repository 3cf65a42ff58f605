/*
 * Read-only string accessors describing one purchase, including order and product ids.
 */
package payment.googleplay;

public interface PurchaseInfo {
  public String getEnterSource();
  public String getConvId();
  public String getOrderId();
  String getProductId();
  String getBackendStoreSourceParams();

}
