/*
 * Shows the VIP store as a dialog-style activity and switches its layout as page info arrives.
 * onCreate reads the intent extras, creates the presenter and shows a loading dialog. Page info
 * then reaches applyVipInfo through showPurchaseResult, and applyVipInfo fills the banner and
 * product list and picks one of three layouts: a member view with a coin-reclaim button, a
 * free-trial offer, or the plain product list. Reclaim taps go to presenter.restorePurchases, and
 * the result comes back through showRestoreSuccess or showRestoreError. A free-trial purchase runs
 * through PrimeManager, and success reapplies the stored vipInfo. The fields vipInfo, coinsClaimed
 * and loadingDialog are shared across these paths.
 */
package com.renmeto.videochat.app.mvp.vipstore;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import app.analytics.ColorResUtil;
import app.analytics.EventTracker;
import app.callback.ActionCallback;
import app.callback.FetchCallback;
import app.callback.UserCallback;
import app.config.SessionManager;
import com.renmeto.videochat.app.data.BackendStoreParamsBean;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.ProductDetailsWrapper;
import com.renmeto.videochat.app.data.VIPDescription;
import com.renmeto.videochat.app.data.request.FreeTrail;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import app.payment.PrimeProduct;
import app.payment.PurchaseRequest;
import app.payment.StorePageInfo;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ClickDebouncer;
import app.util.MainThread;
import app.util.Navigator;
import app.util.PrefsManager;
import app.util.ProgressDialogFactory;
import app.util.ResourceUtils;
import com.renmeto.videochat.app.view.CustomTitleView;
import app.vip.PillIndicatorDrawable;
import app.vip.VipPresenter;
import app.vip.VipPresenterImpl;
import app.vip.VipView;
import com.renmeto.videochat.databinding.ActRenmetoDialogVipStoreLayoutBinding;
import event.EmptyState;
import com.renmeto.videochat.lite.R;
import payment.googleplay.GooglePlayPurchaseHelper;
import prime.PrimeManager;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;

import org.greenrobot.eventbus.EventBus;

import app.util.DimenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DialogVIPStoreActivity extends BaseTwoPInviteActivity implements VipView {

    private static final Logger LOG = LoggerFactory.getLogger(DialogVIPStoreActivity.class);

    /**
     * Set in onCreate through setPresenter; onStart, onDestroy and the reclaim click all call into
     * it.
     */
    private VipPresenter presenter;

    //vip相关
    private VIPDesBannerAdapter bannerAdapter;
    /**
     * Created on the first showProducts call and reused after that.
     */
    private PrimeProductAdapter productAdapter;
    /**
     * Set false in onResume and true in onSaveInstanceState.
     */
    private boolean isActive;
    /**
     * Last page info applied; showGemCount reapplies it, so it must be set before a purchase
     * succeeds.
     */
    private StorePageInfo vipInfo;
    /**
     * Filled only on the member path and used in the reclaim-success message.
     */
    private int coinAmount;
    /**
     * Created and shown in onCreate; applyVipInfo, showGemCount, showPurchaseError and onDestroy
     * dismiss it.
     */
    private Dialog loadingDialog;
    private ActRenmetoDialogVipStoreLayoutBinding binding;
    /**
     * Intent extra used for the page-show analytics and passed into the purchase request.
     */
    private String sourceType;
    /**
     * Banner key to jump to on load; null or "normal" means no jump.
     */
    private String anchorKey;
    /**
     * Emptied and set to null in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * True once the coin reward counts as claimed; it decides whether a reclaim tap only re-greys
     * the button or restores purchases.
     */
    private boolean coinsClaimed;
    /**
     * 20 * 1000 gives 20000 milliseconds, that is 20 seconds.
     */
    private long dismissDelayMs = 20 * 1000;
    /**
     * Replaced in onCreate by the intent extra, which is null when that extra is absent.
     */
    private String backendStoreResource = "";

    /**
     * Builds the whole page from one info object, in this order: banner, product list, dismissal
     * of the loading dialog, then one of three layouts chosen by membership and the free-trial
     * flag.
     */
    private void applyVipInfo(StorePageInfo vipInfo) {
        this.vipInfo = vipInfo;
        setupBanner(toVipDescriptions(vipInfo.getDescription()));
        boolean showVipUI = PrimeManager.getInstance().isPrime();
        boolean showProductUI = PrimeManager.getInstance().isPurchaseAvailable();
        // Only an explicit Boolean.TRUE counts as claimed; null and FALSE both give false.
        coinsClaimed = Boolean.TRUE.equals(vipInfo.isReclaimed());

        // The product list is filled whenever purchases are available, even if the member branch
        // below then hides it.
        if (showProductUI) {
            List<PrimeProduct> products = vipInfo.getProducts();
            if (null != products) {
                showProducts(vipInfo.getButton(), products);
            }
        }
        // Relies on onCreate having created the dialog before any info arrives.
        loadingDialog.dismiss();

        if (showVipUI) {
            if (null != freeTailView) {
                freeTailView.setVisibility(View.GONE);
            }
            binding.title.setTitleText(ResourceUtils.getStringById(R.string.vip_store_vip_title));
            binding.closeText.setText(ResourceUtils.getStringById(R.string.string_close));
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                }
            });

            binding.productList.setVisibility(View.GONE);
            binding.vipContainer.setVisibility(View.VISIBLE);
            coinAmount = vipInfo.getAmount();
            binding.unReclaimCountText.setText(String.valueOf(coinAmount));
            // an explicit "not reclaimed" flag marks a free trial
            Boolean reclaimed = vipInfo.isReclaimed();
            // Worked cases: reclaimed null gives no trial and unclaimed, so the button is enabled;
            // TRUE gives claimed; FALSE gives a trial, hides the reclaim row and marks the coins
            // as claimed.
            boolean isFreeTrial = reclaimed != null && !reclaimed;
            if (isFreeTrial) {
                binding.vipTitleText.setText(ResourceUtils.getStringById(R.string.vip_free_trial_title));
                binding.vipDescText.setText(ResourceUtils.getStringById(R.string.vip_free_trial_body));
                binding.reclaimLayout.setVisibility(View.GONE);
            } else {
                binding.vipTitleText.setText(ResourceUtils.getStringById(R.string.vip_banner_des_coin));
                binding.vipDescText.setText(ResourceUtils.getStringById(R.string.vip_page_des));
            }

            if (coinsClaimed || isFreeTrial) {
                markCoinsClaimed();
            } else {
                enableClaimButton();
            }
        } else {
            // isFreeTail comes from the intent, so a non-member sees the trial offer only when the
            // caller asked for it.
            if (isFreeTail) {
                binding.title.setTitleText(ResourceUtils.getStringById(R.string.vip_free_trial_title));
                binding.closeText.setText(ResourceUtils.getStringById(R.string.string_no_thanks));
                binding.productList.setVisibility(View.GONE);
                binding.vipContainer.setVisibility(View.GONE);

                showFreeTrial();
            } else {
                binding.title.setTitleText(ResourceUtils.getStringById(R.string.vip_store_no_vip_title));
                binding.closeText.setText(ResourceUtils.getStringById(R.string.string_no_thanks));
                binding.productList.setVisibility(View.VISIBLE);
                binding.vipContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The layout manager and adapter are attached only once; later calls just replace the product
     * data.
     */
    private void showProducts(String buttonText, List<PrimeProduct> products) {
        if (null == productAdapter) {
            productAdapter = new PrimeProductAdapter();
            binding.productList.setLayoutManager(new LinearLayoutManager(this));
            binding.productList.setAdapter(productAdapter);
            binding.productList.setNestedScrollingEnabled(false);
        }
        productAdapter.setProducts(products);
        binding.productList.setVisibility(View.VISIBLE);
    }

    /**
     * Stops auto-play by raising the play delay to Integer.MAX_VALUE and pausing, then jumps to
     * the first description whose key matches anchorKey; needs bannerAdapter, which setupBanner
     * creates before calling here.
     */
    private void scrollToAnchor(VIPDescription[] descriptions) {
        RollPagerView pager = binding.descriptionPager;
        if (pager == null || pager.getViewPager() == null || descriptions == null || anchorKey == null || anchorKey.equals("normal"))
            return;
        LOG.debug("keepSamePos");
        pager.setPlayDelay(Integer.MAX_VALUE);
        pager.pause();
        for (int i = 0; i < descriptions.length; i++) {
            if (descriptions[i].getKey().equals(anchorKey)) {
                // stay in the current loop round and jump to the anchor item
                int pagerIndex = pager.getViewPager().getCurrentItem();
                // The pager loops, so the current item is moved back to the start of its loop
                // round before the anchor offset is added. Example: real count 4, current item 10,
                // offset 10 % 4 = 2, round start 8, anchor at i = 1, so the new item is 9.
                int indexPos = pagerIndex % bannerAdapter.getRealCount();
                pagerIndex -= indexPos;
                pager.getViewPager().setCurrentItem(pagerIndex + i);
                break;
            }
        }
    }

    /**
     * Shows the failure bar only while the activity is still valid, since it runs after a delay.
     */
    private void showPayFailed() {
        if (!Navigator.isActivityInvalid(DialogVIPStoreActivity.this)) {
            showCommonTopBar(0, getString(R.string.store_pay_failed), 5000);
        }
    }

    /**
     * Acts only when a free-trial bean came with the intent; the product carries just that bean's
     * id, and the backend params are sent as JSON with from, recharge_reason "vip" and store_type
     * "vip_page".
     */
    private void onPurchaseClick(View view) {
        Tracker.onClick(view);
        if (freeTrail != null) {
            PrimeProduct product = new PrimeProduct();
            product.setProductId(freeTrail.getProductId());

            BackendStoreParamsBean backendStoreParamsBean = new BackendStoreParamsBean();
            backendStoreParamsBean.setFrom(backendStoreResource);
            backendStoreParamsBean.setRecharge_reason("vip");
            backendStoreParamsBean.setStore_type("vip_page");
            String params = new Gson().toJson(backendStoreParamsBean);
            LOG.debug("StartStoreActivityUtils params : {}", params);

            PurchaseRequest purchaseRequest = new PurchaseRequest(product, sourceType, "", params);
            // A failure goes to showPurchaseError and a success to showGemCount, which redraws the
            // page.
            PrimeManager.getInstance().launchPurchaseFlow(this, purchaseRequest, new ActionCallback() {
                @Override
                public void onError(String error) {
                    showPurchaseError("", "");
                }

                @Override
                public void onSuccess() {
                    showGemCount("");
                }
            });
        }
    }

    /**
     * Inflated from its ViewStub once and kept, because after inflation the stub is no longer in
     * the view tree to be found again.
     */
    private View freeTailView = null;
    private boolean isFreeTail = false;
    /**
     * Read from the intent only when isFreeTail is true; otherwise it stays null and purchase
     * clicks do nothing.
     */
    private FreeTrail freeTrail = null;
    /**
     * Dismisses the loading dialog if one exists.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (loadingDialog == null) {
                return;
            }
            loadingDialog.dismiss();
        }
    };

    /**
     * Ignores taps before the presenter exists and repeated taps caught by ClickDebouncer; if the
     * coins are already claimed it only re-greys the button, otherwise it asks the presenter to
     * restore purchases.
     */
    private void onReclaimClick(View view) {
        Tracker.onClick(view);
        if (presenter == null) {
            return;
        }
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        if (coinsClaimed) {
            markCoinsClaimed();
        } else {
            presenter.restorePurchases();
        }
    }

    /**
     * Disables and greys the reclaim row at half opacity and swaps in the reclaimed-coins icon;
     * enableClaimButton reverses the view changes.
     */
    private void markCoinsClaimed() {
        coinsClaimed = true;
        binding.reclaimLayout.setClickable(false);
        binding.reclaimLayout.setAlpha(0.5f);
        binding.countIcon.setImageResource(R.drawable.icon_coins_reclaimed_40);
    }

    /**
     * The price is filled in later by the asynchronous loadProductPrice; the day count and tips
     * are set only when a trial bean exists, but the confirm listener is set in every case.
     */
    private void showFreeTrial() {
        if (freeTailView == null) {
            freeTailView = ((ViewStub) findViewById(R.id.stub_freeTail)).inflate();
        }

        if (null != freeTrail) {
            loadProductPrice(freeTrail.getProductId());

            ((AppCompatTextView) freeTailView.findViewById(R.id.tv_vipTime))
                    .setText(ColorResUtil.formatString(R.string.string_days, freeTrail.getFreeTrialDay()));

            ((AppCompatTextView) freeTailView.findViewById(R.id.tv_vipTips))
                    .setText(ColorResUtil.formatString(R.string.alert_free_trial, freeTrail.getFreeTrialDay()));
        }

        freeTailView.findViewById(R.id.tv_confirmBtn).setOnClickListener(view -> onPurchaseClick(view));
    }

    /**
     * Copies title, image and key into a new array of the same length. A null list returns null
     * and an empty list gives an empty array without a selection call.
     */
    private VIPDescription[] toVipDescriptions(List<PrimeDetailResponse.Description> descriptions) {
        if (descriptions == null) return null;
        VIPDescription[] ret = new VIPDescription[descriptions.size()];
        for (int i = 0; i < descriptions.size(); i++) {
            VIPDescription description = new VIPDescription();
            PrimeDetailResponse.Description des = descriptions.get(i);
            description.setTitle(des.getTitle());
            description.setImage(des.getImage());
            description.setKey(des.getKey());
            ret[i] = description;
        }
        if (ret.length > 0) {
            onBannerSelected(ret[0]);
        }
        return ret;
    }

    /**
     * Runs after a purchase succeeds. applyVipInfo redraws the page first, then the claim button
     * is re-enabled and coinsClaimed reset, overriding what applyVipInfo chose; vipInfo must
     * already be set.
     */
    @Override
    public void showGemCount(String gemCount) {
        LOG.debug("onVipPurchaseSuccess()");
        showCommonTopBar(0, getString(R.string.vip_congrats_tips), 5000);
        applyVipInfo(vipInfo);
        enableClaimButton();
        coinsClaimed = false;
        loadingDialog.dismiss();
    }

    @Override
    public void showUser(OldUser user) {

    }

    @Override
    public void showRestoreSuccess() {
        // The message uses coinAmount, which only the member path of applyVipInfo fills in.
        showCommonTopBar(0, ResourceUtils.getFormattedString(R.string.vip_claim_coin_tips, coinAmount), 5000);
        markCoinsClaimed();
    }

    @Override
    public void showRestoreError() {
        enableClaimButton();
    }

    /**
     * The failure bar is posted 100 ms later through showPayFailed, while the loading dialog is
     * dismissed at once.
     */
    @Override
    public void showPurchaseError(String error, String productId) {
        MainThread.postDelayed(this::showPayFailed, 100L);
        loadingDialog.dismiss();
    }

    /**
     * Changes only the views; coinsClaimed is left as it was.
     */
    private void enableClaimButton() {
        binding.reclaimLayout.setClickable(true);
        binding.reclaimLayout.setAlpha(1.0f);
        binding.countIcon.setImageResource(R.drawable.icon_coin_40);
    }

    @Override
    public void showPurchaseResult(StorePageInfo info) {
        // A null result is ignored, so the loading dialog stays up until another result or
        // onDestroy.
        if (info == null) {
            return;
        }
        applyVipInfo(info);
    }

    private void onBannerSelected(VIPDescription description) {

    }

    /**
     * The adapter and page listener are created on the first call only. The listener keeps the
     * array passed on that first call, while later calls hand new arrays to the adapter and then
     * try the anchor jump.
     */
    public void setupBanner(final VIPDescription[] descriptions) {
        if (bannerAdapter == null) {
            RollPagerView pager = binding.descriptionPager;
            bannerAdapter = new VIPDesBannerAdapter(this, pager);
            pager.setAdapter(bannerAdapter);
            pager.setHintView(new PillIndicatorDrawable(this, Color.parseColor("#ffffff"),
                    Color.parseColor("#80FFFFFF")));
            pager.setHintPadding(0, 0, 0, DimenUtils.dpToPx(12.0F));
            pager.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Maps the looping position to a description and clamps it. Example: position
                    // 7 with real count 3 gives 1; an index past the array end becomes the last
                    // entry, and a negative one becomes 0.
                    int index = position % bannerAdapter.getRealCount();
                    index = index >= descriptions.length ? descriptions.length - 1 : index;
                    index = index < 0 ? 0 : index;
                    onBannerSelected(descriptions[index]);
                }
            });
        }
        bannerAdapter.setDescriptions(descriptions);
        scrollToAnchor(descriptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must be set as content before the presenter starts, because presenter
        // results write into binding views.
        super.onCreate(savedInstanceState);
        binding = ActRenmetoDialogVipStoreLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setPresenter(new VipPresenterImpl(this));
        presenter.onCreate();

        sourceType = getIntent().getStringExtra("SOURCE_TYPE");
        anchorKey = getIntent().getStringExtra("ANCHOR_KEY");
        backendStoreResource = getIntent().getStringExtra("BACKEND_STORE_RESOURCE");
        LOG.debug("enter anchorKey:{}", anchorKey);
        isFreeTail = getIntent().getBooleanExtra("IS_FREE_TAIL", false);
        if (isFreeTail) {
            // The trial bean is read only when the flag is set, so freeTrail is non-null only in
            // trial mode.
            freeTrail = getIntent().getParcelableExtra("FREE_TAIL_BEAN");
        }

        // Page-show analytics fire only for a non-empty source; the trial popup and the store page
        // log different events.
        if (!TextUtils.isEmpty(sourceType)) {
            LOG.debug("enter vip source:{}", sourceType);
            if (isFreeTail) {
                EventTracker.trackEvent("FREE_TRIAL_POPUP", "source", sourceType);
            } else {
                AnalyticsTracker.getInstance().logEventWithParam(
                        "VIP_PAGE_SHOW",
                        "from",
                        sourceType);
                AnalyticsEventLogger.getInstance().trackEventWithParam(
                        "VIP_PAGE_SHOW",
                        "from",
                        sourceType);
            }
        }
        // Stores the entry time in epoch milliseconds under "LAST_ENTER_VIP_STORE".
        PrefsManager.getInstance().putLong("LAST_ENTER_VIP_STORE", System.currentTimeMillis());
        binding.title.setOnNavigationListener(new CustomTitleView.NavigationListener.NavigationListenerAdapter() {
            @Override
            public void onLeftClick() {
                DialogVIPStoreActivity.this.onBackPressed();
            }
        });
        binding.container.setPadding(DimenUtils.dpToPx(8.0F), DimenUtils.dpToPx(30.0F), DimenUtils.dpToPx(8.0F), DimenUtils.dpToPx(30.0F));
        loadingDialog = ProgressDialogFactory.getInstance().createProgressDialog(this);
        // The dialog stays up until page info, a purchase result or destruction dismisses it.
        loadingDialog.show();
        binding.reclaimLayout.setOnClickListener(this::onReclaimClick);
        binding.closeText.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void onDestroy() {
        // Posts an EmptyState event on the default EventBus before the presenter is torn down.
        EventBus.getDefault().post(new EmptyState());
        presenter.onDestroy();
        // Removes every pending callback before the handler reference is dropped.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish, so it applies to the close of this
        // activity.
        overridePendingTransition(R.anim.exit_stop_original_place, R.anim.slide_out_to_bottom_200);
    }

    @Override
    protected void onResume() {
        // isActive goes back to false each time the activity resumes.
        isActive = false;
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        isActive = true;
        super.onSaveInstanceState(outState);
    }

    public void setPresenter(VipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    /**
     * Queries store products for the given id and indexes them by product id; with duplicate ids
     * the later entry wins. On a match the price is shown struck through; on error or no match the
     * price view is left as it was. Needs freeTailView, which showFreeTrial inflates before
     * calling here.
     */
    private void loadProductPrice(String productId) {
        GooglePlayPurchaseHelper.getInstance().queryProducts(true, new FetchCallback<List<ProductDetailsWrapper>>() {
            @Override
            public void onFetched(List<ProductDetailsWrapper> products) {
                Map<String, ProductDetailsWrapper> productsMap = new HashMap<>();
                for (ProductDetailsWrapper productDetailsWrapper : products) {
                    productsMap.put(productDetailsWrapper.getProductId(), productDetailsWrapper);
                }
                ProductDetailsWrapper productDetailsWrapper = productsMap.get(productId);
                if (productDetailsWrapper != null) {
                    TextView priceText = freeTailView.findViewById(R.id.tv_price);
                    priceText.setText(productDetailsWrapper.getPrice());
                    priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    priceText.getPaint().setAntiAlias(true);
                }
            }

            @Override
            public void onError(String error) {

            }
        }, productId);
    }

    /**
     * Closes through finish, so the slide-out animation plays.
     */
    private void onCloseClick(View view) {
        Tracker.onClick(view);
        DialogVIPStoreActivity.this.finish();
    }
}
