/*
 * Deprecated callback through which a mediation banner adapter reports that it failed to receive
 * an ad.
 */
package b.d.a.d;

import com.google.ads.mediation.MediationBannerAdapter;

import b.d.a.a;

@Deprecated
public abstract interface c_2
{
  public abstract void onFailedToReceiveAd(MediationBannerAdapter<?, ?> adapter, a errorCode);
}
