package com.galrirex.main;

public final class Manifest {
    public static final class permission {
        /**
         * Full permission name, kept as a plain string constant.
         */
        public static final String C2D_MESSAGE = "com.talsuite.main.permission.C2D_MESSAGE";
    }
}
