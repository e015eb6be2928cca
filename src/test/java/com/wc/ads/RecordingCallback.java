package com.wc.ads;

import com.android.gs.mi.AdCallback;

import java.util.ArrayList;
import java.util.List;

/** The caller's AdCallback in the tests: keeps each status and error in order. */
class RecordingCallback implements AdCallback {
    final List<Integer> statuses = new ArrayList<>();
    final List<String> errors = new ArrayList<>();

    @Override
    public void onStatus(int status) {
        statuses.add(status);
    }

    @Override
    public void onError(int type, String message) {
        errors.add(type + ":" + message);
    }
}
