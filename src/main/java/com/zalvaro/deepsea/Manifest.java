/*
 * Declares a named constant holding the app's C2D_MESSAGE permission string.
 */
package com.zalvaro.deepsea;

public final class Manifest {
        public final static class permission {
            public final static String C2D_MESSAGE = "com.zalvaro.deepsea.permission.C2D_MESSAGE";
    }

}
