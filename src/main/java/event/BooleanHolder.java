/*
 * Mutable boolean box, false until set, shared by reference.
 */
package event;

public class BooleanHolder {

    public boolean flag = false;
}
