// Stand-in for the ADG ad SDK's interstitial: there is no ad network here, so preload() loads
// nothing and show(), having no ad to show, reports it closed at once.
package com.socdm.d.adgeneration.interstitial;

import android.content.Context;

public class ADGInterstitial {

    private ADGInterstitialListener listener;

    public ADGInterstitial(Context context) {
    }

    public void setLocationId(String locationId) {
    }

    public void setBackgroundType(int type) {
    }

    public void setCloseButtonType(int type) {
    }

    public void preload() {
    }

    public void setAdListener(ADGInterstitialListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Runs at once inside show(), unlike the SDK, which reports the close only after the user
        // dismisses the ad.
        listener.onCloseInterstitial();
    }

    public void dismiss() {
    }
}
