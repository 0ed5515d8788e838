// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), not served here: a built invite link and its preview link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
