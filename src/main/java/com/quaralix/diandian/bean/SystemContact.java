/*
 * Has no setters: the constructor keeps the given name and list reference, and getPhones returns
 * that same list, so callers can still change it.
 */
package com.quaralix.diandian.bean;

import java.util.List;

/**
 * A person picked from the system contacts: the display name and the phone numbers. Either is
 * null when the contact has none.
 */
public class SystemContact {
    private String name;
    private List<String> phones;

    public SystemContact(String name, List<String> phones) {
        this.name = name;
        this.phones = phones;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhones() {
        return phones;
    }
}
