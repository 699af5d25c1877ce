/*
 * Holds the version details of one app build, read from the installed package or parsed from the
 * update server. UpdateChecker compares versionCode and reads force, description and downloadUrl.
 */
package com.quaralix.diandian.update;

public class AppInfo {
    private int id;
    private int versionCode;
    private String versionName,description,downloadUrl;
    /**
     * 0 means the user may postpone; any other value makes UpdateChecker show the dialog with only
     * an update button.
     */
    private int force;
    /**
     * Defaults to versionCode 0 and versionName "0", with empty description and downloadUrl;
     * getLocalAppInfo returns these when the package lookup fails.
     */
    public AppInfo() {
        this(0, "0");
    }
    public AppInfo(int versionCode, String versionName) {
        this(versionCode,versionName,"");
    }

    /**
     * id and force stay 0, so an instance built here is treated as an optional update.
     */
    public AppInfo(int versionCode, String versionName, String description) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.description = description;
        this.downloadUrl = "";
    }

    public AppInfo(int id, int versionCode, int force, String versionName, String description, String downloadUrl) {
        this.id = id;
        this.versionCode = versionCode;
        this.force = force;
        this.versionName = versionName;
        this.description = description;
        this.downloadUrl = downloadUrl;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    /**
     * Writes versionCode as a quoted string and leaves out id and force; for example, versionCode
     * 12 gives "versionCode":"12".
     */
    public String toJson() {
        String json = "{" +
                "\"versionCode\":\"" + versionCode + "\"" +
                ", \"versionName\":\"" + versionName + "\"" +
                ", \"description\":\"" + description + "\"" +
                ", \"downloadUrl\":\"" + downloadUrl + "\"" +
                "}";
        return json;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "id=" + id +
                ", versionCode=" + versionCode +
                ", force=" + force +
                ", versionName='" + versionName + '\'' +
                ", description='" + description + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
