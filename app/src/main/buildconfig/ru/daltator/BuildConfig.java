package ru.daltator;

/** Made by the build (app/pom.xml filters this file): what Gradle's BuildConfig would hold. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ru.daltator";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final int VERSION_CODE = ${app.version.code};
    public static final String VERSION_NAME = "${app.version.name}";
    /** The backend's base URL, ending in "/"; set by the pom property api.url. */
    public static final String API_URL = "${api.url}";
}
