package com.app.net.manager.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The app's config from the backend: the launch image to show on the next start (empty: none).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigRes {
    public String launchImage;
}
