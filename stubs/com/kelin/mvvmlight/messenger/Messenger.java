// Stand-in for MVVMLight's Messenger (not served): a process-wide registry where recipients
// register actions under a token and senders trigger them by that token.
package com.kelin.mvvmlight.messenger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class Messenger {
    private static final Messenger DEFAULT = new Messenger();

    private static final class Registration {
        final WeakReference<Object> recipient;
        final Object token;
        final Action0 action;

        Registration(Object recipient, Object token, Action0 action) {
            this.recipient = new WeakReference<>(recipient);
            this.token = token;
            this.action = action;
        }
    }

    private final List<Registration> registrations = new ArrayList<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    /**
     * Registers an action that runs whenever sendNoMsg is called with an equal token. The
     * recipient is held weakly: once it is collected its actions are dropped.
     */
    public void register(Object recipient, Object token, Action0 action) {
        if (recipient == null || action == null) {
            return;
        }
        synchronized (registrations) {
            registrations.add(new Registration(recipient, token, action));
        }
    }

    /** Runs, on the calling thread, every live action registered under an equal token. */
    public void sendNoMsg(Object token) {
        List<Action0> toRun = new ArrayList<>();
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration r = registrations.get(i);
                if (r.recipient.get() == null) {
                    registrations.remove(i);
                } else if (token == null ? r.token == null : token.equals(r.token)) {
                    toRun.add(0, r.action);
                }
            }
        }
        for (Action0 action : toRun) {
            action.call();
        }
    }
}
