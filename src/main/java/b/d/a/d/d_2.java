/*
 * Deprecated callback through which a mediation interstitial adapter reports that it failed to
 * receive an ad.
 */
package b.d.a.d;

import com.google.ads.mediation.MediationInterstitialAdapter;

import b.d.a.a;

@Deprecated
public abstract interface d_2
{
  public abstract void onFailedToReceiveAd(MediationInterstitialAdapter<?, ?> adapter, a errorCode);
}
