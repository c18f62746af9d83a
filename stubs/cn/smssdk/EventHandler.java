/* Stand-in for Mob's SMSSDK (cn.smssdk, a sign-in service, not served): the event handler. */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
