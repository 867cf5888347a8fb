/*
 * Tells EventBus subscribers whether AutoListenService is running; its onDestroy posts false.
 */
package app.core.main.util;

public class ServiceStateEvent {
    public final boolean isRunning;

    public ServiceStateEvent(boolean isRunning) {
        this.isRunning = isRunning;
    }
}
