/*
 * Runs the membership store screen. onCreate wires a VipPresenterImpl to this view, reads the
 * launch extras and shows a loading dialog, and the presenter answers through the VipView
 * callbacks. showPurchaseResult picks one of two layouts from PrimeManager.isPrime: the non-member
 * layout with the description banner and product grid, or the member layout with the equity list
 * and a login-coin countdown. Picking a product sets the banner period, and the buy button
 * purchases the picked product. Purchase, restore and countdown steps show the shared loading
 * dialog, and the render and error callbacks dismiss it.
 */
package com.renmeto.videochat.app.mvp.vipstore;

import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.VIPDescription;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.databinding.ActRenmetoVipStoreLayoutBinding;
import com.renmeto.videochat.lite.R;
import com.gyf.immersionbar.ImmersionBar;
import com.jude.rollviewpager.RollPagerView;

import app.analytics.EventTracker;
import com.renmeto.videochat.app.CCApplication;
import app.payment.PrimeProduct;
import app.payment.StorePageInfo;
import prime.PrimeManager;
import app.util.ClickDebouncer;
import app.util.PrefsManager;
import app.util.ProgressDialogFactory;
import app.util.ResourceUtils;
import app.util.TimeUtils;
import app.vip.PillIndicatorDrawable;
import app.vip.VipPresenter;
import app.vip.VipPresenterImpl;
import app.vip.VipView;

import event.EmptyState;

import app.util.DimenUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VIPStoreActivity extends BaseTwoPInviteActivity implements VipView {
    private ActRenmetoVipStoreLayoutBinding binding;
    private static final Logger LOGGER = LoggerFactory.getLogger(VIPStoreActivity.class);
    private Handler handler = new Handler();
    /**
     * How long a purchase may keep the loading dialog up before dismissDialogTask hides it: 20 000
     * ms.
     */
    private long timeoutMillis = 20000;
    private VipPresenter presenter;
    private VIPDesBannerAdapter bannerAdapter;
    private PrimeProductAdapter productAdapter;
    /**
     * Last page info rendered; purchase falls back to its first product.
     */
    private StorePageInfo detail;
    private Dialog loadingDialog;
    private boolean stateSaved;
    private String sourceType;
    private String anchorKey;
    private String backendStoreResource;
    private PrimeEquityAdapter equityAdapter;
    private CountDownTimer countDownTimer = null;
    /**
     * Row of the "login_coin" entry in the equity list, found in renderEquityDetail and read by
     * the countdown ticks; -1 means not found.
     */
    private int loginCoinPosition = -1;

    /**
     * The adapter, 3-column grid and selection listener are set up on the first call only; later
     * calls just replace the product list. The listener hands the chosen product's type straight
     * to the banner as its period.
     */
    private void updateProducts(List<PrimeProduct> details) {
        if (productAdapter == null) {
            productAdapter = new PrimeProductAdapter();
            binding.rvMultiProductList.setLayoutManager(new GridLayoutManager(this, 3));
            binding.rvMultiProductList.setAdapter(productAdapter);
            productAdapter.setListener(new PrimeProductAdapter.ItemSelectListener() {
                @Override
                public void onItemSelected(int type) {
                    if (bannerAdapter != null) {
                        bannerAdapter.setPeriod(type);
                    }
                }
            });
            binding.rvMultiProductList.setNestedScrollingEnabled(false);
        }
        productAdapter.setProducts(details);

    }

    private void renderDetail(StorePageInfo detail) {
        this.detail = detail;
        binding.llNotVip.setVisibility(View.VISIBLE);
        binding.llVipContainer.setVisibility(View.GONE);
        binding.llMyCoins.setVisibility(View.GONE);
        // The banner is built first so bannerAdapter exists for the period loop below.
        setupBanner(toVipDescriptions(detail.getDescription()));
        if (bannerAdapter != null) {
            List<PrimeProduct> products = detail.getProducts();
            // Each product flagged selected sets the period, so with several flags the last one
            // wins; the product list must be non-null here.
            for (PrimeProduct product : products) {
                if (product.isSelected()) {
                    bannerAdapter.setPeriod(product.getType());
                }
            }
        }

        // The grid is built only when purchasing is available; otherwise productAdapter stays null
        // and purchaseSelected does nothing.
        if (PrimeManager.getInstance().isPurchaseAvailable()) {
            if (detail.getProducts() != null) {
                updateProducts(detail.getProducts());
            }
        }
        // Closes the loader shown in onCreate or by a restore or countdown refresh.
        loadingDialog.dismiss();
    }

    /**
     * Copies each response description field by field into a VIPDescription, keeping order; a null
     * list gives null, which the banner shows as zero pages.
     */
    private VIPDescription[] toVipDescriptions(List<PrimeDetailResponse.Description> description) {
        if (description == null) {
            return null;
        }
        VIPDescription[] vipDes = new VIPDescription[description.size()];
        for (int i = 0; i < description.size(); i++) {
            VIPDescription vip = new VIPDescription();
            PrimeDetailResponse.Description des = description.get(i);
            vip.setTitle(des.getTitle());
            vip.setImage(des.getImage());
            vip.setContent(des.getContent());
            vip.setWeekTitle(des.getWeekTitle());
            vip.setWeekContent(des.getWeekContent());
            vip.setMonthContent(des.getMonthContent());
            vip.setMonthTitle(des.getMonthTitle());
            vip.setQuarterTitle(des.getQuarterTitle());
            vip.setQuarterContent(des.getQuarterContent());
            vip.setKey(des.getKey());
            vip.setImageSmall(des.getImageSmall());
            vipDes[i] = vip;
        }
        return vipDes;
    }

    @Override
    public void showUser(OldUser user) {
        // The title depends on VIP status; a gender of "M" shows the boy icon, and any other
        // value, null included, shows the girl icon.
        binding.tvPageTitle.setText(ResourceUtils.getStringById(user.getIsVip() ? R.string.vip_store_vip_title : R.string.vip_store_no_vip_title));
        Glide.with(this).load(user.getMiniAvatar()).apply(new RequestOptions().circleCrop()).into(binding.ivIsVipAvater);
        binding.tvUserName.setText(user.getFirstName());
        binding.ivUserSex.setImageResource("M".equals(user.getGender()) ? R.drawable.icon_sex_boy : R.drawable.icon_sex_girl);
        binding.tvVipUserCoins.setText(String.valueOf(user.getMoney()));
    }

    @Override
    public void showGemCount(String count) {
        LOGGER.debug("onVipPurchaseSuccess()");
        loadingDialog.dismiss();
        // Success dialog showing the gem count; closing it only dismisses it.
        final VipSubStateDialog dialog = VipSubStateDialog.Companion.newInstance(true, count, "");
        dialog.setOnCloseListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                dialog.dismiss();
                return null;
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    public void setPresenter(VipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPurchaseResult(StorePageInfo info) {
        // A null info is ignored; otherwise PrimeManager's current membership state, not anything
        // in info, decides which layout renders.
        if (info == null) return;
        if (PrimeManager.getInstance().isPrime()) {
            renderEquityDetail(info);
        } else {
            renderDetail(info);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish so it replaces the default
        // transition.
        overridePendingTransition(R.anim.exit_stop_original_place, R.anim.slide_out_to_bottom_200);
    }

    @Override
    public void showRestoreSuccess() {
        // The loader shows again while membership refreshes, until one of this class's dismiss
        // paths runs.
        loadingDialog.show();
        PrimeManager.getInstance().refresh();
    }

    @Override
    public void showRestoreError() {
        loadingDialog.dismiss();
    }

    @Override
    public void showPurchaseError(String title, String message) {
        loadingDialog.dismiss();
        // The failure dialog's close action retries the currently picked product before
        // dismissing.
        final VipSubStateDialog dialog = VipSubStateDialog.Companion.newInstance(false, title, message);
        dialog.setOnCloseListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                purchaseSelected();
                dialog.dismiss();
                return null;
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    public void purchaseSelected() {
        if (productAdapter != null) {
            if (productAdapter.getSelectedProduct() != null) {
                purchase(productAdapter.getSelectedProduct());
            }
        }
    }

    public void purchase(PrimeProduct product) {
        // With no product given, the first product of the last page info is used; if none is
        // available, null goes to the presenter.
        if (product == null && detail != null && detail.getProducts() != null) {
            product = detail.getProducts().get(0);
        }
        loadingDialog.show();
        // Schedules the fallback dismissal so the loader is hidden if no result arrives within the
        // timeout; onDestroy removes any pending one.
        handler.postDelayed(dismissDialogTask, timeoutMillis);
        presenter.startPurchase(sourceType, product, backendStoreResource);
    }

    private Runnable dismissDialogTask = new Runnable() {
        @Override
        public void run() {
            if (loadingDialog == null) return;
            loadingDialog.dismiss();
        }
    };

    /**
     * The banner view is configured on the first call only; a later call just swaps the
     * descriptions.
     */
    public void setupBanner(VIPDescription[] descriptions) {
        int currentIndex = -1;
        if (bannerAdapter == null) {
            RollPagerView mRollPagerView = binding.viewpagerVipDescription;
            bannerAdapter = new VIPDesBannerAdapter(this, mRollPagerView);
            mRollPagerView.setAdapter(bannerAdapter);
            mRollPagerView.setHintView(new PillIndicatorDrawable(this, Color.parseColor("#ffffff"), Color.parseColor("#1AFFFFFF")));
            mRollPagerView.setPlayDelay(5000);
            int right = DimenUtils.dpToPx(12f);
            mRollPagerView.setHintPadding(0, 0, 0, right);
            // The anchor lookup also runs only on that first call, and a null anchor or "normal"
            // skips it. For example, anchorKey "coin" with keys ["badge", "coin"] gives index 1.
            if (anchorKey != null && descriptions != null && descriptions.length > 0 && !anchorKey.equals("normal")) {
                for (int i = 0; i < descriptions.length; i++) {
                    if (descriptions[i].getKey().equals(anchorKey)) {
                        currentIndex = i;
                        break;
                    }
                }
            }
        }
        // Pages are set before setCurrentItem so the target index exists.
        bannerAdapter.setDescriptions(descriptions);
        if (currentIndex != -1) {
            binding.viewpagerVipDescription.getViewPager().setCurrentItem(currentIndex);
        }
    }

    public void renderEquityDetail(StorePageInfo detail) {
        this.detail = detail;
        binding.llMyCoins.setVisibility(View.VISIBLE);
        binding.llNotVip.setVisibility(View.GONE);
        binding.llVipContainer.setVisibility(View.VISIBLE);
        if (equityAdapter == null) {
            equityAdapter = new PrimeEquityAdapter();
            // Tapping an equity entry restores purchases with the loader shown; double taps and a
            // missing presenter are ignored.
            equityAdapter.setOnEquityClickListener(new PrimeEquityAdapter.OnEquityClickListener() {
                @Override
                public void onEquityClick(PrimeDetailResponse.Description item) {
                    if (presenter == null) return;
                    if (ClickDebouncer.isDoubleClick()) return;
                    loadingDialog.show();
                    presenter.restorePurchases();
                }
            });
            binding.subRecyclerView.setAdapter(equityAdapter);
        }
        //判断是否已经领取
        equityAdapter.setShowClaim(!detail.isReclaimed());
        equityAdapter.setDescriptions(detail.getDescription());
        // The countdown starts only after the reward is claimed; the first "login_coin" entry
        // supplies both its row and its end time in server seconds.
        if (detail.isReclaimed()) {
            for (int i = 0; i < detail.getDescription().size(); i++) {
                if (detail.getDescription().get(i).getKey().equals("login_coin")) {
                    loginCoinPosition = i;
                    //时间戳
                    long time = detail.getDescription().get(i).getDownTime();
                    startCountDown(time);
                    break;
                }
            }
        }
        loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActRenmetoVipStoreLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this).statusBarColor(R.color.black15).init();
        setPresenter(new VipPresenterImpl(this));
        presenter.onCreate();
        // ANCHOR_KEY picks the banner's first page, and sourceType and backendStoreResource are
        // later passed to every purchase; each may be null.
        sourceType = getIntent().getStringExtra("SOURCE_TYPE");
        anchorKey = getIntent().getStringExtra("ANCHOR_KEY");
        backendStoreResource = getIntent().getStringExtra("BACKEND_STORE_RESOURCE");
        if (!TextUtils.isEmpty(sourceType)) {
            LOGGER.debug("enter vip source:{}", sourceType);
            // The page-show event is logged only when a source was given.
            EventTracker.logEvent("VIP_PAGE_SHOW", "from", sourceType, "is_membership_period", String.valueOf(PrimeManager.getInstance().isPrime()));
        }
        PrefsManager.getInstance().putLong("LAST_ENTER_VIP_STORE", TimeUtils.getServerTime());
        loadingDialog = ProgressDialogFactory.getInstance().createProgressDialog(this);
        // The loader stays up until a render or error callback dismisses it.
        loadingDialog.show();
        ViewGroup.LayoutParams btnLayoutParams = binding.flContinueToBuy.getLayoutParams();
        // the buy button keeps a 166:25 width-to-height ratio
        int h = (CCApplication.getInstance().getResources().getDisplayMetrics().widthPixels - DimenUtils.dpToPx(28f)) * 25 / 166;
        // For example, a width of 1080 px with dpToPx(28f) at 84 gives (1080 - 84) * 25 / 166 =
        // 150 px.
        btnLayoutParams.height = h;
        binding.flContinueToBuy.setLayoutParams(btnLayoutParams);
        binding.ivLeave.setOnClickListener(v-> {
            onLeaveClick(v);
        });
        binding.flContinueToBuy.setOnClickListener(v -> {
            onPurchaseClick(v);
        });
    }

    @Override
    protected void onDestroy() {
        // An EmptyState event is posted on the default EventBus as the screen is torn down.
        EventBus.getDefault().post(new EmptyState());

        presenter.onDestroy();

        // Timer and handler callbacks are stopped so neither touches the dialog or views after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        handler.removeCallbacksAndMessages(null);
        handler = null;

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // stateSaved is cleared here and set in onSaveInstanceState, so it is true only between a
        // save and the next resume.
        stateSaved = false;
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    public void startCountDown(long endTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // endTime is in server Unix seconds, so count is the remaining seconds and is multiplied
        // by 1000 for the timer. For example, an end 1000 s ahead gives a 1 000 000 ms timer; an
        // end already passed gives count ≤ 0, and CountDownTimer then calls onFinish at once.
        long count = endTime - TimeUtils.getServerUnixSeconds();
        LOGGER.debug("updateTimes : endTime - {} , currentTime - {} , count - {} ，formatTime:{}", endTime, TimeUtils.getServerUnixSeconds(), count, TimeUtils.formatDurationHms(count / 1000));
        countDownTimer = new CountDownTimer(count * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label updates only while the login-coin row is laid out; a row off screen
                // keeps its text until a later tick finds it.
                if (loginCoinPosition > -1 && equityAdapter != null
                        && binding.subRecyclerView != null
                        && binding.subRecyclerView.getLayoutManager() != null
                        && binding.subRecyclerView.getLayoutManager().findViewByPosition(loginCoinPosition) != null
                        && binding.subRecyclerView.getLayoutManager().findViewByPosition(loginCoinPosition).findViewById(R.id.tv_coins_times) != null
                ) {
                    TextView tvCountDown = binding.subRecyclerView.getLayoutManager().findViewByPosition(loginCoinPosition).findViewById(R.id.tv_coins_times);
                    tvCountDown.setText(TimeUtils.formatDurationHms(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the loader shows and membership refreshes.
                loadingDialog.show();
                PrimeManager.getInstance().refresh();
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    private void onLeaveClick(View v) {
        Tracker.onClick(v);
        // The leave button acts like the back key.
        onBackPressed();
    }

    private void onPurchaseClick(View v) {
        Tracker.onClick(v);
        // The buy button purchases the product the grid has selected.
        purchaseSelected();
    }


}
