// Stand-in for the ironSource ad quality SDK init errors.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError { AD_QUALITY_ALREADY_INITIALIZED, EXCEPTION_ON_INIT, ILLEGAL_USER_ID, ILLEGAL_APP_KEY }
