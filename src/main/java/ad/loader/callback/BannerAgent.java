/*
 * Callback that lazily obtains an AdProvider from AdDownloader on the first non-null request,
 * using that request's context.
 */
package ad.loader.callback;

import ad.model.AdRequest;
import ad.download.AdDownloader;
import ad.provider.core.AdProvider;
import ad.common.host.AdHost;

import android.content.Context;

import java.lang.ref.WeakReference;

public class BannerAgent implements Callback2 {
    public AdProvider provider;

    public BannerAgent(Context context, AdHost host) {
        new WeakReference<>(context);
        new WeakReference<>(host);
    }

    public void onRequest(AdRequest request) {
        if (request != null) {
            // Null requests are ignored; later requests reuse the stored provider, even if their
            // context differs.
            if (this.provider == null) {
                this.provider = AdDownloader.fetch(request.getContext(), AdProvider.class);
            }
            AdProvider currentProvider = this.provider;
        }
    }
}
