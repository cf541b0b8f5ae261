/*
 * EventBus payload that AuthManager posts once credentials are applied after authentication.
 */
package com.dorlenia.android.event;

import com.dorlenia.android.entity.User;

public class MainUserLoggedInEvent {
    private final User mainUser;

    public MainUserLoggedInEvent(User mainUser) {
        this.mainUser = mainUser;
    }

    public User getMainUser() {
        return mainUser;
    }
}
