/*
 * Observable summary of the user's current month card, as bound on the membership screen: paid
 * amount, remaining uses, daily and monthly limits, and level. All fields are plain ints that
 * default to 0. Setters store the value and then call notifyPropertyChanged with a fixed number,
 * and amount and level share their numbers with MonthCardBean.
 */
package com.quaralix.diandian.ucar.bean;

import android.databinding.Bindable;

import com.huage.ui.bean.BaseBean;

public class MonthCardInfoBean extends BaseBean {

    /**
     *  "amount": 0, //payAmount 金额
     *          "remainNum": 60,//剩余次数
     *          "dayNum": 2, //每天可用
     *          "monthNum": 60, //每月可用
     *          "level": 1 //包车 大小车 T0
     */

    private int amount;//payAmount 金额
    private int remainNum;//剩余次数
    private int dayNum; //每天可用
    private int monthNum; //每月可用
    /**
     * Documented above as the card level; no range is checked.
     */
    private int level;

    public MonthCardInfoBean() {
    }

    /**
     * Assigns fields directly without notifying, unlike the setters.
     */
    public MonthCardInfoBean( int amount, int remainNum, int dayNum, int monthNum, int level) {
        this.amount = amount;
        this.remainNum = remainNum;
        this.dayNum = dayNum;
        this.monthNum = monthNum;
        this.level = level;
    }

    @Bindable
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        notifyPropertyChanged(3);
    }

    @Bindable
    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
        notifyPropertyChanged(51);
    }

    @Bindable
    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
        notifyPropertyChanged(13);
    }

    @Bindable
    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
        notifyPropertyChanged(30);
    }

    @Bindable
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        notifyPropertyChanged(23);
    }

    @Override
    public String toString() {
        // A default-constructed bean prints MonthCardInfoBean{amount=0, remainNum=0, dayNum=0,
        // monthNum=0, level=0}.
        return "MonthCardInfoBean{" +
                "amount=" + amount +
                ", remainNum=" + remainNum +
                ", dayNum=" + dayNum +
                ", monthNum=" + monthNum +
                ", level=" + level +
                '}';
    }
}
