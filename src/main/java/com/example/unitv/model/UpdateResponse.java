/*
 * Gson model of the update check answer: whether an update exists, its version code and name, the
 * download URL, whether it is mandatory, and a message. Gson builds it with the no-argument
 * constructor and matches JSON keys to the field names, since none are renamed.
 */
package com.example.unitv.model;

/**
 * Gson model of the update server answer (api/app-update-info).
 */
public class UpdateResponse {
    private String packageName;
    /**
     * False when the answer omits the key, because Gson leaves an absent primitive at its default.
     */
    private boolean updateAvailable;
    /**
     * 0 when the key is absent, for the same reason.
     */
    private int versionCode;
    private String versionName;
    private String url;
    /**
     * Also false when absent.
     */
    private boolean mandatory;
    private String message;

    public UpdateResponse() {
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
