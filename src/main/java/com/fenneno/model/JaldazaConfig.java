/*
 * Settings object held by BaseApplication; TopActivity sets its login flag from the server reply.
 */
package com.fenneno.model;

public class JaldazaConfig {
    public boolean isRequiredLoginApp = false;      //ログイン必須フラグ
}
