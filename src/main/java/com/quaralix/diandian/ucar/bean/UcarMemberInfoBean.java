/*
 * Observable record of a member's usage: current and next-month level and monthly allowance, daily
 * allowance, remaining and used counts, and member and record ids. Each setter stores its value
 * and then calls notifyPropertyChanged with a fixed number. It reuses the numbers that
 * MonthCardBean and MonthCardInfoBean use for id, level, daily_times, monthly_times and
 * next_month_monthly_times. All fields are ints defaulting to 0, and nothing here ties the used
 * and remaining counts to an allowance.
 */
package com.quaralix.diandian.ucar.bean;

import android.databinding.Bindable;

import com.huage.ui.bean.BaseBean;

public class UcarMemberInfoBean extends BaseBean {

    /**
     * member_id : 会员的id
     * remain_times : 剩余次数
     * next_month_monthly_times : 下个月有效次数
     * level : 包车的级别
     * next_month_level : 下个月的级别
     * id : 会员表id
     * monthly_times : 每月有效次数
     * daily_times : 每天有效次数
     * used_times : 已经用过的每天有效次数
     */

    private int member_id;
    private int remain_times;
    private int next_month_monthly_times;
    private int level;
    private int next_month_level;
    private int id;
    private int monthly_times;
    private int daily_times;
    private int used_times;

    public UcarMemberInfoBean() {
    }

    /**
     * Assigns all nine fields directly with no notification. The argument order is member_id,
     * remain_times, next_month_monthly_times, level, next_month_level, id, monthly_times,
     * daily_times, used_times, so two swapped int arguments still compile.
     */
    public UcarMemberInfoBean( int member_id, int remain_times, int next_month_monthly_times, int level, int next_month_level, int id, int monthly_times, int daily_times, int used_times) {

        this.member_id = member_id;
        this.remain_times = remain_times;
        this.next_month_monthly_times = next_month_monthly_times;
        this.level = level;
        this.next_month_level = next_month_level;
        this.id = id;
        this.monthly_times = monthly_times;
        this.daily_times = daily_times;
        this.used_times = used_times;
    }

    @Bindable
    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
        notifyPropertyChanged(27);
    }

    @Bindable
    public int getRemain_times() {
        return remain_times;
    }

    public void setRemain_times(int remain_times) {
        this.remain_times = remain_times;
        // 52 differs from the 51 that MonthCardInfoBean uses for its own remaining count,
        // remainNum.
        notifyPropertyChanged(52);
    }

    @Bindable
    public int getNext_month_monthly_times() {
        return next_month_monthly_times;
    }

    public void setNext_month_monthly_times(int next_month_monthly_times) {
        this.next_month_monthly_times = next_month_monthly_times;
        notifyPropertyChanged(39);
    }

    @Bindable
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        notifyPropertyChanged(23);
    }

    @Bindable
    public int getNext_month_level() {
        return next_month_level;
    }

    public void setNext_month_level(int next_month_level) {
        this.next_month_level = next_month_level;
        notifyPropertyChanged(38);
    }

    @Bindable
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        notifyPropertyChanged(19);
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
    public int getDaily_times() {
        return daily_times;
    }

    public void setDaily_times(int daily_times) {
        this.daily_times = daily_times;
        notifyPropertyChanged(12);
    }

    @Bindable
    public int getUsed_times() {
        return used_times;
    }

    public void setUsed_times(int used_times) {
        this.used_times = used_times;
        // Setting used_times leaves remain_times unchanged, and setting remain_times leaves
        // used_times unchanged.
        notifyPropertyChanged(67);
    }

    @Override
    public String toString() {
        // A default-constructed bean prints all nine fields as 0, as in
        // UcarMemberInfoBean{member_id=0, remain_times=0, ..., used_times=0}.
        return "UcarMemberInfoBean{" +

                "member_id=" + member_id +
                ", remain_times=" + remain_times +
                ", next_month_monthly_times=" + next_month_monthly_times +
                ", level=" + level +
                ", next_month_level=" + next_month_level +
                ", id=" + id +
                ", monthly_times=" + monthly_times +
                ", daily_times=" + daily_times +
                ", used_times=" + used_times +
                '}';
    }
}
