/*
 * Stores an id on the object and returns the same instance typed as the caller's subtype, for
 * chaining.
 */
package com.zalvaro.deepsea;

import android.support.annotation.NonNull;

public class UserId {

    public String userId;
    public <T extends UserId> T withId(@NonNull final String id){
        this.userId = id;
        return (T) this;
    }
}
