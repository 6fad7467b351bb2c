// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: request error codes.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode { NO_FILL, SERVER_INTERNAL_ERROR, CONNECTION_ERROR, SDK_NOT_INITIALIZED }
