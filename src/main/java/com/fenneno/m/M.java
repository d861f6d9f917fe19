/*
 * Gathers app resource ids and the server address parts under one class for library code.
 */
package com.fenneno.m;

import com.fenneno.R;

public class M {

    public static class string {
        public static final int app_id = R.string.app_id;
        public static final int login_caution_required_app = R.string.login_caution_required_app;
        public static final int caution_clear_data = R.string.caution_clear_data;
        public static final int caution_exit_app = R.string.caution_exit_app;
    }

    public static class constant {
        public static final String SCHEME = "http";
        public static final String HOST = "localhost:8765";
        public static final String INDEX_PHP = "index.php";
    }
}
