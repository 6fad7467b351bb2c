// Stand-in for the ironSource ad quality SDK log levels.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityLogLevel { NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE }
