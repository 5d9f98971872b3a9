/*
 * Declares a device-admin broadcast receiver that adds no behavior of its own.
 */
package com.valriren.lockonekey;

import android.app.admin.DeviceAdminReceiver;

public class OneKey_Lock_Receiver extends DeviceAdminReceiver {


}
