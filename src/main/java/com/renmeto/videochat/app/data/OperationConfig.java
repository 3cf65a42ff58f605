package com.renmeto.videochat.app.data;

/** Value of the "notice_cards" account config; RemoteConfigManager only caches it. */
public class OperationConfig {
}
