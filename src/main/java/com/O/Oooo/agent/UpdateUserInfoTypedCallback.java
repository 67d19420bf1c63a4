/*
 * Result callback that UpdateUserInfoTask uses for any nonzero type, passed to the typed
 * updateUserInfo overload; outer holds that task.
 */
package com.O.Oooo.agent;

import app.lifecycle2.ResultCallback;
import app.lifecycle2.ConfigSource;

import java.util.HashMap;

public class UpdateUserInfoTypedCallback implements ResultCallback {
    public final UpdateUserInfoTask outer;

    public UpdateUserInfoTypedCallback(UpdateUserInfoTask paramUpdateUserInfoTask) {
        this.outer = paramUpdateUserInfoTask;
    }

    @Override
    public void onResult(ConfigSource people) {
        people.fillMap(new HashMap<>());
        throw null;
    }
}
