/*
 * Empty base class that the notice and order widgets extend.
 */
package com.quaralix.diandian.main.widget;

public class BaseWidget {
}
