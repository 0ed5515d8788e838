/*
 * Callback receiving one result, passed as an untyped Object.
 */
package ru.daltator.navigation;

public interface ResultListener {
    void onResult(Object data);
}
