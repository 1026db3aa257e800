package com.library.net.config;

import android.content.Context;

/** Where the server is and whether its HTTPS certificate (an asset) is pinned. */
public abstract class ServerConfig {
    public abstract String getBaseUrl();

    public abstract Context getContext();

    /** File name of the certificate in the app's assets. */
    public abstract String getCertName();

    public abstract boolean isCertEnabled();
}
