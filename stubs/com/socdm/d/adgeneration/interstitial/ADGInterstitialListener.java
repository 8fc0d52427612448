// Stand-in for the ADG ad SDK's interstitial listener.
package com.socdm.d.adgeneration.interstitial;

public interface ADGInterstitialListener {

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onCloseInterstitial();
}
