/*
 * Holds the dialog it was built with and exposes four commands, each of which only forwards a tap
 * to a method of that dialog.
 */
package com.quaralix.diandian.traver.viewmodel;

import com.kelin.mvvmlight.command.ReplyCommand;
import com.quaralix.diandian.traver.dialog.TraverSearchDialog;

import rx.functions.Action0;

/**
 * 行程搜索弹框的点击命令：起点、时间段、搜索和确定，交给 TraverSearchDialog 处理。
 */
public class TraverSearchViewModel {
    /**
     * The command fields are initialised before the constructor body assigns this. That works only
     * because their actions read it when run, not when created.
     */
    private final TraverSearchDialog dialog;

    public TraverSearchViewModel(TraverSearchDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 选择起点。
     */
    public ReplyCommand startCommand = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            dialog.chooseStart();
        }
    });

    /**
     * 点在时间段区域（不在单选项上）时清除所选时间段，不按时间筛选。
     */
    public ReplyCommand timeTypeCommand = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            dialog.clearTimeType();
        }
    });

    /**
     * Search and confirm run the same dialog.search, so both build and deliver params; neither
     * closes the dialog here.
     */
    public ReplyCommand searchCommand = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            dialog.search();
        }
    });

    public ReplyCommand confirmCommand = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            dialog.search();
        }
    });
}
