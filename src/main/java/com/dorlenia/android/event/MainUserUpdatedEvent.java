/*
 * EventBus payload that AuthManager posts when the user is replaced by its role object.
 * NotificationCenter refetches on it.
 */
package com.dorlenia.android.event;

import com.dorlenia.android.entity.User;

public class MainUserUpdatedEvent {
    private final User mainUser;

    public MainUserUpdatedEvent(User mainUser) {
        this.mainUser = mainUser;
    }

    public User getMainUser() {
        return mainUser;
    }
}
