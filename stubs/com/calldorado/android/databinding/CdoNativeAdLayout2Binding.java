/*
 * Stand-in for the data-binding class of layout cdo_native_ad_layout_2
 * (com.calldorado.android.databinding.CdoNativeAdLayout2Binding), which Android's data-binding
 * compiler would generate and no registry here serves: the native ad layout's views.
 */
package com.calldorado.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calldorado.android.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class CdoNativeAdLayout2Binding extends ViewDataBinding {
    public final NativeAdView nativeAdView;
    public final TextView adHeadline, adAdvertiser, adBody, adCallToAction, adLabel;
    public final MediaView adMedia;
    public final View adExtraView;

    public CdoNativeAdLayout2Binding(View root) {
        super(root);
        nativeAdView = (NativeAdView) root;
        adHeadline = root.findViewById(R.id.ad_headline);
        adAdvertiser = root.findViewById(R.id.ad_advertiser);
        adBody = root.findViewById(R.id.ad_body);
        adCallToAction = root.findViewById(R.id.ad_call_to_action);
        adLabel = root.findViewById(R.id.ad_label);
        adMedia = root.findViewById(R.id.ad_media);
        adExtraView = root.findViewById(R.id.ad_extra_view);
    }
}
