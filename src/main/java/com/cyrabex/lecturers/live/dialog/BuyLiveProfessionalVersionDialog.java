/*
 * Shows a non-cancelable, centered dialog that asks the user to buy a professional version and
 * fills its title, subtitle, image banner and buy link from a JSON config cached in
 * PreferenceStore. Arguments packed by newInstance are read back in onAttach, onCreateView picks
 * the portrait or landscape layout, onViewCreated loads the content and refreshViews pushes it
 * into the views, and onActivityCreated sizes the window. The type argument chooses which config
 * section is used: 0 for the product-sale section, 1 for the tips-card section. Both the close and
 * buy buttons dismiss the dialog, and only the buy button reports the URL to the listener.
 */
package com.cyrabex.lecturers.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.model.protocol.bean.config.LecturerConfigBean;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class BuyLiveProfessionalVersionDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Callback that receives the formatted buy URL when the buy button is pressed.
     */
    public interface OnClickBuyButtonListener {
        void onBuyClick(String buyUrl);
    }

    private Context context;
    /**
     * Read from the arguments in onAttach and used both to choose the layout and to choose the
     * side margin of the window.
     */
    private boolean landscape;

    private int type;

    /**
     * The two values are stored in the arguments Bundle rather than in fields, so onAttach can
     * read them back when the fragment is re-created.
     */
    public static BuyLiveProfessionalVersionDialog newInstance(int type, boolean isLandscape) {
        BuyLiveProfessionalVersionDialog buyLiveProfessionalVersionDialog = new BuyLiveProfessionalVersionDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLandscape", isLandscape);
        bundle.putInt("type", type);
        buyLiveProfessionalVersionDialog.setArguments(bundle);
        // Back press and outside touches do not dismiss the dialog, so the close and buy buttons
        // are the only ways to close it.
        buyLiveProfessionalVersionDialog.setCancelable(false);
        return buyLiveProfessionalVersionDialog;
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.iv_buy_professional_close)
    ImageView ivClose;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.tv_buy_professional_button)
    TextView tvButton;
    @BindView(R.id.tv_buy_professional_title)
    TextView tvBuyProfessionalTitle;
    @BindView(R.id.tv_buy_professional_title_sub)
    TextView tvBuyProfessionalTitleSub;

    /**
     * Left null when no config section matches, in which case refreshViews shows a fixed default
     * title and an empty subtitle.
     */
    private String title;
    private String content;

    /**
     * Kept across view re-creations, so if the stored preference is later missing, the previously
     * parsed value is reused.
     */
    private LecturerConfigBean.ImgAlert imgAlert;
    private ArrayList<BannerImageInfo> bannerList;
    /**
     * Stays null when no section loads, and the buy button then only dismisses the dialog.
     */
    private String buyUrl;
    private OnClickBuyButtonListener onClickBuyButtonListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Without arguments the dialog falls back to portrait and type 0.
        if (getArguments() != null) {
            landscape = getArguments().getBoolean("isLandscape");
            type = getArguments().getInt("type");
        } else {
            landscape = false;
            type = 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(landscape ? R.layout.dialog_buy_live_professional_version_lan : R.layout.dialog_buy_live_professional_version, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cleared on each view creation so that re-creating the view does not append the same
        // images a second time.
        if (bannerList == null) {
            bannerList = new ArrayList<>();
        } else {
            bannerList.clear();
        }

        // A null result skips parsing and leaves imgAlert as it was.
        String appConfigImgAlert = PreferenceStore.getInstance(context).getString(PreferenceStore.appConfigImgAlertName, null);

        if (appConfigImgAlert != null) {
            imgAlert = GsonHelper.getInstance().fromJson(appConfigImgAlert, LecturerConfigBean.ImgAlert.class);
        }
        if (imgAlert != null) {
            // A type other than 0 or 1 loads nothing, which leaves the default title, an empty
            // banner and no buy URL.
            if (type == 0) {
                LecturerConfigBean.ImgAlertDetailInfo productSale = imgAlert.getProductSale();
                if (productSale != null) {
                    title = productSale.getTitle();
                    content = productSale.getContent();

                    List<String> imgUrlList = productSale.getImgUrlList();

                    for (String imgUrl : imgUrlList) {
                        bannerList.add(new BannerImageInfo(imgUrl));
                    }

                    // The section's wcl value is substituted into the format placeholders of
                    // liveStudioIntroUrl.
                    buyUrl = String.format(WebUrls.liveStudioIntroUrl, productSale.getWcl());
                }
            } else if (type == 1){
                LecturerConfigBean.ImgAlertDetailInfo tipsCard = imgAlert.getTipsCard();
                if (tipsCard != null) {
                    title = tipsCard.getTitle();
                    content = tipsCard.getContent();

                    List<String> imgUrlList = tipsCard.getImgUrlList();

                    for (String imgUrl : imgUrlList) {
                        bannerList.add(new BannerImageInfo(imgUrl));
                    }

                    buyUrl = String.format(WebUrls.liveStudioIntroUrl, tipsCard.getWcl());
                }
            }
        }

        // Both clicks are routed to onClick, which tells them apart by view id.
        ivClose.setOnClickListener(this);
        tvButton.setOnClickListener(this);

        refreshViews();
    }

    private void refreshViews() {
        tvBuyProfessionalTitle.setText(title == null ? "开通专业版，即可使用此功能" : title);
        tvBuyProfessionalTitleSub.setText(content == null ? "" : content);

        // Each banner page is inflated from the image layout, and loadImage below fills its
        // ImageView.
        banner.setBannerData(R.layout.dialog_buy_live_professional_version_image, bannerList);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, @Nullable Object model, View view, int position) {
                ImageView image = view.findViewById(R.id.iv_buy_professional_image);

                if (model instanceof BannerImageInfo) {
                    // Models that are not BannerImageInfo are left unloaded, and the images get
                    // rounded corners with a 10 dp radius.
                    ImageLoader.loadRounded(image, (String) ((BannerImageInfo) model).getXBannerUrl(),
                            ScreenUtil.dpToPx(10.0F));
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is only available after the dialog exists, which is why the sizing happens
        // here rather than in onCreateView.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.CENTER);
            int screenWidth = ScreenUtil.getScreenWidth(getContext());
            // The side margin is 78 dp per side in landscape and 30 dp in portrait. For example,
            // if dpToPx(30) returns 90 on a 1080 px wide screen, the dialog is 1080 - 180 = 900 px
            // wide.
            int dialogWidth = landscape ? screenWidth - ScreenUtil.dpToPx(78.0F) * 2 : screenWidth - ScreenUtil.dpToPx(30.0F) * 2;
            getDialog().getWindow().setLayout(dialogWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_buy_professional_close:
                dismiss();
                break;
            case R.id.tv_buy_professional_button:
                // A listener that is not set, or an empty URL, is skipped, but the dialog is still
                // dismissed.
                if (onClickBuyButtonListener != null && !TextUtils.isEmpty(buyUrl)) {
                    onClickBuyButtonListener.onBuyClick(buyUrl);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    // 图片广告位对象
    private static class BannerImageInfo extends SimpleBannerInfo {

        /**
         * Returned as the banner model's URL and cast to String when the image is loaded.
         */
        private String url;

        BannerImageInfo(String url) {
            this.url = url;
        }

        @Override
        public Object getXBannerUrl() {
            return url;
        }
    }

    /**
     * May be set before or after the dialog is shown, because the listener is only read when the
     * buy button is clicked.
     */
    public void setOnClickBuyButtonListener(OnClickBuyButtonListener onClickBuyButtonListener) {
        this.onClickBuyButtonListener = onClickBuyButtonListener;
    }
}
