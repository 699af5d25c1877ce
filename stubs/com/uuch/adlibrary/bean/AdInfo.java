// Stand-in for adlibrary's AdInfo (not served): one ad, an image (URL or file path) and the link
// it leads to.
package com.uuch.adlibrary.bean;

import java.io.Serializable;

public class AdInfo implements Serializable {
    private String activityImg;
    private String url;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
