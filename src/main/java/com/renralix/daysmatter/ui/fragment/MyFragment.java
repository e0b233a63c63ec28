/*
 * Drives the "My" tab: a profile and VIP header, tool shortcuts, settings rows, a
 * review-for-no-ads entry and two feed ad slots. onCreateView binds the views, wires the clicks,
 * registers with EventBus and starts the ads. onResume uses flags stored in SPUtils to hide the ad
 * areas and the review entry. When the user is logged in, it chains getUserInfo into vipStatus to
 * fill the header. Tapping the review entry sets isJumpMarketComment; when the user comes back,
 * onResume or onActivityResult calls marketCommentCallback, which may call sceneSave, and
 * MyHandler brings its result back to sceneSaveSuccess or sceneSaveError.
 */
package com.renralix.daysmatter.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.FeedbackNewActivity;
import com.renralix.daysmatter.activity.HistoryTodayActivity;
import com.renralix.daysmatter.activity.JieQiActivity;
import com.renralix.daysmatter.activity.XingZuoActivity;
import com.renralix.daysmatter.base.BaseFragment;
import com.renralix.daysmatter.base.BaseResult;
import com.renralix.daysmatter.base.MyApplication;
import com.renralix.daysmatter.event.MarketCommentAdConfigEvent;
import com.renralix.daysmatter.event.MarketCommentRemoveAdEvent;
import com.renralix.daysmatter.http.ApiService;
import com.renralix.daysmatter.http.BaseHttpResponser;
import com.renralix.daysmatter.http.Entity.LoginEntity;
import com.renralix.daysmatter.http.RetrofitServiceManager;
import com.renralix.daysmatter.receiver.utils.AdChaPing2Utils;
import com.renralix.daysmatter.receiver.utils.AdChaPingUtils;
import com.renralix.daysmatter.receiver.utils.AdXinXiLiu3Utils;
import com.renralix.daysmatter.receiver.utils.AdXinXiLiu4Utils;
import com.renralix.daysmatter.receiver.utils.FeedAdUtils;
import com.renralix.daysmatter.receiver.utils.GsonUtil;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.receiver.utils.MarketCommentUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.UIUtils;
import com.renralix.daysmatter.receiver.utils.Utils;
import com.renralix.daysmatter.ui.activity.AboutUsActivity;
import com.renralix.daysmatter.ui.activity.AccountInfoActivity;
import com.renralix.daysmatter.ui.activity.DaysCalculateActivity;
import com.renralix.daysmatter.ui.activity.LoginActivity;
import com.renralix.daysmatter.ui.activity.MainActivity;
import com.renralix.daysmatter.ui.activity.SettingRemindTimeActivity;
import com.renralix.daysmatter.ui.activity.VipActivity;
import com.renralix.daysmatter.widget.SortByDialogFragment;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView tvWode;
    private ImageView ivAvatar;
    private TextView tvName;
    private ImageView crown_iv;
    private ImageView ivVipIcon;
    private TextView tvOpenVip;
    private LinearLayout llArrangement;
    private LinearLayout llAlarmSetting;
    private LinearLayout llNoAd;
    private LinearLayout llScore;
    private LinearLayout llAbout;
    private LinearLayout pj_layout;
    /**
     * Holds the "mine" feed ad, filled either by AdXinXiLiu4Utils or by showFeedAd and its express
     * render callback. onResume hides it for VIP or reviewed users.
     */
    private FrameLayout ad_layout;
    private ImageView ivInfo;
    private LinearLayout xzys_layout;
    private TextView vip_end_date_tv;
    private ImageView vip_bg_iv;
    /**
     * Holds the feed ad shown under the home feed ad id; it is hidden under the same conditions as
     * ad_layout.
     */
    private FrameLayout ad_mid_layout;

    public MyFragment() {
    }

    /**
     * The first ad from the latest successful loadFeedAd callback. showFeedAd and onRenderSuccess
     * read it, so it must be set before either one runs.
     */
    private TTFeedAd mTTFeedAd;

    /**
     * Packs both strings into the arguments Bundle, so they come back through onCreate even after
     * the fragment is recreated.
     */
    public static MyFragment newInstance(String param1, String param2) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment is built with the public constructor and not
        // through newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Assigned only in the getUserInfo success callback. It stays null before login or while the
     * request is pending, so the ivInfo click then opens AccountInfoActivity with no name or icon
     * extras.
     */
    private LoginEntity loginEntity;

    private LinearLayout rljsq_layout;
    private LinearLayout essjq_layout;
    private LinearLayout lssdjt_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        tvWode = view.findViewById(R.id.tv_wode);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvName = view.findViewById(R.id.tv_name);
        crown_iv = view.findViewById(R.id.crown_iv);
        ivVipIcon = view.findViewById(R.id.iv_vip_icon);
        tvOpenVip = view.findViewById(R.id.tv_open_vip);
        llArrangement = view.findViewById(R.id.ll_arrangement);
        llAlarmSetting = view.findViewById(R.id.ll_alarm_setting);
        llNoAd = view.findViewById(R.id.ll_no_ad);
        llScore = view.findViewById(R.id.ll_score);
        llAbout = view.findViewById(R.id.ll_about);
        pj_layout = view.findViewById(R.id.pj_layout);
        pj_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored praise text is copied to the clipboard only when it is non-empty. The
                // store is opened in every case.
                if (!TextUtils.isEmpty(SPUtils.getInstance().getMarketCommentPraise())) {
                    Utils.copy(SPUtils.getInstance().getMarketCommentPraise(), getContext());
                    Toast.makeText(getContext(), "已为您复制简便评论，粘贴即可使用", Toast.LENGTH_SHORT).show();
                }
                // Set before leaving the app, so that on return marketCommentCallback knows this
                // fragment started the review trip and will run sceneSave.
                isJumpMarketComment = true;
                MarketCommentUtils.getInstance().marketComment(getActivity());
            }
        });
        ad_layout = view.findViewById(R.id.ad_layout);
        ivInfo = view.findViewById(R.id.iv_info);
        xzys_layout = view.findViewById(R.id.xzys_layout);
        vip_end_date_tv = view.findViewById(R.id.vip_end_date_tv);
        vip_bg_iv = view.findViewById(R.id.vip_bg_iv);
        ad_mid_layout = view.findViewById(R.id.ad_mid_layout);

        // The three tool rows pass indexes 0, 1 and 2 to toolClick, which may show an interstitial
        // first. The day calculator row below opens its activity directly with no ad.
        xzys_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolClick(0);
            }
        });
        essjq_layout = view.findViewById(R.id.essjq_layout);
        essjq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolClick(1);
            }
        });
        rljsq_layout = view.findViewById(R.id.rljsq_layout);
        rljsq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), DaysCalculateActivity.class));
            }
        });
        lssdjt_layout = view.findViewById(R.id.lssdjt_layout);
        lssdjt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolClick(2);
            }
        });

        // Uses the host's fragment manager with an empty tag, so nothing looks up this dialog by
        // tag later.
        llArrangement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SortByDialogFragment by = new SortByDialogFragment();
                by.show(getFragmentManager(), "");
            }
        });
        llAlarmSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SettingRemindTimeActivity.class));
            }
        });
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        llNoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedbackNewActivity.class));
            }
        });
        llScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppRating();
            }
        });

        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
                if (loginEntity != null) {
                    intent.putExtra("name", loginEntity.getNickname());
                    intent.putExtra("icon", loginEntity.getHeadImgUrl());
                }
                startActivity(intent);
            }
        });

        tvOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VipActivity.class);
                // NEW_TASK is set here even though the start comes from the fragment's own
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // onCreateView can run again for the same fragment instance, and EventBus throws if an
        // object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.e("mine_ad_gromore", "是否显示我的页面信息流广告 " + SPUtils.getInstance().getMineAdShow());
        // Ads are requested only here, once per view creation. onResume only ever hides the
        // containers and never shows them again, so a hidden ad stays hidden until the view is
        // rebuilt.
        if (SPUtils.getInstance().getMineAdShow()) {
            // 展示信息流广告
            AdXinXiLiu4Utils.getInstance().showAd(getActivity(), SPUtils.getInstance().getMineAd(), ad_layout);
        }
        if (SPUtils.getInstance().getHomeXinXiLiuAdShow()) {
            AdXinXiLiu3Utils.getInstance().showAd(getActivity(),
                    SPUtils.getInstance().getHomeXinXiLiuAdId(), ad_mid_layout);
        }
        return view;
    }

    /**
     * The no-arg Handler constructor binds to the looper of the thread that creates the fragment.
     * sceneSave's callbacks send their results through it so the UI changes run on that thread.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Static and holding only a WeakReference, so a queued message cannot keep a finished fragment
     * alive. A message that arrives after the fragment has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<MyFragment> weakReference;

        public MyHandler(MyFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MyFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }
            // Message protocol: what 0 carries a String error text in obj, what 1 means success
            // with no payload, and any other code is ignored.
            switch (msg.what) {
                case 0:
                    String errorMsg = (String) msg.obj;
                    fragment.sceneSaveError(errorMsg);
                    break;
                case 1:
                    fragment.sceneSaveSuccess();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This step only hides. Reviewed or VIP users lose both ad slots, while other users keep
        // whatever visibility the containers already have.
        if (SPUtils.getInstance().getMarketCommented() || SPUtils.getInstance().getVip()) {
            ad_layout.setVisibility(View.GONE);
            ad_mid_layout.setVisibility(View.GONE);
        }
        // The review entry shows only when the user has not reviewed and the fixed scene status is
        // not 0. For example, reviewed=false with status 1 makes it visible, and the next line
        // also runs the callback.
        if (SPUtils.getInstance().getMarketCommented() || SPUtils.getInstance().getAdSceneFixedStatus() == 0) {
            pj_layout.setVisibility(View.GONE);
        } else {
            pj_layout.setVisibility(View.VISIBLE);
        }
        // Coming back from the store resumes this fragment. marketCommentCallback returns at once
        // unless a pj_layout tap set isJumpMarketComment.
        if (SPUtils.getInstance().getAdSceneFixedStatus() == 1) {
            marketCommentCallback();
        }
        Log.d("main_ad_ty", "MyFragment vip: "+SPUtils.getInstance().getVip());
        // The login state comes from the blankj SPUtils under the key "isLogin", default false,
        // and not from the app's own SPUtils.
        boolean isLogin = com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isLogin", false);
        if (!isLogin) {
            tvName.setText("立即登陆");
            ivInfo.setVisibility(View.GONE);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
            // Resets the header to the non-VIP look. The return skips getUserInfo, so no network
            // call is made while logged out.
            vip_bg_iv.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.vip_bg_1));
            vip_end_date_tv.setVisibility(View.GONE);
            tvOpenVip.setVisibility(View.VISIBLE);
            crown_iv.setVisibility(View.GONE);
            return;
        }
        getUserInfo();
    }

    private void getUserInfo() {
        // The service is created again on every call. dealHttp hands the result to the listener
        // below.
        apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
        dealHttp(apiService.getUserInfo(), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                // The untyped response is turned back into a LoginEntity through a JSON round
                // trip. vipStatus is called only after this succeeds, so a failed user info
                // request also leaves the VIP header unchanged.
                String result = GsonUtils.toJson(data);
                loginEntity = GsonUtils.fromJson(result, LoginEntity.class);
                Glide.with(ivAvatar.getContext().getApplicationContext()).load(loginEntity.getHeadImgUrl()).apply(RequestOptions.circleCropTransform()).into(ivAvatar);
                tvName.setText(loginEntity.getNickname());
                ivInfo.setVisibility(View.VISIBLE);
                vipStatus();
            }

            @Override
            public void onFail(String code) {
                Log.e("leonLog", "getUserInfo() " + code);
            }
        });
    }

    private void vipStatus() {
        // The json argument is not parsed. Both branches read the VIP flag and end time from
        // SPUtils. Every UI update is posted to the main looper because the HttpUtils callbacks
        // may come from another thread.
        HttpUtils.getInstance().vipInfo(getContext(), new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (SPUtils.getInstance().getVip()) {
                            crown_iv.setVisibility(View.VISIBLE);
                            vip_bg_iv.setImageDrawable(vip_bg_iv.getContext().getResources().getDrawable(R.mipmap.vip_bg_2));
                            vip_end_date_tv.setVisibility(View.VISIBLE);
                            tvOpenVip.setVisibility(View.GONE);
                            vip_end_date_tv.setText("会员到期：" + SPUtils.getInstance().getVipEndTime());
                        } else {
                            vip_bg_iv.setImageDrawable(vip_bg_iv.getContext().getResources().getDrawable(R.mipmap.vip_bg_1));
                            vip_end_date_tv.setVisibility(View.GONE);
                            tvOpenVip.setVisibility(View.VISIBLE);
                            crown_iv.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(vip_bg_iv.getContext(), "获取会员信息出错，请跟客服联系", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String event) {
        // Events are plain strings: "login" refetches the profile, "loginOut" puts back the
        // default avatar and the login prompt, and any other string is ignored.
        if (event.equals("login")) {
            getUserInfo();
        }
        if (event.equals("loginOut")) {
            ivAvatar.setImageResource(R.drawable.avatar);
            tvName.setText("立即登陆");
            ivInfo.setVisibility(View.GONE);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        }
    }

    /**
     * 打开应用市场评分
     */
    private void openAppRating() {
        try {
            final String appPackageName = getActivity().getPackageName();
            // Tries the market: scheme first. If nothing resolves it, the web store page opens.
            // Only ActivityNotFoundException from these starts is caught, and it is just printed.
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, and not when the view is destroyed, matches registration over the
        // whole fragment lifetime.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void ad() {
        // step2: 创建 TTAdNative 对象,建议在 application 中完成
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());

        String mineAd = SPUtils.getInstance().getMineAd();
        Log.d("mine_ad_gromore", "mine_ad_id " + mineAd);
        // step3: 创建 feed 广告请求类型参数 AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mineAd)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), 0)
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot
                        .Builder()//扩展平台的ad信息
                        .setExtraObject(
                                "key_gdt_video_option",
                                new VideoOption.Builder()
                                        .setAutoPlayMuted(true)
                                        .setAutoPlayPolicy(1)
                                        .build()
                        )
                        .setExtraObject("key_baidu_request_parameters",
                                new RequestParameters
                                        .Builder()
                                        .downloadAppConfirmPolicy(2)
                                        .build())
                        .setExtraObject("key_baidu_cache_video_only_wifi", true)
                        .setExtraObject("key_gdt_min_video_duration", 1000)
                        .setExtraObject("key_gdt_max_video_duration", 2000)
                        .setExtraObject("key_gdt_down_app_config_policy",  DownAPPConfirmPolicy.NOConfirm)
                        .build()
                )
                .build();
        // step4: 请求广告，加载到广告后回调 list<ad>
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("mine_ad_gromore", "mine_ad feed load fail, errCode: "+code+", errMsg: "+message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // An empty or null list is only logged, and mTTFeedAd keeps its earlier value.
                if (list != null && list.size() > 0) {
                    Log.d("mine_ad_gromore", "mine_ad feed load success");
                    mTTFeedAd = list.get(0);
                    showFeedAd();
                } else {
                    Log.d("mine_ad_gromore", "mine_ad feed load success, but list is null");
                }
            }
        });
    }

    private void showFeedAd() {
        if (mTTFeedAd == null) {
            Log.i("mine_ad_gromore", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // Any dislike selection empties ad_layout through getDislikeCallback.
        mTTFeedAd.setDislikeCallback(getActivity(), getDislikeCallback());
        MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();
        if (mediationManager != null) {
            // Express ads render asynchronously, and their view is added later in onRenderSuccess.
            // Non-express views are built at once by FeedAdUtils, and a null view means nothing is
            // added.
            if (mediationManager.isExpress()) {
                // 模版渲染，在 onRenderSuccess 回调中添加广告视图
                mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener());
                mTTFeedAd.render();
            } else {
                // 非模版渲染，需要自行处理渲染过程
                View feedView = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, getActivity(), getAdInteractionListener());
                if (feedView != null) {
                    // A view that already has a parent makes addView throw IllegalStateException,
                    // so it is detached first. removeAllViews keeps at most one ad in the
                    // container.
                    UIUtils.removeFromParent(feedView);
                    ad_layout.removeAllViews();
                    ad_layout.addView(feedView);
                }
            }
        }
    }

    private MediationExpressRenderListener getExpressAdInteractionListener() {
        return new MediationExpressRenderListener() {

            @Override
            public void onAdClick() {
                Log.d("mine_ad_gromore", "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d("mine_ad_gromore", "feed express show");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("mine_ad_gromore", "feed express render fail, errCode: "+code+", errMsg: "+msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Log.d("mine_ad_gromore", "feed express render success");
                // Re-checks the field because the view is taken from mTTFeedAd and not from the
                // callback's view argument.
                if (mTTFeedAd != null) {
                    View feedAdView = mTTFeedAd.getAdView();
                    UIUtils.removeFromParent(feedAdView);
                    ad_layout.removeAllViews();
                    ad_layout.addView(feedAdView);
                }
            }
        };
    }

    private TTNativeAd.AdInteractionListener getAdInteractionListener() {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("mine_ad_gromore", "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("mine_ad_gromore", "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("mine_ad_gromore", "feed show");
            }
        };
    }

    private TTAdDislike.DislikeInteractionCallback getDislikeCallback() {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                // Clears the ad but leaves the container visible, just empty.
                ad_layout.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        };
    }

    private void logEcpmInfo(MediationAdEcpmInfo ecpm) {
        // Builds one multi-line log entry with every field of the bid info, separated by ",\n",
        // under the same tag as the other ad logs.
        StringBuilder sb = new StringBuilder();
        sb.append("EcpmInfo: ");
        sb.append("\nSdkName: ").append(ecpm.getSdkName());
        sb.append(",\nCustomSdkName: ").append(ecpm.getCustomSdkName());
        sb.append(",\nSlotId: ").append(ecpm.getSlotId());
        sb.append(",\nEcpm: ").append(ecpm.getEcpm());
        sb.append(",\nReqBiddingType: ").append(ecpm.getReqBiddingType());
        sb.append(",\nErrorMsg: ").append(ecpm.getErrorMsg());
        sb.append(",\nRequestId: ").append(ecpm.getRequestId());
        sb.append(",\nRitType: ").append(ecpm.getRitType());
        sb.append(",\nAbTestId: ").append(ecpm.getAbTestId());
        sb.append(",\nScenarioId: ").append(ecpm.getScenarioId());
        sb.append(",\nSegmentId: ").append(ecpm.getSegmentId());
        sb.append(",\nChannel: ").append(ecpm.getChannel());
        sb.append(",\nSubChannel: ").append(ecpm.getSubChannel());
        sb.append(",\ncustomData: ").append(ecpm.getCustomData());
        Log.d("mine_ad_gromore", sb.toString());
    }

    private void toolClick(int index) {
        // The interstitial is shown only when the tool ad is enabled and the user has not earned
        // the review reward. In that case the jump waits until the ad's close callback.
        if (SPUtils.getInstance().getToolAdShow() && !SPUtils.getInstance().getMarketCommented()) {
            AdChaPing2Utils.getInstance().showAD(getActivity(), SPUtils.getInstance().getToolAdId(), new AdChaPing2Utils.OnAdChaPing2Listener() {
                @Override
                public void onAdClose() {
                    toolJump(index);
                }
            });
        } else {
            toolJump(index);
        }
    }

    /**
     * Index map: 0 opens XingZuoActivity, 1 opens JieQiActivity and 2 opens HistoryTodayActivity.
     * Every caller in this class passes one of these three.
     */
    private void toolJump(int index) {
        Intent intent = null;
        switch (index) {
            case 0:
                intent = new Intent(getContext(), XingZuoActivity.class);
                break;
            case 1:
                intent = new Intent(getContext(), JieQiActivity.class);
                break;
            case 2:
                intent = new Intent(getContext(), HistoryTodayActivity.class);
                break;
        }
        // NEW_TASK is set because the start goes through getContext() and not through the
        // fragment.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 评论去广告成功，再次请求广告配置成功，关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void marketCommentAdConfigEvent(MarketCommentAdConfigEvent event) {
        // Turns the ad-config event into a MarketCommentRemoveAdEvent for other subscribers, and
        // clears the flag saying the review prompt is showing.
        Log.d("market_comment_aty", "评论去广告成功，再次请求广告配置成功，关闭页面");
        EventBus.getDefault().post(new MarketCommentRemoveAdEvent());
        SPUtils.getInstance().setMarketCommentShowing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("market_comment_aty", "onActivityResult requestCode " + requestCode);
        // Only request codes 1001 and 1002 count, and only under fixed scene status 1. This path
        // and onResume both lead to marketCommentCallback, and its flag reset means the first
        // caller wins.
        if (requestCode != 1001 && requestCode != 1002) {
            return;
        }
        if (SPUtils.getInstance().getAdSceneFixedStatus() != 1) {
            return;
        }
        marketCommentCallback();
    }

    /**
     * Set by the pj_layout click and cleared by marketCommentCallback, so each tap grants at most
     * one sceneSave attempt.
     */
    private boolean isJumpMarketComment = false;

    private void marketCommentCallback() {
        if (!isJumpMarketComment) {
            return;
        }
        // Cleared before the brand check, so a failed "no review yet" check needs another tap
        // before it can be tried again.
        isJumpMarketComment = false;
        String lowerCase = Build.BRAND.toLowerCase(Locale.ROOT);
        Log.d("market_comment_aty", "lowerCase " + lowerCase);
        // Build.BRAND is lowercased with Locale.ROOT, so "Redmi" becomes "redmi" and matches.
        // These four brands must also pass getMarketCommentTime before the reward. All other
        // brands go straight to sceneSave.
        if (lowerCase.equals("xiaomi") || lowerCase.equals("redmi")
                || lowerCase.equals("huawei") || lowerCase.equals("honor")) {
            if (SPUtils.getInstance().getMarketCommentTime()) {
                // The toast shows the configured benefit, for example "…去除广告24小时~" when the stored
                // benefit is 24.
                Toast.makeText(getContext(), "领取成功，已为您去除广告" + SPUtils.getInstance().getMarketCommentBenefit() + "小时~", Toast.LENGTH_SHORT).show();
                sceneSave();
            } else {
                Toast.makeText(getContext(), "还没有给好评哦!", Toast.LENGTH_SHORT).show();
            }
        } else {
            sceneSave();
        }
    }

    private void sceneSave() {
        // Reports the fixed scene id. Every outcome becomes a MyHandler message, so no UI work
        // happens inside these callbacks.
        HttpUtils.getInstance().sceneSave(getContext(), SPUtils.getInstance().getAdSceneFixedId(), new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                BaseResult baseResult = GsonUtil.stringToObject(json, BaseResult.class);
                if (baseResult != null) {
                    // Code 0 stores the reviewed flag, asks HttpUtils for the ad config again with
                    // a null argument, and sends message 1. Any other code sends the server's msg
                    // as the error text.
                    if (baseResult.getCode() == 0) {
                        SPUtils.getInstance().setMarketCommented(true);
                        HttpUtils.getInstance().adConfig(null);
                        myHandler.obtainMessage(1).sendToTarget();
                    } else {
                        Message message = myHandler.obtainMessage(0);
                        message.obj = baseResult.getMsg();
                        message.sendToTarget();
                    }
                } else {
                    // A response that fails to parse into BaseResult is shown with a fixed
                    // server-error text.
                    Message message = myHandler.obtainMessage(0);
                    message.obj = "服务器错误";
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Message message = myHandler.obtainMessage(0);
                // Network failures are shown as the throwable's toString, which includes the
                // exception class name.
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }

    private void sceneSaveSuccess() {
        // Removes every ad this screen controls and tells the host to hide its scene ad. The cast
        // needs this fragment to be hosted by MainActivity.
        AdChaPingUtils.getInstance().destoryAd();
        MyApplication.app.finishAdActivity();
        pj_layout.setVisibility(View.GONE);
        ad_mid_layout.setVisibility(View.GONE);
        ad_layout.setVisibility(View.GONE);
        ((MainActivity)getContext()).hideSceneAd();
    }

    private void sceneSaveError(String errorMsg) {
        // Shows the text from MyHandler, which is the server msg, the fixed server-error text or
        // the throwable's string.
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     *  隐藏我的页面中所有广告
     */
    public void hideAd() {
        // Each view is null-checked because this public method can be called before onCreateView
        // has bound the views.
        if (pj_layout != null) {
            pj_layout.setVisibility(View.GONE);
        }
        if (ad_mid_layout != null) {
            ad_mid_layout.setVisibility(View.GONE);
        }
        if (ad_layout != null) {
            ad_layout.setVisibility(View.GONE);
        }
    }
}
