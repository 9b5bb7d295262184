/*
 * Callback interface reporting one int result code through onFormatResult.
 */
package com.evvevex.enterprise.module.settingGuide.callback;

public  interface GuideResultCallback  {
     void onFormatResult(int code);
}
