/*
 * Observable data holder for one month card plan, with current and next-month prices, amounts and
 * usage limits plus a checked flag. Each setter stores the value and then calls
 * notifyPropertyChanged with a fixed number, so bound views re-read the matching getter. A
 * property with the same name in the other beans of this package uses the same number. Money
 * values are BigDecimal and stay null until set, while counts default to 0.
 */
package com.quaralix.diandian.ucar.bean;

import android.databinding.Bindable;

import com.huage.ui.bean.BaseBean;

import java.math.BigDecimal;

public class MonthCardBean extends BaseBean {

    /**
     * id : 可否使用
     * level : 级别
     * price : 购买时的单价
     * amount : 购买时的金额
     * totalAmount : 总计
     * thriftAmount : 可优惠金额
     * daily_times : 每天可用
     * monthly_times : 每月可用
     * company_id : 所属商家的id
     * create_time : 创建时间
     * update_time : 更新时间
     * next_month_price : 下个月的单价
     * next_month_amount : 下个月的金额
     * next_month_daily_times : 下个月每天可用的次数
     * next_month_monthly_times : 下个月每月可用的次数
     */

    private int id; // 可否使用
    private int level; // 级别
    private BigDecimal price; // 购买时的单价
    private BigDecimal amount; // 购买时的金额
    private BigDecimal totalAmount; // 总计
    private BigDecimal thriftAmount; // 可优惠金额
    private int daily_times; // 每天可用
    private int monthly_times; // 每月可用
    private int company_id; // 所属商家的id
    private String create_time; // 创建时间
    private String update_time; // 更新时间
    private BigDecimal next_month_price; // 下个月的单价
    private BigDecimal next_month_amount; // 下个月的金额
    private int next_month_daily_times; // 下个月每天可用的次数
    private int next_month_monthly_times; // 下个月每月可用的次数
    /**
     * Not listed in the field table above; read through ischecked and written through
     * setIschecked.
     */
    private boolean checked;

    /**
     * Leaves every BigDecimal and String field null and every int and boolean at its default.
     */
    public MonthCardBean() {
    }

    /**
     * Assigns fields directly without calling notifyPropertyChanged, unlike the setters.
     */
    public MonthCardBean(int id, int level, BigDecimal price, BigDecimal amount, BigDecimal totalAmount, BigDecimal thriftAmount, int daily_times, int monthly_times, int company_id, String create_time, String update_time, BigDecimal next_month_price, BigDecimal next_month_amount, int next_month_daily_times, int next_month_monthly_times, boolean checked) {
        this.id = id;
        this.level = level;
        this.price = price;
        this.amount = amount;
        this.totalAmount = totalAmount;
        this.thriftAmount = thriftAmount;
        this.daily_times = daily_times;
        this.monthly_times = monthly_times;
        this.company_id = company_id;
        this.create_time = create_time;
        this.update_time = update_time;
        this.next_month_price = next_month_price;
        this.next_month_amount = next_month_amount;
        this.next_month_daily_times = next_month_daily_times;
        this.next_month_monthly_times = next_month_monthly_times;
        this.checked = checked;
    }

    @Bindable
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        // Notifies after the assignment so an observer reading getId sees the new value; there is
        // no check for an unchanged value, so setting the same id again still notifies.
        notifyPropertyChanged(19);
    }

    @Bindable
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        // 23 is also the number used for level in MonthCardInfoBean and UcarMemberInfoBean.
        notifyPropertyChanged(23);
    }

    @Bindable
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
        // A null price is stored as given, and toString then prints price=null.
        notifyPropertyChanged(49);
    }

    @Bindable
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
        // 3 is shared with amount in MonthCardInfoBean, where amount is an int rather than a
        // BigDecimal.
        notifyPropertyChanged(3);
    }

    @Bindable
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
        // totalAmount and thriftAmount are stored as given; nothing here derives them from price
        // or amount.
        notifyPropertyChanged(63);
    }

    @Bindable
    public BigDecimal getThriftAmount() {
        return thriftAmount;
    }

    public void setThriftAmount(BigDecimal thriftAmount) {
        this.thriftAmount = thriftAmount;
        notifyPropertyChanged(60);
    }

    @Bindable
    public int getDaily_times() {
        return daily_times;
    }

    public void setDaily_times(int daily_times) {
        this.daily_times = daily_times;
        // 12, like the 33 used for monthly_times, matches the number for the same name in
        // UcarMemberInfoBean.
        notifyPropertyChanged(12);
    }

    @Bindable
    public int getMonthly_times() {
        return monthly_times;
    }

    public void setMonthly_times(int monthly_times) {
        this.monthly_times = monthly_times;
        notifyPropertyChanged(33);
    }

    @Bindable
    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
        notifyPropertyChanged(10);
    }

    @Bindable
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
        // Times are kept as plain strings with no parsing or format check.
        notifyPropertyChanged(11);
    }

    @Bindable
    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
        notifyPropertyChanged(66);
    }

    @Bindable
    public BigDecimal getNext_month_price() {
        return next_month_price;
    }

    public void setNext_month_price(BigDecimal next_month_price) {
        this.next_month_price = next_month_price;
        notifyPropertyChanged(40);
    }

    @Bindable
    public BigDecimal getNext_month_amount() {
        return next_month_amount;
    }

    public void setNext_month_amount(BigDecimal next_month_amount) {
        this.next_month_amount = next_month_amount;
        notifyPropertyChanged(36);
    }

    @Bindable
    public int getNext_month_daily_times() {
        return next_month_daily_times;
    }

    public void setNext_month_daily_times(int next_month_daily_times) {
        this.next_month_daily_times = next_month_daily_times;
        notifyPropertyChanged(37);
    }

    @Bindable
    public int getNext_month_monthly_times() {
        return next_month_monthly_times;
    }

    public void setNext_month_monthly_times(int next_month_monthly_times) {
        this.next_month_monthly_times = next_month_monthly_times;
        // 39 matches next_month_monthly_times in UcarMemberInfoBean; the next-month counts are set
        // independently of the current-month ones.
        notifyPropertyChanged(39);
    }

    /**
     * Bound getter for the checked field; its setter setIschecked notifies with 7.
     */
    @Bindable
    public boolean ischecked() {
        return checked;
    }


    public void setIschecked(boolean ischecked) {
        this.checked = ischecked;
        notifyPropertyChanged(7);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not; a default-constructed
        // bean prints MonthCardBean{id=0, level=0, price=null, ..., create_time='null', ...,
        // checked=false}.
        return "MonthCardBean{" +
                "id=" + id +
                ", level=" + level +
                ", price=" + price +
                ", amount=" + amount +
                ", totalAmount=" + totalAmount +
                ", thriftAmount=" + thriftAmount +
                ", daily_times=" + daily_times +
                ", monthly_times=" + monthly_times +
                ", company_id=" + company_id +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", next_month_price=" + next_month_price +
                ", next_month_amount=" + next_month_amount +
                ", next_month_daily_times=" + next_month_daily_times +
                ", next_month_monthly_times=" + next_month_monthly_times +
                ", checked=" + checked +
                '}';
    }
}
