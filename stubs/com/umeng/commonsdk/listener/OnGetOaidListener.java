/* Stand-in for the Umeng common SDK (not served): the OAID callback. */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
