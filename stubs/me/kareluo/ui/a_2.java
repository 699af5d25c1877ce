// Stand-in for PopMenu's OptionMenu, named a_2 in the app's code (not served): one menu item.
package me.kareluo.ui;

public class a_2 {
    private final String title;

    public a_2(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
