/*
 * Data record for one ad as the server sends it: the JSONField names bind the JSON keys to the
 * fields, and the class adds nothing beyond getters, setters and toString.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * One ad of api/ad. pic may hold several image addresses separated by ";", all opening url;
 * last_update tells whether the downloaded images are still current.
 */
public class AdBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "pic")
    private String pic;
    @JSONField(name = "url")
    private String url;
    /**
     * The field keeps its JSON name, so its accessors are getLast_update and setLast_update.
     */
    @JSONField(name = "last_update")
    private String last_update;

    public AdBean() {
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    @Override
    public String toString() {
        // Prints all three fields, including the full image and link addresses.
        return "AdBean{" +
                "pic='" + pic + '\'' +
                ", url='" + url + '\'' +
                ", last_update='" + last_update + '\'' +
                '}';
    }
}
