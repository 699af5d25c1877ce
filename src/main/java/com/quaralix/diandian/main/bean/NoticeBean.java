/*
 * Models one item of both the message list and the notice list, which share the title, content and
 * url keys; fastjson fills the fields through the no-argument constructor and setters.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * A message (api/message) or notice (api/notice). read_flag is "0" while a message is unread;
 * notices carry none.
 */
public class NoticeBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "title")
    private String title;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "url")
    private String url;
    /**
     * Text rather than a number or boolean, so an unread check has to compare with the string "0";
     * for a notice the key is absent and the field stays null.
     */
    @JSONField(name = "read_flag")
    private String read_flag;

    public NoticeBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }

    @Override
    public String toString() {
        // Prints every field, content included, so a log line holding it grows with the length of
        // the text.
        return "NoticeBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", read_flag='" + read_flag + '\'' +
                '}';
    }
}
