/*
 * Builds string maps describing payment steps and sends each event to three sinks:
 * AnalyticsTracker, AnalyticsEventLogger and AnalyticsManager, the last also getting the price as
 * a number. Two static timestamps link request and success events: logPayRequest stamps
 * orderRequestTime for logPaySucceedBackend, and logPayRequestSuccess stamps vipRequestTime for
 * logVipPaySucceedBackend, so each request call must come before its success call for the duration
 * to mean anything. PayInfo-based methods add optional room type, extra and filter entries, while
 * PurchaseRequest-based methods add an optional "from" field.
 */
package app.util;

import android.text.TextUtils;

import com.renmeto.videochat.app.data.PayInfo;

import java.util.HashMap;
import java.util.Map;

import app.payment.PurchaseRequest;

public class PayAnalytics {

  /**
   * Records an order request and stamps orderRequestTime; "preset_talent" is added only when the
   * page source is "discovery".
   */
  public static void logPayRequest(String orderType, String result, PayInfo payInfo) {
    orderRequestTime = System.currentTimeMillis();
    Map<String, String> map = new HashMap<>();
    map.put("convo_id", payInfo.getConvId());
    map.put("item", orderType);
    map.put("result", result);
    map.put("source", payInfo.getPageSource());
    if ("discovery".equals(payInfo.getPageSource())) {
      map.put("preset_talent", String.valueOf(payInfo.isFg()));
    }
    map.put("value", String.valueOf(payInfo.getDollarPrice()));
    if (payInfo.getRoomType() != null) {
      map.put("room_type", payInfo.getRoomType());
    }
    // Extra entries are copied after the fixed keys, so an extra key such as "value" or "source"
    // replaces the value set above.
    if (payInfo.getExtraMap() != null && !payInfo.getExtraMap().isEmpty()) {
      map.putAll(payInfo.getExtraMap());
    }
    addFilterParams(map, payInfo.getFilterMap());
    AnalyticsTracker.getInstance().logEventWithMap("PAY_REQUEST_ORDER", map);
    AnalyticsEventLogger.getInstance().trackEventOnly("PAY_REQUEST_ORDER", map);
    AnalyticsManager.getInstance()
        .trackEventWithValue("PAY_REQUEST_ORDER", map, "value",
            payInfo.getDollarPrice());
  }

  /**
   * Epoch milliseconds of the latest logPayRequest call, shared by every caller in the process;
   * stays 0 until the first call.
   */
  private static long orderRequestTime;

  public static void logPaySucceedBackend(PayInfo payInfo, String payTime) {
    Map<String, String> map = new HashMap<>();
    map.put("item", payInfo.getProductId());
    map.put("convo_id", payInfo.getConvId());
    map.put("pay_time", payTime);
    map.put("source", payInfo.getPageSource());
    // Whole seconds since the last logPayRequest, truncated by long division: a request at 1000 ms
    // and success at 65500 ms gives 64500 / 1000 = 64. With no prior request the base is 0, so the
    // figure becomes seconds since the epoch.
    map.put("duration", String.valueOf((System.currentTimeMillis() - orderRequestTime) / 1000));
    //预设显示
    if ("discovery".equals(payInfo.getPageSource())) {
      map.put("preset_talent", String.valueOf(payInfo.isFg()));
    }
    map.put("value", String.valueOf(payInfo.getDollarPrice()));
    if (payInfo.getRoomType() != null) {
      map.put("room_type", payInfo.getRoomType());
    }
    // Marks this success as a general purchase, as opposed to the "vip" category set by
    // logVipPaySucceedBackend.
    map.put("item_category", "general");
    if (payInfo.getExtraMap() != null && !payInfo.getExtraMap().isEmpty()) {
      map.putAll(payInfo.getExtraMap());
    }
    addFilterParams(map, payInfo.getFilterMap());

    AnalyticsTracker.getInstance().logEventWithMap("PAY_SUCCEED_BACKEND", map);
    AnalyticsEventLogger.getInstance().trackEventOnly("PAY_SUCCEED_BACKEND", map);
    AnalyticsManager.getInstance().trackEventWithValue("PAY_SUCCEED_BACKEND", map,
        "value", payInfo.getDollarPrice());
  }

  /**
   * Logs a backend-confirmed VIP purchase; its duration is measured in whole seconds from
   * vipRequestTime, which logPayRequestSuccess sets.
   */
  public static void logVipPaySucceedBackend(PurchaseRequest request) {
    Map<String, String> map = new HashMap<>();
    map.put("convo_id", request.getConvId());
    map.put("item", request.getProduct().getProductId());
    map.put("source", request.getEnterSource());
    map.put("duration",
        String.valueOf((System.currentTimeMillis() - vipRequestTime) / 1000));
    // The string form of the price goes into the map, while the numeric getPriceValue is passed to
    // AnalyticsManager below.
    map.put("value", request.getPrice());
    if (!TextUtils.isEmpty(request.getExtraInfo())) {
      map.put("from", request.getExtraInfo());
    }
    map.put("item_category", "vip");
    AnalyticsTracker.getInstance().logEventWithMap("PAY_SUCCEED_BACKEND", map);
    AnalyticsEventLogger.getInstance().trackEventOnly("PAY_SUCCEED_BACKEND", map);
    AnalyticsManager.getInstance().trackEventWithValue("PAY_SUCCEED_BACKEND", map,
        "value", request.getPriceValue());
  }

  /**
   * Logs a successful VIP order request under the same event name as logPayRequest and stamps
   * vipRequestTime for the later success event.
   */
  public static void logPayRequestSuccess(PurchaseRequest request) {
    vipRequestTime = System.currentTimeMillis();
    Map<String, String> map = new HashMap<>();
    map.put("convo_id", request.getConvId());
    map.put("item", request.getProduct().getProductId());
    map.put("result", "success");
    map.put("source", request.getEnterSource());
    if (!TextUtils.isEmpty(request.getExtraInfo())) {
      map.put("from", request.getExtraInfo());
    }
    map.put("value", request.getPrice());
    AnalyticsTracker.getInstance().logEventWithMap("PAY_REQUEST_ORDER", map);
    AnalyticsEventLogger.getInstance().trackEventOnly("PAY_REQUEST_ORDER", map);
    AnalyticsManager.getInstance().trackEventWithValue("PAY_REQUEST_ORDER", map,
        "value", request.getPriceValue());
  }

  /**
   * Epoch milliseconds of the latest logPayRequestSuccess call; 0 before the first one.
   */
  private static long vipRequestTime;

  /**
   * Logs a store-side success for a PayInfo purchase with the same optional fields as
   * logPayRequest but no "result" or "duration".
   */
  public static void logStorePaySucceed(PayInfo payInfo) {
    Map<String, String> map = new HashMap<>();
    map.put("item", payInfo.getProductId());
    map.put("convo_id", payInfo.getConvId());
    map.put("source", payInfo.getPageSource());
    //预设显示
    if ("discovery".equals(payInfo.getPageSource())) {
      map.put("preset_talent", String.valueOf(payInfo.isFg()));
    }
    map.put("value", String.valueOf(payInfo.getDollarPrice()));
    if (payInfo.getRoomType() != null) {
      map.put("room_type", payInfo.getRoomType());
    }
    if (payInfo.getExtraMap() != null && !payInfo.getExtraMap().isEmpty()) {
      map.putAll(payInfo.getExtraMap());
    }
    addFilterParams(map, payInfo.getFilterMap());

    AnalyticsTracker.getInstance().logEventWithMap("PAY_SUCCEED_STORE", map);
    AnalyticsEventLogger.getInstance().trackEventOnly("PAY_SUCCEED_STORE", map);
    AnalyticsManager.getInstance().trackEventWithValue("PAY_SUCCEED_STORE", map,
        "value", payInfo.getDollarPrice());
  }

  /**
   * Store-side success for a PurchaseRequest; unlike logVipPaySucceedBackend it adds no duration
   * or item_category.
   */
  public static void logStorePaySucceedDirect(PurchaseRequest request) {
    Map<String, String> map = new HashMap<>();
    map.put("convo_id", request.getConvId());
    map.put("item", request.getProduct().getProductId());
    map.put("source", request.getEnterSource());
    map.put("value", request.getPrice());
    if (!TextUtils.isEmpty(request.getExtraInfo())) {
      map.put("from", request.getExtraInfo());
    }
    AnalyticsTracker.getInstance().logEventWithMap("PAY_SUCCEED_STORE", map);
    AnalyticsEventLogger.getInstance().trackEventOnly("PAY_SUCCEED_STORE", map);
    AnalyticsManager.getInstance().trackEventWithValue("PAY_SUCCEED_STORE", map,
        "value", request.getPriceValue());
  }


  /**
   * Sets "filter" to "true" or "false" by whether a filter map exists, then copies its entries; an
   * empty non-null map still yields "true", and a filter entry keyed "filter" or any earlier key
   * overwrites that value.
   */
  private static void addFilterParams(Map<String, String> map, Map<String, String> filterMap) {
    if (filterMap == null) {
      map.put("filter", "false");
    } else {
      map.put("filter", "true");
      map.putAll(filterMap);
    }
  }
}
