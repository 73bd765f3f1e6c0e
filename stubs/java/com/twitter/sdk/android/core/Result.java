// Stand-in for Twitter Kit's call result (no registry serves Twitter Kit).
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
