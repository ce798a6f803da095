/*
 * A single hook that lets one component claim an activity result, as routed by the Activities
 * singleton.
 */
package com.melvenex.canteen.activity;

import android.content.Intent;

/**
 * Receives the host activity's onActivityResult; returns true when it handled the result.
 */
public interface ActivityResultHandler {
    boolean onResult(int requestCode, int resultCode, Intent data);
}
