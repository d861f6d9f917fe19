/*
 * Mutable app-wide flags held in public fields; saveBrightness starts at -1 while every flag
 * starts false.
 */
package com.fenneno.model;

public class JaldazaState {
    public boolean isFinishSplash = false;          //スプラッシュ完了フラグ
    public int saveBrightness = -1;
    public boolean isRestoreFunction = false;       //バックグラウンドフラグ
    public boolean isLockSocketConnect = false;     //ソケットコネクト中フラグ
    public boolean isRequestPermission = false;     //パーミッションの許可ダイアログ表示フラグ
}
