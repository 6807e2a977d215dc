package com.melsalix.adIntegration;

/**
 * The application whose configuration Melsalix uses, and where configurations are fetched from.
 */
public class Configuration {
    /**
     * The setting that names the configurations' address; {name} stands for the application name.
     */
    public static final String CONFIGURATION_URL_PROPERTY = "melsalix.configurationUrl";
    private static final String DEFAULT_CONFIGURATION_URL = "http://localhost:8089/melsalix/{name}.json";

    private static String applicationName;
    private static boolean sourcepointIsStagingCampaign;

    public static void setApplicationName(String name) {
        applicationName = name;
    }

    public static String getApplicationName() {
        return applicationName;
    }

    public static String getConfigurationUrl() {
        return System.getProperty(CONFIGURATION_URL_PROPERTY, DEFAULT_CONFIGURATION_URL)
                .replace("{name}", String.valueOf(applicationName));
    }

    /**
     * Set from the CMP part of each configuration that is read.
     */
    public static void setSourcepointIsStagingCampaign(boolean staging) {
        sourcepointIsStagingCampaign = staging;
    }

    public static boolean getSourcepointIsStagingCampaign() {
        return sourcepointIsStagingCampaign;
    }
}
