// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), not served here: the parts of an invite link and its builder, which joins them into a long link.
package com.google.firebase.dynamiclinks;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * This builder has setters only for the link, prefix, Android, iOS and social tag parts; the
     * real builder also takes analytics and navigation parameters, which cannot be set here.
     */
    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;
        private SocialMetaTagParameters socialMetaTagParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            this.socialMetaTagParameters = socialMetaTagParameters;
            return this;
        }

        /**
         * The long link: the prefix with the link and the other parts as query parameters.
         */
        public DynamicLink buildDynamicLink() {
            if (link == null || domainUriPrefix == null) {
                throw new IllegalArgumentException("A link and a domain URI prefix are required");
            }
            Uri.Builder builder = Uri.parse(domainUriPrefix).buildUpon()
                    .appendQueryParameter("link", link.toString());
            if (androidParameters != null && androidParameters.packageName != null) {
                builder.appendQueryParameter("apn", androidParameters.packageName);
            }
            if (iosParameters != null) {
                builder.appendQueryParameter("ibi", iosParameters.bundleId);
                if (iosParameters.appStoreId != null) {
                    builder.appendQueryParameter("isi", iosParameters.appStoreId);
                }
            }
            if (socialMetaTagParameters != null) {
                if (socialMetaTagParameters.title != null) {
                    builder.appendQueryParameter("st", socialMetaTagParameters.title);
                }
                if (socialMetaTagParameters.description != null) {
                    builder.appendQueryParameter("sd", socialMetaTagParameters.description);
                }
                if (socialMetaTagParameters.imageUrl != null) {
                    builder.appendQueryParameter("si", socialMetaTagParameters.imageUrl.toString());
                }
            }
            return new DynamicLink(builder.build());
        }

        /**
         * There is no link-shortening server, so the short link is the long link; the preview
         * link is the long link with d=1.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final Uri longLink;
            try {
                longLink = buildDynamicLink().getUri();
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            final Uri previewLink = longLink.buildUpon().appendQueryParameter("d", "1").build();
            // The returned task is already complete, while the real library's task completes only
            // after its server answers.
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return longLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        private AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        /**
         * Only the package name is kept; the real builder also sets a minimum version and a
         * fallback URL.
         */
        public static final class Builder {
            private final String packageName;

            /**
             * The app that opens the link is the one running (the real library takes it from
             * FirebaseApp).
             */
            public Builder() {
                this.packageName = ActivityThread.currentPackageName();
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {
        final String bundleId;
        final String appStoreId;

        private IosParameters(String bundleId, String appStoreId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
        }

        /**
         * Only the bundle ID and App Store ID are kept, unlike the real builder, which also takes
         * a minimum version, a fallback URL and more iOS fields.
         */
        public static final class Builder {
            private final String bundleId;
            private String appStoreId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        private SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description, imageUrl);
            }
        }
    }
}
