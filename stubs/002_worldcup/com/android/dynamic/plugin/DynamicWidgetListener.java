// Stand-in for the launcher host's widget plug-in interface (com.android.dynamic.plugin); the host calls these on the widget view.
package com.android.dynamic.plugin;

public interface DynamicWidgetListener {
    /** The host has placed the widget under this id. */
    void onLoad(int widgetId);

    /** The host calls this when the launcher comes to the front or the screen changes. */
    void onLauncherInvoke(int src, int lifeCycle);

    /** The host removes the widget. */
    void onDestory(int widgetId);
}
