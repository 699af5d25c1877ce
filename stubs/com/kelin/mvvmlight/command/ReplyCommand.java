// Stand-in for MVVMLight's ReplyCommand (not served): a bindable command that runs an RxJava 1
// action, with no argument (Action0) or with one (Action1<T>).
package com.kelin.mvvmlight.command;

import rx.functions.Action0;
import rx.functions.Action1;

public class ReplyCommand<T> {
    private final Action0 execute0;
    private final Action1<T> execute1;

    public ReplyCommand(Action0 execute) {
        this.execute0 = execute;
        this.execute1 = null;
    }

    public ReplyCommand(Action1<T> execute) {
        this.execute0 = null;
        this.execute1 = execute;
    }

    /** Runs the no-argument action, if this command was made with one. */
    public void execute() {
        if (execute0 != null) {
            execute0.call();
        }
    }

    /** Runs the one-argument action with the parameter; a no-argument command just runs. */
    public void execute(T parameter) {
        if (execute1 != null) {
            execute1.call(parameter);
        } else {
            execute();
        }
    }
}
