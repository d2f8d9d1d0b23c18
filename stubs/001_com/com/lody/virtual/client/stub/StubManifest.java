// Stand-in for the VirtualApp engine's StubManifest (outside code): only the flag that the app sets at start.
package com.lody.virtual.client.stub;

public final class StubManifest {
    /** Read by the real engine to redirect file paths of virtual apps; the stand-in keeps each app's files apart anyway. */
    public static boolean ENABLE_IO_REDIRECT = false;
}
