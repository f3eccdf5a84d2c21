// Stand-in for the desugar runtime (ThrowableExtension): a build-tool helper not rebuilt here; prints the stack trace directly.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
