// Stand-in for the Zendesk Support SDK (a help-centre service that can't be had here).
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();
}
