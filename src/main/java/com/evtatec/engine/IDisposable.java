package com.evtatec.engine;

/**
 * Interface representing an object which can be disposed of ; that is an object
 * which internally allocates resources that have stop being used.<br>
 * Such an object may hold references to native code objects and native code
 * resources that needs to be disposed of when they are not anymore needed.
 */
public interface IDisposable {
}
