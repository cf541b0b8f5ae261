/*
 * Holds one fixed Chinese hint string, grouped under Hints.
 */
package com.zenrobex.android.common;

public class AppStrings {
    public static class Hints {
        public static final String hint_app_up_to_date = "已经是最新版本。";
    }
}
