/*
 * Builds a plain white vertical layout that holds a feed ad's title and description as text. A
 * click anywhere on the layout goes to the ad listener, and the ad is reported as shown as soon as
 * the view is built.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * 说明：自渲染信息流广告，标题与描述，没有内容时返回 null
 */
public class FeedAdUtils {

    public static View getFeedAdFromFeedInfo(TTFeedAd ad, Activity activity, TTNativeAd.AdInteractionListener listener) {
        // Only the title is checked, so an empty description still gives a view with an empty
        // second line.
        if (ad == null || TextUtils.isEmpty(ad.getTitle())) {
            return null;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        title.setTextColor(Color.parseColor("#101010"));
        layout.addView(title);
        TextView description = new TextView(activity);
        description.setText(ad.getDescription());
        description.setTextColor(Color.parseColor("#666666"));
        layout.addView(description);
        // The click listener is set on the whole layout, so a tap on either text or the background
        // counts as an ad click.
        layout.setOnClickListener(v -> listener.onAdClicked(v, ad));
        // onAdShow fires as soon as the view is created, before the caller attaches it to any
        // window.
        listener.onAdShow(ad);
        return layout;
    }
}
