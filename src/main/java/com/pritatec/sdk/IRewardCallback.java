package com.pritatec.sdk;

/**
 * Handed in by the game engine; receives the rewarded video's result.
 */
public interface IRewardCallback {
    void callback(boolean success);
}
