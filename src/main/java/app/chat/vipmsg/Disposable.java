/*
 * Declares one release hook, destroy, which VipFreeMsgHolder implements to hide and drop its view.
 */
package app.chat.vipmsg;

public interface Disposable {

    void destroy();

}
