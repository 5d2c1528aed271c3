/*
 * Stand-in for the Bmob SDK's exception: a failed call to the stand-in backend's cloud function.
 */
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    public BmobException(String message) {
        super(message);
    }
}
