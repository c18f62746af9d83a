/*
 * Receives a call's answer, or the error that ended it.
 */
package com.rj.http;

public interface Callback<T> {
    void onResponse(Call<T> call, T response);

    void onFailure(Call<T> call, Throwable t);
}
