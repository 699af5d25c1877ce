/*
 * Describes an order category mapped with @JsonKey: its "id" goes into type, "name" into name, and
 * "item" into a list of subcategories. With the no-arg constructor a category defaults to 4 and
 * "快车", and each OrderTypeSmall defaults to 43 and "舒适型". The three-argument constructor replaces
 * all three values.
 */
package com.quaralix.diandian.main.bean;

import com.quaralix.diandian.base.bean.BaseBean;
import com.huage.http.JsonKey;

import java.util.List;

public class OrderType extends BaseBean {
  @JsonKey("id")
  private int type=4;
  @JsonKey("name")
  private String name="快车";
  /**
   * The list stays null until it is set. The getter returns this same reference, so changes a
   * caller makes to it also change this object.
   */
  @JsonKey("item")
  private List<OrderTypeSmall> orderTypeSmalls;

  public OrderType() {
  }

  public OrderType(int type, String name, List<OrderTypeSmall> orderTypeSmalls) {
    this.type = type;
    this.name = name;
    this.orderTypeSmalls = orderTypeSmalls;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<OrderTypeSmall> getOrderTypeSmalls() {
    return orderTypeSmalls;
  }

  public void setOrderTypeSmalls(List<OrderTypeSmall> orderTypeSmalls) {
    this.orderTypeSmalls = orderTypeSmalls;
  }

  @Override
  public String toString() {
    // Includes the list's own toString, which prints each OrderTypeSmall, or "null" when the list
    // was never set.
    return "OrderType{" +
        "type=" + type +
        ", name='" + name + '\'' +
        ", orderTypeSmalls=" + orderTypeSmalls +
        '}';
  }

  /**
   * A non-static inner class: each subcategory needs an enclosing OrderType instance to be
   * constructed.
   */
  public class OrderTypeSmall{
    @JsonKey("id")
    private int type=43;
    @JsonKey("name")
    private String name="舒适型";
    public OrderTypeSmall() {
    }

    public OrderTypeSmall(int type, String name) {
      this.type = type;
      this.name = name;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return "OrderTypeSmall{" +
          "type=" + type +
          ", name='" + name + '\'' +
          '}';
    }
  }
}
