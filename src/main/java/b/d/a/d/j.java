/*
 * Ad metadata listener that, on each metadata change, reads a Bundle through getAdMetadata on the
 * object returned by zzb for the adapter and passes it to zzb on the object returned by zza.
 */
package b.d.a.d;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.AdMetadataListener;

public final class j extends AdMetadataListener {

    public final AbstractAdViewAdapter a;

    public j(AbstractAdViewAdapter adapter) {
        super();
        this.a = adapter;
    }

    public final void onAdMetadataChanged() {
        // Both accessors are checked for null, so the bundle is forwarded only when source and
        // receiver are both set; otherwise the change is ignored.
        if (AbstractAdViewAdapter.zzb(a) != null && AbstractAdViewAdapter.zza(a) != null) {
            Bundle adMetadata = AbstractAdViewAdapter.zzb(a).getAdMetadata();
            AbstractAdViewAdapter.zza(a).zzb(adMetadata);
        }
    }
}
