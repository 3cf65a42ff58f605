package com.renmeto.videochat.app.data;

/**
 * One stored piece of app information (config, notices, version) of one user: a JSON value under
 * a key. Entity of the APP_INFORMATION table (AppInformationDao).
 */
public class AppInformation {

    private Long id;
    private String key;
    private String value;
    private long currentUserId;

    public AppInformation(Long id, String key, String value, long currentUserId) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.currentUserId = currentUserId;
    }

    public AppInformation(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }
}
